/*
 * Lets the user edit the free text for one dart part and save it. The caller passes the part
 * index, the preset text and a date as intent extras, and the lazy properties read them on first
 * use. Each text change and each onResume call refreshSaveState, which sets the save item's
 * enabled state and the remaining-count label. Saving shows the blocking overlay and sends the
 * text through RequestManager.updateMyDartsSetting. Its callback passes the returned Record to
 * ApiResultHandler, whose two lambdas either broadcast the saved text or pass back a support code,
 * and then finish. The navigation icon and system back both go through confirmExit.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import extensions.partNameRes
import app.model.DartPart
import app.model2.Record
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.EmptyTextWatcher
import app.ui.TextUtilsHolder
import java.util.Date

class MyDartsEditActivity : AppCompatActivity(), MenuItem.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.group_comment_input)
    lateinit var settingInput: EditText

    @BindView(R.id.group_comment_count_down)
    lateinit var settingCountDown: TextView

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    /**
     * Lazy, so the intent is read on first access, which happens in onCreate or later rather than
     * at construction.
     */
    private val dartPart by lazy { this.getDartPart() }
    private val settingsManager by lazy { RequestManager.getInstance(this) }
    /**
     * getDateArg casts without a null check, so callers must supply ARGS_DATE. It is first read
     * only when saving.
     */
    private val dateArg by lazy { this.getDateArg() }
    private val presetText by lazy { this.getPresetText() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_comment)

        ButterKnife.bind(this)

        // configure toolbar
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener(View.OnClickListener { this.confirmExit() })

        // When the part index does not resolve to a DartPart, the toolbar title is left as the
        // layout sets it.
        dartPart?.let { toolbarTitle.setText(it.partNameRes()) }

        // menu
        menuInflater.inflate(R.menu.menu_group_comment, toolbar.menu)
        // saveMenuItem looks the item up in toolbar.menu, so this only works after the inflate
        // above.
        saveMenuItem.setOnMenuItemClickListener(this)

        // hint text
        when (dartPart) {
            DartPart.flight -> settingInput.hint = getString(R.string.Write_flight)
            DartPart.shaft -> settingInput.hint = getString(R.string.Write_shaft)
            DartPart.barrel -> settingInput.hint = getString(R.string.Write_bareru)
            DartPart.tip -> settingInput.hint = getString(R.string.Write_tip)
            else -> {}
        }

        // The preset is set before the watcher is added, so it does not trigger a refresh.
        // onResume sets the initial save state instead.
        settingInput.setText(this.presetText)
        settingInput.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this@MyDartsEditActivity.refreshSaveState()
            }
        })


        // This is registered enabled, so system back presses reach confirmExit just like the
        // navigation icon.
        onBackPressedDispatcher.addCallback(this) {
            confirmExit()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSaveState()
    }

    /**
     * A getter rather than a stored field, so each access finds the item again in the current
     * toolbar menu.
     */
    private val saveMenuItem: MenuItem get() = toolbar.menu.findItem(R.id.action_save_group_comment)
    private fun refreshSaveState() {
        val inputText = settingInput.text?.toString() ?: ""
        // Counts graphemes rather than String.length, so a multi-unit character counts once toward
        // MAX_ENTRIES.
        val textTrimmedLength = TextUtilsHolder.countGraphemes(inputText)
        val isValidLength = textTrimmedLength <= MAX_ENTRIES
        val isNotBlank = TextUtilsHolder.isNotBlank(inputText)

        // can save
        saveMenuItem.isEnabled = isValidLength && inputText != presetText && isNotBlank

        // count down
        settingCountDown.text = (MAX_ENTRIES - textTrimmedLength).toString()
        // For example, 103 graphemes gives a countdown of -3 shown in colorInvalidText. At exactly
        // 100 it shows 0 in the normal colour.
        val textColor = (
            if (isValidLength) {
                R.color.colorPrimaryText
            } else {
                R.color.colorInvalidText
            }
            )
        settingCountDown.setTextColor(ContextCompat.getColor(this, textColor))
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Despite its name, this shows blockLayout to cover the screen while the request is
        // pending. Only the handleResult lambdas hide it again.
        this.hideBlockOrShow()

        // save result to show
        val result = Intent()
        val resultExtras = Bundle()
        result.putExtras(resultExtras)

        // The text is captured now, so the broadcast carries exactly the value that was sent.
        val settingInputText = settingInput.text.toString()
        // save value
        val onComplete = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()

                val status = (this.getData() as Record).getStyle()
                // Handling continues only when getStyle returns a value. The Record's support code
                // and the "SUPPORT_CODE" key go to handleResult along with it.
                if (status != null) {
                    ApiResultHandler.handleResult(
                        this@MyDartsEditActivity,
                        -1,
                        status,
                        (this.getData() as Record).getSupportCode(),
                        "SUPPORT_CODE",
                        {
                            hideBlock()
                            // On this path the saved text and the part's numeric value go out as a
                            // local "MY_DARTS_SETTING" broadcast for other screens to pick up.
                            val intent = Intent("MY_DARTS_SETTING")
                                .putExtra("MY_DARTS_SETTING_RESULT", settingInputText)
                            LocalBroadcastManager.getInstance(this@MyDartsEditActivity)
                                .sendBroadcast(intent.putExtra("MY_DARTS_CATEGORY", dartPart?.value))
                            finish()
                        },
                        {
                            // On this path only the four listed codes produce a result and
                            // broadcast and close the screen. Any other code just hides the
                            // overlay, so the user can keep editing.
                            hideBlock()
                            // only these support codes are passed back to the caller
                            when ((this.getData() as Record).getSupportCode()) {
                                "E3001", "E3002", "E3007", "E9044" -> {
                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra("SUPPORT_CODE", (this.getData() as Record).getSupportCode())
                                    )
                                    LocalBroadcastManager.getInstance(this@MyDartsEditActivity)
                                        .sendBroadcast(
                                            Intent("MY_DARTS_SETTING")
                                                .putExtra("SUPPORT_CODE", (this.getData() as Record).getSupportCode())
                                        )
                                    finish()
                                }
                            }
                        }
                    )
                }
            }
        }

        // The request is asynchronous, so the lines below run before onComplete does.
        this.settingsManager.updateMyDartsSetting(dateArg, dartPart, settingInputText, onComplete)

        // RESULT_OK with an empty extras bundle is set immediately. The support-code branch may
        // later replace it with a result carrying SUPPORT_CODE.
        this.setResult(Activity.RESULT_OK, result)

        // Returning true marks the click as handled.
        return true
    }

    fun confirmExit() {
        val inputText = settingInput.text.toString()
        // Unchanged text closes at once. Any edit asks for confirmation first.
        if (inputText == this.presetText) {
            // no changes
            finish()
            return
        }

        // The dialog has an empty title. The Reverse button finishes without saving, and the
        // Cancel button is given no listener.
        DialogHelper(this).showButtonDialog(
            "",
            getString(R.string.Abandon_message),
            getString(R.string.Reverse),
            { _, _ -> this@MyDartsEditActivity.finish() },
            getString(R.string.Cancel),
            null
        )
    }

    companion object IntentFactory {
        private const val MAX_ENTRIES = 100

        /**
         * The extra keys here must match the ones read by getDartPart, getDateArg and
         * getPresetText.
         */
        fun createIntent(context: Context?, partIndex: Int, text: String, date: Date): Intent =
            Intent(context, MyDartsEditActivity::class.java)
                .putExtra("MY_DARTS", partIndex)
                .putExtra("MY_DARTS_TEXT", text)
                .putExtra("ARGS_DATE", date)

        private fun Activity.getDartPart() : DartPart? {
            // A missing MY_DARTS extra defaults to 0 before going through DartPart.fromValue. A
            // null result means no title and no hint.
            return DartPart.fromValue(this.intent.getIntExtra("MY_DARTS", 0))
        }

        private fun Activity.getDateArg() : Date {
            return when {
                // API 33 and later use the typed getSerializableExtra overload, and older versions
                // use the untyped one. Both are cast to Date.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    this.intent.getSerializableExtra("ARGS_DATE", Date::class.java) as Date
                }
                else -> {
                    this.intent.getSerializableExtra("ARGS_DATE") as Date
                }
            }
        }

        /**
         * Returns null when MY_DARTS_TEXT is absent.
         */
        private fun Activity.getPresetText() : String? = this.intent.getStringExtra("MY_DARTS_TEXT")
    }

    private fun hideBlockOrShow() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideBlock() {
        blockLayout.visibility = View.GONE
    }
}
