/*
 * Runs the translate screen: the user types text and picks a direction, the text is posted to a
 * translation endpoint on a background thread, and the reply is parsed on the main thread and
 * shown in a result panel. The from and to fields hold the current language codes and are read
 * when the request body is built, so swapping direction affects only later requests. Tapping
 * translate checks for input, then login, then VIP status before sending. Copy buttons put the
 * input or the result on the clipboard, and the collect button stores the current input and result
 * pair in CollectDatabase.
 */
package com.rallalio.uyghurtwo.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.VipCenterActivity;
import com.rallalio.uyghurtwo.base.MyBaseFragment;
import com.rallalio.uyghurtwo.bean.CollectBean;
import com.rallalio.uyghurtwo.bean.ResponseData;
import com.rallalio.uyghurtwo.dao.CollectDatabase;
import com.rallalio.uyghurtwo.databinding.FragmentHomeBinding;
import com.rallalio.uyghurtwo.dialog.TipsDialog;
import com.rallalio.uyghurtwo.util.AppUtil;
import com.rallalio.uyghurtwo.util.BuildConfigUtil;
import com.rallalio.uyghurtwo.util.HttpUtil;
import com.rallalio.uyghurtwo.util.TranslateUtil;

import java.util.Map;

public class HomeFragment extends MyBaseFragment<FragmentHomeBinding> {

    /**
     * Language codes for the request body; they start as "cn" to "uy" and are swapped together by
     * translateImg.
     */
    private String  from = "cn";

    private String to = "uy";

    /**
     * Bound to the main looper so the worker thread in translate can hand the raw response here,
     * and views are updated on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ResponseData responseData = new Gson().fromJson(msg.obj.toString(), ResponseData.class);
            // Only a code of 0 shows the result panel; any other code leaves the panel as it was
            // and shows the user nothing.
            if (responseData.getCode() == 0){
                binding.translateResultLayout.setVisibility(View.VISIBLE);
                binding.translateResultTv.setText(responseData.getData().getResult().getTrans_result().getDst());
            }
        }
    };

    @Override
    protected void init() {
        regToWx();
        binding.translateResultLayout.setVisibility(View.GONE);
        binding.translateResultTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        initListener();
    }

    private void initListener() {
        binding.translateImg.setVisibility(View.VISIBLE);
        binding.translate1Tv.setVisibility(View.GONE);
        binding.translateImg.setOnClickListener(view -> {
            // The direction is read from the current start label: if it reads "汉语", the labels and
            // codes flip to uy to cn, otherwise they reset to cn to uy.
            if (binding.startTex.getText().toString().equals("汉语")) {
                binding.startTex.setText("维语");
                binding.endText.setText("汉语");
                from = "uy";
                to = "cn";
            } else {
                binding.startTex.setText("汉语");
                binding.endText.setText("维语");
                from = "cn";
                to = "uy";
            }
        });


        binding.copyImg.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.startEdit.getText())){
                ToastUtils.show("请填写内容");
                return;
            }
            AppUtil.copyTxt(requireActivity(),binding.startEdit.getText().toString());
            ToastUtils.show("复制成功");
        });

        binding.resultCopyImg.setOnClickListener(v -> {
            AppUtil.copyTxt(requireActivity(),binding.translateResultTv.getText().toString());
            ToastUtils.show("复制成功");
        });

        binding.translateTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.startEdit.getText())){
                ToastUtils.show("请填写内容");
                return;
            }
            // Order matters: empty input is rejected first, then login() is called for a
            // logged-out user, and only then is VIP status checked. A non-VIP user is sent to
            // VipCenterActivity when BuildConfigUtil.isShowTime() is true and is otherwise
            // translated as if VIP.
            if (!SPUtils.isLogin(requireActivity())){
                login();
                return;
            }
            if (SPUtils.isVip(requireActivity())){
                translate(binding.startEdit.getText().toString());
            }else {
                if (BuildConfigUtil.isShowTime()){
                    startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                }else {
                    translate(binding.startEdit.getText().toString());
                }
            }
        });

        binding.collectImg.setOnClickListener(view -> {
            CollectBean collectBean = new CollectBean(binding.startEdit.getText().toString(),
                    binding.translateResultTv.getText().toString());
            CollectDatabase.getInstance(requireActivity()).getCollectDao().collect(collectBean);
            ToastUtils.show("收藏成功");
        });
    }

    private void showFreeDialog(String text) {
        TipsDialog tipsDialog = new TipsDialog(new TipsDialog.MyDialogInterface() {
            @Override
            public void sureIsClick() {
                translate(text);
            }

            @Override
            public void cancelIsClick() {

            }
        });
        tipsDialog.setTipsContent("您总共有三次免费使用,本次免费");
        tipsDialog.setCancelButton("取消");
        tipsDialog.setSureText("确认");
        tipsDialog.show(getParentFragmentManager(),"aa");
    }

    private void translate(String src) {
        // Body and headers are built on the calling thread, so an exception from TranslateUtil is
        // caught here. The POST itself runs on a new thread, and a null response ends the request
        // without reaching the handler.
        try {
            String body = TranslateUtil.buildHttpBody(from,to,src);
            Map<String, String> header = TranslateUtil.buildHttpHeader(body);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> resp = HttpUtil.doPost2(TranslateUtil.WebOTS_URL, header, body);
                    if (resp != null) {
                        String responseBody = resp.get("body").toString();
                        System.out.println("【OTS WebAPI 接口调用结果】\n" + responseBody);
                        Message message = Message.obtain();
                        message.obj = responseBody;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
