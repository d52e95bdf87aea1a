/*
 * Shows up to three recharge packages fetched from the server and runs a WeChat payment for the
 * one tapped. initData registers a broadcast receiver and loads the packages. Tapping a package
 * asks the server for a prepay order, keeps its order id and passes the signed fields to
 * WXUtill.pay. A later broadcast carrying the isPaySucces extra either starts an order inquiry or
 * shows a failure dialog. A confirmed order is saved to Account, the expiry time is refreshed, and
 * RechargeSucessActivity opens with request 102; a voucher can be redeemed instead through
 * VoucherActivity with request 101.
 */
package com.pelrinex.wavebrain.activity.recharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.weight.QMUILoadingView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.ContentPrice;
import com.pelrinex.wavebrain.model.ContentPriceResult;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.WeChatPrepayResult;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.wxapi.WXUtill;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_content1)
    TextView tv_content1;
    @BindView(R.id.tv_content2)
    TextView tv_content2;
    @BindView(R.id.tv_content3)
    TextView tv_content3;
    @BindView(R.id.tv_price1)
    TextView tv_price1;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_price3)
    TextView tv_price3;
    @BindView(R.id.tv_taocan1)
    TextView tv_taocan1;
    @BindView(R.id.tv_taocan2)
    TextView tv_taocan2;
    @BindView(R.id.tv_taocan3)
    TextView tv_taocan3;
    @BindView(R.id.recharge1)
    View recharge1;
    @BindView(R.id.recharge2)
    View recharge2;
    @BindView(R.id.recharge3)
    View recharge3;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.getContent)
    View getContent;
    @BindView(R.id.mLoadingView)
    QMUILoadingView mLoadingView;
    @BindView(R.id.content)
    View content;


    /**
     * Packages from the last successful getContent call, null until then. Entry i backs the views
     * numbered i+1 and the type string "i" sent when that package is bought.
     */
    private List<ContentPrice> list;

    /**
     * Static, so it is shared by every instance; it is rebuilt from each prepay response and stays
     * null until the first order succeeds.
     */
    private static IWXAPI wechatApi;
    /**
     * Starts empty and is overwritten with the server's app id by each prepay response.
     */
    public static String WECHAT_APP_ID = "";

    /**
     * Registered in initData and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private MyReciver mMyReciver = new MyReciver();

    /**
     * Order id of the payment last handed to WeChat. inquireOrder sends it, so it must be set
     * before the payment broadcast arrives; it stays empty until a prepay order succeeds.
     */
    private String orderId = "";


    public static void show(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    public static void showForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RechargeActivity.class), requestCode);
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();

        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action string reach MyReciver, so whatever sends the
        // payment result must use the same string.
        intentFilter.addAction("com.pelrinex.wavebrain.RechargeActivity.wechatPay");
        registerReceiver(mMyReciver, intentFilter);
        // Starts the package load at once, so the loading view is up when the screen first
        // appears.
        getContent();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Each package button sends its zero-based list index as a string and does nothing unless the
     * list holds that many entries; for example, with two packages loaded a tap on recharge3 is
     * ignored.
     */
    @OnClick(R.id.recharge1)
    void recharge1() {
        if (list != null && list.size() >= 1) {
            getWeChatInfo("0");
        }
    }

    @OnClick(R.id.recharge2)
    void recharge2() {
        if (list != null && list.size() >= 2) {
            getWeChatInfo("1");
        }
    }

    @OnClick(R.id.recharge3)
    void recharge3() {
        if (list != null && list.size() >= 3) {
            getWeChatInfo("2");
        }
    }

    @OnClick(R.id.inputVoucher)
    void inputVoucher() {
        // Request code 101 is checked in onActivityResult: a RESULT_OK from the voucher screen
        // closes this screen with RESULT_OK too.
        VoucherActivity.showForResult(RechargeActivity.this, 101);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * Also the retry handler: the getContent view is shown again only after a failed load, and
     * tapping it reruns the load. It hides itself and shows the spinner before the request, so it
     * cannot be tapped twice while a load is running.
     */
    @OnClick(R.id.getContent)
    public void getContent() {
        getContent.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        addDisposable(Api.getContent().subscribeWith(new CommonSubscriber<ContentPriceResult>() {
            @Override
            public void onSuccess(ContentPriceResult result) {
                mLoadingView.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);

                // The list is stored even when null, which keeps the recharge taps disabled; views
                // for absent packages keep whatever visibility the layout gave them.
                list = result.getList();
                String title = result.getTitle();
                // An empty or missing title leaves the layout's text in place.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
                if (list != null) {
                    if (list.size() >= 1) {
                        tv_price1.setText(list.get(0).getPrice());
                        tv_taocan1.setText(list.get(0).getGoodsName());
                        tv_content1.setText(list.get(0).getContent());
                        recharge1.setVisibility(View.VISIBLE);
                    }
                    if (list.size() >= 2) {
                        tv_taocan2.setText(list.get(1).getGoodsName());
                        tv_price2.setText(list.get(1).getPrice());
                        tv_content2.setText(list.get(1).getContent());
                        recharge2.setVisibility(View.VISIBLE);
                    }
                    if (list.size() >= 3) {
                        tv_taocan3.setText(list.get(2).getGoodsName());
                        tv_price3.setText(list.get(2).getPrice());
                        tv_content3.setText(list.get(2).getContent());
                        recharge3.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mLoadingView.setVisibility(View.GONE);
                getContent.setVisibility(View.VISIBLE);
            }
        }));
    }


    /**
     * type is the package index string from the recharge handlers. The prepay result supplies the
     * app id, partner id, prepay id, nonce, sign and timestamp that WXUtill.pay forwards to
     * WeChat; the timestamp becomes a string by concatenation with "".
     */
    void getWeChatInfo(String type) {
        showLoadingDialog("");
        addDisposable(Api.weChatOrder(type).subscribeWith(new CommonSubscriber<WeChatPrepayResult>() {
            @Override
            public void onSuccess(WeChatPrepayResult result) {
                dismissLoadingDialog();
                WECHAT_APP_ID = result.getAppId();
                // The API object is rebuilt and registered on every order because the app id comes
                // from the server response, not from a constant.
                wechatApi = WXAPIFactory.createWXAPI(RechargeActivity.this, WECHAT_APP_ID);
                wechatApi.registerApp(WECHAT_APP_ID);
                // Without WeChat installed no order id is kept and no payment starts, so no
                // payment broadcast follows.
                if (!wechatApi.isWXAppInstalled()) {
                    showTipDialog("请先安装微信");
                    return;
                } else {
                    // Stored before paying so that inquireOrder, run from the later broadcast, can
                    // look this order up.
                    orderId = result.getOrderId();
                    WXUtill.pay(wechatApi,
                            WECHAT_APP_ID,
                            result.getPartnerId(),
                            result.getPrepayId(),
                            result.getNonceStr(),
                            result.getSign(),
                            result.getTimeStamp() + "",
                            "Recharge");
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showErrorDialog("获取数据失败");
            }
        }));
    }

    /**
     * Runs after a successful payment broadcast. Only when the server confirms the order is its id
     * saved to Account.unfinishOrderId, which RechargeSucessActivity later sends with the contact
     * details. The loading dialog stays up until getExpirationTime finishes.
     */
    public void inquireOrder() {
        showLoadingDialog("");
        addDisposable(Api.inquireOrder(orderId).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                Account.unfinishOrderId = orderId;
                Account.save(RechargeActivity.this);
                getExpirationTime();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showErrorDialog("支付失败");
            }
        }));
    }


    /**
     * Payment is already confirmed at this point, so both outcomes set RESULT_OK and open the
     * success screen with request 102; a failed lookup only leaves Account.expireTime unchanged.
     */
    void getExpirationTime() {
        addDisposable(Api.getExpirationTime().subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                Account.expireTime = result.getExpireTime();
                Account.save(RechargeActivity.this);
                setResult(RESULT_OK);
                RechargeSucessActivity.showForResult(RechargeActivity.this, 102);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                setResult(RESULT_OK);
                RechargeSucessActivity.showForResult(RechargeActivity.this, 102);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMyReciver);
    }


    // Receives the WeChat payment result broadcast
    public class MyReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as failure, since the default passed here is false.
            boolean isPaySucces = intent.getBooleanExtra("isPaySucces", false);
            if (isPaySucces) {
                inquireOrder();
            } else {
                showErrorDialog("支付失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 closes this screen only when the voucher was accepted; 102 closes it on any
        // result, because RESULT_OK was already set before the success screen opened.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 102) {
            finish();
        }
    }
}
