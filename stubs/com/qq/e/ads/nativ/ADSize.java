// Stand-in for Tencent GDT (YLH) ads SDK's ADSize: the size asked of a template (express) ad; FULL_WIDTH and
// AUTO_HEIGHT leave that side to the container.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
