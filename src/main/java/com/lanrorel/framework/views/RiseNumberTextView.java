/*
 * A TextView that counts up from 0 to a target number over a set duration, 1000 ms unless changed.
 * Callers set the target with a withNumber overload, and optionally call setDuration and setOnEnd,
 * before calling start. Each start builds a new ValueAnimator from the fields as they are at that
 * moment.
 */
package com.lanrorel.framework.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 滚动到目标值的 TextView
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    private float number;
    private boolean isInt;
    private long duration = 1000;
    private EndListener endListener;

    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        // The int path casts the float target and drops any fraction, so 12.7f counts up to 12.
        ValueAnimator animator = isInt ? ValueAnimator.ofInt(0, (int) number) : ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                if (isInt) {
                    setText(value.toString());
                } else {
                    // Float values are shown through DecimalFormatHelper with the pattern ##0.00.
                    setText(DecimalFormatHelper.getFloorFormat("##0.00").format(value));
                }
                // The fraction reaches 1 on the final frame, so the end listener runs from that
                // update.
                if (animation.getAnimatedFraction() >= 1 && endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        // The float overload always animates as a decimal.
        return withNumber(number, false);
    }

    @Override
    public RiseNumberTextView withNumber(float number, boolean isInt) {
        this.number = number;
        this.isInt = isInt;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        // The int overload stores the value as a float and selects the integer display path.
        return withNumber(number, true);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        this.endListener = callback;
    }
}
