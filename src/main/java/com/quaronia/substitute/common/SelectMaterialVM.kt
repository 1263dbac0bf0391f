/*
 * Queries the external media store on the IO dispatcher for images, or for images and videos,
 * newest first. It drops unusable rows and publishes the files grouped by parent directory through
 * folderList. loadFolderList turns cursor rows into LocalFile objects and passes them to
 * groupByFolder. groupByFolder puts an all-files entry first and then uses extractFolderName and
 * findOrCreateFolder to give each directory one LocalFolder.
 */
package com.quaronia.substitute.common

import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns as Media
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectMaterialVM : ViewModel() {

    var selectedTab = 0

    /**
     * Returns the parent directory's name. For example, "/storage/emulated/0/DCIM/Camera/a.jpg"
     * splits into ["", "storage", …, "Camera", "a.jpg"] and gives "Camera". Trailing empty pieces
     * are dropped first, and a null, empty or one-piece path gives "".
     */
    private fun extractFolderName(path: String?): String {
        var folderName = ""
        if (!TextUtils.isEmpty(path)) {
            val parts: Array<String> =
                path?.split(File.separator.toRegex())?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray() ?: return ""
            if (parts.size < 2) return ""

            folderName = parts[parts.size - 2]
        }
        return folderName

    }

    /**
     * Searches the list linearly by name and appends a new folder only when none matches, so
     * folders keep the order of their first file.
     */
    private fun findOrCreateFolder(
        name: String,
        localFolders: MutableList<LocalFolder>
    ): LocalFolder {
        if (localFolders.isNotEmpty()) {
            for (localFolder in localFolders) {
                if (name == localFolder.name) {
                    return localFolder
                }
            }
        }
        val localFolder = LocalFolder(name)
        localFolders.add(localFolder)
        return localFolder
    }

    private fun groupByFolder(images: ArrayList<LocalFile>?): ArrayList<LocalFolder> {
        val folders = ArrayList<LocalFolder>()
        // The first entry always holds the whole input list, even when that list is null or empty.
        folders.add(LocalFolder("所有素材", images))

        if (images.isNullOrEmpty()) {
            return folders
        }

        for (image in images) {
            val path: String = image.path
            val folderName: String = extractFolderName(path)

            // Files without a parent directory name appear only in the first entry.
            if (!TextUtils.isEmpty(folderName)) {
                val eachFolder: LocalFolder = findOrCreateFolder(folderName, folders)
                eachFolder.addImage(image)
            }
        }
        return folders
    }

    /**
     * 图片的查询选择条件
     */
    private val imageProjection: Array<String> = arrayOf(
        Media._ID,
        Media.DATA,
        Media.DISPLAY_NAME,
        Media.DATE_ADDED,
        Media.MEDIA_TYPE,
        Media.SIZE,
    )

    /**
     * 视频的查询选择条件
     */
    private val videoProjection: Array<String> = arrayOf(
        Media._ID,
        Media.DATA,
        Media.DISPLAY_NAME,
        Media.DATE_ADDED,
        Media.MEDIA_TYPE,
        Media.DURATION,
        Media.RESOLUTION,
        Media.SIZE,
    )

    /**
     * Used only when videos are wanted; image-only loads use imageSelection instead.
     */
    private val mediaSelection =
        Media.MEDIA_TYPE + "=" + Media.MEDIA_TYPE_IMAGE + " OR " +
                Media.MEDIA_TYPE + "=" + Media.MEDIA_TYPE_VIDEO
    private val imageSelection = Media.MEDIA_TYPE + "=" + Media.MEDIA_TYPE_IMAGE


    val folderList = MutableLiveData<ArrayList<LocalFolder>>()


    /**
     * 加载视频、图片
     * @param selectVideo true:选视频和图片；false:只选图片
     */
    fun loadFolderList(selectVideo: Boolean = false, minVideoDuration: Float = 0f) =
        viewModelScope.launch(Dispatchers.IO) {
            val pics = arrayListOf<LocalFile>()
            val queryUri = MediaStore.Files.getContentUri("external")
            val projection = if (selectVideo) {
                videoProjection
            } else {
                imageProjection
            }
            val selection = if (selectVideo) {
                mediaSelection
            } else imageSelection
            // Sorting by DATE_ADDED descending makes pics, and therefore each folder, list the
            // newest files first.
            val cursor =
                Utils.getApp().contentResolver?.query(
                    queryUri,
                    projection,
                    selection,
                    null,
                    Media.DATE_ADDED + " DESC"
                )
            cursor?.let {
                while (it.moveToNext()) {
                    // The column indices depend only on the projection, so this check gives the
                    // same answer for every row. In image mode the projection lacks DURATION and
                    // RESOLUTION, but the selection returns only images, so the video branch that
                    // reads them is never reached.
                    val durationColumnIndex =
                        it.getColumnIndex(Media.DURATION)
                    val resolutionColumnIndex = it.getColumnIndex(Media.RESOLUTION)
                    val sizeIndex = it.getColumnIndex(Media.SIZE)
                    // 只有视频才会检查是否有时长、宽高
                    if ((selectVideo && (durationColumnIndex < 0 || resolutionColumnIndex < 0)) ||
                        (!selectVideo && sizeIndex < 0)
                    ) {
                        // 不存在相关字段，过滤这个文件
                        continue
                    }
                    val path = it.getString(it.getColumnIndexOrThrow(Media.DATA))
                    val dataAdd =
                        it.getLong(it.getColumnIndexOrThrow(Media.DATE_ADDED))
                    val mediaType =
                        it.getInt(it.getColumnIndexOrThrow(Media.MEDIA_TYPE))
                    val size = it.getLong(sizeIndex)
                    // 文件路径为空或大小小于 1 的文件，过滤掉
                    if (TextUtils.isEmpty(path) || size < 1) {
                        continue
                    }
                    if (mediaType == Media.MEDIA_TYPE_VIDEO) {
                        // DURATION is in milliseconds and integer division truncates, so 4,500 ms
                        // becomes 4 s. Only videos lasting from minVideoDuration up to 300 s are
                        // kept.
                        val duration = (it.getInt(durationColumnIndex) / 1000)
                        val resolution = it.getString(resolutionColumnIndex)
                        if (duration >= minVideoDuration && duration <= 300) {
                            val localFile = LocalFile(path, duration, resolution, size, dataAdd)
                            if (localFile.aspectRatio > 0f && localFile.aspectRatio <= 2.5) {
                                pics.add(localFile)
                            }
                        }
                    } else {
                        pics.add(LocalFile(path, size, dataAdd))
                    }
                }
            }
            cursor?.close()
            // postValue is used because this code runs off the main thread.
            folderList.postValue(groupByFolder(pics))
        }
}
