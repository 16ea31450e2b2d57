/*
 * Connects a map category bottom sheet to its layout, its category radio group and its cancel and
 * confirm buttons, each button calling the matching sheet method. unbind removes both click
 * listeners and clears every reference; it may run only once.
 */
package com.sysatix.dlapp.views.customs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MapCategoryBottomSheet_ViewBinding implements Unbinder {
  private MapCategoryBottomSheet target;

  /**
   * Button views are kept so unbind can detach their listeners.
   */
  private View cancelButtonView;

  private View confirmButtonView;

  /**
   * Used when the sheet is itself the view tree that holds these ids.
   */
  public MapCategoryBottomSheet_ViewBinding(MapCategoryBottomSheet target) {
    this(target, target);
  }

  public MapCategoryBottomSheet_ViewBinding(final MapCategoryBottomSheet target, View source) {
    this.target = target;

    View view;
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.map_category_bottom_sheet_layout, "field 'bottomSheetLayout'", LinearLayout.class);
    target.categoryRadioGroup = Utils.findRequiredViewAsType(source, R.id.categoryRadioGroup, "field 'categoryRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
    cancelButtonView = view;
    // The debouncing listener filters quick repeat taps so they do not each call onClickCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClickConfirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    MapCategoryBottomSheet target = this.target;
    // Throws on a second unbind, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetLayout = null;
    target.categoryRadioGroup = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
