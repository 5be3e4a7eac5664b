/*
 * Tests DecryptingInputStream without an encoder: keystreamOutput decrypts whole blocks, and each
 * test flips chosen input bytes to predict the output exactly. The last decrypted byte of the
 * stream names how many trailing bytes to drop. The tests set that byte to a chosen count and
 * check that byte reads, chunked reads, skip and available all deliver the same shortened
 * plaintext. They also check that block sizes are clamped and that a trailing partial block fails.
 */
package o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * No reference encoder is used: the cipher XORs a keystream that depends only on the keys and the
 * block position, so known outputs are built by flipping input bits.
 */
public class DecryptingInputStreamTest {
    /**
     * The keys, IV and mask are shared by every stream, so outputs of separate streams can be
     * compared byte for byte.
     */
    private static final int KH = 0x1234567, KL = 0x7654321, IVH = 0x5A5A5A5A, MASK = 0x0F0F0F0F;

    private static InputStream stream(byte[] input, int blockSize) {
        // The constructor takes the block size as a short.
        return new DecryptingInputStream(new ByteArrayInputStream(input), KH, KL, (short) blockSize, IVH, MASK);
    }

    private static byte[] input(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Because 37 is odd, i * 37 mod 256 never repeats within 256 bytes, so every position
            // gets a distinct byte: 11, 48, 85 and so on.
            bytes[i] = (byte) (i * 37 + 11);
        }
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until -1, which exercises only the single-byte read path.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    /** The full decryption of whole blocks: a spare block is appended so none of them is last. */
    private static byte[] keystreamOutput(byte[] input, int blockSize) throws IOException {
        byte[] out = new byte[input.length];
        // readFully stops after input.length bytes, so the appended block is never returned; it
        // only keeps the real last block from being treated as the final, padded one.
        new DataInputStream(stream(Arrays.copyOf(input, input.length + blockSize), blockSize)).readFully(out);
        return out;
    }

    @Test
    public void decryptsWholeBlocksLessTheNamedPadding() throws IOException {
        byte[] in = input(24);
        byte[] plain = keystreamOutput(in, 8);
        for (int wanted : new int[] {1, 5, 8}) {
            // Flip the last input byte so that the last decrypted byte becomes `wanted`.
            byte[] padded = in.clone();
            // XOR-ing plain[23] ^ wanted into the input changes output byte 23 by the same amount,
            // giving plain[23] ^ plain[23] ^ wanted = wanted.
            padded[23] ^= (byte) (plain[23] ^ wanted);
            byte[] expected = plain.clone();
            expected[23] = (byte) wanted;
            // For wanted 5 the 24 bytes shrink to 19; for wanted 8 the whole last block is
            // dropped.
            assertArrayEquals("padding " + wanted, Arrays.copyOf(expected, 24 - wanted), readAll(stream(padded, 8)));
        }
        // A difference D in an earlier block shows up as the same D in the output.
        byte[] changed = in.clone();
        changed[3] ^= 0x5C;
        byte[] xored = plain.clone();
        xored[3] ^= 0x5C;
        // keystreamOutput's spare block keeps this run free of padding, so only byte 3 differs.
        assertArrayEquals(xored, keystreamOutput(changed, 8));
    }

    @Test
    public void readSkipAndAvailableAgree() throws IOException {
        byte[] in = input(40);
        byte[] plain = keystreamOutput(in, 8);
        // Sets the final decrypted byte to 3, so 40 input bytes should yield 37.
        in[39] ^= (byte) (plain[39] ^ 3);
        byte[] expected = readAll(stream(in, 8));
        assertEquals(37, expected.length);

        InputStream chunks = stream(in, 8);
        byte[] buf = new byte[50];
        // Offset 1 and the uneven sizes 5 and 13 make reads straddle the 8-byte block boundaries.
        int n = chunks.read(buf, 1, 5);
        for (int r; (r = chunks.read(buf, 1 + n, 13)) != -1; ) {
            n += r;
        }
        assertArrayEquals(expected, Arrays.copyOfRange(buf, 1, 1 + n));

        InputStream skipping = stream(in, 8);
        assertEquals(11, skipping.skip(11));
        assertEquals(expected[11], (byte) skipping.read());
        // After skipping 11 bytes and reading one, 12 are consumed, so skip(100) can return only
        // the 25 left.
        assertEquals(37 - 12, skipping.skip(100));
        assertEquals(-1, skipping.read());

        // available() never promises more than the stream then delivers.
        InputStream byAvailable = stream(in, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each read must return exactly the count available() gave; the loop ends once available()
        // reports 0.
        for (int a; (a = byAvailable.available()) > 0; ) {
            byte[] part = new byte[a];
            assertEquals(a, byAvailable.read(part, 0, a));
            out.write(part);
        }
        assertArrayEquals(expected, out.toByteArray());
        assertEquals(-1, byAvailable.read());
    }

    @Test
    public void blockSizeIsClampedAndPartialBlocksFail() throws IOException {
        byte[] in = input(32);
        // Equal outputs show that a block size of 2 behaves as 4, and 20 behaves as 8.
        assertArrayEquals(keystreamOutput(in, 4), keystreamOutput(in, 2));
        assertArrayEquals(keystreamOutput(in, 8), keystreamOutput(in, 20));
        // 13 bytes in 4-byte blocks leave one stray byte, which makes the read fail.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> readAll(stream(input(13), 4)));
        assertEquals("unexpected block size", e.getMessage());
    }
}
