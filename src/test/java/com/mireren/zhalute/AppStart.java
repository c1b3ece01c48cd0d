package com.mireren.zhalute;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (not a test; the README runs it by name): the backend
 * stand-in runs on this machine, member 7 is stored under "USER_ID" as sign-in would store it,
 * and MainActivity opens. Prints the texts on screen and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in on 127.0.0.1:" + server.port() + "; signed in as member 7 (USER_ID)");
        MainActivity main = launch(MainActivity.class);
        RecyclerView channels = (RecyclerView) main.findViewById(R.id.rv_tab);
        waitFor(() -> channels.getAdapter() != null);
        idle(500);
        View screen = main.getWindow().getDecorView();
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
