/*
 * Exposes generated R.styleable arrays under fixed names. @JvmField makes each one a static field
 * for Java callers, and each field refers to the same array object as its R counterpart.
 */
package app.resources2

import com.sysatix.dlapp.R

/**
 * The custom views' attribute sets, as declared in res/values/attrs.xml.
 */
object StyleableIds {
    @JvmField val RATING_VIEW: IntArray = R.styleable.RatingView
    @JvmField val TWO_LINES_TEXT_VIEW: IntArray = R.styleable.TwoLinesTextView
    @JvmField val notoSansTextView: IntArray = R.styleable.NotoSansTextView
    @JvmField val notoSansButtonView: IntArray = R.styleable.NotoSansButtonView
    @JvmField val notoSansButtonAttrs: IntArray = R.styleable.NotoSansButton
}
