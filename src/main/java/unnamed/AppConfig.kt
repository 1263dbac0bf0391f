/*
 * Holds the shared key names, route and action strings, and numeric codes that the rest of the
 * program uses to store preferences, pass extras and tag events, so the side that writes a value
 * and the side that reads it agree on one name. Everything sits in one singleton with a few nested
 * singletons. None of it has behaviour; the only state held at run time is the set of plain val
 * properties. Const values are copied into each caller when that caller is compiled, while plain
 * val properties are read through the object at run time. No call order is needed, though the
 * first read of a non-const val runs the object's initializer.
 */
package unnamed

/**
 * As an object it has exactly one instance, created on first access to a non-const member. Const
 * members are inlined by the compiler, so reading them never touches that instance, and a changed
 * const value only reaches code that is recompiled against it.
 */
object AppConfig {
    /**
     * Each size array holds a width and a height as two ints; for example 9 and 16 give a width
     * over height of 0.5625. An IntArray is mutable and this one is reachable from everywhere, so
     * writing an element through any reference changes it for every later reader.
     */
    val sizeArrayNine = intArrayOf(9, 16)
    val sizeArrayThree = intArrayOf(3, 4)
    /**
     * Holds the square pair 1 by 1, so its width over height is 1.0.
     */
    val sizeArrayFour = intArrayOf(1, 1)

    /**
     * These file names carry no directory; whoever opens them chooses the folder they are joined
     * to.
     */
    const val configJsonName = "config.json"
    const val extraJsonName = "extra.json"
    const val uiJsonName = "ui.json"

    /**
     * Keys on this and later lines are compared as exact strings, so keys that differ only in case
     * or separator style, such as the uppercase and camelCase forms further down, are distinct
     * entries in any store that uses them.
     */
    const val androidIntegralRule = "ANDROID_INTEGRAL_RULE"

    /**
     * Only the key names for these device identifiers are held here, not the identifiers
     * themselves.
     */
    const val oaid = "oaid"
    const val androidId = "androidId"

    /**
     * Unlike most of its neighbours this is a plain val, not const, so it is read through the
     * object at run time and cannot be used as an annotation argument.
     */
    val currentUserIdKey: String = "current_user_id"

    const val toH5 = "toH5"

    const val h5Url = "h5Url"
    const val h5Title = "h5Title"

    /**
     * The value ends with a space, so it matches only lookups that use this constant or the
     * identical spaced string.
     */
    const val h5NavigationStatus = "h5NavigationStatus "

    const val keyIsFirstTrackAppStart = "key_is_first_track_app_start"
    const val keyIsActivityShumei = "key_is_activity_shumei"

    /**
     * These two are kept as strings, not numbers, and differ only in their last character; compare
     * them with string equality.
     */
    const val wechatPayAppIdOne = "1111200962158047235"
    const val wechatPayAppIdTwo = "1111200962158047236"

    /**
     * Each prefix ends in an equals sign so that it covers the whole key part of a key=value pair;
     * for example, removing idPrefix from "id=42" leaves "42". Matching is case sensitive, so
     * sharePhoneIdPrefix below matches only its exact mixed-case key.
     */
    const val idPrefix = "id="
    const val channelCodePrefix = "channel_code="

    const val inviteScenePrefix = "inviteScene="
    const val templateNamePrefix = "templateName="
    const val shareScenePrefix = "shareScene="
    const val inviterChannelPrefix = "inviterChannel="

    const val sharePhoneIdPrefix = "sharePhoneid="
    const val shareTemplateIdPrefix = "shareTemplateId="

    const val androidSdkLicense = "ANDROID_SDK_LICENSE"
    const val sdkLicenseCreateTime = "sdk_license_createtime"
    const val downloadNotifyType = "downloadNotifyType"

    /**
     * Route strings are a leading slash, a group segment and a name. The side that registers a
     * route and the side that navigates to it must use exactly the same text for it to resolve.
     */
    const val startActivityPath = "/com/StartActivity"
    const val mainActivityPath = "/web/MainActivity"
    const val commWebActivityPath = "/com/CommWebActivity"
    const val bindPhoneActivityPath = "/com/BindPhoneActivity"

    const val KEY_IS_WX_OR_BIND_WX_LOGING = "KEY_IS_WX_OR_BIND_WX_LOGING"

    const val KEY_TO_MINI_PROGRAM = "KEY_TO_MINI_PROGRAM"
    const val KEY_VIDEO_EDIT_DIALOG_TYPE = "KEY_VIDEO_EDIT_DIALOG_TYPE"

