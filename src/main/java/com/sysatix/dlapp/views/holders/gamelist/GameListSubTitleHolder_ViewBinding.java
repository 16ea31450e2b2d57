/*
 * Binds a subtitle text and its divider line for a GameListSubTitleHolder. Both are optional and
 * stay null if the layout lacks them, and unbind clears both.
 */
package com.sysatix.dlapp.views.holders.gamelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameListSubTitleHolder_ViewBinding implements Unbinder {
  private GameListSubTitleHolder target;

  public GameListSubTitleHolder_ViewBinding(GameListSubTitleHolder target, View source) {
    this.target = target;

    target.subTitle = Utils.findOptionalViewAsType(source, R.id.subTitle, "field 'subTitle'", NotoSansTextView.class);
    // findViewById does no type check here, so any View with this id is accepted.
    target.subTitleLine = source.findViewById(R.id.subTitleLine);
  }

  @Override
  public void unbind() {
    GameListSubTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.subTitleLine = null;
  }
}
