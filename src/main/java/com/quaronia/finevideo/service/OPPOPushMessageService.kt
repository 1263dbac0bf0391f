/*
 * Receives OPPO push data messages, runs the base handling first, then logs their content, written
 * as "null" when absent.
 */
package com.quaronia.finevideo.service

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import unnamed.LogUtil

class OPPOPushMessageService : DataMessageCallbackService() {

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        LogUtil.log("-- Oppo  " + message?.content)
    }

}
