package com.norvolio.util;

import android.content.res.Resources;

public class ViewUtil {
    /**
     * Converts dp to pixels with the display's density, rounded to the nearest pixel.
     */
    public static int convertDpToPix(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
