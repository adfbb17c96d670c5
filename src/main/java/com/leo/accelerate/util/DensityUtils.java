/*
 * Converts dp to whole pixels by scaling with the display density and rounding half up, so 0.5 dp
 * at density 1.5 gives 1.
 */
package com.leo.accelerate.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context,float dp){
        // Returned as is when reading the density throws.
        int resultValue = 1;
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            resultValue = (int) (dp * scale + 0.5f);
        }catch (Exception e){
        }
        return resultValue;
    }
}
