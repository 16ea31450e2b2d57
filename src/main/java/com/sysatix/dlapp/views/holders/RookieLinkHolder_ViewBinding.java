/*
 * Binds a RookieLinkHolder's five RelativeLayout containers and routes a click on each to its own
 * holder method. Each container is looked up as required, so a layout missing any of the five ids
 * fails in the constructor with IllegalStateException. A view of another type fails the cast. A
 * private field keeps each clicked view so unbind can detach its listener after nulling the
 * holder's fields. unbind works only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class RookieLinkHolder_ViewBinding implements Unbinder {
  private RookieLinkHolder target;

  /**
   * One field per clickable container. unbind reads them to clear listeners, so they must stay set
   * until then.
   */
  private View basicLinkView;

  private View ratingLinkView;

  private View zeroOneLinkView;

  private View cricketLinkView;

  private View countUpLinkView;

  public RookieLinkHolder_ViewBinding(final RookieLinkHolder holder, View source) {
    this.target = holder;

    View view;
    // The message names the click method rather than the field, so a failure points at
    // onClickBasicLink. The same found view then serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.basicContainer, "method 'onClickBasicLink'");
    holder.basicContainer = Utils.castView(view, R.id.basicContainer, "field 'basicContainer'", RelativeLayout.class);
    basicLinkView = view;
    // Debounced: a second tap arriving before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickBasicLink();
      }
    });
    // The same pattern repeats for the rating, zero-one, cricket and count-up containers, and each
    // calls only its own handler.
    view = Utils.findRequiredView(source, R.id.ratingContainer, "method 'onClickRatingLink'");
    holder.ratingContainer = Utils.castView(view, R.id.ratingContainer, "field 'ratingContainer'", RelativeLayout.class);
    ratingLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickRatingLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.zeroOneContainer, "method 'onClickZeroOneLink'");
    holder.zeroOneContainer = Utils.castView(view, R.id.zeroOneContainer, "field 'zeroOneContainer'", RelativeLayout.class);
    zeroOneLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickZeroOneLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.cricketContainer, "method 'onClickCricketLink'");
    holder.cricketContainer = Utils.castView(view, R.id.cricketContainer, "field 'cricketContainer'", RelativeLayout.class);
    cricketLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickCricketLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.countUpContainer, "method 'onClickCountUpLink'");
    holder.countUpContainer = Utils.castView(view, R.id.countUpContainer, "field 'countUpContainer'", RelativeLayout.class);
    countUpLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        holder.onClickCountUpLink();
      }
    });
  }

  @Override
  
  public void unbind() {
    RookieLinkHolder holder = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    holder.basicContainer = null;
    holder.ratingContainer = null;
    holder.zeroOneContainer = null;
    holder.cricketContainer = null;
    holder.countUpContainer = null;

    // Each listener holds the final holder parameter, so removing them lets the holder be
    // collected while the views live on.
    basicLinkView.setOnClickListener(null);
    basicLinkView = null;
    ratingLinkView.setOnClickListener(null);
    ratingLinkView = null;
    zeroOneLinkView.setOnClickListener(null);
    zeroOneLinkView = null;
    cricketLinkView.setOnClickListener(null);
    cricketLinkView = null;
    countUpLinkView.setOnClickListener(null);
    countUpLinkView = null;
  }
}