    const val SHARE_UPLOAD = "SHARE_UPLOAD"
    const val SHARE_PATH = "SHARE_PATH"

    const val KEY_FIRST_INTO = "KEY_FIRST_INTO"
    const val KEY_FIRST_INTO_CAPTURE = "KEY_FIRST_INTO_CAPTURE"

    const val keyFirstInitSaUserProfile = "key_first_init_sa_user_profile"

    const val filePath = "filePath"

    /**
     * The stored text is spelled differently from the property name, so any code that reads this
     * preference must use the constant rather than a string retyped from the name.
     */
    const val keyUseOldClassify = "key_ues_old_classify"

    const val originalId = "originalId"

    const val itemIndex = "itemIndex"
    const val categoryName = "categoryName"

    const val addScene = "addScene"

    const val messageId = "messageId"

    const val keyClassifyTitle = "KEY_CLASSIFY_TITLE"

    const val wechatAppId = "YOUR_WECHAT_APP_ID"

    const val firstWelcome = "firstWelcome"

    const val keyHasClickRedBag = "KEY_HAS_CLICK_RED_BAG"

    const val keyStickingPointFlashReuse = "KEY_STICKING_POINT_FLASH_REUSE"

    const val hasPrejudgeActivityChannel = "hasPrejudgeActivityChannel"

    const val keyNewSticker = "KEY_NEW_STICKER"

    const val changeFaceNewShown = "changeFaceNewShown"

    const val photoNum = "photoNum"
    const val mediaType = "mediaType"
    const val freeVipDialogLastShownTime = "freeVipDialogLastShownTime"
    const val emojiBg = "emojiBg"
    const val hotDramaDialogShown = "hotDramaDialogShown"
    const val mainRedPackageDialogShown = "mainRedPackageDialogShown"
    const val newUserRewardDialogShown = "newUserRewardDialogShown"
    const val isVipTemplateDialogShown = "isVipTemplateDialogShown"
    const val materialCarryShown = "materialCarryShown"
    const val upgradeVipCloseTipsShown = "upgradeVipCloseTipsShown"

    const val installPermissionShown = "install_permission_shown"

    const val canReplaceVideo = "canReplaceVideo"
    const val canSelectVideo = "canSelectVideo"
    const val templateCount = "templateCount"

    const val imageWidth = "imageWidth"
    const val imageHeight = "imageHeight"

    const val showRankSetting = "showRankSetting"

    const val showBindAccountCancel = "SHOW_BIND_ACCOUNT_CANCEL"

    const val canRequestAdInfo = "canRequestAdInfo"

    /**
     * The explicit String type changes nothing here, because a const val can only be a String or a
     * primitive anyway.
     */
    const val keyWallpaperPreviewBuyVip: String = "key_wallpaper_preview_buy_vip"
    const val customFreeMakeText: String = "customFreeMakeText"

    const val imagePath = "imagePath"

    const val newNotifyState = "newNotifyState"

    const val classifyId = "classifyId"
    const val classifyParentId = "classifyParentId"

    const val keyMagicEffectTabDatas = "KEY_MAGIC_EFFECT_TAB_DATAS"

    const val keyMagicEffectGuide = "KEY_MAGIC_EFFECT_GUIDE"
    const val keyMagicEffectListGuide = "KEY_MAGIC_EFFECT_LIST_GUIDE"

    const val keyFlashMaterialPointMaterialId = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"

    const val keyLatestTabList = "key_latest_tab_list"

    const val keyFlashMaterialPageType = "KEY_FLASH_MATERIAL_PAGE_TYPE"

    const val keyFlashMaterialPointSize = "KEY_FLASH_MATERIAL_POINT_SIZE"

    /**
     * Each of these product keys is matched as a whole string. Select them by their constants
     * rather than by testing a shared prefix, because not every related key later in the object
     * begins the same way.
     */
    const val androidIntegral = "FIVEVIDEO_INTEGRAL"
    const val alipayTemplate = "FIVEVIDEO_ALIPAY_TEMPLATE"
    const val vipDetail = "FIVEVIDEO_VIP_DETAIL"
    const val vip = "FIVEVIDEO_VIP"
    const val buyIntergral = "FIVEVIDEO_VIP_BUY_INTEGRAL"
    const val vipH5 = "FIVEVIDEO_VIP_H5"
    const val androidVipPromotion = "FIVEVIDEO_VIP_PROMOTION"
    const val vipWorkList = "FIVEVIDEO_VIP_WORK_LIST"
    const val alipayVip = "FIVEVIDEO_ALIPAY_VIP"
    const val fullScreenEditInfo = "fullScreenEditInfo"
    const val fullScreenEditReturnInfo = "fullScreenEditReturnInfo"

