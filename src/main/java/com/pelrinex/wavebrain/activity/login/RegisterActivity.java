/*
 * Registration form that LoginActivity opens for a result. regist checks that each of the six
 * fields is filled, in form order, and then that the two passwords match, showing the first
 * failing message and stopping there. It then calls Api.register and, after the success message,
 * stores the name and password in Account and returns RESULT_OK so the login screen can reload
 * them; toLoginView closes the screen without a result.
 */
package com.pelrinex.wavebrain.activity.login;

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

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_passwordCheck)
    EditText et_passwordCheck;
    @BindView(R.id.et_emaill)
    EditText et_emaill;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_adress)
    EditText et_adress;


    /**
     * The caller receives onActivityResult with this request code; LoginActivity passes 3438.
     */
    public static void showForResult(Activity context,int requestCode) {
        context.startActivityForResult(new Intent(context, RegisterActivity.class),requestCode);
    }

    @OnClick(R.id.hasAccount)
    void toLoginView() {
        finish();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * 注册
     */
    @OnClick(R.id.bt_login)
     public void regist() {
        // Name, password and email are final so the asynchronous callback below can use them.
        final String name = et_name.getText().toString();
        final String password = et_password.getText().toString();
        String passwordCheck = et_passwordCheck.getText().toString();
        final String email = et_emaill.getText().toString();
        String phone = et_phone.getText().toString();
        String address = et_adress.getText().toString();

        // Checks stop at the first empty field; the password mismatch check runs only once all six
        // fields are filled.
        if (TextUtils.isEmpty(name)) {
            showTipDialog("请先输入机构名称");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showTipDialog("请先输入密码");
            return;
        }
        if (TextUtils.isEmpty(passwordCheck)) {
            showTipDialog("请先输入确认密码");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showTipDialog("请先输入验证邮箱");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showTipDialog("请先输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showTipDialog("请先输入联系地址");
            return;
        }
        if (!password.equals(passwordCheck)) {
            showErrorDialog("两次输入密码不一致");
            return;
        }

        showLoadingDialog("");
        // Arguments go to Api.register as name, password, email, address, phone, which differs
        // from the order of the form.
        addDisposable(Api.register(name, password,email,address,phone).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        // Stored whatever Account.isSavaPassword is, so LoginActivity can show the
                        // new credentials after this screen closes.
                        Account.password=password;
                        Account.orgName=name;
                        Account.save(RegisterActivity.this);
                        // LoginActivity refills its fields from Account only when it sees
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                },"注册成功");
            }

            @Override
            public void onError(String errorCode, String msg) {
                showErrorDialog(msg);
            }
        }));
    }

}
