/*
 * Holds the bold header line of the anniversary list, set either from a date or from given text.
 */
package com.sysatix.dlapp.views.holders.anniversary

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import java.text.SimpleDateFormat
import java.util.Date

class ListHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.main_text_view)
    lateinit var mainTextView: TextView

    init {
        ButterKnife.bind(this, itemView)
        mainTextView.typeface = TextFormatter.getBoldTypeface()
    }
    fun bindDate(context: Context, date: Date?) {
        // A null date clears the text. Otherwise the date is formatted with the
        // anniversary_headerDateFormat pattern and placed into the Years_fortitle_Android format
        // string, so that string must take one string argument.
        if (date == null) { mainTextView.text = null; return }
        val dateFormat = SimpleDateFormat(context.getString(R.string.anniversary_headerDateFormat))
        mainTextView.text = String.format(context.getString(R.string.Years_fortitle_Android), dateFormat.format(date))
    }

    fun setHeaderText(text: String?) {
        mainTextView.text = text
    }

}