    const val vipMine = "FIVEVIDEO_VIP_MINE"

    const val KEY_BIND_USER_ID_ALIAS = "KEY_BIND_USER_ID_ALIAS"
    const val KEY_BIND_ANDROID_ID_ALIAS = "KEY_BIND_ANDROID_ID_ALIAS"

    const val templateSource = "templateSource"

    const val keyTrackSource = "key_track_source"

    const val videoPath = "videoPath"

    const val wxPayVipPayCancel = "WXIPAY_REQ_VIP_PAY_CANCEL"
    const val alipayVipPayCancel = "ALIPAY_REQ_VIP_PAY_CANCEL"

    const val materialPath = "materialPath"
    const val coverUrl = "coverUrl"
    const val musicPath = "musicPath"
    const val localFile = "localFile"

    const val keyAddTemplateFirstGuide = "KEY_ADD_TEMPLATE_FIRST_GUIDE"

    const val textFontList = "textFontList"

    const val keyMakeCompletedWhenSetWallpaper = "key_make_completed_when_set_wallpaper"

    const val createCache = "create_cache"

    const val keyAlbumMvThemeShowGuide = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"
    const val keyAlbumMvClipShowGuide = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"

    const val keyFirstShowPush = "KEY_FIRST_SHOW_PUSH"

    const val pushMsg = "pushMsg"
    const val pushTitle = "pushTitle"
    const val pushTime = "pushTime"

    const val keyShowedOppoNewUserGuideTip = "key_has_showed_oppo_new_user_guide_tip"

    const val currentTemplateId = "current_template_id"

    const val lastOpenAppTime = "lastOpenAppTime"
    const val firstOpenAppTime = "firstOpenAppTime"
    const val isNatureUser = "isNatureUser"

    /**
     * Like the other keys, this only names an entry; no storage or channel settings are held in
     * this object.
     */
    const val cloudStorageConfigKey = "CLOUD_STORAGE_CONFIG_KEY"
    const val aliyunDomain = "aliyunDomain"

    const val marketChannelLimit = "MARKET_CHANNEL_LIMIT"
    const val automaticRenewalLimit = "AUTOMATIC_RENEWAL_LIMIT"

    const val keyImageSelect = "key_image_select"
    const val keyImageSelectMax = "key_image_select_max"

    /**
     * The action strings use reverse-domain form, the Android convention that keeps them distinct
     * from other applications' actions. An intent filter matches only on the exact action text, so
     * sender and receiver must both use these constants.
     */
    const val uploadVideoAction = "com.quaronia.finevideo.upload_video"

    const val updateAppAction = "com.quaronia.finevideo.update.app"

    const val downloadMaterialAction = "com.quaronia.finevideo.download_material"

    const val keyGuestInfo = "KEY_GUEST_INFO"
    const val keyCurrentProductDetail = "KEY_CURRENT_PRODUCT_DETAIL"

    const val creationType = "creationType"

    const val needCheckVipAgreement = "needCheckVipAgreement"

    /**
     * These five are only key names for related storage settings. The values stored under them are
     * not held in this object.
     */
    const val aliyunEndPoint = "aliyunEndPoint"
    const val aliyunBucketName = "aliyunBucketName"
    const val aliyunAccessKeyId = "aliyunAccessKeyId"
    const val aliyunAccessKeySecret = "aliyunAccessKeySecret"
    const val aliyunPrefix = "aliyunPrefix"
    const val vipFrom = "vipFrom"
    const val buyVipSource = "buyVipSource"
    const val buyIntegralSource = "buyIntegralSource"
    const val keyFragmentTabType = "KEY_FRAGMENT_TAB_TYPE"
    const val keyOrderSource = "key_order_source"
    const val creationSelectedTab = "creationSelectedTab"

