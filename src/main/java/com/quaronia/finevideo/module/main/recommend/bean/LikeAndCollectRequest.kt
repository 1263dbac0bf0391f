package com.quaronia.finevideo.module.main.recommend.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * <pre>
 * @Description :收藏/点赞
</pre> *
 */
@Keep
data class LikeAndCollectRequest(
    val dramaId: Long,
    val operateType: Int = -1,

    ) : BaseRequestData()
