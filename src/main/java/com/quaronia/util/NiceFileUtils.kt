/*
 * Provides static helpers for the app's file handling: locating and creating its storage folders,
 * copying, reading, writing and deleting files, measuring and formatting sizes, and turning paths
 * into URIs or an install intent. Most folder getters start from getAppRootDir or
 * getExternalCacheRoot, add a fixed subfolder name, create it with mkdirs if needed and return its
 * absolute path, so each getter call can touch storage. The stream helpers close the streams
 * passed to them, except writeStreamToFile, which leaves its source open for the caller. Calls
 * that need a Context get the application object from Utils.getApp().
 */
package com.quaronia.util

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.StrictMode
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import unnamed.AppInfo

object NiceFileUtils {
    /**
     * Result of createDirectory: SUCCESS when mkdir created the folder, EXITS when anything (file
     * or folder) already sits at the path, ERROR when mkdir returned false.
     */
    enum class PathStatus {
        SUCCESS, EXITS, ERROR
    }

    //应用下文件夹
    private const val appFolderName = "FineVideo"
    //应用下文件夹--image
    private const val imagesDirName = "images"
    //应用下文件夹--image
    private const val imageMaterialDirName = "imageMaterial"

    /**
     * Only returned by getLogDirName; no helper here builds a folder from it.
     */
    private const val logDirName = "log"
    //缓存下文件夹名称
    private const val playingCacheDirName = "playingCache"
    //缓存下文件夹名称
    private const val videoClipDirName = "videoClip"
    //应用下文件夹--下载
    private const val downloadDirName = "download"

    /**
     * Like logDirName, only handed out by its getter; no folder is created for it here.
     */
    private const val faceDirName = "face"
    //音乐文件
    private const val musicDirName = "music"
    //字体文件
    private const val fontDirName = "font"
    //输出文件夹
    private const val outputDirName = "output"

    /**
     * Only handed out by getConvertOutputDirName; no path is built from it in this object.
     */
    private const val convertOutputDirName = "convertOutput"
    //模板文件
    private const val templateDirName = "template"

    /**
     * Subfolder of the app root, created on demand by getIconDir.
     */
    private const val iconDirName = "icon"
    //弹窗资源
    private const val popupDirName = "popup"
    //启动页广告位图片
    private const val adImageLaunchName = "FV_ADIMG_LAUNCH"

    //在外部存储根目录下创建文件夹
    fun createExternalDirectory(directoryName: String): Boolean {
        // Returns true for any non-empty name because the mkdir result is ignored, so true does
        // not mean the folder was created.
        var isCreate = false
        if (directoryName != "") {
            val sDCardDir: File = Environment.getExternalStorageDirectory()
            // The name is appended to the storage root with no separator, so it must start with
            // "/" itself; for example "/Foo" gives <root>/Foo.
            val filePath = File(sDCardDir.toString() + directoryName)
            filePath.mkdir()
            isCreate = true
        }
        return isCreate
    }

    //判断文件是否存在
    fun existsExternal(name: String): Boolean {
        // Uses the same root-plus-name joining as createExternalDirectory; an empty name gives
        // false without touching storage.
        var exists = false
        if (name != "") {
            val sDCardDir = Environment.getExternalStorageDirectory()
            val filePath = File(sDCardDir.toString() + name)
            exists = filePath.exists()
        }
        return exists
    }

