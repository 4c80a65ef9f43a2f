/*
 * Receives WeChat payment results. Only responses of the pay type are handled: each result code
 * shows a message, success also posts WxPaySuccess on EventBus, and the activity then finishes.
 * Any other response type is ignored and leaves the activity open. The SDK delivers results
 * through handleIntent in both onCreate and onNewIntent.
 */
package com.rallalio.uyghurtwo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	
	private IWXAPI api;
	private static final String TAG = "WXPayEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored so getIntent matches the result just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Non-pay responses skip both the messages and finish.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//用户取消
					Log.d(TAG, "onResp: resp.errCode = -2  用户取消" );
					ToastUtils.show("支付取消");
					break;
				case BaseResp.ErrCode.ERR_COMM:
					// 错误
					Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
					Log.d(TAG, "onResp: resp.errCode = -1  支付错误");
					break;
				case BaseResp.ErrCode.ERR_OK:
					ToastUtils.show("支付成功");
					Log.d(TAG, "onResp: resp.errCode = 0   支付成功");
					// Only a successful payment posts this event, so subscribers react to success
					// alone.
					EventBus.getDefault().post(new WxPaySuccess());
					break;
				// Any other code shows nothing, but the activity still finishes below.
				default:
					break;
			}
			finish();
		}

	}

}
