/*
 * Shows the list of groups the user can set as main group, with the current choice and a prompt
 * when none is set. onCreate inflates the view binding. onStart binds the ButterKnife fields and
 * sets up the toolbar, and onStop unbinds them and clears unbinder. A non-null unbinder therefore
 * marks bound views, and showBlock, hideBlock and the load callback all check it. onResume runs
 * after onStart, logs the screen and calls loadMainGroups. That method asks ApiRepository for a
 * pair of the current main group and the candidate groups and fills the list from it.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityMainGroupSettingBinding
import app.model3.GroupInfo
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import app.util.DataPair
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.MainGroupSettingAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView

class MainGroupSettingActivity : AppCompatActivity() {
    private var unbinder: Unbinder? = null
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.main_group_setting_list)
    lateinit var settingsView: RecyclerView

    @BindView(R.id.not_set)
    lateinit var notSetText: NotoSansTextView

    @BindView(R.id.emptyContainer)
    lateinit var emptyContainer: LinearLayout

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout
    private lateinit var binding: ActivityMainGroupSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainGroupSettingBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
    }


    /**
     * Goes through the dispatcher so any registered back callbacks get the press, the same as the
     * system back button.
     */
    private fun onBackClicked(activity: MainGroupSettingActivity, backView: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupSettingMainGroup(this)
        loadMainGroups()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unbind in onStop; views bound here are used from onResume onwards.
        unbinder = ButterKnife.bind(this)

        toolbarTitle.setText(R.string.Main_Group)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener { view -> onBackClicked(this, view) }
    }

    override fun onStop() {
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        unbinder = null

        super.onStop()
    }

    /**
     * Show the empty view, hide the list.
     */
    private fun showEmpty() {
        emptyContainer.visibility = View.VISIBLE
        binding.mainGroupSettingList.visibility = View.GONE
    }

    /**
     * Show the list, hide the empty view.
     */
    private fun showList() {
        emptyContainer.visibility = View.GONE
        binding.mainGroupSettingList.visibility = View.VISIBLE
    }

    /**
     * show block layout
     */
    fun showBlock() {
        // Skips the change when views are not bound, e.g. after onStop.
        if (unbinder == null) {
            return
        }
        blockLayout.visibility = View.VISIBLE
    }

    /**
     * hide block layout
     */
    fun hideBlock() {
        if (unbinder == null) {
            return
        }
        blockLayout.visibility = View.GONE
    }

    /**
     * load data from API
     */
    fun loadMainGroups() {
        // Runs on every onResume, so the list is refetched each time the screen returns.
        val repository = ApiRepository(this)
        repository.loadGroupSummary(object : ApiRepository.DataCallback() {
            override fun onResult(context: Context, data: Any?) {
                @Suppress("UNCHECKED_CAST")
                bindMainGroups(context, data as DataPair<GroupInfo?, List<GroupInfo>>?)
            }

            fun bindMainGroups(context: Context, data: DataPair<GroupInfo?, List<GroupInfo>>?) {
                // Ignore if there's no data.
                if (data == null) {
                    return
                }
                // A null unbinder means the views are not bound; onResume loads again.
                if (unbinder == null) {
                    // A result that arrives after onStop is dropped; the next onResume loads
                    // again.
                    return
                }

                val groupInfo = data.first
                val mainGroups = data.second

                // Add text to update group if nothing is set.
                if (groupInfo != null || mainGroups == null || mainGroups.isEmpty()) {
                    notSetText.visibility = View.GONE
                } else {
                    notSetText.visibility = View.VISIBLE
                    notSetText.text = getString(R.string.Choose_your_main_group)
                }

                // Set the adapter for the list.
                val adapter = MainGroupSettingAdapter(context, data.first, mainGroups)
                settingsView.adapter = adapter

                // Check the number of items the adapter holds, if there are items show the list, otherwise show the empty text
                val listElements = settingsView.adapter?.itemCount ?: 0
                if (listElements > 0) {
                    showList()
                } else {
                    showEmpty()
                }
            }
        })
    }

    companion object {
        private const val SUPPORT_CODE_KEY = "support_code"
        private const val DEFAULT_MODE = 1

        fun createIntent(context: Context): Intent {
            return Intent(context, MainGroupSettingActivity::class.java)
        }

        /**
         * Public read-only access to the private key constant.
         */
        val supportCodeKeyValue: String
            get () = SUPPORT_CODE_KEY
    }
}
