/*
 * Holds typed references to the six child views of the main group setting screen, found by id
 * under a ConstraintLayout root. The inflate overloads build the view tree from the layout and
 * pass its root to bind. bind looks up each child in turn. It either returns a filled binding or
 * throws, naming the first id it could not find. Callers then reach the views through the public
 * fields and the root through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainGroupSettingBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout emptyContainer;
    public final RecyclerView mainGroupSettingList;
    public final NotoSansTextView notSet;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final NotoSansTextView toolbarTitle;

    private ActivityMainGroupSettingBinding(ConstraintLayout rootView, LinearLayout emptyContainer,
            RecyclerView mainGroupSettingList, NotoSansTextView notSet, ProgressBar progressBar, Toolbar toolbar,
            NotoSansTextView toolbarTitle) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.mainGroupSettingList = mainGroupSettingList;
        this.notSet = notSet;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Each step stores the id in id before the lookup, so when a lookup returns null the break
     * leaves id holding that view's id for the error below. Views are checked in field order, so
     * only the first missing one is reported. The root is cast to ConstraintLayout, so a root of
     * any other type fails with a ClassCastException.
     */
    public static ActivityMainGroupSettingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.emptyContainer;
            LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.main_group_setting_list;
            RecyclerView mainGroupSettingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (mainGroupSettingList == null) {
                break missingId;
            }

            id = R.id.not_set;
            NotoSansTextView notSet = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (notSet == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            NotoSansTextView toolbarTitle = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ActivityMainGroupSettingBinding((ConstraintLayout) rootView, emptyContainer,
                    mainGroupSettingList, notSet, progressBar, toolbar, toolbarTitle);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * parent.
     */
    public static ActivityMainGroupSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainGroupSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand when asked. This way root is
        // always the layout's own root view, which bind expects. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_main_group_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
