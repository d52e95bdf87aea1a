/*
 * Receives result callbacks from the WeChat SDK. onCreate and onNewIntent pass the launching
 * intent to IWXAPI.handleIntent, which calls onResp. onResp stores the error code in a static
 * field, picks a short message from the error code and request type, shows it as a toast when one
 * was chosen, and finishes the activity.
 */
package com.pelrinex.wavebrain.wxapi;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Error code of the most recent response, -1 until one arrives; static so other classes can
	 * read it after this activity has closed.
	 */
	public static int lastErrCode=-1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, RechargeActivity.WECHAT_APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		lastErrCode=resp.errCode;
		Log.e("weixing", resp.errStr + "  ,  " + resp.errCode);
		String result = null;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:

			// On success, only auth and send-message types set a message; other types leave result
			// null, so no toast is shown.
			switch (resp.getType()) {

			case ConstantsAPI.COMMAND_SENDAUTH:
				result = "授权成功";
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:// 分享
				result = "分享成功";
				break;
			default:
				break;
			}
			Log.e("weixing", result);

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "授权取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "授权被拒";
			Log.e("weixing", "授权被拒");
			break;
		default:
			result = "授权返回";
			Log.e("weixing", result);
			break;
		}
		// Skips the toast when result is null or empty.
		if (!TextUtils.isEmpty(result)) {
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
		finish();

	}

	/**
	 * Sends a key down/up pair on a new thread because Instrumentation's synchronous key methods
	 * cannot be called from the main thread; any error is only printed.
	 */
	public void actionKey(final int keyCode) {
		new Thread() {
			public void run() {
				try {
					Instrumentation instrumentation = new Instrumentation();
					instrumentation.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the one just delivered.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

}
