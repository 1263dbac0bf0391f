package com.quaronia.finevideo.wxapi;

/**
 * 微信支付回调入口，直接沿用SDK中的实现
 */
public class WXPayEntryActivity extends com.telmeno.core.support.commonsdk.wxapi.WXEntryActivity {
}
