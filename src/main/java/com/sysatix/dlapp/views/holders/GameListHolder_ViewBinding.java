/*
 * Binds a GameListHolder's two view fields from a list row and clears them on unbind; a second
 * unbind call throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GameListHolder_ViewBinding implements Unbinder {
  private GameListHolder target;

  public GameListHolder_ViewBinding(GameListHolder target, View source) {
    this.target = target;

    // The field btnView is bound to the id bg, whose name differs from the field's, so renaming
    // either one means changing this line too.
    target.btnView = Utils.findRequiredView(source, R.id.bg, "field 'btnView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dataGameIcon, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnView = null;
    target.imageView = null;
  }
}
