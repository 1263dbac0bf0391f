package unnamed;

import android.media.MediaCodec;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

@RequiresApi(18)
class MediaCodecBuffers {
    private final MediaCodec codec;
    private ByteBuffer[] inputBuffersCache;
    private ByteBuffer[] outputBuffersCache;

    MediaCodecBuffers(MediaCodec codec) {
        this.codec = codec;
        this.inputBuffersCache = null;
        this.outputBuffersCache = null;
    }

    void reset() {
        this.inputBuffersCache = null;
        this.outputBuffersCache = null;
    }

    /**
     * On API 21 and above the codec is asked on every call; below that its buffer array is
     * cached until reset. The index must come from the codec's own input dequeue.
     */
    ByteBuffer getInputBuffer(int nextInputBuffer) {
        if (Build.VERSION.SDK_INT >= 21) {
            return this.codec.getInputBuffer(nextInputBuffer);
        }
        if (this.inputBuffersCache == null) {
            this.inputBuffersCache = this.codec.getInputBuffers();
        }
        return this.inputBuffersCache[nextInputBuffer];
    }

    /**
     * Same rule as above, for indices from output dequeue.
     */
    ByteBuffer getOutputBuffer(int nextOutputBuffer) {
        if (Build.VERSION.SDK_INT >= 21) {
            return this.codec.getOutputBuffer(nextOutputBuffer);
        }
        if (this.outputBuffersCache == null) {
            this.outputBuffersCache = this.codec.getOutputBuffers();
        }
        return this.outputBuffersCache[nextOutputBuffer];
    }
}
