package com.alritro.sldjf;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * README's start command (not a test): starts the backend replacement on loopback, boots the app's launcher
 * activity under Robolectric, taps the consent and saves a PNG of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Uses a fixed port 8731; the tests take a free one through TestSupport.
     */
    @Test
    public void start() throws Exception {
        BackendServer.start(8731);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tvPrimary is the consent button, so the map tab is drawn without the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrimary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360×640 dp at xhdpi (2 px per dp), so the laid-out decor view gives
        // a bitmap of up to 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // This produces real pixels only because the class runs in the NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
