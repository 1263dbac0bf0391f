/*
 * Each test drives a SceneAdSdk entry point, or a manager it uses, against SdkServer and blocks
 * until the asynchronous answer lands. start() gives each test a started SDK and a fresh server,
 * and the private Result holder and sms() turn callbacks into values that waitFor polls. Several
 * tests read server-side state, such as the SMS code sent, the calls received or the stop notice,
 * to check what the client did. Others read the intent Robolectric recorded as the next started
 * activity. The stop-notice and WeChat tests restore shared state in finally blocks, so later
 * tests see an open app and no login callback.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTestSupport.agreeAndStartSdk
import com.quaronia.finevideo.AppTestSupport.waitFor
import com.quaronia.finevideo.module.withdraw.WithdrawActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stubserver.SdkServer
import com.telmeno.core.base.beans.wx.WxUserLoginResult
import com.telmeno.core.base.common.account.UserInfoBean
import com.telmeno.core.base.services.IUserService
import com.telmeno.core.base.services.ISmsVerifyService
import com.telmeno.core.base.services.function.FunctionInnerBuy
import com.telmeno.core.base.services.function.common.CallBackErrorListener
import com.telmeno.core.base.services.function.common.CallBackListener
import com.telmeno.core.base.services.function.common.CommonResp
import com.telmeno.core.deviceActivate.operation.AppStopOperationActivity
import com.telmeno.core.support.commonsdk.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's services against its server stand-in, as the SDK's own classes reach it after consent: SMS codes,
 * coins, goods and orders, the protocol notice and the service-stop notice of an activation; a WeChat login answer at
 * WeChat's callback page; the routes of openWebPage.
 */
@RunWith(RobolectricTestRunner::class)
class SceneAdSdkServicesTest {
    /**
     * Reassigned in start() before each test; tests read and change its state through sentSmsCode,
     * setStopNotice, calls and baseUrl.
     */
    private lateinit var server: SdkServer

    @Before
    fun start() {
        agreeAndStartSdk()
        server = SdkServer.startForApp()
    }

    /**
     * Holds one callback's answer; done turns true once either field is set, which is what waitFor
     * polls. The fields are volatile because a callback may write them on a thread other than the
     * polling one.
     */
    private class Result<T> {
        @Volatile var value: T? = null
        @Volatile var error: String? = null
        val done get() = value != null || error != null
    }

    /**
     * Runs one SMS service call and waits for its callback, keeping only the success flag and code
     * and dropping the other two arguments; callers assert on first.
     */
    private fun sms(call: (ISmsVerifyService.Callback) -> Unit): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        call(ISmsVerifyService.Callback { success, code, _, _ -> result = success to code })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun smsCodeSentCanBeVerified_wrongCodeRefused() {
        val phone = "13800138000"
        assertTrue(sms { SceneAdSdk.getSmsCode(phone, it) }.first)
        // Reads the code from the server, the value a user would receive by SMS; null means no
        // code went out.
        val code = server.sentSmsCode(phone)
        assertNotNull("the stand-in sent a code", code)
        assertTrue("cooldown after sending", SceneAdSdk.getNextSmsRemainderTime() > 0)

        // Picks a six-digit code sure to differ from the sent one: 111111 if the sent code is
        // 000000, otherwise 000000.
        val wrong = if (code == "000000") "111111" else "000000"
        assertFalse("wrong code refused", sms { SceneAdSdk.loginWithSmsCode(phone, wrong, it) }.first)
        // A refused login must leave the SDK out of SMS-login state; only the later successful
        // login sets it and the login phone.
        assertFalse(SceneAdSdk.isLoginWithSms())

        assertTrue("sent code verified", sms { SceneAdSdk.loginWithSmsCode(phone, code!!, it) }.first)
        assertTrue(SceneAdSdk.isLoginWithSms())
        assertEquals(phone, SceneAdSdk.getLoginPhone())
    }

