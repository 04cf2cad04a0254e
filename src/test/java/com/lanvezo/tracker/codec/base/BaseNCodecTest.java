package com.lanvezo.tracker.codec.base;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** BaseNCodec.decode(byte[]) turns a codec's encoded bytes back into the data, here with a base-16 codec. */
public class BaseNCodecTest {

    private static final byte[] DIGITS = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    /** Two hex digits for each byte, no line breaks. */
    static class Base16 extends BaseNCodec {

        Base16() {
            super(1, 2, 0, 0);
        }

        @Override
        public void encode(byte[] data, int offset, int length, Context2 context) {
            if (length < 0) {
                context.eof = true;
                return;
            }
            byte[] buffer = ensureBufferSize(length * 2, context);
            for (int i = offset; i < offset + length; i++) {
                buffer[context.pos++] = DIGITS[(data[i] >> 4) & 0xf];
                buffer[context.pos++] = DIGITS[data[i] & 0xf];
            }
        }

        public void decode(byte[] data, int offset, int length, Context2 context) {
            if (length < 0) {
                context.eof = true;
                return;
            }
            byte[] buffer = ensureBufferSize(length / 2, context);
            for (int i = offset; i + 1 < offset + length; i += 2) {
                buffer[context.pos++] = (byte) (Character.digit(data[i], 16) << 4 | Character.digit(data[i + 1], 16));
            }
        }

        @Override
        public boolean isInAlphabet(byte value) {
            return Character.digit(value, 16) >= 0;
        }
    }

    @Test
    public void decodeGivesBackTheEncodedData() {
        Base16 codec = new Base16();
        assertArrayEquals("play=1&song=42".getBytes(StandardCharsets.UTF_8),
                codec.decode("706c61793d3126736f6e673d3432".getBytes(StandardCharsets.US_ASCII)));
    }
}
