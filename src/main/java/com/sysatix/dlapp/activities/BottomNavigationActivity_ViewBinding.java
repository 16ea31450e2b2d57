/*
 * Binds the bottom-navigation screen's views into the activity's fields: the block overlay, the
 * navigation bar, the divider line, the clap view, the drawer layout and the map icon. Debounced
 * clicks on the block layout go to onBlockLayoutClick and clicks on the map icon go to
 * onClickMapIcon. Only those two clickable views are also kept here, so unbind() can detach their
 * listeners after nulling the activity fields. A second unbind() throws.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.widgets.ClapView;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public final class BottomNavigationActivity_ViewBinding implements Unbinder {
  private BottomNavigationActivity target;

  private View blockLayoutView;

  private View mapIconView;

  public BottomNavigationActivity_ViewBinding(BottomNavigationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.block_layout, "field 'blockLayout' and method 'onBlockLayoutClick'");
    target.blockLayout = Utils.castView(view, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    blockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlockLayoutClick();
      }
    });
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'mBottomNavigation'", BottomNavigation.class);
    // bottomLine is bound as a plain View, so construction checks only that the id exists, not its
    // type.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.clapView = Utils.findRequiredViewAsType(source, R.id.clap_view, "field 'clapView'", ClapView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // The id map_icon_view goes into the field mapIconLayout and must be a LinearLayout, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.map_icon_view, "field 'mapIconLayout' and method 'onClickMapIcon'");
    target.mapIconLayout = Utils.castView(view, R.id.map_icon_view, "field 'mapIconLayout'", LinearLayout.class);
    mapIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapIcon();
      }
    });
  }

  @Override
  public void unbind() {
    BottomNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields turns any repeated unbind() into an exception.
    this.target = null;

    target.blockLayout = null;
    target.mBottomNavigation = null;
    target.bottomLine = null;
    target.clapView = null;
    target.mDrawerLayout = null;
    target.mapIconLayout = null;

    // Detaching both listeners releases the activity reference that each anonymous listener
    // captured.
    blockLayoutView.setOnClickListener(null);
    blockLayoutView = null;
    mapIconView.setOnClickListener(null);
    mapIconView = null;
  }
}
