/*
 * Pins the support-code to message-code results for both values of the alternate flag, with and
 * without a passed message code or option flag. It also pins the batch and caution checks.
 */
package app.support

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The support code to message code table that every error dialog goes through.
 */
class SupportCodeMapperTest {

    @Test
    fun alternateAndOptionPickTheMessageForLoginErrors() {
        assertEquals("M1002", SupportCodeMapper.toMessageCode(false, "E1001"))
        assertEquals("M1011", SupportCodeMapper.toMessageCode(true, "E1009"))
        // The same E1001 becomes M3018 once both the alternate flag and hasOption are set.
        assertEquals("M3018", SupportCodeMapper.mapToMessageCode(true, "E1001", hasOption = true))
        // hasOption only counts with the alternate set.
        assertEquals("M1002", SupportCodeMapper.mapToMessageCode(false, "E1001", hasOption = true))
        assertEquals("M1012", SupportCodeMapper.toMessageCode(true, "E0503"))
        assertEquals("M1004", SupportCodeMapper.toMessageCode(false, "E9000"))
    }

    @Test
    fun passedMessageCodesAndCardStatesAndFallback() {
        // For E9019, a passed M4130 is kept, while a passed M4108 is replaced by M4001.
        assertEquals("M4130", SupportCodeMapper.mapToMessageCode(true, "E9019", "M4130"))
        assertEquals("M4001", SupportCodeMapper.mapToMessageCode(true, "E9019", "M4108"))
        // E9025 returns the passed code unchanged. With none passed, the result is empty, as it is
        // for E3002.
        assertEquals("M4108", SupportCodeMapper.mapToMessageCode(true, "E9025", "M4108"))
        assertEquals("", SupportCodeMapper.toMessageCode(true, "E9025"))
        assertEquals("", SupportCodeMapper.toMessageCode(true, "E3002"))
        // The code without its E prefix, 3003, still maps, to M6002.
        assertEquals("M6002", SupportCodeMapper.toMessageCode(false, "3003"))
        assertEquals("M1027", SupportCodeMapper.toMessageCode(true, "E1027"))
        assertEquals("M2001", SupportCodeMapper.toMessageCode(true, "E1054"))
        // Codes not in the table, null included, fall back by the alternate flag.
        assertEquals("M1011", SupportCodeMapper.toMessageCode(true, null))
        // E9044 is not in the table, so the false flag's fallback, M1003, applies. The true flag's
        // fallback is M1011.
        assertEquals("M1003", SupportCodeMapper.toMessageCode(false, "E9044"))
    }

    @Test
    fun batchAndCautionCodes() {
        assertTrue(SupportCodeMapper.isBatchSupportCode("E9004"))
        assertFalse(SupportCodeMapper.isBatchSupportCode("E9007"))
        assertTrue(MessageCode.isCautionCode("M1012"))
        assertFalse(MessageCode.isCautionCode("M1002"))
    }
}
