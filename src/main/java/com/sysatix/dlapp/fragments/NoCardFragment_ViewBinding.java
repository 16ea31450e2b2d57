/*
 * Binds NoCardFragment's layout: it looks up the toolbar and the add-card button, routes the
 * button's clicks to onClickAddCard through a debouncing listener, and unbind later nulls both
 * fields and detaches that listener.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButton;

public final class NoCardFragment_ViewBinding implements Unbinder {
  private NoCardFragment target;

  private View addCardButtonView;

  public NoCardFragment_ViewBinding(final NoCardFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addCardButton, "field 'addCardButton' and method 'onClickAddCard'");
    target.addCardButton = Utils.castView(view, R.id.addCardButton, "field 'addCardButton'", NotoSansButton.class);
    addCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddCard();
      }
    });
  }

  @Override
  public void unbind() {
    NoCardFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than calling
    // setOnClickListener on the already nulled addCardButtonView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addCardButton = null;

    // Clearing the listener releases the fragment that the anonymous listener captured.
    addCardButtonView.setOnClickListener(null);
    addCardButtonView = null;
  }
}
