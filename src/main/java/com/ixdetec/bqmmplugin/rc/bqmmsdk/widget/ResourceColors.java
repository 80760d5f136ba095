/*
 * Looks up colors, drawables and styleable attributes in the application's own resources by name,
 * falling back to the caller's default when a name is absent. The application context comes from
 * the BQMM singleton on every call, so BQMM must be set up before any of these run.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;

/**
 * The plugin's resources looked up by name in the app's resources, so the app can restyle it.
 */
public class ResourceColors {

    public interface AttributeReader {
        void onRead(TypedArray typedArray, int[] indexes);
    }

    private static Context context() {
        return BQMM.getInstance().getApplicationContext();
    }

    private static int id(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return context().getResources().getIdentifier(name, type, context().getPackageName());
    }

    public static int getColor(String name, int defaultColor) {
        int id = id(name, "color");
        return id == 0 ? defaultColor : context().getResources().getColor(id);
    }

    /**
     * A new Drawable each call, so callers may set its bounds freely.
     */
    public static Drawable getDrawable(String name, Drawable defaultDrawable) {
        int id = id(name, "drawable");
        return id == 0 ? defaultDrawable : context().getResources().getDrawable(id).mutate();
    }

    /**
     * Reads the named attributes of the styleable (from the app's R) out of attrs; indexes[i] is
     * where attrNames[i] is in the TypedArray.
     */
    public static void readAttributes(AttributeSet attrs, String styleableName, AttributeReader reader, String... attrNames) {
        if (attrs == null) {
            return;
        }
        try {
            // Reflection on the app's generated R class; a missing class or field ends in
            // IllegalStateException, not a silent default.
            Class<?> styleable = Class.forName(context().getPackageName() + ".R$styleable");
            int[] styleableAttrs = (int[]) styleable.getField(styleableName).get(null);
            int[] indexes = new int[attrNames.length];
            for (int i = 0; i < attrNames.length; i++) {
                // Index fields follow the styleable_attr naming: styleable "DownloadButton" with
                // attribute "fill" reads field DownloadButton_fill.
                indexes[i] = styleable.getField(styleableName + "_" + attrNames[i]).getInt(null);
            }
            TypedArray typedArray = context().obtainStyledAttributes(attrs, styleableAttrs);
            try {
                reader.onRead(typedArray, indexes);
            } finally {
                // Recycled even if the reader throws, so the reader must not keep the TypedArray.
                typedArray.recycle();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("styleable " + styleableName + " missing", e);
        }
    }
}
