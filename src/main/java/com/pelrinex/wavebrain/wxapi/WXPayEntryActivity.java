/*
 * Receives pay and other result callbacks from the WeChat SDK after handleIntent is called in
 * onCreate or onNewIntent. For pay results whose extData equals "Recharge", it broadcasts the
 * wechatPay action with isPaySucces true on success and false on cancel or any other error. Every
 * error-code branch finishes the activity. Only the cancel case and successful non-pay types
 * continue to the toast at the end.
 */
package com.pelrinex.wavebrain.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);;

		api = WXAPIFactory.createWXAPI(this, RechargeActivity.WECHAT_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		// Hands the new intent to the SDK so a second callback reaches onResp on this same
		// instance.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}


	public static String redirect_url;
	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "微信: "+String.format("%d", resp.errCode));
		String result = "";

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				switch (resp.getType()) {
					case ConstantsAPI.COMMAND_PAY_BY_WX:
						Log.e("pay", "支付成功");
						//支付成功的广播
						PayResp res = (PayResp)resp;
						String type = res.extData;
						if("Recharge".equals(type)) {
							Intent intent = new Intent();
							intent.setAction("com.pelrinex.wavebrain.RechargeActivity.wechatPay");
							intent.putExtra("isPaySucces",true);
							sendBroadcast(intent);
						}
						finish();
						// Returns so no toast is shown for a pay success.
						return;
					case ConstantsAPI.COMMAND_SENDAUTH:
						result = "授权成功";
						break;
					case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
						result = "分享成功";
						break;
					default:
						// Other success types leave the message empty.
						result = "";
						break;
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//支付取消的广播
				PayResp res = (PayResp)resp;
				String type = res.extData;
				if("Recharge".equals(type)) {
					Intent intent = new Intent();
					intent.setAction("com.pelrinex.wavebrain.RechargeActivity.wechatPay");
					intent.putExtra("isPaySucces",false);
					sendBroadcast(intent);
				}
				finish();
				result = "支付取消";
				break;
			// Auth denial, communication errors and every other code count as failure: a false
			// broadcast for "Recharge", then return without a toast.
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_COMM:
			default:
				//支付失败的广播(其它错误码如发送失败、不支持也是失败)
				if("Recharge".equals(((PayResp)resp).extData)) {
					Intent intent = new Intent();
					intent.setAction("com.pelrinex.wavebrain.RechargeActivity.wechatPay");
					intent.putExtra("isPaySucces",false);
					sendBroadcast(intent);
				}
				finish();
				return;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}
}
