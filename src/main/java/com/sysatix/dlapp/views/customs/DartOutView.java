/*
 * Draws a score as rows of dots, one per whole point plus a partly filled dot for any fraction.
 * drawDartOutLines chooses header or normal spacing by the score, then calls addDartOutLine per
 * dot, which inflates a container, adds it to this layout and shifts it by translation. The first
 * dot measured sets a size, held in static fields shared by every instance, that spaces all later
 * dots and rows. mContext is set only inside drawDartOutLines, so the helpers depend on that call.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysatix.dlapp.R;

import java.util.Arrays;
import java.util.List;

import app.ui.ImageLoader;
import app.ui.TextFormatter;

/**
 * This class is for showing DartOut History
 */
public class DartOutView extends RelativeLayout {

    private String TAG = DartOutView.class.getSimpleName();

    private Context mContext;

    private static int viewHeight;
    private static int viewWidth;

    // dot counts after which a gap is added (xSpace) or a new line starts (xSpaceReset)
    private List<Integer> xSpace;
    private List<Integer> xSpaceReset;

    public DartOutView(Context context) {
        super(context);
    }

    public DartOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places one dot; the minScore argument is the dot's number, and header dots numbered 13 to 15
     * get the other drawable.
     */
    private void addDartOutLine(int x, int y, float minScore, boolean isHeader) {
        ViewGroup viewfirst = (ViewGroup) getLayoutView(R.layout.view_dart_out_line);
        addView(viewfirst);
        ImageView coloredDot = new ImageView(mContext);
        if (minScore < 16 && isHeader)
            coloredDot.setImageDrawable(mContext.getDrawable(R.drawable.ic_omit_white_15));
        else
            coloredDot.setImageDrawable(mContext.getDrawable(R.drawable.ic_dart_out_graph_color));
        viewfirst.addView(coloredDot);
        moveViewTranslation(viewfirst, x, y);
        // measure the first view once; its size positions the following views
        if (viewHeight == 0 || viewWidth == 0) {
            viewfirst.measure(
                    MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            viewHeight = viewfirst.getMeasuredHeight();
            viewWidth = viewfirst.getMeasuredWidth();
        }
    }

    private View getLayoutView(int layoutId) {
        // Inflating with no parent leaves the view unattached until the caller adds it.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * This function is for moving a individual object
     */
    private void moveViewTranslation(View v, int translateX, int translateY) {
        v.setTranslationX(translateX);
        v.setTranslationY(translateY);
    }

    /**
     * Draws one dot per whole point of minScore and a partly filled dot for the fraction.
     *
     * @param minScore number of dots to draw
     */

    public void drawDartOutLines(float minScore) {
        init(getContext());
        // Above 48 the first twelve points are not drawn and the rows begin at point 13.
        final boolean isHeader = minScore > 48;
        if (isHeader) {
            xSpace = Arrays.asList(15, 18, 21, 27, 30, 33, 39, 42, 45, 51, 54, 57);
            xSpaceReset = Arrays.asList(24, 36, 48);
        } else {
            xSpace = Arrays.asList(3, 6, 9, 15, 18, 21, 27, 30, 33, 39, 42, 45, 48);
            xSpaceReset = Arrays.asList(12, 24, 36);
        }

        // overlap each dot with the previous one by 3dp
        final float decreaseDpForOverlap = TextFormatter.dpToPx(3);
        int x = 0;
        int y = 0;

        int startingCount = isHeader ? 13 : 1;

        // Example, minScore 7.5 in normal mode: dots 1 to 7 are drawn, with an extra gap of one
        // dot width after dots 3 and 6; the fraction then adds a half-filled dot at the next
        // position.
        for (float i = startingCount; i <= minScore; i++) {
            addDartOutLine(x, y, i, isHeader);
            x = (int) (x + (viewWidth - decreaseDpForOverlap));
            // Casting the float index lets the integer lists match; after point 12 in normal mode
            // the next dot starts a new row one and a half dot heights lower.
            if (xSpace.contains((int) i)) {
                x = x + viewWidth;
            } else if (xSpaceReset.contains((int) i)) {
                y = (int) (y + (viewHeight * 1.5));
                x = 0;
            }
        }

        //draw incomplete dart out line
        float incomplete = minScore % 1;
        if (incomplete > 0) {
            ViewGroup viewIncomplete = (ViewGroup) getLayoutView(R.layout.view_dart_out_line);
            addView(viewIncomplete);
            ImageView incompleteDrawable = new ImageView(mContext);
            Bitmap d = ImageLoader.INSTANCE.drawableToBitmap(mContext.getDrawable(R.drawable.ic_dart_out_graph_color));
            int w = d.getWidth();
            int h = d.getHeight();
            // At least one pixel tall; with a 40 px bitmap and 0.5 this is 20, and the crop keeps
            // the bottom 20 rows so the dot fills upward.
            int fillHeight = (int) Math.max((incomplete) * h, 1);
            Bitmap incompletedCroppedBitMap = Bitmap.createBitmap(d, 0, h - fillHeight, w, fillHeight, null, true);
            incompleteDrawable.setLayoutParams(new FrameLayout.LayoutParams(w, fillHeight));
            incompleteDrawable.setImageBitmap(incompletedCroppedBitMap);
            viewIncomplete.addView(incompleteDrawable);
            moveViewTranslation(viewIncomplete, x, y);
        }
    }
}
