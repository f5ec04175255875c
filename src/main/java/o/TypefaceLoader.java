/*
 * Loads typefaces from asset files by name and caches each one in a static map for the life of the
 * process, so later calls return the very same Typeface object.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes typefaces from the app's assets, keeping each one so a font file is read once.
 */
public final class TypefaceLoader {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * synchronized guards the shared HashMap; the first caller's context reads the file and later
     * callers only look it up, while a failed load throws before anything is cached.
     */
    public static synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
