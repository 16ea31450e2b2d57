/*
 * Connects the two text switches of a stats layout to a StatsSwitchHolder. Each switch is stored
 * in a field, and taps on it call onClick80Stats or onClick100Stats through a debouncing listener.
 * unbind clears both fields, removes both listeners and may be called once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class StatsSwitchHolder_ViewBinding implements Unbinder {
  private StatsSwitchHolder target;

  private View stats80switchView;

  private View stats100switchView;

  public StatsSwitchHolder_ViewBinding(final StatsSwitchHolder target, View source) {
    this.target = target;

    View view;
    // The view is first fetched untyped so the same reference serves the listener, then cast;
    // castView throws if it is not a NotoSansTextView.
    view = Utils.findRequiredView(source, R.id.stats80switch, "field 'stats80switch' and method 'onClick80Stats'");
    target.stats80switch = Utils.castView(view, R.id.stats80switch, "field 'stats80switch'", NotoSansTextView.class);
    stats80switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick80Stats();
      }
    });
    view = Utils.findRequiredView(source, R.id.stats100switch, "field 'stats100switch' and method 'onClick100Stats'");
    target.stats100switch = Utils.castView(view, R.id.stats100switch, "field 'stats100switch'", NotoSansTextView.class);
    stats100switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick100Stats();
      }
    });
  }

  @Override
  public void unbind() {
    StatsSwitchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stats80switch = null;
    target.stats100switch = null;

    // Both listeners capture the holder, so they are removed to stop the views keeping it
    // reachable.
    stats80switchView.setOnClickListener(null);
    stats80switchView = null;
    stats100switchView.setOnClickListener(null);
    stats100switchView = null;
  }
}
