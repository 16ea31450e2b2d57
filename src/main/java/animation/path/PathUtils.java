/*
 * Static helpers for paths, matrices, bitmaps, hashing, display density, the animator setting and
 * time comparison. Trimming starts in applyTrim, which turns percent and degree values into
 * fractions and hands them to applyTrimPath, which measures the path and replaces it in place with
 * the kept segment. Every call shares the static path measure, two scratch paths, a point buffer
 * and the cached density, so two threads must not run these methods at the same time.
 */
package animation.path;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.airbnb.lottie.L;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.io.Closeable;

/**
 * Various Path related utility methods.
 */
@SuppressWarnings("WeakerAccess")
public abstract class PathUtils {
  private static final PathMeasure measure = new PathMeasure();
  // Temporary paths in order to avoid allocations.
  private static final Path segmentPath = new Path();
  private static final Path tempPath = new Path();

  private static final float[] pointBuffer = new float[4];
  private static final float sqrt2 = (float) Math.sqrt(2);
  /**
   * -1 means the density has not been read yet; getDensity fills it on first use and returns the
   * cached value after that.
   */
  private static float density = -1F;

  /**
   * Start, end and offset are fractions of the path length. Example with length 100, start 0.2,
   * end 0.5 and offset 0.9: the ends become 20 and 50, then 110 and 140 after the offset, then
   * wrap to 10 and 40, so the part from 10 to 40 is kept.
   */
  public static void applyTrimPath(Path path, float start, float end, float offset) {
    L.beginSection("applyTrimPathIfNeeded");
    measure.setPath(path, false);
    float length = measure.getLength();
    // Start 1 with end 0 counts as no trim and leaves the path as it was.
    if (start == 1f && end == 0f) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    // Nothing to trim when the path is too short or the trim covers the whole path.
    if (length < 1f || Math.abs(end - start - 1) < .01) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }
    start = start * length;
    end = end * length;
    float newStart = Math.min(start, end);
    float newEnd = Math.max(start, end);
    float offsetLength = offset * length;
    newStart += offsetLength;
    newEnd += offsetLength;

    // Wrap the trim points back into the length of the path.
    if (newStart >= length && newEnd >= length) {
      newStart = Math.floorMod((int) newStart, (int) length);
      newEnd = Math.floorMod((int) newEnd, (int) length);
    }
    if (newStart < 0) {
      newStart = Math.floorMod((int) newStart, (int) length);
    }
    if (newEnd < 0) {
      newEnd = Math.floorMod((int) newEnd, (int) length);
    }

    if (newStart == newEnd) {
      path.reset();
      L.endSection("applyTrimPathIfNeeded");
      return;
    }

    // A span that crosses the path's start, such as 90 to 40 after wrapping, becomes -10 to 40.
    if (newStart >= newEnd) {
      // Move start down by a length so that it is before end.
      newStart -= length;
    }

