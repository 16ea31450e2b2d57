/*
 * Wires a map units bottom sheet: its layout and units radio group go into the sheet's fields, and
 * the cancel and confirm buttons call onClickCancel and onClickConfirm. unbind reverses all of
 * this and throws if called again.
 */
package com.sysatix.dlapp.views.customs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MapUnitsBottomSheet_ViewBinding implements Unbinder {
  private MapUnitsBottomSheet target;

  private View cancelButtonView;

  private View confirmButtonView;

  /**
   * The one-argument form searches the sheet's own view hierarchy, which requires the sheet to be
   * a View.
   */
  public MapUnitsBottomSheet_ViewBinding(MapUnitsBottomSheet target) {
    this(target, target);
  }

  public MapUnitsBottomSheet_ViewBinding(final MapUnitsBottomSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a mismatched type throws while the sheet binds.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.map_machine_unit_bottom_sheet_layout, "field 'bottomSheetLayout'", LinearLayout.class);
    target.unitsRadioGroup = Utils.findRequiredViewAsType(source, R.id.unitsRadioGroup, "field 'unitsRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // view is reused for the second button; the first is already saved in cancelButtonView.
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
    MapUnitsBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetLayout = null;
    target.unitsRadioGroup = null;

    // Removing the listeners keeps the button views from holding the sheet after unbind.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
