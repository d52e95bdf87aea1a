/*
 * Home screen that shows the days left until account expiry, the organisation name and the logo.
 * It routes taps to help, add or pick student, training, history, brain-wave detection, recharge,
 * user agreement and privacy screens. On data load it refreshes the expiry from the server. It
 * binds the Bluetooth service when no device link exists and GPS is on. It opens a
 * recharge-success screen if an unfinished order id is stored. The selected student arrives
 * through onActivityResult and must be set before training or detection will start.
 */
package com.pelrinex.wavebrain.activity.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.elririo.bluetoothconnect.LinkManager;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.addStudent.AddStudentActivity;
import com.pelrinex.wavebrain.activity.addStudent.SelectStudentActivity;
import com.pelrinex.wavebrain.activity.brainwaveDetaction.BrainWaveDetactionActivity;
import com.pelrinex.wavebrain.activity.historyData.HistoryStudentActivity;
import com.pelrinex.wavebrain.activity.intensiveTraining.IntensiveIrainingActivity;
import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.pelrinex.wavebrain.activity.recharge.RechargeSucessActivity;
import com.pelrinex.wavebrain.activity.webView.WebViewActivity;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.dialog.UserAgreementPopupWindow;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.service.MyServiceConnection;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.pelrinex.wavebrain.unill.GpsUtil;

public class HomeActivity extends BaseActivity {

    /**
     * Plain intent with no extras. The screen reads its state from Account and from later activity
     * results.
     */
    public static void show(Context cxt) {
        Intent intent = new Intent(cxt, HomeActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the one network call is made directly through Api.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @BindView(R.id.tv_expireDate)
    TextView tv_expireDate;
    @BindView(R.id.selectStudent)
    TextView selectStudent;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Student picked in SelectStudentActivity. It stays null until a successful result with
     * request code 1654 arrives, and intensiveTraining and brainWaveDetection refuse to continue
     * while it is null.
     */
    private StudentModel studentModel;

    @Override
    protected void initWidget() {
        super.initWidget();
        // Account.expireTime is in seconds, so the clock is divided by 1000. For example, an
        // expiry 10 days and 5 hours ahead gives (864000+18000)/86400 = 10 by integer division. A
        // past expiry gives a negative quotient, which is clamped to 0.
        long time = (System.currentTimeMillis() / 1000);
        long lastTime = (Account.expireTime - time) / (60 * 60 * 24);
        if (lastTime < 0) {
            lastTime = 0;
        }
        tv_expireDate.setText("还剩" + lastTime + "天");
        tv_name.setText(Account.orgName + "教学版");
        // The stored logo path is appended to a fixed base URL. Glide loads it asynchronously and
        // ties the request to this activity.
        Glide.with(HomeActivity.this).load("https://brain.vendor.example/" + Account.logoPath).into(iv_logo);
    }

    @Override
    protected void initData() {
        super.initData();
        // Asynchronous, so the days-left text from initWidget remains until the reply redraws it.
        getExpirationTime();
        bindService();
        // Any non-empty stored order id opens the recharge-success screen. Its result uses code
        // 102, which has no case in onActivityResult.
        if (!TextUtils.isEmpty(Account.unfinishOrderId)) {
            RechargeSucessActivity.showForResult(this, 102);
        }
    }

    @OnClick(R.id.help)
    void help() {
        ReportDescriptionActivity.show(this);
    }

    @OnClick(R.id.selectStudent)
    void selectStudent() {
        // 1654 is the code onActivityResult matches to read the chosen student.
        SelectStudentActivity.showForResult(this, 1654);
    }

    @OnClick(R.id.addStudent)
    void addStudent() {
        AddStudentActivity.show(this);
    }


    @OnClick(R.id.intensiveTraining)
    void intensiveTraining() {
        if (studentModel == null) {
            showTipDialog("请选择学员");
            return;
        }
        // The training reports' score-trend button reads the student from here.
        DataHolder.getInstance().setData("student", studentModel);
        IntensiveIrainingActivity.show(this, studentModel.getId());
    }

    @OnClick(R.id.historySore)
    void historySore() {
        HistoryStudentActivity.show(this);
    }

    @OnClick(R.id.brainWaveDetection)
    void brainWaveDetection() {
        if (studentModel == null) {
            showTipDialog("请选择学员");
            return;
        }
        // Passes the whole student model, whereas training passes only the id.
        BrainWaveDetactionActivity.show(this, studentModel);
    }

    @OnClick(R.id.recharge)
    void recharge() {
        // Request code 99 makes onActivityResult recompute the days left from Account.expireTime
        // when the result is OK.
        RechargeActivity.showForResult(this, 99);
    }

    @OnClick(R.id.tv_userAgreement)
    void userAgreement() {
        showUserAgreementPop();
    }

    @OnClick(R.id.tv_privacyPolicy)
    void privacyPolicy() {
        WebViewActivity.loadUrl(HomeActivity.this, "https://api.vendor.example/privacy/index");
    }

    // 获取到期时间
    void getExpirationTime() {
        // Both callbacks store the expiry in Account, save it, and redraw the days-left text with
        // the same clamped whole-day count as initWidget.
        addDisposable(Api.getExpirationTime()
                .subscribeWith(new CommonSubscriber<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        Account.expireTime = result.getExpireTime();
                        Account.save(HomeActivity.this);
                        long time = (System.currentTimeMillis() / 1000);
                        long lastTime = (Account.expireTime - time) / (60 * 60 * 24);
                        if (lastTime < 0) {
                            lastTime = 0;
                        }
                        tv_expireDate.setText("还剩" + lastTime + "天");
                    }

                    @Override
                    public void onError(String message, String code) {
                        // On any error the expiry is reset to 0 and saved, so the screen shows 0
                        // days until a later call succeeds.
                        Account.expireTime = 0L;
                        Account.save(HomeActivity.this);
                        long time = (System.currentTimeMillis() / 1000);
                        long lastTime = (Account.expireTime - time) / (60 * 60 * 24);
                        if (lastTime < 0) {
                            lastTime = 0;
                        }
                        tv_expireDate.setText("还剩" + lastTime + "天");
                    }
                }));
    }

