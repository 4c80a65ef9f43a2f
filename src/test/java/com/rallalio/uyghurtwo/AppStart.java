/*
 * Starts the app with the agreement already accepted and waits until the last child of the
 * window's decor view (the ad view) is visible. It then selects each bottom-navigation tab in turn
 * and draws the whole decor view into a PNG under target/, named from the names array by the same
 * index as tabs. Native graphics mode is what lets decor.draw render real pixels into the bitmap.
 */
package com.rallalio.uyghurtwo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn test -Pstart): the app from its start, each tab drawn to target/tab-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View ad = decor.getChildAt(decor.getChildCount() - 1);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications};
        String[] names = {"home", "collect", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            navView.setSelectedItemId(tabs[i]);
            // Gives the newly selected fragment, and any request it starts, 1.5 s of looper time
            // before the capture.
            settle(1500);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/tab-" + names[i] + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
