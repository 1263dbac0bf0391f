/*
 * Shrinks one picture file into the app's cache directory. The static entry point sniffs the
 * format, picks a time-stamped output file and, on a background thread, builds an instance whose
 * constructor reads only the picture's bounds. compressToFile then derives a sample size from
 * those bounds, decodes the smaller bitmap, rotates JPEGs by their orientation and writes the
 * re-encoded bytes out. Results and failures are posted back through a main-looper Handler, while
 * onStart runs on whichever thread calls compress.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {

    /**
     * Compresses the picture at imgPath into the app cache on a worker thread; a JPEG stays a JPEG
     * (turned upright by its EXIF orientation), any other picture becomes a PNG. The listener hears
     * start, then the file or the error, on the main thread.
     */
    public static void compress(Context context, String imgPath, OnCompressListener listener) {
        // Created before the worker starts so that callbacks posted from the worker land on the
        // main looper.
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                // A factory that reopens the file on each call, since the format check, the bounds
                // read, the decode and the orientation read each consume a fresh stream.
                InputStreamProvider provider = () -> new FileInputStream(imgPath);
                boolean usePng = !Checker.SINGLE.isJPG(provider.open());
                File dir = new File(context.getCacheDir(), "luban_disk_cache");
                dir.mkdirs();
                File out = new File(dir, System.currentTimeMillis() + (usePng ? ".png" : ".jpg"));
                File file = new ImageCompressor(provider, out, usePng).compressToFile();
                main.post(() -> listener.onSuccess(file));
            } catch (Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File outputFile;
    private InputStreamProvider inputProvider;
    private boolean usePng;

    // 单位：像素值
    private int width, height;

    ImageCompressor(InputStreamProvider inputProvider, File outputFile, boolean usePng) throws IOException {
        this.outputFile = outputFile;
        this.inputProvider = inputProvider;
        this.usePng = usePng;

        // 获取图片宽高
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are filled in here, so no pixel memory is allocated for the
        // full-size picture.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        InputStream inputStream = inputProvider.open();

        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        width = options.outWidth;
        height = options.outHeight;
    }

    /**
     * Rounds odd sides up to even by changing the width and height fields, then picks a divisor
     * from the aspect ratio and the long side. For 3000x4000 the ratio is 0.75 and the long side
     * is under 4990, giving 2. For 1080x1920 the ratio is exactly 0.5625, so 1920/1280 gives 1.
     * For 1000x4000 the ratio is 0.25, giving ceil(4000/5120) = 1.
     */
    private int computeInSampleSize() {
        if (width % 2 == 1) {
            width++;
        }

        if (height % 2 == 1) {
            height++;
        }

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // For 12000x9000 this gives 12000/1280 = 9.
                int multiple = longSide / 1280;
                return multiple == 0 ? 1 : multiple;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int multiple = longSide / 1280;
            return multiple == 0 ? 1 : multiple;
        } else {
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    // 进行旋转
    private Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    File compressToFile() throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeInSampleSize();

        InputStream stream = inputProvider.open();

        Bitmap tagBitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();

        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
        // The bitmap is rotated before encoding so that the written JPEG is upright, because
        // Bitmap.compress writes no EXIF orientation.
        if (Checker.SINGLE.isJPG(inputProvider.open())) {
            tagBitmap = rotateBitmap(tagBitmap, Checker.SINGLE.getOrientation(inputProvider.open()));
        }
        // Quality 60 only affects JPEG output, since PNG encoding is lossless and ignores the
        // quality value.
        tagBitmap.compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream2);
        // Recycled once the encoded bytes are held in memory, which frees the decoded pixels
        // before the file write.
        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(stream2.toByteArray());
        fos.flush();
        fos.close();
        stream2.close();

        return outputFile;
    }
}
