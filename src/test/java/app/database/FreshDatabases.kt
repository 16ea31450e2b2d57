package app.database

/**
 * The database helpers are process-wide singletons, while Robolectric gives each test a new
 * application and data folder: tests that touch a database drop the old helpers first.
 */
object FreshDatabases {
    fun reset() {
        listOf("app.database.UminekoDatabase" to "instance", "app.database.GroupDatabase" to "instance").forEach { (type, field) ->
            runCatching { Class.forName(type) }.getOrNull()?.getDeclaredField(field)?.apply { isAccessible = true }?.set(null, null)
        }
    }
}
