package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.uyghurtwo.ui.collect.CollectFragment;
import com.rallalio.uyghurtwo.ui.home.HomeFragment;
import com.rallalio.uyghurtwo.ui.mine.MineFragment;
import com.rallalio.uyghurtwo.util.AdView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    private static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startShowsThreeTabsAndTheAd() {
        MainActivity activity = startMain();
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        assertEquals(3, navView.getMenu().size());
        assertTrue(shown(activity) instanceof HomeFragment);
        navView.setSelectedItemId(R.id.navigation_dashboard);
        AppTest.idle();
        assertTrue(shown(activity) instanceof CollectFragment);
        navView.setSelectedItemId(R.id.navigation_notifications);
        AppTest.idle();
        assertTrue(shown(activity) instanceof MineFragment);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        AdView ad = (AdView) decor.getChildAt(decor.getChildCount() - 1);
        waitFor(() -> ad.getVisibility() == android.view.View.VISIBLE);
    }
}
