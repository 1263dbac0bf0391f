package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/**
 * 只针对int，long，double
 */
final class PrimitiveSpinedBuffers {

    /**
     * The smallest power of two of a chunk size.
     */
    static final int MIN_POWER = 4;

    /**
     * The smallest chunk size, 2 ^ MIN_POWER.
     */
    static final int LARGE_SLOT_COUNT = 16;

    /**
     * The initial spine size.
     */
    static final int INITIAL_SLOT_COUNT = 8;

    /**
     * The maximum power of two of a chunk size, after which the
     * size grows linearly.
     * the max chunk is then 2 ^ 30
     */
    private static final int MAX_POWER = 30;

    /**
     * Holds only nested types and constants.
     */
    private PrimitiveSpinedBuffers() {
    } // do not instantiate

    /**
     * A buffered sequence of long values with the ability to spine to additional buffers
     * when a target capacity is exceeded. The elements are added in chunks a.k.a slots.
     * Each chunk length is a power of two: the first two chunks have the initial length,
     * each later chunk doubles the one before it, up to 2^30.
     */
    static class LongSpinedBuffer
            extends PrimitiveSpinedBuffers.BaseSpinedBuffer<Long, long[], LongConsumerLike> implements LongConsumerLike {

        LongSpinedBuffer() {
            super();
        }

        LongSpinedBuffer(int initialCapacity) {
            super(initialCapacity);
        }

        @Override
        public long[] newChunk(int capacity) {
            return new long[capacity];
        }

        @Override
        protected int chunkLength(long[] chunk) {
            return chunk.length;
        }

        @Override
        protected long[][] newSpine(int size) {
            return new long[size][];
        }

        /**
         * Get the long value at the given index
         *
         * @param index The index, must be {@code 0 <= index < count()}
         * @return the value at that index
         */
        public long getAt(long index) {
            int localChunkIndex = findChunkIndex(index);
            // While no spine exists, every index lives in currentChunk, so the raw index is the
            // slot.
            if (chunkIndex == 0 && localChunkIndex == 0) {
                return ((long[]) currentChunk)[(int) index];
            } else {
                // The chunk's offset turns the global index into a position within that chunk.
                return ((long[][]) spine)[localChunkIndex][(int) (index - spineOffsets[localChunkIndex])];
            }
        }

        @Override
        public void accept(long i) {
            // Must run before the write so a full chunk is replaced first.
            advanceChunk();
            ((long[]) currentChunk)[currentFill++] = i;
        }

        @Override
        public PrimitiveValueIterator.OfLong iterator() {

            return new PrimitiveValueIterator.OfLong() {
                long index = 0L;

                @Override
                public long nextLong() {
                    return getAt(index++);
                }

                @Override
                public boolean hasNext() {
                    return index < count();
                }
            };
        }

    }

    /**
     * A {@code Double} buffered sequence of double values with the ability
     * to spine to additional buffers when a target capacity is exceeded in a stable
     * pattern. The elements are added in chunks. Each chunk capacity is a power of two.
     */
    static class DoubleSpinedBuffer
            extends PrimitiveSpinedBuffers.BaseSpinedBuffer<Double, double[], DoubleConsumerLike> implements DoubleConsumerLike {

        @Override
        public double[] newChunk(int capacity) {
            return new double[capacity];
        }

        public double getAt(long index) {
            int localChunkIndex = findChunkIndex(index);
            if (chunkIndex == 0 && localChunkIndex == 0) {
                return ((double[]) currentChunk)[(int) index];
            } else {
                return ((double[][]) spine)[localChunkIndex][(int) (index - spineOffsets[localChunkIndex])];
            }
        }

        /**
         * Create an empty buffer with the given initial capacity.
         */
        DoubleSpinedBuffer(int initialCapacity) {
            super(initialCapacity);
        }

        /**
         * Create an empty buffer with an initial capacity of 16.
         */
        DoubleSpinedBuffer() {
            super();
        }

        @Override
        public void accept(double i) {
            advanceChunk();
            ((double[]) currentChunk)[currentFill++] = i;
        }

        @Override
        public PrimitiveValueIterator.OfDouble iterator() {
            return new PrimitiveValueIterator.OfDouble() {
                long index = 0;

                @Override
                public double nextDouble() {
                    return getAt(index++);
                }

                @Override
                public boolean hasNext() {
                    return index < count();
                }
            };
        }

        @Override
        protected double[][] newSpine(int size) {
            return new double[size][];
        }

        @Override
        protected int chunkLength(double[] chunk) {
            return chunk.length;
        }

    }

    /**
     * A buffered sequence of int values with the ability to spine to additional buffers
     * when a target capacity is exceeded in a stable pattern.
     * The elements are added in chunks in stable pattern, Each chunk capacity is a power of two.
     * 单个chunk最大为2 ^30
     */
    static class IntSpinedBuffer extends PrimitiveSpinedBuffers.BaseSpinedBuffer<Integer, int[], IntConsumerLike> implements IntConsumerLike {

