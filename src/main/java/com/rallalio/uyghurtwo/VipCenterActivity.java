/*
 * Lets the user pick a VIP plan and pay for it with Alipay or WeChat, then reloads VIP status.
 * Plans come from a pay-config request into infoBeanList; the grid click, the two method rows and
 * the pay button all read or write selectedIndex and payWay, and paying sends the selected plan's
 * amount and id to the server for an order. Alipay runs on a worker thread and reports through
 * mHandler, while WeChat success arrives as an EventBus event; both paths call refreshVipInfo and
 * set isPaySuccess. Until that flag is set, back press and the back icon open a retention dialog
 * instead of leaving.
 */
package com.rallalio.uyghurtwo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayResult;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.adapter.VipDetailAdapter;
import com.rallalio.uyghurtwo.dialog.NoVipTipsDialog;
import com.rallalio.uyghurtwo.net.HttpEngine;
import com.rallalio.uyghurtwo.util.AppUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends AppCompatActivity {


    /**
     * Chosen method, "ali" or "wechat"; it defaults to ali, matching the icon marked selected in
     * initView, and any value other than "ali" routes the pay button to WeChat.
     */
    private String payWay = "ali";
    private TextView aliPayMoney;
    private TextView wechatPayMoney;
    private IWXAPI api;
    private RelativeLayout aliLayout;
    private RelativeLayout wechatLayout;
    /**
     * Plans from the pay config; null until getVipDetail succeeds with a non-empty list, and
     * always indexed through selectedIndex.
     */
    private List<PayConfigResponse.InfoBean> infoBeanList;
    private TextView tvRechargeLevel;
    private ImageView aliSelected;
    private ImageView wechatSelected;
    private TextView tvVipLevel;
    private TextView tvPay;
    /**
     * Position in infoBeanList of the plan to pay for; set to 2 when the config loads and to the
     * tapped position afterwards.
     */
    private int selectedIndex;
    private VipDetailAdapter vipDetailAdapter;
    private RecyclerView recycleView;
    private TextView mTvExpiredTime;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);

        // initView must run before initListener because the listeners attach to the adapter and
        // views it creates; it also registers this activity on EventBus so wxPaySuccess can
        // receive events.
        initView();
        regToWx();
        getVipDetail();
        initListener();
    }

    private void initListener() {
        vipDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks only the tapped plan selected and fills both prices from it; e.g. tapping
                // position 0 of three plans sets plan 0 true and plans 1 and 2 false, then redraws
                // the whole grid.
                selectedIndex = position;
                tvRechargeLevel.setText("充值: " + infoBeanList.get(selectedIndex).getName());
                for (int i = 0; i < infoBeanList.size(); i++) {
                    if (i == position) {
                        infoBeanList.get(position).setSelected(true);
                        aliPayMoney.setText("¥" + infoBeanList.get(position).getAlipay_amount());
                        wechatPayMoney.setText("¥" + infoBeanList.get(position).getWechat_amount());
                    } else {
                        infoBeanList.get(i).setSelected(false);
                    }
                }
                vipDetailAdapter.notifyDataSetChanged();
            }
        });
        aliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each method row sets payWay and swaps the two check icons; the pay button reads
                // payWay only at the moment it is clicked.
                payWay = "ali";
                wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);
                aliSelected.setBackgroundResource(R.mipmap.vip_selected);
            }
        });
        wechatLayout.setOnClickListener(view -> {
            payWay = "wechat";
            wechatSelected.setBackgroundResource(R.mipmap.vip_selected);
            aliSelected.setBackgroundResource(R.mipmap.vip_unselected);
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount and id sent to the server come from the plan at selectedIndex when
                // the button is clicked, not when the method was chosen.
                if (payWay.equals("ali")) {
                    aliPay();
                } else {
                    wechatPay();
                }
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon follows the same rule as onBackPressed: leaving is direct only
                // after a successful payment; otherwise the retention dialog decides.
                if (isPaySuccess) {
                    finish();
                } else {
                    showExitTipsDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isPaySuccess) {
            super.onBackPressed();
        } else {
            showExitTipsDialog();
        }
    }

    private void initView() {
        EventBus.getDefault().register(this);
        imgBack = findViewById(R.id.imgBack);
        aliPayMoney = findViewById(R.id.tvAliAmount);
        wechatPayMoney = findViewById(R.id.tvWechatAmount);
        aliLayout = findViewById(R.id.aliLayout);
        wechatLayout = findViewById(R.id.wechatLayout);
        tvRechargeLevel = findViewById(R.id.tvRechargeLevel);
        aliSelected = findViewById(R.id.aliSelected);
        wechatSelected = findViewById(R.id.wechatSelected);
        tvVipLevel = findViewById(R.id.tvVipLevel);
        mTvExpiredTime = findViewById(R.id.mTvExpiredTime);
        tvPay = findViewById(R.id.tvPay);
        recycleView = findViewById(R.id.recycleView);

        vipDetailAdapter = new VipDetailAdapter();
        // Plans are laid out three per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setAdapter(vipDetailAdapter);

        aliSelected.setBackgroundResource(R.mipmap.vip_selected);
        wechatSelected.setBackgroundResource(R.mipmap.vip_unselected);
        // For non-VIP users the purchase text is shown and the expiry line hidden; for VIP users
        // the layout's own text stays until refreshVipInfo runs.
        if (!SPUtils.isVip(this)) {
            tvVipLevel.setText("开通VIP，解锁所有功能与资源，没有自动续费，请放心购买");
            mTvExpiredTime.setVisibility(View.INVISIBLE);
        }
    }

    private void getVipDetail() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(PayConfigResponse response) {
                // The list is replaced only when the response has plans; the third plan, index 2,
                // is preselected, gets its show flag set, and fills the prices and plan name.
                if (response.getInfo() != null && response.getInfo().size() > 0) {
                    infoBeanList = response.getInfo();
                    infoBeanList.get(2).setSelected(true);
                    infoBeanList.get(2).setShow(true);
                    selectedIndex = 2;
                    aliPayMoney.setText("¥" + infoBeanList.get(selectedIndex).getAlipay_amount());
                    wechatPayMoney.setText("¥" + infoBeanList.get(selectedIndex).getWechat_amount());
                    tvRechargeLevel.setText("充值: " + infoBeanList.get(selectedIndex).getName());
                }
                // setList runs even when no plans came back, using whatever infoBeanList held
                // before, which is null on the first load.
                vipDetailAdapter.setList(infoBeanList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus keeps no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPaySuccess(WxPaySuccess wxPaySuccess) {
        refreshVipInfo();
        isPaySuccess = true;
    }

    /**
     * Set only after an Alipay status of 9000 or a WeChat success event and never reset, so one
     * success allows direct exit for the rest of this activity's life.
     */
    private boolean isPaySuccess = false;

    private void aliPay() {
        // Asks the server for an order for the selected plan's Alipay amount and id; on success
        // the returned info string is handed to launchAliPay.
        HttpEngine.aliPay(infoBeanList.get(selectedIndex).getAlipay_amount(), infoBeanList.get(selectedIndex).getId(), new BaseObserver<AliPayResponse>() {
            @Override
            public void onSuccess(AliPayResponse aliPayResponse) {
                launchAliPay(aliPayResponse);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void wechatPay() {
        HttpEngine.pay(infoBeanList.get(selectedIndex).getWechat_amount(), infoBeanList.get(selectedIndex).getId(), new BaseObserver<WeChartPayResponse>() {
            @Override
            public void onSuccess(WeChartPayResponse weChartPayResponse) {
                launchWechatPay(weChartPayResponse);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void launchAliPay(AliPayResponse aliPayResponse) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the result map
        // is posted to mHandler with code 1000 for the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCenterActivity.this);
                Map<String, String> result = alipay.payV2(aliPayResponse.getInfo(), true);

                Message msg = new Message();
                msg.what = 1000;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void launchWechatPay(WeChartPayResponse weChartPayResponse) {
        // All order fields except the package value come from the server's prepay response; the
        // outcome does not return here, and this activity learns of success only through a
        // WxPaySuccess event.
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = weChartPayResponse.getPartnerid();
        request.prepayId = weChartPayResponse.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weChartPayResponse.getNoncestr();
        request.timeStamp = weChartPayResponse.getTimestamp();
        request.sign = weChartPayResponse.getSign();
        api.sendReq(request);
    }

    /**
     * Handles the Alipay result on the main thread so views can be updated; other message codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only a result status equal to 9000 counts as paid; any other status leaves
                    // isPaySuccess unchanged and shows nothing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        refreshVipInfo();
                        isPaySuccess = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reloads the user from the server: a nonzero is_vip shows the expiry line and VIP text and
     * stores the value in SPUtils, while zero restores the purchase text without writing SPUtils.
     */
    private void refreshVipInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                if (response.getIs_vip() != 0) {
                    mTvExpiredTime.setVisibility(View.VISIBLE);
                    mTvExpiredTime.setText("到期时间:" + AppUtil.formatTime(response.getVip_due_time()));
                    tvVipLevel.setText(response.getVip_text());
                    SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
                } else {
                    tvVipLevel.setText("开通VIP，解锁所有功能与资源，没有自动续费，请放心购买");
                    mTvExpiredTime.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void regToWx() {
        // The API object is created once per activity; registerApp is called only from the
        // receiver below, whenever the WeChat refresh broadcast arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void showExitTipsDialog() {

        // Cancel finishes this activity; confirm has no action here, which leaves the user on this
        // page.
        NoVipTipsDialog noVipTipsDialog = new NoVipTipsDialog();
        noVipTipsDialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                finish();
            }

            @Override
            public void sureIsClick() {
            }
        });
        getSupportFragmentManager().beginTransaction().add(noVipTipsDialog, "dialog").commitAllowingStateLoss();
    }
}
