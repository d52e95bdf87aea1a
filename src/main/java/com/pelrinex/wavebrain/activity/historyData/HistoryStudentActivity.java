/*
 * Lets the user pick a class and lists its students; tapping a student opens that student's
 * details. initData sets up the adapter and calls getClassData(0), which caches the classes in
 * classList and loads the first class's students. showClass opens a class popup anchored under the
 * title. If no classes are cached yet, it first fetches them with mode 1, and the fetch calls
 * showClass again. Choosing a class calls getStudentList, which replaces mStudentModels. With an
 * expired account, only the first class and the first student stay usable; other choices open the
 * recharge screen.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.DateUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.dialog.SelectClassPopup;
import com.pelrinex.wavebrain.model.ClassModel;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HistoryStudentActivity extends BaseActivity {

    @BindView(R.id.mRecyclerViw)
    RecyclerView mRecyclerViw;
    @BindView(R.id.fl_title)
    View fl_title;
    @BindView(R.id.tv_className)
    TextView tv_className;
    private List<StudentModel> mStudentModels = new ArrayList<>();
    private MyAdapter mMyAdapter;

    public static void show(Context context) {
        context.startActivity(new Intent(context, HistoryStudentActivity.class));
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_showClass)
    void showClass() {
        // The list is still null before the first fetch succeeds or after it fails. In that case
        // this fetches with mode 1, whose success reopens this method with the list filled.
        if (classList == null) {
            getClassData(1);
            return;
        }
        // The listener is built once and reused for every later popup.
        if (mSelectClickListener == null) {
            mSelectClickListener = new SelectClassPopup.SelectClickListener() {
                @Override
                public void onSelect(ClassModel classModel, int position) {
                    // When the account has expired, only popup position 0 can be selected.
                    if (position!=0&&Account.isExpireTime()) {
                        RechargeActivity.showForResult(HistoryStudentActivity.this,99);
                        return;
                    }
                    tv_className.setText(classModel.getClassName());
                    getStudentList(classModel.getClassId());
                }
            };
        }
        new XPopup.Builder(this)
                .atView(fl_title)
                .hasShadowBg(false)
                .asCustom(new SelectClassPopup(HistoryStudentActivity.this, classList, mSelectClickListener))
                .show();
    }

    @Override
    protected void initData() {
        mMyAdapter = new MyAdapter(mStudentModels);
        mRecyclerViw.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViw.setAdapter(mMyAdapter);
        mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same expiry rule applies to students: only the first row opens details; the
                // others go to recharge with code 99.
                if (Account.isExpireTime()&&position != 0) {
                    RechargeActivity.showForResult(HistoryStudentActivity.this, 99);
                    return;
                }
                StudentModel studentModel=mStudentModels.get(position);
                StudentDetailsActivity.show(HistoryStudentActivity.this,studentModel);
            }
        });
        getClassData(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redrawing after a successful recharge makes convert re-check the expiry and restore row
        // colours.
        if (requestCode == 99 && RESULT_OK == resultCode) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    public class MyAdapter extends BaseQuickAdapter<StudentModel, BaseViewHolder> {

        public MyAdapter(@Nullable List<StudentModel> data) {
            super(R.layout.item_selectstudent_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentModel item) {
            if (Account.isExpireTime()&&helper.getLayoutPosition() != 0) {
                helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.textSecond));
                helper.setTextColor(R.id.tv_age, context.getResources().getColor(R.color.textSecond));
                helper.setTextColor(R.id.tv_className, context.getResources().getColor(R.color.textSecond));
                helper.setTextColor(R.id.tv_sex, context.getResources().getColor(R.color.textSecond));
            }else {
                helper.setTextColor(R.id.tv_name, Color.parseColor("#28a6fb"));
                helper.setTextColor(R.id.tv_age, Color.parseColor("#28a6fb"));
                helper.setTextColor(R.id.tv_className, Color.parseColor("#28a6fb"));
                // A sex value of 0 is shown blue with the first label; any other value is red with
                // the second.
                helper.setTextColor(R.id.tv_sex, Color.parseColor(item.getSex() == 0?"#28a6fb":"#f56a6a"));

            }
            helper.setText(R.id.tv_name, item.getName());
            // Age comes from the birth date, parsed with the pattern yyyy-MM-dd.
            int age = DateUtil.getAge(DateUtil.str2Calendar(item.getBirthTime(), "yyyy-MM-dd"));
            helper.setText(R.id.tv_age, String.valueOf(age));
            helper.setText(R.id.tv_className, item.getClassName());
            helper.setText(R.id.tv_sex, item.getSex() == 0 ? "男" : "女");
        }
    }

    /**
     * It stays null until a class fetch succeeds, which tells "never loaded" apart from "loaded
     * but empty".
     */
    private List<ClassModel> classList;
    private SelectClassPopup.SelectClickListener mSelectClickListener;

    /**
     * A mode of 1 reopens the popup after loading. A mode of 0 selects the first class and loads
     * its students. Any other value only refreshes the cache.
     */
    public void getClassData(int mode) {
        addDisposable(Api.getClassList().subscribeWith(new CommonSubscriber<Result<ClassModel>>() {
            @Override
            public void onSuccess(Result<ClassModel> classModelResult) {
                List<ClassModel> list=classModelResult.getList();
                // An existing list is cleared and refilled rather than replaced, so the classList
                // reference stays the same.
                if (classList == null) {
                    classList = new ArrayList<>();
                } else {
                    classList.clear();
                }
                if (list != null)
                    classList.addAll(list);
                dismissLoadingDialog();
              if (mode==1){
                  showClass();
              }else if (mode==0&&classList.size()>0){
                  ClassModel classModel=classList.get(0);
                  tv_className.setText(classModel.getClassName());
                  getStudentList(classModel.getClassId());
              }
            }

            @Override
            public void onError(String code, String message) {
                showErrorDialog(message);
            }
        }));
    }

    /**
     * Shows a loading dialog and fetches the students of the given class.
     */
    public void getStudentList(long id) {
        showLoadingDialog("");
        addDisposable(Api.listStudent(id).subscribeWith(new CommonSubscriber<Result<StudentModel>>() {
            @Override
            public void onSuccess(Result<StudentModel> studentModelResult) {
                List<StudentModel> list = studentModelResult.getList();
                // Choosing a class replaces the whole student list rather than appending to it. A
                // null server list leaves it empty.
                mStudentModels.clear();
                if (list != null)
                    mStudentModels.addAll(list);
                mMyAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void onError(String code, String message) {
                showErrorDialog(message);
            }
        }));
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must provide the ids the binding looks up: tv_className, fl_title,
        // mRecyclerViw, back and iv_showClass.
        return R.layout.activity_select_student_history;
    }
}
