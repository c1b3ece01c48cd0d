/*
 * Stand-in for the autolayout library, which no registry serves. The library scales sizes given
 * in design pixels to the screen; this app's layouts give their sizes in dp, which Android
 * already scales, so auto leaves the views as they are laid out.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }
}
