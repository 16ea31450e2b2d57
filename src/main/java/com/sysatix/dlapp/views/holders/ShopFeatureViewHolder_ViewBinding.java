/*
 * Binds fifteen views of a ShopFeatureViewHolder from a source view, with no click handling. Every
 * lookup is required, so a missing id throws IllegalStateException and a wrong widget type fails
 * the cast. Either failure happens inside the constructor, before any later field is set. unbind
 * nulls each of the same fields and then refuses a second call.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ShopFeatureViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, and used as the guard against a second unbind.
   */
  private ShopFeatureViewHolder target;

  public ShopFeatureViewHolder_ViewBinding(ShopFeatureViewHolder target, View source) {
    this.target = target;

    target.league_shop_layout = Utils.findRequiredViewAsType(source, R.id.league_shop_layout, "field 'league_shop_layout'", ConstraintLayout.class);
    target.meistar_shop_layout = Utils.findRequiredViewAsType(source, R.id.meistar_shop_layout, "field 'meistar_shop_layout'", ConstraintLayout.class);
    target.digicon_shop_layout = Utils.findRequiredViewAsType(source, R.id.digicon_shop_layout, "field 'digicon_shop_layout'", ConstraintLayout.class);
    target.digicon_item_layout = Utils.findRequiredViewAsType(source, R.id.digicon_item_layout, "field 'digicon_item_layout'", ConstraintLayout.class);
    // The border views are kept as plain View, so no type cast is checked for them.
    target.leagueBorder = Utils.findRequiredView(source, R.id.league_border, "field 'leagueBorder'");
    target.meisterBorder = Utils.findRequiredView(source, R.id.meister_border, "field 'meisterBorder'");
    target.digiconBorder = Utils.findRequiredView(source, R.id.digicon_border, "field 'digiconBorder'");
    target.leagueBottomBorder = Utils.findRequiredView(source, R.id.league_bottom_border, "field 'leagueBottomBorder'");
    target.meisterBottomBorder = Utils.findRequiredView(source, R.id.meister_bottom_border, "field 'meisterBottomBorder'");
    // From here, each ImageView is followed by a NotoSansTextView, both bound by required lookups.
    target.thema_view = Utils.findRequiredViewAsType(source, R.id.thema_view, "field 'thema_view'", ImageView.class);
    target.shop_theme_text = Utils.findRequiredViewAsType(source, R.id.shop_theme_text, "field 'shop_theme_text'", NotoSansTextView.class);
    target.liveeffect_view = Utils.findRequiredViewAsType(source, R.id.liveeffect_view, "field 'liveeffect_view'", ImageView.class);
    target.shop_liveeffect_text = Utils.findRequiredViewAsType(source, R.id.shop_liveeffect_text, "field 'shop_liveeffect_text'", NotoSansTextView.class);
    target.funDarts_view = Utils.findRequiredViewAsType(source, R.id.funDarts_view, "field 'funDarts_view'", ImageView.class);
    target.shop_funDarts_text = Utils.findRequiredViewAsType(source, R.id.shop_funDarts_text, "field 'shop_funDarts_text'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    ShopFeatureViewHolder target = this.target;
    // Throws if the bindings were already cleared, so each binding instance is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the layout's views alive after unbind.
    target.league_shop_layout = null;
    target.meistar_shop_layout = null;
    target.digicon_shop_layout = null;
    target.digicon_item_layout = null;
    target.leagueBorder = null;
    target.meisterBorder = null;
    target.digiconBorder = null;
    target.leagueBottomBorder = null;
    target.meisterBottomBorder = null;
    target.thema_view = null;
    target.shop_theme_text = null;
    target.liveeffect_view = null;
    target.shop_liveeffect_text = null;
    target.funDarts_view = null;
    target.shop_funDarts_text = null;
  }
}
