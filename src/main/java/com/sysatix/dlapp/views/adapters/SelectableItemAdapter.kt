/*
 * Shows a list of selectable entries in a RecyclerView, one item_visited_shop row each, with at
 * most one entry marked selected at a time. Tapping a row that is not selected calls
 * onUpdateRequired on the context if it is an UpdateListener, then passes the item and holder to
 * onItemSelectListener.selectItem. sort, when called, makes the given item the only selected one,
 * moves it to the top, refreshes the affected rows and calls onUpdateDismissed. Each holder
 * switches between two ConstraintSets and backgrounds depending on the item's selected flag, and
 * subclasses fill items.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseViewHolder

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.UpdateListener
import com.sysatix.dlapp.views.customs.NotoSansTextView

abstract class SelectableItemAdapter<T>(
    private val context: Context,
    private val onItemSelectListener: OnItemSelectListener<T>
) : RecyclerView.Adapter<SelectableItemAdapter.SelectableItemViewHolder<in T>>() {
    /**
     * Subclasses fill this list, and its order is the display order; sort reorders it in place.
     */
    protected val items = ArrayList<SelectableItem<T>>()

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun getItemCount() = items.size

    /**
     * The id comes from the item itself, not from the position, so it stays with an entry when
     * sort moves it.
     */
    override fun getItemId(position: Int): Long = items[position].id

    override fun onBindViewHolder(holder: SelectableItemViewHolder<in T>, position: Int) {
        holder.bind(items[position])
    }

    /**
     * @param holder 選択したViewHolder
     * @param item 選ばれたShop
     */
    fun sort(holder: SelectableItemViewHolder<in T>, item: SelectableItem<out T>) {
        // Clears every other selected flag so that, once the next line runs, the given item is the
        // only selected entry.
        items
            .filter { it.selected && it.id != item.id }
            .forEach { it.selected = false }
        item.selected = true
        // The description is written straight into the tapped holder instead of waiting for a
        // rebind.
        holder.descHomeShopView.text = context.getString(item.descResId)
        val index = items.indexOfFirst {
            it.id == item.id
        }
        // 立ち寄ったShopの中にある場合は先頭に移動する
        when (index) {
            // Example: with index 3, the item moves from slot 3 to slot 0 and rows 0 to 3 each
            // shift, so notifyItemRangeChanged(0, 4) rebinds those four rows. Index 0 only needs
            // its own row rebound, and -1 (item not in the list) notifies nothing.
            0 -> notifyItemChanged(0)
            -1 -> {}
            else -> {
                items.add(0, items.removeAt(index))
                notifyItemRangeChanged(0, index + 1)
            }
        }
        // Activityの更新をコールする
        if (context is UpdateListener) {
            context.onUpdateDismissed()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : SelectableItemAdapter.SelectableItemViewHolder<T> {
        // Every row uses the same layout, and viewType is ignored.
        val view = inflater.inflate(R.layout.item_visited_shop, parent, false)
        return SelectableItemViewHolder(view, object : OnItemClickListener<T> {
            override fun onItemClick(
                holder: SelectableItemViewHolder<in T>,
                item: SelectableItem<out T>
            ) {
                // Activityの更新をコールする
                if (context is UpdateListener) {
                    // The context is told about the update before the selection is handed on to
                    // the listener.
                    context.onUpdateRequired()
                }
                onItemSelectListener.selectItem(item, holder)
            }

        })
    }

    interface OnItemClickListener<T> {
        fun onItemClick(
            holder: SelectableItemViewHolder<in T>,
            item: SelectableItem<out T>
        )
    }

    interface OnItemSelectListener<T> {
        fun selectItem(
            item: SelectableItem<out T>,
            holder: SelectableItemViewHolder<in T>
        ): Boolean

        fun onItemSelected(item: SelectableItem<out T>, holder: SelectableItemViewHolder<in T>)
    }

    class SelectableItemViewHolder<T>(
        itemView: View,
        private val listener: OnItemClickListener<T>
    ) : BaseViewHolder<SelectableItem<out T>>(itemView) {
        @BindView(R.id.shop_name)
        lateinit var shopNameView: NotoSansTextView
        @BindView(R.id.desc_home_shop)
        lateinit var descHomeShopView: NotoSansTextView

        private val unselectedConstraintSet = ConstraintSet()
        private val selectedConstraintSet = ConstraintSet()
        private val selectedBackground: Drawable?
        private val selectableBackground: Drawable?

        init {
            // Must run before bind, because the two lateinit text views are only set here.
            ButterKnife.bind(this, itemView)
            (itemView as ConstraintLayout).run {
                // The row's inflated constraints serve as the unselected state, and the selected
                // state is read from the second layout.
                unselectedConstraintSet.clone(itemView)
                selectedConstraintSet.clone(itemView.context, R.layout.item_visited_shop_selected)
                selectedBackground = context.getDrawable(R.drawable.ripple_textview_with_divider)
                selectableBackground = context.getDrawable(R.drawable.ripple_textview)
            }
        }

        override fun bind(t: SelectableItem<out T>) {
            shopNameView.text = t.itemName

            if (t.selected) {
                itemView.background = selectedBackground
                selectedConstraintSet.applyTo(itemView as ConstraintLayout)
            } else {
                itemView.background = selectableBackground
                unselectedConstraintSet.applyTo(itemView as ConstraintLayout)
            }

            // The listener is replaced on every bind so that it captures the current item. Taps on
            // an already selected row do nothing.
            itemView.setOnClickListener {
                if (!t.selected) {
                    listener.onItemClick(this, t)
                }
            }
        }
    }

    /**
     * RecyclerViewに表示されるItemのクラス
     * 選択と選択解除を行う
     */
    abstract class SelectableItem<T>(
        val item: T,
        /** 選択状態のフラグ */
        var selected: Boolean = false
    ) {
        abstract val id: Long

        abstract val itemName: String

        abstract val descResId: Int
    }
}
