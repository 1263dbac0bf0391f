/*
 * Provides the app's file-system helpers. Each directory getter appends a fixed subfolder name to
 * the root from getAppRootDir or getAppCacheRoot, creates the folder with mkdirs when it is not
 * already a directory, and returns its absolute path, so callers can write into it at once. Both
 * roots prefer the app-specific external directories of AppContext.instance and fall back to a
 * folder named rootDirName at the top of external storage. The other helpers copy, read, list,
 * delete and measure files, format byte counts, and build Uris and Intents for sharing and
 * installing APKs. Many of them print the stack trace and return false, null, 0 or "" instead of
 * throwing, while copyFile, copyStream, readStreamBytes and saveBitmap declare IOException.
 */
package com.quaronia.finevideo.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider

import com.quaronia.finevideo.AppContext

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
import java.util.ArrayList

import unnamed.LogUtil

object FileUtils {
    /**
     * Result of createDir: EXITS means the path was already there and nothing was made, SUCCESS
     * means mkdir created it, and ERROR means mkdir returned false.
     */
    enum class PathStatus {
        SUCCESS, EXITS, ERROR
    }

    /**
     * Name of the fallback root folder on external storage; it is also the DCIM subfolder name and
     * the prefix of APK and timestamped output file names.
     */
    val rootDirName = "FineVideo"
    /**
     * playingCacheDirName and videoClipDirName are resolved under getAppCacheRoot; the other names
     * used in this object are resolved under getAppRootDir.
     */
    val imagesDirName = "images"
    val imageMaterialDirName = "imageMaterial"
    val logDirName = "log"
    val playingCacheDirName = "playingCache"
    val videoClipDirName = "videoClip"
    val downloadDirName = "download"
    val faceDirName = "face"
    val musicDirName = "music"
    val fontDirName = "font"
    val outputDirName = "output"
    val convertOutputDirName = "convertOutput"
    val templateDirName = "template"
    val iconDirName = "icon"
    val popupDirName = "popup"
    /**
     * File name of the launch ad image, placed in the images folder by getAdImgLaunchPath.
     */
    val adImgLaunchName = "FV_ADIMG_LAUNCH"

    /**
     * Opens src and hands the stream to copyStream; use closes the input even when the copy
     * throws, and dst is created or overwritten.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        src.inputStream().use {
            copyStream(it, dst)
        }
    }


    /**
     * Copies in 1 KB chunks into a new or truncated dst. Only the output stream is closed here, so
     * the caller still owns src. Returns true when the loop ends; I/O failures propagate as
     * exceptions, never as false.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun copyStream(src: InputStream, dst: File): Boolean {
        dst.outputStream().use {
            val buffer = ByteArray(1024)
            var len: Int
            while (src.read(buffer).also { len = it } > 0) {
                it.write(buffer, 0, len)
            }
        }
        return true
    }

    /**
     * Returns the absolute paths of the direct child directories whose names do not start with a
     * dot, e.g. "a" is kept and ".thumbs" is skipped; gives an empty list when root is not a
     * directory.
     */
    fun listSubDirPaths(root: String): List<String> {
        val fileList: MutableList<String> = ArrayList()
        SecurityManager().checkRead(root)
        val rootFile = File(root)
        if (rootFile.isDirectory) {
            for (file in rootFile.listFiles()) {
                if (file.isDirectory && !file.name.startsWith(".")) fileList.add(file.absolutePath)
            }
        }
        return fileList
    }

    fun getImageMaterialDir(): String {
        val appRootDir: String = getAppRootDir()
        val dictionary = File(appRootDir + File.separator + imageMaterialDirName)
        // The condition holds whenever the path is not an existing directory; the result of mkdirs
        // is not checked, so the path is returned either way.
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }

