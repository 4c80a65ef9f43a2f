/*
 * Robolectric tests of the account features reached from the Mine tab of MainActivity. They cover
 * the login dialog's three choices, phone, WeChat and QQ login, the VIP due date and customer
 * service rows, logout and account deletion, the policy pages and the two switches. Each test
 * opens the Mine tab and drives its binding's views. It then checks stored login state through
 * SPUtils, along with toasts, started activities and view text. Server answers arrive
 * asynchronously, so results are waited for rather than read at once.
 */
package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liys.dialoglib.LDialog;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.uyghurtwo.databinding.FragmentMineBinding;
import com.rallalio.uyghurtwo.login.LoginActivity;
import com.rallalio.uyghurtwo.ui.mine.MineFragment;
import com.rallalio.uyghurtwo.util.AppUtil;
import com.rallalio.uyghurtwo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class AccountTest extends AppTest {
    private MainActivity activity;
    private MineFragment fragment;

    /**
     * Each call starts a new MainActivity and replaces both fields. A second call within one test
     * therefore checks a fresh screen built from stored state.
     */
    private FragmentMineBinding mine() {
        activity = startMain();
        fragment = tab(activity, R.id.navigation_notifications);
        return fragment.binding;
    }

    /** Opens the login dialog from the Mine tab and taps one of its choices. */
    private void loginBy(FragmentMineBinding mine, int choice) {
        click(mine.imgUserIcon);
        LDialog dialog = (LDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getView(choice));
        // Every choice closes the dialog, so the next loginBy reopens it from the user icon.
        assertFalse(dialog.isShowing());
    }

    /**
     * Answers the resource the image's drawable was created from, so switch states can be compared
     * with R.mipmap ids.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loginDialogOffersWeChatPhoneAndQq() {
        FragmentMineBinding mine = mine();
        loginBy(mine, R.id.wxLogin);
        // No WeChat client exists under Robolectric, so the WeChat choice ends in a toast.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        loginBy(mine, R.id.phoneLogin);
        next(activity, LoginActivity.class);
        loginBy(mine, R.id.qqLogin);
        // The QQ choice starts no recorded activity; its answer comes back through
        // onActivityResult, as the QQ test shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        FragmentMineBinding mine = mine();
        loginBy(mine, R.id.phoneLogin);
        LoginActivity login = next(activity, LoginActivity.class);
        click(login.findViewById(R.id.tvGetCode));
        // An empty mobile is refused before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.etMobile)).setText("13900000001");
        click(login.findViewById(R.id.tvGetCode));
        waitForToast("验证码已发送");
        String code = server.smsCode("13900000001");
        EditText etCode = login.findViewById(R.id.etCode);
        // Picks a code sure to differ from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        etCode.setText(code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tvLogin));
        waitForToast("验证码错误");
        // A wrong code must leave the user logged out.
        assertFalse(SPUtils.isLogin(app));
        etCode.setText(code);
        click(login.findViewById(R.id.tvLogin));
        // LoginActivity finishes only on success, after an asynchronous request, so the test
        // waits.
        waitFor(login::isFinishing);
        assertTrue(SPUtils.isLogin(app));
        // The Mine tab refreshes on resume, so the phone number shows as the name only after it.
        resume(activity);
        assertEquals("13900000001", mine.tvLoginState.getText().toString());
        assertEquals(View.VISIBLE, mine.tvLoginOut.getVisibility());
    }

    @Test
    public void weChatLoginAnswerSavesTheUser() {
        FragmentMineBinding mine = mine();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success value; code is the authorisation code the answer
        // carries.
        resp.errCode = 0;
        resp.code = "wx-code-1";
        // Delivers the answer to WXEntryActivity as WeChat would, without the WeChat app.
        WXEntryActivity entry = start(fromWeChat(WXEntryActivity.class, resp), WXEntryActivity.class);
        waitFor(entry::isFinishing);
        assertTrue(SPUtils.isLogin(app));
        // The uid comes from the server, so only its being positive is checked.
        assertTrue(SPUtils.getUid(app) > 0);
        // The name arrives after a later request, so the test waits for it instead of reading
        // once.
        waitFor(() -> mine.tvLoginState.getText().toString().equals("微信用户"));
        assertEquals(View.VISIBLE, mine.tvLoginOut.getVisibility());
    }

    @Test
    public void qqLoginAnswerSavesTheUser() {
        FragmentMineBinding mine = mine();
        loginBy(mine, R.id.qqLogin);
        // A QQ login answer that carries openid, token, expiry, nickname and avatar in one JSON
        // string.
        Intent answer = new Intent().putExtra("response", "{\"openid\":\"QQ0001\",\"access_token\":\"t\","
                + "\"expires_in\":\"7776000\",\"nickname\":\"小明\",\"figureurl_2\":\"https://app.example/ad/ad.png\"}");
        // Hands the answer straight to the activity, as the QQ client's return would.
        activity.onActivityResult(11101, Activity.RESULT_OK, answer);
        waitFor(() -> SPUtils.isLogin(app));
        waitFor(() -> mine.tvLoginState.getText().toString().equals("小明"));
        assertEquals(View.VISIBLE, mine.tvLoginOut.getVisibility());

        // After a logout, QQ's login answer alone (no name yet) must not log in with the last name.
        click(mine.tvLoginOut);
        answer(fragment.getParentFragmentManager(), "loginOut", DialogInterface.BUTTON_POSITIVE);
        loginBy(mine, R.id.qqLogin);
        activity.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("response",
                "{\"openid\":\"QQ0002\",\"access_token\":\"t\",\"expires_in\":\"7776000\"}"));
        // Gives any request the answer started time to finish before asserting that nobody is
        // logged in.
        settle(500);
        assertFalse(SPUtils.isLogin(app));
    }

    @Test
    public void mineShowsTheUsersVipDueDateAndCustomerService() {
        // Due in 30 days, in epoch seconds: now/1000 + 30 × 86400 = now/1000 + 2,592,000.
        long due = System.currentTimeMillis() / 1000 + 30 * 86400;
        // Makes the signed-in user VIP on the test server before the tab opens, so the tab's first
        // load sees it.
        server.makeVip(signIn("13900000002"), due);
        FragmentMineBinding mine = mine();
        assertEquals("13900000002", mine.tvLoginState.getText().toString());
        waitFor(() -> mine.mTvExpiredTime.getVisibility() == View.VISIBLE);
        // The expected text is built with AppUtil.formatTime from the same seconds, so no date
        // format is hard-coded.
        assertEquals(AppUtil.formatTime(due) + "到期", mine.mTvExpiredTime.getText().toString());
        // The row shows the server's number after a "QQ:" prefix.
        assertEquals("QQ:800123456", mine.tvCustomerService.getText().toString());
    }

    @Test
    public void logOutAndAccountDeletionAskFirst() {
        signIn("13900000003");
        FragmentMineBinding mine = mine();
        // Tapping logout only asks; the user stays logged in until the dialog tagged loginOut is
        // confirmed.
        click(mine.tvLoginOut);
        assertTrue(SPUtils.isLogin(app));
        answer(fragment.getParentFragmentManager(), "loginOut", DialogInterface.BUTTON_POSITIVE);
        assertFalse(SPUtils.isLogin(app));
        assertEquals("未登录", mine.tvLoginState.getText().toString());

        signIn("13900000003");
        // Account deletion confirms through a dialog with the same loginOut tag. It also logs out
        // and ends with a toast.
        click(mine.zhuXiaoLayout);
        answer(fragment.getParentFragmentManager(), "loginOut", DialogInterface.BUTTON_POSITIVE);
        assertFalse(SPUtils.isLogin(app));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndAgreementRowsOpenH5OrToastWithoutNetwork() {
        FragmentMineBinding mine = mine();
        Intent[] started = new Intent[1];
        // The policy links come from the network, so the row is tapped repeatedly until a started
        // intent carries a url.
        waitFor(() -> {
            click(mine.privacyLayout);
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0].getStringExtra("url") != null;
        });
        assertEquals("https://app.example/h5/privacy-policy.html", started[0].getStringExtra("url"));
        click(mine.userAgreementLayout);
        // The agreement row opens H5Activity, whose title and loaded URL are checked.
        H5Activity h5 = next(activity, H5Activity.class);
        assertEquals("用户协议", ((TextView) h5.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("https://app.example/h5/user-agreement.html", shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());

        // With no active network, NetWorkUtil reports offline, so the row only toasts and starts
        // nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(mine.privacyLayout);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void customerServiceRowVibratesAndCopiesTheNumber() {
        FragmentMineBinding mine = mine();
        // Waits until the number has loaded; before that there would be nothing to copy.
        waitFor(() -> mine.tvCustomerService.length() > 0);
        click(mine.customerLayout);
        // A 200 ms vibration accompanies the copy. The clip holds the bare number, without the
        // prefix shown in the row.
        assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("800123456", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void switchesToggleFromTheStoredStateAndKeepIt() {
        signIn("13900000004");
        FragmentMineBinding mine = mine();
        // Logged in but not VIP, the ad switch opens the VIP centre instead of toggling.
        click(mine.imgSlide);
        next(activity, VipCenterActivity.class);
        // The recommendation switch needs no VIP: one tap stores it as hidden.
        click(mine.tuiJianImgSlide);
        assertFalse(SPUtils.isTuiJianShow(app));

        // After becoming VIP and signing in again, the ad switch toggles. slide_open goes with the
        // stored value false, and slide_close with true.
        server.makeVip(signIn("13900000004"), System.currentTimeMillis() / 1000 + 86400);
        signIn("13900000004");
        click(mine.imgSlide);
        assertFalse(SPUtils.isAdShow(app));
        assertEquals(R.mipmap.slide_open, image(mine.imgSlide));

        // A fresh screen reads both switches from storage, so both start as slide_open.
        FragmentMineBinding again = mine();
        assertEquals(R.mipmap.slide_open, image(again.imgSlide));
        assertEquals(R.mipmap.slide_open, image(again.tuiJianImgSlide));
        click(again.imgSlide);
        click(again.tuiJianImgSlide);
        assertTrue(SPUtils.isAdShow(app));
        assertTrue(SPUtils.isTuiJianShow(app));
        assertEquals(R.mipmap.slide_close, image(again.imgSlide));
    }

    @Test
    public void vipAndAdRemovalRowsOpenTheVipCentreAfterLogin() {
        FragmentMineBinding mine = mine();
        click(mine.vipLayout);
        // Logged out, the VIP row opens the login dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        signIn("13900000005");
        click(mine.vipLayout);
        next(activity, VipCenterActivity.class);
        // Once logged in, the ad removal row is visible and also leads to the VIP centre.
        assertEquals(View.VISIBLE, mine.adRemoveLayout.getVisibility());
        click(mine.adRemoveLayout);
        next(activity, VipCenterActivity.class);
    }
}
