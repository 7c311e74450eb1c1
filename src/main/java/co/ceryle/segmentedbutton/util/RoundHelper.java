/*
 * Builds a flat-colored rounded-rectangle GradientDrawable and installs it either as a view's
 * background or as a LinearLayout's divider.
 */
package co.ceryle.segmentedbutton.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

public class RoundHelper {

    private static GradientDrawable getGradientDrawable(int color, int cornerRadius, int width){
        // Both gradient stops are the same color, so the orientation has no visible effect and the
        // fill is solid.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {color, color});
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(cornerRadius);
        // The intrinsic height is 0 and only the width is set; a LinearLayout divider reads its
        // thickness from these intrinsic sizes.
        gd.setSize(width, 0);
        return gd;
    }

    public static void makeRound(View parent, int color, int cornerRadius, int width){
        GradientDrawable gd = getGradientDrawable(color, cornerRadius, width);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            parent.setBackground(gd);
        else
            parent.setBackgroundDrawable(gd);
    }

    public static void makeDividerRound(LinearLayout parent, int color, int cornerRadius, int width){
        GradientDrawable gd = getGradientDrawable(color, cornerRadius, width);
        parent.setDividerDrawable(gd);
    }
}