        /**
         * Create an empty buffer with an initial capacity of 16.
         */
        IntSpinedBuffer() {
            super();
        }

        public int getAt(long index) {
            int localChunkIndex = findChunkIndex(index);
            if (chunkIndex == 0 && localChunkIndex == 0) {
                return ((int[]) currentChunk)[(int) index];
            } else {
                return ((int[][]) spine)[localChunkIndex][(int) (index - spineOffsets[localChunkIndex])];
            }
        }

        /**
         * Create an empty buffer with the given initial capacity.
         */
        IntSpinedBuffer(int initialCapacity) {
            super(initialCapacity);
        }

        @Override
        public int[] newChunk(int capacity) {
            return new int[capacity];
        }

        @Override
        public void accept(int i) {
            advanceChunk();
            ((int[]) currentChunk)[currentFill++] = i;
        }

        @Override
        public PrimitiveValueIterator.OfInt iterator() {
            return new PrimitiveValueIterator.OfInt() {
                long index = 0L;

                @Override
                public int nextInt() {
                    return getAt(index++);
                }

                @Override
                public boolean hasNext() {
                    return index < count();
                }
            };
        }

        @Override
        protected int[][] newSpine(int size) {
            return new int[size][];
        }

        @Override
        protected int chunkLength(int[] chunk) {
            return chunk.length;
        }
    }


    /**
     * Base class for a variable-size buffer which can spine onto chunk buffers,
     * in a stable pattern.
     * 初始化时只有一个2^initialChunkPower的chunk；第一个chunk写满后才分配长度为8的spine，不够时翻倍。
     * chunk 0和1的长度都是2^initialChunkPower，之后每个chunk翻倍，最大为2^30。
     *
     * @param <E> type of elements
     * @param <T_ARR> array type used to back buffers
     * @param <T_CONS> consumer type for buffers
     */
    abstract static class BaseSpinedBuffer<E, T_ARR, T_CONS> implements Iterable<E> {
        /**
         * 填充当前的chunk
         */
        int currentFill;
        /**
         * spineOffsets[i] is the global index of the first element of chunk i; it is null until
         * the spine exists.
         */
        long[] spineOffsets;
        /**
         * Index of the *current* chunk in the spine, if {@code spine == null} then it is {@code 0}.
         */
        int chunkIndex;
        /**
         * Array of all chunks, including the current one; {@code null} until the first chunk is full.
         */
        T_ARR[] spine;

        /**
         * Chunk 0 and chunk 1 both have 2^initialChunkPower slots.
         */
        final int initialChunkPower;

        /**Chunk that we're currently writing into; may or may not be aliased with the first element of {@code spine}.
         */
        T_ARR currentChunk;

        private void ensureSpineAllocated() {
            if (spine == null) {
                // The first chunk becomes spine[0] with offset 0, so existing data stays in place.
                spine = newSpine(INITIAL_SLOT_COUNT);
                spineOffsets = new long[INITIAL_SLOT_COUNT];
                spine[0] = currentChunk;
            }
        }

        /**
         * Return the contents as a new array.
         */
        public T_ARR asArray() {
            long size = count();
            // Counts beyond the int array limit are rejected before the narrowing cast.
            Checks.checkArraySize(size);
            T_ARR result = newChunk((int) size);
            copyInto(result, 0);
            return result;
        }

        final void ensureCapacity(long targetSize) {
            long capacity = capacity();
            if (targetSize > capacity) {
                ensureSpineAllocated();
                int i = chunkIndex;
                // Pre-allocates chunks past the current one until the total capacity covers
                // targetSize.
                while (targetSize > capacity) {
                    i++;
                    //确保spine的数组能容纳新的chunk
                    if (i >= spine.length) {
                        // Offsets grow together with the spine so that the indices stay aligned.
                        int newSpineLength = spine.length * 2;
                        spine = Arrays.copyOf(spine, newSpineLength);
                        spineOffsets = Arrays.copyOf(spineOffsets, newSpineLength);
                    }
                    int preAllocChunkSize = chunkSizeFor(i);
                    spine[i] = newChunk(preAllocChunkSize);
                    // Each new chunk starts right after the previous chunk's full length.
                    spineOffsets[i] = spineOffsets[i - 1] + chunkLength(spine[i - 1]);
                    capacity += preAllocChunkSize;
                }
            }
        }

        int chunkSizeFor(int n) {
            if (n == 0 || n == 1) {
                return 1 << initialChunkPower;
            } else {
                // With power 4: n=2 gives 32, n=3 gives 64; the exponent is capped at 30.
                return 1 << Math.min((initialChunkPower + n - 1), MAX_POWER);
            }
        }

