/*
 * Shows a group's members in a list, building each view holder with the group info and two
 * callbacks. Removing a member edits the list in place and issues item-level notifications. A
 * permission change reloads the whole list from ApiRepository on the io scheduler and swaps it in
 * on the main thread. Both paths act on membersList, and only the reload replaces its reference.
 */
package com.sysatix.dlapp.views.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.GroupInfo
import app.model3.GroupMember2
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.SingleSubscriber
import rx.schedulers.Schedulers

class GroupMemberAdapter(val context: Context?,
                         val members: ArrayList<GroupMember2>,
                         val groupBasic: GroupInfo)
    : RecyclerView.Adapter<GroupMemberViewHolder>() {

    private val inflater by lazy { LayoutInflater.from(context) }

    /**
     * Starts as the same ArrayList object as members, so removals also change the caller's list
     * until updateMemberList assigns a fresh copy.
     */
    private var membersList = members

    override fun getItemCount() = membersList.size

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        holder.bind(membersList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        val view = inflater.inflate(R.layout.item_group_member, parent, false)
        return GroupMemberViewHolder(
            view,
            groupBasic,
            object : OnMemberRemovedListener {
                override fun onRemoved(member: GroupMember2) {
                    // With 5 rows and the member at index 1, this notifies removal at 1 and then a
                    // change of 5-1-1=3 rows starting at 1, which are the rows that shifted up.
                    var size = membersList.size
                    // The index is read before the removal because remove shifts the later rows; a
                    // member not in the list gives -1, but remove then returns false and nothing
                    // is notified.
                    val position = membersList.indexOf(member)
                    if (membersList.remove(member)) {
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, --size - position)
                    }
                }
            },
            object : OnMemberAuthChangeListener {
                override fun onAuthChanged() {
                    updateMemberList()
                }
            }
        )
    }

    @SuppressLint("CheckResult")
    private fun updateMemberList() {
        val repository = ApiRepository(context)
        // A null groupId is requested as group 0.
        val groupId = groupBasic.groupId?:0
        // fromCallable emits exactly one list, which lets toSingle pass it on; a failed fetch
        // reaches the empty onError and the current rows stay as they are.
        Observable
            .fromCallable { repository.getGroupMemberControlList(groupId) as List<GroupMember2> }
            .subscribeOn(Schedulers.io())
            .toSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleSubscriber<List<GroupMember2>>() {
                override fun onSuccess(groupMemberList: List<GroupMember2>) {
                    // Copying into a new ArrayList means later removals change only the adapter's
                    // list, not the repository result.
                    membersList = ArrayList(groupMemberList)
                    notifyDataSetChanged()
                }

                override fun onError(error: Throwable?) {}
            })
    }
}