    const val sortType = "sortType"
    const val showOneKeyLogin = "SHOW_ONE_KEY_LOGIN"
    const val imageEditGuide1Shown = "imageEditGuide1Shown"
    const val imageEditGuide2Shown = "imageEditGuide2Shown"
    const val uploadAddress = "uploadAddress"
    const val templateIndex = "templateIndex"
    const val redPackageMode = "redPackageMode"
    const val fromTryOut = "fromTryOut"
    const val currentIntegral = "currentIntegral"
    const val commonH5NeedResult = "common_h5_need_result"
    const val oldUserPurchaseMakeNum = "oldUserPurchaseMakeNum"
    const val oldUserPurchaseCommodityId = "oldUserPurchaseCommodityId"
    const val oldUserPurchaseAbValue = "oldUserPurchaseAbValue"
    const val oldUserPurchaseUnitPrice = "oldUserPurchaseUnitPrice"
    /**
     * The value is capitalised, unlike the camelCase keys around it, so a lookup must match that
     * case exactly.
     */
    const val documentType = "Document"
    const val keyRegisterType = "KEY_REGISTER_TYPE"
    const val uploadStatus = "uploadStatus"
    const val videoId = "videoId"
    const val videoList = "videoList"
    const val dbId = "dbId"
    const val waterMarkPoint = "waterMarkPoint"
    const val selectedStickingingPointFlashTemplate = "selectedStickingingPointFlashTemplate"
    const val selectedClipTemplate = "selectedClipTemplate"
    const val selectedMusicMVTemplate = "selectedMusicMVTemplate"
    const val clickPushScene = "clickPushSence"
    const val lastCheckIn = "lastCheckIn"
    const val showOneKeyLoginFlag = "showOneKeyLogin"
    const val isFirstCheckIn = "isFirstCheckIn"
    const val checkInSource = "checkInSource"
    const val firstOpenCompleteTime = "keyFirstOpenCompleteTime"
    const val videoDraft = "videoDraft"
    const val startAdInfo = "startAdInfo"
    const val adResponse = "adResponse"
    const val vipDetailResponse = "vipDetailResponse"
    const val videoDetailResponse = "videoDetailResponse"
    const val isUseFlash = "isUseFlash"
    const val maskStartX = "maskStartX"
    const val maskStartY = "maskStartY"
    const val maskWidth = "maskWidth"
    const val maskHeight = "maskHeight"
    const val bgWidth = "bgWidth"
    const val bgHeight = "bgHeight"
    const val captureYCoordinate = "captureYCoordinate"

    const val keyVideoEditVideoMaterial = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"
    const val keyVideoEditVideoLeftVolume = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"

    const val keyAiType = "key_ai_type"
    const val uiFilePath = "uiFilePath"

    const val keyEnableAdShowTip = "key_enable_ad_show_tip"

    const val keyFilterTabBeans = "KEY_FILTER_TABBEANS"
    const val keyStickerTabBeans = "KEY_STICKER_TABBEANS"

    const val keyCancelUpgradeVipTip = "key_cancel_upgrade_vip_tip"

    const val adShowTimes = "adShowTimes"
    const val loginScene = "loginScene"
    const val canH5Back = "canH5Back"

    /**
     * Like the other non-const vals, these two are read through the object at run time.
     * pluginPageQuestionKey holds a slash-separated page path rather than a key name.
     */
    val redPackagePagePath: String = "YOUR_MINI_PROGRAM_ID"
    val pluginPageQuestionKey: String = "pages/redpack/index"

    const val shareGroupH5IsAd = "h5IsAd"
    const val shareGroupH5IsAdDownload = "h5IsAdDownload"
    const val videoDesc = "videoDesc"
    const val customAdTipsText = "customAdTipsText"
    const val customJoinVipText = "customJoinVipText"
    const val lastWelfareTaskClickTime = "lastWelfareTaskClickTime"
    const val keyIsShowCompleteGuide: String = "KEY_IS_SHOW_COMPLETE_GUIDE"

    /**
     * In several entries, this one and keyPlayAuto among them, the stored text is spelled
     * differently from the property name. Persisted data is stored under the text, not the name,
     * so editing a value's text would stop existing saved entries from being found.
     */
    const val keyIsShowPlayTip: String = "ket_is_show_play_tip"

    const val keyPlayAuto = "ket_play_auto"

    const val keyVideoFromDraft = "key_video_from_draft"

    const val keyQuestionName: String = "key_question_name"

    const val videoCompletedFrom = "videoCompletedFrom"

    const val isStoreCheckHide: String = "isStoreCheckHide"

    const val sdkWheelTemplateId = "sdkWheelTemplateId"

    const val KEY_ASSESSMENT = "KEY_ASSESSMENT"
    const val KEY_ASSESSMENT_TIME = "KEY_ASSESSMENT_TIME"

