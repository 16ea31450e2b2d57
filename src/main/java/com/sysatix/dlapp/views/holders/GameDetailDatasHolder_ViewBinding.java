/*
 * Looks up the views of a stats detail layout and stores them in the fields of a
 * GameDetailDatasHolder, then lets the caller release them. The constructor takes each view by id
 * from the given source view and assigns it to the matching holder field. unbind clears those same
 * fields and the link to the holder. Construction must come first, and unbind may run only once
 * per instance, because a second call finds no holder and throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;

/**
 * Implements Unbinder so that a caller holding only that interface can later release the holder's
 * views.
 */
public final class GameDetailDatasHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, and that null marks the
   * binding as already cleared.
   */
  private GameDetailDatasHolder target;

  /**
   * Every listed id must exist in source. findRequiredViewAsType throws if a view is missing or is
   * not of the requested class, so the layout and these ids must change together.
   */
  public GameDetailDatasHolder_ViewBinding(GameDetailDatasHolder target, View source) {
    this.target = target;

    // The quoted description string appears only in the exception message when the lookup fails.
    target.zero_one_detail_view = Utils.findRequiredViewAsType(source, R.id.zero_one_detail_view, "field 'zero_one_detail_view'", LinearLayout.class);
    target.detail_dart_out = Utils.findRequiredViewAsType(source, R.id.detail_dart_out, "field 'detail_dart_out'", DinTextView.class);
    target.detail_out_stats = Utils.findRequiredViewAsType(source, R.id.detail_out_stats, "field 'detail_out_stats'", DinTextView.class);
    target.detail_bust = Utils.findRequiredViewAsType(source, R.id.detail_bust, "field 'detail_bust'", DinTextView.class);
    target.cricket_detail_view = Utils.findRequiredViewAsType(source, R.id.cricket_detail_view, "field 'cricket_detail_view'", LinearLayout.class);
    target.detail_triple_rate = Utils.findRequiredViewAsType(source, R.id.detail_triple_rate, "field 'detail_triple_rate'", DinTextView.class);
    target.detail_double_rate = Utils.findRequiredViewAsType(source, R.id.detail_double_rate, "field 'detail_double_rate'", DinTextView.class);
    target.detail_hit_rate = Utils.findRequiredViewAsType(source, R.id.detail_hit_rate, "field 'detail_hit_rate'", DinTextView.class);
    target.cricket_detail_high_number_view = Utils.findRequiredViewAsType(source, R.id.cricket_detail_high_number_view, "field 'cricket_detail_high_number_view'", LinearLayout.class);
    target.detail_20 = Utils.findRequiredViewAsType(source, R.id.detail_20, "field 'detail_20'", DinTextView.class);
    target.detail_19 = Utils.findRequiredViewAsType(source, R.id.detail_19, "field 'detail_19'", DinTextView.class);
    target.detail_18 = Utils.findRequiredViewAsType(source, R.id.detail_18, "field 'detail_18'", DinTextView.class);
    target.cricket_detail_lower_view = Utils.findRequiredViewAsType(source, R.id.cricket_detail_lower_view, "field 'cricket_detail_lower_view'", LinearLayout.class);
    target.detail_17 = Utils.findRequiredViewAsType(source, R.id.detail_17, "field 'detail_17'", DinTextView.class);
    target.detail_16 = Utils.findRequiredViewAsType(source, R.id.detail_16, "field 'detail_16'", DinTextView.class);
    target.detail_15 = Utils.findRequiredViewAsType(source, R.id.detail_15, "field 'detail_15'", DinTextView.class);
    target.detail_dl3_view = Utils.findRequiredViewAsType(source, R.id.detail_dl3_view, "field 'detail_dl3_view'", LinearLayout.class);
    target.detail_range_rate_view = Utils.findRequiredViewAsType(source, R.id.detail_range_rate_view, "field 'detail_range_rate_view'", ConstraintLayout.class);
    target.detail_range_rate = Utils.findRequiredViewAsType(source, R.id.detail_range_rate, "field 'detail_range_rate'", DinTextView.class);
    target.detail_speed = Utils.findRequiredViewAsType(source, R.id.detail_speed, "field 'detail_speed'", DinTextView.class);
    // Unlike the other fields, this one is looked up as a plain View, so no class check is made on
    // it.
    target.cricket_assist_view = Utils.findRequiredView(source, R.id.cricket_assist_view, "field 'cricket_assist_view'");
  }

  @Override
  public void unbind() {
    // Copies the holder to a local so that the instance field can be cleared before the holder's
    // own fields are nulled.
    GameDetailDatasHolder target = this.target;
    // Calling unbind a second time throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the holder no longer keeps
    // the view tree reachable. The holder must not use these fields after this point.
    target.zero_one_detail_view = null;
    target.detail_dart_out = null;
    target.detail_out_stats = null;
    target.detail_bust = null;
    target.cricket_detail_view = null;
    target.detail_triple_rate = null;
    target.detail_double_rate = null;
    target.detail_hit_rate = null;
    target.cricket_detail_high_number_view = null;
    target.detail_20 = null;
    target.detail_19 = null;
    target.detail_18 = null;
    target.cricket_detail_lower_view = null;
    target.detail_17 = null;
    target.detail_16 = null;
    target.detail_15 = null;
    target.detail_dl3_view = null;
    target.detail_range_rate_view = null;
    target.detail_range_rate = null;
    target.detail_speed = null;
    target.cricket_assist_view = null;
  }
}
