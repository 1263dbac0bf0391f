package unnamed

/**
 * Positions of the worm-style indicator.
 */
object WormCalculator {

    /** The centre x of the indicator at position, when the row starts with a selected-width slot. */
    fun calculateOffset(options: IndicatorOptions, selectedWidth: Float, position: Int): Float {
        // E.g. selectedWidth 20, indicatorWidth 8, spacing 4, position 2: 10 + 2 * (8 + 4) = 34.
        return selectedWidth / 2 + position * (options.indicatorWidth + options.spacing)
    }
}
