/*
 * Base activity for MVP screens that runs a fixed setup order in onCreate: an argument check,
 * layout inflation under AutoSize density scaling, view binding, presenter creation, data loading,
 * and then registration with ActivityManager. onDestroy undoes this by disposing subscriptions,
 * dismissing the loading dialog, detaching the presenter and unregistering. Density conversion is
 * applied again on resume and before every resource lookup. It uses a width-based design size of
 * 1536 dp in portrait and 2048 dp in landscape. Dialog helpers keep one reusable loading dialog
 * and create short-lived tip, error and success dialogs that close after 1200 ms and may then run
 * an Action.
 */
package com.pelrinex.wavebrain.baseImpl;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import boby.com.common.ActivityManager;
import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.mvpbase.BaseView;
import boby.com.common.utils.TranslucentUtils;

import butterknife.ButterKnife;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.unill.UIHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Subclasses supply the layout id and the presenter of type P, and may override the empty hooks
 * that onCreate calls in order.
 */
public abstract  class BaseActivity<P extends BasePresenter>  extends AppCompatActivity implements BaseView, CustomAdapt {
    /**
     * Stays null until initPresenter runs in onCreate, and is set back to null in onDestroy after
     * detach.
     */
    protected P presenter;
    public  Context context;
    /**
     * Created by the first showLoadingDialog call and reused afterwards with the new message.
     */
    private TipDialog   loadDialog;
    /**
     * Null until the first addDisposable call; that method replaces it when it has already been
     * disposed.
     */
    private CompositeDisposable mCompositeDisposable;




    @Override
    protected void onStart() {
        // The orientation is requested each time the activity starts, before the framework's own
        // onStart runs.
        initOrientation();
        super.onStart();
    }

    @Override
    public float getSizeInDp() {
        // This AutoSize design size must match the values in autoConverDensity, which are 1536 in
        // portrait and 2048 in landscape.
        return UIHelper.isScreenOriatationPortrait()?1536:2048;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initWidows();
        // When initArgs returns false, none of the setup below runs and the activity finishes, so
        // the presenter stays null and onDestroy skips detach.
        if (initArgs(getIntent().getExtras())){
            int layId = getContentLayoutId();
            // A layout id of -1 means no content view is set, but initWidget still calls
            // ButterKnife.bind.
            if (layId != -1){
                // Density is converted just before inflation so that the layout's dimensions use
                // the design size.
                autoConverDensity();
                setContentView(layId);
            }
            initBefore();
            initWidget();
            // The presenter is created after the views are bound and before initData, so initData
            // can already use it.
            presenter = initPresenter();
            initData();
            // savedInstanceState is null on first creation and non-null only when the activity is
            // being recreated.
            initSaveData(savedInstanceState);
            ActivityManager.getAppInstance().addActivity(this);
            setRranslucent();
            isLoginActivity();
        }else{
            finish();
        }
    }

    @Override
    public boolean isBaseOnWidth() {//基于宽度的适配
        // Returning true makes AutoSize treat getSizeInDp as a width, matching the true argument
        // in autoConverDensity.
        return true;

    }

