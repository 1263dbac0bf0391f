package com.quaronia.substitute.common

/**
 * One picture or video found on the device (SelectMaterialVM). A video knows its duration in
 * seconds and its resolution ("WxH" from the media store); aspectRatio is width / height, 0 when
 * the resolution is missing or unreadable (pictures have none).
 */
class LocalFile(
    val path: String,
    val duration: Int,
    val resolution: String?,
    val fileSize: Long,
    val dateAdded: Long
) {
    constructor(path: String, fileSize: Long, dateAdded: Long) : this(path, 0, null, fileSize, dateAdded)

    val aspectRatio: Float
        get() {
            val parts = resolution?.split('x', 'X', '×') ?: return 0f
            if (parts.size != 2) return 0f
            val width = parts[0].trim().toFloatOrNull() ?: return 0f
            val height = parts[1].trim().toFloatOrNull() ?: return 0f
            return if (width > 0f && height > 0f) width / height else 0f
        }
}
