/*
 * Lets the user reorder dashboard widgets by dragging rows of a RecyclerView, and saves the new
 * order through WidgetStore. Startup binds the views, styles the toolbar checkbox, builds the
 * adapter and the drag helper, and takes a snapshot of the stored widget ids. The widgetIds field
 * is a cached mutable list that is loaded lazily. onMove rearranges that list in place and hands
 * it to the adapter, and clearView writes it back to storage when a drag ends. onPause passes the
 * startup snapshot to refreshIfChanged.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.WidgetStore
import app.support.WidgetType
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.DashboardWidgetEditAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import extensions.refreshIfChanged
import java.io.IOException

class DashboardEditWidgetActivity : BaseActivity() {

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Found inside the toolbar after its menu is inflated, so it is null until setupViews runs;
     * outside code can read it but not replace it.
     */
    var menuCheckbox: CheckBox? = null
        private set

    @BindView(R.id.editWidgetList)
    lateinit var editWidgetList: RecyclerView

    @BindView(R.id.emptyTextView)
    lateinit var emptyTextView: TextView

    private var context: Context? = null
    private var widgetStorage: WidgetStore? = null

    private var widgetAdapter: DashboardWidgetEditAdapter? = null
    /**
     * Cached working order of widget ids, filled on first use by loadWidgetIds or onResume; drag
     * moves mutate this same list.
     */
    private var widgetIds: MutableList<Int>? = null
    /**
     * Snapshot of the stored order taken once at startup, before any drag, and handed to
     * refreshIfChanged in onPause.
     */
    private var savedWidgetIds: MutableList<Int>? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Value the toolbar checkbox is forced back to on every change; nothing in this class sets it
     * to true.
     */
    var checked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_edit_widget)

        ButterKnife.bind(this)

        setupViews()
    }

    private fun setupViews() {
        context = this

        toolbarTitle.setText(R.string.Edit_Dashboard)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createBackClickListener())
        toolbar.inflateMenu(R.menu.menu_dashboard_edit)
        menuCheckbox = toolbar.findViewById<View>(R.id.menuDashboardCheckbox) as CheckBox
        menuCheckbox?.setButtonDrawable(
            ContextCompat.getDrawable(
                context as DashboardEditWidgetActivity,
                R.drawable.checkbox_dashboard_edit_selector
            )
        )
        menuCheckbox?.setOnCheckedChangeListener { compoundButton, _ ->
            onCheckChanged(compoundButton)
        }

        widgetStorage = WidgetStore(context!!)

        // If adapter construction throws either caught exception, widgetAdapter and
        // itemTouchHelper stay null, so later safe calls on them do nothing.
        try {
            widgetAdapter = DashboardWidgetEditAdapter(context as DashboardEditWidgetActivity, this)
            editWidgetList.adapter = widgetAdapter
            editWidgetList.layoutManager = LinearLayoutManager(context)

            itemTouchHelper = setupItemTouchHelper(editWidgetList)
            itemTouchHelper?.attachToRecyclerView(editWidgetList)
        } catch (e: java.lang.ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Runs even when the try block failed, so the empty label still follows what storage
        // holds.
        updateEmptyView()

        savedWidgetIds = widgetStorage?.getWidgets()
    }

    // The checkbox always reflects the state held by the activity, not the user's tap
    private fun onCheckChanged(compoundButton: CompoundButton) {
        compoundButton.isChecked = checked
    }

    private fun createBackClickListener(): View.OnClickListener {
        return View.OnClickListener { finish() }
    }


    /**
     * Reads storage only while the cache is null; later calls return the same list instance, so
     * edits from onMove build up until they are saved.
     */
    private fun loadWidgetIds(): MutableList<Int>? {
        val widgetStorage = WidgetStore(context!!)
        if (widgetIds == null) {
            widgetIds = widgetStorage.getWidgets()
        }
        return widgetIds
    }

    private fun setupItemTouchHelper(recyclerView: RecyclerView): ItemTouchHelper {
        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                3,
                8
            ) {

                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                    target: RecyclerView.ViewHolder): Boolean {

                    // Example: with ids [5, 7, 9], a move from 0 to 2 removes 5 to give [7, 9],
                    // then inserts it at 2 to give [7, 9, 5].
                    val indexes = loadWidgetIds()
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition

                    indexes?.let {
                        val itemId = it[fromPosition].toInt()
                        it.removeAt(fromPosition)
                        it.add(toPosition, itemId)
                    }

                    // The adapter gets the same mutable list reference, then is told about the
                    // single move so only the affected rows animate.
                    widgetAdapter?.setWidgetList(indexes)
                    widgetAdapter?.notifyItemMoved(fromPosition, toPosition)

                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

                override fun isItemViewSwipeEnabled(): Boolean {
                    return false
                }
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    // Drag flags 3 are UP|DOWN and swipe flags 48 are START|END;
                    // isItemViewSwipeEnabled returns false, so only vertical drags take effect.
                    return (ItemTouchHelper.Callback.makeMovementFlags(3, 48))
                }

                override
                fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    super.onSelectedChanged(viewHolder, actionState)
                    // Action states 1 and 2 are swipe and drag; the held row is dimmed to half
                    // opacity until clearView restores it.
                    if(actionState == 1 || actionState == 2) {
                        if (viewHolder != null) {
                            viewHolder.itemView?.alpha = 0.5f
                        }
                    }
                }
                override
                // Called when a drag or swipe finishes; it restores opacity and then persists the
                // whole current order, not just the moved item.
                fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1.0F
                    loadWidgetIds()?.let {
                        for(widgetId in it) {
                            // Each id equal to the current new widget type triggers
                            // saveCurrentWidgetVersion once.
                            if(widgetId.toInt() == WidgetType.getCurrentNewWidget()) {
                                WidgetStore(context!!).saveCurrentWidgetVersion()
                            }
                        }
                    }
                    saveWidgetIds(loadWidgetIds())
                }

            })
        itemTouchHelper.attachToRecyclerView(recyclerView)

        return itemTouchHelper
    }

    /**
     * A null list from storage hides the label; only an empty, non-null list shows it.
     */
    fun updateEmptyView() {
        val list = widgetStorage?.getWidgets()
        if (list != null && list.size == 0) {
            emptyTextView.visibility = View.VISIBLE
        } else {
            emptyTextView.visibility = View.GONE
        }
    }


    /**
     * Long-press dragging is disabled, so a drag starts only when this method is called with a
     * row's holder.
     */
    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    fun saveWidgetIds(widgetIds: MutableList<Int>?) {
        try {
            // The cache is replaced before the write, so it holds the new order even when
            // saveWidgets throws and the IOException is only printed.
            this.widgetIds = widgetIds
            val widgetStorage = WidgetStore(context!!)
            widgetStorage.saveWidgets(widgetIds)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Inflates the same edit menu into the options menu and applies the same checkbox selector
     * drawable as setupViews does for the toolbar copy.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dashboard_edit, menu)
        val checkbox = menu.findItem(R.id.menuDashboardCheckbox).actionView as CheckBox
        checkbox.setButtonDrawable(context?.let {
            ContextCompat.getDrawable(it, R.drawable.checkbox_dashboard_edit_selector)
        })
        return true
    }

    override fun onPause() {
        super.onPause()
        // Skipped if setupViews never stored a snapshot, or if storage returned null for it.
        savedWidgetIds?.let {
            val currentContext = context
            if (currentContext != null) {
                refreshIfChanged(it, currentContext)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenDashboardEdit(this)
        val widgetStorage = WidgetStore(context!!)
        // Loads the cache only when it is still empty, so an order already changed by drags is not
        // overwritten on resume.
        if (widgetIds == null) {
            widgetIds = widgetStorage.getWidgets()
        }
    }
}
