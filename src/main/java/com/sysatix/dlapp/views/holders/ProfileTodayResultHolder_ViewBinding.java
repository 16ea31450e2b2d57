/*
 * Binds the single todayConstraintLayout view into a ProfileTodayResultHolder, routes debounced
 * clicks on it to onClickOther, and undoes both in unbind.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class ProfileTodayResultHolder_ViewBinding implements Unbinder {
  private ProfileTodayResultHolder target;

  /**
   * Kept apart from target.todayConstraint because unbind nulls the holder's field before it
   * detaches the listener from this view.
   */
  private View todayConstraintClickView;

  public ProfileTodayResultHolder_ViewBinding(final ProfileTodayResultHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.todayConstraintLayout, "field 'todayConstraint' and method 'onClickOther'");
    target.todayConstraint = Utils.castView(view, R.id.todayConstraintLayout, "field 'todayConstraint'", ConstraintLayout.class);
    todayConstraintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOther();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileTodayResultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayConstraint = null;

    // Without this, the listener, which holds the final target, would keep the holder reachable
    // from the view.
    todayConstraintClickView.setOnClickListener(null);
    todayConstraintClickView = null;
  }
}
