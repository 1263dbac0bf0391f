package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * The data object of a face check answer (CheckUserFaceResp); no field of it is read yet.
 */
@Keep
class CheckUserFaceData
