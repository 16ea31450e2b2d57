/*
 * Lets the user edit a group's comment and submit it through RequestManager. The group is looked
 * up lazily from ApiRepository by the "GROUP" extra, and its comment seeds the input. Each text
 * change and each resume recompute the save item's enabled state and the remaining-count label.
 * Saving shows the block overlay, calls updateGroupComment and sets a result carrying the typed
 * comment. The callback passes the Record to ApiResultHandler with success and failure runnables
 * that hide the overlay and then finish or show a dialog. Back presses and the toolbar navigation
 * icon both go through confirmExit.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager

import app.storage.ApiRepository

import app.model2.Record
import app.model3.GroupInfo

import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.EmptyTextWatcher
import app.ui.TextUtilsHolder

class GroupCommentActivity : AppCompatActivity(), MenuItem.OnMenuItemClickListener {
    /**
     * Falls back to 0 when the "GROUP" extra is absent.
     */
    private val groupId: Int by lazy { intent.getIntExtra("GROUP", 0) }
    private val groupData: GroupInfo by lazy {
        ApiRepository(this).getGroupDetail(groupId)
    }
    /**
     * A null comment becomes "", so updateInputState and confirmExit treat a group with no comment
     * the same as one with an empty comment.
     */
    private val originalComment: String by lazy{
        groupData.comment ?: ""
    }
    private val requestManager:RequestManager by lazy{
        RequestManager.getInstance(this)
    }

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    private fun showBlock() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideBlock() {
        blockLayout.visibility = View.GONE
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Looked up on every access, so it only resolves after onCreate has inflated
     * menu_group_comment into the toolbar menu.
     */
    private val saveMenuItem: MenuItem
        get() = toolbar.menu.findItem(R.id.action_save_group_comment)

    @BindView(R.id.group_comment_input)
    lateinit var groupCommentInput: EditText

    @BindView(R.id.group_comment_count_down)
    lateinit var groupCommentCountDown: TextView

    private fun updateInputState() {
        val commentText = groupCommentInput.text?.toString().orEmpty()
        val textUtils = TextUtilsHolder
        // This one count drives the limit check, the countdown label and the label colour. For
        // example, 103 gives the label -3, the invalid colour and a disabled save item.
        val graphemeCount = textUtils.countGraphemes(commentText)
        // a comment may hold at most 100 characters
        val isWithinLimit = graphemeCount <= 100
        val isTextAcceptable = textUtils.isNotBlank(commentText)
        // All three conditions must hold: within the limit, different from originalComment, and
        // passing isNotBlank. Clearing the comment to blank therefore cannot be saved.
        saveMenuItem.isEnabled = isWithinLimit && commentText != originalComment && isTextAcceptable

        groupCommentCountDown.text = (100 - graphemeCount).toString()

        val colorId = if (isWithinLimit) R.color.colorPrimaryText else R.color.colorInvalidText
        groupCommentCountDown.setTextColor(
            ContextCompat.getColor(
                this,
                colorId
            )
        )
    }

    fun confirmExit() {
        // Unchanged text finishes immediately. Any edit asks first, and only the Reverse button's
        // listener finishes, because Cancel passes null.
        if (groupCommentInput.text.toString() != originalComment) {
            DialogHelper(this).showButtonDialog(
                "",
                getString(R.string.Abandon_message),
                getString(R.string.Reverse),
                DialogInterface.OnClickListener { _, _ -> finish() },
                getString(R.string.Cancel),
                null
            )
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_comment)
        ButterKnife.bind(this)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener {
            confirmExit()
        }
        menuInflater.inflate(R.menu.menu_group_comment, toolbar.menu)
        saveMenuItem.setOnMenuItemClickListener(this)
        // The text is seeded before the watcher is attached, so seeding does not call
        // updateInputState. The initial state comes from onResume, which runs after onCreate.
        groupCommentInput.setText(originalComment)
        groupCommentInput.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateInputState()
            }
        })
        // Routes the system back action through the same discard check as the toolbar icon.
        onBackPressedDispatcher.addCallback(this) {
            confirmExit()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The overlay stays visible until one of the ApiResultHandler runnables calls hideBlock.
        showBlock()
        val intent = Intent()
        val extras = Bundle()
        val comment = groupCommentInput.text.toString()
        extras.putString("GROUP_COMMENT", comment)

        var resultCallback: RequestManager.ResultCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val s = (data as Record).result
                // When the Record has no result, neither runnable is handed over and the overlay
                // is not hidden here.
                if (s != null) {
                    ApiResultHandler.handleActivityResult(this@GroupCommentActivity, RESULT_OK, s, (data as Record).errorCode, "SUPPORT_CODE",
                        Runnable {
                            hideBlock()
                            // The save tap is logged on the success path unless the error code is
                            // one of these three.
                            if ("E1027" != (data as Record).errorCode
                                && "E1028" != (data as Record).errorCode
                                && "E3004" != (data as Record).errorCode
                            ) {
                                AnalyticsTracker.ClickEventLogger.tapGroupInfoAnnounceSave()
                            }
                            finish()
                        },
                        Runnable {
                            hideBlock()
                            // E3001, E3002, E3007 and E9044 finish at once. E9013 and E9019 show a
                            // dialog first. Any other code just hides the overlay and leaves the
                            // screen open.
                            when ((data as Record).errorCode) {
                                "E3001",
                                "E3002",
                                "E3007",
                                "E9044" -> finish()
                                "E9013",
                                "E9019",
                                -> DialogHelper(this@GroupCommentActivity).showRunnableErrorDialog(
                                    (data as Record).errorCode,
                                    Runnable {
                                        // This replaces the result set in onMenuItemClick, so the
                                        // caller receives SUPPORT_CODE instead of GROUP_COMMENT.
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
        requestManager.updateGroupComment(groupId, comment, resultCallback)
        intent.putExtras(extras)
        // The result holding GROUP_COMMENT is set as soon as the request is issued, whatever the
        // callback later decides.
        setResult(RESULT_OK, intent)


        return true
    }

    override fun onResume() {
        super.onResume()
        updateInputState()
        AnalyticsTracker.ScreenViewLogger.screenGroupInfo(this)
    }

    companion object {

        /** Intentを生成する */
        fun createIntent(context: Context,groupId:Int): Intent {
            // Supplies the "GROUP" extra that groupId reads.
            return Intent(context, GroupCommentActivity::class.java).putExtra("GROUP", groupId)
        }

    }
}
