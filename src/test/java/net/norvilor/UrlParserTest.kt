/*
 * Checks UrlParser's splitting of a URL into a Url, its host validation and a substring helper
 * that can count from the end.
 */
package net.norvilor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UrlParserTest {

    @Test
    fun theAuthorityNamesThePortOnlyWhenItIsNotTheSchemesDefault() {
        val url = UrlParser.parse("https://example.com:443/shop/list")!!
        // Port 443 is dropped as the https default, while 8080 below is kept in the authority.
        assertEquals(Url("https", "example.com", "/shop/list", "/shop/list/", false), url)
        val ip = UrlParser.parse("http://10.0.0.1:8080/")!!
        assertEquals("10.0.0.1:8080", ip.authority)
        assertTrue(ip.isIp)
        // Input with neither a scheme nor a host gives null.
        assertNull(UrlParser.parse("://"))
    }

    @Test
    fun hostsWithDotsNeedEveryLabelValid() {
        assertTrue(UrlParser.isValidHost("s3.ap-northeast-1", true))
        assertFalse(UrlParser.isValidHost("s3..ap", true))
        // With false as the second argument, a dotted host is refused.
        assertFalse(UrlParser.isValidHost("s3.ap", false))
    }

    @Test
    fun substringCountsFromTheEndWhenReversed() {
        assertEquals("bc", UrlParser.substring("abcdef", 1, 3, false))
        // Reversed, positions 1 to 3 are counted back from the end, which gives de.
        assertEquals("de", UrlParser.substring("abcdef", 1, 3, true))
        // An empty range gives null, and so does a range past the end of the string.
        assertNull(UrlParser.substring("abcdef", 3, 3, false))
        assertNull(UrlParser.substring("abc", 1, 4, false))
    }
}
