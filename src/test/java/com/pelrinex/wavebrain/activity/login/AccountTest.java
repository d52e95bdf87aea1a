/*
 * Robolectric tests drive the organisation account flows on the login screen through Runner, which
 * launches the app, types into views by id name, clicks and lets app time pass. Each test first
 * creates its own organisation on Server through the app's Api. It then covers registration with
 * its local checks and the server's duplicate-name refusal, login with and without the remember
 * box, and the forgot-password form. Assertions read on-screen text through Runner.texts and
 * shows, Server's stored organisations and the static Account fields. Calling Account.load before
 * a second Runner.launch acts as a fresh process reading the saved login.
 */
package com.pelrinex.wavebrain.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.home.HomeActivity;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.start.Runner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Server;

/** Jobs 3-5: register an organisation, log in (remember password), forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The login screen after the intro and the agreement. */
    private static Runner login() {
        // Five seconds covers the intro, and tv_agreen accepts the agreement shown over the first
        // login screen.
        return new Runner().launch().waitSeconds(5).click("tv_agreen");
    }

    /** Registers straight through the app's WBApi, for the tests that begin with an organisation. */
    private static void registered(String name, String password, String email) {
        // Server must be running before Api is called. blockingFirst waits for the first answer,
        // so the organisation exists before any screen is touched.
        Server.start();
        Api.getInstance().register(name, password, "device", email, "Street 1", "123").blockingFirst();
    }

    private static String text(Runner runner, String id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and view throws
        // IllegalArgumentException if nothing with that id is shown.
        return ((TextView) runner.view(id)).getText().toString();
    }

    @Test
    public void registerRefusesAnEmptyOrDifferentCheckAndATakenNameThenFillsLogin() {
        registered("Taken", "pw", "t@example.com");
        // The registration link has its own agreement, which must also be accepted before
        // RegisterActivity is on top.
        Runner runner = login().click("tv_regist").click("tv_agreen");
        assertTrue(runner.activity() instanceof RegisterActivity);
        runner.type("et_name", "Taken").type("et_password", "pw1").type("et_emaill", "a@example.com")
                .type("et_phone", "123").type("et_adress", "Street 1").click("bt_login");
        // Every field except the confirmation is filled, so this refusal comes from the app before
        // any request is made.
        assertTrue(runner.texts().contains("请先输入确认密码"));
        runner.waitSeconds(1.5).type("et_passwordCheck", "pw2").click("bt_login");
        assertTrue(runner.texts().contains("两次输入密码不一致"));
        runner.waitSeconds(1.5).type("et_passwordCheck", "pw1").click("bt_login").waitSeconds(0.5);
        // The server refuses the taken name. The assertNull shows "Org A" does not exist yet, so
        // the later assertNotNull proves that the retry created it.
        assertTrue(runner.texts().contains("该机构已注册"));
        assertNull(Server.start().organisation("Org A"));

        // Only the name changes; the password, the matching confirmation and the other fields keep
        // their typed values.
        runner.waitSeconds(1.5).type("et_name", "Org A").click("bt_login").waitSeconds(1.5);
        assertNotNull(Server.start().organisation("Org A"));
        assertTrue(runner.activity() instanceof LoginActivity);
        // After registering, the app returns to LoginActivity with the new name and password
        // already filled in.
        assertEquals("Org A", text(runner, "et_orgName"));
        assertEquals("pw1", text(runner, "et_password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndARememberedLoginIsFilledOnTheNextStart() {
        registered("Org B", "secret", "b@example.com");
        Runner runner = login().type("et_orgName", "Org B").type("et_password", "wrong").click("bt_login").waitSeconds(0.5);
        assertTrue(runner.texts().contains("机构名称或密码错误"));
        runner.waitSeconds(1.5).type("et_password", "secret").click("bt_login").waitSeconds(1.5);
        assertTrue(runner.activity() instanceof HomeActivity);
        // A successful login leaves a non-empty token in Account.
        assertFalse(Account.token.isEmpty());

        Account.load(RuntimeEnvironment.getApplication()); // what a new process does first
        // The remember box was left as it was, so the next start fills in both fields.
        Runner second = new Runner().launch().waitSeconds(5);
        assertEquals("Org B", text(second, "et_orgName"));
        assertEquals("secret", text(second, "et_password"));
    }

    @Test
    public void notRememberedLoginLeavesTheNextStartEmptyAndHomeTakesTheDaysFromTheServer() {
        registered("Org C", "secret", "c@example.com");
        // expireTime is in seconds: now plus 30 × 86400 = 2,592,000 plus 3,600. Home is expected
        // to show 30 days remaining.
        Server.start().organisation("Org C").expireTime = System.currentTimeMillis() / 1000 + 30 * 86400 + 3600;
        // Clicking v_uncheck turns remembering off, and the check mark disappears at once.
        Runner runner = login().click("v_uncheck");
        assertFalse(runner.shows("v_check"));
        runner.type("et_orgName", "Org C").type("et_password", "secret").click("bt_login").waitSeconds(1.5);
        assertEquals("还剩30天", text(runner, "tv_expireDate"));

        Account.load(RuntimeEnvironment.getApplication());
        Runner second = new Runner().launch().waitSeconds(5);
        // With remembering off, the next start shows empty fields and the box stays unchecked.
        assertEquals("", text(second, "et_orgName"));
        assertEquals("", text(second, "et_password"));
        assertFalse(second.shows("v_check"));
    }

    @Test
    public void forgotPasswordShowsTheServersMessageForAnUnknownPairAndConfirmsTheRegisteredOne() {
        registered("Org D", "secret", "d@example.com");
        // A name without an email is refused by the app itself.
        Runner runner = login().click("tv_forgetPassword").type("et_orgName", "Org D").click("tv_commit");
        assertTrue(runner.texts().contains("请先输入验证邮箱"));
        runner.waitSeconds(1.5).type("et_emaill", "x@example.com").click("tv_commit").waitSeconds(0.5);
        // A name and email that do not match get the server's message and no tip.
        assertTrue(runner.texts().contains("机构名称与邮箱不匹配"));
        assertFalse(runner.shows("tv_tip"));
        runner.waitSeconds(1.5).type("et_emaill", "d@example.com").click("tv_commit").waitSeconds(0.5);
        // The matching pair shows tv_tip, and one more click on tv_commit closes the form.
        assertTrue(runner.shows("tv_tip"));
        runner.click("tv_commit");
        assertFalse(runner.shows("tv_commit"));
    }
}
