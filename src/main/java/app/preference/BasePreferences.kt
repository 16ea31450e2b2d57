package app.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A preference file of its own name; its subclasses declare each value with [preference].
 */
open class BasePreferences(context: Context, name: String) {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/**
 * A value kept in the file under the property's name; it reads [default] until it is first
 * assigned. Boolean, Int, Long, Float and String values.
 */
@Suppress("UNCHECKED_CAST")
fun <T> preference(default: T): ReadWriteProperty<BasePreferences, T> =
    object : ReadWriteProperty<BasePreferences, T> {
        override fun getValue(thisRef: BasePreferences, property: KProperty<*>): T {
            val prefs = thisRef.preferences
            val key = property.name
            return when (default) {
                is Boolean -> prefs.getBoolean(key, default)
                is Int -> prefs.getInt(key, default)
                is Long -> prefs.getLong(key, default)
                is Float -> prefs.getFloat(key, default)
                is String -> prefs.getString(key, default)
                else -> throw IllegalArgumentException("unsupported preference type: ${property.name}")
            } as T
        }

        override fun setValue(thisRef: BasePreferences, property: KProperty<*>, value: T) {
            val editor = thisRef.preferences.edit()
            val key = property.name
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
                else -> throw IllegalArgumentException("unsupported preference type: ${property.name}")
            }
            editor.apply()
        }
    }
