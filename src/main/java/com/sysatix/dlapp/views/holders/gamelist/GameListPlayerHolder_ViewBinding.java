/*
 * Binds the ranking labels, player container and separator of a GameListPlayerHolder, then
 * releases them in unbind. Every lookup is optional, so a layout can omit any of the four ids and
 * the matching field stays null. The separator is fetched with plain findViewById and is therefore
 * not type-checked.
 */
package com.sysatix.dlapp.views.holders.gamelist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameListPlayerHolder_ViewBinding implements Unbinder {
  private GameListPlayerHolder target;

  public GameListPlayerHolder_ViewBinding(GameListPlayerHolder target, View source) {
    this.target = target;

    target.winLabel = Utils.findOptionalViewAsType(source, R.id.rankingWinLabel, "field 'winLabel'", NotoSansTextView.class);
    target.rankingLabel = Utils.findOptionalViewAsType(source, R.id.rankingLabel, "field 'rankingLabel'", NotoSansTextView.class);
    target.playerContainer = Utils.findOptionalViewAsType(source, R.id.playerContainer, "field 'playerContainer'", LinearLayout.class);
    target.separate = source.findViewById(R.id.separate);
  }

  @Override
  public void unbind() {
    GameListPlayerHolder target = this.target;
    // Throws on a second unbind, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winLabel = null;
    target.rankingLabel = null;
    target.playerContainer = null;
    target.separate = null;
  }
}
