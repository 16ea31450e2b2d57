/*
 * Shows the purchase header that sits above several screens. It picks its banner, notices and
 * card-news list from the account's plan type and stored preference flags, and starts the
 * subscription flow when its button is tapped. The owning fragment builds it around a root view
 * whose children ButterKnife binds into the fields, sets isDashboard if needed, then calls
 * configure, which reads account data and AppPrefs afresh on each call. The register button logs
 * an analytics event chosen by fragment type and puts the host activity into its waiting state. It
 * then runs PurchaseManager, whose callbacks end that state, refresh the owning fragment or
 * navigate onward, with a 10-second fallback dismissal. The other notice clicks clear their stored
 * flag and open a page through the host BottomNavigationActivity.
 */
package com.sysatix.dlapp.views.customs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.DashboardFragment
import com.sysatix.dlapp.fragments.DataFragment
import com.sysatix.dlapp.fragments.FriendsFragment
import com.sysatix.dlapp.fragments.MapFragment
import com.sysatix.dlapp.fragments.OthersFragment
import com.sysatix.dlapp.fragments.groups.GroupFragment
import com.sysatix.dlapp.fragments.groups.GroupsFragment
import com.sysatix.dlapp.views.adapters.CardNewsAdapter

import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.PurchaseManager
import app.storage.WebLinkLauncher

import app.model.PlanType
import app.model2.Booking

import app.ui.AnalyticsTracker

/**
 * Inflates no layout of its own: the views it drives live in the view handed to the constructor.
 * The fragment's concrete type picks the analytics events and refresh targets, and the fragment
 * also gives access to the host activity.
 */
