package com.gallaria.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gallaria.base.BaseApp;
import com.gallaria.school.getSet.GuideAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): the stand-in backend, then the app as its host starts it — BaseApp from the
 * manifest and the launcher activity — printing what the first screen holds and saving
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheIntro() throws IOException {
        StandIn.backend();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(GuideAc.class, launch).setup().get();
        assertEquals(GuideAc.class.getName(), launch.getComponent().getClassName());

        View root = first.getWindow().getDecorView();
        // EXACTLY specs force the decor to 480 by 800 whatever the window's size; layout then
        // places it at the origin so draw has bounds to paint.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File("target/screenshots/start.png");
        // mkdirs creates target/screenshots when it is missing. Its result is not checked: if the
        // folder cannot be made, the FileOutputStream constructor throws instead.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen " + first.getClass().getSimpleName() + ", backend at "
                + System.getProperty("api.host") + ", text:\n" + StandIn.texts(first) + "Screenshot: " + shot.getAbsolutePath());
    }
}
