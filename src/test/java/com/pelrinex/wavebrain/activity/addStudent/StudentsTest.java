/*
 * Robolectric tests that drive the add-student and select-student screens through Runner and then
 * check the outcome by querying the same server directly over HTTP. Each test begins with home,
 * which registers a newly named organisation, may extend its expiry and logs in through the UI.
 * Helpers seed students, look rows up through the class list and then the student list, and answer
 * the permission, camera and crop requests the app sends out. They also make small JPEGs whose
 * bytes are compared with the stored avatar.
 */
package com.pelrinex.wavebrain.activity.addStudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.brainwaveDetaction.BrainWaveDetactionActivity;
import com.pelrinex.wavebrain.activity.home.HomeActivity;
import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.start.Runner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

/** Jobs 7 and 8: add a student (class, sex, age, grade, photo), select a student; the expiry check. */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {
    /**
     * The permission request intent carries the requested names under this extra, and
     * answerPermissions reads them from there and sends them back together with the results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Counts the organisations registered in this JVM, so each call to home builds a new name.
     */
    private static int orgs;

    @Test
    public void addsInAChosenClassWithAGalleryPhotoThenInATypedClassAndStartsItsDetection() throws Exception {
        Runner r = home(true);
        // Seeds class 一班 through test code so the class chooser has an entry, and that seeded 老生
        // becomes row 0 of the class.
        json("student/add", "token", Account.token, "classId", "0", "className", "一班", "studentName", "老生",
                "grade", "一年级", "sex", "0", "birthTime", "0");
        // Row 0 of the chooser is the seeded 一班, which is confirmed by the unpaid test where the
        // same pick fills et_class with 一班.
        r.click("addStudent").click("iv_choseClass").row(0, null);
        r.type("et_name", "小明").click("iv_maleSelect").type("et_age", "8").type("et_factClass", "二年级");
        r.click("iv_photo");
        // Clicking the photo asks for permissions first, and only once they are granted can the
        // photo source rows be used.
        answerPermissions(r, true);
        r.click("ll_select_photo");
        // The gallery answer points to a real file in the app's cache so that the app can read it.
        File picked = new File(r.activity().getCacheDir(), "album.jpg");
        Files.write(picked.toPath(), picture());
        r.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The request that follows the gallery pick is the crop, and its input must be the picked
        // file's Uri.
        assertEquals(Uri.fromFile(picked), r.outside().getData());
        byte[] cropped = cropOrShoot(r);
        // The cropped picture replaces the placeholder icon.
        assertNotEquals(R.mipmap.icon_tuxiang, shadowOf(((ImageView) r.view("iv_photo")).getDrawable()).getCreatedFromResId());
        // tv_goOnAdd saves the student and resets the form, and the asserts below check that the
        // fields and the icon are back to their empty state.
        r.click("tv_goOnAdd").waitSeconds(1.5);
        assertEquals("", ((TextView) r.view("et_class")).getText().toString());
        assertEquals("", ((TextView) r.view("et_name")).getText().toString());
        assertEquals(R.mipmap.icon_tuxiang, shadowOf(((ImageView) r.view("iv_photo")).getDrawable()).getCreatedFromResId());

        // The new student is row 1 because the seeded 老生 is row 0 of 一班.
        JsonObject kept = student("一班", 1);
        assertEquals("小明", kept.get("name").getAsString());
        String avatar = json("student/detail", "token", Account.token, "studentId", kept.get("id").getAsString())
                .getAsJsonObject("Student").get("avatar").getAsString();
        // The stored avatar fetched raw must equal the bytes written for the crop.
        assertArrayEquals(cropped, call(avatar));

        // This time a class name that does not exist yet, 二班, is typed instead of chosen, and
        // bt_startDetect both saves and opens detection.
        r.type("et_class", "二班").type("et_name", "小红").click("iv_famaleSelect").type("et_age", "9")
                .type("et_factClass", "三年级").click("bt_startDetect").waitSeconds(1.5);
        assertTrue(r.activity() instanceof BrainWaveDetactionActivity);
        StudentModel detected = r.activity().getIntent().getParcelableExtra("studentModel");
        // The student handed to detection carries the id the server gave it.
        assertEquals(student("二班", 0).get("id").getAsLong(), detected.getId());
        assertEquals("小红", detected.getName());
        assertEquals(1, detected.getSex());
        // Age 9 comes back as the first of January nine years before the current year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 9) + "-01-01", detected.getBirthTime());
    }

    @Test
    public void selectsAStudentOfTheFirstClassThenOneOfAnotherClassFromThePopup() throws Exception {
        Runner r = home(true);
        // Each add sets the birth to 31 December, so the shown age is one less than the year
        // difference on every day except that one.
        add("一班", "小明", 0, 2015);
        add("一班", "小丽", 1, 2016);
        add("二班", "小刚", 0, 2014);
        r.click("selectStudent");
        assertEquals("一班", ((TextView) r.view("tv_className")).getText().toString());
        // born on 31 December: a year less than the years between, but on that day
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so month 11 is December.
        int age = now.get(Calendar.YEAR) - 2015 - (now.get(Calendar.DAY_OF_MONTH) == 31 && now.get(Calendar.MONTH) == 11 ? 0 : 1);
        // Passing r.texts() as the failure message shows what was on screen when the check fails.
        assertTrue(r.texts(), r.texts().contains("小明 | 男 | " + age + " | 一班 | 小丽 | 女"));
        // Choosing row 1 closes the list and puts 小丽 on Home.
        r.row(1, "mRecyclerViw");
        assertTrue(r.activity() instanceof HomeActivity);
        assertEquals("小丽", ((TextView) r.view("selectStudent")).getText().toString());

        // In the class list 一班 is row 0 and 二班 is row 1, and picking 二班 refills mRecyclerViw with
        // its students.
        r.click("selectStudent").click("iv_showClass").row(1, "mRecyclerViw");
        assertEquals("二班", ((TextView) r.view("tv_className")).getText().toString());
        r.row(0, "mRecyclerViw");
        assertEquals("小刚", ((TextView) r.view("selectStudent")).getText().toString());
    }

    @Test
    public void unpaidOrganisationChoosesOnlyTheFirstClassAndStudentAndAddingLeadsToRecharge() throws Exception {
        // Without the expiry extension the organisation counts as unpaid, so every action beyond
        // the first class or first student opens RechargeActivity.
        Runner r = home(false);
        add("一班", "小明", 0, 2015);
        add("一班", "小丽", 1, 2016);
        add("二班", "小刚", 0, 2014);
        r.click("addStudent").type("et_class", "三班").type("et_name", "小红").click("iv_famaleSelect")
                .type("et_age", "9").type("et_factClass", "三年级");
        // Saving with a new class while unpaid leads to recharge.
        r.click("bt_startDetect");
        assertTrue(r.activity() instanceof RechargeActivity);
        // Saving through tv_goOnAdd is sent to recharge as well.
        r.back().click("tv_goOnAdd");
        assertTrue(r.activity() instanceof RechargeActivity);
        // Row 1 of the chooser, the second class, is refused, while row 0 is still accepted.
        r.back().click("iv_choseClass").row(1, null);
        assertTrue(r.activity() instanceof RechargeActivity);
        r.back().click("iv_choseClass").row(0, null);
        assertEquals("一班", ((TextView) r.view("et_class")).getText().toString());
        // The refused saves created nothing on the server, since 三班 is absent from the class list.
        assertFalse(json("organization/getClassList", "token", Account.token).toString().contains("三班"));

        // Row 1, the second student of the first class, is refused, and so is switching to the
        // second class, while row 0 of the first class selects 小明.
        r.back().click("selectStudent").row(1, "mRecyclerViw");
        assertTrue(r.activity() instanceof RechargeActivity);
        r.back().click("iv_showClass").row(1, "mRecyclerViw");
        assertTrue(r.activity() instanceof RechargeActivity);
        r.back().row(0, "mRecyclerViw");
        assertEquals("小明", ((TextView) r.view("selectStudent")).getText().toString());
    }

    @Test
    public void cameraPhotoWaitsForThePermissionsACancelledCropKeepsItAndAnEmptyFieldOrAMissingSexIsRefused()
            throws Exception {
        Runner r = home(true).click("addStudent");
        r.click("iv_photo");
        // A denial shows the toast and keeps the photo source row hidden.
        answerPermissions(r, false);
        assertEquals("未获取到拍照权限", ShadowToast.getTextOfLatestToast());
        assertFalse(r.shows("ll_takephoto"));
        r.click("iv_photo");
        answerPermissions(r, true);
        r.click("ll_takephoto");
        // Once permission is granted, ll_takephoto sends the camera capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.outside().getAction());
        // The first cropOrShoot answers the camera, and the crop request that follows takes a
        // content Uri as input.
        cropOrShoot(r);
        assertEquals("content", r.outside().getData().getScheme());
        // The second cropOrShoot answers the crop, and these bytes are expected as the avatar at
        // the end.
        byte[] cropped = cropOrShoot(r);
        r.click("iv_photo").click("ll_takephoto");
        cropOrShoot(r);
        // A second camera round whose crop is cancelled must leave the first cropped picture in
        // place.
        r.answer(Activity.RESULT_CANCELED, null);

        // The first try, with no class, is refused with the class message, and each 1.5 s wait
        // comes before the next try.
        r.type("et_name", "小明").type("et_age", "8").type("et_factClass", "二年级").click("tv_goOnAdd");
        assertTrue(r.texts().contains("请先输入学生班级"));
        r.waitSeconds(1.5).type("et_class", "一班").click("tv_goOnAdd");
        // With the class typed but no sex chosen, the save is refused with 参数错误.
        assertTrue(r.texts().contains("参数错误"));
        r.waitSeconds(1.5).click("iv_maleSelect").click("tv_goOnAdd").waitSeconds(1.5);
        // Only the third try saves, so the student is row 0 of 一班.
        String id = student("一班", 0).get("id").getAsString();
        String avatar = json("student/detail", "token", Account.token, "studentId", id)
                .getAsJsonObject("Student").get("avatar").getAsString();
        assertArrayEquals(cropped, call(avatar));
    }

    @Test
    public void leavingWhileTheSuccessTipShowsOpensNoDetection() throws Exception {
        Runner r = home(true).click("addStudent").type("et_class", "一班").type("et_name", "小明")
                .click("iv_maleSelect").type("et_age", "8").type("et_factClass", "二年级").click("bt_startDetect");
        assertTrue(r.texts().contains("添加成功"));
        // Going back twice while the success tip shows ends on Home, yet the student is still
        // saved.
        r.back().back().waitSeconds(1.5);
        assertTrue(r.activity() instanceof HomeActivity);
        assertEquals("小明", student("一班", 0).get("name").getAsString());
    }

    /** Registers an organisation through the server, paid for 30 days by test code or never paid, and logs in. */
    private static Runner home(boolean paid) throws Exception {
        // The counter and the nanoTime suffix together keep each organisation name new.
        String name = "学校" + (++orgs) + "-" + System.nanoTime();
        Server server = Server.start();
        json("organization/register", "orgName", name, "password", "pw", "device", "d", "email", "a@b.c",
                "address", "路", "phone", "1");
        if (paid) {
            // The expiry is set 30 days ahead in seconds, the unit of Result's expireTime, since
            // 30 * 86400 = 2,592,000.
            server.organisation(name).expireTime = System.currentTimeMillis() / 1000 + 30 * 86400;
        }
        // Waits 5 s for the start screen, accepts the agreement and logs in, with 1.5 s for the
        // answer.
        return new Runner().launch().waitSeconds(5).click("tv_agreen").type("et_orgName", name)
                .type("et_password", "pw").click("bt_login").waitSeconds(1.5);
    }

    private static void add(String className, String name, int sex, int year) throws Exception {
        Calendar birth = Calendar.getInstance();
        // Month 11 is December because Calendar months start at 0, and the time of day stays the
        // current one.
        birth.set(year, 11, 31);
        // birthTime is sent in seconds, that is, the millisecond time divided by 1000.
        json("student/add", "token", Account.token, "classId", "0", "className", className, "studentName", name,
                "grade", "一年级", "sex", "" + sex, "birthTime", "" + birth.getTimeInMillis() / 1000);
    }

    /** Row n of the students of the organisation's class of that name, as student/list gives it. */
    private static JsonObject student(String className, int n) throws Exception {
        JsonObject classes = json("organization/getClassList", "token", Account.token);
        // Scans the class list by name, and the first match wins.
        for (int i = 0; i < classes.getAsJsonArray("list").size(); i++) {
            JsonObject c = classes.getAsJsonArray("list").get(i).getAsJsonObject();
            if (c.get("className").getAsString().equals(className)) {
                // n indexes the server's order within that class, and a missing row makes get
                // throw.
                return json("student/list", "token", Account.token, "classId", c.get("classId").getAsString())
                        .getAsJsonArray("list").get(n).getAsJsonObject();
            }
        }
        throw new AssertionError("no class " + className);
    }

    /** Answers the permission request as the user would: granted (the state changes too) or denied. */
    private static void answerPermissions(Runner r, boolean grant) {
        // The names come from the app's own outgoing request, so the answer always matches what
        // was asked.
        String[] names = r.outside().getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        if (grant) {
            // Granting also updates the application's permission state so later checks pass, and
            // the results stay 0, which is PackageManager.PERMISSION_GRANTED.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            // -1 for every name is PackageManager.PERMISSION_DENIED.
            java.util.Arrays.fill(results, -1);
        }
        r.answer(Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Answers the camera or the crop: a picture written where it was asked to write it. */
    private static byte[] cropOrShoot(Runner r) throws Exception {
        // The app names its target in EXTRA_OUTPUT, and the test writes there through the content
        // resolver as a camera or cropper would.
        Uri output = r.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] picture = picture();
        try (OutputStream out = r.activity().getContentResolver().openOutputStream(output)) {
            out.write(picture);
        }
        // RESULT_OK carries no data, so the app must read the picture from the Uri it chose.
        r.answer(Activity.RESULT_OK, null).waitSeconds(1);
        return picture;
    }

    private static byte[] picture() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // One pixel gets a colour taken from nanoTime, so pictures made at different moments
        // differ and avatar checks can tell them apart.
        image.setRGB(3, 3, (int) (System.nanoTime() & 0xffffff));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Asks the server stand-in directly, as test code. */
    private static JsonObject json(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Builds a query string from name/value pairs, URL-encoding the values in UTF-8 and
            // leaving the names as given, and an odd count makes pairs[i + 1] throw.
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return new JsonParser().parse(new String(call(path + "?" + body), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] call(String path) throws Exception {
        // The base URL comes from the wavebrain.server system property, and the path is appended
        // unchanged.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("wavebrain.server") + path)
                .openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read blocks until it has at least one byte or returns -1 at end of stream, so the
            // loop ends only at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
