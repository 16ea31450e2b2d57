/*
 * Runs the feedback screen's toolbar, validation and send cycle. setupToolbar wires the send item,
 * the navigation icon and system back. Back and navigation both go through confirmDiscard. Each
 * text change calls changeEditText, which only dims or restores the send icon's alpha; the menu
 * listener checks validity again before sending. A send shows the progress overlay and disables
 * input. The success or error callback then posts to the main looper, shows a dialog and restores
 * the controls.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import analytics.UminekoLogger
import app.model.EventKind
import app.model.LogCategory
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.TextFormatter
import app.ui.TextUtilsHolder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnTextChanged
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

/**
 * Feedback form. The text is sent through UminekoLogger, and a thank-you or error dialog is shown
 * afterwards.
 */
class OrderActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.orderFormEdit)
    lateinit var editText: EditText
    @BindView(R.id.sendingProgressContainer)
    lateinit var sendingProgressContainer: RelativeLayout

    /**
     * Null until setupToolbar assigns it, so a send before then would do nothing.
     */
    private var feedbackSender: UminekoLogger? = null
    private lateinit var dialogContext: Context
    private var sendMenuItem: ActionMenuItemView? = null
    /**
     * The send icon's alpha captured at setup, used as the full-visibility value. Half of it marks
     * the icon as inactive; for example, 1.0 becomes 0.5.
     */
    private var enabledAlpha: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        ButterKnife.bind(this)

        this.setupToolbar()
    }

    private fun setupToolbar() {
        toolbarTitle.setText(R.string.Feedback_and_comments)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(this.createNavigationListener())
        toolbar.inflateMenu(R.menu.menu_order_send)
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            val mail = editText.text.toString()
            // Invalid text returns false and sends nothing.
            if (isFeedbackValid(mail)) {
                // send feedback
                this.feedbackSender?.logWithCallbacks(
                    LogCategory.feedback, EventKind.none, mail,
                    this.createSuccessCallback(), this.createErrorCallback()
                )
                // The overlay is shown after the call is made. Either callback hides it again.
                this.showSendingProgress()
                true
            } else {
                false
            }
        }

        this.sendMenuItem = toolbar.findViewById<View>(R.id.menuOrderSend) as ActionMenuItemView
        this.sendMenuItem?.also { sendMenu ->
            this.enabledAlpha = sendMenu.alpha
        }


        this.feedbackSender = UminekoLogger
        this.dialogContext = this

        TextFormatter.applyEditTextFont(editText)
        // Called once directly so the icon starts dimmed while the field is empty.
        changeEditText()

        // Registered enabled, so system back presses reach confirmDiscard just like the navigation
        // icon.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscard()
            }
        }
        onBackPressedDispatcher.addCallback(backCallback)


    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenContact(this)
    }

    private fun createNavigationListener(): View.OnClickListener {
        return View.OnClickListener { confirmDiscard() }
    }

    private fun confirmDiscard() {
        // Checks only the length, so whitespace-only text still asks for confirmation.
        if (editText.length() == 0) {
            this@OrderActivity.finish()
            return
        }
        // The message goes in the title slot and the body is empty.
        DialogHelper(dialogContext).showButtonDialog(
            getString(R.string.Abandon_changes_message), "", getString(R.string.Reverse),
            this.createDismissListener(),
            getString(R.string.Cancel), null
        )
    }

    fun createDismissListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            this.setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * ButterKnife calls this on each text change of orderFormEdit.
     */
    @OnTextChanged(R.id.orderFormEdit)
    fun changeEditText() {
        this.sendMenuItem?.also { sendMenu ->
            sendMenu.alpha = if (isFeedbackValid(editText.text.toString())) {
                enabledAlpha
            } else {
                // Only the alpha changes here and the item stays clickable. The menu listener does
                // the actual validity check.
                enabledAlpha / 2
            }
        }
    }

    private fun createSuccessCallback(): () -> Unit {
        return {
            // Posted to the main looper, so the dialog and view changes run on the main thread
            // whichever thread the logger calls back on.
            Handler(Looper.getMainLooper()).post {
                // Skipped when the activity is finishing or destroyed, so no dialog is shown on a
                // closed screen and the overlay is left as it is.
                if (isFinishing || isDestroyed) return@post
                val title = getString(R.string.Feedback_thank_you_title)
                val message = getString(R.string.Feedback_thank_you_message)
                val reverse = getString(R.string.ok)

                DialogHelper(this.dialogContext).showButtonDialog(
                    title, message, reverse, this.createCloseListener(), "", null
                )
                this.hideSendingProgress()
            }
        }
    }
    private fun createCloseListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            finish()
        }
    }
    private fun createErrorCallback(): () -> Unit {
        return {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                if (isFinishing || isDestroyed) return@post
                // A fixed message code, used to look up the error dialog's title and body resource
                // IDs.
                val message = "M3001"
                val titleId = TextUtilsHolder.getMessageTitleResId(message)
                val messageId = TextUtilsHolder.getMessageBodyResId(message)
                DialogHelper(this.dialogContext).showMessage(
                    getString(titleId), getString(messageId)
                )
                this.hideSendingProgress()
            }
        }
    }

    private fun isFeedbackValid(mail: String): Boolean {
        // Rejects empty text and whitespace-only text.
        return mail.isNotEmpty() && !TextUtilsHolder.isBlank(mail)
    }
    private fun showSendingProgress() {
        this.sendingProgressContainer.visibility = View.VISIBLE
        // The field and the send item are disabled while a send is pending, and the icon is dimmed
        // to match.
        this.sendingProgressContainer.isEnabled = false
        this.sendMenuItem?.also {
            it.isEnabled = false
            it.alpha = enabledAlpha/2
        }
        this.editText.isEnabled = false
    }
    private fun hideSendingProgress() {
        this.sendingProgressContainer.visibility = View.GONE
        this.sendingProgressContainer.isEnabled = true
        this.sendMenuItem?.also {
            it.isEnabled = true
            // The full alpha is restored whatever the text holds. The next text change recomputes
            // it.
            it.alpha = enabledAlpha
        }
        this.editText.isEnabled = true
    }
}
