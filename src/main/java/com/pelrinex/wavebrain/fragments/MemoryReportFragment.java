/*
 * Shows one memory test report. newInstance stores the student, the test time, two score strings,
 * three memory measures and nineteen text pieces in the arguments bundle, and initWidget reads
 * them back under the same keys. The header views are filled as in the meditation report, and the
 * three measures drive three progress bars. The text pieces are joined into one summary with seven
 * of them underlined; those offsets come from piece lengths, so the join order and the span
 * arithmetic must change together.
 */
package com.pelrinex.wavebrain.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.DateUtil;
import boby.com.common.weight.BGAProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.home.ReportDescriptionActivity;
import com.pelrinex.wavebrain.baseImpl.BaseFragment;
import com.pelrinex.wavebrain.model.StudentModel;

import java.util.Calendar;

public class MemoryReportFragment extends BaseFragment {


    /**
     * Injected by MemoryReportFragment_ViewBinding when the layout is bound and set to null by its
     * unbind.
     */
    @BindView(R.id.progress1)
    BGAProgressBar progress1;
    @BindView(R.id.progress2)
    BGAProgressBar progress2;
    @BindView(R.id.progress3)
    BGAProgressBar progress3;
	@BindView(R.id.tv_summery)
    TextView tv_summery;
	@BindView(R.id.tv_testTieme)
    TextView tv_testTieme;
	@BindView(R.id.tv_testerName)
    TextView tv_testerName;
	@BindView(R.id.tv_age)
    TextView tv_age;
	@BindView(R.id.tv_sex)
    TextView tv_sex;
	@BindView(R.id.tv_testScore)
    TextView tv_testScore;
	@BindView(R.id.tv_attention)
    TextView tv_attention;
	@BindView(R.id.tv_medition)
    TextView tv_medition;
	@BindView(R.id.tv_changeScore)
    TextView tv_changeScore;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_memory_report;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * The singleStroke and memoryCapacity measures are stored as floats and doubleStroke as an
     * int, under the keys jiyi1 to jiyi3. The text pieces use their parameter names as keys.
     */
    public static MemoryReportFragment newInstance(StudentModel studentModel, String addTime, String attention, String medition, float singleStroke, float memoryCapacity, int doubleStroke,
                                                   String string1, String string2, String string3, String string4, String string5,
                                                   String string6, String string7, String string8, String string9, String string10,
                                                   String string11, String string12, String string13, String string14, String string15,
                                                   String string16, String string01, String string02, String string03) {
        MemoryReportFragment memoryFragment = new MemoryReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("student", studentModel);
        bundle.putString("addTime", addTime);
        bundle.putString("attentionScore", attention);
        bundle.putString("meditionScore", medition);
        bundle.putFloat("jiyi1", singleStroke);
        bundle.putFloat("jiyi2", memoryCapacity);
        bundle.putInt("jiyi3", doubleStroke);
        bundle.putString("string1", string1);
        bundle.putString("string2", string2);
        bundle.putString("string3", string3);
        bundle.putString("string4", string4);
        bundle.putString("string5", string5);
        bundle.putString("string6", string6);
        bundle.putString("string7", string7);
        bundle.putString("string8", string8);
        bundle.putString("string9", string9);
        bundle.putString("string10", string10);
        bundle.putString("string11", string11);
        bundle.putString("string12", string12);
        bundle.putString("string13", string13);
        bundle.putString("string14", string14);
        bundle.putString("string15", string15);
        bundle.putString("string16", string16);
        bundle.putString("string01", string01);
        bundle.putString("string02", string02);
        bundle.putString("string03", string03);
        memoryFragment.setArguments(bundle);
        return memoryFragment;
    }
    @OnClick(R.id.description)
    void description() {
        ReportDescriptionActivity.show(getContext());
    }
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The student parcel is read directly, so the bundle is expected to come from newInstance
        // with a student present.
        Bundle bundle = getArguments();
        StudentModel studentModel = bundle.getParcelable("student");
        String addTime = bundle.getString("addTime");
        tv_testTieme.setText(addTime);
        tv_testerName.setText(studentModel.getName());
        Calendar birthTime = DateUtil.str2Calendar(studentModel.getBirthTime(), "yyyy-MM-dd");
        tv_age.setText(DateUtil.getAge(birthTime) + "岁");
        tv_sex.setText(studentModel.getSex() == 0 ? "男" : "女");
        String attentionScore = bundle.getString("attentionScore");
        String meditionScore = bundle.getString("meditionScore");
        if (!TextUtils.isEmpty(attentionScore)){
            tv_attention.setText(attentionScore);
        }
        if (!TextUtils.isEmpty(meditionScore)){
            tv_medition.setText(meditionScore);
        }
        // The two float measures are scaled by 100 and truncated, so 0.756 becomes 75; missing
        // keys fall back to 0. progress2 shows its value with a percent sign, while the other two
        // bars show the bare number.
        int singleStroke = (int)(bundle.getFloat("jiyi1", 0) * 100);
        int memoryCapacity = (int)(bundle.getFloat("jiyi2", 0) * 100);
        int doubleStroke = bundle.getInt("jiyi3", 0);
        progress1.setProgress(singleStroke);
        progress1.setText("" +singleStroke);
        progress2.setProgress(memoryCapacity);
        progress2.setText(memoryCapacity+"%");
        progress3.setProgress(doubleStroke);
        progress3.setText("" +doubleStroke);
        // A "" default also replaces a null stored by newInstance. That keeps every length below
        // defined, and an absent piece just yields an empty span.
        String string1 = bundle.getString("string1", "");
        String string2 = bundle.getString("string2", "");
        String string3 = bundle.getString("string3", "");
        String string4 = bundle.getString("string4", "");
        String string5 = bundle.getString("string5", "");
        String string6 = bundle.getString("string6", "");
        String string7 = bundle.getString("string7", "");
        String string8 = bundle.getString("string8", "");
        String string9 = bundle.getString("string9", "");
        String string10 = bundle.getString("string10", "");
        String string11 = bundle.getString("string11", "");
        String string12 = bundle.getString("string12", "");
        String string13 = bundle.getString("string13", "");
        String string14 = bundle.getString("string14", "");
        String string15 = bundle.getString("string15", "");
        String string16= bundle.getString("string16", "");
        String string01 = bundle.getString("string01", "");
        String string02 = bundle.getString("string02", "");
        String string03 = bundle.getString("string03", "");

