/*
 * Builds analytics events for the Sensors Data SDK and sends them, together with once-only user
 * profile values and super properties that the SDK attaches to later events. Every track method
 * follows the same path: it fills a new JSONObject, turns null strings into "" or leaves optional
 * keys out by a null, empty or negative check, and hands the object to trackEvent. trackEvent adds
 * the app name as pageTitle when none was set and calls SensorsDataAPI.track. One-time work is
 * guarded by PreferenceStore flags: initUserProfileOnce runs from registerSuperProperties, and
 * setUserExtraProfile and addFirstAppStartListener each check their own key. The object also holds
 * string label constants, and several groups of them carry identical text.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.NotificationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * 神策事件统计
 */
object SensorsEventTracker {
    /**
     * Each constant below is a separate compile-time String, and a suffix such as _2, _3 or _4
     * marks a separate name, not a different value. Many suffixed names hold exactly the same
     * escaped text as their unsuffixed partner, so once a value has been sent, nothing in it shows
     * which constant produced it.
     */
    const val POPUP_GENERATE = "\u5f39\u7a97-\u751f\u6210"
    /**
     * CANCEL, CANCEL_2, CANCEL_3 and CANCEL_4 are declared with identical text, so comparing a
     * received value against any one of them matches all four.
     */
    const val CANCEL_3 = "\u53d6\u6d88"
    const val YES = "\u662f\u7684"
    const val BOTTOM_RIGHT_BUTTON = "\u53f3\u4e0b\u89d2\u6309\u94ae"
    const val MOST_SHARED = "\u5206\u4eab\u6700\u591a"
    const val POPUP_VERSION_UPDATE = "\u7248\u672c\u66f4\u65b0\u5f39\u6846"
    const val ADD_VIDEO = "\u6dfb\u52a0\u89c6\u9891"
    const val PAGE_SELECT_IMAGE = "\u9009\u62e9\u56fe\u7247\u9875"
    const val PAGE_MAKE_FINISH = "\u5236\u4f5c\u5b8c\u6210\u9875"
    const val POPUP_CONTINUE_EDIT = "\u5f39\u7a97-\u7ee7\u7eed\u7f16\u8f91"
    const val TAKE_PHOTO = "\u62cd\u7167"
    const val NO_THANKS = "\u4e0d\u4e86"
    const val CLICK_RECEIVE = "\u70b9\u51fb\u9886\u53d6"
    /**
     * RANK_FASTEST_RISING_2 and RANK_FASTEST_RISING hold the same text.
     */
    const val RANK_FASTEST_RISING_2 = "\u4e0a\u5347\u6700\u5feb\u699c"
    const val COPY = "\u590d\u5236"
    const val PAGE_ADD_MATERIAL = "\u6dfb\u52a0\u7d20\u6750\u9875"
    const val CHANGE_IMAGE = "\u6362\u56fe"
    const val CHOOSE_FROM_ALBUM = "\u4ece\u76f8\u518c\u4e2d\u9009\u62e9"
    /**
     * UPGRADE_VIP_2 and UPGRADE_VIP hold the same text, with the Latin letters in lower case.
     * Names such as BUY_VIP, PAGE_UPGRADE_VIP and the UPGRADE_VIP_POINTS_LACK group spell them in
     * upper case, so a case-sensitive comparison separates them.
     */
    const val UPGRADE_VIP_2 = "\u5347\u7ea7vip"
    const val CLICK_REPLAY = "\u70b9\u51fb\u91cd\u64ad"
    /**
     * SHARE_2 and SHARE are identical. The SHARE_MOMENTS and SHARE_WECHAT_FRIEND groups extend the
     * same leading text, so a prefix match on SHARE also matches them.
     */
    const val SHARE_2 = "\u5206\u4eab"
    /**
     * DELETE_3 matches DELETE and DELETE_2 character for character.
     */
    const val DELETE_3 = "\u5220\u9664"
    const val BIND_PHONE_NUMBER = "\u7ed1\u5b9a\u624b\u673a\u53f7\u7801"
    const val PAGE_VIDEO_DETAIL = "\u89c6\u9891\u8be6\u60c5\u9875"
    const val TRY_NOW = "\u7acb\u5373\u4f53\u9a8c"
    const val CASH_SIGN_IN = "\u73b0\u91d1\u7b7e\u5230"
    const val ZOOM_IN = "\u653e\u5927"
    const val BATCH_IMPORT = "\u6279\u91cf\u5bfc\u5165"
    const val GO_EARN_POINTS = "\u53bb\u8d5a\u79ef\u5206"
    const val CONTINUE_PAY = "\u7ee7\u7eed\u652f\u4ed8"
    /**
     * WECHAT_FRIEND, WECHAT_FRIEND_2, WECHAT_FRIEND_3 and WECHAT_FRIEND_4 all hold one identical
     * value.
     */
    const val WECHAT_FRIEND_3 = "\u5fae\u4fe1\u597d\u53cb"
    const val TRANSITION = "\u8f6c\u573a"
    const val ZOOM_OUT = "\u7f29\u5c0f"
    const val CLICK_PHOTO = "\u70b9\u51fb\u7167\u7247"
    const val EARN_MORE_POINTS = "\u8d5a\u66f4\u591a\u79ef\u5206"
    const val ONE_KEY_LOGIN = "\u4e00\u952e\u767b\u5f55"
    /**
     * MOMENTS, MOMENTS_2, MOMENTS_3 and MOMENTS_4 are four names for the same text.
     */
    const val MOMENTS_3 = "\u670b\u53cb\u5708"
    const val TAB_CLIP = "\u526a\u8f91tab"
    /**
     * OK_2 and OK_4 are declared next to each other with the same text, and OK and OK_3 further
     * down repeat it as well, giving four names for one value.
     */
    const val OK_2 = "\u786e\u5b9a"
    const val OK_4 = "\u786e\u5b9a"
    const val SIGN_IN_NOT_SLID = "\u7b7e\u5230-\u672a\u4e0a\u6ed1"
    const val TOP_RIGHT_SIGN_IN_REWARD = "\u53f3\u4e0a\u89d2-\u7b7e\u5230\u6709\u5956\uff08\u975e\u7ea2\u5305\u6a21\u5f0f\uff09"
    const val WECHAT_FRIEND_4 = "\u5fae\u4fe1\u597d\u53cb"
    const val TAB_THEME = "\u4e3b\u9898tab"
    const val POPUP_POINTS_LACK_VIP = "\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97\uff08VIP\uff09"
    const val PAGE_IMAGE_MAKE = "\u56fe\u7247\u5236\u4f5c\u9875"
    const val ALBUM_MV = "\u76f8\u518cmv"
    const val SINGLE_IMAGE = "\u5355\u5f20"
    const val EXPORT_WORK = "\u5bfc\u51fa\u4f5c\u54c1"
    const val NEXT_STEP = "\u4e0b\u4e00\u6b65"
    const val SIGN_IN_SLID = "\u7b7e\u5230-\u4e0a\u6ed1\u72b6\u6001"
    const val TOP_RIGHT_CASH_RED_PACKET = "\u53f3\u4e0a\u89d2-\u73b0\u91d1\u7ea2\u5305\uff08\u7ea2\u5305\u6a21\u5f0f\uff09"
    const val MOMENTS_4 = "\u670b\u53cb\u5708"
    const val CONFIRM_ADJUST = "\u786e\u8ba4\u8c03\u6574"
    const val WECHAT_FRIEND_2 = "\u5fae\u4fe1\u597d\u53cb"
    const val CLICK_COLOR_TAB = "\u70b9\u51fb\u989c\u8272tab"
    const val GET_POINTS_NOT_SLID = "\u9886\u79ef\u5206-\u672a\u4e0a\u6ed1"
    const val EXCHANGE_NOW = "\u7acb\u5373\u5151\u6362"
    /**
     * QQ_2 and QQ are both the plain two-letter Latin text. QZONE and QQ_LOGIN begin with the same
     * two letters and then add more, so only an exact comparison tells them apart.
     */
    const val QQ_2 = "QQ"
    const val CANCEL_4 = "\u53d6\u6d88"
    const val MOMENTS_2 = "\u670b\u53cb\u5708"
    const val CLICK_FORMAT = "\u70b9\u51fb\u683c\u5f0f"
    const val GET_POINTS_SLID = "\u9886\u79ef\u5206-\u5df2\u4e0a\u6ed1"
    const val FULL_SCREEN = "\u5168\u5c4f"
    const val DOUYIN = "\u6296\u97f3"
    const val EDIT = "\u7f16\u8f91"
    const val CLICK_COLOR = "\u70b9\u51fb\u989c\u8272"
    const val CASH_RED_PACKET_NOT_SLID = "\u73b0\u91d1\u7ea2\u5305-\u672a\u4e0a\u6ed1"
    const val CLOSE_AD_FEED = "\u5173\u95ed\u5e7f\u544a-\u7011\u5e03\u6d41"
    const val KUAISHOU = "\u5feb\u624b"
    const val PAGE_EMOJI_MAKE = "\u8868\u60c5\u5236\u4f5c\u9875"
    /**
     * Private tag for the DebugLogger calls in initUserProfileOnce, addFirstAppStartListener and
     * registerSuperProperties. It is the only non-public constant in the object.
     */
    private const val LOG_TAG = "SAUtilLog"
    const val PAGE_EDIT_PROFILE = "\u7f16\u8f91\u4e2a\u4eba\u4fe1\u606f\u9875"
    const val PAGE_PUSH_GUIDE = "\u63a8\u9001\u5f15\u5bfc\u9875"
    const val QUICK_LOGIN = "\u5feb\u901f\u767b\u5f55"
    /**
     * MORE and MORE_2 hold the same text.
     */
    const val MORE = "\u66f4\u591a"
    const val SELECT_FONT = "\u9009\u62e9\u5b57\u4f53"
    const val CASH_RED_PACKET_SLID = "\u73b0\u91d1\u7ea2\u5305-\u4e0a\u6ed1\u72b6\u6001"
    /**
     * CLOSE_AD_TOP_BANNER and CLOSE_AD_TOP_BANNER_2 are identical.
     */
    const val CLOSE_AD_TOP_BANNER = "\u5173\u95ed\u5e7f\u544a-\u4e0a\u65b9\u6a2a\u6761"
    const val WEIBO_2 = "\u5fae\u535a"
    const val PAGE_MORE = "\u66f4\u591a\u9875\u9762"
    const val POPUP_SINGLE_TEMPLATE_PAY = "\u5355\u6a21\u677f\u4ed8\u8d39\u5f39\u6846"
    const val MESSAGE_CENTER = "\u6d88\u606f\u4e2d\u5fc3"
    const val CLICK_ALIGN_LEFT = "\u70b9\u51fb\u5de6\u5bf9\u9f50"
    const val BOTTOM_RIGHT_FLOAT_WINDOW = "\u53f3\u4e0b\u89d2\u5c0f\u6d6e\u7a97"
    const val CLOSE_AD_PREVIEW_VIDEO = "\u5173\u95ed\u5e7f\u544a-\u9884\u89c8\u89c6\u9891"
    const val COPY_LINK = "\u590d\u5236\u94fe\u63a5"
    const val SETTINGS = "\u8bbe\u7f6e"
    const val CLICK_ALIGN_CENTER = "\u70b9\u51fb\u5c45\u4e2d"
    const val SET_RINGTONE_ENTRY_CLICK = "\u300e\u8bbe\u4e3a\u5f69\u94c3\u300f\u5165\u53e3\u70b9\u51fb"
    const val CLOSE_AD_TOP_BANNER_2 = "\u5173\u95ed\u5e7f\u544a-\u4e0a\u65b9\u6a2a\u6761"
    const val MORE_2 = "\u66f4\u591a"
    const val INVITE = "\u9080\u8bf7"
    const val CLICK_ALIGN_RIGHT = "\u70b9\u51fb\u53f3\u5bf9\u9f50"
    const val BIND_PHONE = "\u7ed1\u5b9a\u624b\u673a\u53f7"
    const val JUMP_VIP_PURCHASE_PAGE = "\u8df3\u8f6cvip\u8d2d\u4e70\u9875"
    const val PAGE_MATERIAL_SELECT = "\u7d20\u6750\u9009\u62e9\u9875"
    const val START_MAKE = "\u5f00\u59cb\u5236\u4f5c"
    /**
     * SHARE_MOMENTS, SHARE_MOMENTS_2, SHARE_MOMENTS_3 and SHARE_MOMENTS_4 share one value.
     */
    const val SHARE_MOMENTS_3 = "\u5206\u4eab\u670b\u53cb\u5708"
    const val GO_INVITE = "\u53bb\u9080\u8bf7"
    const val DONE = "\u5b8c\u6210"
    const val ALIPAY_PAY = "\u652f\u4ed8\u5b9d\u652f\u4ed8"
    const val CLOSE_POPUP = "\u5173\u95ed\u5f39\u7a97"
    /**
     * SHARE_WECHAT_FRIEND and its _2, _3 and _4 variants share one value.
     */
    const val SHARE_WECHAT_FRIEND_3 = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val SAVE = "\u4fdd\u5b58"
    const val PAGE_MAKE = "\u5236\u4f5c\u9875"
    const val PAGE_CAMERA_EDIT = "\u76f8\u673a\u7f16\u8f91\u9875"
    const val VIP_UPGRADED = "\u5df2\u5347\u7ea7VIP"
    const val NEXT_STEP_MAKE_PAGE = "\u4e0b\u4e00\u6b65\uff08\u5236\u4f5c\u9875\uff09"
    const val POPUP_WECHAT_PAY = "\u5fae\u4fe1\u652f\u4ed8\u5f39\u6846"
    const val WECHAT = "\u5fae\u4fe1"
    const val SHARE_MOMENTS_4 = "\u5206\u4eab\u670b\u53cb\u5708"
    const val REGISTER_LOGIN = "\u6ce8\u518c/\u767b\u5f55"
    const val VIDEO_CLIP = "\u89c6\u9891\u526a\u8f91"
    const val POPUP_EXPORT = "\u5bfc\u51fa\u5f39\u7a97"
    const val LEARN_MORE = "\u4e86\u89e3\u8be6\u60c5"
    const val PLAY_DEEP_MAKE_PAGE = "\u64ad\u653e\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09"
    const val PAID_TEMPLATE_UPGRADE_VIP = "\u4ed8\u8d39\u6a21\u677f\uff08\u5347\u7ea7VIP\uff09"
    const val WEIBO = "\u5fae\u535a"
    const val SHARE_WECHAT_FRIEND_4 = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val POINTS_6_YUAN = "6\u5143\u79ef\u5206"
    const val PAUSE_DEEP_MAKE_PAGE = "\u6682\u505c\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09"
    const val CAMERA_ENTRY = "\u76f8\u673a\u5165\u53e3"
    const val QQ = "QQ"
    const val SHARE_EARN_POINTS_2 = "\u5206\u4eab\u8d5a\u79ef\u5206"
    const val RED_PACKET_DETAILS = "\u7ea2\u5305\u660e\u7ec6"
    const val RED_PACKET_SPECIAL = "\u7ea2\u5305\u4e13\u573a"
    const val POINTS_12_YUAN = "12\u5143\u79ef\u5206"
    const val DRAG_PROGRESS_BAR = "\u62d6\u52a8\u8fdb\u5ea6\u6761"
    const val BEAUTY = "\u7f8e\u989c"
    const val QZONE = "QQ\u7a7a\u95f4"
    const val MINE = "\u6211\u7684"
    const val TELL_THEM = "\u544a\u8bc9\u4ed6\u4eec"
    const val PAGE_UPGRADE_VIP = "\u5347\u7ea7VIP\u9875"
    const val PAGE_EMOJI_SELECT_IMAGE = "\u8868\u60c5\u9009\u56fe\u9875"
    const val POPUP_AD_TRIAL_VIP_TEMPLATE = "\u83b7\u5f97\u5e7f\u544a\u8bd5\u7528VIP\u6a21\u677f\u673a\u4f1a\u5f39\u6846"
    const val PAGE_ALL_WORKS = "\u5168\u90e8\u4f5c\u54c1\u9875"
    const val POPUP_SIGN_IN = "\u7b7e\u5230\u5f39\u7a97"
    const val BUY_VIP = "\u8d2d\u4e70VIP"
    const val SELECT_MUSIC = "\u9009\u62e9\u97f3\u4e50"
    const val COUNTDOWN = "\u5012\u8ba1\u65f6"
    const val DISCOUNT_PURCHASE = "\u7279\u60e0\u8d2d\u4e70"
    const val SHARE_RED_PACKET_VIDEO = "\u5206\u4eab\u7ea2\u5305\u89c6\u9891"
    const val GET_POINTS_LACK = "\u83b7\u53d6\u79ef\u5206(\u79ef\u5206\u4e0d\u8db3)"
    const val SELECT_FILTER = "\u9009\u62e9\u6ee4\u955c"
    const val POPUP_REMOVE_WATERMARK_POINTS_ENOUGH = "\u53bb\u6c34\u5370\u5f39\u6846-\u79ef\u5206\u5145\u8db3"
    const val FLIP = "\u7ffb\u8f6c"
    const val LOOK_AGAIN = "\u518d\u770b\u4e00\u4e0b"
    const val SHARE_REWARD = "\u5206\u4eab\u6709\u5956"
    const val PAGE_EMOJI_DIY = "\u8868\u60c5DIY\u9875"
    const val PAGE_DEEP_MAKE = "\u6df1\u5ea6\u5236\u4f5c\u9875"
    const val POPUP_REMOVE_WATERMARK_POINTS_LACK = "\u53bb\u6c34\u5370\u5f39\u6846-\u79ef\u5206\u4e0d\u8db3"
    /**
     * UPGRADE_VIP_POINTS_LACK, UPGRADE_VIP_POINTS_LACK_2 and UPGRADE_VIP_POINTS_LACK_3 hold the
     * same text.
     */
    const val UPGRADE_VIP_POINTS_LACK_3 = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)"
    const val GENERATE_DEEP_MAKE_PAGE = "\u751f\u6210\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09"
    const val THINK_AGAIN = "\u518d\u60f3\u4e0b"
    const val GIVE_UP_2 = "\u653e\u5f03"
    const val MAKE_VIDEO_GET_RED_PACKET = "\u505a\u89c6\u9891\uff0c\u9886\u7ea2\u5305\uff01"
    const val PAGE_FULL_SCREEN_EDIT = "\u5168\u5c4f\u7f16\u8f91\u9875"
    const val PAGE_CREATION_HOME = "\u521b\u4f5c\u9996\u9875"
    const val GET_VERIFICATION_CODE = "\u83b7\u53d6\u9a8c\u8bc1\u7801"
    const val MY_WORKS = "\u6211\u7684\u4f5c\u54c1"
    const val CHANGE_IMAGE_OR_VIDEO = "\u6362\u56fe/\u89c6\u9891"
    const val MAKE_AGAIN = "\u518d\u505a\u4e00\u6b21"
    const val SIGN_IN_NOW = "\u9a6c\u4e0a\u7b7e\u5230"
    const val WATCH_OTHER_RED_PACKET_VIDEOS = "\u770b\u5176\u4ed6\u7ea2\u5305\u89c6\u9891"
    const val PAGE_HOME = "\u9996\u9875"
    const val MY_WALLET = "\u6211\u7684\u94b1\u5305"
    const val PLAY_PAUSE = "\u64ad\u653e/\u6682\u505c"
    const val TOP_RIGHT = "\u53f3\u4e0a\u89d2"
    const val JUMP_PAGE = "\u8df3\u8f6c\u9875\u9762"
    const val MAKE_THIS_VIDEO = "\u505a\u8fd9\u4e2a\u89c6\u9891\uff01"
    const val PHONE_LOGIN = "\u624b\u673a\u53f7\u767b\u5f55"
    const val SHARE_WECHAT_FRIEND = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val ACCEPT_RED_PACKET_REWARD = "\u6536\u4e0b\u7ea2\u5305\uff08\u6fc0\u52b1\u7ea2\u5305\uff09"
    const val PLAY = "\u64ad\u653e"
    const val KEEP = "\u4fdd\u7559"
    const val BROWSE_OTHERS = "\u901b\u901b\u5176\u4ed6\u7684"
    const val CANCEL = "\u53d6\u6d88"
    const val SHARE_MOMENTS = "\u5206\u4eab\u670b\u53cb\u5708"
    const val CONFIRM_POPUP = "\u786e\u8ba4\uff08\u5f39\u7a97\uff09"
    const val PAUSE = "\u6682\u505c"
    const val DISCARD = "\u4e22\u5f03"
    const val RECEIVE = "\u9886\u53d6"
    const val POPUP_NETWORK_TIP = "\u7f51\u7edc\u73af\u5883\u63d0\u793a\u5f39\u7a97"
    const val PAGE_BUY_VIP = "\u8d2d\u4e70VIP\u9875\u9762"
    const val WECHAT_LOGIN = "\u5fae\u4fe1\u767b\u5f55"
    const val DELETE = "\u5220\u9664"
    const val CONFIRM_UPLOAD_POPUP = "\u786e\u5b9a\uff08\u4e0a\u4f20\u5f39\u7a97\uff09"
    const val OPEN_AND_SEE = "\u6253\u5f00\u770b\u770b"
    const val PREVIEW_BUTTON = "\u9884\u89c8\u6309\u94ae"
    const val CLOSE_2 = "\u5173\u95ed"
    const val QQ_LOGIN = "QQ\u767b\u5f55"
    const val GO_MAKE = "\u53bb\u5236\u4f5c"
    const val USE_REDEEM_CODE = "\u4f7f\u7528\u5151\u6362\u7801"
    const val FLASH = "\u95ea\u5149\u706f"
    const val SELECTED_BUTTON = "\u9009\u4e2d\u6309\u94ae"
    const val UPLOAD_WORK_WECHAT = "\u4e0a\u4f20\u4f5c\u54c1-\u5fae\u4fe1"
    const val BIND_WECHAT = "\u7ed1\u5b9a\u5fae\u4fe1"
    const val REMOVE_WATERMARK = "\u53bb\u6c34\u5370"
    const val BACK = "\u8fd4\u56de"
    const val SPEED = "\u5feb\u6162\u901f"
    const val MAGIC_EFFECT = "\u9b54\u6cd5\u6548\u679c"
    const val UPLOAD_WORK_MOMENTS = "\u4e0a\u4f20\u4f5c\u54c1-\u670b\u53cb\u5708"
    const val BIND_QQ = "\u7ed1\u5b9aQQ"
    const val CANCEL_2 = "\u53d6\u6d88"
    const val GO_ENABLE = "\u53bb\u5f00\u542f"
    const val UPLOAD = "\u4e0a\u4f20"
    const val ACTIVITY_RULES = "\u6d3b\u52a8\u89c4\u5219"
    const val UPLOAD_WORK_COPY_LINK = "\u4e0a\u4f20\u4f5c\u54c1-\u590d\u5236\u94fe\u63a5"
    const val PAGE_CAMERA_IMAGE_CROP = "\u76f8\u673a\u56fe\u7247\u88c1\u526a\u9875"
    const val MATERIAL_COLLECTION = "\u7d20\u6750\u5f81\u96c6"
    const val CONFIRM = "\u786e\u8ba4"
    const val GO_NOW = "\u7acb\u5373\u524d\u5f80"
    const val OPEN_VIP_MEMBERSHIP = "\u5f00\u901avip\u4f1a\u5458"
    const val COME_BACK_TOMORROW = "\u660e\u5929\u518d\u6765"
    const val UPLOAD_WORK_CLOSE = "\u4e0a\u4f20\u4f5c\u54c1-\u5173\u95ed"
    const val SIGN_IN = "\u7b7e\u5230"
    const val SHARE_EARN_POINTS = "\u5206\u4eab\u8d5a\u79ef\u5206"
    const val HISTORY_WORKS = "\u5386\u53f2\u4f5c\u54c1"
    const val BENEFIT_TASKS = "\u798f\u5229\u4efb\u52a1"
    const val GO_PLAY_NOW = "\u9a6c\u4e0a\u53bb\u73a9"
    const val UPLOAD_FAILED_CLOSE = "\u4e0a\u4f20\u5931\u8d25-\u5173\u95ed"
    const val PAGE_EMOJI_FINISH = "\u8868\u60c5\u5b8c\u6210\u9875"
    const val VIEW_ALL_CATEGORIES = "\u67e5\u770b\u5168\u90e8\u5206\u7c7b"
    const val PLAY_WORK = "\u64ad\u653e\u4f5c\u54c1"
    const val DOWNLOAD = "\u4e0b\u8f7d"
    const val EXPORT_540P = "\u5bfc\u51fa540P"
    const val GO_GET_VIP = "\u53bb\u9886VIP"
    const val UPLOAD_FAILED_RETRY = "\u4e0a\u4f20\u5931\u8d25-\u91cd\u65b0\u4e0a\u4f20"
    const val PAGE_IMAGE_FINISH = "\u56fe\u7247\u5b8c\u6210\u9875"
    const val OK = "\u786e\u5b9a"
    const val POPUP_POINTS_LACK_NON_VIP = "\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97\uff08\u975eVIP\uff09"
    const val SCROLL_TO_TOP = "\u6ed1\u5230\u9876\u90e8"
    const val EXPORT_WORK_2 = "\u5bfc\u51fa\u4f5c\u54c1"
    const val KEEP_WATERMARK = "\u4e0d\u53bb\u6c34\u5370"
    const val EXPORT_720P = "\u5bfc\u51fa720P"
    const val ENABLE_SYSTEM_NOTIFICATION = "\u5f00\u542f\u7cfb\u7edf\u901a\u77e5"
    const val EMPTY = ""
    const val POPUP_FINGERTIP_PASSWORD = "\u6307\u5c16\u53e3\u4ee4\u5f39\u7a97"
    const val PAGE_CAMERA_VIDEO_CROP = "\u76f8\u673a\u89c6\u9891\u88c1\u526a\u9875"
    const val AD_TRIAL_BUTTON = "\u5e7f\u544a\u8bd5\u7528\u6309\u94ae"
    const val SHARE_MOMENTS_2 = "\u5206\u4eab\u670b\u53cb\u5708"
    const val REMOVE_WATERMARK_2 = "\u53bb\u6c34\u5370"
    const val VIDEO_720P = "720p\u89c6\u9891"
    const val NEW_ARRIVAL_NOTIFICATION = "\u4e0a\u65b0\u901a\u77e5"
    const val START_MAKE_2 = "\u5f00\u59cb\u5236\u4f5c"
    const val PAGE_AD_DETAIL = "\u58a8\u83f2\u5e7f\u544a\u8be6\u60c5\u9875"
    const val PAGE_MUSIC_TEMPLATE = "\u97f3\u4e50\u6a21\u677f\u9875"
    const val PAGE_DISCOVER_HOME = "\u53d1\u73b0\u4e3b\u9875"
    const val PAGE_CAMERA_SHOOT = "\u76f8\u673a\u62cd\u6444\u9875"
    const val MAKE_BUTTON = "\u5236\u4f5c\u6309\u94ae"
    const val SHARE_WECHAT_FRIEND_2 = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val CLICK_PIN_TOP = "\u70b9\u51fb\u7f6e\u9876"
    const val EXPORT_WORK_UPGRADE_VIP = "\u5bfc\u51fa\u4f5c\u54c1\u5347\u7ea7VIP"
    const val CHANGE_HAIRSTYLE = "\u6362\u53d1\u578b"
    const val DOWNLOAD_VIDEO = "\u4e0b\u8f7d\u89c6\u9891"
    const val UPGRADE_VIP_POINTS_LACK = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)"
    const val DELETE_2 = "\u5220\u9664"
    const val ENCOURAGE = "\u9f13\u52b1"
    const val CANCEL_SHARE = "\u53d6\u6d88\u5206\u4eab"
    const val FACE_SWAP = "\u6362\u8138"
    const val GO_LOGIN = "\u53bb\u767b\u5f55"
    const val POPUP_RATING_GUIDE = "\u8bc4\u5206\u5f15\u5bfc\u5f39\u7a97"
    const val POPUP_UNLOCK_TEMPLATE_POINTS_LACK = "\u89e3\u9501\u6a21\u677f\u5f39\u6846-\u79ef\u5206\u4e0d\u8db3"
    const val PAGE_THEME_APPLY = "\u4e3b\u9898\u5957\u7528\u9875"
    const val SHORT_VIDEO_FEED = "\u77ed\u89c6\u9891\u7011\u5e03\u6d41"
    const val RANKING_LIST = "\u699c\u5355"
    const val UPGRADE_VIP_POINTS_LACK_2 = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)"
    const val GO_MAKE_2 = "\u53bb\u5236\u4f5c"
    const val COMPLAIN = "\u5410\u69fd"
    const val TAB_HOME = "\u9996\u9875tab"
    const val COMIC_FACE = "\u6f2b\u753b\u8138"
    const val BATCH_IMPORT_2 = "\u6279\u91cf\u5bfc\u5165"
    const val UPGRADE_VIP_EXCLUSIVE_MATERIAL = "\u5347\u7ea7VIP(\u4e13\u5c5e\u7d20\u6750)"
    const val CLICK_AVATAR = "\u70b9\u51fb\u5934\u50cf"
    const val CLOSE = "\u5173\u95ed"
    const val TAB_EMOJI = "\u8868\u60c5tab"
    const val SMART_BEAUTIFY = "\u667a\u80fd\u53d8\u7f8e"
    const val FINGERTIP_PASSWORD = "\u6307\u5c16\u53e3\u4ee4"
    const val GIVE_UP_EXCLUSIVE_MATERIAL = "\u653e\u5f03(\u4e13\u5c5e\u7d20\u6750)"
    const val NICKNAME = "\u6635\u79f0"
    const val CLICK_EXPAND = "\u70b9\u51fb\u5c55\u5f00"
    const val TAB_RANKING = "\u699c\u5355tab"
    const val AGE_CHANGE = "\u5e74\u9f84\u53d8\u6362"
    const val GO_RECEIVE = "\u53bb\u9886\u53d6"
    const val VIP_ICON_LIT = "VIPicon\uff08\u70b9\u4eae\uff09"
    const val GENDER = "\u6027\u522b"
    const val DRAFT = "\u8349\u7a3f"
    const val TAB_MINE = "\u6211\u7684tab"
    const val OLD_PHOTO_REPAIR = "\u8001\u7167\u7247\u4fee\u590d"
    const val COUNTDOWN_2 = "\u5012\u8ba1\u65f6"
    const val VIP_ICON_GRAY = "VIPicon\uff08\u7f6e\u7070\uff09"
    const val LOCATION = "\u6240\u5728\u5730"
    const val BROWSE_HISTORY = "\u6d4f\u89c8\u5386\u53f2"
    const val TOP_RIGHT_VIP_ENTRY = "\u53f3\u4e0a\u89d2VIP\u5165\u53e3"
    const val LIVE_PHOTO = "\u6d3b\u7167\u7247"
    /**
     * The digit is held as a String, so a JSONObject that receives it stores a JSON string, not a
     * number.
     */
    const val ZERO = "0"
    const val GO_PAY_UPGRADE_VIP = "\u53bb\u652f\u4ed8\uff08\u5347\u7ea7VIP\uff09"
    const val SIGNATURE = "\u4e2a\u6027\u7b7e\u540d"
    const val FAVORITE = "\u6536\u85cf"
    const val TRIAL = "\u8bd5\u7528"
    const val GENDER_CHANGE = "\u6027\u522b\u53d8\u6362"
    const val PAGE_NEW_VIDEO_CATEGORY = "\u65b0\u7248\u89c6\u9891\u5206\u7c7b\u9875"
    /**
     * Like ZERO, this is a one-character String rather than an Int.
     */
    const val ONE = "1"
    const val BUY_VIP_UPGRADE_VIP = "\u8d2d\u4e70VIP\uff08\u5347\u7ea7VIP\uff09"
    const val SAVE_2 = "\u4fdd\u5b58"
    const val VIEW_MORE = "\u67e5\u770b\u66f4\u591a"
    const val GIVE_UP = "\u653e\u5f03"
    const val RANK_MONTHLY_HOTTEST = "\u6bcf\u6708\u6700\u70ed\u699c"
    const val CLIP = "\u526a\u8f91"
    const val POPUP_PERMISSION = "\u6743\u9650\u5f39\u7a97"
    const val BUY_ONE_GET_ONE = "\u4e70\u4e00\u9001\u4e00"
    const val CONTACT_SERVICE = "\u8054\u7cfb\u5ba2\u670d"
    const val GET_POINTS = "\u9886\u79ef\u5206"
    const val PRIVACY_POLICY = "\u9690\u79c1\u653f\u7b56"
    const val RANK_DOUYIN = "\u6296\u97f3\u699c"
    const val SIZE = "\u5c3a\u5bf8"
    const val POPUP_UNLOCK_TEMPLATE_POINTS_ENOUGH = "\u89e3\u9501\u6a21\u677f\u5f39\u6846-\u79ef\u5206\u5145\u8db3"
    const val GO_BUY = "\u53bb\u8d2d\u4e70"
    const val MAKING_TUTORIAL = "\u5236\u4f5c\u6559\u7a0b"
    const val WORK_NOT_FOUND = "\u627e\u4e0d\u5230\u4f5c\u54c1"
    const val SERVICE_AGREEMENT = "\u670d\u52a1\u534f\u8bae"
    const val RANK_HISTORY_MAKE = "\u5386\u53f2\u5236\u4f5c\u699c"
    const val STICKER = "\u8d34\u7eb8"
    const val SHARE = "\u5206\u4eab"
    const val CONTACT_US = "\u8054\u7cfb\u6211\u4eec"
    const val CLICK_FACE_SWAP = "\u70b9\u51fb\u6362\u8138"
    const val AGREE = "\u540c\u610f"
    const val RANK_FASTEST_RISING = "\u4e0a\u5347\u6700\u5feb\u699c"
    const val FILTER = "\u6ee4\u955c"
    const val WECHAT_FRIEND = "\u5fae\u4fe1\u597d\u53cb"
    const val GIVE_GOOD_RATING = "\u7ed9\u4e2a\u597d\u8bc4"
    const val CLICK_SELECT_IMAGE = "\u70b9\u51fb\u9009\u56fe"
    const val DISAGREE = "\u4e0d\u540c\u610f"
    const val HOT_TOPICS = "\u70ed\u95e8\u8bdd\u9898"
    const val MUSIC = "\u97f3\u4e50"
    const val PAGE_TEMPLATE_APPLY = "\u6a21\u677f\u5957\u7528\u9875"
    const val MOMENTS = "\u670b\u53cb\u5708"
    const val VERSION_NUMBER = "\u7248\u672c\u53f7"
    const val CLICK_DONE = "\u70b9\u51fb\u5b8c\u6210"
    const val ALIPAY_PAY_2 = "\u652f\u4ed8\u5b9d\u652f\u4ed8"
    const val ALL = "\u5168\u90e8"
    const val CHANGE_SPEED = "\u53d8\u901f"
    const val PAGE_CLIP = "\u526a\u8f91\u9875"
    const val PAGE_HISTORY_WORKS = "\u5386\u53f2\u4f5c\u54c1\u9875"
    const val BEAT_SYNC_TOOL = "\u5361\u70b9\u795e\u5668"
    const val EDIT_IMAGE = "\u7f16\u8f91\u56fe\u7247"
    const val LOGOUT = "\u9000\u51fa\u767b\u5f55"
    const val UPGRADE_VIP = "\u5347\u7ea7vip"
    const val WECHAT_PAY = "\u5fae\u4fe1\u652f\u4ed8"
    const val VIEW_MORE_2 = "\u67e5\u770b\u66f4\u591a"
    const val ROTATE = "\u65cb\u8f6c"
    const val EDIT_TEXT = "\u7f16\u8f91\u6587\u5b57"
    const val SIGN_IN_2 = "\u7b7e\u5230"
    const val POINTS_TILE = "\u79ef\u5206\u8c46\u8150\u5757"
    const val BUY_BUTTON_CLICK = "\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb"
    const val LIVE_PREVIEW = "\u5b9e\u65f6\u9884\u89c8"
    const val REVERSE = "\u5012\u653e"
    const val POPUP_VIDEO_DETAIL_UPGRADE_VIP = "\u89c6\u9891\u8be6\u60c5\u65b0\u5347\u7ea7vip\u5f39\u6846"
    const val PAGE_EMOJI_FACE_SWAP = "\u8868\u60c5\u6362\u8138\u9875"
    const val POPUP_VIDEO_DETAIL_POINTS_LACK = "\u89c6\u9891\u8be6\u60c5\u9875\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97"
    const val MULTIPLE_IMAGES = "\u591a\u5f20"
    const val BUY_POINTS = "\u8d2d\u4e70\u79ef\u5206"
    const val TOP_RIGHT_GENERATE = "\u53f3\u4e0a\u89d2\u751f\u6210"
    const val OK_3 = "\u786e\u5b9a"
    const val CLICK_SIGN_IN_MODULE = "\u70b9\u51fb\u7b7e\u5230\u6a21\u5757"
    const val OPEN_VIP_BUTTON_TITLE = "\u5f00\u901aVIP-\uff08\u6309\u94ae\u6807\u9898\uff09"
    const val HOTTEST_ONLINE = "\u5168\u7f51\u6700\u70ed"
    const val FLIP_2 = "\u7ffb\u8f6c"
    /**
     * Differs from PAGE_UPGRADE_VIP only in the case of its Latin letters, so the two compare
     * unequal with String equality.
     */
    const val PAGE_UPGRADE_VIP_2 = "\u5347\u7ea7vip\u9875"

    /**
     * 首次初始化时设置一次用户属性
     */
    @Throws(JSONException::class)
    private fun initUserProfileOnce(channel: String, phoneId: String) {
        // The key defaults to true, so the profile is written on the first run. Once the
        // putBoolean below stores false, every later call returns here without calling the SDK.
        if (!PreferenceStore.getBoolean("key_first_init_sa_user_profile", true)) {
            return
        }
        val jsonObject = JSONObject()
        // b_channel and prd_id receive the same fixed literal, and s_channel and s_channel_code
        // both receive the channel parameter. registerSuperProperties sends these same five keys
        // again as super properties.
        jsonObject.put("b_channel", "1410103")
        jsonObject.put("s_channel", channel)
        jsonObject.put("s_channel_code", channel)
        jsonObject.put("phone_id", phoneId)
        jsonObject.put("prd_id", "1410103")
        // profileSetOnce is the SDK's set-once profile call, so a property already on the user
        // profile is not replaced by these values.
        SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        // The flag is cleared only after the SDK call returns. If a put above throws
        // JSONException, this line is skipped and the flag stays true, so the next
        // registerSuperProperties call tries again.
        PreferenceStore.putBoolean("key_first_init_sa_user_profile", false)
        DebugLogger.i(LOG_TAG, "setUserProfileOnce")
    }

    /**
     * 公共函数
     */
    @Throws(JSONException::class)
    internal fun trackEvent(eventName: String, json: JSONObject) {
        // A pageTitle the caller put into the json is kept. Only a missing or empty pageTitle is
        // filled with the app name before the event is sent.
        if (TextUtils.isEmpty(json.optString(EventPropertyKeys.pageTitle))) {
            json.put(EventPropertyKeys.pageTitle, AppUtils.getAppName())
        }
        // Every public track method sends its event through this one call, so a property added in
        // this method would reach every event built here. A JSONException from the pageTitle put
        // is declared rather than caught, and each caller catches it.
        SensorsDataAPI.sharedInstance().track(eventName, json)
    }

    /**
     * 视频详情页
     */
    fun trackVideoDetailPage(
        videoId: Int,
        videoDuration: Int,
        isVip: Boolean,
        pageSource: Int,
        templateName: String? = null,
        templateId: String? = null
    ) {
        // templateName falls back to "" and the isEmpty check below then drops it, so a null name
        // and an empty name both leave the name key out. templateId is passed straight to
        // TextUtils.isEmpty, which gives the same result for null.
        val templateName2 = templateName ?: ""
        try {
            val json = JSONObject()
            // videoId, videoDuration, isVip and pageSource are always sent, while name and id are
            // optional. pageTitle is never set here, so trackEvent always gives this event the app
            // name as its title.
            json.put(EventPropertyKeys.videoId, videoId)
            json.put(EventPropertyKeys.videoDuration, videoDuration)
            json.put(EventPropertyKeys.isVip, isVip)
            json.put(EventPropertyKeys.pageSource, pageSource)
            if (!TextUtils.isEmpty(templateName2)) {
                json.put(EventPropertyKeys.name, templateName2)
            }
            if (!TextUtils.isEmpty(templateId)) {
                json.put(EventPropertyKeys.id, templateId)
            }
            trackEvent(EventNames.videoDetailPage, json)
        } catch (e: JSONException) {
            // On a JSONException the stack trace is printed and the event is dropped. Nothing is
            // returned or rethrown, so the caller cannot tell whether the event was sent. Every
            // track method that follows handles the exception the same way.
            e.printStackTrace()
        }
    }

    /**
     * 邀请激活
     */
    fun trackInviteActivate(inviteCode: String?, inviteType: String?, inviteScene: String?, name: String?) {
        try {
            // The inviter name is never absent because null becomes "".
            val inviterName = if (name != null) name else ""
            val json = JSONObject()

            /**
             * 邀请码
             */
            json.put(EventPropertyKeys.inviteCode, inviteCode)

            /**
             * 邀请方式
             */
            json.put(EventPropertyKeys.inviteType, inviteType)

            /**
             * 激活位置
             */
            json.put(EventPropertyKeys.inviteScene, inviteScene)

            json.put(EventPropertyKeys.name, inviterName)

            // inviteCode, inviteType and inviteScene are put as given, and JSONObject.put removes
            // a key when it is given a null value, so a null in any of them leaves that key out of
            // the event. The event name is a literal here rather than an EventNames entry.
            trackEvent("AppInviteActivate", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Tab点击
     */
    fun trackTabClick(tabName: String, groupName: String, tabIndex: Int) {
        try {
            val json = JSONObject()
            // All three parameters are non-null, so tabName, groupName and tabIndex are always
            // present. The event name is a literal, while trackTabExposure sends the same three
            // keys under EventNames.tabExposure.
            json.put(EventPropertyKeys.tabName, tabName)
            json.put(EventPropertyKeys.groupName, groupName)
            json.put(EventPropertyKeys.tabIndex, tabIndex)
            trackEvent("AppTabClick", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a purchase event in which amount, from and vipActivity are always present and the
     * other properties appear only when they pass a check. With only amount given, source is 1,
     * templateType and payment default to -1 and are filtered out, and app_vip_activity is 0. For
     * example, amount=30, templateType=2, payment=1 sends amount=30, from=1, type=2, payment=1 and
     * vipActivity=0.
     */
    fun trackPurchase(
        amount: Int,
        source: Int = 1,
        templateId: String? = null,
        templateName: String? = null,
        templateType: Int? = -1,
        payment: Int = -1,
        app_vip_activity: Int = 0,
        app_goods_name: String? = null,
        app_goods_id: String? = null
    ) {
        // A null template id or name becomes "", and the isEmpty checks below treat that the same
        // as an empty string, so in both cases the key is omitted.
        val id = templateId ?: ""
        val name = templateName ?: ""
        try {
            val json = JSONObject()

            /**
             * 购买的金额
             */
            json.put(EventPropertyKeys.amount, amount)

            /**
             * 购买来源
             */
            json.put(EventPropertyKeys.from, source)

            /**
             * 付费模板id
             */
            if (!TextUtils.isEmpty(id)) {
                json.put(EventPropertyKeys.id, id)
            }

            /**
             * 付费模板名称
             */
            if (!TextUtils.isEmpty(name)) {
                json.put(EventPropertyKeys.name, name)
            }

            // templateType is nullable with a default of -1. Null and any negative value both skip
            // the type key, so 0 is the lowest type that is reported.
            if (templateType != null && templateType >= 0) {
                json.put(EventPropertyKeys.type, templateType)
            }

            // 只上报 0 和 1 两种支付方式
            if (payment == 0 || payment == 1) {
                json.put(EventPropertyKeys.payment, payment)
            }

            // vipActivity is put without a check, so its default of 0 is reported when the caller
            // passes nothing.
            json.put(EventPropertyKeys.vipActivity, app_vip_activity)

            /**
             *商品名称
             */
            if (app_goods_name != null) {
                // The goods name and id are checked for null only, so an empty string is still
                // sent, unlike the template id and name above.
                json.put(EventPropertyKeys.goodsName, app_goods_name)
            }

            /**
             *商品id
             */
            if (app_goods_id != null) {
                json.put(EventPropertyKeys.goodsId, app_goods_id)
            }
            trackEvent(EventNames.purchase, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The property keys here are literals. A null nickname is sent as "" and a null amount as the
     * String "0". The amount is always put as a String, so it stays a JSON string even when it
     * holds only digits.
     */
    fun trackRedPacketReward(source: Int, friendNickname: String?, redPacketAmount: String?) {
        try {
            val friendNickname2 = friendNickname ?: ""
            val redPacketAmount2 = redPacketAmount ?: "0"
            val json = JSONObject()
            json.put("app_redpack_source", source)
            json.put("app_friend_nickname", friendNickname2)
            json.put("app_redpack_amount", redPacketAmount2)
            trackEvent(EventNames.redPacketReward, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every parameter is sent, including actionType and actionSource at their default of -1.
     * Unlike trackTemplateUse, no value is filtered by sign. Null id, name and category are
     * replaced by "", so those keys are always present.
     */
    fun trackTemplateAction(
        actionResult: Boolean,
        id: String?,
        type: Int,
        name: String?,
        lockType: Int,
        category: String?,
        index: Int,
        actionType: Int = -1,
        actionSource: Int = -1
    ) {
        try {
            val id2 = id ?: ""
            val name2 = name ?: ""
            val category2 = category ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.actionResult, actionResult)
            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.lockType, lockType)
            json.put(EventPropertyKeys.category, category2)
            json.put(EventPropertyKeys.index, index)
            json.put(EventPropertyKeys.actionType, actionType)
            json.put(EventPropertyKeys.actionSource, actionSource)
            trackEvent(EventNames.templateAction, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 首次 $AppStart 时添加事件监听
     */
    fun addFirstAppStartListener() {
        // The key defaults to true and is only read here, never written. Each call made while it
        // reads true registers another FirstAppStartListener with the SDK, and when it reads false
        // the SDK is not touched.
        if (!PreferenceStore.getBoolean("key_is_first_track_app_start", true)) {
            return
        }
        val listener = FirstAppStartListener()
        SensorsDataAPI.sharedInstance().addEventListener(listener)
        DebugLogger.i(LOG_TAG, "addEventListener of first \$AppStart")
    }

    /**
     * Builds the template edit event from mostly nullable values. The three strings fall back to
     * "", so id, name and category are always present. A nullable Int left null, such as
     * templateType or picNums, is passed to put as null and so leaves its key out. The five
     * trailing parameters have non-null defaults and are always sent; with nothing passed they
     * report false, false, false, 0 and 0.
     */
    fun trackTemplateEdit(
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isTemplateMulti: Boolean = false,
        isUseMulti: Boolean = false,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        val templateId2 = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val json = JSONObject()

            //模板id
            json.put(EventPropertyKeys.id, templateId2)

            //模板类型
            json.put(EventPropertyKeys.type, templateType)

            //模板名
            json.put(EventPropertyKeys.name, templateName2)

            //图片数量
            json.put(EventPropertyKeys.picNum, picNums)

            //文字数量
            json.put(EventPropertyKeys.textNum, textNums)

            //视频数量
            json.put(EventPropertyKeys.videoNum, videoNums)

            // The align, colour and font counts follow the same rule: a null count is absent from
            // the event, while 0 is sent as 0.
            json.put(EventPropertyKeys.alignCount, alignEditCount)

            json.put(EventPropertyKeys.colorCount, colorEditCount)

            json.put(EventPropertyKeys.fontCount, fontEditCount)

            //锁的类型
            json.put(EventPropertyKeys.lockType, templateLockType)

            //页面index
            json.put(EventPropertyKeys.index, templateIndex)

            //页面分类
            json.put(EventPropertyKeys.category, categoryName2)

            //模板来源
            json.put(EventPropertyKeys.templateSource, templateSource)

            json.put(EventPropertyKeys.isTemplateMulti, isTemplateMulti)

            json.put(EventPropertyKeys.isUseMulti, isUseMulti)

            json.put(EventPropertyKeys.isUserPreview, isUserPreview)

            json.put(EventPropertyKeys.previewTime, previewTime)

            json.put(EventPropertyKeys.changePagerTime, changePagerTime)
            trackEvent(EventNames.templateEdit, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     *  推送点击
     */
    fun trackPushOpen(isNewUser: Boolean) {
        try {
            val json = JSONObject()
            // isNewUser is written under a literal key rather than an EventPropertyKeys entry, and
            // it is the event's only caller-supplied property.
            json.put("app_is_new_push", isNewUser)
            trackEvent(EventNames.pushOpen, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All three values are always sent, and a null name becomes "". trackPrimarySelect builds the
     * same shape with the primary keys.
     */
    fun trackSecondarySelect(secondaryName: String?, secondaryIndex: Int, type: Int) {
        try {
            val secondaryName2 = secondaryName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.secondaryName, secondaryName2)
            json.put(EventPropertyKeys.secondaryIndex, secondaryIndex)
            json.put(EventPropertyKeys.type, type)
            trackEvent(EventNames.secondarySelect, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource and tryType use negative values as "absent". Each is sent only when zero or
     * greater, so tryType's default of -1 omits it. For example, templateSource=3 with tryType=-1
     * sends templateSource=3 and no tryType key. id and name are never absent because null becomes
     * "".
     */
    fun trackTemplateUse(
        id: String?,
        type: Int,
        name: String?,
        templateSource: Int,
        lockType: Int,
        tryType: Int = -1
    ) {
        try {
            val id2 = id ?: ""
            val name2 = name ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.lockType, lockType)
            if (templateSource >= 0) {
                json.put(EventPropertyKeys.templateSource, templateSource)
            }
            if (tryType >= 0) {
                json.put(EventPropertyKeys.tryType, tryType)
            }
            trackEvent(EventNames.templateUse, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The name parameter is reported under the category key, with null turned into "". uploadCount
     * is sent only when it is above zero, so its default of 0 leaves the key out.
     */
    fun trackUploadStart(type: Int, name: String?, style: Int, uploadCount: Int = 0, title: String? = null) {
        try {
            val category = name ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.category, category)
            json.put(EventPropertyKeys.style, style)
            if (uploadCount > 0) {
                json.put(EventPropertyKeys.uploadCount, uploadCount)
            }
            // This is checked for null only, unlike the isEmpty checks elsewhere, so an empty
            // title is put. trackEvent then replaces an empty pageTitle with the app name.
            if (title != null) {
                json.put(EventPropertyKeys.pageTitle, title)
            }
            trackEvent(EventNames.uploadStart, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The three literal ad keys are shared with trackAdClick, trackAdSdkClick and trackAdFailure,
     * so type, position and id line up across these events. adPosition is written under the
     * app_sceneadd_id key.
     */
    fun trackAdPopupExposure(type: Int, adPosition: String, adId: String) {
        try {
            val json = JSONObject()
            json.put("app_ad_type", type)
            json.put("app_sceneadd_id", adPosition)
            json.put("app_ad_id", adId)
            trackEvent(EventNames.adPopupExposure, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册公共属性
     */
    fun registerSuperProperties(application: Application) {
        try {
            // The channel and device id are read once and used both for the once-only profile and
            // for the super properties, so the two carry the same values.
            val channel = ChannelManager.getChannel(application)
            val phoneId = DeviceIdProvider.getDeviceId()
            // initUserProfileOnce runs first and can throw JSONException. Because the catch below
            // takes any Exception, such a failure also skips registering the super properties for
            // this call.
            initUserProfileOnce(channel, phoneId)
            val json = JSONObject()
            json.put("b_channel", "1410103")
            json.put("prd_id", "1410103")
            json.put("s_channel", channel)
            json.put("s_channel_code", channel)
            json.put("phone_id", phoneId)
            json.put("platformType", "Android")
            // activity_channel is read from ChannelManager here. registerActivityChannel can later
            // register a new value for the same key on its own.
            json.put("activity_channel", ChannelManager.getActivityChannel())
            // The SDK attaches registered super properties to each event tracked after this call,
            // so events sent earlier do not carry these keys.
            SensorsDataAPI.sharedInstance().registerSuperProperties(json)
            DebugLogger.i(LOG_TAG, "registerSuperProperties")
        } catch (e: Exception) {
            // Unlike the track methods, this method catches any Exception and logs it through
            // DebugLogger with LOG_TAG instead of printing a stack trace.
            DebugLogger.e(LOG_TAG, "registerSuperProperties error. error = $e")
        }
    }

    /**
     * 弹窗点击
     */
    fun trackBannerClick(
        pageTitle: String?,
        bannerName: String?,
        bannerIndex: Int,
        bannerType: Int,
        bannerUrl: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        // Null strings become "", so pageTitle, bannerName, bannerUrl and bannerId are always put.
        // An empty pageTitle is then replaced in trackEvent. For example, pageTitle=null is put as
        // "", and the event reaches the SDK with the app name as its title.
        val pageTitle2 = pageTitle ?: ""
        val bannerName2 = bannerName ?: ""
        val bannerUrl2 = bannerUrl ?: ""
        val bannerId2 = bannerId ?: ""
        try {
            val json = JSONObject()

            json.put(EventPropertyKeys.pageTitle, pageTitle2)

            /**
             * 弹窗名字
             */
            json.put(EventPropertyKeys.bannerName, bannerName2)

            /**
             * 点击位置
             */
            json.put(EventPropertyKeys.bannerIndex, bannerIndex)

            json.put(EventPropertyKeys.bannerType, bannerType)

            /**
             * 弹窗链接
             */
            json.put(EventPropertyKeys.bannerUrl, bannerUrl2)

            json.put(EventPropertyKeys.bannerSource, bannerSource)

            // secondTitle is optional and appears only when it is non-empty.
            if (!TextUtils.isEmpty(secondTitle)) {
                json.put(EventPropertyKeys.secondTitle, secondTitle)
            }

            /**
             * 广告ID
             */
            json.put(EventPropertyKeys.bannerId, bannerId2)

            /**
             * 是否打开了多个链接
             */
            json.put(EventPropertyKeys.multipleLinks, multipleLinks)
            // multipleLinks, put just above, is a nullable Boolean that defaults to false. An
            // explicit null is passed to put as null and leaves the key out, while false is sent.
            trackEvent(EventNames.bannerClick, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 只设置一次用户的性别和年龄
     */
    fun setUserExtraProfile(gender: String, age: Int) {
        // The key defaults to false, so the first call continues past this check and every later
        // call returns here.
        if (PreferenceStore.getBoolean("key_has_set_user_extra_profile", false)) {
            return
        }
        // The flag is stored before the SDK calls and is not reset on failure. If profileSetOnce
        // throws, the exception is swallowed below and gender and age are not attempted again on
        // later calls.
        PreferenceStore.putBoolean("key_has_set_user_extra_profile", true)
        try {
            // Gender and age go out as two separate set-once profile calls with literal keys. If
            // the first call throws, the second is skipped.
            SensorsDataAPI.sharedInstance().profileSetOnce("nice_new_user_sex", gender)
            SensorsDataAPI.sharedInstance().profileSetOnce("nice_new_user_age", age)
        } catch (e: Exception) {
            // 设置失败时忽略
        }
    }

    /**
     * All four keys are always sent, and a null id or name becomes "".
     */
    fun trackTemplatePosition(id: String?, type: Int, name: String?, position: Int) {
        try {
            val id2 = id ?: ""
            val name2 = name ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.position, position)
            trackEvent(EventNames.templatePosition, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * id, type, name, lockType, category and index are sent every time, with null strings replaced
     * by "". templateSource is the only filtered value and is left out when negative.
     */
    fun trackTemplateShow(
        id: String?,
        name: String?,
        category: String?,
        type: Int,
        index: Int,
        lockType: Int,
        templateSource: Int
    ) {
        try {
            val id2 = id ?: ""
            val name2 = name ?: ""
            val category2 = category ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.lockType, lockType)
            json.put(EventPropertyKeys.category, category2)
            json.put(EventPropertyKeys.index, index)
            if (templateSource >= 0) {
                json.put(EventPropertyKeys.templateSource, templateSource)
            }
            trackEvent(EventNames.templateShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 登录
     */
    fun trackLogin(account: String?, pageTitle: String? = null) {
        try {
            val json = JSONObject()

            // account is put as given, so a null account removes the key. The login event then
            // carries only pageTitle, which trackEvent fills with the app name when the caller
            // passed none or an empty one.
            json.put(EventPropertyKeys.account, account)

            if (!TextUtils.isEmpty(pageTitle)) {
                json.put(EventPropertyKeys.pageTitle, pageTitle)
            }
            trackEvent(EventNames.login, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * shareTitle is put as given and drops out when null, while pageModule is never absent because
     * null becomes "". subTitle and name appear only when non-empty. trackRedPacketPopup builds
     * the same keys without pageModule.
     */
    fun trackEditorPageShow(
        shareTitle: String?,
        shareType: Int,
        pageModule: String?,
        subTitle: String? = null,
        name: String? = null
    ) {
        try {
            val json = JSONObject()

            /**
             * 弹窗标题
             */
            json.put(EventPropertyKeys.shareTitle, shareTitle)

            json.put(EventPropertyKeys.shareType, shareType)

            json.put(EventPropertyKeys.pageModule, pageModule ?: "")

            if (!TextUtils.isEmpty(subTitle)) {
                json.put(EventPropertyKeys.subTitle, subTitle)
            }

            if (!TextUtils.isEmpty(name)) {
                json.put(EventPropertyKeys.name, name)
            }
            trackEvent(EventNames.editorPageShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册
     */
    fun trackRegister(account: String?, title: String? = null) {
        try {
            val json = JSONObject()

            // Each property is sent only when its own value is non-empty.
            if (!TextUtils.isEmpty(account)) {
                json.put(EventPropertyKeys.account, account)
            }

            if (!TextUtils.isEmpty(title)) {
                json.put(EventPropertyKeys.pageTitle, title)
            }
            // If both values are empty, the event is still sent, carrying only the app-name
            // pageTitle added by trackEvent.
            trackEvent(EventNames.register, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as trackUploadStart without uploadCount: the name parameter is reported under
     * category, with null turned into "".
     */
    fun trackUploadResult(type: Int, name: String?, style: Int, title: String? = null) {
        try {
            val category = name ?: ""

            val json = JSONObject()
            json.put(EventPropertyKeys.type, type)

            json.put(EventPropertyKeys.category, category)

            json.put(EventPropertyKeys.style, style)
            // This is checked for null only, so an empty title is still put, and trackEvent then
            // replaces it with the app name.
            if (title != null) {
                json.put(EventPropertyKeys.pageTitle, title)
            }
            trackEvent(EventNames.uploadResult, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 红点点击
     */
    fun trackRedPointClick(type: Int, name: String?) {
        try {
            val json = JSONObject()
            json.put("app_redpoint_type", type)
            // name is checked for null only, so an empty name is still sent. trackRedPointExposure
            // builds an identical payload under a different literal event name.
            if (name != null) {
                json.put("app_redpoint_name", name)
            }
            trackEvent("AppRedpointClick", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * id and name are never absent. templateSource is a nullable Int put without a check, so null
     * leaves it out while a negative value is sent as is; trackTemplateShow drops negatives
     * instead.
     */
    fun trackTemplateDetail(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateSource: Int?
    ) {
        try {
            val id = templateId ?: ""
            val name = templateName ?: ""
            val json = JSONObject()

            json.put(EventPropertyKeys.id, id)
            json.put(EventPropertyKeys.name, name)
            json.put(EventPropertyKeys.type, templateType)
            json.put(EventPropertyKeys.templateSource, templateSource)
            trackEvent(EventNames.templateDetail, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 红点曝光
     */
    fun trackRedPointExposure(type: Int, name: String?) {
        try {
            val json = JSONObject()
            json.put("app_redpoint_type", type)
            if (name != null) {
                json.put("app_redpoint_name", name)
            }
            trackEvent("AppRedpointExposure", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 点击内容
     */
    fun trackPageClick(page: String, ck_module: String, contentId: String) {
        try {
            val json = JSONObject()

            // page is a non-null String put as pageTitle, and an empty page is replaced by the app
            // name in trackEvent. trackShareOpen reuses the pageModule and contentId keys.
            json.put(EventPropertyKeys.pageTitle, page)

            /**
             * 页面模块名称
             */
            json.put(EventPropertyKeys.pageModule, ck_module)

            /**
             * 点击内容Id
             */
            json.put(EventPropertyKeys.contentId, contentId)
            trackEvent("AppClick", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null id, category and name become "" and are always sent. templateIndex and templateLockType
     * are nullable Ints, so a null leaves their keys out. templateSource is sent even when
     * negative, and isSlide defaults to false. pageTitle is added only when non-empty; otherwise
     * trackEvent uses the app name.
     */
    fun trackTemplateClick(
        templateId: String?,
        templateType: Int,
        categoryName: String?,
        templateName: String?,
        templateIndex: Int?,
        templateLockType: Int?,
        templateSource: Int,
        pageTitle: String? = null,
        isTemplateSlide: Boolean = false
    ) {
        try {
            val id = templateId ?: ""
            val category = categoryName ?: ""
            val name = templateName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id)
            json.put(EventPropertyKeys.type, templateType)
            json.put(EventPropertyKeys.category, category)
            json.put(EventPropertyKeys.name, name)
            json.put(EventPropertyKeys.index, templateIndex)
            json.put(EventPropertyKeys.lockType, templateLockType)
            json.put(EventPropertyKeys.templateSource, templateSource)
            json.put(EventPropertyKeys.isSlide, isTemplateSlide)
            if (!TextUtils.isEmpty(pageTitle)) {
                json.put(EventPropertyKeys.pageTitle, pageTitle)
            }
            trackEvent(EventNames.templateClick, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 模板制作结果
     */
    fun trackTemplateMakeResult(
        makeResult: Boolean,
        makeTime: Long,
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        // Carries the same properties as trackTemplateEdit without isTemplateMulti and isUseMulti,
        // and adds makeResult and makeTime. The same null rules apply: the three strings fall back
        // to "", and null Int parameters leave their keys out. makeTime is a Long, so durations
        // beyond the Int range are kept.
        val templateId2 = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val json = JSONObject()
            //模板id
            json.put(EventPropertyKeys.id, templateId2)
            //模板类型
            json.put(EventPropertyKeys.type, templateType)
            //模板名
            json.put(EventPropertyKeys.name, templateName2)
            //图片数量
            json.put(EventPropertyKeys.picNum, picNums)
            //文字数量
            json.put(EventPropertyKeys.textNum, textNums)
            //视频数量
            json.put(EventPropertyKeys.videoNum, videoNums)
            json.put(EventPropertyKeys.alignCount, alignEditCount)
            json.put(EventPropertyKeys.colorCount, colorEditCount)
            json.put(EventPropertyKeys.fontCount, fontEditCount)
            //制作结果
            json.put(EventPropertyKeys.makeResult, makeResult)
            //制作时间
            json.put(EventPropertyKeys.makeTime, makeTime)
            //锁的类型
            json.put(EventPropertyKeys.lockType, templateLockType)
            //页面index
            json.put(EventPropertyKeys.index, templateIndex)
            //页面分类
            json.put(EventPropertyKeys.category, categoryName2)
            //模板来源
            json.put(EventPropertyKeys.templateSource, templateSource)
            json.put(EventPropertyKeys.isUserPreview, isUserPreview)
            json.put(EventPropertyKeys.previewTime, previewTime)
            json.put(EventPropertyKeys.changePagerTime, changePagerTime)
            trackEvent(EventNames.templateMakeResult, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Tab曝光
     */
    fun trackTabExposure(tabName: String, groupName: String, tabIndex: Int) {
        try {
            val json = JSONObject()
            // tabIndex is put with no range check, so a negative index is reported as given.
            json.put(EventPropertyKeys.tabName, tabName)
            json.put(EventPropertyKeys.groupName, groupName)
            json.put(EventPropertyKeys.tabIndex, tabIndex)
            trackEvent(EventNames.tabExposure, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackLoginResult(loginType: Int, loginSource: Int, extraInfo: String? = null) {
        // isFirstLogin comes from the is_first_login preference and defaults to true when the key
        // is unset. This method only reads the value and never changes it.
        val isFirstLogin = PreferenceStore.getBoolean("is_first_login", true)
        try {
            val json = JSONObject()
            json.put(EventPropertyKeys.loginType, loginType)
            json.put(EventPropertyKeys.loginSource, loginSource)
            json.put(EventPropertyKeys.isFirstLogin, isFirstLogin)
            // 仅来源为 14 时附带额外信息
            if (loginSource == 14 && !TextUtils.isEmpty(extraInfo)) {
                // Both conditions must hold. Source 14 with an empty extraInfo, or any other
                // source even with text, sends no extraInfo key.
                json.put(EventPropertyKeys.extraInfo, extraInfo)
            }
            trackEvent(EventNames.loginResult, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * type, name, contentId, lockType, category, index, isVisible and sourceName are sent every
     * time, with null strings turned into "". templateSource, tryType, sourceIndex and sourceType
     * are left out when negative. With every default left in place, only templateSource can still
     * appear, and only when zero or greater.
     */
    fun trackContentClick(
        contentId: String?,
        type: Int,
        name: String?,
        lockType: Int,
        category: String?,
        index: Int,
        templateSource: Int,
        isVisible: Boolean,
        tryType: Int = -1,
        sourceType: Int = -1,
        sourceName: String? = null,
        sourceIndex: Int = -1
    ) {
        val contentId2 = contentId ?: ""
        val name2 = name ?: ""
        val category2 = category ?: ""
        val sourceName2 = sourceName ?: ""
        try {
            val json = JSONObject()
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.contentId, contentId2)
            json.put(EventPropertyKeys.lockType, lockType)
            json.put(EventPropertyKeys.category, category2)
            json.put(EventPropertyKeys.index, index)
            if (templateSource >= 0) {
                json.put(EventPropertyKeys.templateSource, templateSource)
            }
            json.put(EventPropertyKeys.isVisible, isVisible)
            json.put(EventPropertyKeys.sourceName, sourceName2)
            if (tryType >= 0) {
                json.put(EventPropertyKeys.tryType, tryType)
            }
            if (sourceIndex >= 0) {
                json.put(EventPropertyKeys.sourceIndex, sourceIndex)
            }
            if (sourceType >= 0) {
                json.put(EventPropertyKeys.sourceType, sourceType)
            }
            trackEvent(EventNames.contentClick, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 页面浏览
     */
    fun trackPageShow(
        id: String?,
        name: String?,
        category: String?,
        type: Int,
        index: Int,
        lockType: Int,
        templateSource: Int,
        pageTitle: String? = null
    ) {
        try {
            // id and name fall back to "", but category is put as given, so a null category leaves
            // its key out here. The template methods above send "" for it instead. templateSource
            // is sent even when negative.
            val id2 = id ?: ""
            val name2 = name ?: ""
            val json = JSONObject()

            json.put(EventPropertyKeys.id, id2)

            json.put(EventPropertyKeys.name, name2)

            json.put(EventPropertyKeys.category, category)

            json.put(EventPropertyKeys.type, type)

            json.put(EventPropertyKeys.index, index)

            /**
             * 锁的类型
             */
            json.put(EventPropertyKeys.lockType, lockType)

            /**
             * 模板来源
             */
            json.put(EventPropertyKeys.templateSource, templateSource)

            // A non-empty pageTitle from the caller is kept; otherwise trackEvent sets the app
            // name.
            if (!TextUtils.isEmpty(pageTitle)) {
                json.put(EventPropertyKeys.pageTitle, pageTitle)
            }
            trackEvent(EventNames.pageShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 页面事件
     */
    fun trackPageEvent(
        id: String?,
        name: String?,
        category: String?,
        type: Int,
        index: Int,
        lockType: Int,
        templateSource: Int,
        isSlide: Boolean = false
    ) {
        try {
            val id2 = id ?: ""
            // A null name is sent as a fixed non-empty placeholder rather than "", the same
            // fallback that trackPageShowDetail uses.
            val name2 = name ?: "无"
            val json = JSONObject()

            json.put(EventPropertyKeys.id, id2)

            json.put(EventPropertyKeys.name, name2)

            json.put(EventPropertyKeys.category, category)

            json.put(EventPropertyKeys.type, type)

            json.put(EventPropertyKeys.index, index)

            json.put(EventPropertyKeys.lockType, lockType)

            json.put(EventPropertyKeys.templateSource, templateSource)

            json.put(EventPropertyKeys.isSlide, isSlide)
            // The event name is EventNames.pageShow, shared with trackPageShow. This variant adds
            // isSlide and has no pageTitle parameter, so its title is always the app name.
            // category follows the same rule as in trackPageShow: null leaves it out.
            trackEvent(EventNames.pageShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 广告失败
     */
    fun trackAdFailure(type: Int, adPosition: String, adId: String, adStatus: Int, failType: Int) {
        try {
            val json = JSONObject()

            json.put("app_ad_type", type)
            json.put("app_sceneadd_id", adPosition)
            json.put("app_ad_id", adId)
            // adStatus and failType are added to the three ad keys shared by the other ad events,
            // and all five are always sent.
            json.put("app_adstatus", adStatus)
            json.put("app_fail_type", failType)
            trackEvent(EventNames.adFailure, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same properties as trackPageShow, including the null-category rule and the unfiltered
     * templateSource. The name falls back to the fixed placeholder also used by trackPageEvent,
     * and the event is sent under EventNames.pageShowDetail.
     */
    fun trackPageShowDetail(
        id: String?,
        name: String?,
        category: String?,
        type: Int,
        index: Int,
        lockType: Int,
        templateSource: Int,
        pageTitle: String? = null
    ) {
        try {
            val id2 = id ?: ""
            val name2 = name ?: "无"
            val json = JSONObject()

            //页面id
            json.put(EventPropertyKeys.id, id2)

            json.put(EventPropertyKeys.name, name2)

            //页面分类
            json.put(EventPropertyKeys.category, category)

            //模板类型
            json.put(EventPropertyKeys.type, type)

            //页面index
            json.put(EventPropertyKeys.index, index)

            //锁的类型
            json.put(EventPropertyKeys.lockType, lockType)

            //模板来源
            json.put(EventPropertyKeys.templateSource, templateSource)

            //添加页面title
            if (!TextUtils.isEmpty(pageTitle)) {
                json.put(EventPropertyKeys.pageTitle, pageTitle)
            }
            trackEvent(EventNames.pageShowDetail, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * shareTitle and shareType are always put, though a null shareTitle removes its key. subTitle
     * and name appear only when non-empty, and no pageTitle is set, so the title is the app name.
     */
    fun trackRedPacketPopup(shareTitle: String?, shareType: Int, subTitle: String? = null, name: String? = null) {
        try {
            val json = JSONObject()

            //弹窗标题
            json.put(EventPropertyKeys.shareTitle, shareTitle)

            json.put(EventPropertyKeys.shareType, shareType)

            //子标题
            if (!TextUtils.isEmpty(subTitle)) {
                json.put(EventPropertyKeys.subTitle, subTitle)
            }

            if (!TextUtils.isEmpty(name)) {
                json.put(EventPropertyKeys.name, name)
            }
            trackEvent(EventNames.redPacketPopup, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 立即体验点击
     */
    fun trackTryTemplate(
        templateId: String?, templateType: Int, templateName: String?, categoryName: String?,
        templateSource: Int? = -1, pageTitle: String, templateLockType: Int, tryType: Int = -1
    ) {
        // pageTitle is a required String put unconditionally, and passing "" lets trackEvent
        // replace it with the app name. templateSource defaults to -1 and is sent as is, with only
        // null removing it, while tryType is left out when negative.
        val templateId2 = templateId ?: ""
        try {
            val templateName2 = templateName ?: ""
            val categoryName2 = categoryName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, templateId2)
            json.put(EventPropertyKeys.type, templateType)
            json.put(EventPropertyKeys.name, templateName2)
            json.put(EventPropertyKeys.category, categoryName2)
            json.put(EventPropertyKeys.templateSource, templateSource)
            json.put(EventPropertyKeys.lockType, templateLockType)
            json.put(EventPropertyKeys.pageTitle, pageTitle)
            if (tryType >= 0) {
                json.put(EventPropertyKeys.tryType, tryType)
            }
            trackEvent(EventNames.tryTemplate, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 推送权限声明(弹窗)
     */
    fun trackPushPermission(title: String?, label: String?, pushSource: Int?) {
        val pushTitle = title ?: ""
        val pushLabel = label ?: ""
        // pushSwitch is 1 when the splash check returns true and 2 otherwise. It is computed
        // before the try, so an exception from that check reaches the caller. pushSource is a
        // nullable Int, and null leaves its key out.
        val pushSwitch =
            if (AdConfig2.SplashPrefsRecorder.isSplashEnabled()) 1 else 2
        try {
            val json = JSONObject()
            // The push id is read from AppContext at call time, not passed in.
            json.put(EventPropertyKeys.pushId, AppContext.getInstance().getLatestPushId())
            json.put(EventPropertyKeys.pushTitle, pushTitle)
            json.put(EventPropertyKeys.pushLabel, pushLabel)
            json.put(EventPropertyKeys.pushSource, pushSource)
            json.put(EventPropertyKeys.pushSwitch, pushSwitch)

            trackEvent(EventNames.pushPermission, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 注册活动渠道公共属性
     */
    fun registerActivityChannel(activityChannel: String) {
        // Registers only the activity_channel super property. Later events carry this value in
        // place of the one set by registerSuperProperties, and the other super properties are not
        // part of this call.
        try {
            val json = JSONObject()
            json.put("activity_channel", activityChannel)
            SensorsDataAPI.sharedInstance().registerSuperProperties(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 广告点击
     */
    fun trackAdClick(type: Int, adPosition: String, adId: String) {
        try {
            val json = JSONObject()
            json.put("app_ad_type", type)
            json.put("app_sceneadd_id", adPosition)
            json.put("app_ad_id", adId)
            trackEvent(EventNames.adClick, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The payload is identical to trackAdClick, so the two events differ only in their event name.
     */
    fun trackAdSdkClick(type: Int, adPosition: String, adId: String) {
        try {
            val json = JSONObject()
            json.put("app_ad_type", type)
            json.put("app_sceneadd_id", adPosition)
            json.put("app_ad_id", adId)
            trackEvent(EventNames.adSdkClick, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Works like trackContentClick without the source fields and with an extra id key. Strings
     * fall back to "", templateSource and tryType are dropped when negative, and isVisible is
     * always sent.
     */
    fun trackShareEvent(
        contentId: String?,
        id: String?,
        type: Int,
        name: String?,
        lockType: Int,
        category: String?,
        index: Int,
        templateSource: Int,
        isVisible: Boolean,
        tryType: Int = -1
    ) {
        try {
            val contentId2 = contentId ?: ""
            val name2 = name ?: ""
            val id2 = id ?: ""
            val category2 = category ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.contentId, contentId2)
            json.put(EventPropertyKeys.lockType, lockType)
            json.put(EventPropertyKeys.category, category2)
            json.put(EventPropertyKeys.index, index)
            if (templateSource >= 0) {
                json.put(EventPropertyKeys.templateSource, templateSource)
            }
            json.put(EventPropertyKeys.isVisible, isVisible)
            if (tryType >= 0) {
                json.put(EventPropertyKeys.tryType, tryType)
            }
            trackEvent(EventNames.shareEvent, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both counters are always sent, with no range check.
     */
    fun trackVideoPlayback(playTime: Int, playCount: Int) {
        try {
            val json = JSONObject()
            json.put(EventPropertyKeys.playTime, playTime)
            json.put(EventPropertyKeys.playCount, playCount)
            trackEvent(EventNames.videoPlayback, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackPrimarySelect(primaryName: String?, primaryIndex: Int, type: Int) {
        try {
            // A null name becomes "", so primaryName, primaryIndex and type are always present.
            val primaryName2 = primaryName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.primaryName, primaryName2)
            json.put(EventPropertyKeys.primaryIndex, primaryIndex)
            json.put(EventPropertyKeys.type, type)
            trackEvent(EventNames.primarySelect, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 推送权限声明(替代弹窗)
     */
    fun trackPushPermissionAlt(title: String?, label: String?, pushSource: Int?) {
        // Every property matches trackPushPermission, including the pushSwitch rule and the
        // call-time push id; only the event name EventNames.pushPermissionAlt differs.
        val pushTitle = title ?: ""
        val pushLabel = label ?: ""
        val pushSwitch =
            if (AdConfig2.SplashPrefsRecorder.isSplashEnabled()) 1 else 2
        try {
            val json = JSONObject()
            json.put(EventPropertyKeys.pushId, AppContext.getInstance().getLatestPushId())
            json.put(EventPropertyKeys.pushTitle, pushTitle)
            json.put(EventPropertyKeys.pushLabel, pushLabel)
            json.put(EventPropertyKeys.pushSource, pushSource)
            json.put(EventPropertyKeys.pushSwitch, pushSwitch)

            trackEvent(EventNames.pushPermissionAlt, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * exposureCount is the only optional property. It defaults to -1 and is sent only when zero or
     * greater, so an explicit 0 is reported but the default is not. A null name becomes "".
     */
    fun trackTemplatePageShow(
        type: Int,
        name: String?,
        tabId: Int,
        lockType: Int,
        exposureTime: Int,
        exposureCount: Int = -1
    ) {
        try {
            val name2 = name ?: ""
            val json = JSONObject()

            json.put(EventPropertyKeys.type, type)

            json.put(EventPropertyKeys.name, name2)

            json.put(EventPropertyKeys.tabId, tabId)

            json.put(EventPropertyKeys.lockType, lockType)

            json.put(EventPropertyKeys.exposureTime, exposureTime)

            if (exposureCount >= 0) {
                json.put(EventPropertyKeys.exposureCount, exposureCount)
            }
            trackEvent(EventNames.templatePageShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * fontName and fontColor fall back to "" and are always sent, as is fontIndex. The font
     * properties use literal keys, while bgColor is added only when non-empty.
     */
    fun trackFontChange(templateType: Int?, fontName: String?, fontIndex: Int, fontColor: String?, bgColor: String? = null) {
        val empty = ""
        val fontName2 = fontName ?: ""
        try {
            val fontColor2 = if (fontColor != null) fontColor else empty
            val json = JSONObject()
            json.put(EventPropertyKeys.name, templateType)
            json.put("app_font_name", fontName2)
            json.put("app_font_index", fontIndex)
            json.put("app_font_color", fontColor2)
            // The background colour is sent only when one is given.
            if (!TextUtils.isEmpty(bgColor)) {
                json.put("app_font_bg_color", bgColor)
            }
            trackEvent(EventNames.fontChange, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackSharePageShow() {
        try {
            val json = JSONObject()
            // Takes no arguments: the notification permission state and VIP validity are both read
            // at call time. No pageTitle is put, so the event's title is the app name.
            json.put(
                EventPropertyKeys.isNotifyEnabled,
                NotificationUtils.isNotificationEnabled(AppContext.getInstance())
            )
            json.put(EventPropertyKeys.isVipValid, UserSession.instance.isVipValid)
            trackEvent(EventNames.sharePageShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 弹窗曝光
     */
    fun trackBannerExposure(
        pageTitle: String?,
        bannerName: String?,
        bannerType: Int,
        bannerIndex: Int,
        bannerAddress: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        // All string fields default to "". secondTitle is sent only when it is non-empty.
        // An empty pageTitle is replaced by the app name in trackEvent.
        val pageTitle2 = pageTitle ?: ""
        try {
            val bannerName2 = bannerName ?: ""
            val bannerAddress2 = bannerAddress ?: ""
            val bannerId2 = bannerId ?: ""
            val json = JSONObject()

            /**
             * 弹窗名字
             */
            json.put(EventPropertyKeys.bannerName, bannerName2)

            // The parameter order puts bannerType before bannerIndex, the reverse of
            // trackBannerClick. Both are Int, so swapped arguments compile without warning.
            json.put(EventPropertyKeys.bannerType, bannerType)

            /**
             * 位置
             */
            json.put(EventPropertyKeys.bannerIndex, bannerIndex)

            // bannerAddress defaults to "" and is always sent; this event uses it where
            // trackBannerClick has bannerUrl.
            json.put(EventPropertyKeys.bannerAddress, bannerAddress2)

            json.put(EventPropertyKeys.bannerSource, bannerSource)

            /**
             * 广告ID
             */
            json.put(EventPropertyKeys.bannerId, bannerId2)

            if (!TextUtils.isEmpty(secondTitle)) {
                json.put(EventPropertyKeys.secondTitle, secondTitle)
            }
            json.put(EventPropertyKeys.pageTitle, pageTitle2)

            /**
             *是否打开了多个链接
             */
            json.put(EventPropertyKeys.multipleLinks, multipleLinks)
            // multipleLinks follows the same rule as in trackBannerClick: false is sent and an
            // explicit null leaves it out.
            trackEvent(EventNames.bannerExposure, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 下载结果
     */
    fun trackDownloadResult(
        id: String?,
        type: Int,
        name: String?,
        lockType: Int,
        category: String?,
        index: Int,
        templateSource: Int,
        isDownloadSuccess: Boolean,
        downloadTime: Long,
        pageTitle: String? = null
    ) {
        try {
            val id2 = id ?: ""
            val name2 = name ?: ""
            val category2 = category ?: ""
            val json = JSONObject()

            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.lockType, lockType)
            json.put(EventPropertyKeys.category, category2)
            json.put(EventPropertyKeys.index, index)
            // The download success flag and duration use literal keys. templateSource is dropped
            // when negative, and pageTitle is added only when non-empty.
            json.put("app_is_download_success", isDownloadSuccess)
            // 下载时长
            json.put("app_download_time", downloadTime)
            if (templateSource >= 0) {
                json.put(EventPropertyKeys.templateSource, templateSource)
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                json.put(EventPropertyKeys.pageTitle, pageTitle)
            }
            trackEvent(EventNames.downloadResult, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 分享
     */
    fun trackShareOpen(
        title: String?, ck_module: String, contentId: String, templateId: String?, templateType: Int,
        templateName: String?, categoryName: String?, shareCount: Int, waterMarkType: Int = -1,
        isShared: Boolean = false
    ) {
        // title is optional, but ck_module and contentId are required non-null Strings put as
        // given. Null template id, name and category become "".
        val templateId2 = templateId ?: ""
        val templateName2 = templateName ?: ""
        val categoryName2 = categoryName ?: ""
        try {
            val json = JSONObject()

            if (!TextUtils.isEmpty(title)) {
                json.put(EventPropertyKeys.pageTitle, title)
            }

            /**
             * 页面模块名称
             */
            json.put(EventPropertyKeys.pageModule, ck_module)

            /**
             * 点击内容Id
             */
            json.put(EventPropertyKeys.contentId, contentId)

            /**
             * 模板id
             */
            json.put(EventPropertyKeys.id, templateId2)

            json.put(EventPropertyKeys.type, templateType)

            /**
             * 模板名字
             */
            json.put(EventPropertyKeys.name, templateName2)

            json.put(EventPropertyKeys.category, categoryName2)

            json.put(EventPropertyKeys.shareCount, shareCount)

            json.put(EventPropertyKeys.isShared, isShared)

            /**
             * 是否登录
             */
            json.put(EventPropertyKeys.isLogin, !TextUtils.isEmpty(UserInfo.getUserId()))
            // Only the exact value -1 omits the watermark key, so any other number, negative or
            // not, is sent. The value is an Int here, whereas trackExport sends a Boolean under
            // the same key.
            if (waterMarkType != -1) {
                json.put(EventPropertyKeys.isWatermark, waterMarkType)
            }
            // isLogin, put just above, is computed at call time: true when UserInfo returns a
            // non-empty user id, and false for null or empty. The event name is the literal
            // AppShare.
            trackEvent("AppShare", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 导出作品
     */
    fun trackExport(
        title: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isFirstExport: Boolean,
        isWaterMask: Boolean,
        templateLockType: Int?,
        exportQuality: Int = 0,
        tryType: Int = -1
    ) {
        try {
            // A null title becomes "" and is put as pageTitle, which trackEvent then replaces with
            // the app name. exportQuality defaults to 0 and is always sent; lockType appears only
            // when non-null, and tryType only when zero or greater.
            val title2 = title ?: ""
            val templateId2 = templateId ?: ""
            val templateName2 = templateName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, templateId2)
            json.put(EventPropertyKeys.pageTitle, title2)
            json.put(EventPropertyKeys.type, templateType)
            json.put(EventPropertyKeys.name, templateName2)
            json.put(EventPropertyKeys.isFirstExport, isFirstExport)
            json.put(EventPropertyKeys.isWatermark, isWaterMask)
            json.put(EventPropertyKeys.exportQuality, exportQuality)
            if (templateLockType != null) {
                json.put(EventPropertyKeys.lockType, templateLockType)
            }
            if (tryType >= 0) {
                json.put(EventPropertyKeys.tryType, tryType)
            }
            trackEvent(EventNames.exportWork, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 素材选择
     */
    fun trackMaterialChoose(
        pageTitle: String?,
        materialTime: Int,
        materialType: Int,
        isChoose: Boolean,
        videoNums: Int,
        picNums: Int,
        materialAmount: Int,
        uploadPath: Int,
        pageType: String,
        selectMode: Int,
        isToast: Boolean,
        uploadStyle: Int
    ) {
        // Every parameter is sent. pageTitle is the only nullable one and falls back to "", in
        // which case the app name is used. Eight of the twelve keys are literals; pageTitle,
        // videoNum, picNum and selectMode come from EventPropertyKeys.
        val pageTitle2 = pageTitle ?: ""
        try {
            val json = JSONObject()
            json.put(EventPropertyKeys.pageTitle, pageTitle2)
            json.put("app_material_time", materialTime)
            json.put("app_material_type", materialType)
            json.put("app_is_choose", isChoose)
            json.put("app_material_amount", materialAmount)
            json.put(EventPropertyKeys.videoNum, videoNums)
            json.put(EventPropertyKeys.picNum, picNums)
            json.put("app_upload_path", uploadPath)
            json.put("app_page_type", pageType)
            json.put(EventPropertyKeys.selectMode, selectMode)
            json.put("app_is_toast", isToast)
            json.put("app_upload_style", uploadStyle)
            trackEvent("AppMaterialChoose", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackSelectionApply(
        id: String?,
        type: Int,
        name: String?,
        isPrimaryChanged: Boolean,
        primaryName: String?,
        primaryIndex: Int,
        isSecondaryChanged: Boolean,
        secondaryName: String?,
        secondaryIndex: Int,
        lockType: Int,
        category: String?,
        index: Int
    ) {
        // All twelve values are always sent, with each null string turned into "". The primary and
        // secondary names and indexes therefore appear alongside their changed flags even when
        // those flags are false.
        try {
            val id2 = id ?: ""
            val name2 = name ?: ""
            val category2 = category ?: ""
            val primaryName2 = primaryName ?: ""
            val secondaryName2 = secondaryName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id2)
            json.put(EventPropertyKeys.type, type)
            json.put(EventPropertyKeys.name, name2)
            json.put(EventPropertyKeys.isPrimaryChanged, isPrimaryChanged)
            json.put(EventPropertyKeys.primaryName, primaryName2)
            json.put(EventPropertyKeys.primaryIndex, primaryIndex)
            json.put(EventPropertyKeys.isSecondaryChanged, isSecondaryChanged)
            json.put(EventPropertyKeys.secondaryName, secondaryName2)
            json.put(EventPropertyKeys.secondaryIndex, secondaryIndex)
            json.put(EventPropertyKeys.lockType, lockType)
            json.put(EventPropertyKeys.category, category2)
            json.put(EventPropertyKeys.index, index)
            trackEvent(EventNames.selectionApply, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackTemplateMute(
        templateId: String?,
        templateName: String?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int? = -1,
        isMute: Boolean
    ) {
        // templateLockType and templateIndex are nullable and leave their keys out when null.
        // templateSource defaults to -1 and is sent as is. The mute flag uses a literal key, and
        // this event carries no type key.
        try {
            val id = templateId ?: ""
            val name = templateName ?: ""
            val category = categoryName ?: ""
            val json = JSONObject()
            json.put(EventPropertyKeys.id, id)
            json.put(EventPropertyKeys.name, name)
            json.put(EventPropertyKeys.lockType, templateLockType)
            json.put(EventPropertyKeys.category, category)
            json.put(EventPropertyKeys.index, templateIndex)
            json.put(EventPropertyKeys.templateSource, templateSource)
            json.put("app_is_mute", isMute)
            trackEvent(EventNames.templateMute, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
