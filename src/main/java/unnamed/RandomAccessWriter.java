package unnamed;

import java.io.IOException;

/**
 * 用于写入数据到对应的文件。
 */
public interface RandomAccessWriter {

    /**
     * 移动到指定的写入位置。
     */
    void seek(long offset) throws IOException, IllegalAccessException;

    /**
     * 设置可写入的文件长度
     */
    void setLength(long maxSize) throws IOException, IllegalAccessException;

    /**
     * 写入数据
     */
    void write(byte[] payload, int off, int len) throws IOException;

    /**
     * 刷新缓冲并同步到存储
     */
    void flushAndSync() throws IOException;

    /**
     * 关闭输出流
     */
    void close() throws IOException;

}
