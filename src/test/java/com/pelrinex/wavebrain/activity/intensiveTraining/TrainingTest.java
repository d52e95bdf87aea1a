/*
 * Drives both trainings end to end. menu writes SAMPLES to a temporary CSV and pairs the headset
 * with it, then registers and logs in through the UI. It marks the organisation paid on the server
 * and reaches the training menu with a new student selected. train then advances the training
 * activity's clock until it finishes, reading the activity's private grade field to decide how
 * fast to go. The report that follows is checked against its own charts and against the record the
 * server kept, which get fetches over HTTP with the logged-in token.
 */
package com.pelrinex.wavebrain.activity.intensiveTraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.historyData.AttentionReportActivity;
import com.pelrinex.wavebrain.activity.historyData.MeditionReportActivity;
import com.pelrinex.wavebrain.activity.historyData.StudentDetailsActivity;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.start.Runner;
import com.pelrinex.wavebrain.unill.DataHolder;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.headset.Headset;
import standin.server.Server;

/** Jobs 15 and 16: the attention and meditation trainings from Home, their reports, uploads and score trend. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    // attention 56 or 58 passes levels 1 to 3 (goals 45, 50, 55) and misses level 4 (60); meditation
    // 51 or 53 grows flowers a and b (over 45, over 50) and misses c's bud (over 55)
    static final String SAMPLES = "0, 56, 51, 612034, 201455, 40211, 35120, 28774, 30112, 12055, 8123, 90\n"
            + "0, 58, 53, 580221, 190874, 42330, 33908, 30112, 29554, 11876, 7954, 90\n";
    /**
     * The only attention values the samples give, so every charted or dialled attention must be
     * one of these.
     */
    static final List<Integer> ATTENTIONS = Arrays.asList(56, 58);
    /**
     * The only meditation values the samples give.
     */
    static final List<Integer> MEDITATIONS = Arrays.asList(51, 53);

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void switchOff() {
        // Unpairs after each test so the next pairing starts clean.
        Headset.off();
    }

    /** Registers, is made paid (test code), logs in, adds a student, selects it and opens the training menu. */
    Runner menu(String org, String student) throws Exception {
        // Each test gets a fresh file in the rule's temporary folder, removed when the test ends.
        File samples = dir.newFile("samples.csv");
        Files.write(samples.toPath(), SAMPLES.getBytes(StandardCharsets.UTF_8));
        Headset.pair(samples.getPath());
        Runner r = new Runner().launch().waitSeconds(5).click("tv_agreen").click("tv_regist").click("tv_agreen")
                .type("et_name", org).type("et_password", "pw").type("et_passwordCheck", "pw")
                .type("et_emaill", "a@b.c").type("et_phone", "123").type("et_adress", "Road 1")
                .click("bt_login").waitSeconds(1.5);
        // Set after the UI registration has created the organisation and before the login tap
        // below: now in seconds plus 30 days (2,592,000 s).
        Server.start().organisation(org).expireTime = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        // Adds the student, goes back, selects it as row 0 of the student list, then opens the
        // training menu.
        return r.click("bt_login").waitSeconds(1.5).click("addStudent").type("et_class", "Class 1")
                .type("et_name", student).type("et_age", "9").type("et_factClass", "3").click("iv_famaleSelect")
                .click("tv_goOnAdd").waitSeconds(1.5).back().click("selectStudent").waitSeconds(1)
                .row(0, "mRecyclerViw").click("intensiveTraining");
    }

    /**
     * Runs the training to its end: about two seconds on its clock a sample until the levels the
     * samples pass are passed (level 4, flower stage 4), then fast.
     */
    static Runner train(Runner r) throws Exception {
        Activity training = r.activity();
        // grade is private to the training activity and is read by reflection to know which level
        // or stage it has reached.
        Field grade = training.getClass().getDeclaredField("grade");
        grade.setAccessible(true);
        for (int i = 0; i < 200 && !training.isFinishing(); i++) {
            // Each round advances the main looper's clock by one second, with a real sleep of 500
            // ms while grade is below 4 and 20 ms after that, for at most 200 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(grade.getInt(training) < 4 ? 500 : 20);
        }
        return r.waitSeconds(1);
    }

    static JsonObject get(String path) throws Exception {
        // The token follows "&" when the path already has a query, so
        // "training/history?studentId=5" becomes "training/history?studentId=5&token=…".
        URL url = new URL(System.getProperty("wavebrain.server") + path + (path.contains("?") ? "&" : "?")
                + "token=" + Account.token);
        return new JsonParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The one training kept for the report's student, as training/details gives it. */
    static JsonObject kept(Runner r) throws Exception {
        // The report's intent carries the student id, and 0 is used if it is missing.
        JsonArray list = get("training/history?studentId=" + r.activity().getIntent().getLongExtra("studentId", 0))
                .getAsJsonArray("list");
        // Exactly one training must be kept for the student.
        assertEquals(1, list.size());
        // The first entry's id selects the record that training/details returns.
        return get("training/details?trainingId=" + list.get(0).getAsJsonObject().get("id").getAsLong());
    }

    static List<Integer> values(Runner r, String chart) {
        List<Integer> values = new ArrayList<>();
        // Reads the first data set only, with values truncated to int.
        for (Entry e : ((LineChart) r.view(chart)).getData().getDataSetByIndex(0).getEntries()) {
            values.add((int) e.getVal());
        }
        return values;
    }

    static String text(Runner r, String id) {
        return ((TextView) r.view(id)).getText().toString();
    }

    @Test
    public void aMeditationClosedBeforeTheServiceConnectsAndAReportWhoseListsAreGoneCloseQuietly() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes binding to BlueToothConnectService fail, so the meditation activity is created and
        // destroyed without its service ever connecting.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BlueToothConnectService.class));
        ActivityController<TrainingMeditionActivity> training = Robolectric.buildActivity(TrainingMeditionActivity.class)
                .setup();
        training.pause().stop().destroy();
        assertTrue(training.get().isDestroyed());

        // after the process was ended, the report's lists are gone from DataHolder: nothing to upload
        DataHolder.getInstance().cleardata();
        Intent report = new Intent(app, MeditionReportActivity.class).putExtra("studentId", 1L);
        // With no stored lists, the report is expected to open and show zero flowers.
        Activity shown = Robolectric.buildActivity(MeditionReportActivity.class, report).setup().get();
        assertEquals("0朵", ((TextView) shown.findViewById(R.id.tv_meditionScore)).getText().toString());
    }

    @Test
    public void attentionPassesTheLevelsItsSamplesReachThenTheReportShowsUploadsAndOpensTheStudent() throws Exception {
        Runner r = train(menu("Focus School", "Tom Focus").click("iv_attention"));
        assertTrue(r.activity() instanceof AttentionReportActivity);
        // The level times the training passed to its report, one per level.
        ArrayList<Integer> times = r.activity().getIntent().getIntegerArrayListExtra("scores");
        assertEquals(9, times.size());
        for (int i = 0; i < 9; i++) {
            // Levels 1 to 3 must have a positive time and levels 4 to 9 a zero time, because the
            // samples reach goals 45, 50 and 55 but not 60.
            assertEquals(times.toString(), i < 3, times.get(i) > 0);
        }
        assertEquals("3/9关", text(r, "tv_gamePassNum"));
        int total = 0;
        // Sums the nine level scores shown; the total must match both the heading and the uploaded
        // score.
        for (String id : Arrays.asList("tv_scorel", "tv_score2", "tv_score3", "tv_score4", "tv_score5", "tv_score6",
                "tv_score7", "tv_score8", "tv_score9")) {
            total += Integer.parseInt(text(r, id));
        }
        assertTrue(total > 0);
        assertEquals("专注力训练—总分" + total + "分", text(r, "totalScore"));
        List<Integer> attentions = values(r, "mChart1");
        // At least 8 chart points, each one a sampled attention.
        assertTrue(attentions.size() >= 8 && ATTENTIONS.containsAll(attentions));
        assertTrue(MEDITATIONS.containsAll(values(r, "mChart2")));

        JsonObject upload = kept(r);
        // The uploaded record must repeat the report: the score, the times in list form, and both
        // trends as charted.
        assertEquals(total, upload.get("score").getAsInt());
        assertEquals(times.toString(), upload.get("times").getAsString());
        assertEquals(attentions.toString(), upload.get("attentionTrend").getAsString());
        assertEquals(values(r, "mChart2").toString(), upload.get("meditationTrend").getAsString());

        // scoreTrend leads to the student's details screen.
        r.click("scoreTrend");
        assertTrue(r.activity() instanceof StudentDetailsActivity);
        assertEquals("Tom Focus", text(r, "tv_name"));
    }

    @Test
    public void meditationGrowsTheFlowersItsSamplesReachThenTheReportShowsUploadsAndOpensTheStudent() throws Exception {
        Runner r = train(menu("Relax School", "Ann Relax").click("iv_medition"));
        assertTrue(r.activity() instanceof MeditionReportActivity);
        // Two flowers, since the samples pass the thresholds of flowers a and b only.
        assertEquals("2朵", text(r, "tv_meditionScore"));
        List<Integer> meditations = values(r, "mChart2");
        assertTrue(meditations.size() >= 7 && MEDITATIONS.containsAll(meditations));

        JsonObject upload = kept(r);
        List<Integer> times = new ArrayList<>();
        // Strips brackets and spaces, then splits on commas, so "[4, 6, 0]" becomes 4, 6 and 0.
        for (String t : upload.get("times").getAsString().replaceAll("[\\[\\] ]", "").split(",")) {
            times.add(Integer.parseInt(t));
        }
        assertEquals(9, times.size());
        for (int i = 0; i < 9; i++) {
            // Only the first two stages may have a positive time.
            assertEquals(times.toString(), i < 2, times.get(i) > 0);
        }
        assertEquals(meditations.toString(), upload.get("meditationTrend").getAsString());

        r.click("scoreTrend");
        assertTrue(r.activity() instanceof StudentDetailsActivity);
        assertEquals("Ann Relax", text(r, "tv_name"));
    }
}
