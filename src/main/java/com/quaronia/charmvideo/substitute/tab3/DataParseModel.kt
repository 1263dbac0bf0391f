/*
 * Loads list data from a bundled JSON asset and the paths of images kept in the DCIM diy folder,
 * and saves or deletes images there. The parsed data and the path list both live in the companion
 * object, so every instance and every caller of the static helpers share them for the life of the
 * process. load parses the asset on an IO coroutine and posts true when done; once data exists,
 * later calls only post true. Saving asks for storage permissions, writes a JPEG, records its path
 * and registers it with the media store.
 */
package com.quaronia.charmvideo.substitute.tab3

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class DataParseModel : ViewModel() {

    private val gson = Gson()

    /**
     * Renames the JVM getter of this delegated property so it does not clash with the explicit
     * getListDateResult() below.
     */
    @get:JvmName("listDateResultValue")
    private val listDateResult: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private fun openJsonAsset(context: Context, fileName: String): InputStreamReader? {
        var reader: InputStreamReader? = null
        try {
            val `is`: InputStream = context.resources.assets.open(fileName)
            reader = InputStreamReader(`is`)
        } catch (e: IOException) {
            // a missing asset yields null
        }

        return reader
    }

    private fun loadSavedImages() {
        try {
            // Each absolute path in the folder is appended to the shared list without a duplicate
            // check.
            val dir = File(PathUtils.getExternalDcimPath() + File.separator + "diy")

            dir.mkdirs()

            val files = FileUtils.listFilesInDir(dir)
            files.forEach {
                imagesPath.add(it.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun load(mContext: Context) {
        // listInfo is set only when the coroutine finishes, and the folder scan below runs on the
        // calling thread while parsing runs on IO.
        if (listInfo == null) {
            initJsonData(mContext)
            loadSavedImages()
        } else {
            // postValue works from any thread and delivers the value to observers on the main
            // thread.
            listDateResult.postValue(true)
        }
    }

    private fun initJsonData(context: Context): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val obj = openJsonAsset(context, "meili_tab3_data.json")
            listInfo = gson.fromJson(obj, object : TypeToken<ListInfoData>() {}.type) as ListInfoData
            listDateResult.postValue(true)
        }
    }

    fun getListInfo(): ListInfoData {
        // Throws if called before the first parse has completed.
        return listInfo!!
    }


    fun getListDateResult(): MutableLiveData<Boolean> {
        return listDateResult;
    }

    fun getImagePaths(): List<String> {
        // Returns the shared mutable list itself, so callers see later additions and deletions.
        return imagesPath
    }

    companion object ImageStore {
        private var listInfo: ListInfoData? = null

        private val imagesPath = mutableListOf<String>()

        private fun insertIntoMediaStore(context: Context, path: String): Boolean {
            // Returns false without the write permission or with an empty path; otherwise it
            // updates the row whose DATA column equals this path, or inserts one.
            val permission = "android.permission.WRITE_EXTERNAL_STORAGE"
            val res =
                context.checkSelfPermission(permission)
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false
            } else {
                val appDir = File(path)
                if (TextUtils.isEmpty(path)) {
                    return false
                }
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, appDir.absolutePath)
                values.put(MediaStore.Images.Media.TITLE, appDir.name)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                values.put(MediaStore.Images.Media.SIZE, appDir.length())

                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val selection = MediaStore.Images.ImageColumns.DATA + "=?"
                val selectionArgs = arrayOf(appDir.absolutePath)
                val cursor = context.contentResolver.query(uri, null, selection, selectionArgs, null)

                // In the update branch the result does not depend on how many rows update changed;
                // it only reflects that a matching row was found.
                return if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    cursor.close()
                    context.contentResolver.update(uri, values, selection, selectionArgs)
                    ContentUris.withAppendedId(uri, id) != null
                } else {
                    context.contentResolver.insert(uri, values) != null
                }
            }
        }

        private fun saveBitmap(
            context: Context,
            bitmap: Bitmap,

            title: String
        ): Boolean {
            try {
                val filePath = buildFilePath(title)
                // Example: title "card" gives <DCIM>/diy/card.jpg; saving the same title again
                // overwrites that file and adds its path to the list a second time.
                val fos = FileOutputStream(filePath)
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100, fos
                )
                fos.flush()
                fos.close()
                // The bitmap is recycled here, so callers must not draw or save it again after
                // this call.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                val uri: Uri = Uri.parse("file://$filePath")
                val intent =
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = uri
                context.sendBroadcast(intent)
                addImagePath(filePath)
                // The file is saved and announced to the scanner; a media store that refuses the
                // row does not undo that.
                runCatching { insertIntoMediaStore(context, filePath) }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure while writing returns false, and since the path is only recorded after
                // the stream is closed, it then stays out of the list.
                return false
            }
        }

        private fun buildFilePath(fileName: String): String {
            val dir = File(
                PathUtils.getExternalDcimPath() + File.separator + "diy"
            )
            dir.mkdirs()
            val path =
                dir.absolutePath + File.separator + fileName + ".jpg"

            return path
        }

        // Crops a capture of the activity window to the on-screen bounds of the view.
        fun captureView(activity: Activity, view: View): Bitmap {
            val decorView = activity.window.decorView
            // drawToBitmap renders the whole window; the crop then takes screen coordinates as
            // bitmap pixels, which assumes the decor view starts at the screen origin.
            val bmp = decorView.drawToBitmap()
            val w = view.width;
            val h = view.height;
            val locArray = IntArray(2);
            view.getLocationOnScreen(locArray)
            // Example: a 1080x600 view at screen position (0, 200) yields rows 200 to 799 of the
            // capture; a region past the capture's edge makes createBitmap throw.
            return Bitmap.createBitmap(bmp, locArray[0], locArray[1], w, h)
        }

        fun deleteImage(obj: String) {
            try {
                // Removes only the first matching entry, then deletes the file; a failure is
                // printed rather than thrown.
                imagesPath.remove(obj);
                FileUtils.delete(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun saveBitmapWithPermission(
            context: Context,
            bitmap: Bitmap,

            title: String,
            onSuccess: () -> Unit,
            onFail: () -> Unit
        ) {
            try {
                // Both storage permissions are requested together; denial calls onFail, and an
                // exception while building the request is printed with neither callback run.
                PermissionUtils.permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            // Reports success only when saveBitmap returns true.
                            if (saveBitmap(context, bitmap, title)) {
                                onSuccess()
                            } else {
                                onFail()
                            }
                        }

                        override fun onDenied() {
                            onFail()
                        }
                    })
                    .request()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun addImagePath(obj: String) {
            imagesPath.add(obj)
        }
    }
}
