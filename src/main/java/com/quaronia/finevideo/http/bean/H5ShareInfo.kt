/*
 * Plain share data with no request base: title, desc, video type and id, image URL, share path and
 * originId.
 */
package com.quaronia.finevideo.http.bean

class H5ShareInfo(
    val title:String,
    val desc:String,
    val videoType:Int,
    val videoId:String,
    val imgUrL:String,
    val sharePath:String,
    val originId:String
)
