/*
 * Performs the same four lookups, with the same ids and types, as
 * GameListPlayerHolder_ViewBinding, but stores them in a GameListZombiePlayerHolder. Fields
 * missing from the layout are left null, and unbind nulls all of them.
 */
package com.sysatix.dlapp.views.holders.gamelist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameListZombiePlayerHolder_ViewBinding implements Unbinder {
  private GameListZombiePlayerHolder target;

  public GameListZombiePlayerHolder_ViewBinding(GameListZombiePlayerHolder target, View source) {
    this.target = target;

    target.winLabel = Utils.findOptionalViewAsType(source, R.id.rankingWinLabel, "field 'winLabel'", NotoSansTextView.class);
    target.rankingLabel = Utils.findOptionalViewAsType(source, R.id.rankingLabel, "field 'rankingLabel'", NotoSansTextView.class);
    target.playerContainer = Utils.findOptionalViewAsType(source, R.id.playerContainer, "field 'playerContainer'", LinearLayout.class);
    // No type check on this view, and a missing id gives null.
    target.separate = source.findViewById(R.id.separate);
  }

  @Override
  public void unbind() {
    GameListZombiePlayerHolder target = this.target;
    // A second unbind throws here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winLabel = null;
    target.rankingLabel = null;
    target.playerContainer = null;
    target.separate = null;
  }
}
