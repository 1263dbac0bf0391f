// Stand-in for Umeng Share SDK's UMImage: an image to share, from a URL or path, a file or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final String url;
    private final File file;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
        this.bitmap = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.file = null;
        this.bitmap = bitmap;
    }
}
