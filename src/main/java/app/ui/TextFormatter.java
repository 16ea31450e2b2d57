/*
 * Formats numbers, dates, award and anniversary labels into TextViews and strings, applying
 * condensed or CJK typefaces, relative-size spans on parts of numbers, and HTML bold markup.
 * Helpers that read the shared static context or displayMetrics depend on the constructor, which
 * is the only place those fields are assigned, so a TextFormatter must be constructed before those
 * helpers are called. Helpers that read view.getContext() have no such need. Typefaces are loaded
 * from assets once per path into a shared cache. animateCount starts a Timer whose CountUpTask and
 * Tick redraw the view every 10 ms through buildSpannable until the target is reached.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.CustomTypefaceSpan;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import career.CareerRank;
import app.model.AnniversaryType;
import app.model.AwardType2;
import app.model2.GameRecord;
import app.support.WidgetType;

public class TextFormatter {
    /**
     * Static although it is set through an instance, so each new TextFormatter replaces the
     * context used by every static helper and by the instance methods.
     */
    public  static Context context;
    /**
     * Screen metrics from the last constructed instance. dpToPx multiplies by their density.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * Maps an asset path to its Typeface. loadTypeface fills it lazily, and all callers share it.
     */
    private static Map typefaceCache = new HashMap();

    public TextFormatter(Context context) {
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
    }


    /**
     * 整数がnullの場合は空表示
     */
    public static void setIntegerOrDash(TextView view, Integer value) {
        view.setTypeface(getCondensedTypeface());
        // Uses the view's own context, so it works before any TextFormatter exists. A null value
        // shows the value_empty string.
        view.setText((value == null) ? view.getContext().getString(R.string.value_empty) : value.toString());
    }


    /**
     * 数値に単位をつけて表示
     */
    public static void setFloatWithUnit(TextView view, Float value, String valueSuffix) {
        // Null and NaN give the one-decimal placeholder, a space and the suffix, untrimmed.
        // Otherwise one decimal is shown, e.g. 2.34 with "m" gives "2.3 m", trimmed so that an
        // empty suffix leaves no trailing space.
        String text = (value == null || value.isNaN()) ? (context.getString(R.string.value_empty_one_decimal) + " " + valueSuffix) : String.format("%.1f %s", value, valueSuffix).trim();
        view.setText(text);
    }

    /**
     * 小数点以下2桁で表示、正の値は+を付けてcolorRating16で表示
     */
    public static void setRatingText(TextView view, Float value) {
        // Visibility is forced on at each call, so a view hidden by setRatingView reappears.
        view.setVisibility(View.VISIBLE);

        int textColorId = R.color.colorSecondaryText;
        String text;

        // Zero and negative values keep the secondary colour with no sign added. For example 0.5
        // becomes "+0.50" in colorRating16, while -0.5 stays "-0.50".
        if (value == null) {
            text = view.getContext().getString(R.string.value_empty);
        } else if (value > 0) {
            text = String.format("+%.2f", value).trim();
            textColorId = R.color.colorRating16;
        } else {
            text = String.format("%.2f", value).trim();
        }

        view.setTextColor(ContextCompat.getColor(view.getContext(), textColorId));
        view.setText(text);

    }

    /**
     * Φ付きで直径を表示する
     */
    public static void setDiameterText(TextView view, Float value, String unit) {
        view.setTypeface(getCondensedTypeface());

        CharSequence text;
        // Null shows a fixed placeholder with a fixed mm unit and no size span, whatever unit is
        // passed. Non-null values go through buildDiameterSpan, which enlarges the integer part.
        if (value == null) {
            text = "Φ-.--" + " mm";
        } else {
            if (unit == null) {
                unit = "";
            }
            text = buildDiameterSpan("Φ", value, unit, 2.0F, "%s%.1f %s");
        }
        view.setText(text);
    }

    /**
     * プラスマイナスをつけて表示({String.format「±%.2f」})
     */
    public static void setPlusMinusText(TextView view, Float value) {
        view.setVisibility(View.VISIBLE);

        int textColorId = R.color.colorSecondaryText;
        String text;
        if (value == null) {
            text = view.getContext().getString(R.string.value_empty);
        } else if (value == 0) {
            text = String.format("±%.2f", value).trim();
        } else if (value > 0) {
            text = String.format("+%.2f", value).trim();
            textColorId = R.color.colorRating16;
        } else {
            text = String.format("%.2f", value).trim();
        }

        view.setTextColor(ContextCompat.getColor(view.getContext(), textColorId));

        view.setText(text);
    }

    /**
     * プレイ時間
     */
    public static void setPlayTime(TextView view, Float value, Integer gameRecordCount) {
        Context context = view.getContext();
        String formatedTime = "";

        if (value == null) {
            formatedTime = context.getString(R.string.value_empty_not_decimal);
        } else {
            // The value is seconds. Above one hour it shows hours and minutes: 3725 puts 1 and 2
            // into the hhmm_Android pattern. Exactly 3600 falls to the minutes branch and shows 60
            // minutes.
            if (value > 3600) {
                formatedTime = String.format(context.getString(R.string.hhmm_Android), value.intValue() / 3600, value.intValue() % 3600 / 60);

            } else if (value >= 60) {
                // gameRecordCount is unboxed here, so it must be non-null for values from 60 to
                // 3600. More than one record shows whole minutes only, e.g. 150 gives 2 plus Min.
                // Otherwise minutes and seconds are shown, 2 and 30.
                if (gameRecordCount > 1) {
                    formatedTime = value.intValue() / 60 + context.getString(R.string.Min);
                } else {
                    formatedTime = String.format(context.getString(R.string.Play_time_Minutes_Android), value.intValue() / 60, value.intValue() % 60);
                }
            } else {
                // Under a minute, seconds are truncated, e.g. 59.9 gives 59.
                formatedTime = value.intValue() + context.getString(R.string.Sec);
            }
        }
        // Every branch, the placeholder included, gets one leading space.
        formatedTime = " " + formatedTime;
        view.setText(formatedTime);
    }

    // ------------------------------------------------------------------------------------------
    // 基本タイポグラフィ
    // ------------------------------------------------------------------------------------------

    private static Typeface loadTypeface(String path) {
        // Returns null until a TextFormatter has set the context. Nothing is cached in that case,
        // so a later call made with a context still loads the font.
        if (context == null) return null;

        if (typefaceCache.containsKey(path)) {
            return (Typeface) typefaceCache.get(path);
        }
        // The first request for a path creates the face from assets and stores it, and later
        // requests return the same Typeface object.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), path);
        typefaceCache.put(path, tf);

        return tf;
    }

    /**
     * 汎用的なコンデンス体
     */
    public static Typeface getCondensedTypeface() {
        return loadTypeface("ParaType - DIN Condensed.otf");
    }

    /**
     * 日本語環境では太字フォントをロードする
     */
    public static Typeface getBoldTypeface() {
        // The locale is checked on each call, so the choice follows the current default locale.
        // Non-Japanese locales get the platform bold face without touching assets or the cache.
        if (isJapanese()) {
            return loadTypeface("NotoSansCJKjp-Bold.otf");
        } else {
            return Typeface.DEFAULT_BOLD;
        }
    }

    /**
     * 日本語環境ではNotoSansCJKjp-Regularを使う
     */
    public static Typeface getRegularTypeface() {
        // Same locale switch as getBoldTypeface, using the regular weight, or the platform default
        // outside Japanese.
        if (isJapanese()) {
            return loadTypeface("NotoSansCJKjp-Regular.otf");
        } else {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Instance method over the static context. The award and achievement lookups below go through
     * it.
     */
    private String resString(int id) {
        return context.getString(id);
    }

    public static boolean isJapanese() {
        // Compares only the language code of the default locale, so any Japanese region counts.
        return Locale.getDefault().getLanguage().equals("ja");
    }

    /**
     * 空文字じゃなければTrue
     */
    public static boolean isNotEmpty(String s) {
        // Null and a zero-length string both give false, while a whitespace-only string gives
        // true.
        return ( (s != null) && (s.length() > 0) );
    }

    /**
     * 取り消し線を付ける
     */
    public static void setStrikeThrough(TextView tv) {
        Paint paint = tv.getPaint();
        // Adds the strike-through flag to the existing paint flags instead of replacing them, and
        // turns on anti-aliasing. The TextView's own paint is changed in place.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * 整数表記
     */
    public static void setIntegerOrEmpty(TextView view, Integer value) {
        view.setTypeface(getCondensedTypeface());
        // Same as setIntegerOrDash, except the placeholder comes from the static context, so a
        // TextFormatter must have been constructed first.
        view.setText((value == null) ? context.getString(R.string.value_empty) : value.toString());
    }

    public static void applyEditTextFont(EditText field) {
        field.setTypeface(getRegularTypeface());
        // Font padding is turned off only in Japanese locales, where the CJK regular face is
        // applied. Other locales keep the default padding.
        if (isJapanese()) {
            field.setIncludeFontPadding(false);
        }
    }

    public static void applyTabFonts(TabLayout tabLayout) {
        // Outside Japanese locales the tabs keep their fonts. The locale test runs before the null
        // check, so a null layout returns either way.
        if (!isJapanese()) return;
        if (tabLayout == null) return;

        // Expects the layout's first child to be a ViewGroup holding one ViewGroup per tab. Only
        // TextViews that are direct children of a tab view are restyled, and tabs added after the
        // call are not.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        for (int j = 0, vgSize = vg.getChildCount(); j < vgSize; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            for (int i = 0, vgTabSize = vgTab.getChildCount(); i < vgTabSize; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(getRegularTypeface());
                }
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // Spannable生成ヘルパー
    // ------------------------------------------------------------------------------------------

    public static SpannableString createTypefaceSpan(String text, Typeface typeface) {
        SpannableString spannable = new SpannableString(text);
        // A null typeface, which loadTypeface returns before a context is set, is logged to
        // Crashlytics, and the text comes back without a span.
        if (typeface == null) {
            FirebaseCrashlytics.getInstance().log("UMINEKO-1138 / Typeface:" + typeface);
            return spannable;
        }

        if (text != null) {
            // Empty text gets no span. Otherwise the face covers the whole string.
            if (text.length() > 0) {
                spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * buildRelativeSpanをパッケージ内から呼ぶための入口
     */
    static SpannableStringBuilder buildSpannable(Float value, String unit, Float eccentricRate, String template) {
        // Tick draws every animation frame through this entry point with the decimals at 0.5
        // scale.
        return buildRelativeSpan(value, unit, eccentricRate, template);
    }

    /**
     * 小数点以下を小さく表記
     */
    public static void setSmallDecimalText(TextView view, Float value) {
        view.setTypeface(getCondensedTypeface());

        CharSequence text;
        if (value == null) {
            text = context.getString(R.string.value_empty);
        } else {
            // Decimals are drawn at 80% size: 12.345 gives "12.35", with "35" scaled by 0.8.
            SpannableStringBuilder spannableStringBuilder = buildRelativeSpan(value, null, 0.8F, "%.2f");
            text = spannableStringBuilder;
        }

        view.setText(text);
    }

    private String formatBoldResource(int resId, String text) {
        // The text is escaped before the bold tags are added, so characters such as < or & in it
        // show literally instead of being parsed by Html.fromHtml. The format string is not
        // escaped, so markup inside it still applies.
        String escaped = Html.escapeHtml(text);
        String formatString = context.getString(resId);
        return String.format(formatString, "<b>" + escaped + "</b>");
    }

    private String formatBold(String format, String text) {
        String escaped = Html.escapeHtml(text);
        return String.format(format, "<b>" + escaped + "</b>");
    }

    private String formatBoldPair(String format1, String text1, String text2) {
        String escaped1 = Html.escapeHtml(text1);
        String escaped2 = Html.escapeHtml(text2);
        // Both arguments are escaped and bolded separately, and the format must hold two %s slots,
        // filled in order.
        return String.format(format1, "<b>" + escaped1 + "</b>", "<b>" + escaped2 + "</b>");
    }

    public static void setDecimalWithUnit(TextView view, Float value, String valueSuffix) {
        view.setTypeface(getCondensedTypeface());
        String text;
        if (valueSuffix == null) {
            valueSuffix = "";
        }

        if (value == null) {
            text = context.getString(R.string.value_empty);
        } else {
            // Two decimals, then the suffix. Trim drops the trailing space when the suffix is
            // empty, e.g. 1.234 with a null suffix gives "1.23".
            text = String.format("%.2f %s", value, valueSuffix).trim();
        }
        view.setText(text);
    }

    /**
     * 任意の倍率で小数点以下を表示
     */
    public static void setDecimalWithScale(TextView view, Float value, float eccentricRate) {
        view.setTypeface(getCondensedTypeface());
        CharSequence text;
        if (value == null) {
            text = view.getContext().getString(R.string.value_empty);
        } else {
            // The digits after the separator are scaled by eccentricRate, so a rate of 1.5
            // enlarges them by half. Null uses the view's context for the placeholder.
            SpannableStringBuilder spannableStringBuilder = buildRelativeSpan(value, null, eccentricRate, "%.2f");
            text = spannableStringBuilder;
        }
        view.setText(text);
    }

    public static void setDiameterWithUnit(TextView view, Float value, String unit) {
        view.setTypeface(getCondensedTypeface());

        SpannableStringBuilder spannableStringBuilder;
        if (unit == null) {
            unit = "";
        }

        // Null draws the fixed placeholder -.-- between Φ and the unit, enlarged by 2.0 through
        // offsets 0 to 4 past the prefix, so it is sized like the integer part of a real value.
        if (value == null) {

            spannableStringBuilder = buildOffsetSpan(
                    "Φ",
                    "-.--",
                    unit,
                    2.0F, "%s%s %s", 0, 4);

        } else {

            // For example 12.34 with "mm" gives "Φ12.3 mm", with "12" drawn at twice the size.
            spannableStringBuilder = buildDiameterSpan(
                    "Φ",
                    value,
                    unit,
                    2.0F, "%s%.1f %s");
        }
        view.setText(spannableStringBuilder);
    }

    /**
     * ±付き
     * value == 0の場合は±を表示
     */
    public static void setRatingView(TextView view, Float value) {
        int textColorId;
        String text;

        // Null hides the view without changing its text or colour, so the previous value stays
        // underneath. setRatingText shows a placeholder instead.
        if (value == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);

            if (value > 0) {
                text = String.format("+%.2f", value).trim();
                textColorId = R.color.colorRating16;

            } else {
                // Zero shares the secondary colour with negative values but gets the ± prefix.
                if (value == 0) {
                    text = String.format("±%.2f", value).trim();
                } else {
                    text = String.format("%.2f", value).trim();
                }
                textColorId = R.color.colorSecondaryText;
            }
        }

        view.setTextColor(ContextCompat.getColor(view.getContext(), textColorId));
        view.setText(text);
    }

    /**
     * dpToPx Conversion
     */
    public static float dpToPx(float dp) {
        // Needs displayMetrics from a constructed TextFormatter. For example 16 dp at density 2.0
        // gives 32.0 px.
        return (dp * displayMetrics.density);
    }

    /**
     * 小数点以下を指定倍率のサイズで表示
     */
    private static SpannableStringBuilder buildRelativeSpan(Float value, String valueSuffix, Float eccentricRate, String format) {
        // Resizes everything after the first decimal separator, suffix included. With "%.2f",
        // 12.345 gives "12.35"; the dot is at index 2, so the span runs from 3 to 5 over "35".
        // With "%.2f %s" and "cm", 3.14159 gives "3.14 cm", and the span covers "14 cm".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        RelativeSizeSpan relativeSizeSpanDecimalDotP = new RelativeSizeSpan(eccentricRate);

        String valueString;
        if (valueSuffix == null) {
            // Removing %s leaves only the number slot, so a null suffix neither appears in the
            // text nor breaks the format call.
            valueString = String.format(format.replace("%s", ""), value).trim();
        } else {
            valueString = String.format(format, value, valueSuffix).trim();
        }

        spannableStringBuilder.append(valueString);

        // String.format follows the default locale, so the separator may be a comma; the dot is
        // tried first. When neither separator appears past index 0, as with "NaN", the text stays
        // unscaled.
        if (valueString.indexOf(".") > 0) {
            spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, valueString.indexOf(".") + 1, valueString.length(), 33);
        } else if (valueString.indexOf(",") > 0) {
            spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, valueString.indexOf(",") + 1, valueString.length(), 33);
        }

        return spannableStringBuilder;
    }

    /**
     * Scales a range chosen by the caller, so start and end must lie within valueString.
     */
    private static SpannableStringBuilder buildSpanAt(String valueString, Float eccentricRate, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        RelativeSizeSpan relativeSizeSpanDecimalDotP = new RelativeSizeSpan(eccentricRate);

        spannableStringBuilder.append(valueString);
        spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, start, end, 33);

        return spannableStringBuilder;
    }

    /**
     * Scales from index 1 up to the decimal separator, which with a one-character prefix covers
     * the integer part: "Φ12.3 mm" has its dot at index 3, so "12" is drawn at eccentricRate.
     */
    private static SpannableStringBuilder buildDiameterSpan(String valuePrefix, Float value, String valueSuffix, Float eccentricRate, String format) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        RelativeSizeSpan relativeSizeSpanDecimalDotP = new RelativeSizeSpan(eccentricRate);

        String valueString;
        // With a null suffix the prefix is dropped as well, yet the span still starts at index 1.
        // The shown callers turn a null unit into "" and so take the other branch.
        if (valueSuffix == null) {
            valueString = String.format(format.replace("%s", ""), value).trim();
        } else {
            valueString = String.format(format, valuePrefix, value, valueSuffix).trim();
        }

        spannableStringBuilder.append(valueString);

        if (valueString.indexOf(".") > 0) {
            spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, 1, valueString.indexOf("."), 33);
        } else if (valueString.indexOf(",") > 0) {
            spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, 1, valueString.indexOf(","), 33);
        }

        return spannableStringBuilder;
    }

    /**
     * Scales a fixed range given by offsets rather than by where the separator falls. In the dot
     * branch the offsets are shifted past the prefix: "Φ-.-- mm" with offsets 0 and 4 scales
     * indices 1 to 5, which is "-.--".
     */
    private static SpannableStringBuilder buildOffsetSpan(String valuePrefix, String value, String valueSuffix, Float eccentricRate, String format, int startOffset, int endOffset) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        RelativeSizeSpan relativeSizeSpanDecimalDotP = new RelativeSizeSpan(eccentricRate);

        String valueString;
        if (valueSuffix == null) {
            valueString = String.format(format.replace("%s", ""), value).trim();
        } else {
            valueString = String.format(format, valuePrefix, value, valueSuffix).trim();
        }

        spannableStringBuilder.append(valueString);

        if (valueString.indexOf(".") > 0) {
            spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, startOffset + valuePrefix.length(), endOffset + valuePrefix.length(), 33);
        } else if (valueString.indexOf(",") > 0) {
            spannableStringBuilder.setSpan(relativeSizeSpanDecimalDotP, startOffset, endOffset, 33);
        }

        return spannableStringBuilder;
    }

    /**
     * 小数点以下半分のサイズで表示
     */
    public static void setHalfScaleText(TextView view, Float value) {
        view.setTypeface(getCondensedTypeface());

        CharSequence text;
        if (value == null) {
            text = context.getString(R.string.value_empty);
        } else {
            // The decimals are drawn at half size. animateCount draws its first frame through this
            // method, so that frame matches the look of the Tick frames.
            SpannableStringBuilder spannableStringBuilder = buildRelativeSpan(value, null, 0.5F, "%.2f");
            text = spannableStringBuilder;
        }

        view.setText(text);
    }


    /**
     * value==nullまたはNaNの場合はプレースホルダーを表示
     */
    public static void setPlaceholderWithUnit(TextView view, Float value, String unitOrNull) {
        view.setTypeface(getCondensedTypeface());
        String unit = (unitOrNull != null) ? unitOrNull : "";
        SpannableStringBuilder spannableStringBuilder;

        // Null or NaN shows the placeholder, a space and the unit. The space and unit are drawn at
        // half size, while the placeholder keeps full size.
        if (value == null || value.isNaN()) {

            String text = context.getString(R.string.value_empty) + " " + unit;
            spannableStringBuilder = buildSpanAt(
                    text,
                    0.5F,
                    context.getString(R.string.value_empty).length(),
                    text.length()
            );

        } else {

            // Trimmed "%.2f %s": an empty unit leaves "3.14" with only "14" halved, while "cm"
            // gives "3.14 cm" with "14 cm" halved.
            spannableStringBuilder = buildRelativeSpan(value, unit, 0.5F, "%.2f %s");
        }

        view.setText(spannableStringBuilder);
    }


    /**
     * ある一定の時間をかけて0からカウントアップさせる
     */
    public static void setProgressText(TextView view, Float value) {
        // The count always starts from 0, so it runs up for a positive value and down for a
        // negative one.
        animateCount(view, 0.0F, value);
    }

    /**
     * ある一定の時間をかけてカウントアップ・ダウンさせる
     */
    public static void animateCount(TextView view, Float start, Float end) {
        view.setTypeface(getCondensedTypeface());
        // The start value is drawn at once, so the view is filled before the first timer tick.
        // With a null start only the placeholder appears and no timer starts.
        setHalfScaleText(view, start); // early set
        if (start != null) {
            // end is unboxed here, so it must be non-null whenever start is. step splits the
            // distance into 60 equal increments: 0 to 3 gives 0.05, and with a tick every 10 ms
            // the count takes about 600 ms.
            boolean increasing = ((end - start) > 0);
            Float step = (10 * (end - start) / 600);
            // When start equals end, step is 0, no timer is created and the start value stays
            // shown. Otherwise each call creates its own Timer, which Tick cancels once the target
            // is drawn.
            if (step != 0) {
                // タイマーを生成
                Timer timer = new Timer();
                // 定期処理を生成
                CountUpTask task = new CountUpTask(start, step, increasing, end, view, timer);
                // 10ms間隔で定期処理を実行
                timer.schedule(task, 0L, 10L);
            }
        }
    }

    // ------------------------------------------------------------------------
    // ヘルパー
    // ------------------------------------------------------------------------
    public static void setDateText(TextView dateText, Date dateValue) {
        // Falls back to the default-locale SimpleDateFormat pattern when no context is set, and
        // otherwise uses the yyyym resource pattern. A new formatter is built for each call, so
        // none is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        if (context != null) {
            simpleDateFormat = new SimpleDateFormat(context.getString(R.string.yyyym));
        }
        dateText.setText(simpleDateFormat.format(dateValue));
    }

    public static void setTwoDecimalText(TextView view, Float value) {
        view.setTypeface(getCondensedTypeface());
        // Plain two decimals with no span or unit. Null uses the view's context for the
        // placeholder.
        String s = (value == null) ? view.getContext().getString(R.string.value_empty) : String.format("%.2f", value);
        view.setText(s);
    }

    public String celebrationText(Float one) {
        // The value is rounded to a whole number before formatting, e.g. 2.5 gives "3" and 2.4
        // gives "2".
        Object[] args = {
                String.format("%.0f", one)
        };

        String format = context.getString(R.string.AnniversaryCelebration);
        return String.format(format, args);
    }

    /**
     * Every branch yields the same string: score rounded to a whole number inside the
     * countUpAchieve resource.
     */
    public String countUpAchieveText(float score, boolean achieved) {
        if (!achieved) {
            String format = context.getString(R.string.countUpAchieve);
            String scoreText = String.format("%.0f", score);
            return String.format(format, scoreText);
        } else {
            if (score >= 1200) {
                String format = context.getString(R.string.countUpAchieve);
                String scoreText = String.format("%.0f", score);
                return String.format(format, scoreText);
            } else {
                String format = context.getString(R.string.countUpAchieve);
                String scoreText = String.format("%.0f", score);
                return String.format(format, scoreText);
            }
        }
    }

    public String anniversaryHeader(CareerRank careerRank) {
        int years = careerRank.years;
        // A zero or negative year count leaves the year part empty, so 0 years and 3 months shows
        // only the months text. Each number goes into its own resource as a string, and both
        // results then fill Anniversary_header_text.
        String yearStr = (years > 0) ? context.getString(R.string.Years_Android, String.valueOf(years)) : "";
        Object[] args = {
                yearStr,
                context.getString(R.string.Months, String.valueOf(careerRank.months))
        };
        return context.getString(R.string.Anniversary_header_text, args);
    }

    public String getAchievementText(GameRecord gameRecord) {
        final AnniversaryType anniversaryType = gameRecord.getVenue();
        // updateRating and countUpAchieve embed the record's average as a whole number. Every
        // other type falls back to a fixed label.
        if (anniversaryType == AnniversaryType.updateRating) {
            return updateRatingText(gameRecord.getAverage());
        } else if (anniversaryType == AnniversaryType.countUpAchieve) {
            return countUpAchieveText(gameRecord.getAverage(), false);
        } else {
            return getAchievementLabel(anniversaryType);
        }
    }

    public String updateRatingText(float rating) {
        String format = context.getString(R.string.updateRating);
        // The rating is rounded to a whole number, e.g. 12.6 gives "13", and then placed in the
        // updateRating resource.
        String ratingText = String.format("%.0f", rating);
        return String.format(format, ratingText);
    }

    public String getAchievementLabel(AnniversaryType anniversaryType) {
        // Types without a case give "", and playFirst maps to the footer resource. A null type
        // throws, as any switch on an enum does.
        switch (anniversaryType) {
            case lowTonFirst:
                return resString(R.string.lowTonFirst);
            case highTonFirst:
                return resString(R.string.highTonFirst);
            case highOutFirst:
                return resString(R.string.highOutFirst);
            case hatTrickFirst:
                return resString(R.string.hatTrickFirst);
            case threeInABedFirst:
                return resString(R.string.threeInABedFirst);
            case ton80First:
                return resString(R.string.ton80First);
            case threeBlackFirst:
                return resString(R.string.threeBlackFirst);
            case whiteHrsFirst:
                return resString(R.string.whiteHrsFirst);
            case updateRating:
                return resString(R.string.updateRating);
            case countUpAchieve:
                return resString(R.string.countUpAchieve);
            case playFirst:
                return resString(R.string.Anniversary_footer_text);
            default:
                return "";
        }
    }

    public String getAwardName(AwardType2 awardType) {
        // Sixteen award types map to their labels, and any other constant gives "". A null
        // awardType throws.
        switch (awardType) {
            case sBull:
                return resString(R.string.AwardTypeSBull);
            case dBull:
                return resString(R.string.AwardTypeDBull);
            case bull:
                return resString(R.string.AwardTypeBull);
            case lowTon:
                return resString(R.string.AwardTypeLowTon);
            case highTon:
                return resString(R.string.AwardTypeHighTon);
            case highOut:
                return resString(R.string.AwardTypeHighOut);
            case hatTrick:
                return resString(R.string.AwardTypeHatTrick);
            case threeInABed:
                return resString(R.string.AwardTypeThreeInABed);
            case ton80:
                return resString(R.string.AwardTypeTon80);
            case threeBlack:
                return resString(R.string.AwardTypeThreeBlack);
            case whiteHrs:
                return resString(R.string.AwardTypeWhiteHrs);
            case fiveCount:
                return resString(R.string.AwardTypeFiveCount);
            case sixCount:
                return resString(R.string.AwardTypeSixCount);
            case sevenCount:
                return resString(R.string.AwardTypeSevenCount);
            case eightCount:
                return resString(R.string.AwardTypeEightCount);
            case nineCount:
                return resString(R.string.AwardTypeNineCount);
            default:
                return "";
        }
    }

    public String getAwardNameByType(int awardType) {
        // Maps an integer widget code to the same labels as getAwardName by comparing it against
        // each WidgetType's code in turn. The first match wins, and an unknown code gives "".
        if (awardType == WidgetType.AWARD_SINGLE_BULL.getWidgetType()) {
            return resString(R.string.AwardTypeSBull);
        } else if (awardType == WidgetType.AWARD_DOUBLE_BULL.getWidgetType()) {
            return resString(R.string.AwardTypeDBull);
        } else if (awardType == WidgetType.AWARD_BULL.getWidgetType()) {
            return resString(R.string.AwardTypeBull);
        } else if (awardType == WidgetType.AWARD_LOW_TON.getWidgetType()) {
            return resString(R.string.AwardTypeLowTon);
        } else if (awardType == WidgetType.AWARD_HIGH_TON.getWidgetType()) {
            return resString(R.string.AwardTypeHighTon);
        } else if (awardType == WidgetType.AWARD_HIGH_OUT.getWidgetType()) {
            return resString(R.string.AwardTypeHighOut);
        } else if (awardType == WidgetType.AWARD_HAT_TRICK.getWidgetType()) {
            return resString(R.string.AwardTypeHatTrick);
        } else if (awardType == WidgetType.AWARD_3_IN_A_BED.getWidgetType()) {
            return resString(R.string.AwardTypeThreeInABed);
        } else if (awardType == WidgetType.AWARD_TON_80.getWidgetType()) {
            return resString(R.string.AwardTypeTon80);
        } else if (awardType == WidgetType.AWARD_3_BLACK.getWidgetType()) {
            return resString(R.string.AwardTypeThreeBlack);
        } else if (awardType == WidgetType.AWARD_WHITE_HORSE.getWidgetType()) {
            return resString(R.string.AwardTypeWhiteHrs);
        } else if (awardType == WidgetType.AWARD_5_COUNT.getWidgetType()) {
            return resString(R.string.AwardTypeFiveCount);
        } else if (awardType == WidgetType.AWARD_6_COUNT.getWidgetType()) {
            return resString(R.string.AwardTypeSixCount);
        } else if (awardType == WidgetType.AWARD_7_COUNT.getWidgetType()) {
            return resString(R.string.AwardTypeSevenCount);
        } else if (awardType == WidgetType.AWARD_8_COUNT.getWidgetType()) {
            return resString(R.string.AwardTypeEightCount);
        } else if (awardType == WidgetType.AWARD_9_COUNT.getWidgetType()) {
            return resString(R.string.AwardTypeNineCount);
        } else {
            return "";
        }
    }

    public Spanned toHtmlRes(int resString) {
        // The whole resource text is escaped and bolded, so any markup inside the resource shows
        // as literal text.
        String text = formatBold("%s", context.getString(resString));
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
    }

    public Spanned toHtml(String text) {
        // Same as toHtmlRes for a given string. Compact mode separates block elements with single
        // line breaks.
        String load = formatBold("%s", text);
        return Html.fromHtml(load, Html.FROM_HTML_MODE_COMPACT);
    }

    public void setHtmlFormattedPair(TextView target, String resString, String text1) {
        // resString here is a format string, not a resource id. Only text1 is escaped and bolded
        // into its single %s.
        target.setText(Html.fromHtml(formatBold(resString, text1), Html.FROM_HTML_MODE_LEGACY));
    }

    public void setHtmlFormattedTriple(TextView target, String resString, String text1, String text2) {
        // Two-slot variant: text1 and text2 fill the format's two %s in order, each escaped and
        // bolded.
        target.setText(Html.fromHtml(formatBoldPair(resString, text1, text2), Html.FROM_HTML_MODE_LEGACY));
    }

    public void setHtmlFormatted(TextView target, int resString, String text) {
        // Resource-id variant: the resource text becomes the format, so its markup is parsed as
        // HTML while text is escaped.
        target.setText(Html.fromHtml(formatBoldResource(resString, text), Html.FROM_HTML_MODE_LEGACY));
    }

    public String formatMonthDay(Date date) {
        // The pattern comes from the md resource and uses the default locale, and it needs the
        // static context to be set.
        SimpleDateFormat fmt = new SimpleDateFormat(context.getString(R.string.md));
        return fmt.format(date);
    }
}
