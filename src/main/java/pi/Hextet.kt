package pi

/**
 * One 16-bit group of an IPv6 address.
 */
@JvmInline
value class Hextet(val value: UShort)