    // 显示用户协议
    void showUserAgreementPop() {
        // Touch-outside and back-press dismissal are off, so only the popup's own buttons close
        // it. Each of its three callbacks just dismisses it.
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new UserAgreementPopupWindow(this, false, new UserAgreementPopupWindow.OnClickLisnner() {
                    @Override
                    public void disAgree(UserAgreementPopupWindow popup) {
                        popup.dismiss();
                    }

                    @Override
                    public void agree(UserAgreementPopupWindow popup) {
                        popup.dismiss();
                    }

                    @Override
                    public void onCancel(UserAgreementPopupWindow popup) {
                        popup.dismiss();
                    }
                })).show();
    }

    void bindService() {
        // Skips binding when LinkManager already reports a connection. GPS must be on first;
        // otherwise a prompt is shown, and the GpsUtil.REQUESTCODE_GPS branch of onActivityResult
        // re-checks GPS and binds.
        if (LinkManager.getInstance() == null || LinkManager.getInstance().getConnectSize() == 0) {
            if (GpsUtil.checkGPSIsOpen(this)) {
                bindBlueService();
            } else {
                GpsUtil.showOpenGpsTip(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results reach the switch; a cancelled pick leaves studentModel unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    long time = (System.currentTimeMillis() / 1000);
                    long lastTime = (Account.expireTime - time) / (60 * 60 * 24);
                    if (lastTime < 0) {
                        lastTime = 0;
                    }
                    tv_expireDate.setText("还剩" + lastTime + "天");
                    break;
                case 1654:
                    // Expects the picked student as a Parcelable under the key "data".
                    studentModel = data.getParcelableExtra("data");
                    selectStudent.setText(studentModel.getName());
                    break;

            }
        }
        // Handled outside the resultCode check because GPS state is read directly from the device,
        // not taken from the result.
        if (requestCode == GpsUtil.REQUESTCODE_GPS) {
            if (GpsUtil.checkGPSIsOpen(this)) {
                bindBlueService();
            } else {
                GpsUtil.showOpenGpsTip(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection's own disconnect hook runs before the service is unbound.
        serviceconnection.onDisconnected();
        unbindBlueService();
    }

    void unbindBlueService() {
        // isBind guards the call, since unbindService throws IllegalArgumentException for a
        // connection that is not bound.
        if (isBind) {
            unbindService(serviceconnection);
            isBind = false;
        }
    }

    private boolean isBind = false;

    void bindBlueService() {
        Intent intent = new Intent(HomeActivity.this, BlueToothConnectService.class);
        bindService(intent, serviceconnection, Context.BIND_AUTO_CREATE);
        // Set right after the bind request, without checking bindService's return value.
        isBind = true;
    }

    /**
     * bindService and unbindService must receive this same instance for the unbind to match the
     * bind.
     */
    private MyServiceConnection serviceconnection = new MyServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onDisconnected() {

        }

        private EEGPowerDataListener mEEGPowerDataListener;
        private OnConnectListener onConnectListener;
    }
            ;
}
