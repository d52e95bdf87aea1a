/*
 * Tests cover the intro video and the agreement shown over the first login screen, running the app
 * through Runner. The intro tests check the video source and check that LoginActivity replaces
 * LaunchActivity only after five seconds. A back press does not shorten that time, and a
 * configuration change restarts it. The agreement tests check that accepting stores the version in
 * Account and requests permissions, and that refusing finishes login. They also check that a
 * denied permission offers to ask again only while the rationale may be shown. Permission requests
 * are captured by Runner.outside and answered with Runner.answer, using the extras Android's
 * permission request intent carries.
 */
package com.pelrinex.wavebrain.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.VideoView;

import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.webView.WebViewActivity;
import com.pelrinex.wavebrain.start.Runner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the intro, and the agreement on the first login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAgreementTest {
    /**
     * The extra under which the permission request intent lists the requested names; deny sends
     * the names back under the same key.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void introPlaysThePadVideoAndOpensLoginAfterFiveSeconds() {
        Runner runner = new Runner().launch();
        VideoView video = (VideoView) runner.view("videoView");
        // The video URI must point at a fixed resource id in the app's package, and the next line
        // checks that this id is a raw resource.
        assertEquals("android.resource://com.pelrinex.wavebrain/2131492865", shadowOf(video).getVideoURIString());
        assertEquals("raw", runner.activity().getResources().getResourceTypeName(2131492865));
        // After back plus 4.5 s the intro is still there, so back did not leave it early. One more
        // second passes the five-second mark.
        runner.back().waitSeconds(4.5);
        assertTrue(runner.activity() instanceof LaunchActivity);
        runner.waitSeconds(1);
        assertTrue(runner.activity() instanceof LoginActivity);
    }

    @Test
    public void aConfigurationChangeDuringTheIntroStartsItsFiveSecondsAgain() {
        Runner runner = new Runner().launch().waitSeconds(2);
        Activity intro = runner.activity();
        // At 2 s a configuration change is delivered directly. At 6.5 s from launch the intro is
        // still shown, so the count restarted; one more second makes 5.5 s since the change.
        intro.onConfigurationChanged(new Configuration(intro.getResources().getConfiguration()));
        runner.waitSeconds(4.5);
        assertTrue(runner.activity() instanceof LaunchActivity);
        runner.waitSeconds(1);
        assertTrue(runner.activity() instanceof LoginActivity);
    }

    @Test
    public void agreeingStoresTheVersionAsksForPermissionsAndIsNotAskedAgain() {
        Runner runner = new Runner().launch().waitSeconds(5);
        // On the first start the agreement offers accept but not the popup's close button.
        assertTrue(runner.shows("tv_agreen"));
        assertFalse(runner.shows("tv_close"));
        runner.click("tv_agreen");
        assertFalse(runner.shows("tv_agreen"));
        assertEquals("1.0", Account.lastReadAgreementVersion);
        // Accepting also requests permissions with request code 100.
        assertEquals(100, shadowOf(runner.activity()).getLastRequestedPermission().requestCode);

        // The same test launches again; with the version stored, login appears without the
        // agreement.
        Runner second = new Runner().launch().waitSeconds(5);
        assertTrue(second.activity() instanceof LoginActivity);
        assertFalse(second.shows("tv_agreen"));
    }

    @Test
    public void aDeniedPermissionCanBeAskedForAgainUnlessItWasDeniedForGood() {
        Runner runner = new Runner().launch().waitSeconds(5).click("tv_agreen");
        // Runner keeps the permission request because its target is outside the app.
        Intent request = runner.outside();
        String[] names = request.getStringArrayExtra(NAMES);
        // With the rationale allowed, a denial shows a dialog with two buttons. Choosing button1
        // makes a new request, which is a different intent from the first.
        shadowOf(runner.activity().getPackageManager()).setShouldShowRequestPermissionRationale(names[0], true);
        deny(runner, names);
        assertTrue(runner.shows("button2"));
        runner.click("button1");
        assertNotSame(request, runner.outside());

        // With the rationale no longer allowed, as after a permanent denial, the dialog offers
        // only button1.
        shadowOf(runner.activity().getPackageManager()).setShouldShowRequestPermissionRationale(names[0], false);
        deny(runner, names);
        assertTrue(runner.shows("button1"));
        assertFalse(runner.shows("button2"));
    }

    /** The user denies every permission asked for. */
    private static void deny(Runner runner, String[] names) {
        // One result per requested name, all denied; the result code is RESULT_OK because the
        // request itself completed.
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        runner.answer(Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void disagreeingClosesLogin() {
        Runner runner = new Runner().launch().waitSeconds(5);
        Activity login = runner.activity();
        // Disagreeing finishes login and leaves the stored agreement version empty.
        runner.click("tv_disagreen");
        assertTrue(login.isFinishing());
        assertEquals("", Account.lastReadAgreementVersion);
    }

    @Test
    public void agreementLinkShowsThePopupToCloseAndPrivacyLinkOpensTheWebPage() {
        Runner runner = new Runner().launch().waitSeconds(5).click("tv_agreen");
        // The agreement link opens a popup with tv_close in place of accept, and closing it hides
        // the popup.
        runner.click("tv_userAgreement");
        assertTrue(runner.shows("tv_close"));
        assertFalse(runner.shows("tv_agreen"));
        runner.click("tv_close");
        assertFalse(runner.shows("tv_close"));

        // The privacy link starts WebViewActivity inside the app, and back finishes it and returns
        // to LoginActivity.
        runner.click("tv_privacyPolicy");
        assertTrue(runner.activity() instanceof WebViewActivity);
        runner.back();
        assertTrue(runner.activity() instanceof LoginActivity);
    }
}
