/*
 * Connects twenty-two views of the rating count layout to HandredRatingCountHolder's fields and
 * releases them in unbind. Each lookup is required, so construction throws when an ID is missing
 * under source or has an unexpected class. Several field names differ from their layout IDs by a
 * "View" suffix. When renaming, the R.id value must match the layout and the field name must match
 * the holder. unbind works once and then throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class HandredRatingCountHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind.
   */
  private HandredRatingCountHolder target;

  public HandredRatingCountHolder_ViewBinding(HandredRatingCountHolder target, View source) {
    this.target = target;

    // The first lookup that fails aborts the constructor with IllegalStateException, and fields
    // assigned before it stay set.
    target.handredRatingCountView = Utils.findRequiredViewAsType(source, R.id.handredRatingCountView, "field 'handredRatingCountView'", LinearLayout.class);
    // The label, text and diff views for 01 games come in a group of three. The cricket group
    // below has the same shape.
    target.handredStats01GameLabel = Utils.findRequiredViewAsType(source, R.id.handredStats01GameLabel, "field 'handredStats01GameLabel'", DinTextView.class);
    target.handredStats01GameText = Utils.findRequiredViewAsType(source, R.id.handredStats01GameText, "field 'handredStats01GameText'", DinTextView.class);
    target.handredStats01GameDiffText = Utils.findRequiredViewAsType(source, R.id.handredStats01GameDiffText, "field 'handredStats01GameDiffText'", DinTextView.class);
    target.handredStatsCricketGameLabel = Utils.findRequiredViewAsType(source, R.id.handredStatsCricketGameLabel, "field 'handredStatsCricketGameLabel'", DinTextView.class);
    target.handredStatsCricketGameText = Utils.findRequiredViewAsType(source, R.id.handredStatsCricketGameText, "field 'handredStatsCricketGameText'", DinTextView.class);
    target.handredStatsCricketGameDiffText = Utils.findRequiredViewAsType(source, R.id.handredStatsCricketGameDiffText, "field 'handredStatsCricketGameDiffText'", DinTextView.class);
    // The field totalingContainerView is read from R.id.totalingContainer. Only the ID has to
    // exist in the layout.
    target.totalingContainerView = Utils.findRequiredViewAsType(source, R.id.totalingContainer, "field 'totalingContainerView'", RelativeLayout.class);
    // theRestGameCountView and its three labels are bound separately. Each must exist even if the
    // holder hides some of them.
    target.theRestGameCountView = Utils.findRequiredViewAsType(source, R.id.theRestGameCount, "field 'theRestGameCountView'", DinTextView.class);
    target.theRestGameCountLeftLabelView = Utils.findRequiredViewAsType(source, R.id.theRestGameCountLeftLabel, "field 'theRestGameCountLeftLabelView'", NotoSansTextView.class);
    target.theRestGameCountRightLabelView = Utils.findRequiredViewAsType(source, R.id.theRestGameCountRightLabel, "field 'theRestGameCountRightLabelView'", NotoSansTextView.class);
    target.theRestGameCountLabelView = Utils.findRequiredViewAsType(source, R.id.theRestGameCountLabel, "field 'theRestGameCountLabelView'", NotoSansTextView.class);
    // gameCountIndicatorContainer is bound as a LinearLayout. Changing it to another layout type
    // in XML makes this cast throw.
    target.gameCountIndicatorContainerView = Utils.findRequiredViewAsType(source, R.id.gameCountIndicatorContainer, "field 'gameCountIndicatorContainerView'", LinearLayout.class);
    target.totalCompletedContainerView = Utils.findRequiredViewAsType(source, R.id.totalCompletedContainer, "field 'totalCompletedContainerView'", RelativeLayout.class);
    target.completedImageView = Utils.findRequiredViewAsType(source, R.id.completedImageView, "field 'completedImageView'", ImageView.class);
    target.celebrateLabelView = Utils.findRequiredViewAsType(source, R.id.celebrateLabel, "field 'celebrateLabelView'", NotoSansTextView.class);
    // lineView is found without a cast, so any View type in the layout is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.ratingUpdateLabelView = Utils.findRequiredViewAsType(source, R.id.ratingUpdateLabel, "field 'ratingUpdateLabelView'", NotoSansTextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", ImageView.class);
    target.ratingLabelView = Utils.findRequiredViewAsType(source, R.id.ratingLabel, "field 'ratingLabelView'", NotoSansTextView.class);
    // separateView must be a NotoSansTextView. Any other view class under R.id.separate fails the
    // cast.
    target.separateView = Utils.findRequiredViewAsType(source, R.id.separate, "field 'separateView'", NotoSansTextView.class);
    target.ratingReferenceView = Utils.findRequiredViewAsType(source, R.id.ratingReference, "field 'ratingReferenceView'", DinTextView.class);
  }

  @Override
  public void unbind() {
    HandredRatingCountHolder target = this.target;
    // Throws on the second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-two fields, so the holder no longer references the layout's views.
    target.handredRatingCountView = null;
    target.handredStats01GameLabel = null;
    target.handredStats01GameText = null;
    target.handredStats01GameDiffText = null;
    target.handredStatsCricketGameLabel = null;
    target.handredStatsCricketGameText = null;
    target.handredStatsCricketGameDiffText = null;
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
  }
}
