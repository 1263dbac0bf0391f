package unnamed

/**
 * Answers of the privacy (user agreement) dialog shown before the SDKs start.
 */
interface PrivacyDialogListener {

    /** The user agreed (or had agreed before). */
    fun onAgree()

    /** 0 the dialog was shown, 1 agree was clicked, 2 decline was clicked. */
    fun onPrivacyEvent(result: Int) {
    }
}
