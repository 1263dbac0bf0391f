/*
 * Loads list data from a bundled JSON asset once per process, keeps a list of collected image URL
 * strings stored as Java-serialized bytes in PreferenceStore, and saves remote images into the
 * external DCIM folder. All of this state lives in the companion object, so every instance of this
 * model shares the parsed data and the collected list. Call load first: it restores the collected
 * list, then either parses the asset on the IO dispatcher or reuses the cached result, and signals
 * through mListDateResult. Saving an image goes from a permission request to a Glide file fetch to
 * a copy into DCIM, with the outcome reported through the given listener.
 */
package com.quaronia.charmvideo.substitute.tab1

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DownLoadStateListener
import unnamed.PreferenceStore
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class MeiLiTab2DataParseModel : ViewModel() {


    companion object {
        private const val collectDataKey = "tab1_collect_data"
        /**
         * Cached parse result shared by every instance; it stays null until initJsonData finishes,
         * so getListInfoData throws if called earlier.
         */
        private var listInfoData: ListInfoData? = null
        /**
         * In-memory copy of the collected URLs; load replaces it from storage, and each add or
         * remove writes the whole list back.
         */
        private var collectedList: MutableList<String> = mutableListOf()

        private fun saveImageToGallery(
            context: Context,
            imagePath: String?,
            imageName: String?,
            downLoadStateListener: DownLoadStateListener
        ) {
            // Returns without calling the listener, so a null or empty path leaves the caller with
            // no result at all.
            if (imagePath.isNullOrEmpty()) {
                return
            }

            val fileFolder = PathUtils.getExternalDcimPath()

            // The name always gets a .png suffix whatever the source format, and isImageSaved
            // builds this same path to test for the file.
            val file = File(fileFolder, "$imageName.png")
            if (FileUtils.copy(imagePath, file.absolutePath)) {
                // Asks the media scanner to index the copied file so it shows up in gallery apps.
                context.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.absolutePath))
                )
                downLoadStateListener.onResult(true)
            } else {
                downLoadStateListener.onResult(false)
            }
        }

        /**
         * Serializes the whole list with Java object serialization and stores the bytes under
         * collectDataKey; an IOException is only printed and nothing is stored.
         */
        private fun persistCollectList(context: Context, data: Any?) {
            try {
                var bostream = ByteArrayOutputStream()
                var oos = ObjectOutputStream(bostream)
                oos.writeObject(data)
                val bytes = bostream.toByteArray()
                PreferenceStore.put(collectDataKey, bytes)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        /**
         * Reverses persistCollectList: a missing key makes the !! throw, and that, corrupt bytes
         * or a failed cast all end in an empty ArrayList, so a first launch starts with no
         * collected items.
         */
        private fun restoreCollectList(context: Context): MutableList<String> {
            return try {
                val bytes: ByteArray = PreferenceStore.get<ByteArray?>(collectDataKey, null)!!
                var ois: ObjectInputStream = ObjectInputStream(ByteArrayInputStream(bytes))
                ois.readObject() as MutableList<String>
            } catch (e: Exception) {
                ArrayList()
            }
        }

        @SuppressLint("CheckResult")
        fun downloadImage(
            context: Context,
            url: String,
            downLoadStateListener: DownLoadStateListener
        ) {
            // Extracting image name from image path
            val start = url.lastIndexOf("/") + 1
            val end = url.lastIndexOf(".")
            if (end < start) {
                downLoadStateListener.onResult(false)
                return
            }
            val imageName = url.subSequence(start, end)

            // The callback carries on with the download once the user answers; an exception thrown
            // while building or sending the request is reported as failure.
            try {
                // Requesting phone and storage permissions before saving the image
                PermissionUtils.permission(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).callback(SaveImagePermissionCallback(context, url, downLoadStateListener, imageName))
                    .request()
            } catch (e: Exception) {
                downLoadStateListener.onResult(false)
                e.printStackTrace()
            }
        }

        /**
         * 检查指定图片是否已存储在本地
         * @param url 存储在本地的图片url
         * */
        fun isImageSaved(url: String): Boolean {
            // 从图片路径提取图片名
            val start = url.lastIndexOf("/") + 1
            val end = url.lastIndexOf(".")
            if (end < start) return false
            val imageName = url.subSequence(start, end)

            val fileFolder = PathUtils.getExternalDcimPath()
            //照片文件的完整路径
            val imagePath = File(fileFolder, "$imageName.png").absolutePath

            // 检查指定的文件是否存在
            return FileUtils.isFileExists(imagePath)
        }


        //关注表情包
        fun addCollect(context: Context, obj: String) {
            // Duplicates are not checked, so adding the same URL twice stores it twice.
            collectedList.add(obj)
            persistCollectList(context, collectedList)
        }

        //删除关注表情包
        fun removeCollect(context: Context, obj: String) {
            // Removes only the first matching entry, then persists the remaining list.
            collectedList.remove(obj)
            persistCollectList(context, collectedList)
        }

        /**
         * On grant, fetches the image through Glide as a local cached file and hands it to
         * GrantedSaveListener; on denial, reports failure.
         */
        class SaveImagePermissionCallback(
            private val context: Context,
            private val imagePath: String,
            private val downLoadStateListener: DownLoadStateListener,
            private val imageName: CharSequence
        ) : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                // submit starts the load with no view target, so the result arrives only through
                // the listener.
                Glide.with(context)
                    .asFile()
                    .load(imagePath)
                    .listener(GrantedSaveListener(downLoadStateListener, context, imageName))
                    .submit()
            }

            override fun onDenied() {
                downLoadStateListener.onResult(false)
            }

            /**
             * Passes Glide's file result on to saveImageToGallery; returning false in both
             * callbacks leaves Glide's own handling of the request unchanged.
             */
            class GrantedSaveListener(
                private val downLoadStateListener: DownLoadStateListener,
                private val context: Context,
                private val imageName: CharSequence
            ) :
                RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    downLoadStateListener.onResult(false)
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    saveImageToGallery(context, resource.absolutePath, imageName.toString(), downLoadStateListener)
                    return false
                }
            }
        }

        /**
         * Behaves the same as GrantedSaveListener: a load failure reports false and a ready file
         * is copied into the gallery.
         */
        class SaveImageListener(
            private val downLoadStateListener: DownLoadStateListener,
            private val context: Context,
            private val imageName: CharSequence
        ) :
            RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>,
                isFirstResource: Boolean
            ): Boolean {
                downLoadStateListener.onResult(false)
                return false
            }

            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                saveImageToGallery(context, resource.absolutePath, imageName.toString(), downLoadStateListener)
                return false
            }
        }
    }

    /**
     * Only ever posted true, once the shared data is ready to read through getListInfoData and
     * getCollectedList.
     */
    val mListDateResult by lazy {
        MutableLiveData<Boolean>()
    }

    private val gson = Gson()

    /**
     * Returns null when the asset is missing or cannot be opened.
     */
    private fun openAssetReader(
        mContext: Context, jsonName: String
    ): InputStreamReader? {
        return try {
            val stream = mContext.resources.assets.open(jsonName)
            InputStreamReader(stream)
        } catch (e: IOException) {
            null
        }
    }

    fun load(mContext: Context) {
        // Runs on the caller's thread each time, so the shared list is refreshed from storage
        // before any result is posted.
        collectedList = restoreCollectList(mContext)
        if (listInfoData == null) {
            //解析数据
            initJsonData(mContext)
        } else {
            mListDateResult.postValue(true)
        }
    }

    /**
     * Parses on the IO dispatcher and stores the result in the companion cache before posting
     * true, so observers find it non-null; postValue is needed because this runs off the main
     * thread.
     */
    private fun initJsonData(mContext: Context) =
        viewModelScope.launch(Dispatchers.IO) {
            // 将JSON数据解析响应
            val listInfoData = gson.fromJson(
                openAssetReader(
                    mContext, "meili_tab1_data.json"
                ), object : TypeToken<ListInfoData>() {}.type
            ) as ListInfoData
            MeiLiTab2DataParseModel.listInfoData = listInfoData
            mListDateResult.postValue(true)
        }

    /**
     * Throws if called before the first parse has completed.
     */
    fun getListInfoData() = listInfoData!!

    /**
     * Returns the shared list itself rather than a copy, so callers that change it change the
     * model's state without persisting it.
     */
    fun getCollectedList(): MutableList<String>? = collectedList
}
