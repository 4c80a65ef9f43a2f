/*
 * Drives the account tab: it shows the app version, login state, username, avatar, VIP expiry and
 * a copyable customer-service contact, and lets the user log in, open the agreement and privacy
 * pages, toggle two stored display flags, reach VipCenterActivity, or log out through either of
 * two confirm dialogs. Login and VIP state are read from SPUtils on each use, while the two flags
 * are cached in fields and written back on each toggle. The page URLs arrive asynchronously from
 * getAgreementInfo. onResume and the EventBus LoginResponse handler both call getUserInfo, which
 * refreshes the views and stores the VIP flag that the ad toggle checks. init registers with
 * EventBus and onDestroy unregisters, so events arrive only between those two calls.
 */
package com.rallalio.uyghurtwo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.BuildConfig;
import com.rallalio.uyghurtwo.H5Activity;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.VipCenterActivity;
import com.rallalio.uyghurtwo.base.MyBaseFragment;
import com.rallalio.uyghurtwo.databinding.FragmentMineBinding;
import com.rallalio.uyghurtwo.dialog.TipsDialog;
import com.rallalio.uyghurtwo.net.HttpEngine;
import com.rallalio.uyghurtwo.util.AppUtil;
import com.rallalio.uyghurtwo.util.BuildConfigUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends MyBaseFragment<FragmentMineBinding> {


    /**
     * Filled by getAgreementInfo on success; until then both are null and are passed to H5Activity
     * as they stand.
     */
    private String privacyPolicy, userAgreement;
    /**
     * Cached copies of the two SPUtils flags; each toggle handler flips its field, swaps the icon
     * and writes the new value back, so the field and the stored value stay equal.
     */
    private boolean adIsShow;
    private boolean tuiJianIsShow;


    @Override
    protected void init() {
        regToWx();
        // Paired with the unregister in onDestroy; without it receiveLoginInfo never runs.
        EventBus.getDefault().register(this);
        binding.tvVersion.setText("V" + BuildConfig.VERSION_NAME);
        getUserAgreementInfo();
        adIsShow = SPUtils.isAdShow(requireActivity());
        tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity());
        // checkShow reads SPUtils directly rather than the two fields, but both hold the same
        // values at this point.
        checkShow();
        checkMoveADIsShow();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so a login done elsewhere, or a logout, is reflected;
        // the logged-in branch also refetches user info.
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvLoginState.setText(SPUtils.getUserName(requireActivity()));
            // Once logged in, the header row stops taking clicks.
            binding.loginLayout.setClickable(false);
            binding.tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            binding.tvLoginState.setText("未登录");
            binding.loginLayout.setClickable(true);
            binding.tvLoginOut.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
        }
    }

    /**
     * A true flag shows slide_close and false shows slide_open; the toggle listeners use the same
     * mapping when they flip a flag.
     */
    private void checkShow() {
        if (SPUtils.isAdShow(requireActivity())) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }
        if (SPUtils.isTuiJianShow(requireActivity())) {
            binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_open);
        }
    }


    private void checkMoveADIsShow() {
        // The ad-removal row appears only once BuildConfigUtil.isShowTime reports that the current
        // time is past its fixed threshold.
        if (BuildConfigUtil.isShowTime()) {
            binding.adRemoveLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adRemoveLayout.setVisibility(View.GONE);
        }
        // The tuijian row is shown for a single channel name, compared ignoring case; every other
        // channel hides it.
        if (WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("vivo")) {
            binding.tuijianLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tuijianLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.privacyLayout.setOnClickListener(v -> {
            // Both page rows stop with a toast when there is no connection, before H5Activity is
            // started.
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "隐私政策", privacyPolicy);
        });
        binding.userAgreementLayout.setOnClickListener(v -> {
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
        });
        binding.customerLayout.setOnClickListener(v -> {
            // A 200 ms vibration runs on every tap, even when there is nothing to copy.
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            String customerService = binding.tvCustomerService.getText().toString();
            // Text is copied only when non-empty; getCustomerService and getUserInfo set it with
            // the three-character prefix that substring(3) removes, e.g. QQ:12345 copies 12345.
            if (!TextUtils.isEmpty(customerService)) {
                // drop the "QQ:" prefix before copying
                AppUtil.copyTxt(requireActivity(), customerService.substring(3));
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        // Confirming in showDeleteAccountDialog runs the same loginOut as the logout dialog.
        binding.zhuXiaoLayout.setOnClickListener(v -> {
            showDeleteAccountDialog();
        });

        // The toggle starts from adIsShow, read from SPUtils when the tab is set up. Users who are
        // not VIP are sent to the VIP center instead of toggling.
        binding.imgSlide.setOnClickListener(v -> {
            // When not logged in, login() runs and nothing is toggled.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            // isVip reflects the is_vip value that getUserInfo last stored.
            if (SPUtils.isVip(requireActivity())) {
                if (adIsShow) {
                    binding.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                SPUtils.setAdShow(requireActivity(), adIsShow);
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });

        // Unlike the ad toggle, this one needs only a login, not VIP; e.g. a true flag flips to
        // false, shows slide_open and stores false.
        binding.tuiJianImgSlide.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            if (tuiJianIsShow) {
                binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_open);
                tuiJianIsShow = false;
            } else {
                binding.tuiJianImgSlide.setImageResource(R.mipmap.slide_close);
                tuiJianIsShow = true;
            }
            SPUtils.setTuiJianShow(requireActivity(), tuiJianIsShow);
        });


        // Logged-in users go straight to VipCenterActivity, whether or not they are VIP.
        binding.vipLayout.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        });
        // login() runs on every avatar tap, whatever the login state.
        binding.imgUserIcon.setOnClickListener(v -> login());

        binding.tvLoginOut.setOnClickListener(v -> {
            showLoginOutDialog();
        });
        // Same gate as vipLayout: a logged-in user goes to VipCenterActivity, anyone else gets
        // login().
        binding.adRemoveLayout.setOnClickListener(v -> {
            if (SPUtils.isLogin(requireActivity())) {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            } else {
                login();
            }
        });
    }

    /**
     * Sends two independent requests; either may finish first, and a failure in one does not stop
     * the other. A failure only shows the server message.
     */
    private void getUserAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                userAgreement = response.getUser_agreement();
                privacyPolicy = response.getPrivacy_policy();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });

        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(CustomerServiceResponse response) {
                // An empty info keeps whatever text the view already has.
                if (!TextUtils.isEmpty(response.getInfo())) {
                    binding.tvCustomerService.setText("QQ:" + response.getInfo());
                }
            }
        });
    }

    /**
     * Delivered on the main thread because it touches views; since sticky is false, a
     * LoginResponse posted while unregistered is not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        // Mirrors the logged-in branch of onResume, except for the name, which getUserInfo sets on
        // success.
        ToastUtils.show("登陆成功");
        binding.loginLayout.setClickable(false);
        binding.tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    /**
     * Called from onResume and receiveLoginInfo; a successful response updates the name, VIP flag,
     * expiry, contact and avatar.
     */
    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                binding.tvLoginState.setText(response.getUsername());
                // Stored before the views are updated, so the ad toggle's isVip check sees the
                // latest value.
                SPUtils.setVip(requireActivity(), response.getIs_vip());
                // Expiry shows only for a non-zero is_vip with non-empty due text; getVip_due_time
                // is in seconds, which formatTime multiplies by 1000. A VIP without due text
                // leaves the expiry view as it was.
                if (response.getIs_vip() != 0) {
                    if (response.getVip_due_time_text() != null && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                        binding.mTvExpiredTime.setVisibility(View.VISIBLE);
                        binding.mTvExpiredTime.setText(AppUtil.formatTime(response.getVip_due_time()) + "到期");
                    }
                } else {
                    binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
                }
                // An empty value leaves the number from getCustomerService in place.
                if (!TextUtils.isEmpty(response.getCustomer_service()))
                    binding.tvCustomerService.setText("QQ:" + response.getCustomer_service());
                if (!TextUtils.isEmpty(response.getAvatar()))
                    Glide.with(requireActivity()).load(response.getAvatar()).into(binding.imgUserIcon);
            }

            // Failure is ignored, leaving the previous name, avatar and expiry on screen.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Shares the tag loginOut with showDeleteAccountDialog; only confirming calls loginOut, and
     * cancel does nothing.
     */
    private void showLoginOutDialog() {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
            }

            @Override
            public void cancelIsClick() {
            }
        });
        tipsDialog.setTipsContent("确认退出登陆?");
        tipsDialog.setSureText("确认");
        tipsDialog.setCancelButton("取消");
        tipsDialog.show(getParentFragmentManager(), "loginOut");
    }

    /**
     * Confirming clears the local user through loginOut and then shows a toast; no request is sent
     * here.
     */
    private void showDeleteAccountDialog() {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                loginOut();
                ToastUtils.show("注销成功");
            }

            @Override
            public void cancelIsClick() {
            }
        });
        tipsDialog.setTipsContent("确认注销账号?");
        tipsDialog.setSureText("确认");
        tipsDialog.setCancelButton("取消");
        tipsDialog.show(getParentFragmentManager(), "loginOut");
    }

    /**
     * Clears stored user data, then returns the views to the logged-out state that onResume's else
     * branch sets, and also hides the expiry text. adIsShow and tuiJianIsShow keep their values.
     */
    private void loginOut() {
        SPUtils.clearUser(requireActivity());
        binding.tvLoginState.setText("未登录");
        binding.imgUserIcon.setClickable(true);
        binding.loginLayout.setClickable(true);
        binding.tvLoginOut.setVisibility(View.INVISIBLE);
        binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
    }


    /**
     * Unregistering here rather than when the view goes keeps events arriving for the fragment's
     * full lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
