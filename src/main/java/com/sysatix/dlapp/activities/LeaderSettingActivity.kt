/*
 * Lets the user pick a group's leader from a list and sends the choice to the server.
 * createAdapter reads the current leader and the candidate list for the group id taken from the
 * launching intent, and keeps the leader's cardName in leaderCode, which getSelectedId reports.
 * Selecting an item makes ItemSelectListener.selectItem call RequestManager.updateGroupLeader. Its
 * callback passes the returned status to ApiResultHandler together with a success runnable and an
 * error runnable. On success the new leader is stored, returned as the activity result, and the
 * list is rebuilt; on error the response code chooses what happens. Launch it through createIntent
 * so the "GROUP" extra is set.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.model.NotifyStatus
import app.model2.GameRecord2
import app.model2.Record
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.LeaderAdapter
import com.sysatix.dlapp.views.adapters.SelectableItemAdapter

/**
 * Activity to choose the leader of a group.
 * Sends the selected member to the API.
 */
class LeaderSettingActivity : ItemChooserActivity<GameRecord2>() {

    companion object {
        /**
         * Puts the group id under "GROUP", the key readGroupExtra reads back; an intent built some
         * other way, without that extra, gives group 0.
         */
        fun createIntent(context: Context, groupId: Int): Intent {
            return Intent(context, LeaderSettingActivity::class.java)
                .putExtra("GROUP", groupId)
        }

        /**
         * get the request manager
         */
        private fun createCardRepository(activity: LeaderSettingActivity) =
            RequestManager.getInstance(activity)

        /**
         * create the group repository
         */
        private fun createGroupApi(activity: LeaderSettingActivity) = ApiRepository(activity)

        /**
         * get the group id from the extra
         */
        private fun readGroupExtra(activity: LeaderSettingActivity) =
            activity.intent.getIntExtra("GROUP", 0)
    }

    /**
     * Lazy because the activity's intent is only attached after construction, so it cannot be read
     * while fields are initialised.
     */
    private val groupId: Int by lazy { readGroupExtra(this) }
    private val groupApi: ApiRepository by lazy { createGroupApi(this) }
    private val cardRepository: RequestManager by lazy { createCardRepository(this) }
    /**
     * cardName of the current leader, or null when the repository reports none; set by
     * createAdapter and again after a successful update.
     */
    private var leaderCode: String? = null
    override val titleResId = R.string.Choose_our_leader


    /**
     * Queries the repository synchronously on every call, so calling it again, as onItemSelected
     * does, both rebuilds the list and refreshes leaderCode.
     */
    override fun createAdapter(): SelectableItemAdapter<GameRecord2> {
        val leaderItem = groupApi.getGroupLeaderCard(groupId)
        val memberList = groupApi.getGroupLeaderSettableCardList(groupId)
        leaderCode = leaderItem?.cardName
        return LeaderAdapter(this, leaderItem, memberList, ItemSelectListener(this))
    }

    /**
     * Returns the leader's card name rather than a numeric id.
     */
    override fun getSelectedId(): String? {
        return leaderCode
    }

    override fun getNotSetTextResId(): Int {
        return R.string.Leader
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupInfoConfigLeader(this)
    }

    /**
     * class to listen selecting an item on the list
     */
    class ItemSelectListener(private val activity: LeaderSettingActivity) : SelectableItemAdapter.OnItemSelectListener<GameRecord2> {

        /**
         * reload the list after a leader has been set
         *
         * @param item: item the user has selected
         * @param holder: view holder of the selected item
         */
        override fun onItemSelected(item: SelectableItemAdapter.SelectableItem<out GameRecord2>,
                                    holder: SelectableItemAdapter.SelectableItemViewHolder<in GameRecord2>) {
            // Swaps in a freshly built adapter so the list shows the new leader; this also resets
            // leaderCode from the repository.
            activity.selectableListView.adapter = activity.createAdapter()
        }

