/*
 * Lets the user pick one student from a class and returns that student to the calling activity.
 * initData requests the class list, shows the first class's name and fetches its students into a
 * list that the RecyclerView adapter shares. The class picker popup is built from that same class
 * list, and picking a class reloads the students. While Account.isExpireTime() is true, only the
 * first student row and the first class can be chosen; other choices open RechargeActivity with
 * request code 99, and a successful return redraws the list.
 */
package com.pelrinex.wavebrain.activity.addStudent;

import android.app.Activity;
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
import java.util.Calendar;
import java.util.List;

public class SelectStudentActivity extends BaseActivity {
    @BindView(R.id.tv_className)
    TextView tv_className;
    @BindView(R.id.fl_title)
    View fl_title;
    @BindView(R.id.mRecyclerViw)
    RecyclerView mRecyclerViw;

    private MyAdapter mMyAdapter;
    /**
     * Shared by reference with mMyAdapter, so it is refilled in place rather than replaced.
     */
    private List<StudentModel> mStudentModels = new ArrayList<>();
    /**
     * Stays null until the first successful class request; showClass checks for null to decide
     * whether it must fetch first.
     */
    private List<ClassModel> classList;
    /**
     * Created when the popup first opens and reused for every later popup.
     */
    private SelectClassPopup.SelectClickListener mSelectClickListener;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_student;
    }

    /**
     * On a selection the chosen StudentModel comes back under the "data" extra with RESULT_OK.
     */
    public static void showForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, SelectStudentActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void initData() {
        mMyAdapter = new MyAdapter(mStudentModels);
        mRecyclerViw.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViw.setAdapter(mMyAdapter);
        mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With an expired account only position 0 can be chosen; any other row sends the
                // user to recharge instead of returning a result.
                if (Account.isExpireTime()&&position!=0){
                    RechargeActivity.showForResult(SelectStudentActivity.this,99);
                }else {
                    StudentModel item = mStudentModels.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Type 0 selects the first class as soon as the list arrives.
        getClassData(0);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.back)
    void back(){
        finish();
    }

    @OnClick(R.id.iv_showClass)
    void showClass() {
        // With no class list yet, it requests one with type 1; the success callback calls
        // showClass again, and by then the list is filled. If the request fails the list stays
        // null, and the next tap retries.
        if (classList == null) {
            getClassData(1);
            return;
        }
        if (mSelectClickListener == null) {
            mSelectClickListener = new SelectClassPopup.SelectClickListener() {
                @Override
                public void onSelect(ClassModel classItem, int position) {
                    // Applies the same expiry gate as the student list, so only the first class
                    // stays selectable.
                    if (position!=0&&Account.isExpireTime()){
                        RechargeActivity.showForResult(SelectStudentActivity.this,99);
                    }else {
                        tv_className.setText(classItem.getClassName());
                        getStudentList(classItem.getClassId());
                    }
                }
            };
        }
        // Anchors the popup to the title view and hands it the shared class list and listener.
        new XPopup.Builder(this)
                .atView(fl_title)
                .hasShadowBg(false) // 去掉半透明背景
                .asCustom(new SelectClassPopup(this, classList, mSelectClickListener))
                .show();

    }

    /**
     * 获取班级列表
     */
    public void getClassData(int type) {
        // The type argument chooses what happens after loading: 1 opens the class popup, 0 selects
        // the first class and loads its students, and any other value only refreshes the stored
        // list.
        addDisposable(Api.getClassList().subscribeWith(new CommonSubscriber<Result<ClassModel>>() {
            @Override
            public void onSuccess(Result<ClassModel> result) {
                List<ClassModel> classList = result.getList();
                // Filled in place so a list object already passed to a popup sees the new entries;
                // a null server list leaves it empty.
                if (SelectStudentActivity.this.classList == null) {
                    SelectStudentActivity.this.classList = new ArrayList<>();
                } else {
                    SelectStudentActivity.this.classList.clear();
                }
                if (classList != null) {
                    SelectStudentActivity.this.classList.addAll(classList);
                }
                dismissLoadingDialog();
                // With type 0 and no classes, the title and the student list are left unchanged.
                if (type == 1) {
                    //显示班级列表
                    showClass();
                } else if (type == 0 && SelectStudentActivity.this.classList.size() > 0) {
                    //默认选择第一个
                    ClassModel defaultModel = SelectStudentActivity.this.classList.get(0);
                    tv_className.setText(defaultModel.getClassName());
                    getStudentList(defaultModel.getClassId());
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                showErrorDialog(errMsg);
            }
        }));
    }
    public void getStudentList(long classid) {
        // The loading dialog is closed in onSuccess once the rows are refreshed.
        showLoadingDialog("");
        addDisposable(Api.listStudent(classid).subscribeWith(new CommonSubscriber<Result<StudentModel>>() {
            @Override
            public void onSuccess(Result<StudentModel> result) {
                List<StudentModel> list = result.getList();
                // Filled in place because the adapter holds this same list instance. A null server
                // list leaves it empty.
                mStudentModels.clear();
                if (list != null)
                    mStudentModels.addAll(list);
                // Redraws every row, which also reapplies the expiry coloring in convert.
                mMyAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                showErrorDialog(errMsg);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used for RechargeActivity above; after a successful recharge the
        // rows are redrawn, so convert reads the expiry state again and restores their normal
        // colors.
        if (requestCode==99&&resultCode==RESULT_OK){
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills one item_selectstudent row per StudentModel in the shared list.
     */
    public class MyAdapter extends BaseQuickAdapter<StudentModel, BaseViewHolder> {

        public MyAdapter(@Nullable List<StudentModel> data) {
            super(R.layout.item_selectstudent, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentModel item) {
            helper.setText(R.id.tv_name,item.getName());
            // When the account has expired, rows other than the first get the secondary text
            // color, matching the click gate in initData.
            if (Account.isExpireTime()&&helper.getLayoutPosition()!=0){
                helper.setTextColor(R.id.tv_name, SelectStudentActivity.this.context.getResources().getColor(R.color.textSecond));
                helper.setTextColor(R.id.tv_age,SelectStudentActivity.this.context.getResources().getColor(R.color.textSecond));
                helper.setTextColor(R.id.tv_className,SelectStudentActivity.this.context.getResources().getColor(R.color.textSecond));
                helper.setTextColor(R.id.tv_sex,SelectStudentActivity.this.context.getResources().getColor(R.color.textSecond));
            }else {
                helper.setTextColor(R.id.tv_name, Color.parseColor("#28a6fb"));
                helper.setTextColor(R.id.tv_age,Color.parseColor("#28a6fb"));
                helper.setTextColor(R.id.tv_className,Color.parseColor("#28a6fb"));
                // A sex value of 0 is shown in blue and any other value in red, matching the label
                // set below.
                helper.setTextColor(R.id.tv_sex,Color.parseColor(item.getSex() == 0 ? "#28a6fb"  :"#f56a6a" ));
            }
            // The age comes from the birth date string parsed with pattern yyyy-MM-dd, for example
            // 2015-06-01.
            Calendar brithCal = DateUtil.str2Calendar(item.getBirthTime(), "yyyy-MM-dd");
            helper.setText(R.id.tv_age,String.valueOf(DateUtil.getAge(brithCal)));
            helper.setText(R.id.tv_className,item.getClassName());
            // 0 maps to 男 (male) and every other value maps to 女 (female).
            helper.setText(R.id.tv_sex,item.getSex() == 0 ? "男"  : "女");

        }
    }
}
