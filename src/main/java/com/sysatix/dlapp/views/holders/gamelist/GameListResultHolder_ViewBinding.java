/*
 * Binds the left and right halves of a GameListResultHolder: for each side, a label, a result
 * value and a player-list container. Every lookup here is required, so the layout must contain all
 * six ids with the requested types. Otherwise the constructor throws IllegalStateException, naming
 * the field from the description string. unbind nulls all six and works only once.
 */
package com.sysatix.dlapp.views.holders.gamelist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameListResultHolder_ViewBinding implements Unbinder {
  private GameListResultHolder target;

  public GameListResultHolder_ViewBinding(GameListResultHolder target, View source) {
    this.target = target;

    // A required lookup fails both on a missing id and on a view that is not a NotoSansTextView.
    target.leftResultTextView = Utils.findRequiredViewAsType(source, R.id.leftResultTextView, "field 'leftResultTextView'", NotoSansTextView.class);
    target.rightResultTextView = Utils.findRequiredViewAsType(source, R.id.rightResultTextView, "field 'rightResultTextView'", NotoSansTextView.class);
    target.leftResult = Utils.findRequiredViewAsType(source, R.id.leftResult, "field 'leftResult'", DinTextView.class);
    target.rightResult = Utils.findRequiredViewAsType(source, R.id.rightResult, "field 'rightResult'", DinTextView.class);
    target.leftResultPlayerList = Utils.findRequiredViewAsType(source, R.id.leftResultPlayerList, "field 'leftResultPlayerList'", LinearLayout.class);
    target.rightResultPlayerList = Utils.findRequiredViewAsType(source, R.id.rightResultPlayerList, "field 'rightResultPlayerList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameListResultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled on the first call, a repeated unbind fails at the check above.
    this.target = null;

    target.leftResultTextView = null;
    target.rightResultTextView = null;
    target.leftResult = null;
    target.rightResult = null;
    target.leftResultPlayerList = null;
    target.rightResultPlayerList = null;
  }
}