        /**
         * Create a new array-of-arrays of the given size
         *
         * @param size the spine size
         * @return the array-of-array
         */
        protected abstract T_ARR[] newSpine(int size);

        /**
         * Returns the index of the chunk holding the element at the given position.
         */
        int findChunkIndex(long position) {
            //还在current chunk内
            if (chunkIndex == 0) {
                // Without a spine, only the filled part of currentChunk is valid.
                if (position < currentFill) {
                    return 0;
                } else {
                    throw new IndexOutOfBoundsException(Long.toString(position));
                }
            }

            if (position < count()) {
                //定位到具体chunk
                for (int i = 0; i <= chunkIndex; i++) {
                    if (position < (spineOffsets[i] + chunkLength(spine[i]))) {
                        return i;
                    }
                }
            }
            throw new IndexOutOfBoundsException(Long.toString(position));
        }

        /**
         * 从多维数组中copy到dest中
         */
        void copyInto(T_ARR dst, int start) {
            long offset = start;
            long endOffset = offset + count();
            // endOffset < offset catches long overflow.
            if (endOffset > chunkLength(dst) || endOffset < offset) {
                throw new IndexOutOfBoundsException("does not fit");
            }

            if (chunkIndex == 0)
                System.arraycopy(currentChunk, 0, dst, start, currentFill);
            else {
                // Every chunk before the current one is full, so it is copied whole.
                for (int i = 0; i < chunkIndex; i++) {
                    System.arraycopy(spine[i], 0, dst, start, chunkLength(spine[i]));
                    start += chunkLength(spine[i]);
                }
                if (currentFill > 0) {
                    System.arraycopy(currentChunk, 0, dst, start, currentFill);
                }
            }
        }

        /**
         * Base class constructor, takes an initial capacity at which storage starts.
         *
         * @param initialCapacity the initial capacity of the buffer
         */
        BaseSpinedBuffer(int initialCapacity) {
            if (initialCapacity < 0) {
                throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
            }
            // Rounds up to a power: 100 gives 7 (128); 0 gives 0, which is raised to the minimum
            // of 4.
            int power = (initialCapacity == 0) ? 0 : 32 - Integer.numberOfLeadingZeros(initialCapacity - 1);
            this.initialChunkPower = Math.max(MIN_POWER, power);
            currentChunk = newChunk(1 << this.initialChunkPower);
        }

        /**
         * Base class constructor, uses the default initial capacity at which storage starts.
         */
        BaseSpinedBuffer() {
            this.initialChunkPower = MIN_POWER;
            currentChunk = newChunk(1 << this.initialChunkPower);
        }

        /**
         * 分配一个chunk，长度为capacity
         * Create a new array for use as an element chunk
         * @param capacity the size of the chunk
         * @return the new array
         */
        protected abstract T_ARR newChunk(int capacity);

        /**
         * Get the length of an array used as an element chunk
         * @param chunk the array
         * @return the length of that array
         */
        protected abstract int chunkLength(T_ARR chunk);

        /**
         * How many elements currently in the buffer?
         *
         * @return the number of elements
         */
        public long count() {
            return (chunkIndex == 0)
                    ? currentFill
                    : spineOffsets[chunkIndex] + currentFill;
        }

        /**
         * How large is the buffer? Will be greater than or equal to the number of elements.
         *
         * @return the capacity
         */
        long capacity() {
            return (chunkIndex == 0)
                    ? chunkLength(currentChunk)
                    : spineOffsets[chunkIndex] + chunkLength(spine[chunkIndex]);
        }

        void growByOne() {
            // Adds exactly one chunk after the last allocated one.
            ensureCapacity(capacity() + 1);
        }

        void advanceChunk() {
            //currentFill即是下一个元素在当前chunk中的位置
            if (currentFill == chunkLength(currentChunk)) {//已满
                ensureSpineAllocated();
                // Reuses a chunk already pre-allocated by ensureCapacity when there is one.
                if (chunkIndex+1 >= spine.length || spine[chunkIndex+1] == null) {
                    //即将超出空间，或者当前chunkIndex的下一个可用数组未分配
                    growByOne();
                }
                currentFill = 0;
                currentChunk = spine[++chunkIndex];
            }
        }

        /**
         *清空所有chunks的entries
         * Remove all data from this buffer.
         */
        public void clear() {
            if (spine != null) {
                // Keeps the first chunk for reuse and drops the rest; the capacity falls back to
                // one chunk.
                currentChunk = spine[0];
                spine = null;
                spineOffsets = null;
            }
            currentFill = 0;
            chunkIndex = 0;
        }

        public boolean isEmpty() {
            // With a spine, chunkIndex is above 0 whenever elements live past chunk 0.
            return chunkIndex == 0 && currentFill == 0;
        }

        @Override
        public abstract Iterator<E> iterator();
    }

}
