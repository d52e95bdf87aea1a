/*
 * Shows one student's test reports in a centred popup, fetched in pages of 18. onCreate wires the
 * list. It then calls autoRefresh, which runs the refresh listener: that clears the list, resets
 * to page 1, and fetches. The adapter's load-more asks for later pages through the same getData.
 * mTestReportBeans, pageIndex and commonSubscriber are shared by refresh, load-more and the
 * response handlers. A tapped row hands the report's id to CallBack.
 */
package com.pelrinex.wavebrain.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.TestReportBean;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TestReportListPopup extends CenterPopupView {

    private long studentId;
    /**
     * The adapter is given this same list object, so additions and clear() here are what the list
     * shows.
     */
    private List<TestReportBean> mTestReportBeans = new ArrayList<>();
    private MyAdapter mMyAdapter;
    RecyclerView mRecyclerViw;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request, counting from 1; it advances only after a response whose data is
     * non-null.
     */
    private int pageIndex = 1;
    /**
     * The request in flight, kept so a refresh can dispose it and its late result is not appended
     * after the clear.
     */
    private CommonSubscriber<Result<List<TestReportBean>>> commonSubscriber;

    private CallBack mCallBack;

    public TestReportListPopup(@NonNull Context context, long studentId, CallBack callBack) {
        super(context);
        this.studentId = studentId;
        this.mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_testreportlist;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initData();
    }

    void initData() {
        mRecyclerViw = findViewById(R.id.mRecyclerViw);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TestReportListPopup.this.dismiss();
            }
        });

        // The adapter must exist before autoRefresh below, because the refresh path calls its
        // notify methods.
        mMyAdapter = new MyAdapter(mTestReportBeans);
        mRecyclerViw.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViw.setAdapter(mMyAdapter);
        mMyAdapter.setEnableLoadMore(true);
        // Load-more reuses getData with the current pageIndex, so it depends on the previous
        // success having advanced it.
        mMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecyclerViw);

        mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCallBack != null) {
                    mCallBack.onSelect(mTestReportBeans.get(position).getId());
                }

                Account.isExpireTime();
            }
        });


        // The refresh layout's own load-more is off; paging comes only from the adapter's
        // load-more.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pending load-more is dropped, and the list is cleared and pageIndex reset
                // before the request. That way only this response is handled, as page 1.
                if (commonSubscriber != null && !commonSubscriber.isDisposed()) {
                    commonSubscriber.dispose();
                }
                // Returns the adapter's load-more footer to its loading state, undoing an earlier
                // loadMoreEnd so paging can resume after the refresh.
                mMyAdapter.notifyLoadMoreToLoading();
                mTestReportBeans.clear();
                mMyAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }

        });
        // Triggers the refresh listener set just above, which issues the first page-1 request; the
        // listener must be set first.
        smartRefreshLayout.autoRefresh();
    }

    void getData() {
        // Page size is 18. For example, page 1 returns 18 reports, so the list holds 18 and
        // pageIndex becomes 2; the next load-more asks for page 2.
        commonSubscriber = Api.testReportList(studentId, pageIndex, 18)
                .subscribeWith(new CommonSubscriber<Result<List<TestReportBean>>>() {
                    @Override
                    public void onSuccess(Result<List<TestReportBean>> listResult) {
                        if (listResult.getData() != null) {
                            mTestReportBeans.addAll(listResult.getData());
                            // pageIndex == 1 marks a refresh response, which ends the pull
                            // animation and rebinds the whole list; later pages only complete
                            // load-more. A non-null but empty page still counts as data: pageIndex
                            // advances and load-more completes.
                            if (pageIndex == 1) {
                                smartRefreshLayout.finishRefresh();
                                mMyAdapter.notifyDataSetChanged();
                            } else {
                                mMyAdapter.loadMoreComplete();
                            }
                            // Advanced only after the items are stored, so the next load-more
                            // requests the following page.
                            pageIndex++;
                        } else {
                            if (pageIndex == 1) {
                                smartRefreshLayout.finishRefresh();
                                mMyAdapter.notifyDataSetChanged();
                            } else {
                                mMyAdapter.loadMoreEnd();
                            }
                        }

                        // Each request handles one response, then disposes itself.
                        if (commonSubscriber != null && !commonSubscriber.isDisposed()) {
                            commonSubscriber.dispose();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // A failed page leaves pageIndex unchanged; on page 2 or later,
                        // loadMoreEnd stops further load-more until a refresh.
                        if (pageIndex == 1) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            mMyAdapter.loadMoreEnd();
                        }

                        if (commonSubscriber != null && !commonSubscriber.isDisposed()) {
                            commonSubscriber.dispose();
                        }
                    }
                });
    }


    public class MyAdapter extends BaseQuickAdapter<TestReportBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<TestReportBean> data) {
            super(R.layout.item_testreport, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestReportBean reportInfo) {
            helper.setText(R.id.tv_name, reportInfo.getName());
            helper.setText(R.id.tv_time, reportInfo.getTime());
            // Concatenating with "" passes text; a bare int would go to the overload that treats
            // it as a string resource id.
            helper.setText(R.id.tv_att, reportInfo.getAttention() + "");
            helper.setText(R.id.tv_med, reportInfo.getMeditation() + "");
        }
    }

    public interface CallBack{
        public void onSelect(long id);
    }
}
