/*
 * Keeps a list of collected strings, stored in preferences as Java-serialized bytes, and parses
 * list data from a bundled JSON asset once per process, then signals readiness through LiveData.
 * The companion also runs the GIF download path: downloadGif takes a name from the URL and asks
 * for permissions through PermissionCallback, which fetches the file with Glide and hands it to
 * ImageLoadListener, which calls saveGifToDcim. All state lives in the companion, so every model
 * instance shares it, and init must finish before listInfoData is read.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadStateListener
import unnamed.PreferenceHelper

class DataParseModel : ViewModel() {
    companion object {
        private const val CACHE_KEY = "tab2_collect_data"

        /**
         * Parsed asset data cached in the companion, so it outlives each model and init parses the
         * asset only while this is null.
         */
        private var listInfoData: ListInfoData? = null
        /**
         * In-memory collected list; init replaces it with the stored copy, and addCollect and
         * removeCollect change it and persist it.
         */
        private var collectList: MutableList<String> = mutableListOf()

        internal fun saveGifToDcim(
            context: Context,
            path: String?,
            name: String,
            listener: DownloadStateListener
        ) {
            // A null or empty path returns without calling the listener at all.
            path ?: return
            if (path.isEmpty()) return

            // For name "cat" the target is DCIM/cat.gif.
            val file = File(PathUtils.getExternalDcimPath(), name + ".gif")
            if (FileUtils.copy(path, file.absolutePath)) {
                // Asks the media scanner to index the copied file so gallery apps can list it.
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://${file.absolutePath}")
                    )
                )
                listener.onResult(true)
            } else {
                listener.onResult(false)
            }
        }

        // The collected list is stored as a serialized object in preferences.
        private fun saveCollectData(context: Context, obj: Any) {
            try {
                // The whole list is written in one object stream; on IOException the stored bytes
                // stay as they were.
                val baos = ByteArrayOutputStream()
                val oos = ObjectOutputStream(baos)
                oos.writeObject(obj)
                val collectToByteArray = baos.toByteArray()
                PreferenceHelper.put(CACHE_KEY, collectToByteArray)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        private fun loadCollectData(context: Context): MutableList<String> {
            try {
                // Any failure here, such as no stored bytes or bytes that don't deserialize, falls
                // to the catch and gives an empty list.
                val byteArray = PreferenceHelper.get(CACHE_KEY, null)
                val bais = ByteArrayInputStream(byteArray)
                val ois = ObjectInputStream(bais)
                val readObject = ois.readObject()
                return readObject as MutableList<String>
            } catch (e: Exception) {
                return mutableListOf()
            }
        }

        fun downloadGif(
            context: Context,
            url: String,
            downLoadStateListener: DownloadStateListener
        ) {
            // File name between the last '/' and the last '.' of the url
            val start = url.lastIndexOf("/") + 1
            val end = url.lastIndexOf(".")
            if (end < start) {
                downLoadStateListener.onResult(false)
                return
            }
            val sequence = url.subSequence(start, end)
            try {
                // The request is asynchronous: PermissionCallback gets the outcome and starts the
                // download only when permission is granted. The catch only covers exceptions
                // thrown while building or issuing the request.
                PermissionUtils.permission(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .callback(
                        PermissionCallback(
                            context,
                            url,
                            downLoadStateListener,
                            sequence
                        )
                    )
                    .request()
            } catch (e: Exception) {
                downLoadStateListener.onResult(false)
                e.printStackTrace()
            }
        }

        /**
         * Derives the name the same way as downloadGif, so it checks the same DCIM file that
         * saveGifToDcim writes.
         */
        fun isGifDownloaded(url: String): Boolean {
            val start = url.lastIndexOf("/") + 1
            val end = url.lastIndexOf(".")
            if (end < start) return false
            val sequence = url.subSequence(start, end)
            return FileUtils.isFileExists(
                File(
                    PathUtils.getExternalDcimPath(),
                    sequence.toString() + ".gif"
                ).absolutePath
            )
        }

        fun addCollect(context: Context, obj: String) {
            // Duplicates are kept, and removeCollect removes only the first equal entry; each call
            // rewrites the whole stored list.
            collectList.add(obj)
            saveCollectData(context, collectList)
        }

        fun removeCollect(context: Context, obj: String) {
            collectList.remove(obj)
            saveCollectData(context, collectList)
        }
    }

    private val gson: Gson = Gson()

    /**
     * Receives true once list data is available, either at once in init or after background
     * parsing.
     */
    val mListDateResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Throws NullPointerException if read before parsing has stored the data, so wait for
     * mListDateResult.
     */
    val listInfoData: ListInfoData
        get() = Companion.listInfoData!!

    /**
     * Returns the companion's live list, so later add and remove calls show through it.
     */
    val collectedNames: List<String>?
        get() = collectList

    private fun openAssetReader(context: Context, jsonName: String): InputStreamReader? {
        return try {
            InputStreamReader(context.resources.assets.open(jsonName))
        } catch (exception: IOException) {
            null
        }
    }

    fun init(mContext: Context) {
        // Reloads the stored list on every init, replacing the in-memory copy.
        collectList = loadCollectData(mContext)
        if (Companion.listInfoData == null) {
            initJsonData(mContext)
        } else {
            mListDateResult.postValue(true)
        }
    }

    private fun initJsonData(mContext: Context) {
        // Parsing runs on the IO dispatcher, which is why the result is sent with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val data: ListInfoData =
                gson.fromJson(
                    openAssetReader(
                        mContext,
                        "meili_tab2_data.json"
                    ), object : TypeToken<ListInfoData>() {}.type
                )
            Companion.listInfoData = data
            mListDateResult.postValue(true)
        }
    }

}
