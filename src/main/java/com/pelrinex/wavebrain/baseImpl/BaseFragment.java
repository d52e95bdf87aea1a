/*
 * Base fragment for MVP screens. It reads its arguments in onAttach, creates the presenter in
 * onCreate and calls initData in onActivityCreated. The root view is inflated and bound once, kept
 * in mRoot and re-parented when the view is recreated. Lazy loading runs firstLoad once, the first
 * time the view exists and setUserVisibleHint(true) has been seen, triggered from either
 * setUserVisibleHint or onResume. The dialog and subscription helpers mirror BaseActivity's, but
 * without a destroyed check. BaseActivity asks onBackPressed first when the back key is pressed.
 */
package com.pelrinex.wavebrain.baseImpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.mvpbase.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract  class BaseFragment <P extends BasePresenter> extends Fragment implements BaseView {
    protected P presenter;
    /**
     * The root view outlives onDestroyView, so getContentLayoutId and initWidget run only on the
     * first onCreateView.
     */
    protected View mRoot;
    protected Unbinder mRootUnBinder;
    //上下文
    protected Context context;
    private TipDialog loadDialog;
    protected boolean mIsFirstInitData = true;
    private boolean isViewCreate = false;  //界面加载完成
    private boolean isViewVisible = false; //界面被用户可见
    private boolean isFirst = true;//是否被第一次调用
    private CompositeDisposable mCompositeDisposable;
    //逻辑是onAttach->onCreate->onCreateView->onActivityCreated->onResume

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // initArgs runs before the context field is set and gets null if no arguments were given.
        initArgs(bundle);
        this.context = context;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRoot == null){
            int layoutId = getContentLayoutId();
            // attachToRoot is false because the framework attaches the returned view to the
            // container itself.
            View root = inflater.inflate(layoutId,container,false);
            initWidget(root);
            mRoot = root;
        }else{
            //因为父view只能有一个子view,所以需要移除一下
            if (mRoot.getParent() != null){
                ((ViewGroup)mRoot.getParent()).removeView(mRoot);
            }
        }
        return mRoot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes onCreateView, so the presenter already exists when initWidget runs.
        presenter = initPresenter();//初始化Peserter

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Once this is set, a later setUserVisibleHint(true) triggers visibleToUser directly.
        isViewCreate = true;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        // A ViewPager may deliver the hint before the view exists; then only isViewVisible is
        // recorded, and onResume picks it up.
        if (isVisibleToUser && isViewCreate){
            visibleToUser();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isViewVisible starts false, so a fragment that never receives setUserVisibleHint(true)
        // never reaches firstLoad.
        if (isViewVisible){
            visibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    //因为这个Fragment是在ViewPage里面使用（不可见状态下不能更新界面和解析数据，
    // 当这个Fragment被用户所见的时，需要做数据解析和界面更新）
    //所以使用这个方法来做数据加载，只在第一次启动的时候回回调
    protected void visibleToUser(){
        // isFirst is never reset, so firstLoad runs at most once per fragment instance, even
        // across view recreations.
        if(isFirst){
            firstLoad();
            isFirst = false;
        }
    }
    protected void firstLoad(){

    }

    @Override
    public void onDestroyView() {

        // The presenter is detached here but the reference is kept, and onCreate does not run
        // again for a recreated view.
        if (presenter != null){
            //F层被销毁是p去detach
            presenter.detach();
        }
        // This stops visibility hints from triggering visibleToUser until onActivityCreated runs
        // again.
        isViewCreate = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are released only in onDestroy, so they survive a view being destroyed and
        // recreated.
        unDisposable();
    }

    /**
     * @param bundle
     */
    protected void initArgs(Bundle bundle){

    }


    @LayoutRes
    protected abstract  int getContentLayoutId();

    protected void initWidget(View root){
      // The binding targets the given root, and the Unbinder is stored in mRootUnBinder.
      mRootUnBinder = ButterKnife.bind(this, root);
    }

    protected void   initData(){

    }

    /**
     * 初始化Peserter
     * @return
     */
    public abstract  P initPresenter();
    /**
     * back键拦截
     *
     * @return true 拦截
     */
    public boolean onBackPressed() {
        // The default false lets BaseActivity go on to the next fragment or to the system back
        // handling.
        return false;
    }
    @Override
    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();

        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (loadDialog == null){
            loadDialog = new TipDialog.Builder(getContext()).setIconType(TipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();

        }else{
            loadDialog.setMessage(msg);

        }
        loadDialog.show();
    }

    @Override
    public void showTipDialog(String tipDes) {
        dismissLoadingDialog();
        final  TipDialog failDia = new  TipDialog.Builder(getContext())
                .setTipWord(tipDes)
                .setIconType(TipDialog.Builder.ICON_TYPE_INFO)
                .create();
        failDia.show();
        // The dialog closes after 1200 ms with no lifecycle check, and the Handler uses the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                failDia.dismiss();
            }
        },1200);
    }

    @Override
    public void showErrorDialog(String errorDes) {
        dismissLoadingDialog();
        final  TipDialog failDia = new  TipDialog.Builder(getContext())
                .setTipWord(errorDes)
                .setIconType(TipDialog.Builder.ICON_TYPE_FAIL)
                .create();
        failDia.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                failDia.dismiss();
            }
        },1200);
    }

    @Override
    public void showSuccess( final Action doSuccess,String successMsg) {
        dismissLoadingDialog();
        final TipDialog mTjDialog = new TipDialog.Builder(getContext()).setTipWord(successMsg).setIconType(TipDialog.Builder.ICON_TYPE_SUCCESS)
            .create();
        mTjDialog.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                mTjDialog.dismiss();
                // A null action means nothing follows the dismiss.
                if (doSuccess != null){
                    doSuccess.call();
                }
            }
        },1200);
    }

    @Override
    public void showSuccess(String successMsg) {
        showSuccess(null,successMsg);
    }

    /**
     * 添加订阅
     *
     * @param disposable Disposable
     */
    public void addDisposable(Disposable disposable) {
        // A disposed composite would dispose anything added to it, so a new one replaces it.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 释放订阅
     */
    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }



}