    segmentPath.reset();
    measure.getSegment(newStart, newEnd, segmentPath, true);
    // getSegment clamps to the path, so a span past either end is built in two pieces. For 75 to
    // 125 on length 100, the first call gives 75 to 100 and this adds 0 to 25. For -10 to 40, it
    // gives 0 to 40 and the next branch adds 90 to 100.
    if (newEnd > length) {
      tempPath.reset();
      measure.getSegment(0, newEnd % length, tempPath, true);
      segmentPath.addPath(tempPath);
    } else if (newStart < 0) {
      tempPath.reset();
      measure.getSegment(newStart + length, length, tempPath, true);
      segmentPath.addPath(tempPath);
    }
    path.set(segmentPath);
    L.endSection("applyTrimPathIfNeeded");
  }

  @SuppressWarnings("deprecation")
  public static void applyTrim(Path path, TrimPathContent trimPath) {
    if (trimPath == null) {
      return;
    }
    if (trimPath.isHidden()) {
      return;
    }
    // Start and end are percentages and offset is in degrees, so an offset of 90 shifts by a
    // quarter of the length. Each value must be a FloatKeyframeAnimation or the cast throws.
    applyTrimPath(path,
        ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue() / 100f,
        ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue() / 100f,
        ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue() / 360f);
  }

  public static void closeQuietly(Closeable c) {
    try {
      if (c != null) {
        c.close();
      }
    } catch (RuntimeException rethrown) {
      throw rethrown;
    } catch (Exception ignored) {
    }
  }

  // Straight line, or a cubic curve when control points are given relative to the end points.
  public static Path createPath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
    Path path = new Path();
    path.moveTo(startPoint.x, startPoint.y);

    // Control points are offsets from the end points. Start (0,0), end (10,0), cp1 (2,3) and cp2
    // (-2,3) give absolute controls at (2,3) and (8,3).
    if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
      path.cubicTo(
          startPoint.x + cp1.x, startPoint.y + cp1.y,
          endPoint.x + cp2.x, endPoint.y + cp2.y,
          endPoint.x, endPoint.y);
    } else {
      path.lineTo(endPoint.x, endPoint.y);
    }
    return path;
  }

  /**
   * Maps the origin and one fixed point through the matrix and returns true when the mapped points
   * share an x or a y value, as when a scale of 0 collapses an axis.
   */
  public static boolean isDegenerate(Matrix matrix) {
    pointBuffer[0] = 0;
    pointBuffer[1] = 0;
    pointBuffer[2] = 37394.73f;
    pointBuffer[3] = 39575.234f;
    matrix.mapPoints(pointBuffer);
    return pointBuffer[0] == pointBuffer[2] || pointBuffer[1] == pointBuffer[3];
  }

  /**
   * Maps a vector of length 2 and halves its new length. The identity gives hypot(√2,√2)/2 = 1,
   * and a uniform scale of 3 gives 6/2 = 3.
   */
  public static float getMatrixScale(Matrix transform) {
    pointBuffer[0] = 0;
    pointBuffer[1] = 0;
    pointBuffer[3] = sqrt2;
    pointBuffer[2] = sqrt2;
    transform.mapPoints(pointBuffer);

    float sqrt2SquishedX = pointBuffer[2] - pointBuffer[0];
    float sqrt2SquishedY = pointBuffer[3] - pointBuffer[1];
    return (float) Math.hypot(sqrt2SquishedX, sqrt2SquishedY) / 2.0f;
  }

  /**
   * If the size differs, the input is recycled after scaling, so callers must use only the
   * returned bitmap.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
    if (bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight) {
      return bitmap;
    }
    bitmap.getWidth();
    bitmap.getHeight();
    Bitmap dst = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    bitmap.recycle();
    return dst;
  }

  /**
   * A zero argument leaves the hash unchanged. With a = 2 and the rest 0 the result is
   * (int)(31*17*2) = 1054, and with a = 0.5 it is 263.
   */
  public static int combineHash(float a, float b, float c, float d) {
    int hash = 17;
    if (a != 0) {
      hash = (int) (31 * hash * a);
    }
    if (b != 0) {
      hash = (int) (31 * hash * b);
    }
    if (c != 0) {
      hash = (int) (31 * hash * c);
    }
    if (d != 0) {
      hash = (int) (31 * hash * d);
    }
    return hash;
  }

  public static float getDensity() {
    if (density == -1) {
      DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
      density = displayMetrics.density;
    }
    return density;
  }

  public static float getAnimatorDurationScale(Context context) {
    return Settings.Global.getFloat(context.getContentResolver(),
        Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
  }

  /**
   * Fields are compared in order, first field first, and equal times return true. For example,
   * (10, 5, 0) against (10, 4, 59) is decided at the second field.
   */
  public static boolean isAfter(int time11, int time12, int time13, int time21, int time22,
      int time23) {
    if (time11 < time21) {
      // time1 is earlier
      return false;
    } else if (time11 > time21) {
      // time2 is earlier
      return true;
    } else if (time12 < time22) {
      // time1 is earlier
      return false;
    } else if (time12 > time22) {
      // time2 is earlier
      return true;
    } else if (time13 < time23) {
      // time1 is earlier
      return false;
    }
    // time1 is the same or later
    return true;
  }

}
