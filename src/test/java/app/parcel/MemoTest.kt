/*
 * Covers the memo editor's change and length checks and the memo's round trip through an Android
 * Parcel.
 */
package app.parcel

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoTest {
    @Test
    fun editedTextIsAChangeOnlyWhenItDiffersAndValidUpToTheLimit() {
        val builder = Memo.Builder()
        // An empty edit of a memo that never existed is no change.
        builder.setText("")
        assertFalse(builder.isChangedFrom(null))
        builder.setText("practice")
        // Against a memo that exists but is empty, new text counts as a change. Against equal text
        // it does not.
        assertTrue(builder.isChangedFrom(Memo("")))
        assertFalse(builder.isChangedFrom(Memo("practice")))

        builder.setText("x".repeat(Memo.MAX_LENGTH))
        assertTrue(builder.isValid)
        builder.setText("x".repeat(Memo.MAX_LENGTH + 1))
        assertFalse(builder.isValid)
        // count keeps the full length even past the limit, so it reads MAX_LENGTH + 1 while
        // isValid is false.
        assertEquals(Memo.MAX_LENGTH + 1, builder.count)
    }

    @Test
    fun memoTravelsThroughAParcel() {
        val parcel = Parcel.obtain()
        Memo("good day").writeToParcel(parcel, 0)
        // Writing leaves the position at the end. Rewinding to 0 lets CREATOR read from the start.
        parcel.setDataPosition(0)
        val back = Memo.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals("good day", back.text)
        assertTrue(back.hasContent())
    }
}
