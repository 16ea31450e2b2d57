/*
 * A layout that inflates the anniversary no-data content into itself and binds its image and text
 * views; callers can change the text's typeface afterwards.
 */
package com.sysatix.dlapp.views.anniversary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysatix.dlapp.R;

public class NoDataView extends LinearLayout {

    @BindView(R.id.anniversary_no_data_image_view)
    ImageView mImageView;

    @BindView(R.id.anniversary_no_data_text_view)
    TextView mTextView;

    public NoDataView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Passing this as root attaches the inflated content to the layout and returns the layout
        // itself, so binding against it finds both children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_anniversary_no_data, this);
        ButterKnife.bind(this, view);
    }

    public void setTypeface(Typeface typeface) {
        mTextView.setTypeface(typeface);
    }
}
