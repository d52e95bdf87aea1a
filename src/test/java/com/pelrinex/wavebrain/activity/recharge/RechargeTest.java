/*
 * Tests go from a fresh registration to the recharge screen and check the membership list, buying,
 * voucher entry, the after-sale details form for a paid order, and the WeChat callback activities.
 * recharge registers through the UI and logs in with the prefilled fields, so each test uses its
 * own organisation name and gets its own token. WeChat replies arrive through Runner.fromWeChat,
 * which starts an entry activity with a response bundle, and pay builds the payment responses.
 * Assertions read screen texts, the latest toast, and the static Account fields unfinishOrderId
 * and expireTime.
 */
package com.pelrinex.wavebrain.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import boby.com.common.utils.SystemUtil;

import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.home.HomeActivity;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.start.Runner;
import com.pelrinex.wavebrain.wxapi.WXEntryActivity;
import com.pelrinex.wavebrain.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-20: recharge, voucher, the details after a paid order, and the WeChat entry activities. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Registers the organisation and logs in from the start, then opens Recharge from Home. */
    private static Runner recharge(String org) {
        // bt_login is clicked twice: first to register, then to log in on the prefilled login
        // screen, each followed by 2 s for the server.
        Runner runner = new Runner().launch().waitSeconds(5).click("tv_agreen").click("tv_regist").click("tv_agreen")
                .type("et_name", org).type("et_password", "pw1").type("et_passwordCheck", "pw1")
                .type("et_emaill", "a@b.cn").type("et_phone", "13800000000").type("et_adress", "深圳")
                .click("bt_login").waitSeconds(2).click("bt_login").waitSeconds(2);
        assertTrue(runner.activity() instanceof HomeActivity);
        // Half a second lets the package list arrive.
        return runner.click("recharge").waitSeconds(0.5);
    }

    /**
     * Builds a payment response with only errCode and extData set, ready for fromWeChat.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = "Recharge";
        return resp;
    }

    @Test
    public void listsTheServersPackagesAndABuyMakesAnOrderAndEndsInTheInstallTip() {
        Runner runner = recharge("充值学校");
        // texts joins the texts of each window with " | ", so the three packages must appear in
        // this order with the prices 98, 268 and 898.
        assertTrue(runner.texts().contains("开通会员 | 月度会员 | 30天内不限次检测与训练 | ¥98 | Buy | 季度会员 | "
                + "90天内不限次检测与训练 | ¥268 | Buy | 年度会员 | 365天内不限次检测与训练 | ¥898"));
        // The install tip comes only with the server's order (an error would show 获取数据失败).
        runner.click("recharge3").waitSeconds(0.5);
        assertTrue(runner.texts().contains("请先安装微信"));
    }

    @Test
    public void aPayResultFromWeChatEndsInTheFailureTipPaidOrCancelled() {
        // recharge1 places an order, and 1.5 s lets the server answer.
        Runner runner = recharge("支付学校").click("recharge1").waitSeconds(1.5);
        // Even an ERR_OK reply comes back to RechargeActivity with the failure text. Account keeps
        // no unfinished order and no expiry.
        runner.fromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK)).waitSeconds(0.5);
        assertTrue(runner.activity() instanceof RechargeActivity);
        assertTrue(runner.texts().contains("支付失败"));
        assertEquals("", Account.unfinishOrderId);
        assertEquals(0, Account.expireTime);

        runner.waitSeconds(1.5).fromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(runner.activity() instanceof RechargeActivity);
        assertTrue(runner.texts().contains("支付失败"));
        // A cancel reply shows the same failure text and also raises a toast.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyVoucherIsRefusedByTheAppAndACodeByTheServer() {
        // An empty code is refused by the app itself, and a typed code is sent to the server,
        // which refuses it.
        Runner runner = recharge("优惠学校").click("inputVoucher").click("comfirm");
        assertTrue(runner.texts().contains("请先输入优惠码"));
        runner.waitSeconds(1.5).type("et_code", "FREE-2024").click("comfirm").waitSeconds(0.5);
        assertTrue(runner.texts().contains("激活失败"));
        runner.waitSeconds(1.5);
        // After the refusal the voucher screen stays open and the expiry is still zero.
        assertTrue(runner.activity() instanceof VoucherActivity);
        assertEquals(0, Account.expireTime);
    }

    @Test
    public void afterAPaidOrderHomeOpensTheDetailsWhoseContactIsCheckedThenApplied() {
        recharge("售后学校");
        // Test code alone sets up the paid order: one the server made, stored as unfinished.
        Account.unfinishOrderId = Api.getInstance().weChatOrder(Account.token, SystemUtil.getUniquePsuedoID(), "1")
                .blockingFirst().getOrderId();
        // Saving writes the order id, so the next launch, logging in with the remembered fields,
        // opens RechargeSucessActivity instead of Home.
        Account.save(RuntimeEnvironment.getApplication());
        Runner runner = new Runner().launch().waitSeconds(5).click("bt_login").waitSeconds(2);
        assertTrue(runner.activity() instanceof RechargeSucessActivity);

        // Missing fields are refused one at a time, each with a toast: name first, then address,
        // then phone.
        runner.click("addSaleInfo").click("tv_send");
        assertEquals("请先填写联系人姓名", ShadowToast.getTextOfLatestToast());
        runner.type("et_userName", "王老师").click("tv_send");
        assertEquals("请先填写联系地址", ShadowToast.getTextOfLatestToast());
        runner.type("et_address", "深圳南山").click("tv_send");
        assertEquals("请先填写联系电话", ShadowToast.getTextOfLatestToast());
        runner.type("et_phone", "13900000000").click("tv_send").waitSeconds(0.5);
        // Once sent, the success view shows, both buttons go away and the unfinished order is
        // cleared.
        assertTrue(runner.shows("tv_sucess"));
        assertFalse(runner.shows("tv_send"));
        assertFalse(runner.shows("addSaleInfo"));
        assertEquals("", Account.unfinishOrderId);
    }

    @Test
    public void anOrderTheServerDoesNotKnowShowsItsAnswer() {
        recharge("无单学校");
        // The id is set in memory only, without Account.save.
        Account.unfinishOrderId = "WB-unknown";
        Runner runner = new Runner().launch().waitSeconds(5).click("bt_login").waitSeconds(2);
        runner.click("addSaleInfo").type("et_userName", "王老师").type("et_address", "深圳").type("et_phone", "139")
                .click("tv_send").waitSeconds(0.5);
        // The server's refusal is shown, the order id is kept and no success view appears.
        assertTrue(runner.texts().contains("订单不存在"));
        assertEquals("WB-unknown", Account.unfinishOrderId);
        assertFalse(runner.shows("tv_sucess"));
    }

    @Test
    public void wxEntryShowsItsResultAndCloses() {
        Runner runner = recharge("微信学校");
        // A share response with its default errCode gives the share toast, and the entry activity
        // closes back to RechargeActivity.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        runner.fromWeChat(WXEntryActivity.class, shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.activity() instanceof RechargeActivity);

        SendAuth.Resp cancelled = new SendAuth.Resp();
        // An auth response marked as cancelled by the user gives the cancel toast, and again the
        // entry activity closes.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        runner.fromWeChat(WXEntryActivity.class, cancelled);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.activity() instanceof RechargeActivity);
    }
}
