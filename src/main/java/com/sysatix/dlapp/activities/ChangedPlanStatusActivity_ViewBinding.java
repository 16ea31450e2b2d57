/*
 * Binds a plan-status screen. The free-use card, the logout card and the block overlay go into
 * activity fields. The register, logout and free-use buttons are bound only for debounced clicks,
 * forwarded to onClickRegisterButton, onClickLogoutButton and onClickFreeUserButton. The three
 * button views are kept in this binding, not the activity, so unbind() can detach their listeners
 * after nulling the activity fields; a second unbind() throws.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ChangedPlanStatusActivity_ViewBinding implements Unbinder {
  private ChangedPlanStatusActivity target;

  private View registerButtonView;

  private View logoutButtonView;

  private View freeUseButtonView;

  public ChangedPlanStatusActivity_ViewBinding(ChangedPlanStatusActivity target, View source) {
    this.target = target;

    View view;
    target.freeUseCard = Utils.findRequiredViewAsType(source, R.id.freeUseCard, "field 'freeUseCard'", ConstraintLayout.class);
    target.logoutCard = Utils.findRequiredViewAsType(source, R.id.logoutCard, "field 'logoutCard'", ConstraintLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // No cast is done for click-only views, so registerButton may be any View type and only its
    // absence fails construction.
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'onClickRegisterButton'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegisterButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutButton, "method 'onClickLogoutButton'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogoutButton();
      }
    });
    // freeUseButton routes to onClickFreeUserButton, whose name does not match the id; renaming
    // either side means changing this binding.
    view = Utils.findRequiredView(source, R.id.freeUseButton, "method 'onClickFreeUserButton'");
    freeUseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFreeUserButton();
      }
    });
  }

  @Override
  public void unbind() {
    ChangedPlanStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeUseCard = null;
    target.logoutCard = null;
    target.blockLayout = null;

    // Each anonymous listener captures the activity, so removing them stops the button views from
    // keeping it reachable.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    freeUseButtonView.setOnClickListener(null);
    freeUseButtonView = null;
  }
}
