/*
 * Row holder showing a statistic as a title, a formatted result value and a bar graph built at
 * runtime. setGraphValue turns a value such as 2.5 into bar icons laid out in groups of three,
 * with a wider gap after each group and a cropped bar for the fraction. When the bars won't fit,
 * three omit icons come first and fewer bars follow. Every graph child is positioned only by
 * translationX inside holderOutStatsContainer, so the container's width must be known first.
 */
package com.sysatix.dlapp.views.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysatix.dlapp.R;

import resources.DrawableLoader;
import app.ui.ImageLoader;
import app.ui.TextFormatter;

public class OutStatsHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.title_icon)
  public ImageView titleIconView;
  @BindView(R.id.title_text)
  public TextView titleTextView;
  @BindView(R.id.result_value_text)
  public TextView resultValueTextView;
  @BindView(R.id.holderOutStatsContainer)
  public RelativeLayout holderOutStatsContainer;

  private Context context;

  public OutStatsHolder(View convertView) {

    super(convertView);
    context = convertView.getContext();
    ButterKnife.bind(this, convertView);
    // Measuring early with unconstrained specs does not give getWidth() a value; that stays 0
    // until a layout pass, which is why setGraphValue retries.
    convertView.requestLayout();
    convertView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    holderOutStatsContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
  }

  private View addOmitIcon(int leftPosition) {
    ImageView outStatsOmitView = new ImageView(context);
    outStatsOmitView.setImageDrawable(context.getDrawable(R.drawable.ic_omit_white_15));
    holderOutStatsContainer.addView(outStatsOmitView);

    placeView(outStatsOmitView, leftPosition);

    return outStatsOmitView;
  }

  private View addGraphBar(int leftPosition) {
    ViewGroup outStatsLayout = (ViewGroup) inflateStatsLayout(R.layout.view_out_stats);
    holderOutStatsContainer.addView(outStatsLayout);

    ImageView outStatsIconView = new ImageView(context);
    outStatsIconView.setImageDrawable(context.getDrawable(R.drawable.ic_outstatsgraph_white));
    outStatsLayout.addView(outStatsIconView);

    placeView(outStatsLayout, leftPosition);

    return outStatsIconView;
  }

  private View inflateStatsLayout(int resourceId) {
    // With a null parent the XML root's layout attributes are not applied; the container gives
    // default params when the view is added.
    return LayoutInflater.from(context).inflate(resourceId, null);
  }

  private void placeView(View targetView, int leftPosition) {
    // Every child starts at the container's origin, and this offset alone separates them.
    targetView.setTranslationX((float) leftPosition);
    targetView.setTranslationY(0f);
  }

  public void setGraphValue(Float value) {
    if (value == null) {
      return;
    }

    float spacing = TextFormatter.dpToPx(2f);
    int holderWidth = holderOutStatsContainer.getWidth();

    // holderOutStatsContainer の幅が初期化されるのが少し遅いため、少し待ってリトライ
    if (holderWidth == 0) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Reposts with the same value every 200 ms for as long as the width still reads 0.
          setGraphValue(value);
        }
      }, 200);
      return;
    }

    // Drops the graph from any earlier call so that rebinds and retries don't stack bars.
    holderOutStatsContainer.removeAllViews();

    int columnPerLine = 3;
    int leftPosition = 0;
    boolean needsOmit = false;
    boolean hasHalfBar = false;
    int singleIconWidth = getSingleIconWidth();
    float halfBarValue = value % 1;

    // number of columns to be displayed without omissions
    int displayableColumns = ((holderWidth / (singleIconWidth * 4 - (int) spacing * 3)) * columnPerLine);

    // Ceil counts a fractional tail as a column: with 12 columns, 12.0 fits but 12.5 needs
    // omission.
    if (displayableColumns < Math.ceil(value)) {
      needsOmit = true;
    }

    if (needsOmit) {
      // add 3 omit icons
      for (int omitIconIndex = 1; omitIconIndex <= 3; ++omitIconIndex) {
        addOmitIcon(leftPosition);
        // leftPosition is an int, so the compound assignment truncates: 0 + 20 − 4.0 gives 16.
        leftPosition += singleIconWidth - spacing;

        if (omitIconIndex % columnPerLine == 0) {
          leftPosition += singleIconWidth;
        }
      }

      // The omit icons take up one group, so 12 columns leaves 9 for bars.
      displayableColumns -= columnPerLine;
    }

    // number of columns to be added
    int graphBarCount = (int) Math.min(value, displayableColumns);

    for (int colIndex = 1; colIndex <= graphBarCount; ++colIndex) {
      addGraphBar(leftPosition);
      leftPosition += singleIconWidth - spacing;

      if (colIndex % columnPerLine < 1) {
        leftPosition += singleIconWidth;
      }

      // With omission the last column is reserved for the short bar. For 14.5 with 9 columns, the
      // loop breaks after bar 8 and the short bar fills slot 9.
      if (needsOmit && colIndex >= (displayableColumns - 1) && halfBarValue > 0) {
        hasHalfBar = true;
        break;
      }
    }

    // Without omission the loop ends on its own and the fraction is picked up here, so 2.5 draws
    // two full bars and then a short one.
    if (!hasHalfBar && halfBarValue > 0) {
      hasHalfBar = true;
    }

    // 短い棒の設定
    if (hasHalfBar) {
      ViewGroup outStatsLayout = (ViewGroup) inflateStatsLayout(R.layout.view_out_stats);
      holderOutStatsContainer.addView(outStatsLayout);

      ImageView outStatsIconView = new ImageView(context);
      Bitmap outStatsImageBitmap = ImageLoader.INSTANCE.drawableToBitmap(context.getDrawable(R.drawable.ic_outstatsgraph_white));
      int halfBarWidth = outStatsImageBitmap.getWidth();
      int halfBarHeight = outStatsImageBitmap.getHeight();
      int positionX = 0;
      // Keeps the bottom part of the icon in proportion to the fraction, at least 1 px. For
      // example, height 40 and 0.5 crop from row 20 at 20 px tall, and 0.01 still gives 1 px.
      int positionY = halfBarHeight - (int) Math.max(1f, halfBarHeight * halfBarValue);

      halfBarHeight = halfBarHeight - positionY;
      outStatsImageBitmap = Bitmap.createBitmap(outStatsImageBitmap, positionX, positionY, halfBarWidth, halfBarHeight, null, true);

      outStatsIconView.setLayoutParams(new FrameLayout.LayoutParams(halfBarWidth, halfBarHeight));
      outStatsIconView.setImageBitmap(outStatsImageBitmap);

      outStatsLayout.addView(outStatsIconView);

      placeView(outStatsLayout, leftPosition);
    }
  }

  /**
   * Measuring a throwaway icon unconstrained yields the drawable's intrinsic width; this is
   * recomputed on every setGraphValue call.
   */
  private int getSingleIconWidth() {
    ImageView outStatsWidthView = new ImageView(context);
    outStatsWidthView.setImageDrawable(context.getDrawable(R.drawable.ic_outstatsgraph_white));
    outStatsWidthView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    return outStatsWidthView.getMeasuredWidth();
  }

  public void setResultValue(Float value, String unit) {
    TextFormatter.setPlaceholderWithUnit(resultValueTextView, value, unit);
  }

  public void setTitle(String title) {
    if (TextFormatter.isNotEmpty(title)) {
      titleTextView.setVisibility(View.VISIBLE);
      // This overwrites any non-highlighted color set earlier, so call setTitleHighlighted after
      // setTitle.
      titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryText));
      titleTextView.setText(title);
    } else {
      titleTextView.setVisibility(View.GONE);
    }
  }

  public void setTitleHighlighted(boolean highlighted) {
    if (highlighted) {
      titleIconView.setVisibility(View.VISIBLE);
      titleIconView.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_01games_color_24));
      titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryText));
      titleTextView.setTypeface(TextFormatter.getBoldTypeface());
    } else {
      titleIconView.setVisibility(View.GONE);
      titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dataHolderTitleTextColor));
      titleTextView.setTypeface(TextFormatter.getRegularTypeface());
    }
  }

  public void setLongClickListener(View.OnLongClickListener listener) {
    itemView.setOnLongClickListener(listener);
    // The container gets the listener too, so long-presses on the graph area reach the same
    // handler as the rest of the row.
    holderOutStatsContainer.setOnLongClickListener(listener);
  }
}