    /**
     * The request codes cover 5000 through 5006 with each number used exactly once: requestCode5
     * takes 5001 and requestCodeExtra takes 5005, so a result handler can tell all seven apart.
     * All of them fit in the low 16 bits, the range AndroidX fragments accept for request codes.
     */
    val requestCode1 = 5000
    val requestCode2 = 5002
    val requestCode3 = 5003
    val requestCode4 = 5004
    val requestCode5 = 5001
    val requestCode6 = 5006

    val requestCodeExtra = 5005

    /**
     * Plain val keys such as this one act as constants but are not compile-time constants. They
     * cannot appear in annotation arguments, though they can still be compared in when branches.
     */
    val mainSelectedTabKey: String = "mainSelectedTab"

    val startActivityFromCaptureKey: String = "START_ACTIVITY_FROM_CAPTURE"

    val userTokenKey: String = "UserToken"

    const val KEY_CURRENT_REQUEST_USER: String = "KEY_CURRENT_REQUEST_USER"

    const val videoDetailModel = "videoDetailModel"

    val isFirstVideoDetailKey: String = "KEY_IS_FRIST_VIDEO_DEATIL"
    val sharePagePath: String = "pages/detail/share"

    const val startTime = "startTime"
    const val refreshDetail = "refreshDetail"
    const val showMyWallet = "showMyWallet"
    const val videoMaterial = "videoMaterial"
    const val isMute = "isMute"
    const val replaceSeconds = "replaceSeconds"
    const val uploadPurpose = "uploadPurpose"
    const val fontRequestDate = "fontRequestDate"
    const val selectedDuration = "selectedDuration"
    const val keyAdInfo = "key_adInfo"
    const val keyLastUpload = "key_last_upload"
    const val coverUrlShort = "coverUrlShort"
    const val keyAiEffectTrackInfo = "key_ai_effect_track_info"
    const val coverGifUrl = "coverGifUrl"
    const val keySharePhoneId = "key_share_phone_id"
    const val fromMyCreation = "fromMyCreation"
    const val keyVideoShowFirstLaunchApp = "key_video_show_first_launch_app"
    const val mineNewNotify = "mineNewNotify"
    const val keyFirstShowGuide = "KEY_FIRST_SHOW_GUIDE"
    const val mineSettingRedDot = "mineSettingRedDot"
    const val mineMoreRedDot = "mineMoreRedDot"
    const val showVideoDetailSlideGuide = "showVideoDetailSlideGuide"
    const val settingNotifyRedDot = "settingNotifyRedDot"
    const val hideMyWallet = "HIDE_MY_WALLET"
    const val isFaceClassify = "isFaceClassify"
    const val hideDetailUpgradeVip = "HIDE_DETAIL_UPGRADE_VIP"
    const val keyPushResponse = "KEY_PUSH_RESPONSE"
    const val keyPushPass = "KEY_PUSH_PASS"
    const val keyLastUpdateVipFullPageOutOfTrialMark = "key_last_update_vip_full_page_out_of_trial_mark"
    const val sharePicUrl = "sharePicUrl"
    const val lastHomeAdShownTime = "lastHomeAdShownTime"
    const val keyVipFullPageOutOfTrialMark = "key_vip_full_page_out_of_trial_mark"
    const val lastEmojiAdShownTime = "lastEmojiAdShownTime"
    const val uploadAuth = "uploadAuth"
    const val lastDiscoveryAdShownTime = "lastDiscoveryAdShownTime"
    const val lastDiscoveryHoverShownTime = "lastDiscoveryHoverShownTime"
    const val lastBoxActivityEndTime = "lastBoxActivityEndTime"
    const val isBindPhone = "isBindPhone"
    const val keyVideoRecordInfo = "KEY_VIDEO_RECORD_INFO"
    const val sharePath = "sharePath"
    const val discoveryHoverShownTimes = "discoveryHoverShownTimes"
    const val isBindForVipSuccess = "isBindForVipSuccess"
    const val simpleTitle = "simpleTitle"
    const val fromNotification = "fromNotification"
    const val showBindAccountCancelFlag = "showBindAccountCancel"
    const val showProgressIndicator = "showProgressIndicator"
    const val keyPushUploadResponse = "KEY_PUSH_UPLOAD_RESPONSE"
    const val textNum = "textNum"
    const val needToCheckVersionInVipPage = "needToCheckVersionInVipPage"
    const val keyVideoClipInfo = "KEY_VIDEO_CLIP_INFO"
    const val showAutoPlayTips = "showAutoPlayTips"
    const val vipLastLeftoverCount = "vipLastLeftoverCount"
    const val useBeauty = "useBeauty"
    const val hideMusicFilterTab = "hideMusicFilterTab"
    const val useCountdown = "useCountdown"
    const val tabIndex = "tabIndex"
    const val newUserGuideShown = "newUserGuideShown"
    const val useFrontCamera = "useFrontCamera"
    const val totalCount = "totalCount"
    const val completedDetail = "completedDetail"
    const val fromSelectMaterial = "fromSelectMaterial"
    const val recordDuration = "recordDuration"
    const val videoAudios = "videoAudios"
    const val newUserGuideResultFilePath = "newUserGuideResultFilePath"
    const val useDefaultBg = "useDefaultBg"
    const val fromFreeVip = "fromFreeVip"
    const val isFirstLogin = "is_first_login"
    const val keyIsTryVipDialog = "key_is_try_vip_dialog"
    const val templateId = "templateId"
    const val categoryType = "categoryType"
    const val keyUploadSourceFrom = "KEY_UPLOAD_SOURCE_FROM"
    const val templateType = "templateType"
    const val templateName = "templateName"
    const val keyMagicEffectTabIndex = "KEY_MAGIC_EFFECT_TAB_INDEX"
    const val upgradeVipSuccess = "upgradeVipSuccess"
    const val keyTodayIsMark = "key_today_is_mark"
    const val freeVipCountDownStartTime = "freeVipCountDownStartTime"
    const val keyTodayIsShare = "key_today_is_share"
    const val freeVipCountDownEndTime = "freeVipCountDownEndTime"
    const val keyLastLoginType = "KEY_LAST_LONGIN_TYPE"
    const val isLoginClose = "isLoginClose"
    const val isUpdateUser = "isUpdateUser"
    const val keyVideoEffectTrackInfo = "key_video_effect_track_info"
    const val keyVideoUploadObject = "key_video_upload_object"
    const val keyAdScene = "key_ad_scene"
    const val mainShootGuideShown = "mainShootGuideShown"
    const val mineIntegralTipShown = "mineIntegralTipShown"
    const val keyHasSetUserExtraProfile = "key_has_set_user_extra_profile"
    const val mineIntegralTipShownTime = "mineIntegralTipShownTime"
    const val dramaPlayerShown = "dramaPlayerShown"
    const val settingExport720P = "settingExport720P"
    const val showDetailVipDialog = "showDetailVipDialog"
    const val showNav = "showNav"
    const val downloadUrl = "downloadUrl"
    const val keyLoginType = "KEY_LOGIN_TYPE"
    const val pageTitle = "pageTitle"
    const val sdkSignInFrom = "sdkSignInFrom"
    const val downloadFileMd5 = "downloadFileMd5"
    const val keyLoginPhone = "KEY_LOGIN_PHONE"
    const val videoType = "videoType"
    const val isVip = "isVip"
    const val downloadFilePath = "downloadFilePath"
    const val wechatUpgradeVip = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"
    const val keyLoginCode = "KEY_LOGIN_CODE"
    const val videoName = "videoName"
    const val originalChannelCode = "originalChannelCode"
    const val downloadProgress = "downloadProgress"
    const val alipayUpgradeVip = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"
    const val keyCurrentUser = "KEY_CURRENT_USER"

