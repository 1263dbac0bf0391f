/*
 * String constants naming task kinds, from sign-in through custom task excitation.
 */
package unnamed

object TaskTypes {
    const val signIn = "sign_in"
    const val meal = "meal"
    const val treasure = "treasure"
    const val crosszoneZlink = "crosszone_zlink"
    const val customTaskExcitation = "custom_task_excitation"
}
