/*
 * Base for screens that pick one item from a list. Subclasses supply the title, the "not set"
 * text, the current selection id and the adapter, and onCreate puts them into a shared layout. As
 * an UpdateListener it shows or hides a full-screen blocking layout while an update runs.
 */
package com.sysatix.dlapp.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.SelectableItemAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView

abstract class ItemChooserActivity<T> : AppCompatActivity(), UpdateListener {

    /**
     * All views are lateinit and filled by ButterKnife.bind in onCreate. Touching them earlier
     * throws.
     */
    @BindView(R.id.toolbar)
    lateinit var toolbar:Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle:NotoSansTextView

    @BindView(R.id.selectable_list)
    lateinit var selectableListView:RecyclerView

    @BindView(R.id.not_set)
    lateinit var notSetView:NotoSansTextView

    @BindView(R.id.block_layout)
    lateinit var blockLayout:FrameLayout

    /**
     * Shows the overlay that covers the list during an update; onUpdateDismissed hides it.
     */
    override fun onUpdateRequired(){
        blockLayout.visibility = View.VISIBLE
    }

    override fun onUpdateDismissed(){
        blockLayout.visibility = View.GONE
    }

    abstract val titleResId:Int

    abstract fun getNotSetTextResId():Int

    abstract fun getSelectedId():String?

    abstract fun createAdapter(): SelectableItemAdapter<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_chooser)
        // Must run after setContentView and before any bound view is used below.
        ButterKnife.bind(this)


        toolbarTitle.setText(titleResId)
        // 戻るボタン
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        notSetView.setText(getNotSetTextResId())
        //選択リスト表示
        selectableListView.adapter = createAdapter()

        //上記選択リストの選択状態取得
        val selectedShop = getSelectedId()
        // A null, empty or whitespace-only id shows the message; this overrides any visibility the
        // adapter code set on notSetView.
        notSetView.visibility =
          if(selectedShop.isNullOrBlank()) View.VISIBLE else View.GONE

    }
}