    // Deep link prefixes
    const val launchSchemePrefix = "exampleapp://launch?utm_source="
    /**
     * Each deep link prefix ends where the variable part begins. The launch prefix already
     * includes its source parameter name and equals sign, so a caller appends only the source
     * value. These two end at the question mark and expect a full query string after it.
     */
    const val promotionSchemePrefix = "exampleapp://CommonPromotion?"
    const val shareParamsSchemePrefix = "exampleapp://shareParams?"

    // Aspect ratios matching sizeArrayNine, sizeArrayThree and sizeArrayFour
    const val ratioNineToSixteen = 0.5625f
    /**
     * Each ratio is width divided by height: 9/16 = 0.5625, 3/4 = 0.75 and 1/1 = 1.0. For example,
     * 720 divided by 0.5625 gives 1280, the values of size720 and size1280.
     */
    const val ratioThreeToFour = 0.75f
    const val ratioOneToOne = 1.0f

    /**
     * These are plain Int dimensions; for example size960 times ratioThreeToFour gives 720, which
     * equals size720.
     */
    const val size544 = 544
    const val size720 = 720
    const val size960 = 960
    const val size1280 = 1280
    const val size300 = 300

    /**
     * The option, type, mode, state, level, status, code, request, kind, event and source groups
     * reuse the same small integers, so a number does not say which group it came from: 3 is
     * option3, type3, mode3, state3, level3, status3 and kind3 at once. Comparing a value from one
     * group against a constant of another compiles and can match by accident.
     */
    const val option3 = 3
    const val option4 = 4
    const val option5 = 5

