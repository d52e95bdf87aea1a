package com.pelrinex.wavebrain.model;

/**
 * Answer of weChat/order: the server's order id and the signed WeChat prepay fields.
 */
public class WeChatPrepayResult extends Result {
    private String orderId;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String sign;
    /**
     * Seconds since the epoch, as signed by the server.
     */
    private long timeStamp;

    public String getOrderId() {
        return orderId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
