package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * Source of the image to compress; each open() gives a fresh stream from the start.
 */
public interface InputStreamProvider {
    /**
     * Called once per read, since each read closes its stream.
     */
    InputStream open() throws IOException;
}
