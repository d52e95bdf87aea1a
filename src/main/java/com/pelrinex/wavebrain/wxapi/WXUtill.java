package com.pelrinex.wavebrain.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands a server-signed prepay order to the WeChat app.
 */
public class WXUtill {

    /**
     * extData comes back in the PayResp, where WXPayEntryActivity uses it to tell whose payment
     * finished (e.g. "Recharge").
     */
    public static void pay(IWXAPI api, String appId, String partnerId, String prepayId,
                           String nonceStr, String sign, String timeStamp, String extData) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // Fixed value WeChat requires for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.extData = extData;
        api.sendReq(req);
    }
}
