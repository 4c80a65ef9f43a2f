/*
 * Drives the home tab's translator through its view binding. It covers the swap button, both copy
 * buttons, and the translate button's checks in order: empty input, then no login, then no VIP. It
 * also covers a VIP translation in each direction answered by the server, the fragment's private
 * result handler fed a failing answer directly, and saving a pair to Room. Every test calls home()
 * first, which also fills the activity field that next and shadowOf rely on.
 */
package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.liys.dialoglib.LDialog;
import com.rallalio.uyghurtwo.bean.CollectBean;
import com.rallalio.uyghurtwo.dao.CollectDatabase;
import com.rallalio.uyghurtwo.databinding.FragmentHomeBinding;
import com.rallalio.uyghurtwo.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class HomeFragmentTest extends AppTest {
    private MainActivity activity;

    private FragmentHomeBinding home() {
        activity = startMain();
        HomeFragment fragment = tab(activity, R.id.navigation_home);
        return fragment.binding;
    }

    private String clipboard() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void swapChangesBothLabels() {
        FragmentHomeBinding home = home();
        click(home.translateImg);
        // One tap swaps the two labels; a second tap restores the starting order, which is checked
        // on the start label.
        assertEquals("维语", home.startTex.getText().toString());
        assertEquals("汉语", home.endText.getText().toString());
        click(home.translateImg);
        assertEquals("汉语", home.startTex.getText().toString());
    }

    @Test
    public void copyRefusesEmptyInputAndCopiesInputAndResult() {
        FragmentHomeBinding home = home();
        click(home.copyImg);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        home.startEdit.setText("你好");
        click(home.copyImg);
        assertEquals("你好", clipboard());
        home.translateResultTv.setText("ياخشىمۇسىز");
        // The result copy reads translateResultTv as set just above, so no translation request is
        // needed; the success toast is checked after this second copy.
        click(home.resultCopyImg);
        assertEquals("ياخشىمۇسىز", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translateAsksForInputThenLoginThenVip() {
        FragmentHomeBinding home = home();
        click(home.translateTv);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        home.startEdit.setText("你好");
        click(home.translateTv);
        // With text but no login, the translate button shows an LDialog instead of sending a
        // request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        signIn("13800000001");
        click(home.translateTv);
        // Once logged in but not VIP, the tap must start VipCenterActivity, which next asserts by
        // class name.
        next(activity, VipCenterActivity.class);
    }

    @Test
    public void vipTranslatesBothWays() {
        // The uid from the first signIn is made VIP for one day (now in seconds plus 86400).
        // Signing in again saves the login as it now reads, including is_vip.
        server.makeVip(signIn("13800000002"), System.currentTimeMillis() / 1000 + 86400);
        signIn("13800000002");
        FragmentHomeBinding home = home();
        home.startEdit.setText("你好朋友");
        click(home.translateTv);
        waitFor(() -> home.translateResultLayout.getVisibility() == View.VISIBLE);
        assertEquals("ياخشىمۇسىز دوست", home.translateResultTv.getText().toString());
        // After the swap the Uyghur input is translated the other way. waitFor polls because the
        // answer comes from another thread, and a VIP user must not be sent to any other screen.
        click(home.translateImg);
        home.startEdit.setText("رەھمەت دوست");
        click(home.translateTv);
        waitFor(() -> home.translateResultTv.getText().toString().equals("谢谢朋友"));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void answerWithANonZeroCodeShowsNothing() throws Exception {
        FragmentHomeBinding home = home();
        // The handler is private, so reflection reads it from the fragment that tab returns. A
        // what-0 message whose JSON carries a non-zero code must leave the result layout GONE.
        Field field = HomeFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(tab(activity, R.id.navigation_home));
        handler.sendMessage(Message.obtain(handler, 0, "{\"code\":10163,\"message\":\"invalid\"}"));
        idle();
        assertEquals(View.GONE, home.translateResultLayout.getVisibility());
    }

    @Test
    public void saveStoresThePair() {
        FragmentHomeBinding home = home();
        home.startEdit.setText("书");
        home.translateResultTv.setText("كىتاب");
        // Saving takes both texts straight from the views with no sign-in in this test, and the
        // first stored row must hold them.
        click(home.collectImg);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        List<CollectBean> saved = CollectDatabase.getInstance(app).getCollectDao().getCollectList();
        assertEquals("书", saved.get(0).getChineseText());
        assertEquals("كىتاب", saved.get(0).getUyText());
    }
}
