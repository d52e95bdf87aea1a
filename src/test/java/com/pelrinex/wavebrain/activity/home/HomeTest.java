/*
 * Registers an organisation directly through Api, logs in through the UI with Runner, and checks
 * Home. It expects the organisation name with its suffix and zero days remaining, since no expiry
 * was set. It also expects one bound service connection and a help screen that opens and returns
 * to Home through its back button.
 */
package com.pelrinex.wavebrain.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.start.Runner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Server;

/** Job 6: Home after logging in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheOrgNameAndZeroDaysBindsTheServiceAndOpensAndClosesHelp() {
        Server.start();
        Api.getInstance().register("Org H", "secret", "device", "h@example.com", "Street 1", "123").blockingFirst();
        // Login taps the agreement first, then fills the organisation name and password.
        Runner runner = new Runner().launch().waitSeconds(5).click("tv_agreen")
                .type("et_orgName", "Org H").type("et_password", "secret").click("bt_login").waitSeconds(1.5);
        assertTrue(runner.activity() instanceof HomeActivity);
        assertEquals("Org H教学版", ((TextView) runner.view("tv_name")).getText().toString());
        assertEquals("还剩0天", ((TextView) runner.view("tv_expireDate")).getText().toString());
        // Exactly one connection, meaning Home has bound a single service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        runner.click("help");
        assertTrue(runner.activity() instanceof ReportDescriptionActivity);
        runner.click("back");
        assertTrue(runner.activity() instanceof HomeActivity);
    }
}
