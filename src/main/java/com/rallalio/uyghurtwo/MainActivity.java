/*
 * Hosts the bottom-navigation screens and puts first use behind an agreement dialog. onCreate
 * inflates the layout, wires the bottom bar to the nav host's controller, starts an async request
 * that fills the user-agreement and privacy-policy addresses, shows the dialog while SPUtils
 * reports a first open, and loads a dialog ad over the window. The dialog's two clickable titles
 * open those addresses in H5Activity, so they depend on that request having succeeded. Finishing
 * by back press needs a second press within two seconds, and activity results are also passed to
 * QqUtils.
 */
package com.rallalio.uyghurtwo;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.databinding.ActivityMainBinding;
import com.rallalio.uyghurtwo.dialog.UserAgreementDialog;
import com.rallalio.uyghurtwo.net.HttpEngine;
import com.rallalio.uyghurtwo.util.AdView;
import com.rallalio.uyghurtwo.util.QqUtils;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at zero, so the first
     * press always shows the hint because current time minus 0 is far above 2000.
     */
    private long firstTime = 0;
    private UserAgreementDialog userAgreementDialog;
    /**
     * Agreement addresses from the server; both stay null until getAgreementInfo succeeds and are
     * read only when a link in the dialog is tapped.
     */
    private String privacyPolicy;
    private String userAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        // The controller is looked up through the nav host view in the inflated layout, so this
        // must come after setContentView.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);
        // The request starts before the dialog appears, but if a link is tapped before the
        // response arrives the matching field is still null when passed on.
        getAgreementInfo();
        // The first-open flag is cleared only by the dialog's agree button, so the dialog comes
        // back on every launch until the user agrees.
        if (SPUtils.getIsFirstOpen(this)) {
            showDialog();
        }
        loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }

    private void showDialog() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        spannableString.append("　我们承诺：");
        spannableString.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        spannableString.append("为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        spannableString.append("　在使用本产品之前，请您阅读本产品的");
        // start1 and end1 bracket exactly the appended title so both spans cover it; e.g. if the
        // builder already holds 80 chars, the 6-char title gives the range 80 to 86.
        int start1 = spannableString.length();
        spannableString.append("《用户协议》");
        int end1 = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Without a connection only a toast is shown and no page opens; the same check
                // guards the second link.
                if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "用户协议", userAgreement);
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span reuses the click span's range to tint the link, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended next from joining either span.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append("和");
        int start2 = spannableString.length();
        spannableString.append("《隐私协议》");
        int end2 = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!NetWorkUtil.currentNetConn(MainActivity.this)) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "隐私协议", privacyPolicy);
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");

        // Cancel closes this activity; agree stores the first-open flag as false so later launches
        // skip the dialog.
        userAgreementDialog = new UserAgreementDialog(spannableString, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this, false);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().add(userAgreementDialog, "dialog").commitAllowingStateLoss();
    }

    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                privacyPolicy = response.getPrivacy_policy();
                userAgreement = response.getUser_agreement();
            }

            // A failure is ignored, which leaves both agreement fields null.
            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Exits only when two presses fall within 2000 ms: presses at 0 and 1500 finish, while at
        // 0 and 2500 the second press shows the hint again and restarts the window.
        if (currentTime - firstTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = currentTime;
        } else {
            finish();
        }
    }
}
