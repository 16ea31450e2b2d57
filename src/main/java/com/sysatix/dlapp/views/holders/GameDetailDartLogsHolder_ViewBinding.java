/*
 * Binds a GameDetailDartLogsHolder to its layout without click handling: the constructor fetches
 * sixty-five views under a root view and assigns each to a holder field, and unbind nulls the same
 * sixty-five fields. The views form four groups, each with a container, round name, card name,
 * three dart texts, a score and an award text; five plain View fields named detail_line1 to
 * detail_line5; and a parallel '_second' set of card, dart, score and award texts for the same
 * four groups plus a LinearLayout. Only the first set has round names, and the second set has
 * containers for groups 2 to 4 only.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameDetailDartLogsHolder_ViewBinding implements Unbinder {
  private GameDetailDartLogsHolder target;

  /**
   * Each lookup throws IllegalStateException when its id is missing under source or the view is
   * not of the requested class, naming the quoted field in the message. Assignments happen in
   * order, so a failure leaves every field after it unset and the holder must not be used after
   * this constructor throws.
   */
  public GameDetailDartLogsHolder_ViewBinding(GameDetailDartLogsHolder target, View source) {
    this.target = target;

    // Group 1 of the first set: container, round name, card name, three dart texts, then score and
    // award; groups 2, 3 and 4 repeat this block of eight fields in the same order, 32 fields in
    // all.
    target.detail_log_group1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1, "field 'detail_log_group1'", ConstraintLayout.class);
    target.round_name1 = Utils.findRequiredViewAsType(source, R.id.round_name1, "field 'round_name1'", NotoSansTextView.class);
    target.detail_log_card_name1 = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name1, "field 'detail_log_card_name1'", NotoSansTextView.class);
    // Every dart field carries 'group1' in its name; the trailing digit matches the block it is
    // bound in, so detail_log_group1_dart_2_3 is the dart_2 text of the group-3 block below.
    target.detail_log_group1_dart_1_1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_1, "field 'detail_log_group1_dart_1_1'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_1, "field 'detail_log_group1_dart_2_1'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_1, "field 'detail_log_group1_dart_3_1'", NotoSansTextView.class);
    target.detail_log_group_score_1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_1, "field 'detail_log_group_score_1'", NotoSansTextView.class);
    target.detail_log_group_award_1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_1, "field 'detail_log_group_award_1'", NotoSansTextView.class);
    // Group 2 starts here with suffix 2; the four blocks bind the same kinds of view, so a layout
    // change to one group must be checked against the other three.
    target.detail_log_group2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group2, "field 'detail_log_group2'", ConstraintLayout.class);
    target.round_name2 = Utils.findRequiredViewAsType(source, R.id.round_name2, "field 'round_name2'", NotoSansTextView.class);
    target.detail_log_card_name2 = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name2, "field 'detail_log_card_name2'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_2, "field 'detail_log_group1_dart_1_2'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_2, "field 'detail_log_group1_dart_2_2'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_2, "field 'detail_log_group1_dart_3_2'", NotoSansTextView.class);
    target.detail_log_group_score_2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_2, "field 'detail_log_group_score_2'", NotoSansTextView.class);
    target.detail_log_group_award_2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_2, "field 'detail_log_group_award_2'", NotoSansTextView.class);
    // Group 3 block, the same eight kinds of view with suffix 3.
    target.detail_log_group3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group3, "field 'detail_log_group3'", ConstraintLayout.class);
    target.round_name3 = Utils.findRequiredViewAsType(source, R.id.round_name3, "field 'round_name3'", NotoSansTextView.class);
    target.detail_log_card_name3 = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name3, "field 'detail_log_card_name3'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_3, "field 'detail_log_group1_dart_1_3'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_3, "field 'detail_log_group1_dart_2_3'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_3, "field 'detail_log_group1_dart_3_3'", NotoSansTextView.class);
    target.detail_log_group_score_3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_3, "field 'detail_log_group_score_3'", NotoSansTextView.class);
    target.detail_log_group_award_3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_3, "field 'detail_log_group_award_3'", NotoSansTextView.class);
    // Group 4 block, the last of the first set, bringing that set to 4 × 8 = 32 fields.
    target.detail_log_group4 = Utils.findRequiredViewAsType(source, R.id.detail_log_group4, "field 'detail_log_group4'", ConstraintLayout.class);
    target.round_name4 = Utils.findRequiredViewAsType(source, R.id.round_name4, "field 'round_name4'", NotoSansTextView.class);
    target.detail_log_card_name4 = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name4, "field 'detail_log_card_name4'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_4 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_4, "field 'detail_log_group1_dart_1_4'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_4 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_4, "field 'detail_log_group1_dart_2_4'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_4 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_4, "field 'detail_log_group1_dart_3_4'", NotoSansTextView.class);
    target.detail_log_group_score_4 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_4, "field 'detail_log_group_score_4'", NotoSansTextView.class);
    target.detail_log_group_award_4 = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_4, "field 'detail_log_group_award_4'", NotoSansTextView.class);
    // These five are bound with findRequiredView and no class argument, so any View satisfies
    // them; only their presence under source is checked.
    target.detail_line1 = Utils.findRequiredView(source, R.id.detail_line1, "field 'detail_line1'");
    target.detail_line2 = Utils.findRequiredView(source, R.id.detail_line2, "field 'detail_line2'");
    target.detail_line3 = Utils.findRequiredView(source, R.id.detail_line3, "field 'detail_line3'");
    target.detail_line4 = Utils.findRequiredView(source, R.id.detail_line4, "field 'detail_line4'");
    target.detail_line5 = Utils.findRequiredView(source, R.id.detail_line5, "field 'detail_line5'");
    // The second set begins for group 1 with card name, three dart texts, score and award, six
    // fields, because no detail_log_group1_second container and no round names are bound for this
    // set.
    target.detail_log_card_name1_second = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name1_second, "field 'detail_log_card_name1_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_1_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_1_second, "field 'detail_log_group1_dart_1_1_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_1_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_1_second, "field 'detail_log_group1_dart_2_1_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_1_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_1_second, "field 'detail_log_group1_dart_3_1_second'", NotoSansTextView.class);
    target.detail_log_group_score_1_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_1_second, "field 'detail_log_group_score_1_second'", NotoSansTextView.class);
    target.detail_log_group_award_1_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_1_second, "field 'detail_log_group_award_1_second'", NotoSansTextView.class);
    // From group 2 on, each second-set block binds its ConstraintLayout container first, giving
    // seven fields per block; with the six for group 1 that makes 6 + 7 × 3 = 27 before the
    // closing layout.
    target.detail_log_group2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group2_second, "field 'detail_log_group2_second'", ConstraintLayout.class);
    target.detail_log_card_name2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name2_second, "field 'detail_log_card_name2_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_2_second, "field 'detail_log_group1_dart_1_2_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_2_second, "field 'detail_log_group1_dart_2_2_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_2_second, "field 'detail_log_group1_dart_3_2_second'", NotoSansTextView.class);
    target.detail_log_group_score_2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_2_second, "field 'detail_log_group_score_2_second'", NotoSansTextView.class);
    target.detail_log_group_award_2_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_2_second, "field 'detail_log_group_award_2_second'", NotoSansTextView.class);
    // Group 3 of the second set, the same seven-field shape as group 2.
    target.detail_log_group3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group3_second, "field 'detail_log_group3_second'", ConstraintLayout.class);
    target.detail_log_card_name3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name3_second, "field 'detail_log_card_name3_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_3_second, "field 'detail_log_group1_dart_1_3_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_3_second, "field 'detail_log_group1_dart_2_3_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_3_second, "field 'detail_log_group1_dart_3_3_second'", NotoSansTextView.class);
    target.detail_log_group_score_3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_3_second, "field 'detail_log_group_score_3_second'", NotoSansTextView.class);
    target.detail_log_group_award_3_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_3_second, "field 'detail_log_group_award_3_second'", NotoSansTextView.class);
    // Group 4 of the second set; its dart field names keep 'group1' and end in _4_second, matching
    // the block as in the first set.
    target.detail_log_group4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group4_second, "field 'detail_log_group4_second'", ConstraintLayout.class);
    target.detail_log_card_name4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name4_second, "field 'detail_log_card_name4_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_1_4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1_4_second, "field 'detail_log_group1_dart_1_4_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_2_4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2_4_second, "field 'detail_log_group1_dart_2_4_second'", NotoSansTextView.class);
    target.detail_log_group1_dart_3_4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3_4_second, "field 'detail_log_group1_dart_3_4_second'", NotoSansTextView.class);
    target.detail_log_group_score_4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score_4_second, "field 'detail_log_group_score_4_second'", NotoSansTextView.class);
    target.detail_log_group_award_4_second = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award_4_second, "field 'detail_log_group_award_4_second'", NotoSansTextView.class);
    // The second set's LinearLayout is bound last, bringing this constructor's total to 32 + 5 +
    // 28 = 65 fields.
    target.detail_log_layout_second = Utils.findRequiredViewAsType(source, R.id.detail_log_layout_second, "field 'detail_log_layout_second'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set so the holder drops its references to the views; it can
   * run only once per binding.
   */
  @Override
  public void unbind() {
    GameDetailDartLogsHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding unusable from here on; the lines below null fields
    // through the local copy.
    this.target = null;

    // Fields are nulled in the order they were bound: the four first-set groups, the five line
    // views, then the second set; a field added to or removed from the constructor needs the same
    // change here, since nothing checks that the two lists match.
    target.detail_log_group1 = null;
    target.round_name1 = null;
    target.detail_log_card_name1 = null;
    target.detail_log_group1_dart_1_1 = null;
    target.detail_log_group1_dart_2_1 = null;
    target.detail_log_group1_dart_3_1 = null;
    target.detail_log_group_score_1 = null;
    target.detail_log_group_award_1 = null;
    target.detail_log_group2 = null;
    target.round_name2 = null;
    target.detail_log_card_name2 = null;
    target.detail_log_group1_dart_1_2 = null;
    target.detail_log_group1_dart_2_2 = null;
    target.detail_log_group1_dart_3_2 = null;
    target.detail_log_group_score_2 = null;
    target.detail_log_group_award_2 = null;
    target.detail_log_group3 = null;
    target.round_name3 = null;
    target.detail_log_card_name3 = null;
    target.detail_log_group1_dart_1_3 = null;
    target.detail_log_group1_dart_2_3 = null;
    target.detail_log_group1_dart_3_3 = null;
    target.detail_log_group_score_3 = null;
    target.detail_log_group_award_3 = null;
    target.detail_log_group4 = null;
    target.round_name4 = null;
    target.detail_log_card_name4 = null;
    target.detail_log_group1_dart_1_4 = null;
    target.detail_log_group1_dart_2_4 = null;
    target.detail_log_group1_dart_3_4 = null;
    target.detail_log_group_score_4 = null;
    target.detail_log_group_award_4 = null;
    // The five line views are plain View fields, nulled like the rest.
    target.detail_line1 = null;
    target.detail_line2 = null;
    target.detail_line3 = null;
    target.detail_line4 = null;
    target.detail_line5 = null;
    // Second-set fields start here, with no group-1 container to clear, mirroring the constructor.
    target.detail_log_card_name1_second = null;
    target.detail_log_group1_dart_1_1_second = null;
    target.detail_log_group1_dart_2_1_second = null;
    target.detail_log_group1_dart_3_1_second = null;
    target.detail_log_group_score_1_second = null;
    target.detail_log_group_award_1_second = null;
    target.detail_log_group2_second = null;
    target.detail_log_card_name2_second = null;
    target.detail_log_group1_dart_1_2_second = null;
    target.detail_log_group1_dart_2_2_second = null;
    target.detail_log_group1_dart_3_2_second = null;
    target.detail_log_group_score_2_second = null;
    target.detail_log_group_award_2_second = null;
    target.detail_log_group3_second = null;
    target.detail_log_card_name3_second = null;
    target.detail_log_group1_dart_1_3_second = null;
    target.detail_log_group1_dart_2_3_second = null;
    target.detail_log_group1_dart_3_3_second = null;
    target.detail_log_group_score_3_second = null;
    target.detail_log_group_award_3_second = null;
    target.detail_log_group4_second = null;
    target.detail_log_card_name4_second = null;
    target.detail_log_group1_dart_1_4_second = null;
    target.detail_log_group1_dart_2_4_second = null;
    target.detail_log_group1_dart_3_4_second = null;
    target.detail_log_group_score_4_second = null;
    target.detail_log_group_award_4_second = null;
    // Last of the 65 assignments; this binding installed no listeners, so nothing else needs
    // detaching.
    target.detail_log_layout_second = null;
  }
}
