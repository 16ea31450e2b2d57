/*
 * Stores one boolean, showedGroupExplanation (default false), in the preferences file named
 * group_preferences.
 */
package app.storage

import android.content.Context
import app.preference.BasePreferences
import app.preference.preference

class GroupPreferences(context: Context) :
    BasePreferences(context, "group_preferences") {

    var showedGroupExplanation by preference(false)
}
