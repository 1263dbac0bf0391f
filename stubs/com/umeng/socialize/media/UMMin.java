// Stand-in for Umeng Share SDK's UMMin: a WeChat mini-program card to share (fallback URL, page path, id).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private final String url;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
