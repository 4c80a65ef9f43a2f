package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.stubs.StubServer;
import com.rallalio.uyghurtwo.dao.CollectDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its start (App, then MainActivity) against the stand-in servers in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected App app;
    /**
     * Every activity opened through start(), so closeActivities can tear each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        app = App.getInstance();
        // Room's instance outlives a test; its rows must not.
        CollectDatabase.getInstance(app).clearAllTables();
    }

    @After
    public void closeActivities() {
        // Answers still on their way land in this test, not the next one.
        settle(300);
        // Torn down in Android's lifecycle order: pause, then stop, then destroy.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** MainActivity, with the first-open agreement already agreed to. */
    protected MainActivity startMain() {
        // Without this the first-open agreement dialog opens over MainActivity.
        SPUtils.setIsFirstOpen(app, false);
        return start(MainActivity.class);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(new Intent(app, type), type);
    }

    protected <T extends Activity> T start(Intent intent, Class<T> type) {
        // setup() runs create, start, resume and makes the window visible; idle() then runs what
        // those posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Brings a started activity back to the front, as when the one above it closes. */
    protected void resume(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // An activity must pause before it can resume again, as Android does when the one
                // above closes.
                controller.pause().resume();
            }
        }
        idle();
    }

    /** The activity that the given one started last, brought up as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the activity started a different class, before anything is built from the
        // intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent, type);
    }

    /** Logs in through the stand-in's own call and saves the user as the app's logins do. */
    protected int signIn(String mobile) {
        JsonObject login = server.signIn(mobile);
        JsonObject client = login.getAsJsonObject("client");
        SPUtils.setHasLogin(app, true);
        // The same preference keys a real login writes; the id is returned for server.makeVip.
        SPUtils.setAccessToken(app, login.get("access_token").getAsString());
        SPUtils.setUid(app, client.get("id").getAsInt());
        SPUtils.setVip(app, client.get("is_vip").getAsInt());
        SPUtils.setUserName(app, mobile);
        return client.get("id").getAsInt();
    }

    /** The fragment that the bottom navigation shows now. */
    protected static <T extends Fragment> T tab(MainActivity activity, int tabId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tabId);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // Unchecked cast: a caller naming the wrong fragment type fails with ClassCastException at
        // its own assignment.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks the button of the AlertDialog of the DialogFragment under tag. */
    protected static void answer(FragmentManager manager, String tag, int button) {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        click(((AlertDialog) dialog.getDialog()).getButton(button));
    }

    /** An Intent as WeChat delivers its answer to an entry activity (the SDK checks its checksum). */
    protected Intent fromWeChat(Class<? extends Activity> type, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The checksum call takes the same content, version and package as the extras below, so
        // change them together.
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent(app, type).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (requests run on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit: a condition that never holds fails as "timed out" instead of hanging
        // the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeping lets request threads progress; idle() then runs what they posted to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Lets the main looper run for the given time, for answers that may or may not come. */
    protected static void settle(long millis) {
        long settled = System.currentTimeMillis() + millis;
        // Always runs the full time. Because waitFor's limit is 10000 ms, a millis of 10000 or
        // more fails as "timed out".
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts; a matching toast followed by another never satisfies this.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