    /**
     * The type sequence skips 10, 17, 25 and 46, so those numbers have no type name here. An entry
     * added at one of them will not equal any existing type constant.
     */
    const val type1 = 1
    const val type2 = 2
    const val type3 = 3
    const val type4 = 4
    const val type5 = 5
    const val type6 = 6
    const val type7 = 7
    const val type8 = 8
    const val type9 = 9
    const val type11 = 11
    const val type12 = 12
    const val type13 = 13
    const val type14 = 14
    const val type15 = 15
    const val type16 = 16
    const val type18 = 18
    const val type19 = 19
    const val type20 = 20
    const val type21 = 21
    const val type22 = 22
    const val type23 = 23
    const val type24 = 24
    const val type26 = 26
    const val type27 = 27
    const val type28 = 28
    const val type29 = 29
    const val type30 = 30
    const val type31 = 31
    const val type32 = 32
    const val type33 = 33
    const val type34 = 34
    const val type35 = 35
    const val type36 = 36
    const val type37 = 37
    const val type38 = 38
    const val type39 = 39
    const val type40 = 40
    const val type41 = 41
    const val type42 = 42
    const val type43 = 43
    const val type44 = 44
    const val type45 = 45
    const val type47 = 47
    const val type48 = 48

    const val mode1 = 1
    const val mode2 = 2
    const val mode3 = 3
    const val mode4 = 4
    const val mode5 = 5
    const val mode6 = 6

    const val state1 = 1
    const val state2 = 2
    const val state3 = 3
    const val state4 = 4
    const val state5 = 5
    const val state6 = 6
    const val state7 = 7

    const val level1 = 1
    const val level2 = 2
    const val level3 = 3
    const val level4 = 4

    const val status0 = 0
    const val status1 = 1
    const val status2 = 2
    const val status3 = 3

    /**
     * The codes run without a gap from 1000 to 1038. value1024 equals code1024, and request1000
     * through request1003 equal code1000 through code1003, so those pairs are indistinguishable in
     * any comparison.
     */
    const val code1000 = 1000
    const val code1001 = 1001
    const val code1002 = 1002
    const val code1003 = 1003
    const val code1004 = 1004
    const val code1005 = 1005
    const val code1006 = 1006
    const val code1007 = 1007
    const val code1008 = 1008
    const val code1009 = 1009
    const val code1010 = 1010
    const val code1011 = 1011
    const val code1012 = 1012
    const val code1013 = 1013
    const val code1014 = 1014
    const val code1015 = 1015
    const val code1016 = 1016
    const val code1017 = 1017
    const val code1018 = 1018
    const val code1019 = 1019
    const val code1020 = 1020
    const val code1021 = 1021
    const val code1022 = 1022
    const val code1023 = 1023
    const val code1024 = 1024
    const val code1025 = 1025
    const val code1026 = 1026
    const val code1027 = 1027
    const val code1028 = 1028
    const val code1029 = 1029
    const val code1030 = 1030
    const val code1031 = 1031
    const val code1032 = 1032
    const val code1033 = 1033
    const val code1034 = 1034
    const val code1035 = 1035
    const val code1036 = 1036
    const val code1037 = 1037
    const val code1038 = 1038
    const val value1024 = 1024

    /**
     * These three numbers equal Android's Activity.RESULT_OK (-1), RESULT_CANCELED (0) and
     * RESULT_FIRST_USER (1), so they compare equal to result codes reported through that
     * mechanism.
     */
    const val resultMinusOne = -1
    const val resultZero = 0
    const val resultOne = 1

    const val request1000 = 1000
    const val request1001 = 1001
    const val request1002 = 1002
    const val request1003 = 1003

    const val kind1 = 1
    const val kind2 = 2
    const val kind3 = 3

