/*
 * Parses and checks textual IPv4 and IPv6 addresses, producing smithy IpV4Addr and IpV6Addr values
 * or null when the text is not accepted. parseIpv6 strips an optional %scope, expands "::" into
 * zero groups and checks each group as one to four hex digits. It accepts either eight hextets or
 * the IPv4-mapped form with an embedded dotted quad. The is* predicates just test whether parsing
 * succeeds. Label and scope checks are separate helpers.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package net.elrara

import aws.smithy.kotlin.runtime.net.IpV4Addr
import aws.smithy.kotlin.runtime.net.IpV6Addr
import pi.Hextet

// Splits an IPv6 address into its groups, expanding "::" into the missing zero groups.
private fun splitIpv6Groups(s: String): List<String>? {
    val doubleColons = s.split("::")
    // More than one "::" makes the address ambiguous.
    if (doubleColons.size > 2) return null
    if (doubleColons.size == 1) return s.split(":")
    val left = if (doubleColons[0] == "") emptyList() else doubleColons[0].split(':')
    val right = if (doubleColons[1] == "") emptyList() else doubleColons[1].split(':')
    // "::" must stand for at least one group, so eight explicit groups around it are rejected.
    if (left.size + right.size == 8) return null
    val lastRight = right.lastOrNull()
    // An embedded IPv4 address takes the place of the last two groups
    val totalGroups = if (lastRight != null && lastRight.contains('.')) 7 else 8
    val zeros = totalGroups - left.size - right.size
    val parts = mutableListOf<String>()
    parts.addAll(left)
    for (i in 0 until zeros) {
        parts.add("0")
    }
    parts.addAll(right)
    return parts
}

private fun isHexDigit(c: Char): Boolean =
    ('0' <= c && c < ':') || ('a' <= c && c < 'g') || ('A' <= c && c < 'G')

fun String.isIpv4Address(): Boolean = parseIpv4() != null

fun String.isIpv6Address(): Boolean = parseIpv6() != null

private fun isValidHextet(s: String): Boolean {
    if (s.length !in 1..4) return false
    for (c in s) {
        if (!isHexDigit(c)) return false
    }
    return true
}

fun String.isValidScope(): Boolean {
    if (isEmpty()) return false
    if (contains('%')) return false
    return true
}

fun String.isValidLabel(): Boolean {
    // A label is 1 to 63 characters and starts with a letter or digit. Hyphens are allowed only
    // after the first character.
    if (length !in 1..63) return false
    if (!this[0].isLetterOrDigit()) return false
    for (c in drop(1)) {
        if (!c.isLetterOrDigit() && c != '-') return false
    }
    return true
}

fun String.parseIpv4(): IpV4Addr? {
    val parts = split('.')
    if (parts.size != 4) return null
    for (part in parts) {
        // Non-numeric text maps to -1, so it fails the range check the same way as 256 does.
        val n = part.toIntOrNull() ?: -1
        if (n !in 0..255) return null
    }
    // Values above 127 wrap when narrowed to a signed byte: "255" becomes -1, with the same bits.
    val bytes = parts.map { it.toUByte().toByte() }.toByteArray()
    return IpV4Addr(bytes)
}

fun String.parseIpv6(): IpV6Addr? {
    val pieces = split('%')
    if (pieces.size > 2) return null
    if (pieces.size == 2 && !pieces[1].isValidScope()) return null
    val scope = if (pieces.size == 2) pieces[1] else null
    val groups = splitIpv6Groups(pieces[0]) ?: return null
    // Fewer than seven groups cannot form an address, even with an embedded IPv4 tail.
    if (groups.size < 7) return null
    for (i in 0 until 6) {
        if (!isValidHextet(groups[i])) return null
    }
    if (groups.size == 7) {
        // Only IPv4-mapped addresses (::ffff:a.b.c.d) are accepted with an embedded IPv4 part
        val prefix = groups.subList(0, 6).map { Hextet(it.toUShort(16)) }
        if (prefix != listOf(Hextet(0u), Hextet(0u), Hextet(0u), Hextet(0u), Hextet(0u), Hextet(0xFFFFu))) {
            return null
        }
        val v4Part = groups[6].parseIpv4() ?: return null
        return v4Part.toMappedIpv6()
    }
    if (groups.size != 8) return null
    if (!isValidHextet(groups[6]) || !isValidHextet(groups[7])) return null
    // Every group has passed isValidHextet, so parsing in base 16 stays within 0..0xFFFF.
    val hextets = groups.map { Hextet(it.toUShort(16)) }
    return IpV6Addr(
        hextets[0].value, hextets[1].value, hextets[2].value, hextets[3].value,
        hextets[4].value, hextets[5].value, hextets[6].value, hextets[7].value, scope
    )
}
