/*
 * Holds the string keys for analytics: event names live in Event and the keys of their properties
 * in Properties. Every value starts with "playlet_", so keys stay grouped under one prefix
 * whatever the event or property. Callers pick an event from Event and attach property keys from
 * Properties. Nothing here is computed or shared at runtime.
 */
package com.quaronia.finevideo.sa

/**
 * Both nested objects hold only const vals, so each use is inlined at compile time, and changing a
 * value changes the key every caller sends.
 */
object SensorConst {


    // 事件
    object Event {
        // 视频剧推荐tab
        const val recommendTab = "playlet_recommend_tab"

        // 应用内点击事件
        const val appClick = "playlet_app_click"

        // 通知事件
        const val notice = "playlet_notice"

        // 播放流程
        const val flow = "playlet_flow"

        // 广告加载
        const val adLoading = "playlet_ad_loading"

        // 搜索事件
        const val search = "playlet_search"

        // 页签模块事件
        const val tabClick = "playlet_tab_click"

        // 红包模块
        const val redpacketModule = "playlet_redpacket_module"

        //签到模块
        const val signModule = "playlet_sign_module"

        //福利主页
        const val welfarePage = "playlet_welfare_page"
    }

    // 属性
    object Properties {
        //页签名称
        const val TAB_NAME = "playlet_tab_name"
        // 短剧名称
        const val PLAYLET_NAME = "playlet_name"
        //剧集数
        const val EPISODE = "playlet_episode"
        //广告位置
        const val AD_POSITION = "playlet_ad_position"

        // 播放来源
        const val PLAY_SOURCE = "playlet_play_source"

        // 弹窗名称
        const val POP_NAME = "playlet_pop_name"

        //点击按钮
        const val POP_BUTTON = "playlet_pop_button"

        //点击通知栏
        const val CLICK_NOTICE = "playlet_click_notice"

        //点击内容
        const val CLICK_CONTENT = "playlet_click_content"

        //活动状态
        const val ACTIVITY_STATE = "playlet_activity_state"

        //活动状态值
        const val ACTIVITY_STATE_VALUE = "playlet_activity_state_value"

        //通知结果
        const val NOTICE_RESULT = "playlet_notice_result"

        //通知内容
        const val SEND_NOTICE = "playlet_send_notice"

        //用户请求给任务单的顺序
        const val USER_TODAY_SKETCH_ORDER = "playlet_user_today_sketch_order"

        //任务单标题
        const val TASK_TITLE = "playlet_task_title"

        //视频剧id
        const val PLAYLET_ID = "playlet_id"

        //用户观看总时长
        const val USER_THIS_TOTAL = "playlet_user_this_total"

        //用户观看时间最多（共观看最多）的tag类型
        const val USER_THIS_MOST = "playlet_user_this_most"

        //通过通知打开app
        const val ENTER_HOME_PAGE_BY_NOTICE = "playlet_enterhomepage_bynotice"

        // 搜索关键词
        const val SEARCH_KEYWORDS = "playlet_search_keywords"

        // 是否有结果
        const val SEARCH_RESULT = "playlet_search_result"

        // 搜索来源
        const val SEARCH_SOURCE = "playlet_search_source"

        // 广告平台  csj
        const val TAG_CSJ = "playlet_tag_csj"

        // 悬浮红包类型
        const val FLOATING_REDPACKET_TYPE = "playlet_floating_redpacket_type"

        // 本次签到天数
        const val SIGN_DAY="playlet_this_sign_day"

        /**
         * Sign-in total; unlike SIGN_DAY and SIGN_ROUND, its stored value has no "this_" part.
         */
        const val SIGN_TOTAL="playlet_sign_total"

        /**
         * Round of the current sign-in, named with the same "this_" part as SIGN_DAY.
         */
        const val SIGN_ROUND="playlet_this_sign_round"

        /**
         * Red packet price; a separate key from REDPACKET_BALANCE below.
         */
        const val REDPACKET_PRICE="playlet_redpacket_price"

        const val TASK_PRICE_DESC="playlet_task_price_desc"

        // 任务顺序
        const val TASK_ORDER="playlet_task_order"

        /**
         * Viewing time; a separate key from USER_THIS_TOTAL, the total viewing duration.
         */
        const val VIEW_TIME="playlet_view_time"


        /**
         * Module order, a separate key from TASK_ORDER above.
         */
        const val MODULE_ORDER="playlet_module_order"

        /**
         * Red packet balance.
         */
        const val REDPACKET_BALANCE="playlet_redpacket_balance"

        /**
         * Module name; unlike TAB_NAME, it uses no "tab" part.
         */
        const val MODULE_NAME="playlet_module_name"

        //金额交易 钱货比
         const val MONEY_TRADING_PRICE="playlet_money_trading_price"

        const val TICKET_PRICE="playlet_ticket_price" //提现价格

        /**
         * Ticket total, sharing the "ticket" stem with TICKET_PRICE.
         */
        const val TICKET_TOTAL="playlet_ticket_total"

        //视频总集数
        const val TOTAL_EPISODE="playlet_total_episode"
    }
}
