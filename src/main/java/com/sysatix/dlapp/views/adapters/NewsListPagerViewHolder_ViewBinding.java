/*
 * Binds three repeated news entries, First, Second and Third, of a NewsListPagerViewHolder to
 * views in one page layout, and releases them in unbind. Each entry has the same five parts: a
 * ConstraintLayout container, an image, a date text, a new-item badge image and a body text. This
 * lets the holder fill up to three items per page. All fifteen ids must be present in the source
 * view, and unbind clears the same fifteen fields in the same order.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class NewsListPagerViewHolder_ViewBinding implements Unbinder {
  private NewsListPagerViewHolder target;

  public NewsListPagerViewHolder_ViewBinding(NewsListPagerViewHolder target, View source) {
    this.target = target;

    // These are the first entry's five views. The badge id is written badge_new_newsFirst, unlike
    // the camel-case ids around it, and it must match the layout exactly.
    target.newsListFirst = Utils.findRequiredViewAsType(source, R.id.newsListFirst, "field 'newsListFirst'", ConstraintLayout.class);
    target.newsImageViewFirst = Utils.findRequiredViewAsType(source, R.id.newsImageViewFirst, "field 'newsImageViewFirst'", ImageView.class);
    target.newsDateTextViewFirst = Utils.findRequiredViewAsType(source, R.id.newsDateTextViewFirst, "field 'newsDateTextViewFirst'", NotoSansTextView.class);
    target.badgeNewNewsFirst = Utils.findRequiredViewAsType(source, R.id.badge_new_newsFirst, "field 'badgeNewNewsFirst'", ImageView.class);
    target.newsTextViewFirst = Utils.findRequiredViewAsType(source, R.id.newsTextViewFirst, "field 'newsTextViewFirst'", NotoSansTextView.class);
    // The second entry has the same five-part shape, with the Second suffix.
    target.newsListSecond = Utils.findRequiredViewAsType(source, R.id.newsListSecond, "field 'newsListSecond'", ConstraintLayout.class);
    target.newsImageViewSecond = Utils.findRequiredViewAsType(source, R.id.newsImageViewSecond, "field 'newsImageViewSecond'", ImageView.class);
    target.newsDateTextViewSecond = Utils.findRequiredViewAsType(source, R.id.newsDateTextViewSecond, "field 'newsDateTextViewSecond'", NotoSansTextView.class);
    target.badgeNewNewsSecond = Utils.findRequiredViewAsType(source, R.id.badge_new_newsSecond, "field 'badgeNewNewsSecond'", ImageView.class);
    target.newsTextViewSecond = Utils.findRequiredViewAsType(source, R.id.newsTextViewSecond, "field 'newsTextViewSecond'", NotoSansTextView.class);
    // This is the third entry. Adding a fourth entry would need a new field group here and a
    // matching set of nulls in unbind.
    target.newsListThird = Utils.findRequiredViewAsType(source, R.id.newsListThird, "field 'newsListThird'", ConstraintLayout.class);
    target.newsImageViewThird = Utils.findRequiredViewAsType(source, R.id.newsImageViewThird, "field 'newsImageViewThird'", ImageView.class);
    target.newsDateTextViewThird = Utils.findRequiredViewAsType(source, R.id.newsDateTextViewThird, "field 'newsDateTextViewThird'", NotoSansTextView.class);
    target.badgeNewNewsThird = Utils.findRequiredViewAsType(source, R.id.badge_new_newsThird, "field 'badgeNewNewsThird'", ImageView.class);
    target.newsTextViewThird = Utils.findRequiredViewAsType(source, R.id.newsTextViewThird, "field 'newsTextViewThird'", NotoSansTextView.class);
  }

  @Override
  
  public void unbind() {
    NewsListPagerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    // The fields are nulled so the holder no longer holds the page's views after unbinding.
    target.newsListFirst = null;
    target.newsImageViewFirst = null;
    target.newsDateTextViewFirst = null;
    target.badgeNewNewsFirst = null;
    target.newsTextViewFirst = null;
    target.newsListSecond = null;
    target.newsImageViewSecond = null;
    target.newsDateTextViewSecond = null;
    target.badgeNewNewsSecond = null;
    target.newsTextViewSecond = null;
    target.newsListThird = null;
    target.newsImageViewThird = null;
    target.newsDateTextViewThird = null;
    target.badgeNewNewsThird = null;
    target.newsTextViewThird = null;
  }
}
