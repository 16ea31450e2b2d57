/*
 * Binds a GameDetailDartLogDataHolder to a log row. Seven required NotoSansTextView views are
 * found under source and stored on the holder: a round name, a card name, three dart views for
 * group 1, a group score and a group award. unbind nulls the same seven fields and throws if the
 * binding was already cleared.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameDetailDartLogDataHolder_ViewBinding implements Unbinder {
  private GameDetailDartLogDataHolder target;

  public GameDetailDartLogDataHolder_ViewBinding(GameDetailDartLogDataHolder target, View source) {
    this.target = target;

    target.round_name = Utils.findRequiredViewAsType(source, R.id.round_name, "field 'round_name'", NotoSansTextView.class);
    target.detail_log_card_name = Utils.findRequiredViewAsType(source, R.id.detail_log_card_name, "field 'detail_log_card_name'", NotoSansTextView.class);
    // The three dart views are bound in dart order, 1 to 3, and only group 1 has dart fields in
    // this binding.
    target.detail_log_group1_dart_1 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_1, "field 'detail_log_group1_dart_1'", NotoSansTextView.class);
    target.detail_log_group1_dart_2 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_2, "field 'detail_log_group1_dart_2'", NotoSansTextView.class);
    target.detail_log_group1_dart_3 = Utils.findRequiredViewAsType(source, R.id.detail_log_group1_dart_3, "field 'detail_log_group1_dart_3'", NotoSansTextView.class);
    target.detail_log_group_score = Utils.findRequiredViewAsType(source, R.id.detail_log_group_score, "field 'detail_log_group_score'", NotoSansTextView.class);
    target.detail_log_group_award = Utils.findRequiredViewAsType(source, R.id.detail_log_group_award, "field 'detail_log_group_award'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local first lets the guard and the field clearing use one reference
    // after this.target is nulled.
    GameDetailDartLogDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.round_name = null;
    target.detail_log_card_name = null;
    target.detail_log_group1_dart_1 = null;
    target.detail_log_group1_dart_2 = null;
    target.detail_log_group1_dart_3 = null;
    target.detail_log_group_score = null;
    target.detail_log_group_award = null;
  }
}
