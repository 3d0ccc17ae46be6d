// Small working replacement of MPAndroidChart 3.0 BarChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars from the y axis minimum (or zero) up to each entry's value, with the value text above each
 * bar and the x axis labels below. The left axis sets the scale; the y axes themselves are not
 * drawn (this app hides both).
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mFitBars;
    private boolean mDrawGridBackground = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoomEnabled;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** When true the x range widens by half a bar at each end so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    /** Kept; this replacement draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Kept; this replacement does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Kept; this replacement does not zoom. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        float barWidth = mData.getBarWidth();
        if (mFitBars) {
            xMin -= barWidth / 2f;
            xMax += barWidth / 2f;
        }
        if (xMax == xMin) {
            xMin -= 1;
            xMax += 1;
        }
        float yRange = yMax - yMin;
        float bottom = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : yMin - yRange * 0.1f;
        float top = yMax + Math.abs(yMax - bottom) * 0.1f;
        if (top == bottom) {
            top = bottom + 1;
        }

        // room for the x labels below and the value texts above
        mPaint.setTextSize(dp(10));
        float labelHeight = mXAxis.isEnabled() ? mPaint.getFontSpacing() + dp(4) : 0;
        RectF area = new RectF(content.left, content.top + dp(16), content.right, content.bottom - labelHeight);
        float scaleX = area.width() / (xMax - xMin);
        float scaleY = area.height() / (top - bottom);

        canvas.save();
        canvas.clipRect(content);
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = area.left + (e.getX() - barWidth / 2f - xMin) * scaleX;
                float right = area.left + (e.getX() + barWidth / 2f - xMin) * scaleX;
                float barTop = area.bottom - (e.getY() * mPhaseY - bottom) * scaleY;
                float barBottom = area.bottom - (Math.max(bottom, 0) - bottom) * scaleY;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(barTop, barBottom), right, Math.max(barTop, barBottom), mPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(set.getValueTextSize());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, (left + right) / 2f, Math.min(barTop, barBottom) - dp(4), mPaint);
                }
            }
        }
        canvas.restore();

        if (!mXAxis.isEnabled()) return;
        // The axis line is drawn in the axis text colour here; in MPAndroidChart it has its own
        // axis line colour, grey by default.
        mPaint.setColor(mXAxis.getTextColor());
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, mPaint);
        }
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Labels fall at every granularity step from the first whole x value, whatever the label
        // count; MPAndroidChart also uses the axis label count to space them.
        float step = Math.max(1f, mXAxis.getGranularity());
        for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
            String label = mXAxis.getValueFormatter() != null
                    ? mXAxis.getValueFormatter().getFormattedValue(x, mXAxis) : String.valueOf((int) x);
            canvas.drawText(label, area.left + (x - xMin) * scaleX, area.bottom + mPaint.getFontSpacing(), mPaint);
        }
    }
}
