/*
 * Maps a game category or a numeric rating to colours, progress drawables and text colours from
 * the app resources. Ratings are bucketed by whole numbers: values below 1 share the lowest
 * bucket, each range [n, n+1) from 1 to 17 gets its own resource, and anything from 18 up falls
 * into the top bucket. ratingBaseColor feeds the pair and darkened helpers, so a gradient's end
 * colour is the bucket one point above its start. A null rating yields a neutral colour or
 * drawable in the three single-value lookups.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sysatix.dlapp.R;

import app.model.GameCategory;
import resources.DrawableLoader;

public abstract class RatingColors {

    /**
     * Holds the start and end colours of a gradient; toArray returns a new two-element array with
     * start first.
     */
    public static class ColorPair {
        private int start;
        private int end;


        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public ColorPair(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int[] toArray() {
            return new int[]{start, end};
        }
    }

    /**
     * Returns a resource colour for the four listed categories and 0, a fully transparent ARGB
     * value, for any other category.
     */
    public static int gameModeColor(Context context, GameCategory game) {
        switch(game) {
            case zeroOne:
                return ContextCompat.getColor(context, R.color.color01Games);
            case cricket:
                return ContextCompat.getColor(context, R.color.colorCricket);
            case practice:
                return ContextCompat.getColor(context, R.color.colorCountUp);
            case party:
                return ContextCompat.getColor(context, R.color.colorParty);
            default:
                return 0;
        }
    }

    /**
     * The tests run in order and the first match returns, so 3.7 fails the first three checks and
     * gets colorRating3. Negative ratings take the below-1 branch, and a NaN fails every
     * comparison and falls through to colorRating18.
     */
    public static int ratingColor(Context context, Float rating) {
        if (rating == null) {
            // A null rating gets the primary text colour instead of a bucket colour.
            return ContextCompat.getColor(context, R.color.colorPrimaryText);
        }

        if (rating < 1) {
            return ContextCompat.getColor(context, R.color.colorRating0);
        }
        if ((1 <= rating) && (rating) < 2) {
            return ContextCompat.getColor(context, R.color.colorRating1);
        }
        if ((2 <= rating) && (rating) < 3) {
            return ContextCompat.getColor(context, R.color.colorRating2);
        }
        if ((3 <= rating) && (rating) < 4) {
            return ContextCompat.getColor(context, R.color.colorRating3);
        }
        if ((4 <= rating) && (rating) < 5) {
            return ContextCompat.getColor(context, R.color.colorRating4);
        }
        if ((5 <= rating) && (rating) < 6) {
            return ContextCompat.getColor(context, R.color.colorRating5);
        }
        if ((6 <= rating) && (rating) < 7) {
            return ContextCompat.getColor(context, R.color.colorRating6);
        }
        if ((7 <= rating) && (rating) < 8) {
            return ContextCompat.getColor(context, R.color.colorRating7);
        }
        if ((8 <= rating) && (rating) < 9) {
            return ContextCompat.getColor(context, R.color.colorRating8);
        }
        if ((9 <= rating) && (rating) < 10) {
            return ContextCompat.getColor(context, R.color.colorRating9);
        }
        if ((10 <= rating) && (rating) < 11) {
            return ContextCompat.getColor(context, R.color.colorRating10);
        }
        if ((11 <= rating) && (rating) < 12) {
            return ContextCompat.getColor(context, R.color.colorRating11);
        }
        if ((12 <= rating) && (rating) < 13) {
            return ContextCompat.getColor(context, R.color.colorRating12);
        }
        if ((13 <= rating) && (rating) < 14) {
            return ContextCompat.getColor(context, R.color.colorRating13);
        }
        if ((14 <= rating) && (rating) < 15) {
            return ContextCompat.getColor(context, R.color.colorRating14);
        }
        if ((15 <= rating) && (rating) < 16) {
            return ContextCompat.getColor(context, R.color.colorRating15);
        }
        if ((16 <= rating) && (rating) < 17) {
            return ContextCompat.getColor(context, R.color.colorRating16);
        }
        if ((17 <= rating) && (rating) < 18) {
            return ContextCompat.getColor(context, R.color.colorRating17);
        }
        // Reached for every rating of 18 or more and for NaN.
        return ContextCompat.getColor(context, R.color.colorRating18);
    }

    /**
     * Uses the same buckets as ratingColor, except that ratings below 1 use colorRating rather
     * than colorRating0. The pair and darkened helpers below all go through this method.
     */
    public static int ratingBaseColor(Context context, Float rating) {
        if (rating == null) {
            return ContextCompat.getColor(context, R.color.colorPrimaryText);
        }

        if (rating < 1) {
            return ContextCompat.getColor(context, R.color.colorRating);
        }
        if ((1 <= rating) && (rating) < 2) {
            return ContextCompat.getColor(context, R.color.colorRating1);
        }
        if ((2 <= rating) && (rating) < 3) {
            return ContextCompat.getColor(context, R.color.colorRating2);
        }
        if ((3 <= rating) && (rating) < 4) {
            return ContextCompat.getColor(context, R.color.colorRating3);
        }
        if ((4 <= rating) && (rating) < 5) {
            return ContextCompat.getColor(context, R.color.colorRating4);
        }
        if ((5 <= rating) && (rating) < 6) {
            return ContextCompat.getColor(context, R.color.colorRating5);
        }
        if ((6 <= rating) && (rating) < 7) {
            return ContextCompat.getColor(context, R.color.colorRating6);
        }
        if ((7 <= rating) && (rating) < 8) {
            return ContextCompat.getColor(context, R.color.colorRating7);
        }
        if ((8 <= rating) && (rating) < 9) {
            return ContextCompat.getColor(context, R.color.colorRating8);
        }
        if ((9 <= rating) && (rating) < 10) {
            return ContextCompat.getColor(context, R.color.colorRating9);
        }
        if ((10 <= rating) && (rating) < 11) {
            return ContextCompat.getColor(context, R.color.colorRating10);
        }
        if ((11 <= rating) && (rating) < 12) {
            return ContextCompat.getColor(context, R.color.colorRating11);
        }
        if ((12 <= rating) && (rating) < 13) {
            return ContextCompat.getColor(context, R.color.colorRating12);
        }
        if ((13 <= rating) && (rating) < 14) {
            return ContextCompat.getColor(context, R.color.colorRating13);
        }
        if ((14 <= rating) && (rating) < 15) {
            return ContextCompat.getColor(context, R.color.colorRating14);
        }
        if ((15 <= rating) && (rating) < 16) {
            return ContextCompat.getColor(context, R.color.colorRating15);
        }
        if ((16 <= rating) && (rating) < 17) {
            return ContextCompat.getColor(context, R.color.colorRating16);
        }
        if ((17 <= rating) && (rating) < 18) {
            return ContextCompat.getColor(context, R.color.colorRating17);
        }
        return ContextCompat.getColor(context, R.color.colorRating18);
    }

    /**
     * Picks a progress drawable with the same buckets. Ratings below 1 reuse progress_rating_1, so
     * the lowest two buckets share one drawable, and a null rating gets progress_cricket.
     */
    public static Drawable ratingDrawable(Context context, Float rating) {
        if (rating == null) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_cricket);
        }

        if (rating < 1) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_1);
        }
        if ((1 <= rating) && (rating) < 2) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_1);
        }
        if ((2 <= rating) && (rating) < 3) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_2);
        }
        if ((3 <= rating) && (rating) < 4) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_3);
        }
        if ((4 <= rating) && (rating) < 5) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_4);
        }
        if ((5 <= rating) && (rating) < 6) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_5);
        }
        if ((6 <= rating) && (rating) < 7) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_6);
        }
        if ((7 <= rating) && (rating) < 8) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_7);
        }
        if ((8 <= rating) && (rating) < 9) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_8);
        }
        if ((9 <= rating) && (rating) < 10) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_9);
        }
        if ((10 <= rating) && (rating) < 11) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_10);
        }
        if ((11 <= rating) && (rating) < 12) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_11);
        }
        if ((12 <= rating) && (rating) < 13) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_12);
        }
        if ((13 <= rating) && (rating) < 14) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_13);
        }
        if ((14 <= rating) && (rating) < 15) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_14);
        }
        if ((15 <= rating) && (rating) < 16) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_15);
        }
        if ((16 <= rating) && (rating) < 17) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_16);
        }
        if ((17 <= rating) && (rating) < 18) {
            return DrawableLoader.getDrawable(context, R.drawable.progress_rating_17);
        }
        return DrawableLoader.getDrawable(context, R.drawable.progress_rating_18);
    }


    /**
     * The end colour comes from the rating plus one. For example, 3.7 gives colorRating3 to
     * colorRating4, 17.5 gives colorRating17 to colorRating18, and from 18 up both ends are
     * colorRating18.
     */
    public static ColorPair ratingColorPair(Context ctx, Float rating) {
        return new ColorPair(
                ratingBaseColor(ctx, rating),
                ratingBaseColor(ctx, rating + 1));
    }

    /**
     * Darkened counterpart of ratingColorPair, with the same one-point offset for the end colour.
     */
    public static ColorPair ratingDarkColorPair(Context ctx, Float rating) {
        return new ColorPair(
                darkenedRatingColor(ctx, rating),
                darkenedRatingColor(ctx, rating + 1));
    }

    public static int darkenedRatingColor(Context ctx, Float rating) {
        int color = ratingBaseColor(ctx, rating);
        // Each channel is halved with integer division, so (255, 128, 7) becomes (127, 64, 3).
        // Color.rgb makes the result fully opaque whatever the source alpha was.
        return Color.rgb(Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
    }

    public static int ratingTextColor(Context ctx, Float rating) {
        // Ratings below 10 use colorRatingTextOnDark and ratings of 10 or more use
        // colorRatingTextOnLight, so the switch falls between the colorRating9 and colorRating10
        // buckets.
        return ContextCompat.getColor(ctx, rating < 10 ? R.color.colorRatingTextOnDark : R.color.colorRatingTextOnLight);
    }
}
