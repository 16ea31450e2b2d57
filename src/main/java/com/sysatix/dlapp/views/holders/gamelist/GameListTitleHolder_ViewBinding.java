/*
 * Binds a title row for a GameListTitleHolder: an outer container with its title text, and an
 * attribute container with its label. All four are optional lookups, so a layout missing the
 * attribute part leaves those fields null. unbind clears the four fields and throws
 * IllegalStateException on a second call.
 */
package com.sysatix.dlapp.views.holders.gamelist;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GameListTitleHolder_ViewBinding implements Unbinder {
  private GameListTitleHolder target;

  public GameListTitleHolder_ViewBinding(GameListTitleHolder target, View source) {
    this.target = target;

    // This field is a RelativeLayout. GameListDetailHolder binds a field of the same name as a
    // ConstraintLayout, from a different id.
    target.gameListHolderContainer = Utils.findOptionalViewAsType(source, R.id.gameListHolderContainer, "field 'gameListHolderContainer'", RelativeLayout.class);
    target.gameListHolderTitle = Utils.findOptionalViewAsType(source, R.id.gameListHolderTitle, "field 'gameListHolderTitle'", NotoSansTextView.class);
    target.gameListHolderAttrContainer = Utils.findOptionalViewAsType(source, R.id.gameListHolderAttrContainer, "field 'gameListHolderAttrContainer'", RelativeLayout.class);
    target.gameListHolderAttrLabel = Utils.findOptionalViewAsType(source, R.id.gameListHolderAttrLabel, "field 'gameListHolderAttrLabel'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    GameListTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameListHolderContainer = null;
    target.gameListHolderTitle = null;
    target.gameListHolderAttrContainer = null;
    target.gameListHolderAttrLabel = null;
  }
}
