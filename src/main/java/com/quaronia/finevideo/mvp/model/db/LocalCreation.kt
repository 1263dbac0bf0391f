package com.quaronia.finevideo.mvp.model.db

import androidx.annotation.Keep

/**
 * A photo creation in the user's local works list (LocalCreationResponse.imageList); no field of
 * it is read yet.
 */
@Keep
class LocalCreation
