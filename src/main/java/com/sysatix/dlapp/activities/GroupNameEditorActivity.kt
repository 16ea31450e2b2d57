/*
 * Provides a shared screen for editing a group name, where subclasses supply the menu, the save
 * item and the title, and handle saving. onCreate binds the views and inflates the subclass menu
 * into the toolbar. It then sends both the navigation icon and the back button to handleCancel.
 * Every text change reruns updateValidation, which enables or disables save and refreshes a
 * remaining-character counter. An overlay can be shown and hidden around work the subclass starts.
 */
package com.sysatix.dlapp.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.ui.DialogHelper
import app.ui.EmptyTextWatcher
import app.ui.TextUtilsHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

abstract class GroupNameEditorActivity : AppCompatActivity(), MenuItem.OnMenuItemClickListener {
	@BindView(R.id.toolbar) lateinit var toolbar: Toolbar
	@BindView(R.id.group_name_input) lateinit var groupNameInput: EditText
	@BindView(R.id.group_name_count_down) lateinit var groupNameCountDown: TextView
	@BindView(R.id.toolbarTitle) lateinit var toolbarTitle: NotoSansTextView
	@BindView(R.id.block_layout) lateinit var blockLayout: FrameLayout
	/**
	 * Falls back to an empty string when the intent has no GROUP_NAME extra.
	 */
	private val initialName by lazy { intent.getStringExtra(GROUP_NAME) ?: "" }
	private var textChanged = false

	abstract fun getMenuResId(): Int
	abstract fun getSaveMenuItemId(): Int
	abstract fun getTitleResId(): Int

	fun setTextChanged(changed: Boolean) {
		textChanged = changed
	}

	fun getSaveMenuItem(): MenuItem = toolbar.menu.findItem(getSaveMenuItemId())

	open fun showBlock() {
		blockLayout.visibility = View.VISIBLE
	}

	open fun hideBlock() {
		blockLayout.visibility = View.GONE
	}

	open fun updateValidation() {
		val text = groupNameInput.text?.toString() ?: ""
		val count = TextUtilsHolder.countGraphemes(text)
		// The limit is 20 as counted by TextUtilsHolder.countGraphemes.
		val withinLimit = count <= 20
		val nameValid = isNameValid(text)
		getSaveMenuItem().isEnabled = withinLimit && nameValid
		// The counter can go negative: 23 graphemes shows -3, in the invalid colour.
		groupNameCountDown.text = (20 - count).toString()
		val colorRes = if (withinLimit) R.color.colorPrimaryText else R.color.colorInvalidText
		groupNameCountDown.setTextColor(ContextCompat.getColor(this, colorRes))
	}

	private fun isNameValid(text: String): Boolean {
		// Save needs a non-blank name and at least one earlier text change.
		return text.isNotEmpty() && TextUtilsHolder.isNotBlank(text) && textChanged
	}

	fun handleCancel() {
		// Any difference from the starting name asks for confirmation. Only the Reverse button
		// finishes, because the cancel button gets no listener.
		if (groupNameInput.text.toString() != initialName) {
			val title = getString(R.string.Abandon_changes_message)
			val ok = getString(R.string.Reverse)
			val listener = DialogInterface.OnClickListener { _, _ -> finish() }
			val cancel = getString(R.string.Cancel)
			DialogHelper(this).showButtonDialog("", title, ok, listener, cancel, null)
		} else {
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_group_name_editor)
		ButterKnife.bind(this)
		toolbarTitle.setText(getTitleResId())
		toolbar.setNavigationIcon(R.drawable.ic_clear_24)
		toolbar.setNavigationOnClickListener { handleCancel() }
		// The menu must be inflated before getSaveMenuItem runs, because that lookup searches
		// toolbar.menu.
		menuInflater.inflate(getMenuResId(), toolbar.menu)
		getSaveMenuItem().setOnMenuItemClickListener(this)
		groupNameInput.addTextChangedListener(object : EmptyTextWatcher() {
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				// Validation runs before the flag is set. So the first change, such as a subclass
				// filling in the name with setText, is judged with textChanged false and leaves
				// save disabled.
				updateValidation()
				textChanged = true
			}
		})
		onBackPressedDispatcher.addCallback(this) { handleCancel() }
	}

	companion object {
		private const val GROUP_NAME = "GROUP_NAME"
	}
}