        // The pieces are joined in the order 1, 2, 3, 01, 02, 03, then 4 through 16, which differs
        // from the parameter order. Every span offset below follows this join order.
        String summary = string1 + string2+ string3 + string01+  string02 +string03 + string4 + string5 +
                string6 + string7 + string8 + string9 + string10 + string11 +
                string12 + string13 + string14+ string15 + string16;
        SpannableString stringSpan = new SpannableString(summary);

        // 为拼接文本中的各个数值片段加下划线
        int string1len = string1.length();
        // Each underline needs its own UnderlineSpan object, because setting the same span object
        // again moves it instead of adding a second range. This first span covers string2, which
        // starts right after string1: with a 2-character string1 and a 2-character string2 it
        // covers [2, 4).
        UnderlineSpan underlineSpan = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan, string1len, string1len+string2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int underlen=string1len+string2.length();

        // underlen marks the end of the last underlined piece. This span skips string3 and
        // string01 and covers string02.
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan1, underlen+string3.length()+string01.length(),
                underlen+string3.length()+string01.length()+string02.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // underlen now sits at the end of string02. This span skips string03 and string4 and
        // covers string5.
        underlen+=string3.length()+string01.length()+string02.length();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan2, underlen + string03.length() + string4.length(),
                underlen + string03.length() + string4.length()+string5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // After moving to the end of string5, this span skips string6 and covers string7.
        underlen+=string03.length()+string4.length()+ string5.length();
        UnderlineSpan underlineSpan3 = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan3, underlen + string6.length(),
                underlen + string6.length()+ string7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // underlen moves past string7, string8 and string9, so this span starts exactly at
        // string10.
        underlen+=string6.length()+ string7.length()+string8.length()+string9.length();
        UnderlineSpan underlineSpan4 = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan4, underlen,
                underlen + string10.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Moving past string10, string11 and string12 puts the start on string13.
        underlen+=string10.length()+string11.length()+string12.length();
        UnderlineSpan underlineSpan5 = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan5, underlen,
                underlen + string13.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Moving past string13, string14 and string15 puts the last span on string16, the final
        // piece of the summary.
        underlen+=string13.length()+string14.length()+string15.length();
        UnderlineSpan underlineSpan6 = new UnderlineSpan();
        stringSpan.setSpan(underlineSpan6, underlen,
                underlen + string16.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_summery.setText(stringSpan);
    }
}
