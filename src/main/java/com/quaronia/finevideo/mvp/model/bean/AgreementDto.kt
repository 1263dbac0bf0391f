/*
 * Carries two agreement strings as one immutable value without defaults.
 */
package com.quaronia.finevideo.mvp.model.bean

data class AgreementDto(
    val firstPurchaseStr: String,
    val signRenewStr: String
)