    /**
     * No other constant in this object falls between 2000 and 2008, so an event value cannot be
     * mistaken for a code, request or type value.
     */
    const val event2000 = 2000
    const val event2001 = 2001
    const val event2002 = 2002
    const val event2003 = 2003
    const val event2004 = 2004
    const val event2005 = 2005
    const val event2006 = 2006
    const val event2007 = 2007
    const val event2008 = 2008

    const val source1 = 1
    const val source2 = 2

    /**
     * The small named numbers below are aliases with several names per value: indexOne, countOne,
     * flagOne and the other One names all equal 1. They differ only by name, so pick the name that
     * fits the meaning at the call site. Changing one of them leaves the others unchanged.
     */
    const val indexZero = 0
    const val countZero = 0
    const val flagZero = 0
    const val indexOne = 1
    const val countOne = 1
    const val flagOne = 1
    const val stepOne = 1
    const val pageOne = 1
    const val positionOne = 1
    const val orderOne = 1
    const val slotOne = 1
    const val tierOne = 1
    const val phaseOne = 1
    const val indexTwo = 2
    const val countTwo = 2
    const val flagTwo = 2
    const val stepTwo = 2
    const val pageTwo = 2
    const val positionTwo = 2
    const val orderTwo = 2
    const val indexThree = 3
    const val countThree = 3
    const val flagThree = 3
    const val stepThree = 3
    const val indexFour = 4
    const val countFour = 4
    const val flagFour = 4
    const val stepFour = 4
    const val indexFive = 5
    const val countFive = 5
    const val flagFive = 5
    const val indexSix = 6
    const val countSix = 6
    const val indexSeven = 7
    const val countSeven = 7
    const val indexEight = 8
    const val countEight = 8
    const val indexNine = 9
    const val countNine = 9
    const val indexTen = 10
    const val countTen = 10
    const val indexEleven = 11
    const val countEleven = 11
    const val indexTwelve = 12
    const val indexThirteen = 13
    const val indexFourteen = 14
    const val indexFifteen = 15
    const val indexSixteen = 16
    const val indexSeventeen = 17
    const val indexEighteen = 18
    /**
     * The index names run from 0 through 18 without a gap and then jump to 25 with this one.
     */
    const val indexTwentyFive = 25

    /**
     * Each nested object is its own singleton, reached through the outer one, as in
     * AppConfig.LockTypeKeys.lockType. It shares no state with AppConfig or with the other nested
     * objects.
     */
    object KeySwapGender {
        const val keySwapGender = "key_swap_gender"
    }

    /**
     * The six image option keys are distinct lowercase strings. Nothing here ties a key to the
     * type of value stored under it.
     */
    object KeyImageOptions {
        const val keyImageAnimation = "key_image_animation"
        const val keyFacePretty = "key_face_pretty"
        const val keyJpcartoon = "key_jpcartoon"
        const val keyConvertPhoto = "key_convert_photo"
        const val keyHairStyle = "key_hair_style"
        const val keyAllAgeGeneration = "key_all_age_generation"
    }

    /**
     * The lockType key sits next to the numeric lock values so a caller can store or pass one of
     * those numbers under it. The named values are 0, 1, 2 and 4; 3 has no name.
     */
    object LockTypeKeys {
        const val lockType = "lockType"
        const val lockTypeZero: Int = 0
        const val lockTypeOne: Int = 1
        const val lockTypeTwo: Int = 2
        const val lockTypeFour: Int = 4
    }

    /**
     * Only two purchase types are named, 3 and 1, declared in that order; any other number has no
     * name here.
     */
    object PurchaseTypeKeys {
        const val purchaseTypeThree: Int = 3

        const val purchaseTypeOne: Int = 1
    }

    /**
     * Action types form two ranges, 1 to 13 and 101 to 104, with the second declared in descending
     * order. The ranges do not overlap, so a number stored under keyActionType matches at most one
     * action type.
     */
    object ActionTypeKeys {
        const val keyActionType = "key_action_type"
        const val actionType1: Int = 1
        const val actionType2: Int = 2
        const val actionType3: Int = 3
        const val actionType4: Int = 4
        const val actionType5: Int = 5
        const val actionType6: Int = 6
        const val actionType7: Int = 7
        const val actionType8: Int = 8
        const val actionType9: Int = 9
        const val actionType10: Int = 10
        const val actionType11: Int = 11
        const val actionType12: Int = 12
        const val actionType13: Int = 13
        const val actionType104: Int = 104
        const val actionType103: Int = 103
        const val actionType102: Int = 102
        const val actionType101: Int = 101
    }
}
