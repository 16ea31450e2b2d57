/*
 * Resolves a font family and style name into an Android Typeface loaded from the app's assets,
 * using two caches. getTypeface first checks a cache keyed by family and style. On a miss it gets
 * the base typeface for the family through loadAssetTypeface, which has its own per-family cache,
 * and then applyStyle derives the bold or italic variant from words in the style string. The
 * AssetManager comes from the View passed as the drawable callback when the provider is built.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontProvider {

    /**
     * A single pair instance that getTypeface refills with the family and style before each cache
     * lookup.
     */
    private final MutablePair<String> fontKey = new MutablePair<>();


    /**
     * Holds styled results, keyed by (family, style) pairs.
     */
    private final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
    /**
     * Holds unstyled asset typefaces, keyed by family name alone, so every style of one family
     * shares one loaded file.
     */
    private final Map<String, Typeface> fontCache = new HashMap<>();
    private final AssetManager assets;
    /**
     * Appended to the family name to form the asset path, for example "Roboto" becomes
     * "fonts/Roboto.ttf".
     */
    private String extension = ".ttf";

    /**
     * The delegate argument is not stored; when the callback is not a View, assets stays null.
     */
    public FontProvider(Drawable.Callback callback, FontAssetDelegate delegate) {
        if (callback instanceof View) {
            assets = ((View) callback).getContext().getAssets();
        } else {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

    /**
     * Returns a Typeface from the builtin assets directory.
     */
    private Typeface loadAssetTypeface(String assetsFontFamilyName) {
        Typeface cachedTypeface = fontCache.get(assetsFontFamilyName);
        if (cachedTypeface != null) {
            return cachedTypeface;
        }

        String fontName = "fonts/" + assetsFontFamilyName + extension;
        Typeface typeface = Typeface.createFromAsset(assets, fontName);
        fontCache.put(assetsFontFamilyName, typeface);

        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        // The checks are case-sensitive substring tests: "SemiBold Italic" gives BOLD_ITALIC,
        // while "bold" gives NORMAL.
        boolean containsItalic = style.contains("Italic");
        boolean containsBold = style.contains("Bold");

        int typefaceStyle = Typeface.NORMAL;
        if (containsItalic && containsBold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (containsItalic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (containsBold) {
            typefaceStyle = Typeface.BOLD;
        }

        // Returns the same instance when the loaded file already has the wanted style, so no
        // derived typeface is created.
        if (typeface.getStyle() == typefaceStyle) {
            return typeface;
        }

        return Typeface.create(typeface, typefaceStyle);
    }

    /**
     * Returns a Typeface for a given font name and style. If the font name has been previously
     * requested and the style is the same, the previous Typeface will be returned.
     */
    public Typeface getTypeface(String fontFamily, String style) {
        fontKey.set(fontFamily, style);
        Typeface typeface = typefaceCache.get(fontKey);
        if (typeface != null) {
            return typeface;
        }

        Typeface assetTypeface = loadAssetTypeface(fontFamily);
        typeface = applyStyle(assetTypeface, style);
        typefaceCache.put(fontKey, typeface);
        return typeface;
    }

    // The delegate is ignored; fonts are always loaded from the assets.
    public void setDelegate(FontAssetDelegate delegate) {}

}
