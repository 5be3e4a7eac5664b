/*
 * Builds a four-word 64-bit state from two 32-bit seeds and advances it once per block. generate()
 * packs high into the top 32 bits and low into the bottom, then derives each later word from the
 * previous one. advance() overwrites the word before pos with a product reduced modulo 0x7FFFFFFF
 * and stores that product's quotient in ivec.
 */
package o

object StreamCipher {

    fun generate(high: Int, low: Int): LongArray {
        val state = LongArray(4)
        val sh = high.toLong() and 0xFFFFFFFFL
        val sl = low.toLong() and 0xFFFFFFFFL
        state[0] = sl or (sh shl 32)

        for (i in 1..3) {
            state[i] = nextSeed(state[i - 1], i)
        }

        return state
    }

    private fun mix(value: Long, factor: Long, shift: Int, add: Int): Long {
        val shifted = value shr shift
        val mixed = value xor shifted
        return factor * mixed + add
    }

    private fun nextSeed(prevSeed: Long, index: Int) : Long {
        return mix(prevSeed, 0x6c078965L, 30, index)
    }

    fun advance(state: LongArray, ivec: LongArray, pos: Int) {
        val next = (state[pos % 4] * 2147483085L + ivec[(pos + 2) % 4]) % 0x7FFFFFFFL
        ivec[(pos + 3) % 4] = (state[(pos + 3) % 4] * 2147483085L + ivec[(pos + 2) % 4]) / 0x7FFFFFFFL
        state[(pos + 3) % 4] = next
    }
}
