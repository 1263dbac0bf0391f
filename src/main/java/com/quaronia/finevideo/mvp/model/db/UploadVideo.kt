package com.quaronia.finevideo.mvp.model.db

import androidx.annotation.Keep

/**
 * A video the user made and uploaded: its template, local file and where the upload (Qiniu) and
 * its share page live. VideoDetailModel.exchangeFromUploadVideo copies these fields.
 */
@Keep
class UploadVideo {
    var templateId: String? = null
    var title: String? = null
    var filePath: String? = null
    var userWorkId: String? = null
    var uploadQiniuTime: Long = 0
    var qiniuUrl: String? = null
    var sharePicUrl: String? = null
    var sharePath: String? = null
    var originalId: String? = null
    var coverUrl: String? = null
    var videoType = 0
}
