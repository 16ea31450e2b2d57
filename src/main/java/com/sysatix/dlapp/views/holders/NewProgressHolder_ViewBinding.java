/*
 * Extends the ProgressHolder binding: after the parent binds its views from source, it also looks
 * up the required newAddWidgetContainer ConstraintLayout, which throws at construction if that id
 * is missing.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class NewProgressHolder_ViewBinding extends ProgressHolder_ViewBinding {

  public NewProgressHolder_ViewBinding(NewProgressHolder target, View source) {
    super(target, source);
    ConstraintLayout newAddWidgetContainer = Utils.findRequiredViewAsType(source, R.id.newAddWidgetContainer,"field 'newAddWidgetContainer'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
