package top.zibin.luban;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what compression needs from an image's header: whether it is a JPEG and the rotation its
 * EXIF orientation asks for. Each call reads and closes the stream it is given.
 */
enum Checker {
    /**
     * A single-value enum gives one shared instance.
     */
    SINGLE;

    /** True when the stream starts with the JPEG marker FF D8 FF. */
    boolean isJPG(InputStream is) {
        if (is == null) {
            return false;
        }
        try {
            byte[] head = new byte[3];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until 3 bytes arrive or the
            // stream ends.
            while (read < 3) {
                int n = is.read(head, read, 3 - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // The bytes are masked with 0xFF because Java bytes are signed. A stream under 3 bytes
            // is never a JPEG.
            return read == 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is always closed, so each check needs a new stream from open().
            close(is);
        }
    }

    /** Degrees to rotate the decoded picture by so it stands upright (0, 90, 180 or 270). */
    int getOrientation(InputStream is) {
        if (is == null) {
            return 0;
        }
        try {
            // getRotationDegrees gives 0 when the orientation tag is missing.
            return new ExifInterface(is).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        } finally {
            close(is);
        }
    }

    private static void close(InputStream is) {
        try {
            // Close failures are ignored so that they do not change the result.
            is.close();
        } catch (IOException ignored) {
        }
    }
}
