/*
 * Hands out one lazily created KJBitmap shared by the whole app; getKjBitmap is synchronized so
 * concurrent first calls create only one.
 */
package com.syrirel.mslibrary.utils;

import org.kymjs.kjframe.KJBitmap;

/**
 * KJBitmap工具类
 */

public class BitmapLoader {

    private static KJBitmap kjBitmap ;

    private BitmapLoader() {
        kjBitmap =new KJBitmap();
    }

    public static synchronized KJBitmap getKjBitmap() {
        if(kjBitmap ==null) {
            kjBitmap =new KJBitmap();
        }
        return kjBitmap;
    }

}
