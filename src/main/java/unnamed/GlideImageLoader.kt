/*
 * Loads images into an ImageView through Glide from URLs, local files, drawable resources and
 * in-memory bitmaps, and can also save or prefetch an image. Each public method picks request
 * options from one of the private builders and hands them to a private helper that matches the
 * source type. Every private helper that calls into(imageView) directly first returns early when
 * the context is a destroyed Activity. The builders that set a decode format share one rule: they
 * prefer RGB_565 while AppContext.instance.isReady is true and ARGB_8888 otherwise. Separate paths
 * save a file with DownloadManager, fetch a file synchronously or into Glide's cache, and download
 * on an RxJava io thread before showing the image.
 */
package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.quaronia.base.ui.glide.GlideRoundTransform
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object GlideImageLoader {

    @JvmField
    val instance = this

    /**
     * 加载图片
     * @param url
     * @param imageView
     */
    fun loadCenterCrop(context:Context,url:String?,imageView: ImageView){
        // The same default image is used for both placeholder and error. With a null
        // transformation, buildPlaceholderOptions adds no crop of its own, so Glide's handling of
        // the view's scale type decides how the image is fitted.
        loadInto(
            context,
            url,
            buildPlaceholderOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                false,
                null
            ),
            imageView
        )
    }

    /**
     * 加载圆角图片，只设置错误图
     */
    fun loadErrorRounded(context:Context,url: String?,imageView: ImageView,errorDrawableResId:Int,corner:Int,marin:Int,cornerType:RoundedCornersTransformation.CornerType){
        // Placeholder 0 leaves the view showing nothing while loading. marin is passed as the
        // margin argument of RoundedCornersTransformation, which runs after CenterCrop inside
        // buildPlaceholderOptions.
        loadInto(
            context,
            url,
            buildPlaceholderOptions(
                0,
                errorDrawableResId,
                false,
                RoundedCornersTransformation(
                    corner, marin, cornerType
                )
            ),imageView
        )
    }

    /**
     * 以位图方式加载网络图片
     */
    fun loadDrawableUrl(context:Context, url: String?, imageView: ImageView, @DrawableRes placeholderDrawable:Int) {
        // Goes through loadUrlAsBitmap, which decodes with asBitmap() and adds no transition, so
        // an animated source shows as a single still frame.
        loadUrlAsBitmap(context,url,buildPlaceholderOptions(placeholderDrawable, placeholderDrawable, false, null),imageView)
    }

    /**
     * With only the required arguments, the request uses centerCrop, no circle, no extra
     * transformation and DiskCacheStrategy.ALL, and it sets no placeholder or error image.
     */
    fun loadWithOptions(context:Context, url:String?, imageView:ImageView, isFitCenter:Boolean=false, isCircle:Boolean=false, transformation: Transformation<Bitmap>?=null, strategy:DiskCacheStrategy=DiskCacheStrategy.ALL){
        // url must be a local file path. If the path is empty, or names a file that does not exist
        // (for example a deleted "/sdcard/a.jpg"), nothing is loaded and the view keeps its
        // current content.
        loadIfLocalFileExists(context, url, buildFitOptions(isFitCenter,isCircle,transformation,strategy), imageView)
    }

    /**
     * 加载圆图
     */
    fun loadCircleWithPlaceholder(context:Context,url:String?,imageView:ImageView,@DrawableRes placeholderDrawable:Int,@DrawableRes errorDrawable:Int){
        // No extra transformation is passed, so the options end with circleCrop(), and placeholder
        // and error are set independently.
        loadInto(context,url,buildPlaceholderOptions(placeholderDrawable, errorDrawable, true, null),imageView)
    }

    /**
     * 加载圆图
     */
    fun loadCircle(context:Context,url:String?,imageView:ImageView){
        // Uses the same circle options as loadCircleWithPlaceholder, with the default image for
        // both placeholder and error.
        loadInto(context,url,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, true, null),imageView)
    }

    /**
     * 加载圆形带边框的图片
     */
    fun loadCircleWithBorder(
        context: Context,
        url: String?,
        imageView: ImageView,
        borderWidth: Float,
        borderColor: Int
    ) {
        // CircleCrop runs first and BorderTransformation(borderWidth, borderColor) second, in one
        // transform call inside buildPlaceholderOptions, so the border is drawn on the already
        // circular bitmap.
        loadInto(
            context,
            url,
            buildPlaceholderOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                true,
                BorderTransformation(borderWidth, borderColor)
            ),
            imageView
        )
    }

    /**
     * 带错误图的加载
     */
    fun loadWithPlaceholder(context:Context,url:String?,imageView:ImageView,@DrawableRes drawableResId:Int){
        // A single resource id serves as both the placeholder and the error image.
        loadInto(context,url,buildPlaceholderOptions(drawableResId, drawableResId, false, null),imageView)
    }

    /**
     * 加载圆角资源图片
     */
    fun loadResourceRoundedPlaceholder(context:Context,resId:Int,imageView: ImageView,corner: Int,margin:Int,@DrawableRes placeholderResId: Int=R.mipmap.img_placeholder,@DrawableRes errorResId: Int=R.mipmap.img_placeholder){
        // CornerType.ALL rounds all four corners. corner is the radius and margin the inset handed
        // to RoundedCornersTransformation, both used as given in pixels.
        loadResource(context,resId, buildPlaceholderOptions(placeholderResId, errorResId, false, RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedPlaceholder(context: Context, url:String?,imageView:ImageView,corner: Int, margin:Int, cornerType: RoundedCornersTransformation.CornerType){
          loadInto(context,url,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }


    /**
     * 加载资源
     */
    fun loadResourceRoundedCorners(context: Context, resourceId:Int, imageView: ImageView, corner: Int, margin:Int){
        // Rounds all four corners of a drawable resource after CenterCrop, with the default image
        // for placeholder and error.
        loadResource(context,resourceId,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }

    /**
     * 加载资源
     */
    fun loadResourceRoundedAll(context: Context, resourceId:Int, imageView: ImageView, corner: Int, margin:Int){
        // Builds the same request as loadResourceRoundedCorners.
        loadResource(context,resourceId,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }

    /**
     * 加载资源
     */
    fun loadResourceRounded(context: Context, resourceId:Int, imageView: ImageView, corner: Int, margin:Int, cornerType: RoundedCornersTransformation.CornerType){
        // Same as loadResourceRoundedCorners, except the caller chooses which corners are rounded.
        loadResource(context,resourceId,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }

    /**
     * 加载圆角资源图片，占位图和错误图相同
     */
    fun loadResourceRoundedWithDrawable(context: Context, resourceId:Int, imageView: ImageView, placeholderImage:Int, corner: Int, margin:Int, cornerType: RoundedCornersTransformation.CornerType){
        // placeholderImage is used for both the placeholder and the error image.
        loadResource(context,resourceId,buildPlaceholderOptions(placeholderImage, placeholderImage, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }

    /**
     * 加载资源，占位图和错误图相同
     */
    fun loadResourceWithPlaceholder(context: Context, resourceId:Int, imageView: ImageView,@DrawableRes placeholderImage:Int){
         // No transformation is added, so the result matches loadWithPlaceholder but loads a
         // resource id instead of a URL.
         loadResource(context,resourceId,buildPlaceholderOptions(placeholderImage, placeholderImage, false, null),imageView)
    }


    /**
     * 加载资源
     */
    fun loadResourceCenterCrop(context:Context,resourceId:Int,imageView: ImageView){
        // Default placeholder and error image, with no crop added by the options.
        loadResource(context,resourceId, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, null),imageView)
    }

    /**
     * fitCenter 加载，带占位图和错误图
     */
    fun loadDrawableCorners(context: Context, url:String?, imageView: ImageView, @DrawableRes placeholderId:Int, @DrawableRes errorId:Int){
        // FitCenter scales the whole image to fit inside the view's bounds without cropping; no
        // transformation is added.
        loadInto(context,url,buildFitCenterOptions(placeholderId,errorId,false,null),imageView)
    }

    /**
     * fitCenter 加载圆角图片
     */
    fun loadFitCenterRounded(context: Context, url:String?, imageView: ImageView, corner: Int, margin: Int, @DrawableRes placeholderId:Int=R.mipmap.img_placeholder, @DrawableRes errorId:Int=R.mipmap.img_placeholder){
        // The transform chain is FitCenter and then rounded corners, so the corners are cut on the
        // fitted bitmap rather than at the view's edges.
        loadInto(context,url,buildFitCenterOptions(placeholderId,errorId,false,RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }


    fun loadCenteredRounded(context: Context, url:String?,imageView: ImageView,placeHolder:Int,errorReourceID:Int,radius: Int,corner: Int,cornerType:RoundedCornersTransformation.CornerType){
        // radius goes to the radius argument and corner to the margin argument of
        // RoundedCornersTransformation.
        loadInto(context, url, buildPlaceholderOptions(placeHolder, errorReourceID, false, RoundedCornersTransformation(radius, corner, cornerType)),imageView)
    }

    /**
     * 加载图片
     */
    fun loadCenterCropOverride(context: Context, url: String?, imageView: ImageView, radius: Int, corner: Int, cornerType:RoundedCornersTransformation.CornerType, errorId:Int, width:Int, height:Int){
        // override(width, height) makes Glide decode at that pixel size instead of the view's
        // measured size, and the rounding applies at that size. errorId serves as both placeholder
        // and error.
        loadInto(context,url,buildPlaceholderOptions(errorId, errorId, false, RoundedCornersTransformation(radius, corner, cornerType)).override(width,height),imageView)
    }

    /**
     * 加载图片
     */
    fun loadCenterCropOverrideRounded(context: Context, url: String?, imageView: ImageView, errorId:Int, radius: Int, corner: Int, cornerType:RoundedCornersTransformation.CornerType, width:Int, height:Int){
        // Builds the same request as loadCenterCropOverride; only the position of errorId in the
        // parameter list differs.
        loadInto(context,url,buildPlaceholderOptions(errorId, errorId, false, RoundedCornersTransformation(radius, corner, cornerType)).override(width,height),imageView)
    }

    /**
     * 加载图片
     */
    fun loadCenterCropTransform(context:Context, url: String?, imageView: ImageView){
         // CropSquareTransformation runs after CenterCrop in the chain built by
         // buildPlaceholderOptions.
         loadInto(context,url,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, jp.wasabeef.glide.transformations.CropSquareTransformation()),imageView)
    }

    /**
     * 加载图片
     */
    fun loadCenterCropSized(context: Context, url: String?, imageView: ImageView, radius: Int, corner: Int, cornerType:RoundedCornersTransformation.CornerType, width:Int, height:Int){
        // Like loadCenterCropOverride, but uses the default image for placeholder and error.
        loadInto(context,url,buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(radius, corner, cornerType)).override(width,height),imageView)
    }

    /**
     * 加载图片
     */
    fun loadCenterCropCorner(context: Context, url: String?, imageView: ImageView, radius: Int, corner: Int, width:Int, height:Int, @DrawableRes placeholderId:Int=R.mipmap.img_placeholder, @DrawableRes errorId:Int=R.mipmap.img_placeholder){
        // Rounds all four corners at the override size, and placeholder and error can be set
        // separately.
        loadInto(context, url, buildPlaceholderOptions(placeholderId, errorId, false, RoundedCornersTransformation(radius, corner, RoundedCornersTransformation.CornerType.ALL)).override(width,height),imageView)
    }

    /**
     * 加载位图
     */
    fun loadBitmapPlaceholder(context: Context, bitmap:Bitmap?,imageView: ImageView,@DrawableRes placeholderId: Int){
        // Passes an in-memory Bitmap to Glide. If bitmap is null, Glide fails the request and
        // shows the error image, which here is placeholderId.
        loadBitmap(context,bitmap, buildPlaceholderOptions(placeholderId, placeholderId, false, null),imageView)
    }

    /**
     * 加载圆角图片，不使用磁盘缓存
     */
    fun loadRounded(context:Context, url:String?,imageView: ImageView,corner:Int,margin:Int,cornerType:RoundedCornersTransformation.CornerType){
        // buildCenterCropNoCache sets DiskCacheStrategy.NONE, so the result is not written to
        // disk, while the memory cache stays in use.
        loadInto(context,url,buildCenterCropNoCache(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }

    /**
     * 下载图片
     */
    fun downloadImage(context:Context, url:String?,imageName:String){
        // The file is saved under the app's external files directory, in the subfolder that
        // FileUtils.getImagesDir() returns, with imageName as its file name.
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalFilesDir(context, FileUtils.getImagesDir(),imageName)
        // The system DownloadManager runs the transfer itself, outside this process's threads;
        // enqueue returns at once with an id.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val enqueue = downloadManager.enqueue(request)
        var cursor: Cursor? = null
        // The query is filtered to the id just enqueued, so the cursor holds at most that one
        // download.
        cursor = downloadManager.query(DownloadManager.Query().setFilterById(enqueue))
        // If the cursor is null or has no row, nothing is logged or broadcast.
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws if the status column is missing, while the local URI
            // column is read with getColumnIndex.
            val status: Int = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            val path =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            // The status is read once, straight after enqueue, and this method does not poll
            // again.
            when (status) {
                DownloadManager.STATUS_PAUSED -> LogUtil.log("aaa", "*** STATUS_PAUSED")
                DownloadManager.STATUS_PENDING -> LogUtil.log("aaa", "*** STATUS_PENDING")
                DownloadManager.STATUS_RUNNING -> LogUtil.log("aaa", "*** STATUS_RUNNING")
                DownloadManager.STATUS_SUCCESSFUL -> {
                    LogUtil.log("aaa", "*** STATUS_SUCCESSFUL")
                    // ACTION_MEDIA_SCANNER_SCAN_FILE with the file's local URI asks the media
                    // scanner to index the saved image so gallery apps can list it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.parse(path)
                    context.sendBroadcast(intent)
                }
                DownloadManager.STATUS_FAILED -> LogUtil.log("aaa", "*** STATUS_FAILED")
                else ->{
                }
            }
        }
        // Closes the cursor whether or not a row was found.
        cursor?.close()
    }

    /**
     * 加载本地文件，不使用磁盘缓存
     */
    fun loadFileListener(context:Context, file: File?, imageView: ImageView,listener: RequestListener<Drawable>?){
        // buildNoCacheOptions only turns off the disk cache: no placeholder, error image or decode
        // format is set. The listener sees success or failure before the view is updated.
        loadFile(context,file,buildNoCacheOptions(),imageView,listener)
    }

    /**
     * Blocks the calling thread until Glide has the file in its disk cache. Glide rejects get() on
     * the main thread, so call this from a background thread. Failures surface as
     * ExecutionException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadFileSync(context: Context, url: String?):File?{
        return Glide.with(context)
            .asFile()
            .load(url)
            .submit().get()
    }

    /**
     * 下载图片并回调
     */
    fun downloadWithListener(context: Context, url: String?, listener: RequestListener<File>){
        // preload() fetches the source into Glide's disk cache without a target view, and the
        // listener receives the cached File or the failure.
        Glide.with(context).downloadOnly().load(url).listener(listener).preload()
    }


    /**
     * 加载本地文件
     */
    fun loadFileDefault(context:Context, file: File?, imageView: ImageView,listener: RequestListener<Drawable>?){
        // Placeholder and error ids of 0 mean no image is shown while loading or on failure. The
        // result is center-cropped and not written to disk.
        loadFile(context,file,buildCenterCropNoCache(0, 0, false, null),imageView,listener)
    }

    /**
     * 加载本地文件
     */
    fun loadFileWithCircle(context:Context, file: File?, imageView: ImageView,isCircleCrop:Boolean,listener: RequestListener<Drawable>?){
        // isCircleCrop adds circleCrop() to the center-crop, no-disk-cache options.
        loadFile(context,file,buildCenterCropNoCache(0, 0, isCircleCrop, null),imageView,listener)
    }

    /**
     * 加载位图
     */
    fun loadBitmapWithPlaceholder(
        context: Context, bitmap: Bitmap?, imageView: ImageView, corner: Int, margin: Int, @DrawableRes placeholderDrawableResId:Int=R.mipmap.img_placeholder, @DrawableRes errorDrawableResId:Int=R.mipmap.img_placeholder, cornerType:RoundedCornersTransformation.CornerType=RoundedCornersTransformation.CornerType.ALL){
        // Defaults round all four corners with the default placeholder and error image. The bitmap
        // goes through CenterCrop first and then rounding.
        loadBitmap(context,bitmap, buildPlaceholderOptions(placeholderDrawableResId, errorDrawableResId, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }

    /**
     * 加载圆角位图
     */
    fun loadBitmapRounded(context:Context, bitmap: Bitmap?, imageView: ImageView,corner:Int,margin:Int,cornerType:RoundedCornersTransformation.CornerType){
        // Unlike loadBitmapWithPlaceholder, this uses buildCenterCropNoCache, so the transformed
        // bitmap is not kept in the disk cache.
        loadBitmap(context,bitmap,buildCenterCropNoCache(R.mipmap.img_placeholder,R.mipmap.img_placeholder,false,RoundedCornersTransformation(corner,margin,cornerType)),imageView)
    }

    /**
     * 加载位图，不使用磁盘缓存
     */
    fun loadBitmapNoCache(context:Context, bitmap: Bitmap?, imageView: ImageView,@DrawableRes placeholderId:Int){
        // placeholderId is both placeholder and error, with center crop and no disk cache.
        loadBitmap(context,bitmap,buildCenterCropNoCache(placeholderId,placeholderId,false,null),imageView)
    }

    /**
     * 加载圆角位图
     */
    fun loadBitmapRoundedSized(context: Context, bitmap: Bitmap?, imageView: ImageView, resourceId:Int, corner:Int, margin:Int, cornerType:RoundedCornersTransformation.CornerType){
        // resourceId is the placeholder and error image, not the source; the source is bitmap.
        loadBitmap(context,bitmap,buildCenterCropNoCache(resourceId,resourceId,false,RoundedCornersTransformation(corner,margin,cornerType)),imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedWithPlaceholder(context:Context, url: String?, imageView: ImageView, corner:Int, margin:Int, @DrawableRes placeholder:Int=R.mipmap.img_placeholder, @DrawableRes error:Int=R.mipmap.img_placeholder, cornerType:RoundedCornersTransformation.CornerType=RoundedCornersTransformation.CornerType.ALL){
        // Each argument after margin has a default, so callers can give only corner and margin to
        // round all four corners.
        loadInto(context, url, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }

    /**
     * 加载圆角图片并回调
     */
    fun loadRoundedWithListener(context:Context, url: String, imageView: ImageView, corner:Int, margin:Int, @DrawableRes placeholder:Int=R.mipmap.img_placeholder, @DrawableRes error:Int=R.mipmap.img_placeholder, cornerType:RoundedCornersTransformation.CornerType=RoundedCornersTransformation.CornerType.ALL,listener: RequestListener<Drawable>?){
        // url is non-null here. loadWithListener attaches the listener after the options, so it is
        // told of the result of the rounded request.
        loadWithListener(context,url, buildPlaceholderOptions(placeholder, error, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView,listener)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedDefault(context:Context, url: String?, imageView: ImageView, corner: Int, margin: Int){
        // Rounds all four corners, with the default image as both placeholder and error.
        loadInto(context, url, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }

    /**
     * 加载位图
     */
    fun loadBitmapRoundedDefault(context: Context, bitmap: Bitmap?,imageView: ImageView,corner:Int,margin:Int){
        // The Bitmap counterpart of loadRoundedDefault.
        loadBitmap(context,bitmap, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedWithDrawable(context: Context, url: String?, imageView: ImageView, corner: Int, margin: Int, @DrawableRes drawableId:Int){
        // drawableId serves as both placeholder and error.
        loadInto(context, url, buildPlaceholderOptions(drawableId, drawableId, false, RoundedCornersTransformation(corner, margin, RoundedCornersTransformation.CornerType.ALL)),imageView)
    }

    /**
     * 以位图方式加载圆角图片
     */
    fun loadRoundedAsBitmap(context: Context, url: String?, imageView: ImageView, corner: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType){
        // Decoded as a Bitmap with no cross-fade, so an animated source shows only its first
        // frame.
        loadUrlAsBitmap(context,url, buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, false, RoundedCornersTransformation(corner, margin, cornerType)),imageView)
    }

    /**
     * 加载圆角图片，带占位图和错误图
     */
    fun loadRoundedTransform(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int, @DrawableRes error: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType){
        // buildRequestOptions applies the rounding with transform() alone, with no CenterCrop
        // step, and sets DiskCacheStrategy.ALL and a placeholder.
        loadInto(context,url,buildRequestOptions(placeholder,error,false,RoundedCornersTransformation(radius,margin,cornerType)),imageView)
    }

    /**
     * webp 地址按 webp 圆角加载，否则加载另一个地址
     */
    fun loadConditionalWebp(context:Context, resourceId:Int, gifUrl: String?, jpgUrl: String?, imageView: ImageView){
        // The test is a substring match anywhere in jpgUrl. "a.webp" and "a.jpg?fmt=webp" both
        // take this branch, while "a.jpg", "" and null fall through to gifUrl.
        if (StringUtils2.isNotEmpty(jpgUrl)&&jpgUrl!!.contains("webp")){
            // The same transform instance is used for still bitmaps and, wrapped in
            // WebpDrawableTransformation, for animated WebP frames.
            val transform = GlideRoundTransform(context,5)
            // optionalTransform applies each transformation only to a resource type it fits and
            // skips the others without failing, so both still and animated WebP results are
            // handled.
            Glide.with(context)
                .load(jpgUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .error(R.mipmap.img_placeholder)
                .optionalTransform(transform)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                .into(imageView)
        }else{
            // The fallback loads gifUrl with a corner radius from DisplayUtils.dp2px(5f) and no
            // placeholder.
            loadErrorRounded(context,gifUrl,imageView,R.mipmap.img_placeholder,DisplayUtils.dp2px(5f),0,RoundedCornersTransformation.CornerType.ALL)
        }

    }

    /**
     * 加载webp
     */
    fun loadRoundedWebp(context: Context, resourceId: Int, imageView: ImageView) {
        // No destroyed-Activity check, placeholder or error image is applied here, unlike the
        // private helpers.
        val transform = GlideRoundTransform(context,6)
        Glide.with(context)
            .load(resourceId)
            .optionalTransform(transform)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
            .into(imageView)
    }

    /**
     * webp 地址按 webp 圆角加载，否则加载另一个地址，均带回调
     */
    fun loadConditionalWebpListener(context: Context,listener: RequestListener<Drawable>?, gifUrl: String?, jpgUrl: String?, imageView: ImageView){
        // Same branch test as loadConditionalWebp; the listener is attached in both branches.
        if (StringUtils2.isNotEmpty(jpgUrl)&&jpgUrl!!.contains("webp")){
            val transform = GlideRoundTransform(context,5)
            Glide.with(context)
                .load(jpgUrl)
                .listener(listener)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .error(R.mipmap.img_placeholder)
                .optionalTransform(transform)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                .into(imageView)
        }else{
            // Builds the request inline instead of calling loadErrorRounded, so the listener can
            // be added. Placeholder 0 shows nothing while loading.
            Glide.with(context)
                .load(gifUrl)
                .listener(listener)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(buildPlaceholderOptions(0, R.mipmap.img_placeholder, false, RoundedCornersTransformation(DisplayUtils.dp2px(5f), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView)
        }

    }
    /**
     * In the webp branch, radius goes unchanged to GlideRoundTransform. The other branch converts
     * it with DensityUtils.dpToPx before using it as the corner radius.
     */
    fun loadWebpRadius(context: Context, url: String?, imageView: ImageView, radius:Int){
        if (StringUtils2.isNotEmpty(url)&&url!!.contains("webp")){
            val transform = GlideRoundTransform(context,radius)
            Glide.with(context)
                .load(url)
                .error(R.mipmap.img_placeholder)
                .optionalTransform(transform)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                .into(imageView)
        }else{
            loadErrorRounded(context,url,imageView,R.mipmap.img_placeholder, DensityUtils.dpToPx(radius,context),0,RoundedCornersTransformation.CornerType.ALL)
        }

    }
    /**
     * 加载本地文件
     */
    private fun loadFile(
        context: Context,
        file: File?,
        options: RequestOptions,
        imageView: ImageView,
        listener: RequestListener<Drawable>?
    ) {
        // Glide.with(Activity) rejects an Activity that has been destroyed, so the helper returns
        // first and the load is dropped. Other context types skip this check.
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // With cross-fade enabled, the old drawable fades out while the new one fades in, so a
        // placeholder does not stay visible under a transparent result.
        val factory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // The listener is added after apply(options), and it reports the outcome of the request
        // with those options.
        Glide.with(context)
            .load(file)
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .listener(listener)
            .into(imageView)
    }


    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param options
     * @param imageView
     */
    private fun loadWithListener(
        context: Context,
        url: String?,
        options: RequestOptions,
        imageView: ImageView,
        listener: RequestListener<Drawable>?
    ) {
        // Same guard and cross-fade setup as loadFile, but the model is a URL string.
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        val factory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .listener(listener)
            .into(imageView)
    }


    /**
     * 根据URL加载图片
     *
     * @param context
     * @param url
     * @param options
     * @param imageView
     */
    private fun loadUrlAsBitmap(
        context: Context,
        url: String?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // asBitmap() fixes the result type to Bitmap, and no transition is set, so the image
        // appears without animation.
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView)
    }


    /**
     * 加载本地存储的图片，文件不存在时不加载
     *
     * @param context
     * @param url
     * @param options
     * @param imageView
     */
    private fun loadIfLocalFileExists(
        context: Context,
        url: String?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // TextUtils.isEmpty covers both null and "", so the non-null assertion on the next line
        // only runs on a non-empty path.
        if (!TextUtils.isEmpty(url)) {
            val file = File(url!!)
            if (file.exists()) {
                // Only loaded once the file is known to exist; the path string, not the File, is
                // given to Glide.
                Glide.with(context).load(url).transition(DrawableTransitionOptions().crossFade()).apply(options).into(imageView)
            }
        }
    }

    /**
     * 加载位图
     *
     * @param context
     * @param bitmap
     * @param options
     * @param imageView
     */
    private fun loadBitmap(
        context: Context,
        bitmap: Bitmap?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // DrawableTransitionOptions().crossFade() uses Glide's default cross-fade duration, unlike
        // the fixed 300 ms in loadInto.
        Glide.with(context).load(bitmap).transition(DrawableTransitionOptions().crossFade()).apply(options).into(imageView)
    }

    /**
     * 先下载图片，再加载到控件
     *
     * @param placeholder     下载失败时使用的占位图
     * @param error           加载失败的背景
     */
    fun loadViaDownload(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin:Int,
        @DrawableRes placeholder:Int=R.mipmap.img_placeholder,
        @DrawableRes error:Int=R.mipmap.img_placeholder
    ): Disposable {
        // downloadToFile runs on an io thread and blocks there; the result is delivered on the
        // main thread, where the view can be touched. The returned Disposable must be disposed
        // when the view goes away so neither callback runs afterwards.
        return Observable.create(ObservableOnSubscribe<File> { emitter -> downloadToFile(context, url, emitter) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<File> { file ->
                loadDownloadedFile(error,context,url,imageView,file)
            }, Consumer {
                // Any error from downloadToFile, including a failed or missing download, leads to
                // a normal URL load with both placeholder and error image.
                loadOnError(placeholder,error,context,url,imageView,it)
            })
    }

    /**
     * Always uses ARGB_8888 here, regardless of AppContext.instance.isReady, and
     * DiskCacheStrategy.ALL before handing the URL to loadInto.
     */
    private fun loadOnError(
        placeholderDrawableResId: Int,
        errorDrawableResId: Int,
        context: Context,
        url: String?,
        imageView: ImageView,
        it: Throwable
    ) {
        val options: RequestOptions = RequestOptions()
            .placeholder(placeholderDrawableResId)
            .error(errorDrawableResId)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        loadInto(context, url, options, imageView)
    }

    /**
     * Sets only the error image, not the placeholder, with ARGB_8888 and DiskCacheStrategy.ALL,
     * and loads url through loadInto.
     */
    private fun loadDownloadedFile(
        errorDrawableResId: Int,
        context: Context,
        url: String?,
        imageView: ImageView,
        file: File
    ) {
        val options: RequestOptions = RequestOptions()
            .error(errorDrawableResId)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        loadInto(context, url, options, imageView)
    }

    private fun downloadToFile(
        context: Context,
        url: String?,
        emitter: ObservableEmitter<File>
    ) {
        var inFile: File? = null
        try {
            // downloadOnly() with submit().get() blocks this io thread until the source is in the
            // disk cache. skipMemoryCache(true) keeps this request out of the memory cache.
            inFile = Glide.with(context)
                .downloadOnly()
                .load(url)
                .apply(RequestOptions().skipMemoryCache(true))
                .submit()
                .get()
        } catch (e: Exception) {
            // Any exception is only printed, which leaves inFile null so the check below reports
            // an error.
            e.printStackTrace()
        }
        // A File that is returned but no longer exists on disk counts as a failure too.
        if (inFile != null && inFile.exists()) {
            // 下载好的文件，交付下游完成显示
            emitter.onNext(inFile)
        } else {
            // 下载错误
            emitter.onError(Throwable(""))
        }
    }

    /**
     * The main URL helper used by most public methods. It adds a 300 ms cross-fade and then the
     * caller's options.
     */
    private fun loadInto(
        context: Context,
        url: String?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // A null or empty url is still passed to Glide, which fails the request and shows the
        // error image from options.
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade(300)).apply(options).into(imageView)
    }

    /**
     * 加载资源图片
     */
    private fun loadResource(
        context: Context,
        resourceId: Int,
        options: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // Resource ids go through Glide too, so transformations and caching apply to them as they
        // do to URLs.
        Glide.with(context).load(resourceId).transition(DrawableTransitionOptions().crossFade()).apply(options).into(imageView)
    }

    /**
     * 加载头像，带 1 像素边框
     *
     * @param context
     * @param url             头像的url
     * @param imageView
     * @param isHeadCircle    是否需要加载成圆形
     * @param isEmptyHeadIcon 为 true 时边框用 color_e5bb70，否则边框透明
     */
    fun loadWithColorPlaceholder(
        context: Context, url: String?, imageView: ImageView, isHeadCircle: Boolean,
        isEmptyHeadIcon: Boolean
    ) {
        val backColor: Int
        // The border color depends on isEmptyHeadIcon: R.color.color_e5bb70 when true,
        // R.color.transparent when false.
        backColor = if (isEmptyHeadIcon) {
            context.resources.getColor(R.color.color_e5bb70)
        } else {
            context.resources.getColor(R.color.transparent)
        }
        // A 1-pixel BorderTransformation runs after the circle or center crop chosen by
        // isHeadCircle.
        val borderTransFormation = BorderTransformation(1.0f, backColor)
        // Placeholder 0 means nothing is shown while loading, and R.mipmap.ic_empty_head is the
        // error image.
        loadInto(
            context, url, buildPlaceholderOptions(
                0, R.mipmap.ic_empty_head, isHeadCircle,
                borderTransFormation
            ), imageView
        )
    }

    fun loadWhitePlaceholder(
        context:Context,
        url: String?,
        imageView: ImageView,
        isCircleCrop:Boolean
    ) {
        // The border color comes from the base module's R.color.white, not this app's resources.
        val backColor = context.resources.getColor(com.quaronia.base.R.color.white)
        val borderTransFormation =
            BorderTransformation(1f, backColor)
        loadInto(
            context,
            url,
            buildPlaceholderOptions(
                0,
                R.mipmap.ic_empty_head,
                isCircleCrop,
                borderTransFormation
            ),
            imageView
        )
    }


    /**
     * 加载圆形资源头像，带 1 像素边框
     *
     * @param context
     * @param resourceId             图片id
     * @param isEmptyHeadIcon        为 true 时边框用 color_e5bb70，否则边框透明
     * @param isNobleHead            为 true 时不使用磁盘缓存
     */
    fun loadResourceCircleColor(
        context:Context, resourceId: Int, imageView: ImageView, isHeadCircle: Boolean,
        isEmptyHeadIcon: Boolean, isNobleHead: Boolean = false
    ) {
        val backColor: Int
        backColor = if (isEmptyHeadIcon) {
            context.resources.getColor(R.color.color_e5bb70)
        } else {
            context.resources.getColor(R.color.transparent)
        }
        val borderTransFormation =
            BorderTransformation(1f, backColor)
        // isNobleHead set to true turns off the disk cache for this request only.
        val diskCacheStrategy =
            if (isNobleHead) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL
        var decodeFormat = DecodeFormat.PREFER_ARGB_8888
        if (AppContext.instance.isReady) {
            decodeFormat = DecodeFormat.PREFER_RGB_565
        }
        // The final transform(CircleCrop(), border) sets the transformation that is used.
        // dontAnimate() turns off the cross-fade that loadResource would add.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ic_empty_head)
            .error(R.mipmap.ic_empty_head)
            .format(decodeFormat)
            .priority(Priority.NORMAL)
            .dontAnimate()
            .circleCrop()
            .transform(
                CircleCrop(),
                borderTransFormation
            )
            .diskCacheStrategy(diskCacheStrategy)
        loadResource(
            context,
            resourceId,
            options,
            imageView
        )
    }


    /**
     * 只设置错误图，不设置占位图
     * @param placeholder
     * @param error
     * @param isCircle
     * @param transformation
     */
    private fun buildPlaceholderOptions(
        placeholder: Int, error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?
    ): RequestOptions {
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. For a 1080×1920 image that is
        // about 4.1 MB instead of 8.3 MB.
        var decodeFormat = DecodeFormat.PREFER_ARGB_8888
        if (AppContext.instance.isReady) {
            decodeFormat = DecodeFormat.PREFER_RGB_565
        }
        // No disk cache strategy is set here, so Glide's default applies.
        val options =
            RequestOptions()
                .error(error)
                .format(decodeFormat)
                .priority(Priority.NORMAL)
        // Circle crop is applied before the optional transformation, so a border or rounded-corner
        // transformation runs on the already circular result. transform() replaces an earlier
        // circleCrop(), so the circle goes first in the same chain.
        if (isCircle) {
            options.circleCrop()
        }

        if (transformation != null) {
            // With isCircle true and a border, the chain is CircleCrop then border. With isCircle
            // false and rounded corners, it is CenterCrop then rounding.
            options.transform(if (isCircle) CircleCrop() else CenterCrop(), transformation)
        }

        // The same options object is returned, with circleCrop() and transform() applied to it in
        // place.
        return options
    }


    /**
     * fitCenter 加载圆角图片
     * @param context
     * @param url
     * @param imageView
     * @param placeholder
     * @param error
     */
    fun loadRoundedWithFallback(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType
    ) {
        // FitCenter comes before rounding, so the rounded bitmap keeps the whole image's aspect
        // ratio.
        loadInto(
            context,
            url,
            buildFitCenterOptions(
                placeholder, error, false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ),
            imageView
        )
    }

    /**
     * @param placeholderDrawableResId     占位图
     * @param errorDrawableResId           加载失败的背景
     */
    fun loadBlurredRadius(
        context: Context, url: String?, imageView: ImageView,
        placeholderDrawableResId: Int, errorDrawableResId: Int,
        radius: Int
    ) {
        // The blur runs after CenterCrop, on the cropped bitmap, and radius is the blur radius
        // given to BlurTransformation.
        loadInto(
            context,
            url,
            buildPlaceholderOptions(
                placeholderDrawableResId,
                errorDrawableResId,
                false,
                jp.wasabeef.glide.transformations.BlurTransformation(
                    radius
                )
            ),
            imageView
        )

    }


    /**
     * 无动画加载图片，以当前图片作占位图
     *
     * @param context
     * @param url
     * @param imageView
     */
    fun loadWithoutAnimation(context: Context, url: String?, imageView: ImageView) {
        // The current drawable becomes the placeholder and dontAnimate() removes the transition,
        // so the old image stays until the new one replaces it with no blank frame. There is no
        // destroyed-Activity check here.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(imageView.drawable)
                    .skipMemoryCache(false)
                    .dontAnimate()
            )
            .into(imageView)
    }


    /**
     * 加载应用图标，圆形
     * @param context
     * @param imageView
     */
    fun loadLauncherIcon(context: Context, imageView: ImageView) {
        // The launcher icon from the base module's resources is cropped to a circle.
        loadResource(
            context, com.quaronia.base.R.mipmap.ic_launcher, buildPlaceholderOptions(
                R.mipmap.img_placeholder,
                R.mipmap.img_placeholder,
                true, null
            ),
            imageView
        )
    }

    /**
     * 加载本地图片文件
     * @param url   本地文件路径
     */
    fun loadLocalFile(context: Context, url: String?, imageView: ImageView) {
        // buildFitOptions() with no arguments gives centerCrop and DiskCacheStrategy.ALL, and the
        // file must exist for anything to load.
        loadIfLocalFileExists(context,url,buildFitOptions(),imageView)
    }




    /**
     * transformation is non-null here, and strategy defaults to ALL.
     */
    private fun buildRequestOptions(
        placeholder: Int, error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>,
        strategy: DiskCacheStrategy=DiskCacheStrategy.ALL
    ): RequestOptions {
        var decodeFormat = DecodeFormat.PREFER_ARGB_8888
        if (AppContext.instance.isReady) {
            decodeFormat = DecodeFormat.PREFER_RGB_565
        }
        val options: RequestOptions
        // transform(transformation) alone means no CenterCrop or FitCenter step runs before it.
        options = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .format(decodeFormat)
            .transform(transformation)
            .diskCacheStrategy(strategy)
        return options
    }



    /**
     * The scale type comes first, then circle crop, then the transformation. With no arguments the
     * result is centerCrop with DiskCacheStrategy.ALL.
     */
    private fun buildFitOptions(
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy=DiskCacheStrategy.ALL,
    ): RequestOptions {
        val options = RequestOptions()
        // The scale step is chosen first: fitCenter keeps the whole image, while centerCrop fills
        // the view and cuts off the overflow.
        if (isFitCenter) {
            options.fitCenter()
        } else {
            options.centerCrop()
        }
        if (transformation != null) {
            // With isCircle true, CircleCrop runs before the caller's transformation in one
            // transform call.
            if (isCircle) options.transform(CircleCrop(), transformation) else options.transform(transformation)
        }
        // circleCrop() is added only when there is no transformation, since the transform call
        // above already includes CircleCrop. For example, isCircle true and a null transformation
        // give centerCrop followed by circleCrop.
        if (isCircle && transformation == null) {
            options.circleCrop()
        }
        // The disk cache strategy is set last and its result is returned; the default is ALL.
        return options.diskCacheStrategy(strategy)
    }

    /**
     * fitCenter 配置
     * @param placeholder
     * @param error
     * @param isCircle
     * @param transformation
     * @return
     */
    private fun buildFitCenterOptions(
        placeholder: Int, error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        strategy: DiskCacheStrategy=DiskCacheStrategy.ALL
    ): RequestOptions {
        var decodeFormat = DecodeFormat.PREFER_ARGB_8888
        if (AppContext.instance.isReady) {
            decodeFormat = DecodeFormat.PREFER_RGB_565
        }
        val options: RequestOptions
        // The base options use fitCenter with both placeholder and error set.
        options = RequestOptions().fitCenter()
            .placeholder(placeholder)
            .error(error)
            .format(decodeFormat)
            .diskCacheStrategy(strategy)
        if (isCircle) {
            options.circleCrop()
        }

        if (transformation != null) {
            // FitCenter is listed again inside the multi-transform so that scaling still comes
            // before CircleCrop and the caller's transformation.
            if (isCircle) options.transform(FitCenter(), CircleCrop(), transformation) else options.transform(FitCenter(), transformation)
        }

        return options
    }


    /**
     * 不使用占位图
     * @return
     */
    private fun buildNoCacheOptions(): RequestOptions {
        // Only turns off the disk cache; placeholder, error, format and transformation are left at
        // Glide's defaults.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        jp.wasabeef.glide.transformations.BlurTransformation()
        return options
    }

    private fun buildCenterCropNoCache(
        placeholder: Int, error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?
    ): RequestOptions {
        // Same decode-format rule as buildPlaceholderOptions.
        var decodeFormat = DecodeFormat.PREFER_ARGB_8888
        if (AppContext.instance.isReady) {
            decodeFormat = DecodeFormat.PREFER_RGB_565
        }
        val options: RequestOptions
        // DiskCacheStrategy.NONE keeps both the source and the transformed result off disk.
        options = RequestOptions()
            .centerCrop()
            .placeholder(placeholder)
            .error(error)
            .format(decodeFormat)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        if (isCircle) {
            options.circleCrop()
        }
        if (transformation != null) {
            // CenterCrop is repeated inside the multi-transform so the crop still runs before
            // CircleCrop and the caller's transformation.
            if (isCircle) options.transform(CenterCrop(), CircleCrop(), transformation) else options.transform(CenterCrop(), transformation)
        }
        return options
    }
}
