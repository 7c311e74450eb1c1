/*
 * Animates a view's width from its current laid-out width to a target width by rewriting its
 * layout params on each animator frame.
 */
package co.ceryle.segmentedbutton.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public class AnimationCollapse {

    public static void expand(final View view, Interpolator interpolator, int duration,int width)
    {
        ValueAnimator value = ValueAnimator.ofInt(view.getWidth(), width);
        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting the width field alone does not resize the view; requestLayout makes it
                // measure and lay out again with the new value.
                view.getLayoutParams().width = (Integer)animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        value.setInterpolator(interpolator);
        value.setDuration(duration);
        value.start();
    }
}
