// Small working replacement of weigan loopview LoopView: only the members this app (and the pickerview replacement) calls.
package com.weigan.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: drag or fling it, it settles on the item under the two centre lines and
 * reports that item's index. By default it wraps around from the last item to the first.
 */
public class LoopView extends View {

    private static final int VISIBLE_COUNT = 7;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int initPosition;
    private float scrollY;
    private float itemHeight;
    private OnItemSelectedListener listener;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private ValueAnimator animator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerPaint.setColor(0xffafafaf);
        centerPaint.setColor(0xff313131);
        dividerPaint.setColor(0xffc5c5c5);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public final void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        scrollY = initPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public final void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        scrollY = initPosition * itemHeight;
        invalidate();
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Stops the wheel from wrapping around at its ends. */
    public void setNotLoop() {
        loop = false;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outerPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        itemHeight = px * 2.2f;
        scrollY = getSelectedItem() * itemHeight;
        requestLayout();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public final int getSelectedItem() {
        return indexAt(itemHeight == 0 ? 0 : Math.round(scrollY / itemHeight));
    }

    private int indexAt(int position) {
        int n = items.size();
        if (n == 0) return 0;
        if (loop) return ((position % n) + n) % n;
        return Math.max(0, Math.min(n - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, centerPaint.measureText(item));
        }
        int width = resolveSize((int) (textWidth + itemHeight) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are drawn flat and evenly spaced in this stub, without the curved, squeezed wheel
        // look that the library gives them.
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) return;
        int first = (int) Math.floor(scrollY / itemHeight);
        float shift = scrollY - first * itemHeight;
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = first + i;
            if (!loop && (position < 0 || position >= items.size())) continue;
            float y = centerY + i * itemHeight - shift;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(indexAt(position)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY += lastY - event.getY();
                lastY = event.getY();
                if (!loop) {
                    scrollY = Math.max(0, Math.min((items.size() - 1) * itemHeight, scrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float target = scrollY - velocityTracker.getYVelocity() * 0.3f;
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // a tap: bring the tapped row to the centre
                    target = scrollY + Math.round((event.getY() - getHeight() / 2f) / itemHeight) * itemHeight;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(target);
                break;
        }
        return true;
    }

    private void settleTo(float target) {
        float snapped = Math.round(target / itemHeight) * itemHeight;
        if (!loop) {
            snapped = Math.max(0, Math.min((items.size() - 1) * itemHeight, snapped));
        }
        animator = ValueAnimator.ofFloat(scrollY, snapped).setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && listener != null && !items.isEmpty()) {
                    listener.onItemSelected(getSelectedItem());
                }
            }
        });
        animator.start();
    }
}
