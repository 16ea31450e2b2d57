/*
 * ButterKnife binding for RegularPurchaseView. The constructor looks up each required child by id,
 * stores it in the target's fields, and wires seven clickable views to the target's click handlers
 * through debouncing listeners. unbind reverses this, nulling the target's fields and detaching
 * each listener. It can run once, since a second call finds the target cleared and throws.
 */
package com.sysatix.dlapp.views.customs;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RegularPurchaseView_ViewBinding implements Unbinder {

    /**
     * Holds the bound view until unbind and is null afterwards, which is how a repeated unbind is
     * detected.
     */
    private RegularPurchaseView target;
    /**
     * Each ...ClickView field keeps the view that received a listener so unbind can remove it
     * after the target's own fields are nulled.
     */
    private View registerButtonClickView;
    private View invalidationNoticeClickView;
    private View suspensionNotificationClickView;
    private View paidContinuationGiftNoticeClickView;
    private View invalidationVideoTicketNoticeClickView;
    private View cancelQuestionnaireClickView;
    private View trialChallengeClickView;

    /**
     * Shortcut for views that bind their own children.
     */
    public RegularPurchaseView_ViewBinding(RegularPurchaseView target) {
        // Uses the target as its own source, so its children must already be inflated when this
        // runs.
        this(target, target);
    }

    public RegularPurchaseView_ViewBinding(final RegularPurchaseView target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view is of another type, so a layout without these ids cannot be bound.
        target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
        target.registerView = Utils.findRequiredViewAsType(source, R.id.registerView, "field 'registerView'", ConstraintLayout.class);
        target.registerLabel = Utils.findRequiredViewAsType(source, R.id.registerLabel, "field 'registerLabel'", NotoSansTextView.class);
        // Views with click handlers are found as plain Views first and then cast for the field,
        // which keeps an untyped reference for the listener.
        View registerButton = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onClickRegisterButton'");
        // registerButton is typed as NotoSansTextView here, so the layout must hold that class
        // under this id.
        target.registerButton = Utils.castView(registerButton, R.id.registerButton, "field 'registerButton'", NotoSansTextView.class);
        registerButtonClickView = registerButton;
        // The listener captures the final target, so it holds the RegularPurchaseView until unbind
        // clears it.
        registerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Runs for clicks the debouncing base class lets through and forwards with no
                // arguments, so the handler does not learn which view was clicked.
                target.onClickRegisterButton();
            }
        });
        View invalidationNoticeView = Utils.findRequiredView(source, R.id.invalidationNoticeView, "field 'invalidationNoticeView' and method 'onClickInvalidationNotice'");
        target.invalidationNoticeView = Utils.castView(invalidationNoticeView, R.id.invalidationNoticeView, "field 'invalidationNoticeView'", ConstraintLayout.class);
        invalidationNoticeClickView = invalidationNoticeView;
        invalidationNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickInvalidationNotice();
            }
        });
        // Views with no handler need only the typed lookup.
        target.cardNewsListView = Utils.findRequiredViewAsType(source, R.id.cardNewsListView, "field 'cardNewsListView'", RecyclerView.class);
        View suspensionNotificationView = Utils.findRequiredView(source, R.id.suspensionNotificationView, "field 'suspensionNotificationView' and method 'onClicksuspensionNotificationView'");
        target.suspensionNotificationView = Utils.castView(suspensionNotificationView, R.id.suspensionNotificationView, "field 'suspensionNotificationView'", ConstraintLayout.class);
        suspensionNotificationClickView = suspensionNotificationView;
        suspensionNotificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicksuspensionNotificationView();
            }
        });
        target.cardNewsIconView = Utils.findRequiredViewAsType(source, R.id.cardNewsIconView, "field 'cardNewsIconView'", ImageView.class);
        target.cardNewsText = Utils.findRequiredViewAsType(source, R.id.cardNewsText, "field 'cardNewsText'", NotoSansTextView.class);
        View paidContinuationGiftNoticeView = Utils.findRequiredView(source, R.id.paidContinuationGiftNoticeView, "field 'paidContinuationGiftNoticeView' and method 'onClickPaidContinuationGiftNotice'");
        target.paidContinuationGiftNoticeView = Utils.castView(paidContinuationGiftNoticeView, R.id.paidContinuationGiftNoticeView, "field 'paidContinuationGiftNoticeView'", ConstraintLayout.class);
        paidContinuationGiftNoticeClickView = paidContinuationGiftNoticeView;
        paidContinuationGiftNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickPaidContinuationGiftNotice();
            }
        });
        // Divider lines are bound as plain Views with no type check.
        target.paidContinuationGiftNoticeLine = Utils.findRequiredView(source, R.id.paidContinuationGiftNoticeLine, "field 'paidContinuationGiftNoticeLine'");
        View invalidationVideoTicketNoticeView = Utils.findRequiredView(source, R.id.invalidationVideoTicketNoticeView, "field 'invalidationVideoTicketNoticeView' and method 'onClickInvalidationVideoTicketNotice'");
        target.invalidationVideoTicketNoticeView = Utils.castView(invalidationVideoTicketNoticeView, R.id.invalidationVideoTicketNoticeView, "field 'invalidationVideoTicketNoticeView'", ConstraintLayout.class);
        invalidationVideoTicketNoticeClickView = invalidationVideoTicketNoticeView;
        invalidationVideoTicketNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickInvalidationVideoTicketNotice();
            }
        });
        target.invalidationVideoTicketNoticeArrowLine = Utils.findRequiredView(source, R.id.invalidationVideoTicketNoticeArrowLine, "field 'invalidationVideoTicketNoticeArrowLine'");
        View cancelQuestionnaireView = Utils.findRequiredView(source, R.id.cancelQuestionnaireView, "field 'cancelQuestionnaireView' and method 'onClickCancelQuestionnaireView'");
        target.cancelQuestionnaireView = Utils.castView(cancelQuestionnaireView, R.id.cancelQuestionnaireView, "field 'cancelQuestionnaireView'", ConstraintLayout.class);
        cancelQuestionnaireClickView = cancelQuestionnaireView;
        cancelQuestionnaireView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancelQuestionnaireView();
            }
        });
        // Like the other line views, this one gets no listener and so has no click field to clear.
        target.cancelQuestionnaireLine = Utils.findRequiredView(source, R.id.cancelQuestionnaireLine, "field 'cancelQuestionnaireLine'");
        View trialChallengeView = Utils.findRequiredView(source, R.id.trialChallengeView, "field 'trialChallengeView' and method 'onClicktrialChallengeView'");
        target.trialChallengeView = Utils.castView(trialChallengeView, R.id.trialChallengeView, "field 'trialChallengeView'", ConstraintLayout.class);
        trialChallengeClickView = trialChallengeView;
        trialChallengeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicktrialChallengeView();
            }
        });
        // The last lookup. If any earlier one throws, fields set before it stay assigned and the
        // constructor produces no unbinder.
        target.trialChallengeText = Utils.findRequiredViewAsType(source, R.id.trialChallengeText, "field 'trialChallengeText'", NotoSansTextView.class);
    }

    /**
     * Clears all seventeen bound fields and all seven listeners.
     */
    @Override
    public void unbind() {
        RegularPurchaseView target = this.target;
        // Binding can be cleared once; the check comes before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first makes any later unbind throw rather than null the fields again.
        this.target = null;

        // Nulling the fields drops the target's references to the child views.
        target.purchaseView = null;
        target.registerView = null;
        target.registerLabel = null;
        target.registerButton = null;
        target.invalidationNoticeView = null;
        target.cardNewsListView = null;
        target.suspensionNotificationView = null;
        target.cardNewsIconView = null;
        target.cardNewsText = null;
        target.paidContinuationGiftNoticeView = null;
        target.paidContinuationGiftNoticeLine = null;
        target.invalidationVideoTicketNoticeView = null;
        target.invalidationVideoTicketNoticeArrowLine = null;
        target.cancelQuestionnaireView = null;
        target.cancelQuestionnaireLine = null;
        target.trialChallengeView = null;
        target.trialChallengeText = null;

        // Removing each listener releases the anonymous classes, and through them the target; the
        // click fields are then nulled too.
        registerButtonClickView.setOnClickListener(null);
        registerButtonClickView = null;
        invalidationNoticeClickView.setOnClickListener(null);
        invalidationNoticeClickView = null;
        suspensionNotificationClickView.setOnClickListener(null);
        suspensionNotificationClickView = null;
        paidContinuationGiftNoticeClickView.setOnClickListener(null);
        paidContinuationGiftNoticeClickView = null;
        invalidationVideoTicketNoticeClickView.setOnClickListener(null);
        invalidationVideoTicketNoticeClickView = null;
        cancelQuestionnaireClickView.setOnClickListener(null);
        cancelQuestionnaireClickView = null;
        trialChallengeClickView.setOnClickListener(null);
        trialChallengeClickView = null;
    }
}
