/*
 * Login screen that first gates on a user agreement, then requests runtime permissions, then lets
 * the user sign in, register or recover a password. On a fresh start initSaveData compares the
 * app's version name with Account.lastReadAgreementVersion; an empty or different value shows the
 * agreement popup, and agreeing stores the version and moves on to getPermission, which ends in
 * initData once every listed permission is granted or the user cancels the rationale dialog. Login
 * and password recovery call Api and hand each subscription to addDisposable; a successful login
 * writes Account fields, saves them and opens HomeActivity. The flags isShowDilog, hasAgreement
 * and isRegister go into the saved state so a recreated screen reopens the same agreement popup.
 */
package com.pelrinex.wavebrain.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.APKVersionCodeUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.home.HomeActivity;
import com.pelrinex.wavebrain.activity.webView.WebViewActivity;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.dialog.GetPasswordPopup;
import com.pelrinex.wavebrain.dialog.UserAgreementPopupWindow;
import com.pelrinex.wavebrain.model.LoginResult;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled from Account.orgName in initWidget, and again when RegisterActivity returns
     * RESULT_OK.
     */
    @BindView(R.id.et_orgName)
    EditText et_orgName;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * The visibility of v_check is the on-screen form of Account.isSavaPassword: VISIBLE means
     * true, and check() keeps the two in step.
     */
    @BindView(R.id.v_check)
    View v_check;
    /**
     * Used only as a position anchor: its y coordinate in the window sets the vertical offset of
     * the forgot-password popup.
     */
    @BindView(R.id.v_login)
    View v_login;


    /**
     * Built on the first forgetPassword call and reused afterwards, so it keeps the callback and
     * offset from that first build.
     */
    private BasePopupView getPasswordPopup;
    /**
     * True while the agreement popup is open; saved and restored so initSaveData can reopen the
     * popup after recreation.
     */
    private boolean isShowDilog;

    /**
     * The set getPermission checks; only the entries not yet granted are requested.
     */
    String[] permissions = {Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Scratch list, cleared and refilled on each getPermission call with the permissions still
     * ungranted.
     */
    List<String> mPermissionList = new ArrayList<>();

    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated: the popup state is restored
        // instead of repeating the version check, so this branch never calls getPermission.
        if (savedInstanceState!=null){
            isShowDilog=savedInstanceState.getBoolean("isShowDilog");
            hasAgreement=savedInstanceState.getBoolean("hasAgreement");
            isRegister=savedInstanceState.getBoolean("isRegister");
            if (isShowDilog){
                // Reopens the popup in the same button mode and register mode it had when the
                // state was saved.
                showUserAgreementPop(hasAgreement,isRegister);
            }

        }else {
            // Example: with a stored version "1.0" and a current version "1.1", the agreement
            // popup is shown again with its agree buttons; with equal versions the flow goes
            // straight to the permission check.
            String versionName=APKVersionCodeUtils.getVerName(this);
            if (TextUtils.isEmpty(Account.lastReadAgreementVersion)||
                    !versionName.equals(Account.lastReadAgreementVersion)){
                // Buttons shown and not registering, so the agree callback leads on to
                // getPermission.
                showUserAgreementPop(true,false);
            }
            else {
                getPermission();
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // When the last login ran with saving off, these Account values were reset to empty
        // strings, so the fields start blank.
        et_orgName.setText(Account.orgName);
        et_password.setText(Account.password);
        if (Account.isSavaPassword) {
            v_check.setVisibility(View.VISIBLE);
        } else {
            v_check.setVisibility(View.GONE);
        }

        // Callback handed to GetPasswordPopup; both inputs are checked for emptiness before any
        // network call.
        mCallBack = new GetPasswordPopup.CallBack() {
            @Override
            public void commit(GetPasswordPopup getPasswordPopup, String orgName, String email) {
                if (TextUtils.isEmpty(orgName)) {
                    showTipDialog("请先输入组织机构");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    showTipDialog("请先输入验证邮箱");
                    return;
                }
                showLoadingDialog("");
                // On success the loading dialog is closed and the popup is told to show its
                // success state; the subscription is tied to the activity through addDisposable.
                addDisposable(Api.getPassword(orgName, email).subscribeWith(new CommonSubscriber<Result>() {
                    @Override
                    public void onSuccess(Result o) {
                        dismissLoadingDialog();
                        getPasswordPopup.success();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        showErrorDialog(msg);
                    }
                }));
            }
        };
    }

    /**
     * Assigned in initWidget; forgetPassword passes it into the popup, so initWidget must run
     * before the first forgetPassword call.
     */
    private GetPasswordPopup.CallBack mCallBack;

    @OnClick(R.id.v_uncheck)
    void check() {
        // Flips visibility and persists the new flag at once, so the choice is kept even if no
        // login is attempted.
        if (v_check.getVisibility() == View.VISIBLE) {
            v_check.setVisibility(View.GONE);
            Account.isSavaPassword = false;
            Account.save(LoginActivity.this);
        } else {
            v_check.setVisibility(View.VISIBLE);
            Account.isSavaPassword = true;
            Account.save(LoginActivity.this);
        }
    }

    @OnClick(R.id.tv_regist)
    void regist() {
        // Register mode: the agreement must be accepted first, and agree then opens
        // RegisterActivity with request code 3438; disagree only closes the popup because
        // isRegister is true.
        showUserAgreementPop(true,true);

    }

    @OnClick(R.id.tv_forgetPassword)
    void forgetPassword() {
        int[] location = new int[2];
        v_login.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

        // The position measured above is used only when the popup is first built; later calls
        // reuse that first offset.
        if (getPasswordPopup == null) {
            getPasswordPopup = new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .isCenterHorizontal(true)
                    .offsetY(location[1])
                    .asCustom(new GetPasswordPopup(this,mCallBack));
        }
        getPasswordPopup.show();
    }

    /**
     * 登陆
     */
    @OnClick(R.id.bt_login)
    void login() {
        // Captured as final for use inside the asynchronous callback; these captured values, not a
        // fresh read of the fields, are what gets stored.
        final String orgName = et_orgName.getText().toString();
        final String password = et_password.getText().toString();

        if (TextUtils.isEmpty(orgName)) {
            showTipDialog("请先输入机构名称");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showTipDialog("请先输入密码");
            return;
        }

        showLoadingDialog("");
        // On success showSuccess displays "登录成功" and then runs the action that stores the session
        // and leaves for HomeActivity.
        addDisposable(Api.login(orgName, password).subscribeWith(new CommonSubscriber<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult result) {
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        // The token is stored in both branches; with saving off, name, password
                        // and expiry are reset to "" and 0 before saving, so the next launch shows
                        // empty fields.
                        Account.token = result.getToken();
                        if (Account.isSavaPassword) {
                            Account.orgName = orgName;
                            Account.password = password;
                            Account.expireTime = result.getExpireTime();
                            Account.logoPath=result.getLogoPath();
                        } else {
                            Account.orgName="";
                            Account.password="";
                            Account.expireTime=0;
                        }
                        // Saved before HomeActivity opens, so it and later launches read the new
                        // values.
                        Account.save(LoginActivity.this);
                        HomeActivity.show(LoginActivity.this);
                        finish();
                    }
                }, "登录成功");

            }

            @Override
            public void onError(String errorCode, String msg) {
                showErrorDialog(msg);
            }
        }));
    }

    @OnClick(R.id.tv_userAgreement)
    void userAgreement(){
        // Opens the agreement without agree buttons and not in register mode, so an agree callback
        // only records the version and neither registers nor requests permissions.
        showUserAgreementPop(false,false);

    }
    @OnClick(R.id.tv_privacyPolicy)
    void privacyPolicy(){
        WebViewActivity.loadUrl(this,"https://api.vendor.example/privacy/index");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 3438 is the request code passed to RegisterActivity.showForResult; RegisterActivity
        // stores the new name and password in Account before returning RESULT_OK, so reading
        // Account here shows them.
        if (resultCode == RESULT_OK && requestCode == 3438) {
            et_orgName.setText(Account.orgName);
            et_password.setText(Account.password);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        autoConverDensity();
        super.onNewIntent(intent);
    }

    private boolean hasAgreement;
    private boolean isRegister;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initSaveData.
        outState.putBoolean("isShowDilog",isShowDilog);
        outState.putBoolean("hasAgreement",hasAgreement);
        outState.putBoolean("isRegister",isRegister);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 100 is the code used in getPermission. The permissions used below is the parameter,
        // aligned with grantResults, not the field. Only the first denied entry gets a dialog, and
        // the method returns without initData unless the cancel path is taken. A plain denial
        // offers to ask again; one the user asked never to be asked again leads to the settings.
        // An empty grantResults goes straight to initData.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //判断是否勾选禁止后不再询问,false 为不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);

                    if (showRequestPermission) {
                        new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("蓝牙连接需要获取位置权限")
                                .setCancelable(false)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel carries on to initData without the denied
                                        // permission.
                                        initData();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Asks again for every still-missing permission; the
                                        // result comes back to this method with code 100.
                                        getPermission();
                                    }
                                })
                                .show();
                    } else {
                        new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("蓝牙连接需要获取位置权限")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's page in system settings, where the
                                        // permission can be granted by hand.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        // 验证是否有可响应的界面
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .show();
                    }
                    return;
                }
            }
            initData();
        }

    }

    void getPermission() {
        mPermissionList.clear();//清空已经允许的没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        if (mPermissionList.isEmpty()) {//全部已经授权
            initData();
        } else {
            //请求权限方法
            String[] needRequestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Request code 100 is the one onRequestPermissionsResult checks before handling the
            // result.
            ActivityCompat.requestPermissions(this, needRequestPermissions, 100);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * The mode is recorded in fields first so onSaveInstanceState can save it while the popup is
     * open. The popup ignores outside touches and the back key, so only its three callbacks close
     * it, and each of them clears isShowDilog.
     */
    void showUserAgreementPop(final boolean hasAgreenButton, final boolean isRegister){
        this.hasAgreement=hasAgreenButton;
        this.isRegister=isRegister;
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new UserAgreementPopupWindow(this, hasAgreenButton, new UserAgreementPopupWindow.OnClickLisnner() {
                    @Override
                    public void disAgree(UserAgreementPopupWindow popupWindow) {
                        popupWindow.dismiss();
                        // In register mode declining just closes the popup; otherwise declining
                        // the agreement also closes the login screen.
                        if (!isRegister){
                            isShowDilog=false;
                            finish();
                        }
                    }

                    @Override
                    public void agree(UserAgreementPopupWindow popupWindow) {
                        popupWindow.dismiss();

                        APKVersionCodeUtils.getVerName(LoginActivity.this);
                        // Storing the current version name makes initSaveData skip the popup on
                        // later fresh starts until the version name changes.
                        Account.saveLastReadAgreementVersion(LoginActivity.this,APKVersionCodeUtils.getVerName(LoginActivity.this));
                        isShowDilog=false;
                        // Register mode takes precedence over hasAgreenButton: agreeing while
                        // registering opens RegisterActivity and does not request permissions.
                        if (isRegister){
                            RegisterActivity.showForResult(LoginActivity.this, 3438);
                        }
                        else if (hasAgreenButton) {
                            getPermission();
                        }

                    }

                    @Override
                    public void onCancel(UserAgreementPopupWindow popupWindow) {
                        popupWindow.dismiss();
                        isShowDilog=false;
                    }
                })).show();
        // Set after show(); the popup callbacks reset it to false when the popup closes.
        isShowDilog=true;
    }


}
