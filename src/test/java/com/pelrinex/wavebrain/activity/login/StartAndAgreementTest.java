package com.pelrinex.wavebrain.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.webView.WebViewActivity;
import com.pelrinex.wavebrain.start.Runner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the intro, and the agreement on the first login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAgreementTest {

    @Test
    public void introPlaysThePadVideoAndOpensLoginAfterFiveSeconds() {
        Runner runner = new Runner().launch();
        VideoView video = (VideoView) runner.view("videoView");
        assertEquals("android.resource://com.pelrinex.wavebrain/2131492865", shadowOf(video).getVideoURIString());
        assertEquals("raw", runner.activity().getResources().getResourceTypeName(2131492865));
        runner.back().waitSeconds(4.5);
        assertTrue(runner.activity() instanceof LaunchActivity);
        runner.waitSeconds(1);
        assertTrue(runner.activity() instanceof LoginActivity);
    }

    @Test
    public void agreeingStoresTheVersionAsksForPermissionsAndIsNotAskedAgain() {
        Runner runner = new Runner().launch().waitSeconds(5);
        assertTrue(runner.shows("tv_agreen"));
        assertFalse(runner.shows("tv_close"));
        runner.click("tv_agreen");
        assertFalse(runner.shows("tv_agreen"));
        assertEquals("1.0", Account.lastReadAgreementVersion);
        assertEquals(100, shadowOf(runner.activity()).getLastRequestedPermission().requestCode);

        Runner second = new Runner().launch().waitSeconds(5);
        assertTrue(second.activity() instanceof LoginActivity);
        assertFalse(second.shows("tv_agreen"));
    }

    @Test
    public void disagreeingClosesLogin() {
        Runner runner = new Runner().launch().waitSeconds(5);
        Activity login = runner.activity();
        runner.click("tv_disagreen");
        assertTrue(login.isFinishing());
        assertEquals("", Account.lastReadAgreementVersion);
    }

    @Test
    public void agreementLinkShowsThePopupToCloseAndPrivacyLinkOpensTheWebPage() {
        Runner runner = new Runner().launch().waitSeconds(5).click("tv_agreen");
        runner.click("tv_userAgreement");
        assertTrue(runner.shows("tv_close"));
        assertFalse(runner.shows("tv_agreen"));
        runner.click("tv_close");
        assertFalse(runner.shows("tv_close"));

        runner.click("tv_privacyPolicy");
        assertTrue(runner.activity() instanceof WebViewActivity);
        runner.back();
        assertTrue(runner.activity() instanceof LoginActivity);
    }
}
