/*
 * Binds the two shop and group text views and the clickable shop container of a
 * ProfileAffiliationHolder under a given root view, and routes clicks on that container to the
 * holder's onClickOther. The container view is also kept in this object, so unbind can remove its
 * listener after the holder field is nulled. Missing ids or wrong classes throw
 * IllegalStateException in the constructor; unbind works once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ProfileAffiliationHolder_ViewBinding implements Unbinder {
    private ProfileAffiliationHolder holder;

    /**
     * Separate reference to the clickable container so unbind can detach its listener after
     * nulling holder.homeShopConstraint.
     */
    private View homeShopConstraintView;

    public ProfileAffiliationHolder_ViewBinding(final ProfileAffiliationHolder holder, View source) {
        this.holder = holder;

        // Note the id is homeshop in lower case while the field is homeShop.
        this.holder.homeShop = Utils.findRequiredViewAsType(source, R.id.homeshop, "field 'homeShop'", NotoSansTextView.class);
        this.holder.mainGroup = Utils.findRequiredViewAsType(source, R.id.mainGroup, "field 'mainGroup'", NotoSansTextView.class);
        // Looked up untyped, then cast for the holder field; the same view receives the debouncing
        // click listener below.
        this.homeShopConstraintView = Utils.findRequiredView(source, R.id.homeShopConstraint, "field 'homeShopConstraint' and method 'onClickOther'");
        this.holder.homeShopConstraint = Utils.castView(this.homeShopConstraintView, R.id.homeShopConstraint, "field 'homeShopConstraint'", ConstraintLayout.class);
        // Clicks pass through ButterKnife's debouncing, which drops a repeat tap until its posted
        // re-enable runs, then call onClickOther on the captured holder.
        this.homeShopConstraintView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                holder.onClickOther();
            }

        });
    }

    @Override
    public void unbind() {
        // Nulls this.holder first, so a second unbind throws IllegalStateException.
        ProfileAffiliationHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.homeShop = null;
        holder.mainGroup = null;
        holder.homeShopConstraint = null;

        // Detaches the listener so the view stops referencing the captured holder, then drops the
        // view.
        this.homeShopConstraintView.setOnClickListener(null);
        this.homeShopConstraintView = null;
    }
}
