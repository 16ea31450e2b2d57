/*
 * Renames an existing group. It fills the shared editor with the current name, and on save it
 * sends the group id and new text to RequestManager.updateGroupName. The callback gives the
 * returned Record's status to ApiResultHandler, along with two actions. The success action
 * finishes with RESULT_OK. The failure action removes the overlay and reacts to certain support
 * codes. Callers build the launch intent with createIntent.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import app.model2.Record

class GroupNameSettingActivity : GroupNameEditorActivity() {
	/**
	 * Defaults to 0 when the intent has no GROUP extra.
	 */
	private val groupId by lazy { intent.getIntExtra(GROUP, 0) }
	private val initialName by lazy { intent.getStringExtra(GROUP_NAME) }

	override fun getMenuResId(): Int = R.menu.menu_group_name_setting
	override fun getSaveMenuItemId(): Int = R.id.action_save_group_name
	override fun getTitleResId(): Int = R.string.Group_Name

	override fun updateValidation() {
		super.updateValidation()
		val item = getSaveMenuItem()
		item.isEnabled = item.isEnabled
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This programmatic fill is the first text change, so save starts disabled.
		groupNameInput.setText(initialName)
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
		AnalyticsTracker.ClickEventLogger.tapGroupInfoGroupNameSave()
		// The item stays disabled and the overlay stays shown until one of ApiResultHandler's
		// actions re-enables the item.
		item.isEnabled = false
		showBlock()
		val text = groupNameInput.text.toString()
		val resultIntent = Intent()
		val bundle = Bundle()
		bundle.putString(GROUP_NAME, text)
		RequestManager.getInstance(this)
				.updateGroupName(
						groupId,
						text,
						object : RequestManager.ResultCallback() {
							override fun run() {
								super.run()
								(data as Record)
										.notifyStatus
										?.let { status ->
											ApiResultHandler.handleActivityResult(this@GroupNameSettingActivity,
													Activity.RESULT_OK,
													status,
													(data as Record).supportCode, "SUPPORT_CODE",
													{
														item.isEnabled = true
														setResult(Activity.RESULT_OK, resultIntent)
														finish()
													},
													{
														item.isEnabled = true
														hideBlock()
														// E9013 and E9019 finish only after the error
														// dialog's action runs. E9044, E3001, E3002 and
														// E3007 finish without setting a result here. Any
														// other code leaves the screen open with save
														// re-enabled.
														when ((data as Record).supportCode) {
															"E9013",
															"E9019" -> {
																DialogHelper(this@GroupNameSettingActivity)
																		.showRunnableErrorDialog((data as Record)
																				.supportCode, Runnable {
																			// The result holds only the support code.
																			setResult(Activity.RESULT_OK, Intent()
																					.putExtra("SUPPORT_CODE", (data as Record).supportCode))
																			finish()
																		})
															}
															"E9044",
															"E3007",
															"E3001",
															"E3002" -> finish()
														}
													})
										}
							}
						})
		// The result with the new name is set only once the rename succeeds; finish() then
		// returns it.
		resultIntent.putExtras(bundle)
		return true
	}

	override fun onResume() {
		super.onResume()
		// Logs a screen view on every resume, not just the first one.
		AnalyticsTracker.ScreenViewLogger.screenGroupInfoConfigGroupName(this)
	}
	companion object {
		private const val GROUP = "GROUP"
		private const val GROUP_NAME = "GROUP_NAME"

		/**
		 * These extras are read back through the GROUP and GROUP_NAME keys. The base class also
		 * reads GROUP_NAME when comparing on cancel.
		 */
		fun createIntent(context: Context?, groupId: Int, groupName: String): Intent {
			return Intent(context, GroupNameSettingActivity::class.java)
			.putExtra(GROUP, groupId)
					.putExtra(GROUP_NAME, groupName)
		}
	}
}
