/*
 * Shows the leave-group screen and decides from the message code in its arguments what the leave
 * button does: show a notice only, ask for confirmation and then leave, or go straight to
 * reloading the group info. Leaving sends leaveGroup through RequestManager, and the response goes
 * through ApiResultHandler; unless the error code is one of three listed codes, a download of the
 * group info follows. The requests are bracketed by the host BottomNavigationActivity's
 * onUpdateRequired and onUpdateDismissed, and the first Runnable handed to ApiResultHandler ends
 * by clearing the activity's back stack.
 */
package com.sysatix.dlapp.fragments.groups

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import app.model2.Record
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper

/**
 * グループからの脱退の確認ボタンが存在する画面であることを示すfragmentクラス.
 */
class LeaveFragment : BaseFragment() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Falls back to 0 when the key is missing; newInstance always sets it.
     */
    private val groupId: Int by lazy { requireArguments().getInt("GROUP", 0) }

    /**
     * Null when absent, which sends the button to the else branch of onClickLeaveButton.
     */
    private val messageCode: String? by lazy { requireArguments().getString("MESSAGE_CODE") }

    private var unbinder: Unbinder? = null

    /**
     * Only the positive button gets a listener, which runs onOk; the Cancel button is given null,
     * so choosing it sends no request.
     */
    private fun confirm(onOk: Runnable, body: String, title: String, positiveLabel: String) {
        DialogHelper(context).showButtonDialog(
                title,
                body,
                positiveLabel,
                DialogInterface.OnClickListener { dialog, which ->
                    onOk.run()
                },
                getString(R.string.Cancel),
                null
        )
    }

    private fun leaveGroup() {
        val activity = activity as BottomNavigationActivity
        activity.onUpdateRequired()

        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()

                val status = (data as Record).status ?: return

                activity.let {
                    ApiResultHandler.handleLoginResult(
                            it,
                            it,
                            status,
                            (data as Record).errorCode,
                            3,
                            Runnable {
                                // These error codes finish the flow without reloading the group info.
                                if ("E1027" == (data as Record).errorCode || "E1028" == (data as Record).errorCode || "E3004" == (data as Record).errorCode) {
                                    activity.clearBackStack()
                                    activity.onUpdateDismissed()
                                } else {
                                    // Any other error code, or none, goes on to reload the group
                                    // info, and that reload is what clears the back stack.
                                    reloadAfterLeave()
                                }
                            },
                            Runnable {
                                activity.onUpdateDismissed()
                            }
                    )
                }
            }

        }

        RequestManager.getInstance(context).leaveGroup(groupId, callback)
    }

    /**
     * Downloads the group info and, from the first Runnable given to ApiResultHandler, clears the
     * back stack and calls onUpdateDismissed. It does not call onUpdateRequired itself; when
     * reached from leaveGroup, the activity has already had that call.
     */
    private fun reloadAfterLeave() {
        val activity = activity as BottomNavigationActivity

        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()

                val status = (data as Record).status ?: return

                activity.let {
                    ApiResultHandler.handleLoginResult(
                            it,
                            it,
                            status,
                            (data as Record).errorCode,
                            3,
                            Runnable {
                                activity.clearBackStack()
                                activity.onUpdateDismissed()
                            },
                            Runnable {
                                activity.onUpdateDismissed()
                            }
                    )
                }
            }

        }

        RequestManager.getInstance(context).downloadMyGroupInfo(callback)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.ScreenViewLogger.screenGroupWithdraw(activity)
    }

    @OnClick(R.id.leave_btn)
    fun onClickLeaveButton() {
        // Example: M4128 and M4129 both confirm and then call leaveGroup, differing only in text
        // and positive label ("Leave" vs "Leave_and_delete"); M4127 only shows a message and sends
        // nothing.
        when (messageCode) {
            "M4127" -> DialogHelper(context).showMessage(
                    getString(R.string.M4127_title), getString(R.string.M4127_body)
            )
            "M4128" -> confirm(
                    Runnable { leaveGroup() }, getString(R.string.M4128_body),
                    getString(R.string.M4128_title), getString(R.string.Leave)
            )
            "M4129" -> confirm(
                    Runnable { leaveGroup() }, getString(R.string.M4129_body),
                    getString(R.string.M4129_title), getString(R.string.Leave_and_delete)
            )
            else -> reloadAfterLeave()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_leave, container, false)
        unbinder = ButterKnife.bind(this, view)
        toolbar.run {
            setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            setNavigationOnClickListener(createViewClickListener())
        }
        return view
    }

    /**
     * The reference is cleared after unbinding, so a repeated onDestroyView skips the unbind.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    companion object {
        /**
         * Both values go into the arguments Bundle, which the platform keeps when it recreates the
         * fragment, so the lazy reads above still find them.
         */
        fun newInstance(groupId: Int, messageCode: String): LeaveFragment {
            return LeaveFragment().apply {
                arguments = Bundle().apply {
                    putInt("GROUP", groupId)
                    putString("MESSAGE_CODE", messageCode)
                }
            }
        }
    }
}
