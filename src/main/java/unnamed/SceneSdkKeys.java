/*
 * Holds string constants only, grouped by nested interface. Some groups pair a group name with the
 * key names listed under it; others hold keys only. Interface fields are implicitly public static
 * final, and nested interfaces are implicitly static, so every value is a compile-time constant
 * that can appear in switch cases and annotations and is inlined into callers. Readers and writers
 * match on the string values, not the Java names, so changing a value separates new code from
 * anything keyed by the old value.
 */
package unnamed;

public interface SceneSdkKeys {

    String sceneSdkGroup = "scene_sdk";

    /**
     * Differs from OtherPrefsKeys.appInstallTime, which is "key_app_install_time", so the two
     * constants are not interchangeable.
     */
    String appInstallTimeKey = "scene_sdk_record_app_install_time";

    /**
     * Also differs from LaunchAdKeys.appLaunchAdList; use the constant whose exact value the other
     * side uses.
     */
    String appLaunchAdListKey = "scene_sdk_app_launch_ad_list";

    /**
     * AccountData
     */
    interface AccountKeys {
        /**
         * Spelled "scene_adk_account", not with the "scene_sdk" prefix of sceneSdkGroup, so it
         * cannot be built from that constant.
         */
        String accountGroup = "scene_adk_account";

        /**
         * 账号标记相关信息
         */
        interface AccountFlagKeys {
            /**
             * 是否注销
             */
            String isLogout = "ACCOUNT_IS_LOGOUT";
            /**
             * 是否可撤回注销
             */
            String canCancelLogout = "ACCOUNT_IS_CAN_CANCEL_LOGOUT";
            /**
             * 注销撤回截止时间
             */
            String cancelTime = "ACCOUNT_CANCEL_TIME";
        }
    }

    /**
     * 停运信息
     */
    interface OperationKeys {
        /**
         * 运营状态
         */
        String operationStatus = "APP_OPERATION_STATUS";

        /**
         * Nested inside OperationKeys but has no group name of its own, like OperationKeys itself.
         */
        interface StopOperationKeys{
            //停运标题
            String stopOperationTitle = "APP_STOP_OPERATION_TITLE";
            //停运内容
            String stopOperationContent = "APP_STOP_OPERATION_CONTENT";
            //是否停运
            String isOperation = "APP_IS_OPERATION";
        }
    }

    /**
     * 权限设置相关
     */
    interface PermissionKeys {
        /**
         * 权限列表
         */
        String standardPermissions = "STANDARD_PERMISSIONS";
        /**
         * 权限弹窗提示
         */
        interface PermissionDialogKeys {
            String imeiTitle = "IMEI_TITLE";
            /**
             * 是否自动检查权限列表
             */
            String hasAutoCheckStandard = "HAS_AUTO_CHECK_STANDARD";
        }
    }

    /**
     * Holds keys only, with no group constant. lastUploadInstallTime and appLaunchAdConfig have no
     * counterpart elsewhere in this interface tree.
     */
    interface LaunchAdKeys{
        String lastUploadInstallTime = "key_last_upload_install_time";
        String appLaunchAdList = "key_app_launch_ad_list";
        String appLaunchAdConfig = "key_app_launch_ad_config";
    }

    /**
     * 神策相关
     */
    interface SensorsKeys{
        String sensorsDataConst = "SENSORS_DATA_CONST";

        interface SensorsEventKeys{
            /**
             * Values mix lower-case names with upper-case ones from keyFirstDay onward, so neither
             * case nor prefix can be derived from the Java name.
             */
            String hasUploadAliveTimesFirstTime = "has_upload_alive_times_first_time";
            String appStartTime = "app_start_time";
            String appPausedTime = "app_paused_time";
            String recordActivityCreateDate = "record_activity_create_date";
            String recordActivityCreateTimes = "record_activity_create_times";
            String keyFirstDay = "KEY_FIRST_DAY";
            String keyFirstStart = "KEY_FIRST_START";
            String superProperties = "SUPER_PROPERTIES";
        }
    }

    /**
     * 广告记录
     */
    interface AdRecordKeys{
        /**
         * The only group name here that does not start with "scene".
         */
        String adRecordGroup = "adrecord";

        interface AdRecordShowKeys{
            /**
             * The sole key in AdRecordShowKeys, one level below adRecordGroup.
             */
            String adShow = "key_ad_show";
        }
    }

    interface SceneOtherKeys{
        /**
         * Written without underscores, unlike sceneSdkGroup and the "scene_adk" groups.
         */
        String sceneOtherGroup = "scenesdkother";

