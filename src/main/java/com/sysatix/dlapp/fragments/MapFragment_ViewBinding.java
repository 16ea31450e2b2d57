/*
 * Binds MapFragment's layout to the fragment. The constructor looks up each required view in
 * source by id, stores it in a fragment field, and wires six buttons to the fragment's click
 * handlers through debouncing listeners. The binder also keeps its own reference to the fragment
 * and to each clicked view, so unbind can later null every fragment field and detach every
 * listener. Construction needs the inflated layout as source, and unbind may run only once per
 * binding.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as
   * released, which is how a second unbind call is detected.
   */
  private MapFragment target;

  /**
   * Kept apart from target.closeButton because unbind nulls the fragment field before detaching
   * the listener, so it needs its own handle on the clicked view.
   */
  private View closeButtonView;

  private View shopSearchButtonView;

  private View currentButtonView;

  private View buttonSelectDL3View;

  private View buttonSelectUnitsView;

  private View buttonSelectGenreView;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class; a throw leaves the fields assigned so far set
    // and the later ones untouched.
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    target.mapCategoryBottomSheet = Utils.findRequiredViewAsType(source, R.id.map_category_bottom_sheet, "field 'mapCategoryBottomSheet'", CoordinatorLayout.class);
    target.mapUnitsBottomSheet = Utils.findRequiredViewAsType(source, R.id.map_machine_unit_bottom_sheet, "field 'mapUnitsBottomSheet'", CoordinatorLayout.class);
    target.shopInformationBottomSheet = Utils.findRequiredViewAsType(source, R.id.shop_information_bottom_sheet, "field 'shopInformationBottomSheet'", CoordinatorLayout.class);
    target.mapSnackBar = Utils.findRequiredViewAsType(source, R.id.mapSnackBar, "field 'mapSnackBar'", CoordinatorLayout.class);
    View view;
    // The description names both the field and the handler, so a missing id reports both in the
    // error; the one view found here is cast for the field and then reused as the listener's host.
    view = Utils.findRequiredView(source, R.id.fab_close, "field 'closeButton' and method 'onClickClose'");
    target.closeButton = Utils.castView(view, R.id.fab_close, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // The anonymous listener captures target, so the view holds the fragment until unbind removes
    // the listener. Debouncing drops a click that arrives before the main thread re-enables
    // clicks, and that flag is shared by all such listeners, so quick taps on two different
    // buttons can also lose the second one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_shop_search, "field 'shopSearchButton' and method 'onClickSearch'");
    target.shopSearchButton = Utils.castView(view, R.id.button_shop_search, "field 'shopSearchButton'", ExtendedFloatingActionButton.class);
    shopSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_current_location, "field 'currentButton' and method 'onClickCurrentSearch'");
    target.currentButton = Utils.castView(view, R.id.fab_current_location, "field 'currentButton'", FloatingActionButton.class);
    currentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCurrentSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_select_DL3, "field 'buttonSelectDL3' and method 'onClickDL3'");
    target.buttonSelectDL3 = Utils.castView(view, R.id.button_select_DL3, "field 'buttonSelectDL3'", ExtendedFloatingActionButton.class);
    buttonSelectDL3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDL3();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_select_units, "field 'buttonSelectUnits' and method 'onClickUnits'");
    target.buttonSelectUnits = Utils.castView(view, R.id.button_select_units, "field 'buttonSelectUnits'", ExtendedFloatingActionButton.class);
    buttonSelectUnitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUnits();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_select_Genre, "field 'buttonSelectGenre' and method 'onClickGenre'");
    target.buttonSelectGenre = Utils.castView(view, R.id.button_select_Genre, "field 'buttonSelectGenre'", ExtendedFloatingActionButton.class);
    buttonSelectGenreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGenre();
      }
    });
    // The overlay takes no clicks, so it is a plain field binding that unbind only nulls.
    target.mapSheetOverLay = Utils.findRequiredViewAsType(source, R.id.map_sheet_overlay, "field 'mapSheetOverLay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // Copying to a local and nulling this.target before anything else makes a repeated call fail
    // at once with this exception instead of dereferencing already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the bound layout; the fragment must not read
    // these fields after unbind.
    target.purchaseView = null;
    target.mapCategoryBottomSheet = null;
    target.mapUnitsBottomSheet = null;
    target.shopInformationBottomSheet = null;
    target.mapSnackBar = null;
    target.closeButton = null;
    target.shopSearchButton = null;
    target.currentButton = null;
    target.buttonSelectDL3 = null;
    target.buttonSelectUnits = null;
    target.buttonSelectGenre = null;
    target.mapSheetOverLay = null;

    // Removing each listener breaks the view-to-fragment link the anonymous listeners created;
    // nulling the field afterwards leaves the binder holding no views.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    shopSearchButtonView.setOnClickListener(null);
    shopSearchButtonView = null;
    currentButtonView.setOnClickListener(null);
    currentButtonView = null;
    buttonSelectDL3View.setOnClickListener(null);
    buttonSelectDL3View = null;
    buttonSelectUnitsView.setOnClickListener(null);
    buttonSelectUnitsView = null;
    buttonSelectGenreView.setOnClickListener(null);
    buttonSelectGenreView = null;
  }
}
