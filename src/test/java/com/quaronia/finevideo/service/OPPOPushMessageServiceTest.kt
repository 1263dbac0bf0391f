/*
 * Checks that the manifest routes each of two push actions, limited to the app's own package, to
 * OPPOPushMessageService.
 */
package com.quaronia.finevideo.service

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The HeyTap push SDK finds the app's message service by its action. */
@RunWith(RobolectricTestRunner::class)
class OPPOPushMessageServiceTest {

    @Test
    fun pushServiceResolvesFromItsIntent() {
        val app = RuntimeEnvironment.getApplication()
        for (action in listOf("com.heytap.msp.push.RECEIVE_MCS_MESSAGE", "com.heytap.mcs.action.RECEIVE_MCS_MESSAGE")) {
            // If no service matches, the safe-call chain yields null and the equality assertion
            // fails instead of throwing.
            val found = app.packageManager.resolveService(Intent(action).setPackage(app.packageName), 0)
            assertEquals(OPPOPushMessageService::class.java.name, found?.serviceInfo?.name)
        }
    }
}
