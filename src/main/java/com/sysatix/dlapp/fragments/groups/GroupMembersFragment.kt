/*
 * Shows the members of one group as a list. The group id comes from the "GROUP" argument set by
 * newInstance and is read only on first use. onCreateView binds the views and fetches the member
 * control list on an I/O thread. Back on the main thread, that list and the group's detail build a
 * GroupMemberAdapter and a divider is added. loadGroupMembers runs the same fetch again and swaps
 * in a new adapter, and onDestroyView releases the ButterKnife bindings.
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
import app.model3.GroupMember2
import app.storage.ApiRepository
import app.ui.DialogHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupMemberAdapter
import com.sysatix.tsubame.common.DLException
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.SingleSubscriber
import rx.schedulers.Schedulers

class GroupMembersFragment : BaseFragment() {

    @BindView(R.id.group_members)
    lateinit var groupMembersView: RecyclerView

    companion object FACTORY {
        private fun readGroupArg(codeProvider: GroupMembersFragment) =
                codeProvider.requireArguments().getInt("GROUP")

        fun newInstance(groupId: Int): Fragment {
            val fragment = GroupMembersFragment()
            val args = Bundle()
            args.putInt("GROUP", groupId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy because newInstance attaches the arguments only after the constructor has run, so
     * reading them in a plain initializer would make requireArguments throw.
     */
    private val groupIdProvider = lazy { readGroupArg(this) }
    private var unbinder: Unbinder? = null

    private fun getGroupId() = groupIdProvider.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_group_members, container, false)
        unbinder = ButterKnife.bind(this, view)
        val ctx = context

        // The fetch runs on the I/O scheduler, and toSingle turns the one-item Observable into a
        // Single, so the result goes to onSuccess or onError exactly once.
        Observable.fromCallable { ApiRepository(ctx).getGroupMemberControlList(getGroupId()) as List<GroupMember2> }
                .subscribeOn(Schedulers.io())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleSubscriber<List<GroupMember2>>() {
                    override fun onSuccess(groupMemberList: List<GroupMember2>) {
                        // The group detail is read here on the main thread, and the member list is
                        // copied into a new ArrayList before it goes to the adapter.
                        groupMembersView.setAdapter(GroupMemberAdapter(ctx, ArrayList(groupMemberList), ApiRepository(ctx).getGroupDetail(getGroupId())))
                        val dividerItemDecoration = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
                        // A custom divider drawable is set only when both the context and the
                        // drawable are non-null; otherwise the decoration keeps its default
                        // divider.
                        ctx?.let { ContextCompat.getDrawable(it, R.drawable.divider) }?.let { dividerItemDecoration.setDrawable(it) }
                        // The decoration is added only here, on the newly inflated view, so a
                        // later loadGroupMembers call does not stack another divider.
                        groupMembersView.addItemDecoration(dividerItemDecoration)
                    }

                    // Only a DLException shows an error dialog with its support code; any other
                    // error is dropped silently.
                    override fun onError(e: Throwable) {
                        if(e is DLException)
                            DialogHelper(ctx).showErrorDialogWithCode(e.supportCode, 2) {}
                    }
                })
        return view
    }

    fun loadGroupMembers() {
        // Returns without loading when the fragment has no context, for example once it is
        // detached.
        val ctx = context ?: return

        Observable.fromCallable { ApiRepository(ctx).getGroupMemberControlList(getGroupId()) as List<GroupMember2> }
                .subscribeOn(Schedulers.io())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleSubscriber<List<GroupMember2>>() {
                    override fun onSuccess(groupMemberList: List<GroupMember2>) {
                        // Only the adapter is replaced, and the divider added in onCreateView
                        // stays on the list.
                        groupMembersView.setAdapter(GroupMemberAdapter(ctx, ArrayList(groupMemberList), ApiRepository(ctx).getGroupDetail(getGroupId())))
                    }

                    override fun onError(e: Throwable) {
                        if(e is DLException)
                            DialogHelper(ctx).showErrorDialogWithCode(e.supportCode, 2) {}
                    }
                })
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }
}
