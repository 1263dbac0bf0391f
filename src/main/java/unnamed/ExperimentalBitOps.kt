package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin

/**
 * Rotates left every bit in the binary representation of this [Byte] value
 * by the [bitCount] number of bits.
 *
 * For negative [bitCount] values rotates right by `abs(bitCount)`.
 *
 * Rotation by any multiple of [Byte.SIZE_BITS] returns the same [Byte] value.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Byte.rotateLeft(bitCount: Int): Byte {
    // Masking with 7 reduces bitCount modulo 8, negatives included: -1 becomes 7, so rotating left
    // by 7 equals rotating right by 1.
    val shift = bitCount and Byte.SIZE_BITS - 1
    // The 0xFF mask keeps sign-extension bits out of the right shift; bits shifted past bit 7 are
    // cut by toByte. Example: 0x81 left by 1 gives 0x01 or 0x02, so 0x03. With shift 0 the ushr by
    // 8 yields zero.
    return ((this.toInt() and 0xFF ushr Byte.SIZE_BITS - shift) or (this.toInt() shl shift)).toByte()
}

/**
 * Rotates left every bit in the binary representation of this [Short] value
 * by the [bitCount] number of bits.
 *
 * For negative [bitCount] values rotates right by `abs(bitCount)`.
 *
 * Rotation by any multiple of [Short.SIZE_BITS] returns the same [Short] value.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Short.rotateLeft(bitCount: Int): Short {
    // Masking with 15 reduces bitCount modulo 16; -3 becomes 13.
    val shift = bitCount and Short.SIZE_BITS - 1
    // The 0xFFFF mask stops sign bits from entering the unsigned shift; toShort drops bits above
    // 15. Example: 0x8001 left by 4 gives 0x0018.
    return ((this.toInt() and 0xFFFF ushr Short.SIZE_BITS - shift) or (this.toInt() shl shift)).toShort()
}

/**
 * Rotates right every bit in the binary representation of this [Byte] value
 * by the [bitCount] number of bits.
 *
 * For negative [bitCount] values rotates left by `abs(bitCount)`.
 *
 * Rotation by any multiple of [Byte.SIZE_BITS] returns the same [Byte] value.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Byte.rotateRight(bitCount: Int): Byte {
    // Same modulo-8 reduction as rotateLeft; negative counts turn into the matching left rotation.
    val shift = bitCount and Byte.SIZE_BITS - 1
    // When shift is 0 the left shift by 8 moves every bit out of the byte, leaving the value
    // unchanged. Example: 0x03 right by 1 gives 0x01 or 0x80, so 0x81.
    return ((this.toInt() and 0xFF ushr shift) or (this.toInt() shl Byte.SIZE_BITS - shift)).toByte()
}

/**
 * Rotates right every bit in the binary representation of this [Short] value
 * by the [bitCount] number of bits.
 *
 * For negative [bitCount] values, rotates left by `abs(bitCount)`.
 *
 * Rotation by any multiple of [Short.SIZE_BITS] returns the same [Short] value.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun Short.rotateRight(bitCount: Int): Short {
    // Same modulo-16 reduction as the Short rotateLeft.
    val shift = bitCount and Short.SIZE_BITS - 1
    // Low bits are shifted up by 16 - shift to wrap into the top. Example: 0x0018 right by 4 gives
    // 0x8001.
    return ((this.toInt() and 0xFFFF ushr shift) or (this.toInt() shl Short.SIZE_BITS - shift)).toShort()
}


/**
 * Returns a [Byte] value that has at most one '1' bit, in the same position
 * as the highest one-bit in the binary representation of this [Byte] value, or zero
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.takeHighestOneBit(): Byte = Integer.highestOneBit(this.toInt() and 0xFF).toByte()

/**
 * Returns a [Short] value that has at most one '1' bit, in the same position
 * as the highest one-bit in the binary representation of this [Short] value, or zero
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.takeHighestOneBit(): Short = Integer.highestOneBit(this.toInt() and 0xFFFF).toShort()

/**
 * Returns a [Byte] value that has at most one '1' bit, in the same position
 * as the lowest one-bit in the binary representation of this [Byte] value, or zero
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.takeLowestOneBit(): Byte = Integer.lowestOneBit(this.toInt()).toByte()

/**
 * Returns a [Short] value that has at most one '1' bit, in the same position
 * as the lowest one-bit in the binary representation of this [Short] value, or zero
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.takeLowestOneBit(): Short = Integer.lowestOneBit(this.toInt()).toShort()

/**
 * Returns the number of zero bits preceding the highest one bit in the binary representation of this [Byte] value, or `8`
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt() and 0xFF) - 24

/**
 * Returns the number of zero bits preceding the highest one bit in the binary representation of this [Short] value, or `16`
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(this.toInt() and 0xFFFF) - 16

/**
 * Returns the number of one bits in the binary representation of this [Byte] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countOneBits(): Int = Integer.bitCount(this.toInt() and 0xFF)

/**
 * Returns the number of one bits in the binary representation of this [Short] value.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countOneBits(): Int = Integer.bitCount(this.toInt() and 0xFFFF)

/**
 * Returns the number of zero bits following the lowest one bit in the binary representation of this [Byte] value, or `8`
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Byte.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt() or 0x100)

/**
 * Returns the number of zero bits following the lowest one bit in the binary representation of this [Short] value, or `16`
 * if this value does not have any one bits.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
public inline fun Short.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(this.toInt() or 0x10000)
