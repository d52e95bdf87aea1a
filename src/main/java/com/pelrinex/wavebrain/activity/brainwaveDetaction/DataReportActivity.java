/*
 * Shows a brain-wave test report as four swipeable pages (attention, relaxation, band trend and
 * memory) and can upload the session. show packs the student, an upload flag, a timestamp and ten
 * sample lists into the Intent; initWidget reads them back, drops zero samples from the attention
 * and relaxation lists, and scores each phase on the nonzero values only. The calls must run in a
 * fixed order: the two scoring methods set the averages and stars, getJiyi derives the memory
 * figures from them, and initViewPage calls getTip, which builds the memory fragment from those
 * fields before it is added as the last page.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.CollectionUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.adapter.FixedPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.fragments.AttentionReportFragment;
import com.pelrinex.wavebrain.fragments.BrainWaveTrendReportFragment;
import com.pelrinex.wavebrain.fragments.MeditionReportFragment;
import com.pelrinex.wavebrain.fragments.MemoryReportFragment;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.ScoreValue;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.unill.DistractedUtill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataReportActivity extends BaseActivity {
    @BindView(R.id.ll_indictor)
    LinearLayout ll_indictor;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private int currentIndex = 0;
    /**
     * One ImageView per child of ll_indictor; the array index matches the page position, and the
     * enabled dot marks the current page.
     */
    private ImageView[] indicators;
    private StudentModel student;
    private String addTime;
    /**
     * Raw per-sample values with zeros kept; they go unchanged to the fragments, getJiyi, getTip
     * and the upload.
     */
    private ArrayList<Integer> atts;
    private ArrayList<Integer> meds;
    /**
     * Nonzero subsets filled in initWidget; only these feed the average, variance, mode, median
     * and stars, so zero samples never lower a score.
     */
    private ArrayList<Integer> attsNo0 = new ArrayList<>();
    private ArrayList<Integer> medsNo0 = new ArrayList<>();
    /**
     * Band series that are only forwarded to the trend fragment and joined into the upload string.
     */
    private ArrayList<Integer> deltas;
    private ArrayList<Integer> thetas;
    private ArrayList<Integer> lowAlphas;
    private ArrayList<Integer> highAlphas;
    private ArrayList<Integer> lowBetes;
    private ArrayList<Integer> highBetes;
    private ArrayList<Integer> lowGammas;
    private ArrayList<Integer> highGammas;
    /**
     * 平均值 ，方差，中位数，众数
     */
    private double dAttAver;//专注
    /**
     * Both averages stay 0.0 when their phase has no nonzero samples, and getJiyi still reads
     * them, so such a phase counts as an average of 0.
     */
    private double dMdAver;//放松
    /**
     * Display strings stay empty until their phase is scored; the average and variance are shown
     * truncated to whole numbers.
     */
    private String attAver = "";
    private String attVar = "";
    private String attMode = "";
    private String attMedian = "";
    private String attReview1 = "";
    private String attReview2 = "";
    /**
     * Star 1 is the strength grade from the average and star 2 the stability grade from the
     * variance, each 1 to 5; both stay null until scored.
     */
    private Integer attStar1;
    private Integer attStar2;
    private String medAver = "";
    private String medVar = "";
    private String medMode = "";
    private String medMedian = "";
    private String medReview1 = "";
    private String medReview2 = "";
    private Integer medStar1;
    private Integer medStar2;
    /**
     * jiyi1 is a memory fraction from 0 to 0.95, jiyi2 the share of attention samples above 60,
     * and jiyi3 the largest low-to-high swing in attention.
     */
    private float jiyi1;
    private float jiyi2;
    private int jiyi3;
    /**
     * Built by getTip and still null before it runs; initViewPage must call getTip before adding
     * this to the page list.
     */
    MemoryReportFragment memoryReportFragment;

    public static void show(Context context, StudentModel student,
                            boolean isNeedUpload, String addTime, ArrayList<Integer> atts, ArrayList<Integer> meds, ArrayList<Integer> deltas,
                            ArrayList<Integer> thetas, ArrayList<Integer> lowAlphas, ArrayList<Integer> highAlphas, ArrayList<Integer> lowBetes,
                            ArrayList<Integer> highBetes, ArrayList<Integer> lowGammas, ArrayList<Integer> highGammas) {
        // The extra keys written here must match the ones initWidget reads back.
        Intent intent = new Intent(context, DataReportActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("isNeedUpload", isNeedUpload);
        intent.putExtra("addTime", addTime);
        intent.putIntegerArrayListExtra("atts", atts);
        intent.putIntegerArrayListExtra("meds", meds);
        intent.putIntegerArrayListExtra("deltas", deltas);
        intent.putIntegerArrayListExtra("thetas", thetas);
        intent.putIntegerArrayListExtra("lowAlphas", lowAlphas);
        intent.putIntegerArrayListExtra("highAlphas", highAlphas);
        intent.putIntegerArrayListExtra("lowBetes", lowBetes);
        intent.putIntegerArrayListExtra("highBetes", highBetes);
        intent.putIntegerArrayListExtra("lowGammas", lowGammas);
        intent.putIntegerArrayListExtra("highGammas", highGammas);
        context.startActivity(intent);

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_data_report;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        student = getIntent().getParcelableExtra("student");
        addTime = getIntent().getStringExtra("addTime");
        atts = getIntent().getIntegerArrayListExtra("atts");
        meds = getIntent().getIntegerArrayListExtra("meds");
        deltas = getIntent().getIntegerArrayListExtra("deltas");
        thetas = getIntent().getIntegerArrayListExtra("thetas");
        lowAlphas = getIntent().getIntegerArrayListExtra("lowAlphas");
        highAlphas = getIntent().getIntegerArrayListExtra("highAlphas");
        lowBetes = getIntent().getIntegerArrayListExtra("lowBetes");
        highBetes = getIntent().getIntegerArrayListExtra("highBetes");
        lowGammas = getIntent().getIntegerArrayListExtra("lowGammas");
        highGammas = getIntent().getIntegerArrayListExtra("highGammas");
        // A null list leaves its nonzero subset empty, and the matching scoring method then
        // returns without setting anything.
        if (atts != null) {
            for (Integer i : atts) {
                if (i != 0) {
                    attsNo0.add(i);
                }
            }
        }
        if (meds != null)
            for (Integer j : meds) {
                if (j != 0) {
                    medsNo0.add(j);
                }
            }
        // Scoring must come first because getJiyi reads both averages, and getJiyi must come
        // before initViewPage because getTip passes jiyi1 to jiyi3 on.
        getAttentionTestSore(attsNo0);
        getMeditionTestSore(medsNo0);
        getJiyi();
        initViewPage();
    }

    void initViewPage() {
        initDots();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("专注力报告");
        titles.add("放松度报告");
        titles.add("主要脑波走势");
        titles.add("记忆力");
        String starGrade = "";
        String heartStar = "";
        // A phase without nonzero samples has no stars and shows no composite.
        if (attStar1 != null) {
            // Strength weighs three times stability: attStar1 = 4 and attStar2 = 3 give 4 * 15 + 3
            // * 5 = 75.
            starGrade = (attStar1 * 15 + attStar2 * 5) + "";
        }
        if (medStar1 != null) {
            heartStar = (medStar1 * 15 + medStar2 * 5) + "";
        }
        // For the tip and the upload such a phase counts as 0 stars, below every band.
        if (attStar1 == null) attStar1 = attStar2 = 0;
        if (medStar1 == null) medStar1 = medStar2 = 0;
        getTip(starGrade, heartStar);
        fragments.add(AttentionReportFragment.newInstance(addTime, student, atts, starGrade, heartStar, attAver, attVar, attMode, attMedian, attReview1, attReview2));
        fragments.add(MeditionReportFragment.newInstance(addTime, student, meds, starGrade, heartStar, medAver, medVar, medMode, medMedian, medReview1, medReview2));
        fragments.add(BrainWaveTrendReportFragment.newInstance(addTime, student, starGrade, heartStar,
                deltas, thetas, lowAlphas, highAlphas, lowBetes, highBetes, lowGammas, highGammas));
        fragments.add(memoryReportFragment);
        FixedPagerAdapter fixedPagerAdapter = new FixedPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        mViewPager.setAdapter(fixedPagerAdapter);
        // A limit of 4 covers the other three pages, so no page is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Disables the previous dot before enabling the new one; the layout needs at least
                // one dot per page or the index runs past the array.
                indicators[currentIndex].setEnabled(false);
                currentIndex = position;
                indicators[currentIndex].setEnabled(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        boolean isNeedUpload = getIntent().getBooleanExtra("isNeedUpload", false);
        if (isNeedUpload) {
            // Each list prints as List.toString, so two bands of [1, 2] and [3] give "[1, 2]#[3]";
            // all eight band lists must be non-null when an upload is requested.
            String brainWaveStr = deltas.toString() + "#" + thetas.toString() + "#" + lowAlphas.toString() + "#" +
                    highAlphas.toString() + "#" + lowBetes.toString() + "#" + highBetes.toString() + "#" +
                    lowGammas.toString() + "#" + highGammas.toString();
            // The upload sends the same 20–100 composites as starGrade and heartStar, computed
            // directly from the star fields; a phase without samples sends 0.
            uploadData((attStar1 * 15 + attStar2 * 5), (medStar1 * 15 + medStar2 * 5), atts.toString(), meds.toString(), brainWaveStr,
                    "[]");
        }
    }

    /**
     * 初始化指示点
     */
    private void initDots() {
        // The dot count comes from the layout, not the page count, and at least one dot is needed
        // for the index 0 set below.
        indicators = new ImageView[ll_indictor.getChildCount()];
        for (int i = 0; i < ll_indictor.getChildCount(); i++) {
            indicators[i] = (ImageView) ll_indictor.getChildAt(i);
            indicators[i].setEnabled(false);
            indicators[i].setTag(i);// 设置每个点的tag属性
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(true);
    }

    void getMeditionTestSore(ArrayList<Integer> meds) {
        // An empty or null list leaves the stars null and the strings empty, which initViewPage
        // handles.
        if (meds == null || meds.size() == 0) return;
        dMdAver = CollectionUtil.getAverage(meds);
        // The variance is truncated toward zero before banding, so 149.9 falls in the under-150
        // band.
        int dMdVariance = (int) CollectionUtil.getVariance(meds, dMdAver);
        List<Integer> modearr = CollectionUtil.getMode(meds);
        Integer median = CollectionUtil.getMedian(meds);
        medAver = (int) dMdAver + "";
        medVar = dMdVariance + "";
        // When several values tie as the mode, the largest one is shown. Null means no value
        // repeats, and the mode stays empty.
        if (modearr != null && modearr.size() > 0) {
            medMode = Collections.max(modearr) + "";
        }
        if (median != null)
            medMedian = median + "";
        // Each band's upper bound is exclusive, but the last band takes the highest average, 100.
        if (dMdAver < 40) {
            medStar1 = 1;
            medReview1 = "放松强度很差，建议先放松情绪后再次检测。";
        } else if (dMdAver < 50) {
            medStar1 = 2;
            medReview1 = "放松强度较差，建议按老师指导进行放松训练，否则较容易发展成厌学。也请家长对学生要求不要过于严格，以免起到反效果。";
        } else if (dMdAver < 55) {
            medStar1 = 3;
            medReview1 = "放松强度一般，建议父母多带孩子到户外去，与大自然的亲密接触能够放松身心。心灵像一根琴弦，张弛有度才能奏出美妙乐章。放松的情绪能够让人更容易保持专注状态。";
        } else if (dMdAver < 65) {
            medStar1 = 4;
            medReview1 = "放松强度良好，建议做适当的放松训练来巩固当前状态。";
        } else if (dMdAver <= 100) {
            medStar1 = 5;
            medReview1 = "放松强度优秀，好状态要保持，积极的心态和健康的生活方式会让你拥有挑战一切困难的能力。";
        }
        // Stability runs opposite to strength: lower variance earns more stars, e.g. a variance of
        // 200 gives 4 stars.
        if (dMdVariance < 150) {
            medStar2 = 5;
            medReview2 = "放松稳定性优秀，你一定非常优秀！";
        } else if (dMdVariance < 230) {
            medStar2 = 4;
            medReview2 = "放松稳定性良好，很不错，适当的训练能够让你有更好表现。";
        } else if (dMdVariance < 340) {
            medStar2 = 3;
            medReview2 = "放松稳定性一般，建议适当的做一些冥想练习，长期效果一定会让今天的你感到惊喜。";
        } else if (dMdVariance < 500) {
            medStar2 = 2;
            medReview2 = "放松稳定性较差，紧张烦躁都很常见，不过你应该有更好的表现，多做练习来提高自己吧。";
        } else {
            medStar2 = 1;
            medReview2 = "放松稳定性很差，先休息一下吧。";
        }
    }

    void getAttentionTestSore(ArrayList<Integer> atts) {
        // Same empty-input rule as the relaxation scoring: nothing is set and the stars stay null.
        if (atts == null || atts.size() == 0) return;
        dAttAver = CollectionUtil.getAverage(atts);
        int dAttVariance = (int) CollectionUtil.getVariance(atts, dAttAver);
        List<Integer> attModearr = CollectionUtil.getMode(atts);
        Integer attMediann = CollectionUtil.getMedian(atts);
        attAver = (int) dAttAver + "";
        attVar = dAttVariance + "";
        if (attModearr != null && attModearr.size() > 0) {
            attMode = Collections.max(attModearr) + "";
        }
        if (attMediann != null)
            attMedian = attMediann + "";
        // Same rule as relaxation strength.
        if (dAttAver < 35) {
            attStar1 = 1;
            attReview1 = "专注强度很差，建议师长留意学生的日常言行举止，同时加强体育锻炼和生活关怀，也要养成良好的作息习惯。必要时在医疗机构进一步检查是否有多动症倾向。";
        } else if (dAttAver < 45) {
            attStar1 = 2;
            attReview1 = "专注强度较差，建议师长通过培养学生阅读，手工制作等兴趣爱好帮助学生找到正常发泄旺盛精力的方法，同时培养他们的耐性和注意力持久度。适当的体育锻炼和在专家指导下的专注力训练也会有不错效果。";
        } else if (dAttAver < 55) {
            attStar1 = 3;
            attReview1 = "专注强度一般，建议加强训练，还有很大的提升空间。提升专注是有技巧的，比如腹式呼吸，冥想训练都是不错的选择。同时也千万不要忽视体育锻炼和户外活动对人精神面貌的提升也有着重大意义。";
        } else if (dAttAver < 65) {
            attStar1 = 4;
            attReview1 = "专注强度良好，建议保持状态。你已经比大多数人表现优秀了，要保持哦。你现在可以试试让自己的专注力保持更久，比如试着慢慢延长学习时间，或者要求自己在短时间内保持更高的专注度。";
        } else if (dAttAver <= 100) {
            attStar1 = 5;
            attReview1 = "专注强度优秀，建议向大家分享你的专注秘诀，让朋友们都能像自己一样优秀会是一件快乐的事情，但是也不要因此而松懈，未来你还会面对很多挑战，需要你用惊人的专注力去攻克难关。";
        }
        // Attention uses wider variance bands than relaxation; a variance of 300 gives 3 stars
        // here and 3 there, but 400 gives 2 here and 2 there while 520 gives 2 here and 1 there.
        if (dAttVariance < 180) {
            attStar2 = 5;
            attReview2 = "专注稳定性优秀，你是怎么做到的？一定有什么秘诀，向周围惊讶不已的朋友们分享一下吧！";
        } else if (dAttVariance < 270) {
            attStar2 = 4;
            attReview2 = "专注稳定性良好，表现已经不错了，但是你一定还可以做得更好。不要让外部干扰和自己的情绪波动影响自己对当前事务的专注，老师会教你一些好方法的。";
        } else if (dAttVariance < 340) {
            attStar2 = 3;
            attReview2 = "专注稳定性一般，你是一个容易被新鲜事物吸引的乐天派，不过未来的生活会要求你在专注稳定上有更好的表现，挑战一下自己，没有不可能。";
        } else if (dAttVariance < 570) {
            attStar2 = 2;
            attReview2 = "专注稳定性较差，你需要收收心啦，你的表现应该引起了师长的注意，心猿意马可不行。";
        } else {
            attStar2 = 1;
            attReview2 = "专注稳定性很差，建议先稳定情绪再进行检测，如果表现仍然依旧建议咨询心理医生。";
        }
    }

    public void getJiyi() {
        // The relaxation average picks an offset added to 0.8 times the attention average, e.g.
        // attention 50 and relaxation 45 give 50 * 0.8 + 12 = 52. A relaxation average outside 0
        // to 100 matches no band and leaves jiyi at 0.
        double jiyi = 0;
        if (dMdAver >= 0 && dMdAver < 20) {
            jiyi = dAttAver * 0.8 + 0;
        } else if (dMdAver >= 20 && dMdAver < 40) {
            jiyi = dAttAver * 0.8 + 9;
        } else if (dMdAver >= 40 && dMdAver < 60) {
            jiyi = dAttAver * 0.8 + 12;
        } else if (dMdAver >= 60 && dMdAver < 80) {
            jiyi = dAttAver * 0.8 + 16;
        } else if (dMdAver >= 80 && dMdAver <= 100) {
            jiyi = dAttAver * 0.8 + 20;
        }
        if (jiyi > 95)
            jiyi = 95;
        // The cap at 95 keeps the fraction at or below 0.95; 52 becomes 0.52.
        jiyi1 = (float) jiyi / 100;
        List<Integer> attsFocus = new ArrayList<>();
        // Uses the raw list, zeros included in the denominator: [70, 0, 50, 80] gives 2 of 4, so
        // jiyi2 is 0.5.
        for (int i = 0; i < atts.size(); i++) {
            if (atts.get(i) > 60) {
                attsFocus.add(atts.get(i));
            }
        }
        jiyi2 = attsFocus.size() * 1.0f / atts.size();

        List<Integer> lows = new ArrayList<>();
        List<Integer> highs = new ArrayList<>();
        List<Integer> diff = new ArrayList<>();
        // Only interior samples are checked, so lists shorter than 3 give no extremes. A low is a
        // drop into a sample followed by no drop; a high is a rise or tie into it followed by a
        // drop. For [50, 40, 60, 30, 45] the lows are 40 and 30 and the high is 60.
        for (int i = 1; i < atts.size() - 1; i++) {
            if (atts.get(i) - atts.get(i - 1) < 0 && (atts.get(i + 1) - atts.get(i)) >= 0) {
                lows.add(atts.get(i));
            } else if (atts.get(i) - atts.get(i - 1) >= 0 && (atts.get(i + 1) - atts.get(i)) < 0) {
                highs.add(atts.get(i));
            }
        }
        // Lows and highs pair by index, and unmatched extras are dropped; the example above pairs
        // 40 with 60 for a single diff of 20.
        for (int i = 0; i < lows.size(); i++) {
            if (i < highs.size()) {
                diff.add(highs.get(i) - lows.get(i));
            }
        }
        jiyi3 = 0;
        if (diff.size() > 0) {
            jiyi3 = Collections.max(diff);
        }
        // With no diffs jiyi3 stays 0; otherwise it is the absolute value of the largest
        // high-minus-low difference.
        if (jiyi3 < 0)
            jiyi3 = -jiyi3;
    }

    /**
     * starGrade and heartStar are the attention and relaxation composites passed on to the memory
     * report. The this. references in the body read the Integer star grades.
     */
    void getTip(String starGrade, String heartStar) {
        String title = student.getName() + "同学大脑整体表现";
        String first = "";
        String second = "";
        String third = "";
        String fourth = "";
        String fifth = "";
        DistractedUtill distractedUtill = new DistractedUtill();
        int count = 0;
        // Every raw attention sample, zeros included, is fed through one DistractedUtill, and each
        // true return counts as one distraction.
        for (Integer i : atts) {
            if (distractedUtill.add(i)) {
                count++;
            }
        }
        String zoudaoCount = "     " + count + "     ";
        // Each of the four stars is 1 to 5 (0 for a phase without samples), so the sum is at most
        // 20; a sum below 4 matches no band.
        int sum = this.attStar1 + this.attStar2 + medStar1 + medStar2;
        String insufficientPrefix = "";
        String insufficientSuffix = "";
        if (sum >= 4 && sum <= 7) {
            first = "     弱     ";
            second = "  学生的身体健康状况和生活习惯是否正常，如有明显异常建议在医疗机构做进一步检查  ";
        } else if (sum >= 8 && sum <= 10) {
            first = "    稍弱    ";
            second = "  孩子的较差表现会受到家庭环境、教育方法等多方面的影响。请帮助学生养成良好的作息习惯、饮食习惯和锻炼习惯。良好的成长环境和专业的指导能够帮助孩子有更好的表现  ";
        } else if (sum >= 11 && sum <= 13) {
            first = "    中等    ";
            second = "  孩子表现非常均衡，也同样意味着还有一定的成长空间，坚持训练和健康的生活方式会逐步提升孩子的竞争力  ";
        } else if (sum >= 14 && sum <= 16) {
            first = "    稍强    ";
            second = "  孩子的表现已经很好了，不用再给孩子过多的压力，保持你对孩子的关爱，和持久的训练能够让孩子未来的优秀表现更持久稳定 ";
        } else if (sum >= 17 && sum <= 20) {
            first = "     强     ";
            second = "  孩子如此优秀一定让您非常骄傲，请向大家分享您的经验并鼓励孩子保持练习  ";
        }
        // All four at 3 or more leaves every weakness piece empty; otherwise at least one star is
        // below 3.
        if (this.attStar1 >= 3 && this.attStar2 >= 3 && medStar1 >= 3 && medStar2 >= 3) {
            third = "";
            fourth = "";
            fifth = "";
            insufficientSuffix = "";
            insufficientPrefix = "";
        } else {
            if (this.attStar1 < 3 && this.attStar2 < 3) {
                // When only one attention star is below 3, exactly one of the two checks below
                // matches, so the label names just that one.
                third = "  专注力强度、专注力稳定性  ";
            } else {
                if (this.attStar1 < 3) {
                    third = "    专注力强度    ";
                }
                if (this.attStar2 < 3) {
                    third = "    专注力稳定性    ";
                }
            }
            if (medStar1 < 3 && medStar2 < 3) {
                fourth = "  放松力强度、放松力稳定性  ";
            } else {
                if (medStar1 < 3) {
                    fourth = "    放松力强度    ";
                }
                if (medStar2 < 3) {
                    fourth = "    放松力稳定性    ";
                }
            }
            // The joining word is added only when both the attention and relaxation weakness
            // labels are present.
            if (!TextUtils.isEmpty(fourth) && !TextUtils.isEmpty(third)) {
                fifth = "  和  ";
            }
            insufficientSuffix = "  上，";
            insufficientPrefix = "主要不足在  ";
        }

        ScoreValue starList[] = new ScoreValue[]{new ScoreValue("    专注力强度    ", this.attStar1),
                new ScoreValue("    专注力稳定性    ", this.attStar2),
                new ScoreValue("    放松力强度    ", this.medStar1),
                new ScoreValue("    放松力稳定性    ", this.medStar2)};
        // Sorts the four grades by star in ascending order, so index 0 is the weakest. Stars att
        // 4, 2 and med 3, 5 end as attention stability, relaxation strength, attention strength,
        // relaxation stability.
        for (int i = 0; i < starList.length; i++) {
            for (int j = i + 1; j < starList.length; j++) {
                if (starList[i].star > starList[j].star) {
                    ScoreValue temp;
                    temp = starList[j];
                    starList[j] = starList[i];
                    starList[i] = temp;
                }
            }
        }
        String weakestName = starList[0].name;
        String secondWeakestName = starList[1].name;
        String alsoShowsPrefix = "同时数据还反应出  ";
        String problemSuffix = "  方面的问题，";
        String attentionPrefix = "家长和教师应当注意  ";
        String peerSuffix = "  于同龄人。";
        // The label strings are handed over in the order the fragment expects them, with the fixed
        // connecting phrases passed inline between them.
        memoryReportFragment = MemoryReportFragment.newInstance(student, addTime, starGrade, heartStar, jiyi1, jiyi2, jiyi3,
                title, first, peerSuffix, insufficientPrefix, third, fifth, fourth, insufficientSuffix, "应重点加强  ", weakestName,
                "  的训练。", alsoShowsPrefix, secondWeakestName, problemSuffix, attentionPrefix, second, "测试期间走神  ", zoudaoCount, "  次。");
    }

    public void uploadData(int attStar, int medStar, String atts, String meds, String brainWaveStr, String brainWaveData) {
        // The relaxation composite is passed before the attention composite here, the reverse of
        // this method's own parameter order; both success and error results are ignored.
        addDisposable(Api.upLoadReport(student.getId(), medStar, attStar, atts, meds, brainWaveStr, brainWaveData)
                .subscribeWith(new CommonSubscriber<Result>() {
                    @Override
                    public void onSuccess(Result res) {
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                }));
    }

    @OnClick(R.id.back)
    void back() {
        // Closing the activity is the only back action; nothing is saved first.
        finish();
    }


}
