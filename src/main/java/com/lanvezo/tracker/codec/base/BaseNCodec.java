/*
 * Shared base for block-based binary-to-text codecs. Subclasses implement encode, decode and
 * isInAlphabet and write into a Context2, which holds the output buffer, the write and read
 * positions, leftover bits and the end-of-input flag. ensureBufferSize grows the buffer before
 * writes, and readResults drains it. decode(byte[]) makes a full pass: one call with the data, one
 * end-of-input call, then a drain into an exactly sized array. getEncodeLength predicts the output
 * size from the block sizes and line chunking.
 */
package com.lanvezo.tracker.codec.base;

import java.util.Arrays;

public abstract class BaseNCodec {

    /**
     * containsAlphabetOrPad accepts this padding byte as encoded content.
     */
    public final byte PAD = '=';

    /**
     * With encodedBlockSize, this gives the block ratio used by getEncodeLength, e.g. 3 and 4 for
     * a codec that maps three bytes to four characters.
     */
    public final int unencodedBlockSize;

    public final int encodedBlockSize;

    public final int lineLength;

    public final int lineSeparatorLength;

    public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                      final int lineLength, final int lineSeparatorLength) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Chunking needs both a positive line length and a positive separator length; otherwise
        // lineLength becomes 0 and no lines are counted.
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        // Rounds down to whole encoded blocks, e.g. 75 with blocks of 4 becomes 72.
        this.lineLength = useChunking ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    /**
     * 获取可读取的字节数
     */
    public int available(final Context2 context) {
        // Bytes written but not yet read. This is 0 once readResults has drained the buffer and
        // dropped it.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * 获取当前缓冲区，不够时自动扩大缓冲区
     */
    public byte[] ensureBufferSize(final int size, final Context2 context) {
        // Grows the buffer when the space after pos is smaller than size. One resize at most
        // doubles the length, e.g. 8192 to 16384.
        if (context.buffer == null || context.buffer.length < context.pos + size) {
            return resizeBuffer(context);
        }
        return context.buffer;
    }

    /**
     * Copies up to bAvail pending bytes into b at bPos and returns the count. With nothing
     * buffered, it returns -1 after end of input and 0 before.
     */
    public int readResults(final byte[] b, final int bPos, final int bAvail, final Context2 context) {
        if (context.buffer != null) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // After the drain, the next ensureBufferSize allocates a fresh buffer with both
            // positions reset to 0.
            if (context.readPos >= context.pos) {
                //重置缓存
                context.buffer = null;
            }
            return len;
        }
        return context.eof ? -1 : 0;
    }


    public static class Context2 {

        /**
         * 剩余未处理的位
         **/
        public int ibitWorkArea;

        /**
         * 剩余未处理的位
         **/
        public long lbitWorkArea;

        /**
         * 编码的结果
         **/
        public byte[] buffer;

        /**
         * 位置指针 , buffer 中放了多个字节
         **/
        public int pos;

        /**
         * 读取结果时的读取数组位置
         **/
        public int readPos;

        public int modulus;

        /**
         * 是否结束
         **/
        public boolean eof;

        /**
         * 当前行的位置
         **/
        public int currentLinePos;

        public Context2() {
        }

        /**
         * Returns a String useful for debugging (especially within a debugger.)
         *
         * @return a String useful for debugging.
         */
        @SuppressWarnings("boxing") // OK to ignore boxing here
        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                            + "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(), Arrays.toString(buffer),
                    currentLinePos, eof, ibitWorkArea, lbitWorkArea, modulus, pos, readPos);
        }
    }

    public abstract void encode(byte[] data, int offset, int length, Context2 context);

    public abstract void decode(byte[] data, int offset, int length, Context2 context);

    public abstract boolean isInAlphabet(byte value);

    /**
     * The first allocation uses getDefaultBufferSize and zeroes both positions. Later calls double
     * the array and copy every byte, so pos and readPos stay valid.
     */
    private byte[] resizeBuffer(final Context2 context) {
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            final byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Subclasses can override this to change the initial buffer size.
     */
    public int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    protected static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * 是否包含 字母和 "="
     */
    public boolean containsAlphabetOrPad(final byte[] data) {
        // An empty array also returns false, because the loop never runs.
        if (data == null) {
            return false;
        }
        for (final byte datum : data) {
            //是否包括 "="
            if (PAD == datum || isInAlphabet(datum)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取预期的加密后的数据量长度
     */
    public long getEncodeLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        long len = (pArray.length + unencodedBlockSize - 1) / unencodedBlockSize
                * encodedBlockSize;
        // Example: 10 bytes with blocks 3→4 give (10+2)/3*4 = 16. With lineLength 76 and separator
        // length 2, one started line adds 2, for 18. A separator is counted after every started
        // line, including the last.
        if (lineLength > 0) { // We're using chunking
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    /**
     * 解码
     */
    public byte[] decode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            // Null or empty input is returned as it is, without a decode pass.
            return pArray;
        }
        final Context2 context = new Context2();
        decode(pArray, 0, pArray.length, context);
        decode(pArray, 0, -1, context); // Notify decoder of EOF.
        // Sized to exactly the pending bytes; if the decoder wrote nothing, both positions are 0
        // and the result is empty.
        final byte[] result = new byte[context.pos - context.readPos];
        readResults(result, 0, result.length, context);
        return result;
    }
}