        /**
         * Every value in this interface is distinct, so a new key must not reuse any existing
         * string here. Most values start with "key_"; PRIVACY_CATEGORY_CONFIG and the two "last_"
         * keys do not.
         */
        interface OtherPrefsKeys{
            String appFirstLaunchTime = "key_app_first_launch_time";
            String privacyAgreementVersionV2 = "key_privacy_agreement_version_v2";
            String dynamicIdJson = "key_dynamic_id_json";
            String sourceAttributionBean = "key_source_attribution_bean";
            String attributionPackageList = "key_attribution_package_list";
            String appInstallTime = "key_app_install_time";
            String deviceVirtualId = "key_device_virtual_id";
            String dynamicAdId = "key_dynamic_ad_id";
            String hasAgreePrivacy = "key_has_agree_privacy";
            String cdidRecord = "key_cdid_record";
            String oaidHasTimeout = "key_oaid_has_timeout";
            String oaidLocal = "key_oaid_local";
            String oaidHasUploadStatistics = "key_oaid_has_upload_statistics";
            String hasRequestAttribution = "key_has_request_attribution";
            String sourceIsAttributionSuccess = "key_source_isAttributionSuccess";
            String sourceAttributionStatus = "key_source_attributionStatus";
            String sourceIsLogicNature = "key_source_isLogicNature";
            String sourceIsNatureChannel = "key_source_is_nature_channel";
            String sourceActivityChannel = "key_source_activity_channel";
            String sourceAttributionType = "key_source_attributionType";
            String adOutsideTablePlaqueSwitch = "key_ad_outside_table_plaque_switch";
            String adOutsideTablePlaqueFirstOpenTime = "key_ad_outside_table_plaque_first_open_time";
            String adOutsideTablePlaqueOperateTime = "key_ad_outside_table_plaque_operate_time";
            String adOutsideTablePlaqueProtectTime = "key_ad_outside_table_plaque_protect_time";
            String adOutsideTablePlaqueOperateNum = "key_ad_outside_table_plaque_operate_num";
            String adOutsideTablePlaqueLimitNum = "key_ad_outside_table_plaque_limit_num";
            String adOutsideTablePlaqueTimeInterval = "key_ad_outside_table_plaque_time_interval";
            String adGuideCurrentTime = "key_ad_guide_current_time";
            String adGuideFirstOpenAppTime = "key_ad_guide_first_open_app_time";
            String adGuideLimitNumByDay = "key_ad_guide_limit_num_by_day";
            String adGuideLimitTotalNumByDay = "key_ad_guide_limit_total_num_by_day";
            String adGuideAutoShowDialogTime = "key_ad_guide_auto_show_dialog_time";
            String adGuideIsAutoShowDialog = "key_ad_guide_is_auto_show_dialog";
            String adGuideProtectTime = "key_ad_guide_protect_time";
            String adGuideClickAdTime = "key_ad_guide_click_ad_time";
            String pushMessageSwitch = "key_push_message_switch";
            /**
             * Upper case and without the "key_" prefix; refer to the constant rather than a string
             * built from the usual pattern.
             */
            String privacyCategoryConfig = "PRIVACY_CATEGORY_CONFIG";
            String widgetDialogShowData = "key_widget_dialog_show_data";
            String widgetNotShowAgain = "key_widget_not_show_again";
            String widgetHasAddSuccess = "key_widget_has_add_success";
            String widgetConfigRequestData = "key_widget_config_request_data";
            String widgetInvisibleSwitch = "key_widget_invisible_switch";
            String widgetGuideDialogSwitch = "key_widget_guide_dialog_switch";
            /**
             * This value and the next start with "last_" instead of "key_".
             */
            String lastShowExitTipTime = "last_show_exit_tip_time";
            String lastAutoShowDayRewardDialogTime = "last_auto_show_day_reward_dialog_time";
            //退出APP安装相关
            String quitAppDownloadIsDialog="key_quit_app_download_is_dialog";
            String quitAppDownloadTotalEachDay="key_quit_app_download_total_each_day";
            String quitAppDownloadCurrAppFilename="key_quit_app_download_curr_app_filename";
            String quitAppDownloadCurrInstallTime="key_quit_app_download_curr_install_time";
            String quitAppDownloadIsOpen="key_quit_app_download_is_open";
            String quitAppDownloadCostNum="key_quit_app_download_cost_num";
            String quitAppDownloadCounterTime="key_quit_app_download_counter_time";
            String quitAppDownloadIntervalTime="key_quit_app_download_interval_time";
            //退出APP安装弹窗图片相关
            String quitAppDownloadImage="key_quit_app_download_image";
        }
    }

    /**
     * News相关
     */
    interface NewsKeys{
        /**
         * Shares the "scene_adk" prefix with accountGroup.
         */
        String newsGroup = "scene_adk_news";

        interface NewsPrefsKeys{
            String lastShowVideoTabTime = "key_last_show_video_tab_time";
            String hadShowVideoTouchGuide = "key_had_show_video_touch_guide";
            String newsRewardProgressViewOffsetX = "key_news_reward_progress_view_offset_x";
            String newsRewardProgressViewOffsetY = "key_news_reward_progress_view_offset_y";
        }
    }
}
