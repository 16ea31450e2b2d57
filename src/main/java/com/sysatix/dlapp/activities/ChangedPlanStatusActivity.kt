/*
 * Shows a plan-status screen with one of two cards, chosen by a card-mode extra, and logs a
 * matching screen view on each resume. If the stored member status is paid or premium on resume,
 * the screen closes itself. The buttons either hand a result back to the caller (logout or free
 * use) or start the paid-plan flow. createIntent marks launches from four specific activities, so
 * that logout then calls relaunchLogin directly instead of returning a result.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.PlanType
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.support.CardMode
import app.ui.AnalyticsTracker.ClickEventLogger
import app.ui.AnalyticsTracker.ScreenViewLogger
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R

class ChangedPlanStatusActivity : BaseActivity() {

  @BindView(R.id.block_layout)
  lateinit var blockLayout: FrameLayout

  @BindView(R.id.freeUseCard)
  lateinit var freeUseCard: ConstraintLayout

  @BindView(R.id.logoutCard)
  lateinit var logoutCard: ConstraintLayout

  /**
   * Read once on first access; a missing extra falls back to the SingleCard value.
   */
  private val cardStatus by lazy {
    intent.getIntExtra(KEY_CARD_STATUS, CardMode.SingleCard.value)
  }

  /**
   * True only when createIntent was called with one of the four activities it checks.
   */
  private val isActivityFlagSet: Boolean by lazy {
    intent.getBooleanExtra(KEY_IS_FROM_ACTIVITY, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_changed_plan_status)
    ButterKnife.bind(this)
    // Any value other than SingleCard or MultiCard leaves both cards as the layout declares them.
    if (cardStatus == CardMode.SingleCard.value) {
      freeUseCard.visibility = View.VISIBLE
      logoutCard.visibility = View.GONE
    } else if (cardStatus == CardMode.MultiCard.value) {
      freeUseCard.visibility = View.GONE
      logoutCard.visibility = View.VISIBLE
    }
  }

  override fun onResume() {
    super.onResume()
    if (cardStatus == CardMode.SingleCard.value) {
      ScreenViewLogger.screenSubscriptionContinueSingle(this)
    } else if (cardStatus == CardMode.MultiCard.value) {
      ScreenViewLogger.screenSubscriptionContinueMultiple(this)
    }
    val prefs = AppPrefs.getInstance(this)
    // Checked on every resume, including returns from other screens, so the status screen does not
    // outlive a plan upgrade.
    if (prefs.memberStatus == PlanType.paid || prefs.memberStatus == PlanType.premium) {
      finish()
    }
    hideBlock()
  }

  @OnClick(R.id.logoutButton)
  fun onClickLogoutButton() {
    // Flagged launches relaunch login at once; other callers get RESULT_OK with the logout extra.
    // Either way the tap is logged and the screen finishes.
    if (isActivityFlagSet) {
      relaunchLogin(false)
    } else {
      val intent = Intent()
      intent.putExtra(BottomNavigationActivity.EXTRA_LOGOUT, true)
      setResult(Activity.RESULT_OK, intent)
    }
    ClickEventLogger.tapSubscriptionContinueMLogout()
    finish()
  }

  @OnClick(R.id.registerButton)
  fun onClickRegisterButton() {
    // Taps are ignored while the overlay set by showBlock is visible.
    if (blockLayout.visibility == View.VISIBLE) return
    ActivityNavigator(this).handleChangedPlanFreeAction()
    // The when has no else branch, so other card values log nothing.
    when (cardStatus) {
      CardMode.SingleCard.value -> {
        ClickEventLogger.tapSubscriptionContinueSKakin()
      }
      CardMode.MultiCard.value -> {
        ClickEventLogger.tapSubscriptionContinueMKakin()
      }
    }
  }

  @OnClick(R.id.freeUseButton)
  fun onClickFreeUserButton() {
    val intent = Intent()
    intent.putExtra(BottomNavigationActivity.EXTRA_FREE_USE, true)
    this.setResult(Activity.RESULT_OK, intent)
    ClickEventLogger.tapSubscriptionContinueSContinue()
    this.finish()
  }

  override fun onBackPressed() {
    // Back navigation is disabled on this screen
  }

  fun showBlock() {
    blockLayout.visibility = View.VISIBLE
  }

  fun hideBlock() {
    blockLayout.visibility = View.GONE
  }

  companion object {
    private const val KEY_CARD_STATUS = "CardStatus"
    private const val KEY_IS_FROM_ACTIVITY = "ActivityFlag"

    /**
     * Only these concrete activity types set the flag; any other context, such as an application
     * context, leaves it false.
     */
    fun createIntent(context: Context, cardStatus: CardMode): Intent {
      val intent = Intent(context, ChangedPlanStatusActivity::class.java)
      intent.putExtra(KEY_CARD_STATUS, cardStatus.value)
      if (context is AccountSettingActivity ||
          context is GroupGalleryActivity ||
          context is KakinCheckActivity ||
          context is MapNavigationActivity) {
        intent.putExtra(KEY_IS_FROM_ACTIVITY, true)
      }
      return intent
    }
  }
}
