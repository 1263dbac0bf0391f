/*
 * Static stream helpers: quiet close, gzip header detection, buffered copy and read-to-array.
 * copy, readBytes and readToByteArray all end in copyStream with a 1024-byte buffer and differ
 * only in whether the streams are closed afterwards. readAllBytes uses its own 4096-byte loop and
 * never closes the source. Close failures are swallowed, while read and write errors propagate to
 * the caller.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nullable;

@Deprecated
@KeepForSdk
@ShowFirstParty
public final class IoUtils {
    private IoUtils() {
    }

    @KeepForSdk
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @KeepForSdk
    public static void closeParcelQuietly(@Nullable ParcelFileDescriptor closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @KeepForSdk
    public static boolean isGzipStream(@RecentlyNonNull byte[] input) {
        if (input.length > 1) {
            // The first two bytes are combined little-endian and compared with GZIP_MAGIC; for
            // example, 0x1f then 0x8b gives 0x8b1f, which matches. Arrays shorter than two bytes
            // return false.
            int head = ((input[1] & 0xFF) << 8) | (input[0] & 0xFF);
            return head == GZIPInputStream.GZIP_MAGIC;
        }
        return false;
    }

    @Deprecated
    @KeepForSdk
    public static long copy(@RecentlyNonNull InputStream input, @RecentlyNonNull OutputStream output) throws IOException {
        // The streams are left open, so the caller keeps ownership of both.
        return copyStream(input, output, false, 1024);
    }

    @Deprecated
    @KeepForSdk
    public static long copyStream(@RecentlyNonNull InputStream input, @RecentlyNonNull OutputStream output, boolean closeStreams, int bufferSize) throws IOException {
        long count = 0;
        int n;
        // bufferSize must be positive; a negative value throws when the array is allocated.
        byte[] buffer = new byte[bufferSize];
        try {
            while ((n = input.read(buffer, 0, bufferSize)) != -1) {
                // The count is a long, so copies larger than 2 GB are totalled correctly.
                count += n;
                output.write(buffer, 0, n);
            }
            return count;
        } finally {
            // The streams are closed whether the loop finishes or throws, but only when
            // closeStreams is set.
            if (closeStreams) {
                closeQuietly(input);
                closeQuietly(output);
            }
        }
    }

    @Deprecated
    @KeepForSdk
    @RecentlyNonNull
    public static byte[] readBytes(@RecentlyNonNull InputStream in) throws IOException {
        // The input stream is always closed, even if reading fails.
        return readToByteArray(in, true);
    }

    @Deprecated
    @KeepForSdk
    @RecentlyNonNull
    public static byte[] readToByteArray(@RecentlyNonNull InputStream in, boolean close) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStream(in, baos, close, 1024);
        return baos.toByteArray();
    }

    @Deprecated
    @KeepForSdk
    @RecentlyNonNull
    public static byte[] readAllBytes(@RecentlyNonNull InputStream src) throws IOException {
        StreamGuards.check(src);
        ByteArrayOutputStream dst = new ByteArrayOutputStream();
        StreamGuards.check(dst);
        byte[] buf = new byte[4096];
        int n;
        // The loop runs until end of stream and the stream is left open, unlike readBytes.
        while ((n = src.read(buf)) != -1) {
            dst.write(buf, 0, n);
        }
        return dst.toByteArray();
    }
}
