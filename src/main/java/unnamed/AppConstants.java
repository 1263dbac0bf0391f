/*
 * Shared string keys and paths used to build page and API URLs, read settings, pass extras, and
 * match link schemes and external app packages. Every member is static and only NATIVEAPP_HOST is
 * not final, so it can be reassigned at run time and every later read sees the new host.
 */
package unnamed;

public class AppConstants {

    public static String NATIVEAPP_HOST = "http://nativeapp.toutiao.com";

    /**
     * Page paths are relative and carry no leading slash, so the separator has to come from the
     * host or from the code that joins them.
     */
    public static final String INVITATION_CODE_PAGE_PATH = "page/invitation_code";
    public static final String TASK_PAGE_PATH = "page/task";
    public static final String WITHDRAW_RESULT_PAGE_PATH = "page/withdraw_result";
    public static final String WITHDRAW_PAGE_PATH = "page/withdraw";
    public static final String APPRENTICES_PAGE_PATH = "page/apprentices";
    /**
     * Holds the same value as APPRENTICES_PAGE_PATH, so both names lead to the same page.
     */
    public static final String APPRENTICES_PAGE_ALT_PATH = "page/apprentices";
    public static final String PROFITS_PAGE_PATH = "page/profits";
    public static final String FEEDBACK_PAGE_PATH = "page/feedback";
    public static final String QUESTIONS_PAGE_PATH = "page/questions";
    /**
     * These two already contain a query string, so any extra parameters must be joined with "&"
     * rather than "?".
     */
    public static final String PROFITS_GOLD_PAGE_PATH = "page/profits?record_active_type=gold";
    public static final String PROFITS_CASH_PAGE_PATH = "page/profits?record_active_type=cash";

    /**
     * POLARIS_HOST, POLARIS_ALT and POLARIS_SCHEME share one value, so a check against any of them
     * matches the same input.
     */
    public static final String POLARIS_HOST = "polaris";
    public static final String POLARIS_ALT = "polaris";
    /**
     * API paths, like the page paths, are relative and carry no leading slash.
     */
    public static final String WALLET_INNER_INFO_PATH = "wallet/inner/info";
    public static final String USER_INFO_PATH = "user/info";
    public static final String TASK_INFO_PATH = "task/task_info";
    public static final String WEBVIEW_TEXT_ZOOM = "webview_text_zoom";
    public static final String WEBVIEW_BG_COLOR = "webview_bg_color";
    public static final String REPORT_COMMON_PATH = "report/common";
    public static final String WALLET_DESTROY_ALERT_URL = "wallet/destroy/alert";
    public static final String WEIXIN_ACCESS_TOKEN_PATH = "take_cash/weixin_access_token";

    //settings 配置项
    public static final String STATUS_BAR_TEXT_COLOR = "status_bar_text_color";
    public static final String STATUS_BAR_COLOR = "status_bar_color";
    public static final String STATUS_BAR_BG_COLOR = "status_bar_bg_color";
    public static final String STATUS_BAR_BACKGROUND = "status_bar_background";

    public static final String HIDE_BACK_BTN = "hide_back_btn";
    public static final String HIDE_STATUS_BAR = "hide_status_bar";

    public static final String BACK_ARROW = "back_arrow";
    public static final String DOWN_ARROW = "down_arrow";
    public static final String HIDE_MORE = "hide_more";
    public static final String HIDE_BAR = "hide_bar";

    /**
     * Version keys come in three pairs (tob, plain, host), each pair with a code entry and a name
     * entry.
     */
    public static final String LUCKYCAT_TOB_VERSION_CODE = "luckycat_tob_version_code";
    public static final String LUCKYCAT_TOB_VERSION_NAME = "luckycat_tob_version_name";

    public static final String LUCKYCAT_VERSION_CODE = "luckycat_version_code";
    public static final String LUCKYCAT_VERSION_NAME = "luckycat_version_name";

    public static final String HOST_VERSION_CODE = "host_version_code";
    public static final String HOST_VERSION_NAME = "host_version_name";

    public static final String LUCKYCAT_TOB_SSID = "luckycat_tob_ssid";

    /**
     * BLACK and WHITE are values rather than keys.
     */
    public static final String BLACK = "black";
    public static final String WHITE = "white";

    public static final String URL = "url";
    public static final String BUNDLE_URL = "bundle_url";
    /**
     * Unlike the other keys this one is camelCase, so lookups must match that exact spelling.
     */
    public static final String DISABLE_HISTORY = "disableHistory";

    public static final String TITLE_PARAM = "title";

    public static final String CODE_PARAM = "code";

    public static final String INTENT_PARAM = "intent";


    /**
     * HIDE_BACK_BUTTON and HIDE_BACK_BTN are separate keys with different strings; a lookup under
     * one does not find the other.
     */
    public static final String HIDE_BACK_BUTTON = "hide_back_button";

    /**
     * ONE is the only numeric constant here.
     */
    public static final int ONE = 1;

    public static final String PROJECT_MODE_SET_DID = "project_mode_set_did";


    public static final String BACK_BUTTON_POSITION = "back_button_position";

    /**
     * Scheme names are bare, without "://".
     */
    public static final String POLARIS_SCHEME = "polaris";
    public static final String SNSSDK_SCHEME = "snssdk";
    public static final String SSLOCAL_SCHEME = "sslocal";

    public static final String WEBVIEW_TITLE_BUNDLE_KEY = "bundle_user_webview_title";

    /**
     * Package names of two external apps.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static final String TASK_LIST_PATH = "task/list";
    /**
     * Ends with "/", so an identifier is appended directly to form the full path.
     */
    public static final String TASK_DONE_PATH_PREFIX = "task/done/";

    public static final String POPUP_GET_PATH = "popup/get";

    public static final String POPUP_MENTOR_NOTIFY_PATH = "popup/mentor_notify";

    public static final String POST_INVITE_CODE = "post_invite_code";

    public static final String TASK_MEAL_PAGE_PATH = "page/task_meal";
    public static final String TREASURE_POPUP_PATH = "pop_up/treasure";
    public static final String WIDGET_ENTRY_PATH = "widget/entry";
    public static final String WIDGET_KVS_PATH = "widget/kvs";
    public static final String START_REWARD_VIDEO = "start_reward_video";
    public static final String CALLBACK_EXCITATION_PATH = "callback/excitation";
    public static final String POLARIS_SCHEME_FALLBACK = "fallback";
    public static final String POLARIS_SCHEME_CROSSZONE_ZLINK = "crosszone_zlink";
    public static final String GET_REWARD = "get_reward";
    public static final String BROWSER_FRAGMENT_TAG = "browser_fragment_tag";

    /**
     * Standard HTTP header name, spelled with a single "r" as the HTTP standard spells it.
     */
    public static final String REFERER_HEADER = "Referer";

    public static final String BACK_BUTTON_COLOR = "back_button_color";
    public static final String BACK_BUTTON_ICON = "back_button_icon";
    public static final String CLOSE = "close";

    public static final String TOP_LEFT = "top_left";
    public static final String TOP_RIGHT = "top_right";
    public static final String BOTTOM_LEFT = "bottom_left";
    public static final String BOTTOM_RIGHT = "bottom_right";
    public static final String PAGE_KEEP_ALIVE = "page_keep_alive";


}
