package unnamed

import android.graphics.Color

/**
 * Settings and state of a page indicator: how many pages, which one is shown and how far the pager
 * has scrolled towards the next (progress 0..1), the slide mode, colours and sizes in pixels.
 */
class IndicatorOptions {
    var count: Int = 0
    var currentPosition: Int = 0
    /**
     * The fraction of the way from currentPosition to the next page, for example 0.5 halfway
     * through a swipe.
     */
    var progress: Float = 0f
    /** 0 normal, 2 slide, 3 worm, 4 fill, 5 scale. */
    var slideMode: Int = 0
    var showSingle: Boolean = false
    var selectedColor: Int = Color.WHITE
    var unselectedColor: Int = Color.GRAY
    var indicatorWidth: Float = 0f
    /**
     * Width of the dot at currentPosition; indicatorWidth is the width of the others.
     */
    var selectedWidth: Float = 0f
    var spacing: Float = 0f
    /** The indicator's height, also used as its corner radius. */
    var radius: Float = 0f
}
