// Small working replacement of MPAndroidChart 3.0 PieChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Slices sized by value, starting at the rotation angle and going clockwise, with an optional
 * hole, translucent ring and centre text. Values are written in the slices or outside them on a
 * two-part line; with percent values on they are shares of the total. A tap on a slice moves it
 * out (highlight); a second tap puts it back.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = 0xFFFFFFFF;
    private int mTransparentCircleColor = 0xFFFFFFFF;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterTextPaint.setTextSize(dp(12));
        mCenterTextPaint.setColor(0xFF000000);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Angle of the first slice's start, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** Kept; turning the pie by touch is not part of this replacement. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) return true;
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        float shift = dp(set.getSelectionShift());
        float radius = Math.max(0, Math.min(content.width(), content.height()) / 2f - shift);
        float cx = content.centerX();
        float cy = content.centerY();

        // slices
        float angle = mRotationAngle;
        float sliceSpaceAngle = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        int visible = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getValue() != 0) visible++;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * mPhaseY;
            float offX = 0, offY = 0;
            if (isHighlighted(i)) {
                double mid = Math.toRadians(angle + sweep / 2f);
                offX = (float) Math.cos(mid) * shift;
                offY = (float) Math.sin(mid) * shift;
            }
            float space = visible > 1 ? Math.min(sliceSpaceAngle, sweep) : 0;
            mCircleBox.set(cx - radius + offX, cy - radius + offY, cx + radius + offX, cy + radius + offY);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle + space / 2f, sweep - space, true, mPaint);
            angle += sweep;
        }

        // translucent ring and hole
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        // centre text
        if (mDrawHole && mDrawCenterText && mCenterText.length() > 0) {
            int width = (int) (radius * mHoleRadiusPercent / 100f * 2 * 0.9f);
            if (width > 0) {
                StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, width,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, total, radius, cx, cy);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float radius, float cx, float cy) {
        IValueFormatter formatter = set.getValueFormatter();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0;
        float labelRadius = mDrawHole ? radius - (radius - holeRadius) / 2f : radius - radius / 10f * 3.6f;
        mPaint.setTextSize(set.getValueTextSize());
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : Math.abs(e.getValue()) / total * 360f;
            float mid = angle + sweep / 2f * mPhaseY;
            angle += sweep * mPhaseY;
            if (e.getValue() == 0) continue;
            float value = mUsePercentValues && total != 0 ? e.getValue() / total * 100f : e.getValue();
            // Only the value text is drawn; MPAndroidChart also draws each entry's label by
            // default.
            String text = formatter != null ? formatter.getFormattedValue(value, e, 0, mViewPortHandler) : String.valueOf(value);
            float dx = (float) Math.cos(Math.toRadians(mid));
            float dy = (float) Math.sin(Math.toRadians(mid));
            mPaint.setColor(set.getValueTextColor());
            mPaint.setStyle(Paint.Style.FILL);
            if (!outside) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + labelRadius * dx, cy + labelRadius * dy, mPaint);
                continue;
            }
            float line1Radius = mDrawHole
                    ? (radius - holeRadius) * set.getValueLinePart1OffsetPercentage() / 100f + holeRadius
                    : radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float part2 = labelRadius * set.getValueLinePart2Length() * Math.abs(dy);
            float x0 = cx + line1Radius * dx, y0 = cy + line1Radius * dy;
            float x1 = cx + labelRadius * (1 + set.getValueLinePart1Length()) * dx;
            float y1 = cy + labelRadius * (1 + set.getValueLinePart1Length()) * dy;
            boolean leftSide = dx < 0;
            float x2 = leftSide ? x1 - part2 : x1 + part2;
            mPaint.setColor(0xFF000000);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(x0, y0, x1, y1, mPaint);
            canvas.drawLine(x1, y1, x2, y1, mPaint);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(text, leftSide ? x2 - dp(5) : x2 + dp(5), y1 - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled) {
            RectF content = mViewPortHandler.getContentRect();
            PieDataSet set = mData.getDataSet();
            float radius = Math.min(content.width(), content.height()) / 2f - dp(set.getSelectionShift());
            float x = event.getX() - content.centerX();
            float y = event.getY() - content.centerY();
            int index = -1;
            if (Math.hypot(x, y) <= radius) {
                float touchAngle = (float) ((Math.toDegrees(Math.atan2(y, x)) - mRotationAngle) % 360 + 720) % 360;
                float total = total(set);
                float angle = 0;
                for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
                    angle += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
                    if (touchAngle < angle) {
                        index = i;
                        break;
                    }
                }
            }
            highlightValues(index < 0 || isHighlighted(index) ? null : new Highlight[]{new Highlight(index, 0, 0)});
        }
        return true;
    }
}