        /**
         * send selected leader to api
         */
        @Suppress("SpellCheckingInspection")
        override fun selectItem(item: SelectableItemAdapter.SelectableItem<out GameRecord2>,
                                holder: SelectableItemAdapter.SelectableItemViewHolder<in GameRecord2>): Boolean {
            AnalyticsTracker.ClickEventLogger.selectGroupInfoLeader()
            // Captured because inside the anonymous callback below, `this` refers to the callback
            // and not to this listener.
            val listener = this
            val gameRecord2 = item.item as GameRecord2
            // A record without an id is sent to the API as leader 0.
            val leaderId = gameRecord2.id ?: 0L

            activity.cardRepository.updateGroupLeader(
                    activity.groupId,
                    leaderId,
                    object : RequestManager.ResultCallback() {
                        override fun run() {
                            super.run()
                            // When the response carries no style status, neither runnable runs and
                            // nothing in this callback dismisses the update.
                            val status: NotifyStatus? = (data as Record).style
                            if (status != null) {
                                ApiResultHandler.handleActivityResult(
                                        activity,
                                        Activity.RESULT_OK,
                                        status, (data as Record).code, "SUPPORT_CODE",
                                        Runnable {
                                            onLeaderChosen(activity, gameRecord2, listener, item, holder)
                                        },
                                        Runnable {
                                            handleError(activity, gameRecord2)
                                        })
                            }
                        }

                        @Suppress("SpellCheckingInspection")
                        private fun onLeaderChosen(activity: LeaderSettingActivity,
                                                   leader: GameRecord2,
                                                   listener: ItemSelectListener,
                                                   item: SelectableItemAdapter.SelectableItem<out GameRecord2>,
                                                   holder: SelectableItemAdapter.SelectableItemViewHolder<in GameRecord2>) {
                            // Sets leaderCode and hides the "not set" text at once, before the
                            // adapter rebuild below reads the repository again.
                            activity.leaderCode = leader.cardName
                            if (activity.notSetView.visibility == View.VISIBLE) {
                                activity.notSetView.visibility = View.GONE
                            }
                            // The caller receives the new leader's cardName under "LEADER".
                            activity.setResult(Activity.RESULT_OK, Intent().putExtra("LEADER", leader.cardName))
                            listener.onItemSelected(item, holder)
                            activity.onUpdateDismissed()
                        }

                        /**
                         * handle error from API
                         *
                         * @param leader: the selected leader
                         */
                        @Suppress("SpellCheckingInspection")
                        private fun handleError(activity: LeaderSettingActivity, leader: GameRecord2) {
                            // Every branch calls onUpdateDismissed exactly once: a null code and
                            // the finishing and dialog-with-action codes fall through to the final
                            // call, while E9022 and unknown codes call it themselves and return.
                            // E3001, E3002, E3007 and E9044 also finish the activity; E9022 shows
                            // a message naming the selected leader.
                            when ((data as Record).code) {
                                null -> {
                                }
                                "E3001", "E3002", "E3007", "E9044" -> {
                                    activity.finish()
                                }
                                "E9022" -> {
                                    val title = activity.getString(R.string.M4126_title)
                                    val body = activity.getString(R.string.M4126_body, leader.cardName)
                                    DialogHelper(activity).showMessageWithCode(title, body, (data as Record).code)
                                    activity.onUpdateDismissed()
                                    return
                                }
                                "E9013", "E9018", "E9019" -> {
                                    // Runs only when the user acts on the error dialog, not when
                                    // the dialog is shown.
                                    val errorAction = Runnable {
                                        retryWithSupport(activity)
                                    }
                                    DialogHelper(activity).showRunnableErrorDialog(
                                            (data as Record).code,
                                            errorAction
                                    )
                                }
                                else -> {
                                    activity.onUpdateDismissed()
                                    return
                                }
                            }

                            activity.onUpdateDismissed()
                        }

                        /**
                         * set the support code as result and finish the activity unless the code is E9018
                         */
                        @Suppress("SpellCheckingInspection")
                        private fun retryWithSupport(activity: LeaderSettingActivity) {
                            // Hands the error code to the caller under "SUPPORT_CODE"; of the
                            // three codes that reach here, only E9018 leaves the activity open.
                            activity.setResult(Activity.RESULT_OK, Intent().putExtra("SUPPORT_CODE", (data as Record).code))
                            if ("E9018" != (data as Record).code) {
                                activity.finish()
                            }
                        }
                    })
            // Always returns true, since the request is asynchronous and its outcome is handled in
            // the callback.
            return true
        }

    }
}
