/*
 * Tests the VIP purchase screen reached from the Mine tab: the tier grid and its selection, the
 * payment-way toggle and the orders it places, and how WeChat and Alipay answers refresh the VIP
 * info. open signs in with a different mobile for each test and keeps the uid in a field for
 * makeVip. It then waits until the grid holds four tiers from the server. Leaving unpaid goes
 * through a dialog tagged "dialog", while after a refresh that shows an expiry time, back finishes
 * straight away.
 */
package com.rallalio.uyghurtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.uyghurtwo.adapter.VipDetailAdapter;
import com.rallalio.uyghurtwo.ui.mine.MineFragment;
import com.rallalio.uyghurtwo.util.AppUtil;
import com.rallalio.uyghurtwo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class VipCenterTest extends AppTest {
    private int uid;

    /** Logged in, from the Mine tab's VIP row, with the tiers loaded. */
    private VipCenterActivity open(String mobile) {
        uid = signIn(mobile);
        MainActivity activity = startMain();
        MineFragment mine = tab(activity, R.id.navigation_notifications);
        click(mine.binding.vipLayout);
        VipCenterActivity vip = next(activity, VipCenterActivity.class);
        // The grid is filled from a request answered on another thread, so this polls until all
        // four tiers are in before any test reads it.
        waitFor(() -> list(vip).getAdapter().getItemCount() == 4);
        return vip;
    }

    private static RecyclerView list(VipCenterActivity vip) {
        return vip.findViewById(R.id.recycleView);
    }

    /** The screen's own label: the grid's items use the same ids. */
    private static String text(VipCenterActivity vip, int id) {
        // The two amount ids are looked up inside their own payment rows, and any other id is
        // looked up from the content root.
        View parent = id == R.id.tvAliAmount ? vip.findViewById(R.id.aliLayout)
                : id == R.id.tvWechatAmount ? vip.findViewById(R.id.wechatLayout) : vip.findViewById(android.R.id.content);
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int background(VipCenterActivity vip, int id) {
        // Reads, through Robolectric's shadow, the resource id the background drawable was created
        // from, which tells the selected and unselected images apart.
        return shadowOf(vip.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tiersShowInThreeColumnsThirdSelectedAndATapMovesTheSelection() {
        VipCenterActivity vip = open("13700000001");
        assertEquals(3, ((GridLayoutManager) list(vip).getLayoutManager()).getSpanCount());
        VipDetailAdapter adapter = (VipDetailAdapter) list(vip).getAdapter();
        // Index 2, the third tier, starts selected and both payment rows show its price. Tapping
        // item 0 moves the selection and updates both the amounts and the level label.
        assertTrue(adapter.getItem(2).isSelected());
        assertEquals("¥128.00", text(vip, R.id.tvAliAmount));
        assertEquals("¥128.00", text(vip, R.id.tvWechatAmount));
        assertEquals("充值: 年卡", text(vip, R.id.tvRechargeLevel));
        click(list(vip).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(adapter.getItem(0).isSelected());
        assertFalse(adapter.getItem(2).isSelected());
        assertEquals("¥18.00", text(vip, R.id.tvAliAmount));
        assertEquals("充值: 月卡", text(vip, R.id.tvRechargeLevel));
    }

    @Test
    public void payOrdersTheSelectedTierByTheChosenWay() {
        VipCenterActivity vip = open("13700000002");
        // Alipay starts chosen; tapping the WeChat row swaps the two markers.
        assertEquals(R.mipmap.vip_selected, background(vip, R.id.aliSelected));
        click(vip.findViewById(R.id.wechatLayout));
        assertEquals(R.mipmap.vip_selected, background(vip, R.id.wechatSelected));
        assertEquals(R.mipmap.vip_unselected, background(vip, R.id.aliSelected));
        int before = server.orders().size();
        click(vip.findViewById(R.id.tvPay));
        // The order is checked on the server side: pay type, tier 3 for the preselected third
        // item, and the amount without the currency sign.
        waitFor(() -> server.orders().size() == before + 1);
        Map<String, String> order = server.orders().get(before);
        assertEquals("wechat", order.get("pay_type"));
        assertEquals("3", order.get("vip"));
        assertEquals("128.00", order.get("amount"));

        click(vip.findViewById(R.id.aliLayout));
        click(vip.findViewById(R.id.tvPay));
        waitFor(() -> server.orders().size() == before + 2);
        assertEquals("alipay", server.orders().get(before + 1).get("pay_type"));
        // Placing orders does not change the level text, which keeps its non-VIP wording.
        assertEquals("开通VIP，解锁所有功能与资源，没有自动续费，请放心购买", text(vip, R.id.tvVipLevel));
    }

    @Test
    public void weChatPayAnswerToastsAndPaidRefreshesTheVipInfo() {
        VipCenterActivity vip = open("13700000003");
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // fromWeChat builds the intent WeChat would deliver to WXPayEntryActivity. With errCode -2
        // the activity must toast 支付取消 and finish.
        WXPayEntryActivity cancelled = start(fromWeChat(WXPayEntryActivity.class, resp), WXPayEntryActivity.class);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        long due = System.currentTimeMillis() / 1000 + 365 * 86400;
        // Makes the user VIP for a year (now in seconds plus 365 × 86400) before the success
        // answer, so the refresh it triggers in the still-open VipCenterActivity finds an expiry
        // to show.
        server.makeVip(uid, due);
        resp.errCode = 0;
        WXPayEntryActivity paid = start(fromWeChat(WXPayEntryActivity.class, resp), WXPayEntryActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        waitFor(() -> vip.findViewById(R.id.mTvExpiredTime).getVisibility() == View.VISIBLE);
        // The label must show the same seconds value formatted by AppUtil.formatTime.
        assertEquals("到期时间:" + AppUtil.formatTime(due), text(vip, R.id.mTvExpiredTime));
        assertEquals("尊贵的VIP会员，所有功能与资源已解锁", text(vip, R.id.tvVipLevel));
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void onlyAlipaysStatus9000CountsAsPaid() throws Exception {
        VipCenterActivity vip = open("13700000005");
        server.makeVip(uid, System.currentTimeMillis() / 1000 + 86400);
        // mHandler is private, so reflection fetches it and the test sends it what-1000 messages
        // carrying a resultStatus map.
        Field field = VipCenterActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(vip);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        handler.sendMessage(Message.obtain(handler, 1000, result));
        idle();
        // Status 6001 refreshes nothing, so back still stops to ask instead of finishing.
        vip.onBackPressed();
        assertFalse(vip.isFinishing());
        result.put("resultStatus", "9000");
        handler.sendMessage(Message.obtain(handler, 1000, result));
        // Status 9000 triggers the refresh, and the expiry set by makeVip above shows. After that,
        // back finishes.
        waitFor(() -> vip.findViewById(R.id.mTvExpiredTime).getVisibility() == View.VISIBLE);
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void leavingUnpaidAsksToStayOrLeave() {
        VipCenterActivity vip = open("13700000004");
        vip.onBackPressed();
        idle();
        DialogFragment dialog = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("dialog");
        // sureButton keeps the user on the screen, and cancelButton leaves it; imgBack goes
        // through the same dialog as the back press.
        click(dialog.getView().findViewById(R.id.sureButton));
        assertFalse(vip.isFinishing());
        click(vip.findViewById(R.id.imgBack));
        dialog = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("dialog");
        click(dialog.getView().findViewById(R.id.cancelButton));
        assertTrue(vip.isFinishing());
    }
}
