/*
 * Shows the result screen after a confirmed payment and collects contact details for the order
 * stored in Account.unfinishOrderId. Tapping addSaleInfo opens a popup whose send callback checks
 * name, address and phone, then calls apply to post them with the stored order id. On success the
 * screen sets RESULT_OK, clears and saves the pending order id, and replaces the form views with
 * tv_sucess. RechargeActivity opens this screen with request 102 and closes itself when it
 * returns.
 */
package com.pelrinex.wavebrain.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.pelrinex.wavebrain.MyApplication;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.dialog.OrderUserInfoPop;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;

public class RechargeSucessActivity extends BaseActivity {
    @BindView(R.id.ll_suc)
    View ll_suc;
    @BindView(R.id.addSaleInfo)
    View addSaleInfo;
    @BindView(R.id.tv_sucess)
    View tv_sucess;
    /**
     * Built on the first addSaleInfo tap and reused afterwards; apply dismisses it on success, so
     * apply relies on it being non-null.
     */
    private BasePopupView mPopupView;

    public static void showForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RechargeSucessActivity.class), requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recharge_sucess;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.addSaleInfo)
    void addSaleInfo() {
        if (mPopupView == null) {
            mPopupView = new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .asCustom(new OrderUserInfoPop(this, new OrderUserInfoPop.SendClickListener() {
                        @Override
                        public void onSend(String userName, String address, String phone) {
                            // Fields are checked in the order name, address, phone; the first
                            // empty one shows its toast and nothing is sent.
                            if (TextUtils.isEmpty(userName)) {
                                MyApplication.showToast("请先填写联系人姓名");
                                return;
                            }
                            if (TextUtils.isEmpty(address)) {
                                MyApplication.showToast("请先填写联系地址");
                                return;
                            }
                            if (TextUtils.isEmpty(phone)) {
                                MyApplication.showToast("请先填写联系电话");
                                return;
                            }
                            // The callback gives address before phone, while apply takes phone
                            // before address, so the arguments are reordered here to match.
                            apply(userName, phone, address);
                        }
                    }));
        }
        mPopupView.show();
    }



    public void apply(String userName, String phone, String address) {
        showLoadingDialog("");
        // The order id comes from Account rather than from this screen's intent, so it is whatever
        // inquireOrder last saved; the second argument is a fixed string.
        addDisposable(Api.apply(Account.unfinishOrderId, "未填写", userName, phone, address)
                .subscribeWith(new CommonSubscriber<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissLoadingDialog();
                        setResult(RESULT_OK);
                        // Cleared and saved so the same order id is not read from Account and sent
                        // again.
                        Account.unfinishOrderId = "";
                        Account.save(RechargeSucessActivity.this);
                        tv_sucess.setVisibility(View.VISIBLE);
                        ll_suc.setVisibility(View.GONE);
                        addSaleInfo.setVisibility(View.GONE);
                        mPopupView.dismiss();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // On failure the popup stays open, so the user can send again.
                        showErrorDialog(errorMessage);
                    }
                }));
    }
}
