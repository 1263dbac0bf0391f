package unnamed;

import android.media.MediaCodec;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

@RequiresApi(18)
class MediaCodecBuffers {
    private final MediaCodec codec;
    private ByteBuffer[] inputBuffersCache;
    private final ByteBuffer[] outputBuffersCache;

    MediaCodecBuffers(MediaCodec codec) {
        this.codec = codec;
        this.inputBuffersCache = null;
        this.outputBuffersCache = null;
    }

    void reset() {
    }

    /**
     * The codec is asked on every call. The index must come from the codec's own input dequeue.
     */
    ByteBuffer getInputBuffer(int nextInputBuffer) {
        return this.codec.getInputBuffer(nextInputBuffer);
    }

    /**
     * Same rule as above, for indices from output dequeue.
     */
    ByteBuffer getOutputBuffer(int nextOutputBuffer) {
        return this.codec.getOutputBuffer(nextOutputBuffer);
    }
}
