package com.draverel.fish.aquarium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.norvefen.adserver.AdServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: runs the app in Robolectric as its manifest declares it (AdApplication,
 * then Launcher) beside the ad-server stand-in, and writes the launcher screen to
 * target/launcher.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static {
        // Lets the libgdx classes load under Robolectric without their native libraries.
        GdxNativesLoader.disableNativesLoading = true;
    }

    private static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before the app, so the app's fetch of the list at start finds the server.
        server = new AdServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Launcher launcher = Robolectric.setupActivity(Launcher.class);
        // Runs tasks already posted to the main thread before drawing. Work still in the
        // background is not waited for.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View screen = launcher.getWindow().getDecorView();
        // createBitmap throws on zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The launcher screen is in target/launcher.png");
    }
}