    fun getImagesDir(): String {
        val appRootDir: String = getAppRootDir()
        val dictionary = File(appRootDir + File.separator + imagesDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }

    /**
     * Property form of getImagesDir that resolves the root and creates the folder again on every
     * read.
     */
    val imagesDirPath: String
        get() {
            val appRootDir: String = getAppRootDir()
            val dictionary = File(appRootDir + File.separator + imagesDirName)
            if (!dictionary.isDirectory || !dictionary.exists()) {
                dictionary.mkdirs()
            }
            return dictionary.absolutePath
        }

    /**
     * Resolved under the external cache root rather than the files root.
     */
    fun getPlayingCacheDir(): String {
        val appRootDir: String = getAppCacheRoot()
        val dictionary = File(appRootDir + File.separator + playingCacheDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }

    fun getVideoClipDir(): String {
        val appRootDir: String = getAppCacheRoot()
        val dictionary = File(appRootDir + File.separator + videoClipDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }

    fun getIconDir(): String {
        val appRootDir: String = getAppRootDir()
        val dictionary = File(appRootDir + File.separator + iconDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }

    fun getDownloadDir(): String {
        val appRootDir: String = getAppRootDir()
        val dictionary = File(appRootDir + File.separator + downloadDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }
    /**
     * Only the images folder is created here, not the file itself.
     */
    fun getAdImgLaunchPath(): String {
        return imagesDirPath + File.separator + adImgLaunchName
    }
    /**
     * Unlike getImageMaterialDir, the result ends with a separator so a file name can be appended
     * directly, e.g. "<root>/imageMaterial/t1/"; a templateName that contains separators creates
     * nested folders through mkdirs.
     */
    fun getImageMaterialSubDir(templateName: String): String {
        val separator = File.separator
        val dictionary = File(getImageMaterialDir() + separator + templateName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath + separator
    }

    fun getTemplateDir(): String {
        val appRootDir: String = getAppRootDir()
        val dictionary = File(appRootDir + File.separator + templateDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath
    }

    /**
     * Same layout as getImageMaterialSubDir under the template folder, also returned with a
     * trailing separator.
     */
    fun getTemplateSubDir(templateName: String): String {
        val separator = File.separator
        val dictionary = File(getTemplateDir() + separator + templateName)
        if (!dictionary.isDirectory || !dictionary.exists()) {
            dictionary.mkdirs()
        }
        return dictionary.absolutePath + separator
    }

    /**
     * Creates the font folder but not the file, and returns the path where fontFileName is
     * expected.
     */
    fun getFontFilePath(fontFileName: String): String {
        val separator = File.separator
        val dictionaryPath: String = getAppRootDir()
        val dictionary = File(dictionaryPath + separator + fontDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) dictionary.mkdirs()
        return dictionary.absolutePath + separator + fontFileName
    }
    fun getDownloadDirFilePath(fileName: String): String {
        return getDownloadDir() + File.separator + fileName
    }
    /**
     * For versionName "1.2.0" this gives "<root>/download/" + rootDirName + "_1.2.0.apk";
     * getDownloadDir makes sure the folder exists.
     */
    fun getApkFilePath(versionName: String): String {
        return getDownloadDir() + File.separator + FileUtils.rootDirName + "_" + versionName+".apk"
    }
    /**
     * Builds the same path as getDownloadDirFilePath, but inline.
     */
    fun getDownloadFilePath(fileName: String): String {
        val separator = File.separator
        val dictionaryPath: String = getAppRootDir()
        val dictionary = File(dictionaryPath + separator + downloadDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) dictionary.mkdirs()
        return dictionary.absolutePath + separator + fileName
    }
    /**
     * Uses the internal cacheDir, not the external cache root, joins the parts with "/" and
     * returns a trailing slash; only existence is checked, so a file already at that path is left
     * as it is.
     */
    fun getCacheSubDir(dir: String): String {
        val root = AppContext.instance.cacheDir.absolutePath
        val path = "$root/$dir/" //创建完整路劲
        val dictionary = File(path)
        if (!dictionary.exists()) dictionary.mkdirs()
        return path
    }

    /**
     * Creates the music folder and returns the expected path of audioFileName inside it; the file
     * is not created.
     */
    fun getAudioFilePath(audioFileName: String): String {
        val separator = File.separator
        val dictionaryPath: String = getAppRootDir()
        val dictionary = File(dictionaryPath + separator + musicDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) dictionary.mkdirs()
        return dictionary.absolutePath + separator + audioFileName
    }
    /**
     * 获取输出目录
     */
    fun getOutputDir(): String {
        val dictionary = File(getAppRootDir() + File.separator + outputDirName)
        if (!dictionary.isDirectory || !dictionary.exists()) dictionary.mkdirs()
        return dictionary.absolutePath
    }

    /**
     * 获取App根目录，不存在则创建
     */
    fun getAppRootDir(): String {
        // getExternalFilesDir(null) returns null when shared storage is unavailable; then, or when
        // the folder still does not exist after mkdirs, the top-level rootDirName folder is used.
        // Neither mkdirs result is checked before the path is returned.
        var rootDir: File? = AppContext.instance.getExternalFilesDir(null)
        if (rootDir != null) {
            if (!rootDir.isDirectory || !rootDir.exists()) rootDir.mkdirs()
        }
        if (rootDir == null || !rootDir.exists()) {
            rootDir = File(Environment.getExternalStorageDirectory(), rootDirName)
            if (!rootDir.isDirectory || !rootDir.exists()) rootDir.mkdirs()
        }
        return rootDir.absolutePath
    }

    fun getAppCacheRoot(): String {
        // Same fallback as getAppRootDir, so when the external cache is unavailable, cache and
        // files folders share one rootDirName folder.
        var rootDir: File? = AppContext.instance.externalCacheDir
        if (rootDir != null) {
            if (!rootDir.isDirectory || !rootDir.exists()) rootDir.mkdirs()
        }
        if (rootDir == null || !rootDir.exists()) {
            rootDir = File(Environment.getExternalStorageDirectory(), rootDirName)
            if (!rootDir.isDirectory || !rootDir.exists()) rootDir.mkdirs()
        }
        return rootDir.absolutePath
    }

    /**
     * DCIM下的App目录
     */
    fun getDcimAppDir(): String {
        // Creates DCIM/<rootDirName> on shared storage and returns the path without a trailing
        // separator.
        val dictionary = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .absolutePath + File.separator + rootDirName
        )
        if (!dictionary.isDirectory || !dictionary.exists()) dictionary.mkdirs()
        return dictionary.absolutePath
    }
    /**
     * Builds a string for the same DCIM location from the storage root, with a trailing separator,
     * and creates nothing.
     */
    fun getDcimRootDir(): String {
        return Environment.getExternalStorageDirectory()
            .absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + rootDirName + File.separator
    }
    /**
     * 在DCIM的App目录下生成文件路径，{rootDirName}_{时间戳}{后缀}
     */
    fun createTimestampFilePath(fileSuffix: String): String {
        // For suffix ".mp4" at 123456789 ms this gives "<DCIM>/<root>/<root>_123456789.mp4"; the
        // folder is not created here, so getDcimAppDir must have run first.
        return getDcimRootDir() + rootDirName + "_" + System.currentTimeMillis() + fileSuffix
    }
    /**
     * 创建app扩展sd卡存储根目录
     */
    fun createExternalDir(directoryName: String): Boolean {
        // directoryName is appended to the storage root with no separator, so it needs a leading
        // "/"; mkdir creates only the last level, and true is returned whatever mkdir reports.
        if (directoryName == "") {
            return false
        }
        val externalFile = Environment.getExternalStorageDirectory()
        val newFile = File(externalFile.toString() + directoryName)
        newFile.mkdir()
        return true
    }

    /**
     * 删除文件夹
     */
    fun deleteDirectory(fileName: String): Boolean {
        // Paths are joined the same way as in createExternalDir. Only direct children are deleted,
        // and a non-empty subfolder makes File.delete return false. True is returned once the loop
        // and the final delete have run, whatever they reported; false is returned for an empty
        // name, a path that is not a directory, or an exception.
        val securityManager = SecurityManager()
        if (fileName == "") {
            return false
        }
        val externalFile = Environment.getExternalStorageDirectory()
        val newFile = File(externalFile.toString() + fileName)
        securityManager.checkDelete(newFile.toString())
        if (newFile.isDirectory) {
            val listFile = newFile.list()
            try {
                var i: Int = 0
                while (i < listFile.size) {
                    File(newFile.toString() + "/" + listFile[i]).delete()
                    i++
                }
                newFile.delete()
                LogUtil.d("DirectoryManager deleteDirectory = $fileName")
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 删除sd目录下的文件
     */
    fun deleteFile(filePath: String): Boolean {
        // Acts only on regular files; returns true after calling delete whatever it reports, and
        // false for an empty path, a missing file or a directory.
        val securityManager = SecurityManager()
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            securityManager.checkDelete(file.toString())
            if (file.isFile) {
                try {
                    LogUtil.d("DirectoryManager deleteFile = $filePath")
                    file.delete()
                    return true
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    /**
     * 文件存在则删除
     */
    fun deleteFileIfExists(filePath: String) {
        // File.delete also removes a directory here, but only an empty one; the outcome is not
        // reported.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 外部存储根目录路径
     */
    val externalStoragePath: String
        get() = Environment.getExternalStorageDirectory().absolutePath
    /**
     * 判断SD卡上的文件是否存在
     */
    fun isExternalFileExists(name: String): Boolean {
        if (name == "") {
            return false
        }
        val externalFile = Environment.getExternalStorageDirectory()
        val newFile = File(externalFile.toString() + name)
        return newFile.exists()
    }

    /**
     * 不存在则创建目录
     */
    fun createDirIfAbsent(path: String) {
        // mkdir creates only the last level, so the parent must already exist.
        try {
            val file = File(path)
            if (!file.exists()) {
                file.mkdir()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取目录下的所有文件
     */
    fun getFiles(root: String): List<File> {
        // Walks the tree depth-first and returns only regular files; a path whose listFiles gives
        // null, such as a plain file or an unreadable folder, contributes nothing.
        val files: MutableList<File> = ArrayList()
        SecurityManager().checkRead(root)
        val rootFile = File(root)
        for (file in rootFile.listFiles() ?: return files) {
            if (file.isFile) {
                files.add(file)
            } else {
                files.addAll(getFiles(file.absolutePath))
            }
        }
        return files
    }

    /**
     * 删除单个文件
     */
    fun removeFile(filePath: String): Boolean {
        // Same as deleteFile without the empty-path check and without catching SecurityException.
        val securityManager = SecurityManager()
        val file = File(filePath)
        securityManager.checkDelete(filePath)
        if (file.isFile) {
            LogUtil.d("DirectoryManager deleteFile = $filePath")
            file.delete()
            return true
        }
        return false
    }

    /**
     * 重命名文件名
     */
    fun renameFile(oldName: String, newName: String): Boolean {
        // Returns the result of File.renameTo, which is false on failure rather than an exception.
        val oldFile = File(oldName)
        val newFile = File(newName)
        return oldFile.renameTo(newFile)
    }

    /**
     * 通过channel复制文件
     */
    fun copyFileByChannel(src: File?, destPath: String?): Boolean {
        // Deletes any existing destination before copying. Returns false for null arguments or
        // when opening or transferring throws; a failed createNewFile is only printed, because
        // FileOutputStream creates the file anyway.
        if (src == null || destPath == null) {
            return false
        }
        val dest = File(destPath)
        if (dest.exists()) {
            dest.delete()
        }
        try {
            dest.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var srcChannel: FileChannel? = null
        var dstChannel: FileChannel? = null
        try {
            srcChannel = FileInputStream(src).channel
            dstChannel = FileOutputStream(dest).channel
            srcChannel!!.transferTo(0, srcChannel.size(), dstChannel)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        try {
            srcChannel.close()
            dstChannel!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 读取文件字节
     */
    fun readFileBytes(fileName: String?, offset: Int, len: Int): ByteArray? {
        // len == -1 means the whole file. With a 100-byte file, offset 90 and len 20 give 110 >
        // 100 and return null, while offset 90 and len 10 return the last 10 bytes. Lengths are
        // cast to Int.
        var buffer: ByteArray? = null
        if (fileName == null) {
            return null
        }
        val file = File(fileName)
        if (!file.exists()) {
            return null
        }
        var memLen = len
        if (len == -1) {
            memLen = file.length().toInt()
        }
        if (offset < 0) {
            return null
        }
        if (memLen <= 0) {
            return null
        }
        val maxLen = file.length().toInt()
        if (offset + memLen > maxLen) {
            return null
        }
        try {
            val raf = RandomAccessFile(fileName, "r")
            buffer = ByteArray(memLen)
            raf.seek(offset.toLong())
            raf.readFully(buffer)
            raf.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return buffer
    }

    /**
     * 创建文件夹（新建的文件不存在时调用）
     */
    fun createDir(newPath: String): PathStatus {
        // mkdir creates a single level, so a missing parent leads to ERROR.
        val path = File(newPath)
        if (path.exists()) { // 该文件夹已存在则返回EXITS
            return PathStatus.EXITS
        }
        return if (path.mkdir()) {
            PathStatus.SUCCESS
        } else {
            PathStatus.ERROR
        }
    }

    /**
     * 以字符流的形式，读取文件所有内容
     */
    fun readInternalFile(fileName: String): String? {
        // Reads from the app's private files folder. A missing file throws FileNotFoundException
        // and yields "", while a read error inside readStreamToString yields null.
        try {
            val fis = AppContext.instance.openFileInput(fileName)
            return readStreamToString(fis)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 把字符串内容写入文件
     */
    fun writeInternalFile(fileName: String, content: String?) {
        // MODE_PRIVATE replaces existing content, so a null content truncates the file to empty;
        // Kotlin's toByteArray encodes as UTF-8.
        var content = content
        if (content == null) content = ""
        try {
            val fos = AppContext.instance.openFileOutput(fileName, Context.MODE_PRIVATE)
            fos.write(content.toByteArray())
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查指定目录下有多少个文件/文件夹
     */
    fun countNestedDirs(dir: File): Long {
        // Each subfolder is replaced by its own count minus the entry for itself, so only
        // non-directory entries are counted: file a plus folder s holding 3 files gives 2 + (3 -
        // 1) = 4, and an empty folder adds 1 - 1 = 0.
        val items = dir.listFiles()
        var count = items.size.toLong()
        for (item in items) {
            if (item.isDirectory) {
                count += countNestedDirs(item) - 1
            }
        }
        return count
    }

    /**
     * 返回指定路径是否存在
     */
    fun pathExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * 获取文件大小，文件不存在时返回0
     */
    fun getFileLength(filePath: String): Long {
        val file = File(filePath)
        // Returns 0 for a missing path.
        return if (file.exists()) file.length() else 0
    }

    /**
     * 外部存储是否已挂载
     */
    fun isExternalStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 是否有第二张SD卡（通常是外部T卡）
     */
    fun hasSecondaryStorage(): Boolean {
        // Only checks whether the SECONDARY_STORAGE environment variable is present.
        return System.getenv().containsKey("SECONDARY_STORAGE")
    }

    /**
     * 获取第二张SD卡路径
     */
    fun getSecondaryStorage(): String {
        // When the variable is absent, toString on null gives the text "null".
        return System.getenv()["SECONDARY_STORAGE"].toString()
    }

    /**
     * 查看外部存储可用空间
     */
    fun getAvailableSpaceKb(): Long {
        // Gives -1 when storage is not mounted and 0 when StatFs throws; for example 1000 free
        // blocks of 4096 bytes give 1000 * 4096 / 1024 = 4000 KB.
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            try {
                val sf = StatFs(sdcardDir.path)
                val blockSize = sf.blockSize.toLong()
                val availCount = sf.availableBlocks.toLong()
                return availCount * blockSize / 1024
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
        }
        return -1
    }

    /**
     * 统计目录大小
     *
     * @return 目录下所有内容的大小
     */
    fun getDirSize(dir: File?): Long {
        // Returns 0 for null or a non-directory. Each subfolder adds its own File.length as well
        // as its contents, found by recursion.
        if (dir == null) return 0
        if (!dir.isDirectory) return 0
        var dirSize: Long = 0
        val files = dir.listFiles()
        for (file in files) {
            if (file.isFile) {
                dirSize += file.length()
            } else if (file.isDirectory) {
                dirSize += file.length()
                dirSize += getDirSize(file) // 递归调用继续统计
            }
        }
        return dirSize
    }

    /**
     * 格式化文件大小
     */
    fun formatFileSize(fileS: Long): String {
        // "#.00" always prints two decimals, so 512 gives "512.00B", 1536 gives 1536 / 1024 =
        // "1.50K" and 5242880 gives "5.00M"; zero or negative sizes give "0M".
        val df = DecimalFormat("#.00")
        return when {
            fileS <= 0 -> "0M"
            fileS < 1024 -> df.format(fileS.toDouble()) + "B"
            fileS < 1048576 -> df.format(fileS.toDouble() / 1024) + "K"
            fileS < 1073741824 -> df.format(fileS.toDouble() / 1048576) + "M"
            else -> df.format(fileS.toDouble() / 1073741824) + "G"
        }
    }

    /**
     * 根据路径获取文件名
     */
    fun getFileNameFromUrl(url: String): String? {
        // "a/b/c.mp4" gives "c.mp4", a trailing slash gives "", and no slash gives null; any query
        // string stays in the result.
        val lastSlashIndex = url.lastIndexOf("/")
        return if (lastSlashIndex != -1) {
            url.substring(lastSlashIndex + 1)
        } else null
    }

    /**
     * 获取路径中最后一个分隔符之后的部分
     */
    fun getFileNameFromPath(absolutePath: String): String {
        // With no separator, lastIndexOf returns -1 and the whole string is returned.
        return absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1, absolutePath.length)
    }

    /**
     * 把流转换为字节数组
     */
    @Throws(IOException::class)
    fun readStreamBytes(inStream: InputStream): ByteArray {
        // Reads and writes one byte per call, and closes inStream when done.
        val outputStream = ByteArrayOutputStream()
        inStream.use {
            outputStream.use {
                var len = inStream.read()
                while (len != -1) {
                    outputStream.write(len)
                    len = inStream.read()
                }
            }
        }
        return outputStream.toByteArray()
    }

    /**
     * 把流转换成字符串
     */
    fun readStreamToString(inStream: InputStream): String? {
        // Closes inStream. ByteArrayOutputStream.toString decodes with the platform default
        // charset. Returns null when an IOException is thrown.
        try {
            val str = inStream.use {
                val outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(512)
                outputStream.use {
                    var len = inStream.read(buffer)
                    while (len != -1) {
                        outputStream.write(buffer, 0, len)
                        len = inStream.read(buffer)
                    }
                }
                outputStream.toString()
            }
            return str
        } catch (e: IOException) {
            LogUtil.d("FileUtils.readInStream = " + e.message)
        }
        return null
    }

    /**
     * 尝试删除空文件夹：0 删除成功，1 不可写，2 非空，3 删除失败
     */
    fun tryDeleteEmptyDir(path: String): Int {
        // canWrite is false for a missing path, so that case returns 1. list() returns null for a
        // regular file, so a writable file passes the emptiness check and is deleted.
        val file = File(path)
        return if (!file.canWrite()) {
            1
        } else if (file.list()?.isNotEmpty() == true) {
            2
        } else {
            val deleteRet = file.delete()
            if (deleteRet) {
                0
            } else {
                3
            }
        }

    }

    /**
     * 删除此路径下的文件
     */
    fun deleteDirContents(filePath: String) {
        // getFiles returns only regular files from the whole tree, so every file below filePath is
        // deleted and the folders stay in place.
        val files = getFiles(filePath)
        if (files.isEmpty()) {
            return
        }
        files.forEach {
            if (it.isDirectory) {
                deleteDirContents(it.absolutePath)
            } else {
                it.delete()
            }
        }
    }

    /**
     * 把Bitmap以PNG格式保存到指定路径
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, path: String) {
        // createNewFile throws when the parent folder is missing. PNG is lossless, so the quality
        // value 100 has no effect.
        val file = File(path)
        file.createNewFile()
        val fos: FileOutputStream? = try {
            FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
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

    /**
     * 安装apk
     */
    fun installApk(context: Context?, apkPath: String?) {
        // Returns quietly for a null context, an empty path or a missing file.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer.
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return
        }
        val apkFile = File(apkPath!!)
        if (!(apkFile.isFile && apkFile.exists())) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= 24) {
            val uri = FileProvider.getUriForFile(
                context.applicationContext,
                "com.quaronia.charmvideo.fileprovider", apkFile
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 根据uri获取到绝对路径
     */
    fun getRealPathFromUri(contentUri: Uri): String {
        // Returns the DATA column of the first row; getColumnIndexOrThrow throws
        // IllegalArgumentException when that column is absent, and the finally block closes the
        // cursor.
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = AppContext.instance.contentResolver.query(contentUri, proj, null, null, null)
        try {
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }

    /**
     * 根据系统版本获取文件路径对应的Uri
     */
    fun getFileUriForPath(filePath: String?): Uri? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val sysVersion = Build.VERSION.SDK_INT
        return when {
            sysVersion < 24 -> {
                Uri.parse("file://$filePath")
            }
            sysVersion >= 24 -> {
                if (sysVersion < 24) {
                    return Uri.fromFile(File(filePath))
                }
                return getFileUri(File(filePath))
            }
            else -> {
                Uri.parse("file://$filePath")
            }
        }
    }

    private fun getFileUri(shareFile: File): Uri {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val method = StrictMode::class.java.getDeclaredMethod("disableDeathOnFileUriExposure")
                method.invoke(null)
            } catch (e: java.lang.Exception) {
                Log.e("TAG", Log.getStackTraceString(e))
            }
        }
        return Uri.parse("file://" + shareFile.absolutePath)
    }
    /**
     * String path of DCIM/Camera/ with a trailing separator; the folder is not created.
     */
    fun getCameraDirPath() = Environment.getExternalStorageDirectory()
        .toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator

    /**
     * 根据contentUri获取DisplayName
     */
    fun getDisplayName(contentUri: Uri): String {
        // Joins the DISPLAY_NAME of the first row to the camera folder path rather than reading
        // the item's real location, and returns "" when the name is empty.
        val cursor = AppContext.instance.contentResolver.query(contentUri, null, null, null, null)
        val displayNameIndex = cursor!!.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
        cursor.moveToFirst()
        val displayName = cursor.getString(displayNameIndex)
        cursor.close()
        return if (!TextUtils.isEmpty(displayName)) {
            getCameraDirPath() + displayName
        } else {
            ""
        }
    }

}
