/*
 * Decrypts a stream made of fixed-size blocks by XORing each block with bytes from a StreamCipher
 * key word, and removes the padding from the last block. Every read path calls fill(). When pos
 * has reached size, fill() loads the next block, decrypts it with applyKey() and reads one byte
 * ahead to learn whether that block was the last. prn and ivec are advanced once per block, and
 * seq cycles 0..3 to pick the key word.
 */
package o

import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

open class DecryptingInputStream(input: InputStream, kh: Int, kl: Int, blockSize: Short, ivh: Int, mask: Int) :
    FilterInputStream(BufferedInputStream(input, 4096)) {

    private val maxBufferSize: Int = 8
    private val minBufferSize: Int = 4
    /**
     * Kept within 4..8 because one 64-bit key word supplies at most 8 bytes; a blockSize of 2
     * gives 4, and 16 gives 8.
     */
    private val size = Math.min(Math.max(blockSize.toInt(), minBufferSize), maxBufferSize)
    private val buf = ByteArray(size)
    private var prn = StreamCipher.generate(kh xor mask, size xor mask)
    private var ivec = StreamCipher.generate(kl xor mask, ivh xor mask)
    private var seq: Short = 0
    /**
     * pos and len start at size so that the first fill() loads a block.
     */
    private var pos = size
    private var len = size
    /**
     * Int.MAX_VALUE means no lookahead byte has been read yet; otherwise this is the next block's
     * first byte, or -1 at end of input.
     */
    private var abyte: Int = Int.MAX_VALUE

    override fun markSupported(): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun read(): Int {
        fill()
        if (pos >= len) {
            return -1
        }
        return buf[pos++].toInt() and 255
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        var cnt = 0
        val end = off + len;

        for (i in off until end) {
            fill()
            if (pos >= this.len) {
                // Returns -1 only if no byte was copied; otherwise returns the partial count.
                return if (cnt == 0) -1 else cnt
            }
            b[i] = buf[pos++];
            cnt++
        }

        return len
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        var cnt: Long = 0
        while (cnt < n && read() != -1) {
            cnt++
        }
        return cnt
    }

    @Throws(IOException::class)
    override fun available(): Int {
        return fill() - pos
    }

    private fun applyKey() {
        val offset = seq.toInt()

        StreamCipher.advance(prn, ivec, offset);

        for (i in 0 until size) {
            // Byte i is XORed with bits 8i..8i+7 of the key word, lowest byte first.
            buf[i] = (buf[i].toInt() xor ((prn[offset] shr (i shl 3)) and 0xFF).toInt()).toByte()
        }

        seq = ((offset + 1) % 4).toShort();
    }

    private fun fill(): Int {
        if (abyte == Int.MAX_VALUE) {
            abyte = `in`.read()
        }

        if (pos == size) {
            // The lookahead byte becomes the block's first byte, so the loop reads only size - 1
            // more bytes.
            if (abyte.let { buf[0] = it.toByte(); it } < 0) {
                throw IllegalStateException("unexpected block size")
            }

            var off = 1

            while (true) {
                val cnt = `in`.read(buf, off, size - off)
                if (cnt <= 0) {
                    break
                }
                off += cnt
                if (off >= size) {
                    break
                }
            }

            if (off < size) {
                throw IllegalStateException("unexpected block size")
            }

            applyKey()

            abyte = `in`.read()
            pos = 0

            // On the last block the final byte holds the padding length
            len = if (abyte < 0) {
                // With size 8 and a last byte of 3, len becomes 5, so the three pad bytes are
                // never returned.
                size - (buf[size - 1].toInt() and 255)
            } else {
                size
            }
        }

        return len
    }

}
