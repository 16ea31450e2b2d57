/*
 * Binds a RatingHolder to views found under a source view. The constructor looks up each child by
 * resource id, stores it in the holder's fields and wires one click handler; unbind reverses all
 * of it. Lookups made with findOptionalViewAsType leave the field null when the layout lacks that
 * id, so the holder must tolerate nulls there. Only the video ticket view is required. unbind may
 * run once; a second call throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import dl.CustomGaugeView;

public final class RatingHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RatingHolder target;

  /**
   * Kept so unbind can remove the click listener, whose anonymous class captures the holder.
   */
  private View videoTicketRootView;

  public RatingHolder_ViewBinding(final RatingHolder holder, View source) {
    this.target = holder;

    holder.mCustomGauge = Utils.findOptionalViewAsType(source, R.id.ratingGraph, "field 'mCustomGauge'", CustomGaugeView.class);
    holder.mCustomGaugeBG = Utils.findOptionalViewAsType(source, R.id.ratingGraphBG, "field 'mCustomGaugeBG'", CustomGaugeView.class);
    holder.mRatingText = Utils.findOptionalViewAsType(source, R.id.ratingText, "field 'mRatingText'", TextView.class);
    holder.mRatingMedalImage = Utils.findOptionalViewAsType(source, R.id.ratingMedalImage, "field 'mRatingMedalImage'", ImageView.class);
    holder.mRatingMedalText = Utils.findOptionalViewAsType(source, R.id.ratingMedalText, "field 'mRatingMedalText'", TextView.class);
    holder.realTimeRatingLabel = Utils.findOptionalViewAsType(source, R.id.realTimeRatingLabel, "field 'realTimeRatingLabel'", DinTextView.class);
    holder.realTimeRatingDiff = Utils.findOptionalViewAsType(source, R.id.realTimeRatingDiff, "field 'realTimeRatingDiff'", DinTextView.class);
    holder.freeRealtimeRating = Utils.findOptionalViewAsType(source, R.id.freeRealtimeRating, "field 'freeRealtimeRating'", ImageView.class);
    holder.lottieAnimationView = Utils.findOptionalViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    holder.realTimeRatingDiffContainer = Utils.findOptionalViewAsType(source, R.id.realTimeRatingDiffContainer, "field 'realTimeRatingDiffContainer'", LinearLayout.class);
    View view;
    // Required lookup: unlike the optional lookups above, it throws IllegalStateException naming
    // the click method when the layout has no video_ticket_view.
    view = Utils.findRequiredView(source, R.id.video_ticket_view, "method 'onClickMoveVideoTicket'");
    holder.videoTicketView = Utils.castView(view, R.id.video_ticket_view, "field 'videoTicketView'", LinearLayout.class);
    videoTicketRootView = view;
    // The debouncing listener ignores clicks that arrive while an earlier one is still pending, so
    // rapid taps call onClickMoveVideoTicket only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      
      public void doClick(View source) {
        holder.onClickMoveVideoTicket();
      }
    });
    holder.videoTicketTextView = Utils.findOptionalViewAsType(source, R.id.video_ticket_text, "field 'videoTicketTextView'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    RatingHolder holder = this.target;
    // Guards against unbinding twice, since a second call finds target already null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    holder.mCustomGauge = null;
    holder.mCustomGaugeBG = null;
    holder.mRatingText = null;
    holder.mRatingMedalImage = null;
    holder.mRatingMedalText = null;
    holder.realTimeRatingLabel = null;
    holder.realTimeRatingDiff = null;
    holder.freeRealtimeRating = null;
    holder.lottieAnimationView = null;
    holder.realTimeRatingDiffContainer = null;
    holder.videoTicketView = null;
    holder.videoTicketTextView = null;

    // Clearing the listener drops the view's reference to the holder, so a detached or reused view
    // no longer calls into it.
    videoTicketRootView.setOnClickListener(null);
    videoTicketRootView = null;
  }
}
