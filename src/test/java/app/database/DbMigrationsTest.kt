/*
 * Checks the migration list: its size, that it is sorted by dotted version and then by id, and
 * that every type is 1 or 2.
 */
package app.database

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DbMigrationsTest {
    @Test
    fun migrationsRunByVersionThenByNumericId() {
        val migrations = DbMigrations().migrations
        assertEquals(87, migrations.size)
        migrations.zipWithNext().forEach { (a, b) ->
            val va = a.version.split(".").map { it.toInt() }
            val vb = b.version.split(".").map { it.toInt() }
            // Each version splits into three integers, for example 2.2.0 into [2, 2, 0]. They are
            // compared part by part, so 2.10.0 sorts after 2.9.0.
            val byVersion = compareValuesBy(va, vb, { it[0] }, { it[1] }, { it[2] })
            assertTrue("${a.id} (${a.version}) before ${b.id} (${b.version})", byVersion < 0 || (byVersion == 0 && a.id < b.id))
        }
        // Ids compare as numbers, so 9 comes before 10 within the first version.
        val first = migrations.takeWhile { it.version == "2.2.0" }.map { it.id }
        assertEquals((1..first.size).toList(), first)
        assertTrue(migrations.all { it.type == 1 || it.type == 2 })
    }
}
