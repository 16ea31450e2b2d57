/*
 * Builds a section whose body is a vertical run of rows inflated into mContainer, one per list
 * item of generic type T. Each bind method clears the container and lets an optional
 * HeaderConfigurator fill the inherited header. It then inflates a row layout for each item,
 * passes the row's text views to a caller-supplied configurator, and appends the row. The three
 * bind methods differ only in row layout and configurator shape: a single text view, or key and
 * value text views.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

open class SubListViewHolder<T>(itemView: View) : SectionViewHolder(itemView) {

  @BindView(R.id.daydata_section_item_container) @JvmField internal var mContainer: LinearLayout? = null

  init {
    ButterKnife.bind(this, itemView)
  }

  interface ItemConfigurator<T> {
    fun configure(context: Context?, item: T, textView: TextView?)
  }

  interface KeyValueConfigurator<T> {
    fun configure(context: Context?, item: T, keyTextView: TextView?, valueTextView: TextView?)
  }

  /**
   * Passing true attaches the inflated separator to rootView at once, so it lands before the row
   * added next.
   */
  protected fun addSeparator(context: Context?, rootView: ViewGroup?) {
    LayoutInflater.from(context).inflate(R.layout.list_item_daydata_separator, rootView, true)
  }

  fun bindTextItems(context: Context?, items: List<T>?, headerConfigurator: SectionViewHolder.HeaderConfigurator?, itemConfigurator: ItemConfigurator<T>) {
    val inflater = LayoutInflater.from(context)

    // Clearing first keeps a recycled holder from stacking up rows from an earlier bind.
    mContainer?.removeAllViews()

    headerConfigurator?.let {
      super.configureHeader(context, it)
    }

    // A null list leaves only the header. n items give n rows and n−1 separators; for example, 3
    // items add row, separator, row, separator, row.
    items?.let {
      val count = it.size
      for (i in 0 until count) {
        val item = it[i]
        if (i > 0) {
          addSeparator(context, mContainer)
        }

        // Inflated unattached (false) so the configurator fills the row before addView places it
        // after any separator.
        val v = inflater.inflate(R.layout.list_item_daydata_text, mContainer, false)
        // Used only to bind primaryTextView out of the inflated row.
        val vh = TextViewHolder(v)

        itemConfigurator.configure(context, item, vh.primaryTextView)

        mContainer?.addView(v)
      }
    }

  }

  fun bindKeyValueItems(context: Context?, items: List<T>?, headerConfigurator: SectionViewHolder.HeaderConfigurator?, itemConfigurator: KeyValueConfigurator<T>) {
    val inflater = LayoutInflater.from(context)

    mContainer?.removeAllViews()

    headerConfigurator?.let {
      super.configureHeader(context, headerConfigurator)
    }

    items?.let {
      val count = it.size
      for (i in 0 until count) {
        val item = it[i]
        if (i > 0) {
          addSeparator(context, mContainer)
        }

        val v = inflater.inflate(R.layout.list_item_daydata_key_value, mContainer, false)
        // These casts throw if the row layout lacks either id.
        val keyTextView = v.findViewById<View>(R.id.key_text_view) as TextView
        val valueTextView = v.findViewById<View>(R.id.value_text_view) as TextView

        itemConfigurator.configure(context, item, keyTextView, valueTextView)

        mContainer?.addView(v)
      }
    }

  }

  /**
   * Unlike the other two methods, items is non-null here, so callers must pass a list, possibly
   * empty.
   */
  fun bindKeyTextValueItems(context: Context?, items: List<T>, headerConfigurator: SectionViewHolder.HeaderConfigurator?, itemConfigurator: KeyValueConfigurator<T>) {
    val inflater = LayoutInflater.from(context)

    mContainer?.removeAllViews()

    headerConfigurator?.let { super.configureHeader(context, it) }

    val count = items.size
    for (i in 0 until count) {
      val item = items[i]
      
      if (i > 0) {
        addSeparator(context, mContainer)
      }

      val v = inflater.inflate(R.layout.list_item_daydata_key_text_value, mContainer, false)
      val keyTextView = v.findViewById<View>(R.id.key_text_view) as TextView
      val valueTextView = v.findViewById<View>(R.id.value_text_view) as TextView

      itemConfigurator.configure(context, item, keyTextView, valueTextView)

      mContainer?.addView(v)
    }

  }
}
