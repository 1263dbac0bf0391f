/*
 * Shared constants with no behavior: short camel-case names, integer codes and snake_case setting
 * keys. Since these are compile-time constants, the values are inlined where they are used.
 * Changing a value therefore changes what any string lookup or comparison matches.
 */
package unnamed;

public class PrefKeys {
    /**
     * Each value equals its field name, except byOthers, whose value is "by_others".
     */
    public static final String init = "init";
    public static final String byOthers = "by_others";
    public static final String signIn = "signIn";
    public static final String countDown = "countDown";
    public static final String openTreasureBox = "openTreasureBox";
    public static final String onAccountRefresh = "onAccountRefresh";
    public static final String networkChange = "networkChange";
    /**
     * Codes run 1 to 10 and then 12 to 14; there is no code11.
     */
    public static final int code1 = 1;
    public static final int code2 = 2;
    public static final int code3 = 3;
    public static final int code4 = 4;
    public static final int code5 = 5;
    public static final int code6 = 6;
    public static final int code7 = 7;
    public static final int code8 = 8;
    public static final int code9 = 9;
    public static final int code10 = 10;
    public static final int code12 = 12;
    public static final int code13 = 13;
    public static final int code14 = 14;

    /**
     * Each value is its field name in snake_case; renaming a value makes a lookup by the old
     * string miss.
     */
    public static final String showBigRedPacket = "show_big_red_packet";
    public static final String showRedPacketDetailFromTaskDone = "show_red_packet_detail_from_task_done";
    public static final String enableFission = "enable_fission";
    public static final String enablePedometer = "enable_pedometer";
    public static final String enableInitSettings = "enable_init_settings";
    public static final String enableRedDot = "enable_red_dot";
    public static final String enableProfitRemindDialog = "enable_profit_remind_dialog";
    public static final String enableWebviewTimeOut = "enable_webview_time_out";
    public static final String enablePopUpDialog = "enable_pop_up_dialog";
    public static final String autoCheckForeground = "auto_check_foreground";
    /**
     * The names mark these as a period and a duration, but their units are not set here.
     */
    public static final String timerTaskSchedulePeriod = "timer_task_schedule_period";
    public static final String hadReceivedRedPacketErrorCodes = "had_received_red_packet_error_codes";
    public static final String urlRequestVersion = "url_request_version";
    public static final String webviewTimeOutDuration = "webview_time_out_duration";
    public static final String taskTabUrl = "task_tab_url";
    public static final String luckycatWebview = "luckycat_webview";
    public static final String webviewPreloadDisable = "webview_preload_disable";
    public static final String sendEventBigRedPacketData = "send_event_big_red_packet_data";
    /**
     * The two "depend" keys differ only in their iid/did suffix, so they are easy to swap by
     * mistake.
     */
    public static final String bigRedPacketDataDependIid = "big_red_packet_data_depend_iid";
    public static final String bigRedPacketDataDependDid = "big_red_packet_data_depend_did";
    public static final String timerTaskOnceTaskTime = "timer_task_once_task_time";
    public static final String bigRedPacket = "big_red_packet";
    public static final String redPacketDialogDefaultData = "red_packet_dialog_default_data";
    public static final String calendarDefaultData = "calendar_default_data";
    public static final String projectMode = "project_mode";
    /**
     * Last key; its value matches the field name in snake_case, like the rest of this block.
     */
    public static final String forceDependBigRedPacketData = "force_depend_big_red_packet_data";
}
