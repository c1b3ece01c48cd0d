#!/usr/bin/env bash
# Unpacks the AAR and apklib libraries that Maven copied (their classes onto the class path, their
# res/ into aapt) and has Debian's aapt make R and the resources .ap_ that Robolectric reads.
# Called by the pom: android-resources.sh <target dir> <R dir> <.ap_ path>
set -euo pipefail
target=$1 rdir=$2 apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$rdir"
res_args=() packages=()
for lib in "$target"/aar/*.aar "$target"/aar/*.apklib; do
  dir=${lib%.*}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$lib" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# androidx.test:monitor comes with Robolectric as an AAR: its classes go on the test class path.
for lib in "$target"/test-aar/*.aar; do
  mkdir -p "$target/test-aar/classes"
  unzip -q -o -p "$lib" classes.jar > "$target/test-aar/classes.jar"
  unzip -q -o "$target/test-aar/classes.jar" -d "$target/test-aar/classes"
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$rdir" -F "$apk"
