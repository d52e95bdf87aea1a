/*
 * Robolectric end-to-end test of brain-wave detection. Headset streams start/samples.csv while the
 * test advances the main looper's clock, then it checks the dials, the nine live charts, the
 * report's scores and what the server kept from the upload. home registers and logs in through the
 * UI, with the expiry extended through Server in between. startCheck adds a student and starts the
 * first check, pass advances time, and dial reads DashboardView's private percent by reflection.
 * The After method switches the headset off after each test.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.home.HomeActivity;
import com.pelrinex.wavebrain.adapter.FixedPagerAdapter;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.start.Runner;
import com.pelrinex.wavebrain.view.DashboardView;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.headset.Headset;
import standin.server.Server;

/** Job 10: the brain-wave detection from Home, the headset stand-in streaming start/samples.csv. */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {
    /**
     * The asserts test membership only, because which sample is current at a given moment depends
     * on timing.
     */
    static final List<Integer> ATTENTIONS = Arrays.asList(58, 61, 63, 60, 57, 62);
    static final List<Integer> MEDITATIONS = Arrays.asList(45, 47, 44, 48, 46, 43);

    @After
    public void switchOff() {
        Headset.off();
    }

    /** Pairs the headset, registers the organisation, makes it paid (test code) and logs in: Home. */
    static Runner home(String org) throws Exception {
        // Pairing happens before the app is launched.
        Headset.pair("start/samples.csv");
        // tv_agreen is clicked twice, once before and once after opening registration.
        Runner r = new Runner().launch().waitSeconds(5).click("tv_agreen").click("tv_regist").click("tv_agreen")
                .type("et_name", org).type("et_password", "pw").type("et_passwordCheck", "pw")
                .type("et_emaill", "a@b.c").type("et_phone", "123").type("et_adress", "Road 1")
                .click("bt_login").waitSeconds(1.5);
        // The expiry moves 30 days ahead in seconds, 30 * 24 * 3600 = 2,592,000, between
        // registering and logging in.
        Server.start().organisation(org).expireTime = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        return r.type("et_orgName", org).type("et_password", "pw").click("bt_login").waitSeconds(1.5);
    }

    /** From Home: adds a student, "start detection", ready, start check (the 3 s countdown begins). */
    static Runner startCheck(Runner r) {
        // The 1.5 s wait lets the save finish before the reading screen's buttons are clicked.
        return r.click("addStudent").type("et_class", "Class 1").type("et_name", "Lily").type("et_age", "9")
                .type("et_factClass", "3").click("iv_famaleSelect").click("bt_startDetect").waitSeconds(1.5)
                .click("tv_ready").click("startCheck");
    }

    /** Lets the seconds pass on the app's clock a second at a time, 50 ms apart: a sample per 20 s or so. */
    static Runner pass(Runner r, int seconds) throws InterruptedException {
        // Each round moves the virtual clock one second and then sleeps 50 ms of real time, so 20
        // rounds take about one real second.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        return r.settle();
    }

    static int dial(Runner r, String id) throws Exception {
        // Reading the field directly gives the clamped value that setPercent stored.
        Field percent = DashboardView.class.getDeclaredField("percent");
        percent.setAccessible(true);
        return percent.getInt(r.view(id));
    }

    @Test
    public void bothChecksFollowTheSamplesAndTheReportShowsAndUploadsScoresComputedFromThem() throws Exception {
        Runner r = home("Detection School");
        r.click("brainWaveDetection");
        // With no student chosen, detection stays on Home and asks for one.
        assertTrue(r.activity() instanceof HomeActivity);
        assertTrue(r.texts().contains("请选择学员"));

        // After 2.5 s of the 3 s countdown the reading screen is still showing, and one more
        // second gets past it.
        startCheck(r.waitSeconds(1.5)).waitSeconds(2.5);
        assertTrue(r.activity() instanceof BrainWaveDetactionReadingActivity);
        pass(r.waitSeconds(1), 20);
        assertTrue(r.activity() instanceof AttentionDetationActivity);
        assertTrue(ATTENTIONS.contains(dial(r, "mAttentionProgress")));
        assertTrue(MEDITATIONS.contains(dial(r, "mMeditionProgress")));
        ViewPager charts = (ViewPager) r.view("mViewPager");
        // There are nine chart pages, and each must already hold entries.
        assertEquals(9, charts.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertTrue(((LineChart) charts.getChildAt(i)).getData().getDataSetByIndex(0).getEntryCount() > 0);
        }
        // Chart 0 plots attention, so each of its points must be a known attention value.
        for (Entry e : ((LineChart) charts.getChildAt(0)).getData().getDataSetByIndex(0).getEntries()) {
            assertTrue(ATTENTIONS.contains((int) e.getVal()));
        }

        // After 185 more seconds the attention check has ended and the reading screen offers the
        // next check.
        pass(r, 185);
        assertTrue(r.activity() instanceof BrainWaveDetactionReadingActivity);
        assertEquals("Start next check", ((TextView) r.view("startCheck")).getText().toString());
        // 3.5 s covers the countdown, then 20 s let samples arrive.
        pass(r.click("startCheck").waitSeconds(3.5), 20);
        assertTrue(r.activity() instanceof MedtionDetationActivity);
        for (Entry e : ((LineChart) ((ViewPager) r.view("mViewPager")).getChildAt(0)).getData()
                .getDataSetByIndex(0).getEntries()) {
            assertTrue(MEDITATIONS.contains((int) e.getVal()));
        }
        pass(r, 185).click("finishCheck");
        assertTrue(r.activity() instanceof DataReportActivity);

        ArrayList<Integer> atts = r.activity().getIntent().getIntegerArrayListExtra("atts");
        ArrayList<Integer> meds = r.activity().getIntent().getIntegerArrayListExtra("meds");
        // Each check kept at least five samples, every one of them from the known set.
        assertTrue(atts.size() >= 5 && ATTENTIONS.containsAll(atts));
        assertTrue(meds.size() >= 5 && MEDITATIONS.containsAll(meds));
        int samples = atts.size() + meds.size();
        // There is one delta per sample of either check.
        assertEquals(samples, r.activity().getIntent().getIntegerArrayListExtra("deltas").size());
        double sum = 0;
        for (int a : atts) {
            sum += a;
        }
        List<?> pages = ((FixedPagerAdapter<?>) ((ViewPager) r.view("mViewPager")).getAdapter()).getFragments();
        // The report has four pages, and page 0 holds the scores.
        assertEquals(4, pages.size());
        View attentionPage = ((Fragment) pages.get(0)).getView();
        // average 57..63: strength 4 stars, variance under 180: stability 5 stars, 4 * 15 + 5 * 5 = 85;
        // meditation average 43..48: 2 stars, 5 for stability, 2 * 15 + 5 * 5 = 55
        assertEquals("85", ((TextView) attentionPage.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("55", ((TextView) attentionPage.findViewById(R.id.tv_medition)).getText().toString());
        // The shown average is the attention mean truncated by the int cast, so 361 over 6 samples
        // shows 60.
        assertEquals(String.valueOf((int) (sum / atts.size())),
                ((TextView) attentionPage.findViewById(R.id.tv_average)).getText().toString());
        ((ViewPager) r.view("mViewPager")).setCurrentItem(2);
        // Selecting page 2 first lets its view be created before the chart is looked up.
        LineChart deltas = ((Fragment) pages.get(2)).getView().findViewById(R.id.mChart1);
        // The delta chart has one entry more than the samples, so 12 samples give 13 entries.
        assertEquals(samples + 1, deltas.getData().getDataSetByIndex(0).getEntryCount());

        // Asks the server directly for the first report stored for this student.
        long student = ((StudentModel) r.activity().getIntent().getParcelableExtra("student")).getId();
        URL first = new URL(System.getProperty("wavebrain.server") + "testReport/first?token=" + Account.token
                + "&studentId=" + student);
        JsonObject upload = new JsonParser().parse(new InputStreamReader(first.openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // The upload holds the same scores, and the trends are the lists' toString, such as "[58,
        // 61]".
        assertEquals(85, upload.get("attention").getAsInt());
        assertEquals(55, upload.get("meditation").getAsInt());
        assertEquals(atts.toString(), upload.get("attentionTrend").getAsString());
        assertEquals(meds.toString(), upload.get("meditationTrend").getAsString());
    }
}
