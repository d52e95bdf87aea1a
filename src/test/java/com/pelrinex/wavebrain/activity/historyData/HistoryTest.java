/*
 * Builds each case by registering an organisation through Api, logging in through the UI with
 * Runner, and storing students, detections and trainings with the app's own Api calls. Those calls
 * go through call, which runs the main looper until the Flowable answers. The trend and bands
 * helpers give predictable sample values, and line reads them back from the MPAndroidChart
 * LineCharts for comparison. The photo test plays the camera, gallery and crop apps itself: answer
 * hands their results to the current screen, crop copies bytes to the requested output, and photo
 * downloads what the server stored for the student.
 */
package com.pelrinex.wavebrain.activity.historyData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.brainwaveDetaction.DataReportActivity;
import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.pelrinex.wavebrain.fragments.BrainWaveTrendReportFragment;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentDetailsResult;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.start.Runner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Server;

/**
 * Jobs 11-14: classes and students, a student's details, the photo change, past detection reports
 * and the training history. Detections and trainings are stored through the app's own upload
 * calls, in the form DataReportActivity, AttentionReportActivity and MeditionReportActivity send.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /** Level times of an attention training: 10+8+8+8+8+8 = 50 points, 6 of 9 levels. */
    private static final String FOCUS_TIMES = "[3, 5, 7, 9, 10, 14, 0, 0, 0]";
    /** Stage times of a meditation training: 8+8+8+8+6+8+8+8 = 62 points, 8 flowers. */
    private static final String RELAX_TIMES = "[4, 6, 8, 9, 11, 14, 17, 20, 0]";

    /** Home after logging in through the app; only test code makes the organisation paid. */
    private static Runner home(String org, boolean paid) {
        // The server must be running before register, which blocks until its first answer arrives.
        Server.start();
        Api.getInstance().register(org, "secret", "device", "o@example.com", "Street 1", "123").blockingFirst();
        if (paid) {
            // Paid means an expiry 30 days ahead in epoch seconds, that is now/1000 + 30 * 86400
            // (2,592,000 s); an unpaid organisation keeps whatever expiry registration gave it,
            // and the expired-organisation test relies on that.
            Server.start().organisation(org).expireTime = System.currentTimeMillis() / 1000 + 30 * 86400;
        }
        // Taps the agreement, fills the login form, and gives Home 1.5 seconds of runner time to
        // appear.
        return new Runner().launch().waitSeconds(5).click("tv_agreen")
                .type("et_orgName", org).type("et_password", "secret").click("bt_login").waitSeconds(1.5);
    }

    /** The answer of one of the app's Api calls (delivered on the main looper); it must succeed. */
    private static <T extends Result> T call(Flowable<T> flowable) {
        TestSubscriber<T> answer = flowable.test();
        // The answer is delivered on the main looper, which the test thread must run itself, so
        // this idles it and sleeps 10 ms, up to 500 times (about five seconds).
        for (int i = 0; i < 500 && answer.valueCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // With no answer in time, values() is empty and get(0) throws, which fails the test.
        T result = answer.values().get(0);
        // When the call did not succeed, the server's message becomes the assertion text.
        assertTrue(result.getMsg(), result.isSucceed());
        return result;
    }

    /** Adds a student born 2010-01-01 to the class of that name (made when new). */
    private static long student(String className, String name) {
        // 1262304000 is 2010-01-01 in epoch seconds; the details test turns it into an age of the
        // current year minus 2010.
        return call(Api.addStudent(className, 0, name, "三年级", 1, 1262304000L)).getStudentId();
    }

    /** n samples as the screens write a list, "[a, b, ...]": base + 0..22, repeating. */
    private static String trend(int n, int base) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Because 7 and 23 share no factor, the offsets take every value from 0 to 22 once in
            // each run of 23 samples: i = 0, 1, 2, 3, 4 give base + 0, 7, 14, 21, 5.
            list.add(base + (i * 7) % 23);
        }
        return list.toString();
    }

    /** The eight band trends '#'-joined, band k (from 0) around 10 * (k + 1). */
    private static String bands() {
        // Band 0 starts at 10 and band 7 at 80, and every band uses the same offsets; the
        // delta-share calculation in the report test depends on this.
        StringBuilder joined = new StringBuilder(trend(180, 10));
        for (int k = 1; k < 8; k++) {
            joined.append('#').append(trend(180, 10 * (k + 1)));
        }
        return joined.toString();
    }

    /**
     * A 3-minute detection as DataReportActivity uploads it; the scores are the composites its
     * trends give (stars * 15 + stability stars * 5): base 30 gives 55, 40 gives 70, 50 gives 85,
     * 60 gives 100. Api.upLoadReport takes meditation before attention.
     */
    private static void detection(long id, int attention, int meditation, int attentionBase, int meditationBase) {
        call(Api.upLoadReport(id, meditation, attention, trend(180, attentionBase), trend(180, meditationBase),
                bands(), "[]"));
    }

    private static void focusTraining(long id) {
        // The history test expects mChart1 to show the base-45 trend and mChart2 the base-35
        // trend, so the two charts can be told apart.
        call(Api.uploadAttention(id, 50, FOCUS_TIMES, trend(180, 45), trend(180, 35), trend(180, 45)));
    }

    private static void relaxTraining(long id) {
        // The last trend, base -11, runs from -11 to 11; the history test expects it on mChart1 of
        // the meditation report and the base-55 trend on mChart2.
        call(Api.uploadMedition(id, 62, RELAX_TIMES, trend(180, 55), trend(180, 55), trend(180, -11)));
    }

    private static StudentDetailsResult detail(long id) {
        return call(Api.getStudentDetail(id));
    }

    private static String text(Runner runner, String id) {
        return ((TextView) runner.view(id)).getText().toString();
    }

    /** The values of one line of a chart, as text, for comparing with an uploaded trend. */
    private static String line(View chart, int set) {
        List<Integer> values = new ArrayList<>();
        // Entries hold floats; casting to int gives back the uploaded integers, and List.toString
        // gives the same "[a, b, ...]" form that trend builds.
        for (Entry entry : ((LineChart) chart).getData().getDataSetByIndex(set).getEntries()) {
            values.add((int) entry.getVal());
        }
        return values.toString();
    }

    @Test
    public void historyShowsClassesAndStudentsAndTheDetailsShowBestScoresAndTrends() {
        Runner runner = home("Org H1", true);
        long amy = student("Class 1", "Amy");
        student("Class 2", "Ben");
        // Amy gets two detections (attention 85 then 55, meditation 70 then 100) and one focus
        // training, so her best scores are 85 and 100.
        detection(amy, 85, 70, 50, 40);
        detection(amy, 55, 100, 30, 60);
        focusTraining(amy);

        runner.click("historySore");
        assertEquals("Class 1", text(runner, "tv_className"));
        assertEquals("Amy", text(runner, "tv_name"));
        // Opens the class chooser and picks its second row, Class 2, whose only student is Ben.
        runner.click("iv_showClass").row(1, "mRecyclerViw");
        assertEquals("Class 2", text(runner, "tv_className"));
        assertEquals("Ben", text(runner, "tv_name"));
        // Picks Class 1 again, then its first student, which opens the details screen.
        runner.click("iv_showClass").row(0, "mRecyclerViw").row(0, "mRecyclerViw");

        assertTrue(runner.activity() instanceof StudentDetailsActivity);
        assertEquals("Amy", text(runner, "tv_name"));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2010) + "岁", text(runner, "tv_age"));
        assertEquals("三年级", text(runner, "tv_grade"));
        assertEquals("Class 1", text(runner, "studentClass"));
        assertEquals("85分", text(runner, "tv_attentBestScore"));
        assertEquals("100分", text(runner, "tv_mediotionBestScore"));
        // The expected attention line starts with 0, then the two detection scores in upload
        // order, then 50, the score the focus training uploaded; the meditation line below has no
        // training point.
        assertEquals("[0, 85, 55, 50]", line(runner.view("chart_Delta"), 0));
        assertEquals("[0, 70, 100]", line(runner.view("chart_Delta"), 1));
    }

    @Test
    public void anExpiredOrganisationOpensOnlyTheFirstClassStudentAndTrainingTheOthersLeadToRecharge() {
        // Not paid, so the organisation counts as expired.
        Runner runner = home("Org H2", false);
        long amy = student("Class 1", "Amy");
        student("Class 1", "Ann");
        student("Class 2", "Ben");
        focusTraining(amy);
        relaxTraining(amy);

        // In the expired organisation only the first row of each list opens; the second student,
        // the second class and the second training row all lead to RechargeActivity.
        runner.click("historySore").row(1, "mRecyclerViw");
        assertTrue(runner.activity() instanceof RechargeActivity);
        runner.back().click("iv_showClass").row(1, "mRecyclerViw");
        assertTrue(runner.activity() instanceof RechargeActivity);
        runner.back();
        assertEquals("Class 1", text(runner, "tv_className"));
        // In the training history the newest upload, the meditation training, is row 0 and opens;
        // row 1, the attention training, does not.
        runner.row(0, "mRecyclerViw").click("historySore").row(1, "mRecyclerViw");
        assertTrue(runner.activity() instanceof RechargeActivity);
        runner.back().row(0, "mRecyclerViw");
        assertTrue(runner.activity() instanceof MeditionReportActivity);
    }

    @Test
    public void aPhotoFromTheCameraOrTheGalleryIsCroppedAndUploadedACancelledCropUploadsNothing() throws Exception {
        Runner runner = home("Org H3", true);
        long amy = student("Class 1", "Amy");
        // Granting these permissions up front lets the photo flow go straight to the camera or
        // gallery intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        runner.click("historySore").row(0, "mRecyclerViw").click("iv_avatar").click("ll_takephoto");

        // the screen is made anew while the camera and while the crop app are open
        Intent camera = shadowOf(runner.activity()).peekNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] shot = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // Plays the camera by writing the shot to the output the app asked for, so the crop step
        // has a file to read.
        Files.write(file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), shot);
        // The camera result goes to a freshly recreated screen, and the crop request that screen
        // starts is captured before the screen is recreated again for the crop result.
        Intent cropping = answer(runner.recreate(), camera, Activity.RESULT_OK, null);
        runner.recreate();
        crop(runner, cropping, Activity.RESULT_OK);
        assertTrue(runner.texts().contains("上传头像成功"));
        assertArrayEquals(shot, photo(amy));

        // A gallery pick is played by handing back a file: URI that points to a file in the cache
        // directory.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6};
        Files.write(picked.toPath(), picture);
        runner.waitSeconds(1.5).click("iv_avatar").click("ll_select_photo");
        Intent pick = shadowOf(runner.activity()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        crop(runner, answer(runner, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))),
                Activity.RESULT_OK);
        assertArrayEquals(picture, photo(amy));

        runner.waitSeconds(1.5).click("iv_avatar").click("ll_takephoto");
        camera = shadowOf(runner.activity()).peekNextStartedActivity();
        // A cancelled crop writes no output, so the stored photo must still be the gallery picture
        // and no success text may show.
        crop(runner, answer(runner, camera, Activity.RESULT_OK, null), Activity.RESULT_CANCELED);
        assertFalse(runner.texts().contains("上传头像成功"));
        assertArrayEquals(picture, photo(amy));
    }

    @Test
    public void theReportListOpensAPastReportWithItsUploadedTrendsAndDoesNotUploadAgain() {
        Runner runner = home("Org H4", true);
        long amy = student("Class 1", "Amy");
        detection(amy, 85, 70, 50, 40);
        detection(amy, 55, 100, 30, 60);
        runner.click("historySore").row(0, "mRecyclerViw").click("getFirstReport");
        // The list is newest first: the 55/100 detection comes before the 85/70 one, and each row
        // shows a name, a date-time and the two scores.
        assertTrue(runner.texts(), runner.texts().matches(
                "(?s).*Meditation \\| Amy \\| [-0-9: ]+ \\| 55 \\| 100 \\| Amy \\| [-0-9: ]+ \\| 85 \\| 70].*"));
        // Row 1 is the older detection, with attention 85 and meditation 70.
        runner.row(1, "mRecyclerViw");
        DataReportActivity report = (DataReportActivity) runner.activity();
        assertTrue(runner.texts().contains("Attention: | 85 | Meditation: | 70"));
        // The report's attention chart is expected to begin with an extra 0 entry before the
        // uploaded trend; substring(1) drops trend's opening bracket so the 0 can be spliced in.
        assertEquals("[0, " + trend(180, 50).substring(1), line(report.findViewById(R.id.mChart), 0));
        ((ViewPager) runner.view("mViewPager")).setCurrentItem(2);
        // Page 2 of the pager holds BrainWaveTrendReportFragment; settle lets it build its view
        // before the fragments are searched.
        runner.settle();
        View bandPage = null;
        for (Fragment fragment : report.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BrainWaveTrendReportFragment) {
                bandPage = fragment.getView();
            }
        }
        // The expected delta line is a leading 0, then for each sample band 0's share of the
        // eight-band sum, in percent and truncated. At i = 0 the bands are 10 to 80, the sum is
        // 360 and the share is 10/360*100 = 2.77, giving 2. At i = 1 every band gains 7, the sum
        // is 416 and the share is 17/416*100 = 4.08, giving 4.
        List<Integer> deltaShares = new ArrayList<>();
        deltaShares.add(0);
        for (int i = 0; i < 180; i++) {
            int sum = 0;
            for (int k = 0; k < 8; k++) {
                sum += 10 * (k + 1) + (i * 7) % 23;
            }
            deltaShares.add((int) ((10 + (i * 7) % 23) * 1.0f / sum * 100.0f));
        }
        assertEquals(deltaShares.toString(), line(bandPage.findViewById(R.id.mChart1), 0));
        runner.waitSeconds(1);
        // Still two attention scores after a second, so opening a past report did not upload it
        // again.
        assertEquals(2, detail(amy).getScores().getAttentionScores().size());
    }

    @Test
    public void theReportListPagesByEighteenUntilThePageWithoutDataAndARefreshStartsAgainFromTheNewest() {
        Runner runner = home("Org H5", true);
        long amy = student("Class 1", "Amy");
        // Attention scores are 20 + 5 * (i % 16), at most 95, so the later detection scoring 100
        // is recognisable at the top of the list.
        for (int i = 0; i < 19; i++) {
            detection(amy, 20 + 5 * (i % 16), 70, 50, 40);
        }
        runner.click("historySore").row(0, "mRecyclerViw").click("getFirstReport");
        RecyclerView list = (RecyclerView) runner.view("mRecyclerViw");
        // The 19 reports come in pages of 18: the first page shows 18, the second adds 1, and the
        // third is empty, leaving 19.
        assertEquals(18, list.getAdapter().getItemCount());
        toEnd(runner, list);
        assertEquals(19, list.getAdapter().getItemCount());
        toEnd(runner, list);
        assertEquals(19, list.getAdapter().getItemCount());

        // This makes a 20th and newest report; the refresh must reload from the first page with it
        // at row 0, and two scrolls to the end then reach all 20.
        detection(amy, 100, 100, 60, 60);
        list.scrollToPosition(0);
        runner.waitSeconds(0.2);
        pull(runner.view("smartRefreshLayout"));
        runner.settle();
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("100", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_att))
                .getText().toString());
        toEnd(runner, list);
        toEnd(runner, list);
        assertEquals(20, list.getAdapter().getItemCount());

        // a refresh while the next page is on its way shows only the refresh's first page
        list.scrollToPosition(0);
        runner.waitSeconds(0.2);
        pull(runner.view("smartRefreshLayout"));
        runner.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ((SmartRefreshLayout) runner.view("smartRefreshLayout")).autoRefresh();
        runner.waitSeconds(0.5);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("100", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_att))
                .getText().toString());
    }

    @Test
    public void reportsWithoutSamplesInAPhaseWithFullScoresOrWithoutRepeatsOrBandsOpen() {
        Runner runner = home("Org H8", true);
        long amy = student("Class 1", "Amy");
        // Replacing every number with 0 keeps 180 entries in list form; replacing each "0" with
        // "100" then yields 180 hundreds.
        String zeros = trend(180, 0).replaceAll("\\d+", "0");
        String hundreds = zeros.replace("0", "100");
        // Arguments go meditation first: this report has meditation 0 over zeros, attention 100
        // over a flat 100 trend, and an empty band string.
        call(Api.upLoadReport(amy, 0, 100, hundreds, zeros, "", "[]"));
        // The reverse of the previous report: meditation 100 over hundreds and attention 0 over
        // zeros, this time with bands.
        call(Api.upLoadReport(amy, 100, 0, zeros, hundreds, bands(), "[]"));
        // Only three samples per trend, with both scores 85.
        call(Api.upLoadReport(amy, 85, 85, "[40, 50, 60]", "[45, 55, 65]", bands(), "[]"));
        runner.click("historySore").row(0, "mRecyclerViw").click("getFirstReport");

        // Row 0 is the newest, so row 2 is the first upload; its band page is then opened as well.
        runner.row(2, "mRecyclerViw");
        assertTrue(runner.texts(), runner.texts().contains("Attention: | 100 | Meditation:"));
        ((ViewPager) runner.view("mViewPager")).setCurrentItem(2);
        runner.settle().back().click("getFirstReport").row(1, "mRecyclerViw");
        assertTrue(runner.texts(), runner.texts().contains("Meditation: | 100 | "));
        runner.back().click("getFirstReport").row(0, "mRecyclerViw");
        assertTrue(runner.activity() instanceof DataReportActivity);
    }

    private static void toEnd(Runner runner, RecyclerView list) {
        // Scrolling to the last row makes the list ask for its next page, and the 0.2-second wait
        // lets the answer arrive.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.waitSeconds(0.2);
    }

    /** A finger dragging the list down by 400 px and letting go. */
    private static void pull(View layout) {
        // All events share one down time. The moves go from y 100 to y 450 in 50 px steps, each
        // stamped y ms after the down, and the up comes at 500 ms at y 450.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 450; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    @Test
    public void trainingHistoryOpensTheMeditationAndTheAttentionTrainingForViewingOnly() {
        Runner runner = home("Org H6", true);
        long amy = student("Class 1", "Amy");
        focusTraining(amy);
        relaxTraining(amy);
        runner.click("historySore").row(0, "mRecyclerViw").click("historySore");
        assertTrue(runner.activity() instanceof HistoryListActivity);

        // Row 0 is the meditation training, which was uploaded last.
        runner.row(0, "mRecyclerViw");
        assertTrue(runner.activity() instanceof MeditionReportActivity);
        // Eight flowers, matching the eight nonzero stage times in RELAX_TIMES.
        assertEquals("8朵", text(runner, "tv_meditionScore"));
        assertEquals(trend(180, -11), line(runner.view("mChart1"), 0));
        assertEquals(trend(180, 55), line(runner.view("mChart2"), 0));

        runner.back().row(1, "mRecyclerViw");
        assertTrue(runner.activity() instanceof AttentionReportActivity);
        assertEquals("专注力训练—总分50分", text(runner, "totalScore"));
        assertEquals("6/9关", text(runner, "tv_gamePassNum"));
        // level 1 scores the full 10: its bar is 140dp high in landscape, well within the screen
        float density = runner.activity().getResources().getDisplayMetrics().density;
        // A full level-1 score is expected to give a 140dp bar, which is converted to pixels with
        // the screen density and rounded.
        assertEquals(Math.round(140 * density), runner.view("score1").getLayoutParams().height);
        assertEquals(trend(180, 45), line(runner.view("mChart1"), 0));
        assertEquals(trend(180, 35), line(runner.view("mChart2"), 0));
        runner.waitSeconds(1);
        assertEquals(2, detail(amy).getStudent().getStudyProgress());
    }

    @Test
    public void trainingHistoryPagesUntilAPageWithoutRowsAndThenAsksForNoMore() {
        Runner runner = home("Org H7", true);
        long amy = student("Class 1", "Amy");
        // 19 trainings: 18 arrive on the first page, 1 on the second, and the third comes back
        // empty.
        for (int i = 0; i < 19; i++) {
            focusTraining(amy);
        }
        runner.click("historySore").row(0, "mRecyclerViw").click("historySore");
        RecyclerView list = (RecyclerView) runner.view("mRecyclerViw");
        assertEquals(18, list.getAdapter().getItemCount());
        toEnd(runner, list);
        toEnd(runner, list);
        assertEquals(19, list.getAdapter().getItemCount());
        // trainings kept later fill the pages past the empty one: they are not asked for
        for (int i = 0; i < 54; i++) {
            focusTraining(amy);
        }
        // rows scrolled away are bound again when they come back
        list.setItemViewCacheSize(0);
        list.scrollToPosition(0);
        runner.waitSeconds(0.2);
        toEnd(runner, list);
        // Still 19: after the empty page the list asks for nothing more, even though rows are
        // bound again.
        assertEquals(19, list.getAdapter().getItemCount());
    }

    /** Hands an outside app's result to the screen that asked; returns what the screen starts next. */
    private static Intent answer(Runner runner, Intent request, int resultCode, Intent data) {
        // Robolectric delivers the result as if the started activity had finished; settle lets the
        // screen react before the next started intent is read.
        shadowOf(runner.activity()).receiveResult(request, resultCode, data);
        runner.settle();
        return shadowOf(runner.activity()).peekNextStartedActivity();
    }

    /** The crop app: copies the picture to the output it was given unless cancelled, then answers. */
    private static void crop(Runner runner, Intent crop, int resultCode) throws Exception {
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The source picture is copied to the output only on RESULT_OK, so a cancel leaves the
        // output untouched.
        if (resultCode == Activity.RESULT_OK) {
            Files.write(file(output).toPath(), Files.readAllBytes(file(crop.getData()).toPath()));
        }
        answer(runner, crop, resultCode, null);
        runner.waitSeconds(0.5);
    }

    /** The file behind a file: URI or behind the app's FileProvider URI (root "external"). */
    private static File file(Uri uri) {
        // For a FileProvider URI the path begins with "/external"; that prefix is removed and the
        // rest resolved under external storage, so "/external/Pictures/a.jpg" becomes
        // Pictures/a.jpg in that directory.
        return "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external".length()));
    }

    /** The photo the server keeps for the student, fetched where the server serves it. */
    private static byte[] photo(long id) throws Exception {
        String avatar = detail(id).getStudent().getAvatar();
        // The avatar value is a path, appended to the server base URL taken from the
        // wavebrain.server system property.
        try (InputStream in = new URL(System.getProperty("wavebrain.server") + avatar).openStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4 KB chunks until read returns no bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
