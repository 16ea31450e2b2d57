/*
 * Binds one NotoSansTextView, found by R.id.player_name under the source view, into a
 * GameDetailPlayerHolder and nulls it on unbind. Clearing target makes any second unbind throw
 * IllegalStateException.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameDetailPlayerHolder_ViewBinding implements Unbinder {
  private GameDetailPlayerHolder target;

  public GameDetailPlayerHolder_ViewBinding(GameDetailPlayerHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or is not a NotoSansTextView.
    target.player_name = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'player_name'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    GameDetailPlayerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_name = null;
  }
}
