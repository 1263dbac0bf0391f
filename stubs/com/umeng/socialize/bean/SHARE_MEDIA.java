// Stand-in for Umeng Share SDK's SHARE_MEDIA: the share/login platforms, each with the package of its app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package name of the platform's app, which must be installed to share or log in. */
    public String getAppPackage() {
        return appPackage;
    }
}
