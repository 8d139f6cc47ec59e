/*
 * Command-line entry that runs the Screen test under JUnit, prints each failure's stack trace, and
 * exits with 0 on success and 1 otherwise. Screen starts HoroscopeServer on a free port and points
 * ServerAddress at it before MainActivity is built in Robolectric. It then runs the main looper's
 * queued work, dumps the visible texts and the drawer titles, and renders the decor view to a PNG.
 * The server is stopped in finally whether or not the screen came up.
 */
package com.welvonix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.welvonix.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.network.ServerAddress;
import server.HoroscopeServer;

/**
 * The start command (README): runs App and MainActivity in Robolectric, the app's host here, with
 * the server stand-in, prints what the main screen and its drawer show and saves target/screen.png.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        // runClasses attaches no listener that reports, so failures are printed here.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code lets a calling script tell a passing run from a failing one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Screen {
        @Test
        public void show() throws Exception {
            // start(0) binds a free port and returns it, and the base URL is set before the
            // activity can make any request.
            ServerAddress.setBaseUrl("http://127.0.0.1:" + HoroscopeServer.start(0) + "/");
            try {
                MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                // Runs the work posted to the main thread so the views hold their content before
                // they are read.
                shadowOf(Looper.getMainLooper()).idle();
                View root = activity.getWindow().getDecorView();
                System.out.println("Main screen (" + activity.getTitle() + "):");
                print(root);
                Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
                System.out.println("Drawer:");
                for (int i = 0; i < menu.size(); i++) {
                    System.out.println("  " + menu.getItem(i).getTitle());
                }
                // Sized to the decor view; PNG is lossless, so the quality of 100 has no effect.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // FileOutputStream throws if the target directory does not exist.
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } finally {
                HoroscopeServer.stop();
            }
        }

        /**
         * Depth-first walk in which an invisible view hides its whole subtree; empty texts are
         * skipped.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
