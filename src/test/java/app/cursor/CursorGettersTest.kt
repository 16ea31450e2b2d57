/*
 * Checks the nullable cursor getters against an in-memory SQLite table whose single row holds
 * NULL, 'x' and 2.5, reading values both by column name and by index.
 */
package app.cursor

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CursorGettersTest {
    @Test
    fun sqlNullComesBackAsNullAndValuesByColumnName() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (a INTEGER, b TEXT, c REAL)")
        db.execSQL("INSERT INTO t VALUES (NULL, 'x', 2.5)")
        db.rawQuery("SELECT a, b, c FROM t", null).use { c ->
            c.moveToFirst()
            // The moveToFirst above is needed because a new cursor sits before the first row. SQL
            // NULL in column a is expected back as null here, not as 0.
            assertNull(c.getIntByName("a"))
            assertNull(c.getLongOrNull(0))
            assertEquals("x", c.getStringByName("b"))
            assertEquals(2.5, c.getDoubleByName("c")!!, 0.0)
        }
    }
}
