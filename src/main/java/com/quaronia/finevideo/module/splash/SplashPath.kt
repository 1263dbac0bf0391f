/*
 * Lists the destinations the splash screen can route a launch to.
 */
package com.quaronia.finevideo.module.splash

enum class SplashPath {
    TO_MAIN,

    TO_NEW_USER_GUIDE,

    TO_VIP_ACTIVITY
}
