/*
 * Shows a fixed eight-row list for a RecyclerView: a spacer, one PracticeHolder per practice game,
 * and a closing spacer. Row positions double as view types. Each game row at position p binds
 * mPracticeReports[p - 1], so the list must follow the companion constants' order and hold at
 * least six readings. While the list is null nothing is bound, and updatePracticeReport replaces
 * the list without notifying the adapter.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import app.model2.Reading
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GraphHolder
import com.sysatix.dlapp.views.holders.PracticeHolder

class DataReportPracticeAdapter(
    private val mContext: Context?,
    private var mPracticeReports: List<Reading>?,
    mFragmentNavigator: FragmentListener?,
    mGraphIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mGraphIndex = -1
    private val fragmentNavigator: FragmentListener? = mFragmentNavigator

    /**
     * Negative indexes are ignored, which leaves mGraphIndex at -1 so setGraph skips the position
     * update.
     */
    init {
        if (mGraphIndex > -1) {
            this.mGraphIndex = mGraphIndex
        }
    }

    @Suppress("SameParameterValue")
    private fun getLayoutView(layoutId: Int): View =
            LayoutInflater.from(mContext).inflate(layoutId, null)

    @Suppress("SameParameterValue")
    private fun getResourceString(@StringRes resId: Int): String = mContext!!.getString(resId)

    private fun setScore(holder: RecyclerView.ViewHolder, curReport: Reading) {
        val practiceHolder = holder as PracticeHolder
        practiceHolder.bindGameReport(curReport)
    }

    override fun getItemCount(): Int {
        return END_SPACE + 1
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Every game row makes the same call. Position 1 (COUNT_UP) reads index 0, position 5
     * (CENTER_COUNT_UP) reads index 4 and position 6 (SKILL_CHECK) reads index 5, while spacer
     * rows 0 and 7 bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mPracticeReports == null) return
        if (position == COUNT_UP) {
            setScore(holder, mPracticeReports!![position - 1])
        } else if (position == CENTER_COUNT_UP) {
            setScore(holder, mPracticeReports!![position - 1])
        } else if (position == CRICKET_COUNT_UP) {
            setScore(holder, mPracticeReports!![position - 1])
        } else if (position == EAGLES_EYE) {
            setScore(holder, mPracticeReports!![position - 1])
        } else if (position == SHOOT_OUT) {
            setScore(holder, mPracticeReports!![position - 1])
        } else if (position == SKILL_CHECK) {
            setScore(holder, mPracticeReports!![position - 1])
        }
    }

    /**
     * Both spacer branches inflate the same layout, so every non-game type, including END_SPACE,
     * becomes a MeasuringViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == COUNT_UP || viewType == CRICKET_COUNT_UP ||
                viewType == EAGLES_EYE || viewType == SHOOT_OUT ||
                viewType == CENTER_COUNT_UP || viewType == SKILL_CHECK) {
            PracticeHolder(getLayoutView(R.layout.viewholder_practice), fragmentNavigator)
        } else if (viewType == ALL_SPACE) {
            MeasuringViewHolder(getLayoutView(R.layout.viewholder_space))
        } else {
            MeasuringViewHolder(LayoutInflater.from(mContext).inflate(R.layout.viewholder_space, null))
        }
    }

    var graphHolder: GraphHolder? = null

    /**
     * Throws if holder is not a GraphHolder. The saved graph index is applied only when one was
     * given at construction.
     */
    fun setGraph(holder: RecyclerView.ViewHolder) {
        graphHolder = holder as GraphHolder
        if (mGraphIndex > -1) graphHolder!!.setCurrentPosition(mGraphIndex)
    }

    /**
     * Replaces the list reference only; rows reflect the new list after the caller triggers a
     * rebind.
     */
    fun updatePracticeReport(practiceReport: List<Reading>) {
        mPracticeReports = practiceReport
    }

    /**
     * Position constants that also serve as view types. COUNT_UP through SKILL_CHECK are the game
     * rows, and their values set the order their readings must have in the list.
     */
    companion object {
        private const val ALL_SPACE = 0
        private const val COUNT_UP = 1
        private const val CRICKET_COUNT_UP = 2
        private const val EAGLES_EYE = 3
        private const val SHOOT_OUT = 4
        private const val CENTER_COUNT_UP = 5
        private const val SKILL_CHECK = 6
        private const val END_SPACE = 7
    }
}
