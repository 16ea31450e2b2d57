/*
 * Binds the views of a rating-count card into a RatingCountHolder and wires a debounced click on
 * the video ticket view to onClickMoveVideoTicket. Most lookups are optional and leave their
 * fields null when an id is absent, but video_ticket_view is required, so binding throws if the
 * layout lacks it. The clickable view is also kept in videoTicketClickView so unbind can detach
 * its listener after clearing the holder's fields. unbind can run once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class RatingCountHolder_ViewBinding implements Unbinder {
  private RatingCountHolder target;

  /**
   * Same object as target.videoTicketView, held separately because unbind nulls the holder field
   * before it removes the listener.
   */
  private View videoTicketClickView;

  public RatingCountHolder_ViewBinding(final RatingCountHolder target, View source) {
    this.target = target;

    View view;
    target.totalingContainerView = Utils.findOptionalViewAsType(source, R.id.totalingContainer, "field 'totalingContainerView'", RelativeLayout.class);
    target.theRestGameCountView = Utils.findOptionalViewAsType(source, R.id.theRestGameCount, "field 'theRestGameCountView'", DinTextView.class);
    target.theRestGameCountLeftLabelView = Utils.findOptionalViewAsType(source, R.id.theRestGameCountLeftLabel, "field 'theRestGameCountLeftLabelView'", NotoSansTextView.class);
    target.theRestGameCountRightLabelView = Utils.findOptionalViewAsType(source, R.id.theRestGameCountRightLabel, "field 'theRestGameCountRightLabelView'", NotoSansTextView.class);
    target.theRestGameCountLabelView = Utils.findOptionalViewAsType(source, R.id.theRestGameCountLabel, "field 'theRestGameCountLabelView'", NotoSansTextView.class);
    target.gameCountIndicatorContainerView = Utils.findOptionalViewAsType(source, R.id.gameCountIndicatorContainer, "field 'gameCountIndicatorContainerView'", LinearLayout.class);
    target.totalCompletedContainerView = Utils.findOptionalViewAsType(source, R.id.totalCompletedContainer, "field 'totalCompletedContainerView'", RelativeLayout.class);
    target.completedImageView = Utils.findOptionalViewAsType(source, R.id.completedImageView, "field 'completedImageView'", ImageView.class);
    target.celebrateLabelView = Utils.findOptionalViewAsType(source, R.id.celebrateLabel, "field 'celebrateLabelView'", NotoSansTextView.class);
    // Plain findViewById with no class check: lineView may be any View subclass, and it is null
    // when the id is absent.
    target.lineView = source.findViewById(R.id.lineView);
    target.ratingUpdateLabelView = Utils.findOptionalViewAsType(source, R.id.ratingUpdateLabel, "field 'ratingUpdateLabelView'", NotoSansTextView.class);
    target.circleImageView = Utils.findOptionalViewAsType(source, R.id.circleImageView, "field 'circleImageView'", ImageView.class);
    target.ratingLabelView = Utils.findOptionalViewAsType(source, R.id.ratingLabel, "field 'ratingLabelView'", NotoSansTextView.class);
    target.separateView = Utils.findOptionalViewAsType(source, R.id.separate, "field 'separateView'", NotoSansTextView.class);
    target.ratingReferenceView = Utils.findOptionalViewAsType(source, R.id.ratingReference, "field 'ratingReferenceView'", DinTextView.class);
    // Required, unlike its neighbours: a missing video_ticket_view throws here, and castView
    // throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.video_ticket_view, "method 'onClickMoveVideoTicket'");
    target.videoTicketView = Utils.castView(view, R.id.video_ticket_view, "field 'videoTicketView'", LinearLayout.class);
    videoTicketClickView = view;
    // DebouncingOnClickListener ignores taps that arrive before it has re-enabled itself after the
    // previous one, so rapid repeat taps do not each call onClickMoveVideoTicket.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoveVideoTicket();
      }
    });
    // Bound after the click listener but still optional; where it sits in the sequence has no
    // effect on the other fields.
    target.videoTicketTextView = Utils.findOptionalViewAsType(source, R.id.video_ticket_text, "field 'videoTicketTextView'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    RatingCountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalingContainerView = null;
    target.theRestGameCountView = null;
    target.theRestGameCountLeftLabelView = null;
    target.theRestGameCountRightLabelView = null;
    target.theRestGameCountLabelView = null;
    target.gameCountIndicatorContainerView = null;
    target.totalCompletedContainerView = null;
    target.completedImageView = null;
    target.celebrateLabelView = null;
    target.lineView = null;
    target.ratingUpdateLabelView = null;
    target.circleImageView = null;
    target.ratingLabelView = null;
    target.separateView = null;
    target.ratingReferenceView = null;
    target.videoTicketView = null;
    target.videoTicketTextView = null;

    // Removing the listener breaks the reference from the view back to the holder, which the
    // anonymous class holds through target.
    videoTicketClickView.setOnClickListener(null);
    videoTicketClickView = null;
  }
}
