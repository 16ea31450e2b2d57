package app.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Settings kept in one private SharedPreferences file, the file's name given by the subclass.
 */
open class BasePreferences(context: Context, name: String) {

    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/**
 * A setting of a BasePreferences stored under the property's name; it reads defaultValue until it
 * is first assigned.
 */
fun preference(defaultValue: Boolean): ReadWriteProperty<BasePreferences, Boolean> =
    object : ReadWriteProperty<BasePreferences, Boolean> {
        override fun getValue(thisRef: BasePreferences, property: KProperty<*>): Boolean =
            thisRef.preferences.getBoolean(property.name, defaultValue)

        override fun setValue(thisRef: BasePreferences, property: KProperty<*>, value: Boolean) {
            thisRef.preferences.edit().putBoolean(property.name, value).apply()
        }
    }
