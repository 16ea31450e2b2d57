/*
 * Supplies ViewPager pages, one for each entry in the report's history, each showing a dart-out
 * record. instantiateItem inflates a page layout and wraps it in a DartOutHolder, which binds its
 * subviews through ButterKnife. The holder fills the page from the Measure at that position, and
 * the page is then added to the container. The page view itself is the key object returned to the
 * pager, and the optional long-click listener is shared by every page.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model2.Averages
import app.model2.Measure
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DartOutView
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class DartOutPagerAdapter(
    private val mContext: Context,
    private val mZeroOneReport: Averages,
    private var mIsShowIcon: Boolean,
    private val mOnLongClickListener: View.OnLongClickListener?
) : PagerAdapter() {

    private fun getResourceString(resId: Int): String {
        return mContext.getString(resId)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * A null history counts as zero pages.
     */
    override fun getCount(): Int {
        val list = mZeroOneReport.getHistory()
        return if (list != null)
            list.size
        else
            0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout is inflated with a null parent, so no container layout params apply at
        // inflation; the view is attached by addView below.
        val v = View.inflate(mContext, R.layout.viewholder_dartout, null)
        val holder = DartOutHolder(v, mIsShowIcon)
        val list = mZeroOneReport.getHistory()
        // The history entry is cast to Measure?; a null entry, or a null history, binds an empty
        // page.
        holder.bind(if (list != null) list[position] as Measure? else null)
        container.addView(v)
        if (mOnLongClickListener != null) {
            holder.itemView.setOnLongClickListener(mOnLongClickListener)
        }
        return v
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself as the key,
     * and destroyItem casts that key back to a View to remove it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }


    /******************
     * 0/1 View Info
     */
    inner class DartOutHolder(itemView: View, tShowIcon: Boolean) : ViewHolder(itemView) {

        // プレイモードの表示
        @JvmField
        @BindView(R.id.game01PlayMode)
        var game01PlayMode: NotoSansTextView? = null
        // アベレージベスト
        @JvmField
        @BindView(R.id.averageDartOutCount)
        var averageDartOutCount: DinTextView? = null
        // マックスアウト
        @JvmField
        @BindView(R.id.maxDartOutCount)
        var maxDartOutCount: DinTextView? = null
        // アベレージベストのゲージ
        @JvmField
        @BindView(R.id.averageDartOut)
        var averageDartOut: DartOutView? = null
        // マックスアウトのゲージ
        @JvmField
        @BindView(R.id.maxDartOut)
        var maxDartOut: DartOutView? = null

        // データ参照
        private var mDartOut: Measure? = null

        private val mContext: Context

        init {
            ButterKnife.bind(this, itemView)
            mContext = itemView.context
            // アイコン表示フラグをアダプタ側に保持する
            mIsShowIcon = tShowIcon
        }

        // アベレージとマックスの数値を表示する
        private fun init() {
            // Both formatters receive null when no Measure is bound.
            TextFormatter.setHalfScaleText(averageDartOutCount, mDartOut?.ratio)
            TextFormatter.setIntegerOrEmpty(maxDartOutCount, mDartOut?.total)
        }

        /**
         * Each part is guarded on its own. A missing ratio leaves the average gauge undrawn, a
         * missing total leaves the max gauge undrawn, and a missing count shows an empty play-mode
         * label. The total is passed to the gauge as a Float, so 3 becomes 3.0f.
         */
        override fun bind(dartOut: Measure?) {
            mDartOut = dartOut
            init()

            val ratio = mDartOut?.ratio
            if (ratio != null) {
                averageDartOut?.drawDartOutLines(ratio)
            }

            val total = mDartOut?.total
            if (total != null) {
                maxDartOut?.drawDartOutLines(total.toFloat())
            }

            game01PlayMode?.setText(mDartOut?.count?.toString() ?: "")
        }
    }

    /**
     * Base for page holders: it keeps the inflated view and requires a bind that accepts a null
     * Measure.
     */
    abstract class ViewHolder(val itemView: View) {
        abstract fun bind(dartOut: Measure?)
    }
}
