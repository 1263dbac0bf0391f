package unnamed

/**
 * Told the new selection each time NewUserGuideSwitchGenderView toggles; leftSelected is true when
 * the left option is the chosen one.
 */
fun interface OnSwitchGenderListener {
    /**
     * When leftSelected is false, the right option is the chosen one.
     */
    fun onSwitchGender(leftSelected: Boolean)
}
