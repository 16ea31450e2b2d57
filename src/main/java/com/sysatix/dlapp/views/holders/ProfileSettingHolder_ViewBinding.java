/*
 * Fills a ProfileSettingHolder with the views of a theme-setting row, wires two click handlers
 * back into it, and removes both again in unbind. The constructor looks up the image and text
 * views by id, then attaches debounced click listeners to the buyConstraint and favtheme views so
 * that taps call onClickBuyTheme and onClickFavTheme on the holder. The clickable views are also
 * kept in fields of this binding, because unbind must remove their listeners; favtheme has no
 * holder field at all.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ProfileSettingHolder_ViewBinding implements Unbinder {
  private ProfileSettingHolder target;

  /**
   * Same view as target.buyConstraint, kept here so unbind can detach its listener after the
   * holder field is cleared.
   */
  private View buyConstraintView;

  private View favThemeView;

  public ProfileSettingHolder_ViewBinding(final ProfileSettingHolder target, View source) {
    this.target = target;

    View view;
    target.thema = Utils.findRequiredViewAsType(source, R.id.thema, "field 'thema'", ImageView.class);
    target.liveEffect = Utils.findRequiredViewAsType(source, R.id.liveeffect, "field 'liveEffect'", ImageView.class);
    target.liveEffectCopyIcon = Utils.findRequiredViewAsType(source, R.id.liveEffectCopyIcon, "field 'liveEffectCopyIcon'", ImageView.class);
    target.funDarts = Utils.findRequiredViewAsType(source, R.id.fundarts, "field 'funDarts'", ImageView.class);
    target.copyIcon = Utils.findRequiredViewAsType(source, R.id.copyIcon, "field 'copyIcon'", ImageView.class);
    target.canCopy = Utils.findRequiredViewAsType(source, R.id.canCopy, "field 'canCopy'", ImageView.class);
    target.buyIcon = Utils.findRequiredViewAsType(source, R.id.buyIcon, "field 'buyIcon'", ImageView.class);
    target.themaNotSet = Utils.findRequiredViewAsType(source, R.id.themaNotset, "field 'themaNotSet'", NotoSansTextView.class);
    target.liveeffectNotset = Utils.findRequiredViewAsType(source, R.id.liveeffectNotset, "field 'liveeffectNotset'", NotoSansTextView.class);
    target.fundartsNotset = Utils.findRequiredViewAsType(source, R.id.fundartsNotset, "field 'fundartsNotset'", NotoSansTextView.class);
    target.buylabel = Utils.findRequiredViewAsType(source, R.id.buylabel, "field 'buylabel'", NotoSansTextView.class);
    // Found as a plain View first so the same object can both take the listener and be cast into
    // the holder field; castView throws if it is not a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.buyConstraint, "field 'buyConstraint' and method 'onClickBuyTheme'");
    target.buyConstraint = Utils.castView(view, R.id.buyConstraint, "field 'buyConstraint'", ConstraintLayout.class);
    buyConstraintView = view;
    // DebouncingOnClickListener drops taps that arrive before it has re-enabled itself after the
    // previous one, so rapid repeat taps do not each reach onClickBuyTheme.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuyTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.favtheme, "method 'onClickFavTheme'");
    favThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavTheme();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thema = null;
    target.liveEffect = null;
    target.liveEffectCopyIcon = null;
    target.funDarts = null;
    target.copyIcon = null;
    target.canCopy = null;
    target.buyIcon = null;
    target.themaNotSet = null;
    target.liveeffectNotset = null;
    target.fundartsNotset = null;
    target.buylabel = null;
    target.buyConstraint = null;

    // Listeners are removed so the views no longer reach the holder through the anonymous classes
    // that captured target.
    buyConstraintView.setOnClickListener(null);
    buyConstraintView = null;
    favThemeView.setOnClickListener(null);
    favThemeView = null;
  }
}
