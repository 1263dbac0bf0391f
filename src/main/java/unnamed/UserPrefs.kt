/*
 * Groups string key constants by feature in nested objects. Each value equals its own constant
 * name, so keys stay distinct only while the names do, even across groups. Being const, the values
 * are inlined where they are used.
 */
package unnamed

object UserPrefs {

    object NewUserKeys {
        const val niceIsNewUser = "niceIsNewUser"
        const val adFocusedUserBusinessInfo = "adFocusedUserBusinessInfo"
    }

    object TemplateKeys {
        const val previewTemplatePageShowTimes = "previewTemplatePageShowTimes"
    }

    object AdKeys {
        const val hasJudgedMainPageAdBefore = "hasJudgedMainPageAdBefore"
    }

    object MattingKeys {
        const val imageMattingGuideShown = "imageMattingGuideShown"

        /**
         * The key name suggests the stored value is a list; how it is encoded is up to the code
         * that writes it.
         */
        const val imageMattingTabList = "imageMattingTabList"
    }

    object ScrollKeys {
        const val hasShownScrollGuide = "hasShownScrollGuide"
        const val hasShowTemplateRecommendDialog = "hasShowTemplateRecommendDialog"
    }

    object VideoKeys {
        const val hasSetUserFirstLoadedVideoAdECPM = "hasSetUserFirstLoadedVideoAdECPM"
    }
}
