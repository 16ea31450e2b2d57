/*
 * Shows a two-row settings list for the main group: one row gives the stored main group name, the
 * other the play status, and each row opens its own settings activity for a result. The rows are
 * rebuilt in every onResume from ApiRepository. onCreateView must run first, because ButterKnife
 * binds the toolbar and RecyclerView there, and onDestroyView releases that binding. When a
 * launched activity returns RESULT_OK with a support-code extra, the code is passed to
 * ApiResultHandler together with the hosting BottomNavigationActivity.
 */
package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.MainGroupSettingActivity
import com.sysatix.dlapp.activities.PlayingVisibleSettingActivity
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupGlobalSetting
import com.sysatix.dlapp.views.adapters.GroupGlobalSettingAdapter
import com.sysatix.dlapp.views.adapters.OnGlobalSettingClickListener
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model3.GroupInfo

class GroupGlobalSettingsFragment : BaseFragment() {

    companion object FACTORY {

        /**
         * Takes no arguments, since everything shown is read from ApiRepository each time the
         * fragment resumes.
         */
        fun newInstance(): Fragment {
            return GroupGlobalSettingsFragment()
        }
    }

    /**
     * Holds the ButterKnife binding from onCreateView so that onDestroyView can release the bound
     * views.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    internal lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.group_global_setting_list)
    internal lateinit var settingsView: RecyclerView

    private fun populateSettings() {
        val context = this.context
        // If getMainGroupBasic returns null, a default GroupInfo is used instead, and its null
        // name turns into the Not_set text below.
        val group = ApiRepository(context).getMainGroupBasic() ?: GroupInfo()
        val settings = arrayOf(
                GroupGlobalSetting(
                        getString(R.string.Main_Group),
                        group.name ?: getString(R.string.Not_set),
                        true,
                        object :
                                OnGlobalSettingClickListener {
                            override fun onGlobalSettingClick(setting: GroupGlobalSetting) {
                                // Request code 1 is used for the main group screen. Starting
                                // through the activity with this fragment sends the result back to
                                // this fragment's onActivityResult.
                                activity?.startActivityFromFragment(
                                        this@GroupGlobalSettingsFragment,
                                        MainGroupSettingActivity.createIntent(requireContext()),
                                        1)
                            }
                        }
                ),
                GroupGlobalSetting(
                        getString(R.string.Play_Status),
                        getString(R.string.Can_set_play_Status_Android),
                        false,
                        object :
                                OnGlobalSettingClickListener {
                            override fun onGlobalSettingClick(setting: GroupGlobalSetting) {
                                // Request code 2 is used for the play-status screen.
                                // onActivityResult never checks the code, so both rows' results
                                // take the same path.
                                activity?.startActivityFromFragment(
                                        this@GroupGlobalSettingsFragment,
                                        PlayingVisibleSettingActivity.createIntent(requireContext()),
                                        2
                                )
                            }
                        }
                )
        )
        // Copies the array into the ArrayList that the adapter takes.
        val settingList = arrayListOf(*settings)
        // With no context, the adapter is set to null and the list shows no rows.
        settingsView.adapter = context?.let { GroupGlobalSettingAdapter(it, settingList) }
    }

    //==============================================================================================
    // Fragment method
    //==============================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_group_global_setting, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Setup Toolbar
        toolbarTitle.setText(R.string.Group_Setting)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // Setup divider
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The custom divider drawable replaces the default only when both the context and the
        // drawable are non-null.
        context?.let {context ->
            context.getDrawable(R.drawable.divider)?.apply {
                divider.setDrawable(this)
            }
        }
        settingsView.addItemDecoration(divider)

        return view
    }

    /**
     * Runs again after returning from either child activity, so a main group changed there shows
     * up straight away.
     */
    override fun onResume() {
        super.onResume()

        // Built here rather than in onCreateView, so the main group name is read again each time
        // onResume runs.
        populateSettings()

        // Logs a screen view on every resume, including each return from a child settings
        // activity.
        AnalyticsTracker.ScreenViewLogger.screenGroupSetting(activity)
    }

    override fun onDestroyView() {
        // Releases the view bindings made in onCreateView before the view is destroyed.
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an intent are ignored, and the request code is not
        // examined.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The extra key comes from MainGroupSettingActivity even when the result comes from
            // the play-status screen.
            val msg = data.getStringExtra(MainGroupSettingActivity.supportCodeKeyValue)
            // The cast requires the host activity to be a BottomNavigationActivity.
            msg?.also { message ->
                ApiResultHandler.instance.dispatchSupportCode(activity as BottomNavigationActivity, message, 2)
            }
        }
    }
}