    //拷贝文件(调用 @{link writeStreamToFile(InputStream, File)} 方法)
    //注意：此方法为阻塞式操作，请在工作线程进行
    @WorkerThread
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        // use closes the input stream whether writeStreamToFile finishes or throws; the output
        // side is closed inside writeStreamToFile.
        FileInputStream(src).use { inputStream ->
            writeStreamToFile(inputStream, dst)
        }
    }

    //读取文件指定范围内的字节
    fun readFileBytes(fileName: String?, offset: Int, len: Int): ByteArray? {
        // Null name, missing file, negative offset, non-positive length or a range past the end
        // all give null before any read.
        if (fileName == null) return null
        val file = File(fileName)
        if (!file.exists()) return null
        // A len of -1 means the whole file length, so it only passes the bounds check with offset
        // 0: for a 100-byte file, offset 0 gives 100 bytes, while offset 10 gives 10 + 100 > 100
        // and returns null.
        val length = if (len == -1) file.length().toInt() else len
        if (offset < 0) return null
        if (length <= 0) return null
        // For a 100-byte file, offset 90 and len 20 give 110 > 100, so null is returned.
        if (offset + length > file.length().toInt()) return null
        // If an exception is thrown after the buffer is allocated, the zero-filled or partly
        // filled buffer is still returned.
        var buffer: ByteArray? = null
        try {
            val `in` = RandomAccessFile(fileName, "r")
            buffer = ByteArray(length)
            `in`.seek(offset.toLong())
            `in`.readFully(buffer)
            `in`.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return buffer
    }

    //创建文件夹
    fun createDir(path: String) {
        // mkdir creates only the last path segment, so parent folders must already exist; any
        // failure is swallowed and nothing tells the caller.
        try {
            val dir = File(path)
            if (dir.exists()) {
                return
            }
            dir.mkdir()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also uses mkdir, so a missing parent folder makes the result ERROR.
     */
    fun createDirectory(newPath: String): PathStatus {
        val path = File(newPath)
        if (path.exists()) {
            return PathStatus.EXITS
        }
        return if (path.mkdir()) {
            PathStatus.SUCCESS
        } else {
            PathStatus.ERROR
        }
    }

    //是否挂载外部存储
    fun isExternalStorageMounted(): Boolean {
        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and counts as
        // not mounted.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    //获取指定子文件夹的绝对路径
    fun getCacheSubDir(dir: String): String {
        // Builds <internal cache>/<dir>/ with a trailing slash so callers can append a file name
        // directly; mkdirs also creates nested segments such as "a/b", and its result is not
        // checked.
        val absolutePath = (Utils.getApp().cacheDir.absolutePath
                + "/" + dir + "/")
        val file = File(absolutePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return absolutePath
    }

    //读取内部存储文件
    fun readInternalFile(fileName: String): String? {
        // An exception from openFileInput, such as a missing file, yields an empty string, while
        // an IOException during reading yields null from readStreamToString, so callers can see
        // either value on failure.
        val result: String?
        return try {
            val inputStream = Utils.getApp().openFileInput(fileName)
            result = readStreamToString(inputStream)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    //保存 Bitmap 到文件(PNG)
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, path: String) {
        // createNewFile leaves an existing file in place, and FileOutputStream then truncates it
        // before the PNG is written; for PNG the quality value 100 has no effect because the
        // format is lossless.
        val mediaFile = File(path)
        mediaFile.createNewFile()
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mediaFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        try {
            fos!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fos!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //读取流中的内容到Bytes
    @Throws(IOException::class)
    fun readStreamToBytes(`in`: InputStream): ByteArray {
        // Reads one byte per read() call until -1; use closes both the input and the byte buffer,
        // and the array is taken before the inner block closes it.
        return `in`.use { inputStream ->
            val out = ByteArrayOutputStream()
            out.use { byteArrayOutputStream ->
                var c: Int
                while (inputStream.read().also { c = it } != -1) {
                    byteArrayOutputStream.write(c)
                }
                out.toByteArray()
            }
        }
    }

    //将写入流内容写入dst位置指示的文件中
    //注意：此方法为阻塞式操作，请在工作线程进行
    @WorkerThread
    @Throws(IOException::class)
    fun writeStreamToFile(src: InputStream, dst: File): Boolean {
        // dst is created or truncated, then filled in 1024-byte chunks until read returns -1; src
        // is not closed here, so its owner must close it. The only return is true, and failures
        // come out as IOException.
        FileOutputStream(dst).use { out ->
            val buffer = ByteArray(1024)

            var len = src.read(buffer)
            while (len > 0) {
                out.write(buffer, 0, len)
                len = src.read(buffer)
            }
        }
        return true
    }

    //从uri中获取到真实路径
    fun getRealPathFromUri(contentUri: Uri): String {
        // Queries only the _data column; it throws NullPointerException when the query returns
        // null and IllegalArgumentException when the column is absent, and use closes the cursor
        // even though the method returns from inside the block.
        val arr = arrayOf("_data")
        val resolver = Utils.getApp().contentResolver
        resolver.query(contentUri, arr, null, null, null)!!.use { cursor ->
            val i = cursor.getColumnIndexOrThrow("_data")
            cursor.moveToFirst()
            return cursor.getString(i)
        }
    }

    //读取流中的内容为字符串，失败时返回null
    fun readStreamToString(`in`: InputStream): String? {
        // Copies in 512-byte chunks and decodes with the platform default charset, which is UTF-8
        // on Android; the input is closed by use, and null is returned only for an IOException.
        return try {
            `in`.use { inputStream ->
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(512)
                out.use { byteArrayOutputStream ->
                    var c: Int
                    while (inputStream.read(buffer).also { c = it } != -1) {
                        byteArrayOutputStream.write(buffer, 0, c)
                    }
                }
                // toString runs after the inner use block has closed the byte stream;
                // ByteArrayOutputStream keeps its data after close, so the full contents are still
                // returned.
                out.toString()
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * 获取图片目录
     */
    fun getImagesDir(): String {
        // If a plain file sits at this path, isDirectory is false and mkdirs fails, but the path
        // is returned anyway.
        val dir: File = File(getAppRootDir() + File.separator + imagesDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    //获取图片素材下载后保持的位置
    fun getImageMaterialDir(): String {
        // Parent of the per-name folders that getImageMaterialPath creates.
        val dir: File = File(getAppRootDir() + File.separator + imageMaterialDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * Behaves the same as getImagesDir; getAdImageLaunchPath builds on this one.
     */
    fun getImagesDirPath(): String {
        val dir: File = File(getAppRootDir() + File.separator + imagesDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 获取视频片段保存目录
     */
    fun getVideoClipDir(): String {
        // Lives under the external cache root, so it shares that root's fallback to shared
        // storage.
        val dir: File = File(
            getExternalCacheRoot() + File.separator
                    + videoClipDirName
        )
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 获取播放缓存目录
     */
    fun getPlayingCacheDir(): String {
        // Also under the external cache root, next to the video clip folder.
        val dir: File = File(
            getExternalCacheRoot() + File.separator
                    + playingCacheDirName
        )
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * Prefers the app-specific external cache folder. When the context returns null or the folder
     * still does not exist after mkdirs, it falls back to appFolderName under the external storage
     * root.
     */
    fun getExternalCacheRoot(): String {
        var substitute: File? = Utils.getApp().externalCacheDir
        if (substitute != null && (!substitute.isDirectory || !substitute.exists())) {
            substitute.mkdirs()
        }
        if (substitute == null || !substitute.exists()) {
            substitute = File(Environment.getExternalStorageDirectory(), appFolderName)
            if (!substitute.isDirectory || !substitute.exists()) {
                substitute.mkdirs()
            }
        }
        return substitute.absolutePath
    }

    fun getExternalStoragePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * 获取弹窗资源文件夹名称
     */
    fun getPopupDirName(): String {
        return popupDirName
    }

    /**
     * 获取工程目录
     */
    fun getAppRootDir(): String {
        // Uses the same fallback rule as getExternalCacheRoot, starting from
        // getExternalFilesDir(null); every folder getter under the app root calls this first.
        var substitute: File? = Utils.getApp().getExternalFilesDir(null)
        if (substitute != null && (!substitute.isDirectory || !substitute.exists())) {
            substitute.mkdirs()
        }
        if (substitute == null || !substitute.exists()) {
            substitute = File(Environment.getExternalStorageDirectory(), appFolderName)
            if (!substitute.isDirectory || !substitute.exists()) {
                substitute.mkdirs()
            }
        }
        return substitute.absolutePath
    }

    /**
     * Only builds <storage>/DCIM/<appFolderName>/ with a trailing separator and does not create
     * it; getNewAppFilePath appends file names to it.
     */
    fun getDcimAppPrefix(): String {
        return getExternalStoragePath()+ File.separator + Environment.DIRECTORY_DCIM  + File.separator + appFolderName + File.separator
    }

    fun getDcimAppDir(): String {
        // Creates the app folder under the public DCIM directory and returns it without a trailing
        // separator, unlike getDcimAppPrefix.
        var substitute = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + appFolderName)
        if (!substitute.isDirectory || !substitute.exists()) {
            substitute.mkdirs()
        }
        return substitute.absolutePath
    }

    fun getAppFolderName(): String {
        return appFolderName
    }

    /**
     * 获取输出目录
     */
    fun getOutputDir(): String {
        // Output folder under the app root, created on first request.
        var substitute: File? = File(getAppRootDir() + File.separator + outputDirName)
        if (!substitute!!.isDirectory || !substitute.exists()) {
            substitute.mkdirs()
        }
        return substitute.absolutePath
    }

    /**
     * 获取模板目录
     */
    fun getTemplateDir(): String {
        // Parent folder of the per-template folders from getTemplatePath.
        val dir = File(getAppRootDir() + File.separator + templateDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 获取指定模板的目录
     */
    fun getTemplatePath(templateName: String): String {
        // Creates <template>/<templateName> and returns it with a trailing separator, so "intro"
        // gives <root>/template/intro/; an empty name gives the template folder itself plus a
        // separator.
        val separator = File.separator
        val dir = File(getTemplateDir() + separator + templateName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + separator
    }

    /**
     * 获取图片素材目录下指定名称的目录
     */
    fun getImageMaterialPath(templateName: String): String {
        // Same pattern as getTemplatePath, under the image material folder.
        val separator = File.separator
        val dir = File(getImageMaterialDir() + separator + templateName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + separator
    }

    /**
     * 获取图标目录
     */
    fun getIconDir(): String {
        // Icon folder under the app root, created on first request.
        val dir = File(getAppRootDir() + File.separator + iconDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 获取指定目录下的非隐藏子目录
     */
    fun listSubDirectories(root: String): List<String> {
        // Returns the absolute paths of direct child folders whose names do not start with a dot,
        // with no recursion; files and dot-named folders are skipped, and a root that is not a
        // directory gives an empty list.
        val resultList: MutableList<String> = ArrayList()
        val securityManager = SecurityManager()
        val rootFile = File(root)
        securityManager.checkRead(root)

        if (rootFile.isDirectory) {
            for (sub in rootFile.listFiles()) {
                if (sub.isDirectory && !sub.name.startsWith(".")) {
                    resultList.add(sub.absolutePath)
                }
            }
        }
        return resultList
    }

    //列举指定目录下的文件
    fun listAllFiles(root: String): List<File> {
        // Flattens the tree into plain files only, so folders never appear; for a root holding
        // a.txt and sub/b.txt the result is a.txt and b.txt, in listFiles order. A null listFiles,
        // for example when root is a file, ends that branch.
        val li: MutableList<File> = ArrayList()
        val securityManager = SecurityManager()
        securityManager.checkRead(root)
        val file = File(root)
        for (sub in file.listFiles() ?: return li) {
            if (sub.isFile) {
                li.add(sub)
            } else {
                li.addAll(listAllFiles(sub.absolutePath))
            }
        }
        return li
    }

    //获取文件大小
    fun getFileSize(filePath: String): Long {
        // A missing file gives 0, the same as an empty file; a directory path gives File.length of
        // the directory entry itself.
        val file = File(filePath)
        return if (file.exists()) {
            file.length()
        } else 0
    }

    fun getFaceDirName(): String {
        return faceDirName
    }

    fun getMusicDirName(): String {
        return musicDirName
    }

    /**
     * 根据传入的文件名生成音乐目录下的完整路径
     */
    fun getMusicFilePath(audioFileName: String): String {
        // Ensures the music folder exists but not the file; "a.mp3" gives <root>/music/a.mp3.
        val separator = File.separator
        val dir = File(getAppRootDir() + File.separator + musicDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + separator + audioFileName
    }

    fun getFontDirName(): String {
        return fontDirName
    }
    fun getConvertOutputDirName(): String {
        return convertOutputDirName
    }

    /**
     * 根据传入的文件名生成字体目录下的完整路径
     */
    fun getFontFilePath(fontFileName: String): String {
        // Same as getMusicFilePath, for the font folder.
        val separator = File.separator
        val dir = File(getAppRootDir() + File.separator + fontDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + separator + fontFileName
    }

    /**
     * Adds File.length of every file and of every subdirectory entry, then recurses into that
     * subdirectory; the root's own entry length is not counted, and null or a non-directory gives
     * 0.
     */
    fun getDirSize(dir: File?): Long {
        var size: Long = 0
        if (dir == null) {
            return 0
        }
        if (!dir.isDirectory) {
            return 0
        }
        val files = dir.listFiles()
        for (file in files) {
            if (file.isFile) {
                size += file.length()
            } else if (file.isDirectory) {
                size += file.length()
                size += getDirSize(file) // 递归调用继续统计
            }
        }
        return size
    }

    //返回已经格式化后的文件大小
    fun formatFileSize(fileS: Long): String {
        // Uses binary units (1024, 1048576, 1073741824) with the "#.00" pattern, so 512 gives
        // "512.00B", 1536 gives "1.50K" and 500000 gives "488.28K"; zero or negative input gives
        // "0M".
        val df = DecimalFormat("#.00")
        val fileSizeString: String
        fileSizeString = if (fileS <= 0) {
            "0M"
        } else if (fileS < 1024) {
            df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            df.format(fileS.toDouble() / 1024) + "K"
        } else if (fileS < 1073741824) {
            df.format(fileS.toDouble() / 1048576) + "M"
        } else {
            df.format(fileS.toDouble() / 1073741824) + "G"
        }
        return fileSizeString
    }

    //获取路径上文件名字
    fun getFileNameFromUrl(url: String): String? {
        // Returns everything after the last slash, query string included, so "a/b.mp4?x=1" gives
        // "b.mp4?x=1"; a trailing slash gives "", and no slash gives null.
        val index = url.lastIndexOf("/")
        return if (index != -1) {
            url.substring(index + 1)
        } else null
    }

    fun getFileNameFromPath(absolutePath: String): String {
        // Without a separator, lastIndexOf gives -1, start becomes 0 and the whole string is
        // returned; "/x/y.png" gives "y.png".
        val start = absolutePath.lastIndexOf(File.separator) + 1
        return absolutePath.substring(start, absolutePath.length)
    }

    /**
     * 获取外部剩余空间(KB)
     */
    fun getExternalAvailableSize(): Long {
        // Result is in KB: -1 when storage is not mounted, 0 when StatFs throws. Block size and
        // count are widened to Long before multiplying, so 1,000,000 blocks of 4096 bytes give
        // 4,000,000 KB without Int overflow.
        var ret: Long = -1
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            ret = try {
                val sDCardDir = Environment.getExternalStorageDirectory()
                val sf = StatFs(sDCardDir.path)
                val blockSize = sf.blockSize.toLong()
                val availCount = sf.availableBlocks.toLong()
                availCount * blockSize / 1024
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        return ret
    }

    //删除文件
    fun deleteFile(filePath: String): Boolean {
        // Returns true whenever the path is a regular file, whatever delete() reports; directories
        // and missing paths give false.
        var delete = false
        val securityManager = SecurityManager()
        val file = File(filePath)
        securityManager.checkDelete(filePath)
        if (file.isFile) {
            file.delete()
            delete = true
        }
        return delete
    }

    //删除文件，路径为空时不处理，捕获删除时的安全异常
    fun safeDeleteFile(filePath: String): Boolean {
        // An empty path gives false without touching storage; a SecurityException from delete is
        // logged and leaves the result false.
        val securityManager = SecurityManager()
        val empty = TextUtils.isEmpty(filePath)
        var delete = false
        if (!empty) {
            val file = File(filePath)
            securityManager.checkDelete(file.toString())
            if (file.isFile) {
                try {
                    file.delete()
                    delete = true
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
        }
        return delete
    }

    //删除目录
    fun deleteExternalDirectory(fileName: String): Boolean {
        // The name is joined to the storage root without a separator, as in
        // createExternalDirectory. Each direct child is deleted, then the folder; the result
        // becomes true once those calls run without an exception, whatever they return.
        var delete = false
        val securityManager = SecurityManager()
        if (fileName != "") {
            val sDCardDir = Environment.getExternalStorageDirectory()
            val file = File(sDCardDir.toString() + fileName)
            securityManager.checkDelete(file.toString())
            if (file.isDirectory) {
                val files = file.list()
                try {
                    for (i in files.indices) {
                        val file1 = File(file.toString() + "/" + files[i])
                        file1.delete()
                    }
                    file.delete()
                    delete = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return delete
    }

    //重命名文件
    fun renameFile(oldName: String, newName: String): Boolean {
        // Gives File.renameTo's result, false when no rename took place; no parent folders are
        // created for newName.
        val oleFile = File(oldName)
        val newFile = File(newName)
        return oleFile.renameTo(newFile)
    }

    //复制文件到新的路径
    fun copyFileByPath(src: File?, destPath: String?): Boolean {
        // Deletes any existing destination, then copies the source with one FileChannel.transferTo
        // from position 0; null arguments or an I/O error give false, and finally closes both
        // channels.
        if (src == null || destPath == null) {
            return false
        }
        val fileOut = File(destPath)
        if (fileOut.exists()) {
            fileOut.delete()
        }
        try {
            fileOut.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var fcin: FileChannel? = null
        var fcout: FileChannel? = null
        return try {
            fcin = FileInputStream(src).channel
            fcout = FileOutputStream(fileOut).channel
            val size = fcin.size()
            fcin.transferTo(0, size, fcout)
            true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                fcin?.close()
                fcout?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 删除文件夹下面的文件
     */
    fun deleteRecursively(filePath: String) {
        // Deletes every file in the tree but keeps every folder, filePath included; a null
        // listFiles, such as for a missing path, returns at once.
        val fileList = File(filePath).listFiles() ?: return
        if (fileList.isEmpty()) {
            return
        }
        for (fname in fileList) {
            if (fname.isDirectory) {
                deleteRecursively(fname.absolutePath)
            } else {
                fname.delete()
            }
        }
    }

    fun hasSecondaryStorage(): Boolean {
        // True when the process environment defines SECONDARY_STORAGE.
        val env = System.getenv()
        return env.containsKey("SECONDARY_STORAGE")
    }

    fun getSecondaryStoragePath(): String {
        val env = System.getenv()
        // When the variable is missing, Kotlin's toString on null returns the text "null", not an
        // empty string.
        return env["SECONDARY_STORAGE"].toString()
    }

    //获取下载目录下指定文件的路径
    fun getDownloadFile(fileName: String): String {
        // Gives the same path as getDownloadFilePath, which builds the folder itself.
        return getDownloadDir() + File.separator + fileName
    }

    fun getDownloadDir(): String {
        val dir = File(getAppRootDir() + File.separator + downloadDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun getDownloadDirName(): String {
        return downloadDirName
    }

    fun getDownloadFilePath(fileName: String): String {
        val separator = File.separator
        val dir = File(getAppRootDir() + separator + downloadDirName)
        if (!dir.isDirectory || !dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + separator + fileName
    }

    fun getAppApkPath(versionName: String): String {
        // For example, version "1.2.0" gives <root>/download/<appFolderName>_1.2.0.apk.
        return getDownloadDir() + File.separator + appFolderName + "_" + versionName + ".apk"
    }

    //通过文件绝对路径获取Uri
    //兼容 Android N 适配
    fun getUriFromPath(filePath: String?): Uri? {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return null
        }
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.parse("file://$filePath")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val file = File(filePath)
                uri = Uri.fromFile(file)
            } else {
                val file = File(filePath)
                uri = toShareUri(file)
            }
        } else {
            uri = Uri.parse("file://$filePath")
        }
        return uri
    }

    private fun toShareUri(shareFile: File): Uri {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                val method = StrictMode::class.java.getDeclaredMethod(
                    "disableDeathOnFileUriExposure"
                )
                method.invoke(null)
            } catch (e: Exception) {
                Log.e("TAG", Log.getStackTraceString(e))
            }
        }
        return Uri.parse("file://" + shareFile.absolutePath)
    }

    /* 根据Uri获取相机目录下的文件路径 */
    fun getFileNameFromUri(contentUri: Uri): String {
        // Reads DISPLAY_NAME from the first row and joins it to getCameraDir, so the path comes
        // from the name alone and not from where the URI points; an empty name gives "", and a
        // null query result throws.
        val cursor: Cursor =
            Utils.getApp().contentResolver.query(contentUri, null, null, null, null)!!
        val displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val songName = cursor.getString(displayName)
        cursor.close()
        return if (!TextUtils.isEmpty(songName)) getCameraDir() + songName else ""
    }

    //获取系统相机路径
    fun getCameraDir(): String {
        // Returns <storage>/DCIM/Camera/ with a trailing separator without creating it.
        return (Environment.getExternalStorageDirectory()
            .toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "Camera" + File.separator)
    }

    //生成DCIM应用目录下带时间戳的新文件路径
    fun getNewAppFilePath(fileSuffix: String): String {
        // For suffix ".mp4" this gives
        // <storage>/DCIM/<appFolderName>/<appFolderName>_<millis>.mp4; two calls in the same
        // millisecond return the same path, and the folder is not created here.
        return getDcimAppPrefix() + appFolderName + "_" + System.currentTimeMillis() + fileSuffix
    }

    //删除已存在的文件
    fun deleteFileIfExists(filePath: String) {
        // File.delete also removes empty directories at this path; its result is ignored.
        if (!TextUtils.isEmpty(filePath)) {
            val tempFile = File(filePath)
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
    }

    /**
     * 移除指定空目录
     *
     * @return 0表示删除成功，1表示无法写入，2表示目录下仍有子文件，3表示删除失败
     */
    fun removeEmptyDirectory(path: String): Int {
        // Checked in order: no write access (including a missing path) gives 1, a non-empty
        // listing gives 2, then delete decides 0 or 3; for a plain file, list() is null, so the
        // file itself is deleted and 0 is returned.
        val dir = File(path)
        return if (!dir.canWrite()) {
            1
        } else if (dir.list() != null && dir.list().size > 0) {
            2
        } else if (dir.delete()) {
            0
        } else {
            3
        }
    }

    /**
     * 写入字符串到内部存储文件
     */
    fun writeInternalFile(fileName: String, s: String?) {
        // Null content writes an empty file; MODE_PRIVATE replaces any existing content; errors
        // are only logged.
        val content = s ?: ""

        try {
            val fileOutputStream = Utils.getApp().openFileOutput(fileName, Context.MODE_PRIVATE)
            val bytes = content.toByteArray()
            fileOutputStream.write(bytes)
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 统计目录下的文件总数（递归，不计子目录本身）
     */
    fun getDirectoryCount(dir: File): Long {
        // Counts direct entries, then for each subfolder adds its own count minus one to drop the
        // folder itself: with a.txt and sub/ holding b.txt and c.txt, 2 + (2 - 1) = 3.
        val files = dir.listFiles()
        var itemCount = files.size.toLong()

        for (file in files) {
            if (file.isDirectory) {
                itemCount += getDirectoryCount(file) - 1
            }
        }

        return itemCount
    }

    /**
     * Path of a file named adImageLaunchName, without an extension, inside the images folder.
     */
    fun getAdImageLaunchPath(): String {
        return getImagesDirPath() + File.separator + adImageLaunchName
    }
    fun getAdImageLaunchName(): String {
        return adImageLaunchName
    }
    fun getImagesDirName(): String {
        return imagesDirName
    }
    fun getImageMaterialDirName(): String {
        return imageMaterialDirName
    }
    fun getOutputDirName(): String {
        return outputDirName
    }
    fun getPlayingCacheDirName(): String {
        return playingCacheDirName
    }
    fun getVideoClipDirName(): String {
        return videoClipDirName
    }
    fun getTemplateDirName(): String {
        return templateDirName
    }
    fun getIconDirName(): String {
        return iconDirName
    }

    fun getLogDirName(): String {
        return logDirName
    }

    fun existsFile(path: String): Boolean {
        return File(path).exists()
    }

    // 安装
    fun installApk(context: Context?, path: String?) {
        // Returns without action for a null context, an empty path, or a path that is not an
        // existing file.
        if (context == null || path == null || TextUtils.isEmpty(path)) {
            return
        }
        val apkFile = File(path)
        if (!apkFile.isFile || !apkFile.exists()) {
            return
        }
        val install = Intent(Intent.ACTION_VIEW)
        // From API 24 the APK goes through a FileProvider whose authority is the application ID
        // plus ".fileprovider"; getUriForFile throws if no provider with that authority is
        // declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(
                context.applicationContext,
                AppInfo.getApplicationId().toString() + ".fileprovider",
                apkFile
            )
            // flags is assigned before addFlags so the read grant is not wiped; NEW_TASK lets a
            // non-activity context such as the application start the installer.
            install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            install.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            install.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
            install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(install)
    }
}
