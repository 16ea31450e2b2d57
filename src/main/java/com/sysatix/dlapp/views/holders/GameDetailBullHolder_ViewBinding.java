/*
 * Binds a GameDetailBullHolder to its layout. A ConstraintLayout and seven DinTextView rate fields
 * are found under source and stored on the holder; the rates cover bull, double bull, first,
 * second and third throw, hat trick and one bull. Every lookup is required, so the constructor
 * throws IllegalStateException on the first missing id or mistyped view, and the fields after it
 * stay unset. unbind clears all eight fields after nulling its own target reference.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;

public final class GameDetailBullHolder_ViewBinding implements Unbinder {
  private GameDetailBullHolder target;

  public GameDetailBullHolder_ViewBinding(GameDetailBullHolder target, View source) {
    this.target = target;

    // Field names match the layout ids one for one, so renaming either side means changing this
    // line and its counterpart in unbind.
    target.detail_bull_rate_layout = Utils.findRequiredViewAsType(source, R.id.detail_bull_rate_layout, "field 'detail_bull_rate_layout'", ConstraintLayout.class);
    target.detail_bull_rate = Utils.findRequiredViewAsType(source, R.id.detail_bull_rate, "field 'detail_bull_rate'", DinTextView.class);
    target.detail_double_bull_rate = Utils.findRequiredViewAsType(source, R.id.detail_double_bull_rate, "field 'detail_double_bull_rate'", DinTextView.class);
    target.detail_first_throw_rate = Utils.findRequiredViewAsType(source, R.id.detail_first_throw_rate, "field 'detail_first_throw_rate'", DinTextView.class);
    target.detail_second_throw_rate = Utils.findRequiredViewAsType(source, R.id.detail_second_throw_rate, "field 'detail_second_throw_rate'", DinTextView.class);
    target.detail_third_throw_rate = Utils.findRequiredViewAsType(source, R.id.detail_third_throw_rate, "field 'detail_third_throw_rate'", DinTextView.class);
    target.detail_hat_trick_rate = Utils.findRequiredViewAsType(source, R.id.detail_hat_trick_rate, "field 'detail_hat_trick_rate'", DinTextView.class);
    target.detail_one_bull_rate = Utils.findRequiredViewAsType(source, R.id.detail_one_bull_rate, "field 'detail_one_bull_rate'", DinTextView.class);
  }

  @Override
  public void unbind() {
    GameDetailBullHolder target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_bull_rate_layout = null;
    target.detail_bull_rate = null;
    target.detail_double_bull_rate = null;
    target.detail_first_throw_rate = null;
    target.detail_second_throw_rate = null;
    target.detail_third_throw_rate = null;
    target.detail_hat_trick_rate = null;
    target.detail_one_bull_rate = null;
  }
}
