/*
 * Binds a MyDartsImageViewHolder's setting layout and cover image by id and throws at construction
 * if either is absent or of another type. unbind() clears both and throws when repeated.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MyDartsImageViewHolder_ViewBinding implements Unbinder {
  private MyDartsImageViewHolder target;

  public MyDartsImageViewHolder_ViewBinding(MyDartsImageViewHolder target, View source) {
    this.target = target;

    target.myDartsSettingLayout = Utils.findRequiredViewAsType(source, R.id.mydarts_setting_layout, "field 'myDartsSettingLayout'", ConstraintLayout.class);
    // The image field is wired to the mydartsImage_cover id, not to an id matching its name.
    target.myDartsSettingImage = Utils.findRequiredViewAsType(source, R.id.mydartsImage_cover, "field 'myDartsSettingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyDartsImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDartsSettingLayout = null;
    target.myDartsSettingImage = null;
  }
}