class RegularPurchaseView(context: Context, view: View, val fragment: Fragment) :
    ConstraintLayout(
        context
    ) {
    /**
     * Outer container; configure always makes it visible first, and only the non-dashboard
     * paid/premium branch can hide it again.
     */
    @BindView(R.id.purchaseView)
    lateinit var purchaseView: ConstraintLayout

    /**
     * Plan banner; setViewData colors it and makes it visible, and configure hides it for plan
     * types other than free, paid and trial.
     */
    @BindView(R.id.registerView)
    lateinit var registerView: ConstraintLayout

    @BindView(R.id.registerLabel)
    lateinit var registerLabel: NotoSansTextView

    /**
     * Its text color always matches the banner color; its text changes only when setViewData
     * receives a button text, which only the paid plan supplies.
     */
    @BindView(R.id.registerButton)
    lateinit var registerButton: NotoSansTextView

    @BindView(R.id.cancelQuestionnaireView)
    lateinit var cancelQuestionnaireView: ConstraintLayout

    /**
     * Separator lines like this one are shown only when their notice and a notice above it are
     * both visible.
     */
    @BindView(R.id.cancelQuestionnaireLine)
    lateinit var cancelQuestionnaireLine: View

    @BindView(R.id.invalidationNoticeView)
    lateinit var invalidationNoticeView: ConstraintLayout

    @BindView(R.id.invalidationVideoTicketNoticeView)
    lateinit var invalidationVideoTicketNoticeView: ConstraintLayout

    @BindView(R.id.invalidationVideoTicketNoticeArrowLine)
    lateinit var invalidationVideoTicketNoticeArrowLine: View

    @BindView(R.id.paidContinuationGiftNoticeView)
    lateinit var paidContinuationGiftNoticeView: ConstraintLayout

    @BindView(R.id.paidContinuationGiftNoticeLine)
    lateinit var paidContinuationGiftNoticeLine: View

    @BindView(R.id.suspensionNotificationView)
    lateinit var suspensionNotificationView: ConstraintLayout

    @BindView(R.id.trialChallengeView)
    lateinit var trialChallengeView: ConstraintLayout

    @BindView(R.id.trialChallengeText)
    lateinit var trialChallengeText: NotoSansTextView

    @BindView(R.id.cardNewsIconView)
    lateinit var cardNewsIconView: ImageView

    @BindView(R.id.cardNewsText)
    lateinit var cardNewsText: NotoSansTextView

    @BindView(R.id.cardNewsListView)
    lateinit var cardNewsListView: RecyclerView
    /**
     * Created in init before binding and reused across configure calls; configure replaces its
     * list and notifies a full data change.
     */
    var mCardNewsAdapter: CardNewsAdapter

    /**
     * Gates the cancel questionnaire, invalidation, gift, video ticket and suspension notices, and
     * selects the dashboard branch of the paid/premium rule; configure reads it at call time, so
     * set it before calling.
     */
    var isDashboard = false

    private var unbinder: Unbinder? = null

    init {
        mCardNewsAdapter = CardNewsAdapter(getContext())
        // Binding must come before the next lines, which touch lateinit fields; the fields are
        // looked up in view, not among this layout's own children.
        unbinder = ButterKnife.bind(this, view)
        cardNewsIconView.setImageResource(R.drawable.ic_info)
        cardNewsText.text =
            getContext().getString(R.string.Trouble_google_subscription)
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        cardNewsListView.setHasFixedSize(true)
        cardNewsListView.layoutManager = LinearLayoutManager(getContext())
        cardNewsListView.adapter = mCardNewsAdapter
    }

    /**
     * Shared by the free, paid and trial branches: color is both the banner background and the
     * button text color, and a null buttonText leaves the button's current text in place.
     */
    private fun setViewData(color: Int, label: String, buttonText: String?) {
        registerView.visibility = View.VISIBLE
        registerView.setBackgroundColor(color)
        registerButton.setTextColor(color)
        if (buttonText != null) {
            registerButton.text = buttonText
        }
        registerLabel.text = label
    }

    /**
     * Both arguments default to null: no cards hides the card list, and a null or unknown
     * trialChallengeFlag hides the trial challenge view.
     */
    fun configure(cardInfoList: List<Booking>? = null, trialChallengeFlag: Int? = null) {
        purchaseView.visibility = View.VISIBLE
        val accountData = ApiRepository(context).getAccountData()

        var isDisplayCancelQuestionnaire = false
        when (accountData.game) {
            PlanType.free -> {
                val color = ContextCompat.getColor(
                    context,
                    R.color.colorCricket
                )
                val label: String = context.getString(R.string.Upgrade_txt_6)
                setViewData(color, label, null)
                // The cancel questionnaire is considered only for free accounts on the dashboard
                // whose countryId is 4. It shows if the stored flag is set, or if the player id,
                // as a Long turned back into a string, equals the stored
                // cancelQuestionnaireAccountId.
                if (4 == AppPrefs.getInstance(context).countryId && isDashboard) {
                    val registerQuestionnaire =
                        AppPrefs.getInstance(context).isDispCancelQuestionnaire
                    val accountId = accountData.playerId?.toLong()
                    isDisplayCancelQuestionnaire = registerQuestionnaire ||
                        (accountId != null && accountId.toString() == AppPrefs.getInstance(
                            context
                        ).cancelQuestionnaireAccountId)
                }
            }
            PlanType.paid -> {
                val color = ContextCompat.getColor(
                    context,
                    R.color.colorRating18
                )
                val label: String = context.getString(R.string.Upgrade_txt_5)
                setViewData(color, label, context.getString(R.string.Upgrade_btn2))
            }
            PlanType.trial -> {
                val color = ContextCompat.getColor(
                    context,
                    R.color.colorHeightLine
                )
                // Joins the two strings with no separator; rank is formatted into Days_left, so a
                // rank of 3 fills that resource's placeholder with "3".
                val label = "${context.getString(R.string.Free_Trial_Period)}${context.getString(R.string.Days_left, "${accountData.rank}")}"
                setViewData(color, label, null)
            }
            else -> {
                // Premium and any other plan type get no banner.
                registerView.visibility = View.GONE
            }
        }

        // Each notice needs its stored flag and isDashboard; the gift notice further needs the
        // gift-country flag and a plan other than free or trial.
        val isDisplayInvalidationNotice =
            AppPrefs.getInstance(context).isInValiDationNotice && isDashboard
        val isDisplayPaidContinuationGiftNotice =
            AppPrefs.getInstance(context).isPaidContinuationGiftNotice && isDashboard
        val isPaidContinuationGiftCountry =
            AppPrefs.getInstance(context).isPaidContinuationGiftCountry && PlanType.free != accountData.game && PlanType.trial != accountData.game
        // getBoolean can yield null and ?.and keeps it null, which is why the checks below compare
        // with == true, treating null as hidden.
        val isDisplayExpiredVideoTicketNotice =
            DLUISharedPreference.isExpiredVideoTicket.getBoolean()?.and(isDashboard)

        invalidationNoticeView.visibility =
            if (isDisplayInvalidationNotice) View.VISIBLE else View.GONE
        invalidationVideoTicketNoticeView.visibility =
            if (isDisplayExpiredVideoTicketNotice == true) View.VISIBLE else View.GONE
        // The arrow line shows only when the video ticket notice and the invalidation notice are
        // both shown.
        invalidationVideoTicketNoticeArrowLine.visibility =
            if (isDisplayExpiredVideoTicketNotice == true && isDisplayInvalidationNotice) View.VISIBLE else View.GONE
        paidContinuationGiftNoticeView.visibility = if (isDisplayPaidContinuationGiftNotice &&
            isPaidContinuationGiftCountry
        ) View.VISIBLE else View.GONE
        // The gift separator shows only when the gift notice shows together with the invalidation
        // or video ticket notice.
        paidContinuationGiftNoticeLine.visibility =
            if (isDisplayPaidContinuationGiftNotice &&
                isPaidContinuationGiftCountry &&
                (isDisplayInvalidationNotice || isDisplayExpiredVideoTicketNotice == true)
            ) View.VISIBLE else View.GONE
        cancelQuestionnaireView.visibility =
            if (isDisplayCancelQuestionnaire) View.VISIBLE else View.GONE
        // Visible whenever the questionnaire is shown along with any of the invalidation, gift or
        // video ticket notices.
        cancelQuestionnaireLine.visibility =
            if (isDisplayCancelQuestionnaire && (isDisplayInvalidationNotice ||
                        (isDisplayPaidContinuationGiftNotice &&
                                isPaidContinuationGiftCountry) ||
                        isDisplayExpiredVideoTicketNotice == true) ||
                (isDisplayCancelQuestionnaire &&
                        isDisplayPaidContinuationGiftNotice && isPaidContinuationGiftCountry)
            ) View.VISIBLE else View.GONE


        // Hidden first so that a list shown by an earlier call does not stay on screen when this
        // call has no cards; the adapter keeps its old list in that case.
        cardNewsListView.visibility = View.GONE
        if (cardInfoList?.isNotEmpty() == true) {
            cardNewsListView.visibility = View.VISIBLE
            mCardNewsAdapter.cardNewsList = cardInfoList
            mCardNewsAdapter.notifyDataSetChanged()
        }
        // Holds true when cardInfoList is null or empty, so the branch below runs only when there
        // are no cards.
        val showCardList =
            (cardInfoList.isNullOrEmpty())
        // For paid or premium accounts with no invalidation notice and no cards: on the dashboard,
        // premium loses the banner while paid keeps it; elsewhere premium hides the whole
        // purchaseView. For example, a premium account on a non-dashboard screen with an empty
        // list ends with purchaseView GONE.
        if ((accountData.game == PlanType.paid || accountData.game == PlanType.premium) &&
            !isDisplayInvalidationNotice &&
            showCardList
        ) {
            if (isDashboard) {
                registerView.visibility = View.GONE
                if (accountData.game == PlanType.paid) {
                    registerView.visibility = View.VISIBLE
                }
                invalidationNoticeView.visibility = View.GONE
                cardNewsListView.visibility = View.GONE
            } else {
                purchaseView.visibility = View.GONE
                if (accountData.game == PlanType.paid) {
                    purchaseView.visibility = View.VISIBLE
                }
            }
        }

        // Shown only on the dashboard while the account-hold flag is set.
        suspensionNotificationView.visibility = View.GONE
        if (AppPrefs.getInstance(context).isGoogleAccountHold && isDashboard) {
            suspensionNotificationView.visibility = View.VISIBLE
        }

        trialChallengeView.visibility = View.GONE
        // A value of 1 selects the before-campaign text and start color, and 2 selects the
        // completed text and color; any other value leaves the view hidden.
        trialChallengeFlag?.let {
            when (it) {
                1 -> {
                    trialChallengeView.visibility = View.VISIBLE
                    trialChallengeText.text =
                        getContext().getString(R.string.Trial_campaign_before)
                    trialChallengeView.background = ContextCompat.getDrawable(
                        context,
                        R.color.trialChallengeStart
                    )
                }
                2 -> {
                    trialChallengeView.visibility = View.VISIBLE
                    trialChallengeText.text =
                        getContext().getString(R.string.Trial_campaign_after)
                    trialChallengeView.background = ContextCompat.getDrawable(
                        context,
                        R.color.trialChallengeCompleted
                    )
                }
            }
        }
    }

    /**
     * Runs on each tap: log by fragment type, enter the host's waiting state, arm a timeout, then
     * start PurchaseManager. Fragments of other types log nothing but still run the flow.
     */
    @OnClick(R.id.registerButton)
    fun onClickRegisterButton() {
            when (fragment) {
                is DashboardFragment -> {
                    AnalyticsTracker.ClickEventLogger.tapDashboardKakinHeader()
                }
                is DataFragment -> {
                    AnalyticsTracker.ClickEventLogger.tapDataKakinHeader()
                }
                is GroupsFragment -> {
                    AnalyticsTracker.ClickEventLogger.tapGroupListKakinHeader()
                }
                is GroupFragment -> {
                    AnalyticsTracker.ClickEventLogger.tapGroupTopKakinHeader()
                }
                is OthersFragment -> {
                    AnalyticsTracker.ClickEventLogger.tapInfoKakinHeader()
                }
                is FriendsFragment -> {
                    // Tab position 0 adds the "_favorite" suffix; other tabs pass an empty suffix.
                    AnalyticsTracker.ClickEventLogger.tapFriendsKakinHeader(if (fragment.getTabPosition() == 0) "_favorite" else "")
                }
            }

        // Only BottomNavigationActivity and MapNavigationActivity hosts react; with any other
        // host, or no activity, nothing is shown or dismissed.
        fragment.activity?.let {
            (it as? BottomNavigationActivity)?.onUpdateRequired()
                ?: (it as? MapNavigationActivity)?.onUpdateRequired()
        }

        // Captured by the timeout and by the callbacks below; only the failed-initialize callback
        // and the subscription-check completion set it.
        var isCompleted = false
        // A new handler per tap, so removeCallbacksAndMessages(null) below clears only this tap's
        // timeout.
        val handler = Handler(Looper.getMainLooper())

        // Dismiss the waiting state if the purchase flow has not completed within 10 seconds.
        handler.postDelayed({
            if (!isCompleted) {
                fragment.activity?.let {
                    (it as? BottomNavigationActivity)?.onUpdateDismissed()
                        ?: (it as? MapNavigationActivity)?.onUpdateDismissed()
                }
            }
        }, 10 * 1000)

        // Only the restore and initialize-failure callbacks act; the purchase callbacks are empty.
        PurchaseManager(context, object : PurchaseManager.PurchaseListener {
            override fun purchaseManagerDidFinishPurchase(success: Boolean) {
            }

            override fun purchaseManagerDidStartedPurchase() {
            }

            override fun purchaseManagerDidFailedPurchase(billingResponseCode: Int) {
            }

            // Puts the host back into its waiting state when a restore begins.
            override fun purchaseManagerDidStartedRestore() {
                fragment.activity?.let {
                    (it as? BottomNavigationActivity)?.onUpdateRequired()
                        ?: (it as? MapNavigationActivity)?.onUpdateRequired()
                }
            }

            // Reports RESULT_OK with "prized" set to the host, ends waiting, then refreshes the
            // owning fragment's purchase UI by its type; under a MapNavigationActivity only a
            // MapFragment is refreshed.
            override fun purchaseManagerDidFinishRestore() {
                fragment.activity?.setResult(Activity.RESULT_OK, Intent().putExtra("prized", true))
                fragment.activity?.let {
                    if (it is BottomNavigationActivity) {
                        it.onUpdateDismissed()
                        when (fragment) {
                            is DashboardFragment -> {
                                fragment.updateCardList()
                                fragment.startRefresh(fragment.refreshMenuItem)
                            }
                            is DataFragment -> {
                                fragment.updatePurchaseVisibility()
                            }
                            is FriendsFragment -> {
                                fragment.hidePurchaseView()
                            }
                            is GroupsFragment -> {
                                fragment.hidePurchaseView()
                            }
                            is GroupFragment -> {
                                fragment.updatePurchaseView()
                                fragment.reloadGroupData()
                            }
                            is OthersFragment -> {
                                fragment.refreshPurchaseView()
                            }
                        }
                    } else if (it is MapNavigationActivity) {
                        it.onUpdateDismissed()
                        when (fragment) {
                            is MapFragment ->{
                                fragment.refreshPurchaseView()
                                fragment.refreshKakinViews()
                            }
                        }
                    }
                }
            }

            // A failed restore only ends the waiting state; billingResponseCode is not used.
            override fun purchaseManagerDidFailedRestore(billingResponseCode: Int) {
                fragment.activity?.let {
                    (it as? BottomNavigationActivity)?.onUpdateDismissed()
                        ?: (it as? MapNavigationActivity)?.onUpdateDismissed()
                }
            }

            override fun purchaseManagerDidFinishInitialize() {
            }

            // Marks completion and cancels the timeout before dismissing, so the fallback does not
            // dismiss a second time.
            override fun purchaseManagerDidFailedInitialize() {
                isCompleted = true
                handler.removeCallbacksAndMessages(null)
                fragment.activity?.let {
                    (it as? BottomNavigationActivity)?.onUpdateDismissed()
                        ?: (it as? MapNavigationActivity)?.onUpdateDismissed()
                }
            }

            fun onConsumeFinished(token: String, responseCode: Int) {
            }
        }).checkAndRunSubscription {
            // The subscription check has finished: cancel the timeout. A MapFragment then
            // navigates through the map action, and any other fragment through the premium action,
            // the latter only under a BottomNavigationActivity.
            isCompleted = true
            handler.removeCallbacksAndMessages(null)
            (fragment as? MapFragment)?.let {
                it.activity?.let {activity ->
                    ActivityNavigator(activity).handleMapNavigationAction()
                }
            } ?: run {
                fragment.activity?.let { it as? BottomNavigationActivity }?.let {
                    ActivityNavigator(it).handlePremiumAction()
                }
            }
        }
    }

    /**
     * Clearing the flag first means the next configure call hides this notice. Like the other
     * notice handlers, it casts context to BottomNavigationActivity, so any other context makes
     * the click throw.
     */
    @OnClick(R.id.invalidationNoticeView)
    fun onClickInvalidationNotice() {
        AppPrefs.getInstance(context).setInValiDationNotice(false)
        val activity = context as BottomNavigationActivity
        WebLinkLauncher(activity).openCoinExpiredInfo()
        AnalyticsTracker.ClickEventLogger.tapDashboardExpireCoin()
    }

    @OnClick(R.id.invalidationVideoTicketNoticeView)
    fun onClickInvalidationVideoTicketNotice() {
        // Clearing the flag hides this notice and its arrow line on the next configure.
        DLUISharedPreference.isExpiredVideoTicket.setBoolean(false)
        val activity = context as BottomNavigationActivity
        WebLinkLauncher(activity).openVideo()
    }

    @OnClick(R.id.paidContinuationGiftNoticeView)
    fun onClickPaidContinuationGiftNotice() {
        // Records the tap and clears the notice flag, so the next configure hides the gift notice
        // and its separator.
        AppPrefs.getInstance(context).setTapPaidContinuationGiftFlag(true)
        AppPrefs.getInstance(context).setIsPaidContinuationGiftNotice(false)
        val activity = context as BottomNavigationActivity
        WebLinkLauncher(activity).openRewards()
    }

    @OnClick(R.id.cancelQuestionnaireView)
    fun onClickCancelQuestionnaireView() {
        AppPrefs.getInstance(context).clearCancelQuestionnaire()
        val activity = context as BottomNavigationActivity
        WebLinkLauncher(activity).openUnregisterSurvey()
    }

    @OnClick(R.id.suspensionNotificationView)
    fun onClicksuspensionNotificationView() {
        // No flag changes here, so this view stays for as long as the account-hold flag does.
        val activity = context as BottomNavigationActivity
        WebLinkLauncher(activity).openPaymentMethods()
    }

    @OnClick(R.id.trialChallengeView)
    fun onClicktrialChallengeView() {
        // Opens the same page whether the flag was 1 or 2.
        val activity = context as BottomNavigationActivity
        WebLinkLauncher(activity).openTrialChallenge()
    }
}
