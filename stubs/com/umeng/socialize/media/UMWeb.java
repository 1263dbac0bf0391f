// Stand-in for Umeng Share SDK's UMWeb: a web link to share, with title, description and thumb.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        setTitle(title);
        setDescription(description);
        setThumb(thumb);
    }

    public String toUrl() {
        return url;
    }
}
