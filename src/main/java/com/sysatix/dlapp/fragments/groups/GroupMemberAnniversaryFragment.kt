/*
 * Lists anniversary records for a group's members in a RecyclerView and passes the screen's clap
 * view to the adapter. The group comes from a parcelable argument. Each onCreateView inflates,
 * binds and sets up the toolbar, then loads the list through ApiRepository. The result, already
 * fetched, is wrapped in a one-item Observable, and the adapter is set in onSuccess.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import app.group.parcel.GroupBasicParcelable
import app.model2.GameRecord
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupMemberAnniversaryAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import rx.Observable
import rx.SingleSubscriber

class GroupMemberAnniversaryFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.clap_view)
    lateinit var clapView: com.sysatix.dlapp.views.widgets.ClapView
    @BindView(R.id.group_member_anniversaries)
    lateinit var groupHistoriesView: RecyclerView

    /**
     * Null when the "GROUP" argument is absent or cannot be read as a GroupBasicParcelable.
     */
    private val group: Lazy<GroupBasicParcelable?>

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_group_member_anniversary, container, false)
        unbinder = ButterKnife.bind(this, rootView)

        toolbarTitle.setText(R.string.Member_Anniversary)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        loadAnniversaries()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupAnniversary(activity)
    }

    private fun loadAnniversaries() {
        val apiClient = ApiRepository(context)
        // Observable.just takes an already computed value, so the repository call runs right away
        // on the calling thread. With no scheduler set, onSuccess also runs inside this call. A
        // missing group or groupBasic falls back to id 0.
        Observable.just(apiClient.getGroupMemberAnniversaryList(group.value?.groupBasic?.groupId
            ?: 0) as List<GameRecord>).toSingle()
            .subscribe(object : SingleSubscriber<List<GameRecord>>() {
                override fun onSuccess(anniversaries: List<GameRecord>) {
                    groupHistoriesView.adapter = GroupMemberAnniversaryAdapter(context, anniversaries, clapView)
                }

                // Failure leaves the list without an adapter, so nothing is shown.
                override fun onError(error: Throwable) {
                }
            })
    }

    override fun onDestroyView() {
        // Unbinds before the view is destroyed; the next onCreateView binds a fresh layout.
        unbinder?.unbind()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(group: GroupBasicParcelable): Fragment {
            // The "GROUP" key must match the one read in init.
            return GroupMemberAnniversaryFragment().also { it.arguments = Bundle().also { b -> b.putParcelable("GROUP", group) } }
        }
    }

    init {
        group = lazy {
            // From API 33 the typed getParcelable overload is used and older versions use the
            // generic one; both yield null for a missing key.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable("GROUP", GroupBasicParcelable::class.java)
            } else {
                requireArguments().getParcelable<GroupBasicParcelable>("GROUP")
            }
        }
    }
}
