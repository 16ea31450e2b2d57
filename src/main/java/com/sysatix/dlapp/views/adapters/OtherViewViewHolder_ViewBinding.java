/*
 * Binds the name text, outline view and badge icon of an OtherViewViewHolder, and routes clicks on
 * the other_container view to the holder's onClickOther. unbind clears the fields and detaches the
 * listener.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class OtherViewViewHolder_ViewBinding implements Unbinder {
  private OtherViewViewHolder target;

  /**
   * This is kept only so unbind can remove the click listener. The container is not exposed as a
   * holder field.
   */
  private View otherContainerView;

  public OtherViewViewHolder_ViewBinding(final OtherViewViewHolder target, View source) {
    this.target = target;

    View view;
    target.otherNameView = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'otherNameView'", NotoSansTextView.class);
    target.outLineView = Utils.findRequiredView(source, R.id.out_line_view, "field 'outLineView'");
    target.nBadgeIconView = Utils.findRequiredViewAsType(source, R.id.nBadgeIcon, "field 'nBadgeIconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.other_container, "method 'onClickOther'");
    otherContainerView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its re-enable runs on the
    // main thread. A quick double tap therefore calls onClickOther once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOther();
      }
    });
  }

  @Override
  
  public void unbind() {
    OtherViewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherNameView = null;
    target.outLineView = null;
    target.nBadgeIconView = null;

    otherContainerView.setOnClickListener(null);
    otherContainerView = null;
  }
}
