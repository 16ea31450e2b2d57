/*
 * Checks that the shared pattern matches each character outside space to tilde, so the tab and the
 * accented letter are each replaced.
 */
package text

import org.junit.Assert.assertEquals
import org.junit.Test

class NonPrintablePatternTest {
    @Test
    fun everythingOutsideSpaceToTildeIsNonPrintable() {
        val pattern = NonPrintablePattern.getNonPrintablePattern()
        assertEquals("a b~c??", pattern.replace("a b~c\t\u00e9", "?"))
    }
}
