/*
 * Lets the user redeem a voucher code instead of paying. comfirm rejects an empty code with a tip;
 * otherwise it sends the code to the server and, once the code is accepted, fetches the new expiry
 * time. A successful fetch saves the expiry to Account and finishes with RESULT_OK, which
 * RechargeActivity uses to close itself as well.
 */
package com.pelrinex.wavebrain.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;

public class VoucherActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText et_code;


    public static void showForResult(Activity activity,int requestCode){
        activity.startActivityForResult(new Intent(activity, VoucherActivity.class),requestCode);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_voucher;
    }

    @OnClick(R.id.comfirm)
    void comfirm() {
        // Whitespace counts as input: only a completely empty field is rejected here.
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请先输入优惠码");
            return;
        }
        showLoadingDialog("");
        addDisposable(Api.activationCode(code).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                // Activation alone does not finish the screen; the expiry lookup that follows
                // decides the result.
                getExpirationTime();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                showTipDialog("激活失败");
            }
        }));
    }

    void getExpirationTime() {
        addDisposable(Api.getExpirationTime().subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        // Account is updated only when showSuccess runs this action, just before
                        // the screen closes.
                        Account.expireTime = result.getExpireTime();
                        Account.save(VoucherActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, "支付成功");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // This path finishes without RESULT_OK, so RechargeActivity's request-101 check
                // leaves that screen open.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        finish();
                    }
                }, "支付成功");
            }
        }));
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
