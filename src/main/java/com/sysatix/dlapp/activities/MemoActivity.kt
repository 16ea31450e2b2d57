/*
 * Lets the user edit one memo's text and save it through an injected MatchSource. The launching
 * Intent supplies the date, the original Memo, the memo kind and a text extra. Each keystroke
 * pushes a Memo into a BehaviorSubject: one stream derived from it enables the done item, and the
 * subject itself drives the character counter. Both subscriptions exist only between onResume and
 * onPause. Saving or discarding ends by hiding the keyboard and finishing after a short delay.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.UminekoApplication
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException
import app.data.MatchSource
import app.parcel.Memo
import app.support.MemoKind
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.TextUtilsHolder
import app.ui.TextFormatter
import java.util.Date
import javax.inject.Inject
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class MemoActivity : BaseActivity() {
    companion object Launcher {
        private const val ARGS_DATE = "ARGS_DATE"
        private const val ARGS_MEMO = "ARGS_MEMO"
        private const val ARGS_MEMO_KIND = "ARGS_MEMO_KIND"
        private const val ARGS_MEMO_TEXT = "ARGS_MEMO_TEXT"

        private var memoText: String? = null

        /**
         * Kind defaults to daydata and is stored by enum name, so onCreate restores it with
         * valueOf.
         */
        fun newIntent(
                context: Context?,
                date: Date?,
                memo: Memo?,
                kind: MemoKind = MemoKind.daydata,
                text: String? = null
        ): Intent = Intent(context, MemoActivity::class.java).apply {
            putExtra(ARGS_DATE, date)
            putExtra(ARGS_MEMO, memo)
            // The text goes into the Intent, so each screen keeps its own copy.
            putExtra(ARGS_MEMO_TEXT, text)
            putExtra(ARGS_MEMO_KIND, kind.name)
        }
    }

    @BindView(R.id.memo_toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.memo_edit_text)
    lateinit var mEditText: EditText

    @BindView(R.id.memo_count_text_view)
    lateinit var mCountTextView: TextView

    @Inject
    lateinit var mUserMemoUpdateRequest: MatchSource

    private val subscriptions = CompositeSubscription()

    private var doneMenuItem: MenuItem? = null
    private var defaultTextColor: Int = 0

    private var date: Date? = null
    private var memo: Memo? = null
    private var memoKind: MemoKind = MemoKind.daydata
    private var memoSubject: BehaviorSubject<Memo?>? = null
    private var memoSubscription: Observable<Boolean?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.backgroundColor)))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_memo)
        // Binding must happen before any access to the lateinit view fields below; reading them
        // earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this)
        (application as UminekoApplication).component().inject(this)
        // Captured once here so that showMemoCount can restore the normal colour after the count
        // has been shown as invalid.
        defaultTextColor = mCountTextView.currentTextColor
        toolbarTitle.setText(R.string.Memo)
        mToolbar.apply {
            setNavigationIcon(R.drawable.ic_clear_24)
            setNavigationOnClickListener { onCloseClicked(this@MemoActivity, this@MemoActivity) }
            // The menu is inflated straight into the toolbar's own menu, so the done item gets its
            // click listener here rather than through the options-menu callbacks.
            menu.run {
                this@MemoActivity.menuInflater.inflate(R.menu.menu_memo, this)
                doneMenuItem = findItem(R.id.menu_item_memo_done)
                doneMenuItem?.setOnMenuItemClickListener { onDoneMenuClicked(it, this@MemoActivity, this@MemoActivity) }
            }
        }

        intent.also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                date = it.getSerializableExtra(ARGS_DATE, Date::class.java)
                memo = it.getParcelableExtra(ARGS_MEMO, Memo::class.java)
            } else {
                date = it.getSerializableExtra(ARGS_DATE) as Date?
                memo = it.getParcelableExtra(ARGS_MEMO)
            }
            // A missing extra falls back to daydata, but a name that matches no MemoKind makes
            // valueOf throw IllegalArgumentException.
            memoKind = it.getStringExtra(ARGS_MEMO_KIND)?.let(MemoKind::valueOf)
                ?: MemoKind.daydata
        }

        // Seeded with the original memo so the counter and the done state have a value as soon as
        // onResume subscribes. With no memo, the seed is null.
        memoSubject = BehaviorSubject.create(memo)

        mEditText.run {
            // The text is set before the watcher is attached, so loading the original memo emits
            // nothing.
            setText(memo?.text)
            addTextChangedListener(object : TextWatcher {
                // One builder is reused. Each change overwrites its text and emits that same
                // instance, carrying only the text, as the subject's new value.
                private val builder = Memo.Builder()
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    builder.setText(s.toString())
                    memoSubject?.onNext(builder)
                }
            })
        }

        // 元のメモから変更があり、有効な内容の場合のみ true
        memoSubscription = memoSubject?.map { current ->
            current?.let { it.isChangedFrom(memo) && it.isValid && TextUtilsHolder.isNotBlank(it.text ?: "") }
        }

        TextFormatter.applyEditTextFont(mEditText)
    }

    override fun onPause() {
        // clear() unsubscribes everything, including a save that is still in flight, but leaves
        // the composite reusable for the next onResume.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.ScreenViewLogger.screenDataEditMemo(this@MemoActivity)

        // Because the subject is a BehaviorSubject, both subscriptions receive the latest memo at
        // once, so the done item and the counter are refreshed on every resume. A null from the
        // mapping, as when no memo exists yet, leaves the item disabled, since only true enables
        // it.
        memoSubscription?.let { observable ->
            doneMenuItem?.let { item ->
                subscriptions.add(observable.subscribe { item.isEnabled = it == true })
            }
        }

        memoSubject?.let { subject ->
            subscriptions.add(subject.subscribe { memo -> showMemoCount(memo) })
        }
    }

    private fun onDoneMenuClicked(menuItem: MenuItem, activity: MemoActivity, context: Context): Boolean {
        // Disabled at once so repeated taps cannot start a second save; MemoSaveSubscriber turns
        // it back on when the request completes or fails.
        menuItem.isEnabled = false

        // The request runs on a new thread and reports back on the main thread. The text extra
        // from the launching Intent is passed along with the current memo.
        memoSubject?.value?.let { current ->
            subscriptions.add(
                    mUserMemoUpdateRequest.fetchMatches(date, current, memoKind, intent.getStringExtra(ARGS_MEMO_TEXT))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MemoSaveSubscriber(activity, context, menuItem))
            )
        }

        // Returning true marks the click as handled.
        return true
    }

    private class MemoSaveSubscriber(
            private val activity: MemoActivity,
            private val context: Context,
            private val menuItem: MenuItem
    ) : Subscriber<Boolean>() {
        /**
         * A false result leaves the screen open, and onCompleted then re-enables the done item so
         * the user can try again.
         */
        override fun onNext(t: Boolean) {
            handleSaveResult(t)
        }

        override fun onCompleted() {
            menuItem.isEnabled = true
        }

        /**
         * Only a DLException shows an error dialog, with its support code; any other error just
         * re-enables the item.
         */
        override fun onError(e: Throwable) {
            (e as? DLException)?.let { DialogHelper(context).showErrorDialog(true, it.supportCode) }
            menuItem.isEnabled = true
        }

        private fun handleSaveResult(result: Boolean) {
            if (!result) {
                return
            }
            // RESULT_OK is set before finishing so the caller can tell that the memo was saved.
            activity.setResult(Activity.RESULT_OK)
            activity.finishAfterSave()
        }
    }

    private fun finishAfterSave() {
        // Because of the safe cast and the null focus check, the keyboard step is skipped when
        // there is no focused view or no input service, and only the delayed finish runs.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val focus = currentFocus
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
        // キーボードを閉じてから少し待って終了する
        mEditText.postDelayed({ finish() }, 150)
    }

    private fun showMemoCount(memo: Memo?) {
        // A null memo leaves the counter unchanged. Otherwise the count shows in the default
        // colour while the memo is valid and in colorInvalidText when it is not.
        memo?.let { data ->
            mCountTextView.text = data.count.toString()
            mCountTextView.setTextColor(if (data.isValid) defaultTextColor else ContextCompat.getColor(this, R.color.colorInvalidText))
        }
    }

    private fun onCloseClicked(activity: MemoActivity, context: Context) {
        val current = memoSubject?.value
        // Closes without asking only when a current memo exists and is unchanged from the
        // original. For example, if the screen opens with no memo and is closed without typing,
        // the value is still null, so the discard dialog appears anyway.
        if (current != null && !current.isChangedFrom(memo)) {
            setResult(Activity.RESULT_CANCELED)
            finishAfterSave()
            return
        }

        val message = context.getString(R.string.Abandon_changes_message)
        val doneText = context.getString(R.string.Reverse)
        val cancel = context.getString(R.string.Cancel)

        // Confirming discards the edits and finishes with RESULT_CANCELED. Cancel has no listener,
        // so it only dismisses the dialog and leaves the edit screen open.
        val alert = AlertDialog.Builder(activity, R.style.alertDialogDefault)
                .setMessage(TextFormatter.createTypefaceSpan(message, TextFormatter.getRegularTypeface()))
                .setPositiveButton(TextFormatter.createTypefaceSpan(doneText, TextFormatter.getRegularTypeface())) { _, _ ->
                    setResult(Activity.RESULT_CANCELED)
                    finishAfterSave()
                }
                .setNegativeButton(TextFormatter.createTypefaceSpan(cancel, TextFormatter.getRegularTypeface()), null)
                .create()
        // Applies the regular typeface to the dialog buttons once the dialog is shown.
        alert.setOnShowListener(DialogHelper.buttonFontListener())

        alert.show()
    }
}