    protected  void initOrientation(){
        if (UIHelper.isPad()){
            // On a pad, the request is changed only when it differs, so a user-rotatable screen is
            // not set again on every start; phones are always locked to portrait.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume picks 1536 or 2048 from the orientation at that moment.
        autoConverDensity();


    }

    /**
     *  是否是登陆界面
     */
    protected  boolean isLoginActivity(){
        return false;
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the presenter is detached, and a loading dialog still
        // showing goes with the activity.
        unDisposable();
        dismissLoadingDialog();
        if (presenter != null){
            presenter.detach();
            presenter = null;

        }
        isLoginActivity();
        ActivityManager.getAppInstance().removeActivity(this);

        super.onDestroy();
    }

    protected   void initWidows(){
        // Display cutout mode exists only from API 28; short-edges mode lets the window extend
        // into the cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 初始化参数
     * @param bundle
     * @return
     */
    protected  boolean initArgs(Bundle bundle){    return  true;}

    /**
     *  布局文件的id
     * @return
     */
    protected  abstract  int  getContentLayoutId();

      protected void   initBefore(){

      }

    protected void initWidget() {
        ButterKnife.bind(this);
    }

    protected void   initData(){

    }

    /**
     * 初始化MVP中的p
     * @return
     */
    public abstract  P initPresenter();

    protected void   initSaveData(Bundle savedInstanceState){

    }

    /**
     * 设置沉浸式
     */
    protected void setRranslucent(){
        TranslucentUtils.setfullTranslucentColor(this);
        TranslucentUtils.setWihiteTranslucentStatus(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 沉浸式状态栏默认发白色
     * @return  白色的颜色值
     */
    protected  int   initRansulcent(){
        return getResources().getColor(R.color.white);
    }


    /**
     * 先交给BaseFragment处理返回键，未被拦截时再交给系统处理
     */
    @Override
    public void onBackPressed() {
        // Only fragments of this activity's manager are asked, in list order, and the first
        // BaseFragment that returns true consumes the press.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0){
            for(Fragment fragment : list){
                if (fragment instanceof  BaseFragment){
                    if (((BaseFragment)fragment).onBackPressed()){
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void dismissLoadingDialog() {
        // This can be called even when no loading dialog was ever shown, so every other dialog
        // helper calls it first.
        if (loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();

        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (loadDialog == null){
            loadDialog = new TipDialog.Builder(this).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();

        }else{
            loadDialog.setMessage(msg);

        }
        loadDialog.show();
    }

    @Override
    public void showErrorDialog(String errorDes) {
       dismissLoadingDialog();
       // Each call builds a new dialog that is not stored, so several can be open at once.
       final  TipDialog failDia = new  TipDialog.Builder(this)
               .setTipWord(errorDes)
               .setIconType(TipDialog.Builder.ICON_TYPE_FAIL)
               .create();
         failDia.show();
         // Error and tip dialogs close themselves after 1200 ms, unless the activity is gone by
         // then. new Handler() binds to the calling thread's looper, so call this from the main
         // thread.
         new Handler().postDelayed(new Runnable(){
           public void run() {
                 // The dismiss is skipped if the activity has been destroyed within the 1200 ms.
                 if (isDestroyed()) return;
                 failDia.dismiss();
                }
           }, 1200);
    }


    @Override
    public void showTipDialog(String tipDes) {
        dismissLoadingDialog();
        final  TipDialog failDia = new  TipDialog.Builder(this)
                .setTipWord(tipDes)
                .setIconType(TipDialog.Builder.ICON_TYPE_INFO)
                .create();
        failDia.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (isDestroyed()) return;
                failDia.dismiss();
            }
        },1200);
    }

    /**
     * This works like showErrorDialog but takes an optional follow-up action.
     */
    public void showError(String errorMsg, final Action doSuccess) {
        dismissLoadingDialog();
        final  TipDialog failDia = new  TipDialog.Builder(this)
                .setTipWord(errorMsg)
                .setIconType(TipDialog.Builder.ICON_TYPE_FAIL)
                .create();
        failDia.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (isDestroyed()) return;
                failDia.dismiss();
                // The action runs after the dialog is dismissed, even though this is an error
                // dialog; null means no follow-up. Neither happens once the activity is gone.
                if (doSuccess != null){
                   doSuccess.call();
                }
            }
        }, 1200);
    }

    @Override
    public void showSuccess(final Action doSuccess, String successMsg) {
        dismissLoadingDialog();
        final TipDialog mTjDialog = new TipDialog.Builder(this).setTipWord(successMsg).setIconType(TipDialog.Builder.ICON_TYPE_SUCCESS)
                .create();
        mTjDialog.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // Once the activity is gone, neither the dismiss nor the action runs.
                if (isDestroyed()) return;
                mTjDialog.dismiss();
                if (doSuccess != null){
                     doSuccess.call();
                }
            }
        },1200);
    }

    @Override
    public void showSuccess(String successMsg) {
        // A null action makes the success dialog only dismiss itself.
        showSuccess(null,successMsg);
    }


    /**
     * 添加订阅
     *
     * @param disposable Disposable
     */
    public void addDisposable(Disposable disposable) {
        // After unDisposable has disposed the composite, adding to it would dispose the new item
        // at once, so a fresh composite is created instead.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 释放订阅
     */
    public void unDisposable() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 获取资源
     */
    @Override
    public Resources getResources() {
        // Every resource lookup reapplies the conversion, so values read anywhere see the
        // design-size density.
        autoConverDensity();
        return super.getResources();}

    protected   void   autoConverDensity(){
        if (UIHelper.isScreenOriatationPortrait()){
            // super.getResources is used because the overridden getResources calls this method and
            // would recurse without end.
            AutoSizeCompat.autoConvertDensity(super.getResources(), 1536f, true);
        }else{
            AutoSizeCompat.autoConvertDensity(super.getResources(), 2048f, true);
        }
    }
}
