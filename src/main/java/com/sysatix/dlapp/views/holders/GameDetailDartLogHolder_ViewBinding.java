/*
 * Looks up the RecyclerView dart_log_list under a root view, stores it on a
 * GameDetailDartLogHolder, and clears that field again on unbind.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GameDetailDartLogHolder_ViewBinding implements Unbinder {
  private GameDetailDartLogHolder target;

  public GameDetailDartLogHolder_ViewBinding(GameDetailDartLogHolder target, View source) {
    this.target = target;

    target.dart_log_list = Utils.findRequiredViewAsType(source, R.id.dart_log_list, "field 'dart_log_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameDetailDartLogHolder target = this.target;
    // The target is cleared before the field, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dart_log_list = null;
  }
}
