/*
 * Carries one video's template data, media paths, cover and share URLs, and upload details as a
 * mutable Serializable bean. It is filled field by field after the no-argument constructor, from a
 * stored UploadVideo through exchangeFromUploadVideo, or from template data through the long
 * constructor. Fields that none of these set keep their declared defaults.
 */
package com.quaronia.finevideo.mvp.model

import com.quaronia.finevideo.mvp.model.db.UploadVideo
import java.io.Serializable

class VideoDetailModel : Serializable {
    var videoPath: String? = null
    var templateId: String? = null
    var templateName: String? = null
    var templateType = 0
    var videoType = 0
    var templateDesc: String? = null
    /**
     * Defaults to -1 rather than 0, as tryType does, so an unset value differs from an explicit
     * zero.
     */
    var templateSource = -1
    var tryType = -1
    var coverUrl: String? = null
    var coverUrlShort: String? = null
    var coverGifUrl: String? = null
    var sharePicUrl: String? = null
    var sharePath: String? = null
    var originalId: String? = null
    var categoryName: String? = null
    var materialPath: String? = null
    var musicPath: String? = null
    var templateLockType = 0
    var templateIndex = 0
    var replaceVideo: Long = 0
    var replaceSeconds = 0f
    var captureYCoordinate = 0
    var snap: List<Int>? = null
    var picNums = 0
    var textNums = 0
    var isUseDefaultBg = false
    var isShareFromBoxActivity = false
    var popupType: String? = null
    var tryTimes = 0

    var outputPath: String? = null
    var fps = 0

    var uiJsonUrl: String? = null
    var configJsonUrl: String? = null
    var extraJsonUrl: String? = null


    /**
     * userWorkId, uploadQiniuTime and qiniuUrl are written in this class only by
     * exchangeFromUploadVideo.
     */
    var userWorkId: String? = null

    var uploadQiniuTime: Long = 0

    var qiniuUrl: String? = null

    constructor()

    /**
     * Overwrites only the upload-related subset of fields from the record. The record's title goes
     * into templateName and its filePath into outputPath. Other fields, such as materialPath,
     * musicPath and templateType, keep whatever they already held.
     */
    fun exchangeFromUploadVideo(uploadVideo: UploadVideo) {
        templateId = uploadVideo.templateId
        templateName = uploadVideo.title
        outputPath = uploadVideo.filePath
        userWorkId = uploadVideo.userWorkId
        uploadQiniuTime = uploadVideo.uploadQiniuTime
        qiniuUrl = uploadVideo.qiniuUrl
        sharePicUrl = uploadVideo.sharePicUrl
        sharePath = uploadVideo.sharePath
        originalId = uploadVideo.originalId
        coverUrl = uploadVideo.coverUrl
        videoType = uploadVideo.videoType
    }

    /**
     * Sets the template-related fields only. outputPath, fps, the three JSON URLs, snap,
     * popupType, isShareFromBoxActivity, videoType and the upload fields stay at their defaults.
     * tryTimes defaults to 0, so callers may omit it.
     */
    constructor(
        templateId: String?,
        templateName: String?,
        templateType: Int,
        templateDesc: String?,
        templateSource: Int,
        coverUrl: String?,
        coverUrlShort: String?,
        coverGifUrl: String?,
        sharePicUrl: String?,
        sharePath: String?,
        originalId: String?,
        categoryName: String?,
        unzipPath: String,
        musicPath: String,
        templateLockType: Int,
        templateIndex: Int,
        replaceVideo: Long,
        replaceSeconds: Float,
        captureYCoordinate: Int,
        picNums: Int,
        textNums: Int,
        useDefaultBg: Boolean,
        tryType: Int,
        tryTimes: Int = 0,
    ) {
        this.templateId = templateId
        this.templateName = templateName
        this.templateType = templateType
        this.templateDesc = templateDesc
        this.templateSource = templateSource
        this.coverUrl = coverUrl
        this.coverUrlShort = coverUrlShort
        this.coverGifUrl = coverGifUrl
        this.sharePicUrl = sharePicUrl
        this.sharePath = sharePath
        this.originalId = originalId
        this.categoryName = categoryName
        // The unzipPath argument is stored as materialPath, which has no parameter of its own.
        this.materialPath = unzipPath
        this.musicPath = musicPath
        this.templateLockType = templateLockType
        this.templateIndex = templateIndex
        this.replaceVideo = replaceVideo
        this.replaceSeconds = replaceSeconds
        this.captureYCoordinate = captureYCoordinate
        this.picNums = picNums
        this.textNums = textNums
        // The useDefaultBg argument maps to the isUseDefaultBg property.
        this.isUseDefaultBg = useDefaultBg
        this.tryType = tryType
        this.tryTimes = tryTimes
    }


}
