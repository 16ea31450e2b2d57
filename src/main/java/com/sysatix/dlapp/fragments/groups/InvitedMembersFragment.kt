/*
 * Lists the members still invited to one group, read from the local repository for the group id
 * passed in the arguments. The adapter is rebuilt on every onResume, so returning to the screen
 * shows the repository's current list, and the empty-state text follows the adapter's item count.
 * When the adapter reports a cancelled invitation, the empty state is rechecked and the optional
 * callback from setCallback runs so the owner can react.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import app.storage.ApiRepository
import app.model3.GroupMember
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.InvitedMemberAdapter
import com.sysatix.dlapp.views.adapters.OnInvitationCancelListener
import com.sysatix.dlapp.views.customs.NotoSansTextView

/**
 * 招待メンバーの画面であることを示すfragmentクラス.
 */
class InvitedMembersFragment : BaseFragment() {

    @BindView(R.id.invited_members)
    lateinit var invitedMembersView: RecyclerView

    @BindView(R.id.no_invite)
    lateinit var noInviteView: NotoSansTextView

    private val repository: ApiRepository by lazy { ApiRepository(context) }

    /**
     * Read lazily from the arguments set by newInstance; requireArguments throws if there are
     * none, and a missing key yields 0.
     */
    private val groupId: Int by lazy { requireArguments().getInt("GROUP") }

    private var unbinder: Unbinder? = null

    /**
     * Stays null until setCallback is called, in which case a cancellation only updates the empty
     * state.
     */
    private var callback: Runnable? = null

    private fun updateEmptyState() {
        if (context == null) return

        // A null adapter gives a null count, which is not 0, so the text stays hidden until an
        // adapter exists.
        noInviteView.visibility =
                if (invitedMembersView.adapter?.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The repository list is copied into a new ArrayList, so the adapter holds its own mutable
        // list.
        invitedMembersView.adapter = InvitedMemberAdapter(groupId, context, ArrayList(repository.getGroupInvitingList(groupId) as List<GroupMember>), object : OnInvitationCancelListener {
            override fun onCancel(member: GroupMember) {
                updateEmptyState()
                callback?.run()
            }
        })
        updateEmptyState()
    }

    fun setCallback(callback: Runnable) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_invited_members, container, false)
        unbinder = ButterKnife.bind(this, view)

        // The custom drawable is used only when both the context and the drawable are available;
        // otherwise the decoration keeps its default divider.
        val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        context?.let { context ->
            ContextCompat.getDrawable(context, R.drawable.divider)?.let {
                dividerDecoration.setDrawable(it)
            }
        }
        invitedMembersView.addItemDecoration(dividerDecoration)
        return view
    }

    companion object {
        fun newInstance(groupId: Int): Fragment {
            return InvitedMembersFragment().apply {
                arguments = Bundle().apply {
                    putInt("GROUP", groupId)
                }
            }
        }
    }
}
