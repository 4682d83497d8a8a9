/*
 * Draws a percentage as a white arc from the top, clockwise, with the number in the centre.
 */
package com.jaltevia.android.webApp.ui.widget.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mValue;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(4 * density);
        mPaint.setTextSize(18 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(int value) {
        mValue = value;
        // Screen readers get the same text as the one drawn.
        setContentDescription(value + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // The arc is inset by the stroke width so the stroke stays inside the view.
        float inset = mPaint.getStrokeWidth();
        // A value of 50 sweeps 180°, a half circle; 100 closes it.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 3.6f * mValue, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The baseline sits 0.35 text sizes below the middle, roughly centring the digits.
        canvas.drawText(mValue + "%", getWidth() / 2f, (getHeight() + mPaint.getTextSize() * 0.7f) / 2, mPaint);
    }
}
