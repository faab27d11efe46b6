/*
 * Lays the launched home window out at 1080 by 1920 pixels before reading its cards and drawing
 * it. Native graphics mode makes the bitmap hold rendered pixels.
 */
package com.Telsalix.exercises;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command of the README: Robolectric starts the manifest's launcher, which prints its cards and saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage gives null when the manifest has no launcher, and that fails
        // at getComponent. ActivityHome is built whatever class the intent names.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.Telsalix.exercises");
        System.out.println("Launcher: " + main.getComponent().getClassName());
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, main).setup().get();
        View screen = home.getWindow().getDecorView();
        // RecyclerView creates its rows only during layout, so without measure and layout the loop
        // prints nothing. Only the cards that fit in 1920 pixels are printed.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("Title: " + home.getTitle());
        RecyclerView recHome = home.findViewById(R.id.recHome);
        for (int i = 0; i < recHome.getChildCount(); i++) {
            System.out.println("Card " + i + ": " + ((TextView) recHome.getChildAt(i).findViewById(R.id.tvWorkout)).getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        // PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }
}
