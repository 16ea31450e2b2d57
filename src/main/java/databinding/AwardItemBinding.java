/*
 * Holds the award_item layout's LinearLayout root and its two NotoSansTextView children. inflate
 * builds the layout without attaching it, adds it to the parent only on request, and hands the
 * result to bind. bind finds both views by id and fails fast when either one is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * View binding of layout/award_item.xml: one award row of a friend's day (award name and count).
 */
public final class AwardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NotoSansTextView awardName;

    @NonNull
    public final NotoSansTextView awardValue;

    private AwardItemBinding(@NonNull LinearLayout rootView, @NonNull NotoSansTextView awardName,
            @NonNull NotoSansTextView awardValue) {
        this.rootView = rootView;
        this.awardName = awardName;
        this.awardValue = awardValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false makes the call return the layout's own root rather than the parent;
        // a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.award_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AwardItemBinding bind(@NonNull View rootView) {
        NotoSansTextView awardName = rootView.findViewById(R.id.awardName);
        NotoSansTextView awardValue = rootView.findViewById(R.id.awardValue);
        if (awardName == null || awardValue == null) {
            // When both views are missing, only awardName's id is reported.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(awardName == null ? R.id.awardName : R.id.awardValue));
        }
        // The cast requires the root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new AwardItemBinding((LinearLayout) rootView, awardName, awardValue);
    }
}
