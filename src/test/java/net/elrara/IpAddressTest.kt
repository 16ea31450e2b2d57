/*
 * Checks the String extensions for IPv4 and IPv6 addresses and host labels. The cases cover part
 * counts and ranges, the one allowed double colon, the zone id after %, an IPv4 tail only after
 * ::ffff:, and label characters and length.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package net.elrara

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IpAddressTest {

    @Test
    fun ipv4TakesFourPartsOfZeroTo255() {
        assertTrue("192.168.0.255".isIpv4Address())
        assertFalse("192.168.0.256".isIpv4Address())
        assertFalse("192.168.0".isIpv4Address())
        assertFalse("192.168.0.x".isIpv4Address())
    }

    @Test
    fun ipv6ExpandsOneDoubleColonAndKeepsItsScope() {
        assertTrue("1:2:3:4:5:6:7:8".isIpv6Address())
        assertEquals("eth0", "fe80::1%eth0".parseIpv6()!!.zoneId)
        // An empty zone after % is rejected.
        assertFalse("fe80::1%".isIpv6Address())
        assertFalse("1::2::3".isIpv6Address())
        // A double colon must stand for at least one group, so it cannot appear alongside eight
        // explicit groups.
        assertFalse("1:2:3:4::5:6:7:8".isIpv6Address())
        // A group may have at most four hex digits.
        assertFalse("12345::1".isIpv6Address())
    }

    @Test
    fun onlyMappedAddressesMayEndInIpv4() {
        assertTrue("::ffff:10.0.0.1".isIpv6Address())
        assertFalse("::1:10.0.0.1".isIpv6Address())
    }

    @Test
    fun aLabelStartsWithALetterOrDigitAndHasAtMost63Characters() {
        assertTrue("shop-01".isValidLabel())
        assertFalse("-shop".isValidLabel())
        assertFalse("sh_op".isValidLabel())
        // 64 characters is one over the 63-character limit.
        assertFalse("a".repeat(64).isValidLabel())
    }
}
