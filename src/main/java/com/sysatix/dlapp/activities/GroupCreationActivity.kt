/*
 * Specialises GroupNameEditorActivity for creating a group by supplying its menu, save item id and
 * title, and by starting with save disabled. Saving shows the overlay, disables the tapped item
 * and calls createGroup with the typed name. It also sets a result whose CREATED_GROUP extra wraps
 * an EmptyGroupBasic. ApiResultHandler then runs a success or failure runnable that re-enables the
 * item, hides the overlay, and then finishes or shows an error dialog.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager

import app.model2.Record
import app.model3.EmptyGroupBasic
import app.group.parcel.GroupLatestActivityParcelable

import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper

class GroupCreationActivity : GroupNameEditorActivity() {

    /**
     * Built with the constructor, so each activity gets its own instance rather than the one from
     * getInstance.
     */
    private val requestManager: RequestManager by lazy { RequestManager(this) }

    override fun getMenuResId(): Int {
        return R.menu.menu_group_creation
    }

    override fun getSaveMenuItemId(): Int {
        return R.id.action_save_group_name
    }

    override fun getTitleResId(): Int {
        return R.string.Create_Group
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Save starts disabled until the base class's text handling enables it. setTextChanged is
        // passed true.
        getSaveMenuItem().isEnabled = false
        setTextChanged(true)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val groupName = groupNameInput.text.toString()
        showBlock()
        // Disabling the item blocks a second createGroup while the first is pending. Both
        // runnables re-enable it.
        item.isEnabled = false
        // Named apart from the callback's own data (the Record), which a local "data" would hide.
        val resultData = Intent()
        val extras = Bundle()
        // The parcelable wraps an EmptyGroupBasic, not the group returned by the request.
        extras.putParcelable(
            "CREATED_GROUP",
            GroupLatestActivityParcelable(EmptyGroupBasic())
        )

        var resultCallback: RequestManager.ResultCallback =
            object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    val s = (data as Record).result
                    // With a null result no runnable is handed over, so the item stays disabled
                    // and the overlay stays shown.
                    if (s != null) {
                        ApiResultHandler.handleActivityResult(
                            this@GroupCreationActivity,
                            RESULT_OK,
                            s,
                            (data as Record).errorCode,
                            "SUPPORT_CODE",
                            Runnable {
                                item.isEnabled = true
                                hideBlock()
                                finish()
                            },
                            Runnable {
                                item.isEnabled = true
                                hideBlock()
                                // These are the same code groups as the comment screen: four
                                // finish directly, two go through an error dialog, and others
                                // leave the screen open with the item re-enabled.
                                when ((data as Record).errorCode) {
                                    "E3001",
                                    "E3002",
                                    "E3007",
                                    "E9044" -> finish()
                                    "E9013",
                                    "E9019",
                                    -> DialogHelper(getContext()).showRunnableErrorDialog(
                                        (data as Record).errorCode,
                                        Runnable {
                                            // This overrides the result set in onMenuItemClick
                                            // with one carrying only SUPPORT_CODE.
                                            setResult(
                                                RESULT_OK,
                                                Intent().putExtra("SUPPORT_CODE", (data as Record).errorCode)
                                            )
                                            finish()
                                        }
                                    )
                                }
                            }
                        )
                    }
                }
            }

        requestManager.createGroup(groupName, resultCallback)


        resultData.putExtras(extras)
        // The CREATED_GROUP result is set as soon as createGroup is issued, before the callback
        // has reported any outcome.
        setResult(RESULT_OK, resultData)
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupCreate(this)
    }

    companion object {

        /** Intentを生成する */
        fun createIntent(context: Context): Intent {
            return Intent(context, GroupCreationActivity::class.java)
        }

    }

}
