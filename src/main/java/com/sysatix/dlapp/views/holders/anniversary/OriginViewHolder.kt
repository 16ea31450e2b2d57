/*
 * Shows the origin record of the anniversaries: its date with a short weekday, the achievement
 * label for its venue, an optional shop label and a nice count. Binding a null record changes
 * nothing, so the views keep whatever they showed before.
 */
package com.sysatix.dlapp.views.holders.anniversary

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.GameRecord
import app.ui.TextFormatter
import app.ui.TextUtilsHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.text.SimpleDateFormat

class OriginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.origin_date_text_view)
    lateinit var mDateTextView: TextView
    @BindView(R.id.origin_message_text_view)
    lateinit var mMessageTextView: TextView
    @BindView(R.id.origin_shop_view)
    lateinit var mShopView: View
    @BindView(R.id.origin_shop_text_view)
    lateinit var mShopTextView: TextView
    @BindView(R.id.niceCount)
    lateinit var niceCountView: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
        mDateTextView.typeface = TextFormatter.getBoldTypeface()
        mMessageTextView.typeface = TextFormatter.getBoldTypeface()
        mShopTextView.typeface = TextFormatter.getRegularTypeface()
    }

    fun bindOrigin(context: Context, originAnniversary: GameRecord?) {
        originAnniversary?.let { anniversary ->
            val dateFormat = SimpleDateFormat(context.getString(R.string.yyyymd) + " (EE)")
            anniversary.playedAt?.let {
                mDateTextView.text = dateFormat.format(it)
            }
            val textFormatter = TextFormatter(context)

            mMessageTextView.text = textFormatter.getAchievementLabel(anniversary.venue)

            // The shop view is hidden for a null or empty label, but the text is set either way.
            mShopView.visibility = if (TextUtilsHolder.isNullOrEmpty(anniversary.label)) View.GONE else View.VISIBLE
            mShopTextView.text = anniversary.label

            // A nice count above zero is shown as is, with no 99999+ cap. Null or 0 makes it
            // INVISIBLE, which keeps its space in the layout.
            if (anniversary.legs != null && (anniversary.legs ?: 0) > 0) {
                niceCountView.visibility = View.VISIBLE
                niceCountView.text = "${anniversary.legs}"
            }else{
                niceCountView.visibility = View.INVISIBLE
            }


        }
    }

}