    @Test
    fun coinBalanceLoads_coinActionChangesIt() {
        // The balance is read first so later checks are relative to it: with a start of 120
        // points, adding 50 must give 170, both in the answer and in the manager's cached
        // userInfo.
        val coins = UserCoinManager.getInstance(AppContext.instance)
        val loaded = Result<UserInfoBean>()
        coins.fetchUserInfo(object : ResultCallback2<UserInfoBean> {
            override fun onSuccess(result: UserInfoBean) { loaded.value = result }
            override fun onFail(errorMessage: String?) { loaded.error = errorMessage ?: "failed" }
        })
        waitFor { loaded.done }
        val before = loaded.value!!.userPoints

        val after = Result<UserInfoBean>()
        coins.postCoinAction(1, SdkServer.COIN_ADD, "50", object : CoinActionCallback {
            override fun onSuccess(userInfo: UserInfoBean) { after.value = userInfo }
            override fun onFail(msg: String?) { after.error = msg ?: "failed" }
        })
        waitFor { after.done }
        // The first argument is the failure message, so a refused action prints its reason.
        assertEquals(after.error, before + 50, after.value!!.userPoints)
        assertEquals(before + 50, coins.userInfo.userPoints)

        val overspend = Result<UserInfoBean>()
        // Spends exactly one point more than the balance after the add (before + 50), the smallest
        // amount that must be refused; the cached balance must then stay unchanged.
        coins.postCoinAction(1, SdkServer.COIN_SPEND, (before + 51).toString(), object : CoinActionCallback {
            override fun onSuccess(userInfo: UserInfoBean) { overspend.value = userInfo }
            override fun onFail(msg: String?) { overspend.error = msg ?: "failed" }
        })
        waitFor { overspend.done }
        assertNotNull("spending more than the balance is refused", overspend.error)
        assertEquals(before + 50, coins.userInfo.userPoints)
    }

    @Test
    fun goodsListLoads_orderStaysUnpaid() {
        val buy = SceneAdSdk.getInnerBuyService()
        // userId is set before any query, so the goods, order and history calls all act for the
        // same buyer.
        buy.userId = "buyer-1"
        val goods = Result<JSONArray>()
        buy.queryCommodityList(CallBackListener { goods.value = it }, CallBackErrorListener { goods.error = it.msg })
        waitFor { goods.done }
        assertTrue("goods: ${goods.error}", goods.value!!.length() > 0)
        val commodityId = goods.value!!.getJSONObject(0).getString("commodityId")

        // The order is taken; its payment cannot be made here (no pay SDK), so the order fails unpaid.
        val order = Result<FunctionInnerBuy.OrderResult>()
        val config = FunctionInnerBuy.OrderConfig().apply { this.commodityID = commodityId }
        buy.orderWithCommodity(null as Activity?, 1, config, CallBackListener { order.value = it },
            CallBackErrorListener { r: CommonResp -> order.error = r.msg })
        waitFor { order.done }
        assertNotNull("no payment went through", order.error)

        val history = Result<JSONArray>()
        buy.queryOrderHistoryList(CallBackListener { history.value = it }, CallBackErrorListener { history.error = it.msg })
        waitFor { history.done }
        // Exactly one order is expected, the one just taken for buyer-1, so the failed payment
        // still left an order on the server.
        assertEquals(1, history.value!!.length())
        val orderId = history.value!!.getJSONObject(0).getString("orderId")

        val status = Result<FunctionInnerBuy.OrderStatus>()
        buy.queryOrderStatus(orderId, CallBackListener { status.value = it }, CallBackErrorListener { status.error = it.msg })
        waitFor { status.done }
        assertEquals(orderId, status.value!!.orderId)
        // The status lookup by that id must report ORDER_UNPAID: the order was recorded but never
        // paid.
        assertEquals(SdkServer.ORDER_UNPAID, status.value!!.status)
    }

    @Test
    fun protocolNoticeLoads() {
        val notice = Result<JSONObject>()
        // The two lambdas are the success and error paths. isShow true and a prdId equal to the
        // SDK's product id show that the answer came for this app.
        CommonProtocolService.getInstance().fetchProtocolNotice("1", { notice.value = it }, { notice.error = it.toString() })
        waitFor { notice.done }
        assertEquals(notice.error, true, notice.value!!.getBoolean("isShow"))
        assertEquals(SceneAdSdk.getProductId(), notice.value!!.getString("prdId"))
    }

