/*
 * Shows one student's training history as a paged list and opens a report for the row that is
 * tapped. initWidget wires the adapter, its load-more listener and the pull-to-refresh listener,
 * then starts an automatic refresh. Refreshing clears the shared list, resets pageIndex to 1 and
 * calls getData(); each load-more calls the same getData() for the next page. The value pageIndex
 * has when a response arrives decides whether the refresh spinner or the load-more footer is
 * finished. With an expired account only the first row is usable: the adapter greys the other
 * rows, and tapping one opens the recharge screen.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.JsonUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.HistoryItemBean;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.TrainningDetailsBean;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseActivity {

    /**
     * Page to request next. It is 1 for a refresh and goes up by one after each successful
     * response.
     */
    private int pageIndex = 1;
    @BindView(R.id.mRecyclerViw)
    RecyclerView mRecyclerViw;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private long studentId;
    /**
     * This same list object is handed to the adapter in initWidget and is changed in place by
     * refresh and paging, so each change here is followed by an adapter notify.
     */
    private List<HistoryItemBean> mHistoryItemBeans = new ArrayList<>();
    private Adapter mAdapter;

    /**
     * The student id travels as the "studentId" extra that initWidget reads back.
     */
    public static void show(Context context, long studentId) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; both requests are made directly from this activity.
        return null;
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing extra yields 0, which is then sent as the student id.
        studentId = getIntent().getLongExtra("studentId", 0);
        mAdapter = new Adapter(mHistoryItemBeans);
        mRecyclerViw.setAdapter(mAdapter);
        mRecyclerViw.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With an expired account, every row except position 0 opens recharge with request
                // code 99 instead of a report. onActivityResult redraws the list when that screen
                // returns RESULT_OK.
                if (Account.isExpireTime()&&position != 0) {
                    RechargeActivity.showForResult(HistoryListActivity.this, 99);
                    return;
                }
                HistoryItemBean historyItemBean =  mHistoryItemBeans.get(position);
                getData(historyItemBean.getId(),historyItemBean.getTrainingType());
            }
        });
        // Paging is driven by the adapter's load-more footer. The refresh layout's own load-more
        // is switched off below, so only one mechanism requests pages.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecyclerViw);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts the footer back into its loading state, so paging that was ended by
                // loadMoreEnd on the previous pass can run again after a refresh.
                mAdapter.notifyLoadMoreToLoading();
                mHistoryItemBeans.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }
        });
        // Fires the onRefresh listener above, which makes the first page request.
        smartRefreshLayout.autoRefresh();
    }

    void getData() {
        addDisposable(Api.getTrainingHistory(studentId, pageIndex).subscribeWith(new CommonSubscriber<Result<HistoryItemBean>>() {
            @Override
            public void onSuccess(Result<HistoryItemBean> historyItemBeanResult) {
                // Rows are always appended. For page 1 they land in the list that onRefresh just
                // cleared. A page without rows ends load-more.
                List<HistoryItemBean> list = historyItemBeanResult.getList();
                if (list != null)
                    mHistoryItemBeans.addAll(list);
                // For example, a first response with 20 rows stops the spinner, redraws the list
                // and moves pageIndex to 2, so the next load-more asks for page 2.
                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                    mAdapter.notifyDataSetChanged();
                } else if (list == null || list.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // This runs even when the page came back empty.
                pageIndex++;
            }

            @Override
            public void onError(String code, String message) {
                // pageIndex is not advanced on failure. A failed first page only stops the
                // spinner; a failed later page ends paging until the next refresh.
                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }));
    }

    /**
     * Loads one session's details and decodes three JSON arrays of integers: times, attention
     * trend and meditation trend. It then opens the report that matches the row's training type.
     */
    void getData(long id,String type) {
        showLoadingDialog("");
        addDisposable(Api.getTrainningDetails(id).subscribeWith(new CommonSubscriber<TrainningDetailsBean>() {
            @Override
            public void onSuccess(TrainningDetailsBean trainningDetailsBean) {
              List<Integer> timeSeries = JsonUtil.fromJson(trainningDetailsBean.getTimes(), new TypeToken<List<Integer>>() {
                }.getType());
                List<Integer> focusState = JsonUtil.fromJson(trainningDetailsBean.getAttentionTrend(), new TypeToken<List<Integer>>() {
                }.getType());
                List<Integer> relaxState = JsonUtil.fromJson(trainningDetailsBean.getMeditationTrend(), new TypeToken<List<Integer>>() {
                }.getType());
              // For the focus-training type, the arrays go straight into the report screen's
              // arguments.
              if ("专注力训练".equals(type)){
                  dismissLoadingDialog();
                  AttentionReportActivity.show(HistoryListActivity.this, (ArrayList<Integer>) timeSeries, (ArrayList<Integer>) focusState, (ArrayList<Integer>) relaxState,-1);
              }else if ("放松度训练".equals(type)){
                  DataHolder.getInstance().setData("times", timeSeries);
                  List<Integer> raws = JsonUtil.fromJson(trainningDetailsBean.getRaw(), new TypeToken<List<Integer>>() {
                  }.getType());
                  DataHolder.getInstance().setData("raws", raws);
                  DataHolder.getInstance().setData("meditions", relaxState);
                  dismissLoadingDialog();
                  MeditionReportActivity.show(HistoryListActivity.this,-1);
              }else {
                  dismissLoadingDialog();
              }
            }

            @Override
            public void onError(String code, String message) {
                showErrorDialog(message);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request code used by the row tap. Redrawing makes convert re-check the
        // expiry, so rows drop their greyed look after a successful recharge.
        if (requestCode == 99 && RESULT_OK == resultCode) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public class Adapter extends BaseQuickAdapter<HistoryItemBean, BaseViewHolder> {

        public Adapter(@Nullable List<HistoryItemBean> data) {
            super(R.layout.item_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryItemBean item) {
            // Every row except the first is greyed and gets the other arrow when the account has
            // expired. Otherwise each row shows the normal arrow, and each of the three known type
            // labels gets its own colour.
            if (helper.getLayoutPosition() != 0&&Account.isExpireTime()) {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.textSecond));
                helper.setImageResource(R.id.iv_turnTo,R.drawable.turnto);
            }else {
                helper.setImageResource(R.id.iv_turnTo,R.mipmap.icon_turnto_history);
                switch (item.getTrainingType()){
                    case "专注力训练":
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#f56a6a"));
                        break;
                    case "放松度训练":
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#2aaaff"));
                        break;
                    case "眨眼训练":
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#06c468"));
                        break;
                }
            }
            helper.setText(R.id.tv_name, item.getTrainingType());
            helper.setText(R.id.tv_time, item.getAddTime());
        }
    }

    @Override
    protected int getContentLayoutId() {
        // The screen's layout must contain mRecyclerViw, smartRefreshLayout and back, the views
        // the binding looks up.
        return R.layout.activity_reporthistory_list;
    }
}