    @Test
    fun stopServiceNoticeOfActivationBlocksApp() {
        // The notice is set before activating, so that the activation answer carries it;
        // checkAppUnusableOffline then answers without a new request.
        server.setStopNotice("停服公告", "本应用已停止运营")
        try {
            var answered = false
            SceneAdSdk.requestActivate(1) { answered = true }
            waitFor { answered }
            assertTrue("blocked after the activation's notice", SceneAdSdk.checkAppUnusableOffline())

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            var blocked: Boolean? = null
            // blocked is asserted right after this call returns, so onCheckResult must fire
            // synchronously. The blocking screen is read from the application's started-activity
            // record.
            SceneAdSdk.checkAppUnusable(activity, object : AppUnusableCallback {
                override fun onCheckResult(shown: Boolean) { blocked = shown }
                override fun onReadyChanged(isReady: Boolean) {}
                override fun initListener() {}
                override fun initObserver() {}
            })
            assertEquals(true, blocked)
            val next = shadowOf(AppContext.instance).nextStartedActivity
            assertEquals(AppStopOperationActivity::class.java.name, next?.component?.className)
        } finally {
            // Clears the notice and activates again even when an assertion above failed, so the
            // stored blocked state is reset for the tests that follow.
            server.setStopNotice(null, null)
            var answered = false
            SceneAdSdk.requestActivate(1) { answered = true }
            waitFor { answered }
        }
        assertFalse("open again once the notice is lifted", SceneAdSdk.checkAppUnusableOffline())
    }

    @Test
    fun weChatLoginAnswerAtCallbackPageGivesTheStandInsUser() {
        val app = AppContext.instance
        var result: WxUserLoginResult? = null
        // The callback is cleared in finally, so a callback holding this test's local does not
        // outlive it.
        SceneAdSdk.setWxLoginCallback { result = it }
        try {
            // WeChat answers the login with an authorisation code, sent to the app's WeChat callback page.
            val answer = Bundle()
            // Builds the bundle WeChat's SDK would deliver: a SendAuth response with ERR_OK and an
            // authorisation code, plus the token entry that MMessageActV2 messages carry.
            SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-19" }.toBundle(answer)
            answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName
                bundle = answer
                content = "weixin://sendresp"
            })
            // send() starts an activity named after the package plus .wxapi.WXEntryActivity; the
            // test checks that name, then builds the activity from that same intent so it reads
            // the answer.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals("${app.packageName}.wxapi.WXEntryActivity", intent?.component?.className)
            Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
            // Waits for a nickname with the default prefix. The next lines check that the code
            // reached loginByWx on the server, that the nickname is that prefix followed by the
            // user id, and that the user service stores the same id.
            waitFor { result?.nickName?.startsWith("微信用户") == true }
            assertTrue(server.calls().contains("/scenead_core_service/api/user/loginByWx"))
            assertEquals("微信用户" + result?.userId, result?.nickName)
            assertEquals(result?.userId, ServiceManager.getService(IUserService::class.java).wxUserInfo?.userId)
        } finally {
            SceneAdSdk.setWxLoginCallback(null)
        }
    }

    @Test
    fun routes_exchangeOpensWithdraw_webviewOpensItsPage_launchMainOpensMain() {
        val app = AppContext.instance
        // Each route is read back as the application's next started activity, since openWebPage is
        // given the application context.
        fun open(route: String): Intent? {
            SceneAdSdk.openWebPage(app, route)
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(WithdrawActivity::class.java.name, open("""{"type":"exchange"}""")?.component?.className)
        // A webview route whose htmlUrl is on the server's base URL must come out as an
        // ACTION_VIEW intent carrying that exact URL as its data.
        val page = server.baseUrl() + "scenead-frontend/task"
        val web = open("""{"type":"webview","param":{"htmlUrl":"$page"}}""")
        assertEquals(Intent.ACTION_VIEW, web?.action)
        assertEquals(page, web?.dataString)
        // A route with no type but with launchMain true opens MainActivity.
        assertEquals(MainActivity::class.java.name, open("""{"param":{"launchMain":true}}""")?.component?.className)
    }
}
