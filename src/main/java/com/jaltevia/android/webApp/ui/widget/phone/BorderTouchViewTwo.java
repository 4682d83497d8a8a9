/*
 * Touch test grid of six columns and as many near-square rows as fit, of which only the outer ring
 * of cells is drawn. Every touch point, including batched history, marks the border cell under it,
 * keyed as row * 6 + col. The first touch event also fires the OnTouchClicListener once. The
 * OnTouchChangedListener is told when the last border cell is marked. A size change resets the
 * marks.
 */
package com.jaltevia.android.webApp.ui.widget.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** Border cells turn green when touched; once all are, OnTouchChangedListener is told. */
public class BorderTouchViewTwo extends View {
    private static final int COLUMNS = 6;
    private final Paint mPaint = new Paint();
    private final Set<Integer> mTouched = new HashSet<>();
    private OnTouchChangedListener mTouchChangedListener;
    private OnTouchClicListener mTouchClickListener;
    private int mRows;
    private float mCellWidth;
    private float mCellHeight;

    public BorderTouchViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchChangedListener(OnTouchChangedListener listener) {
        mTouchChangedListener = listener;
    }

    public void setOnTouchClickListener(OnTouchClicListener listener) {
        mTouchClickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCellWidth = w / (float) COLUMNS;
        // A 600x1000 view gives a cell width of 100 and 10 rows of 100; at least 3 rows are kept.
        mRows = Math.max(3, Math.round(h / mCellWidth));
        mCellHeight = h / (float) mRows;
        mTouched.clear();
    }

    private boolean isBorder(int row, int col) {
        return row == 0 || row == mRows - 1 || col == 0 || col == COLUMNS - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchClickListener != null) {
            mTouchClickListener.onClicListener();
            // The listener is cleared after the call, so it fires once for each listener set.
            mTouchClickListener = null;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            mark(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        mark(event.getX(), event.getY());
        return true;
    }

    private void mark(float x, float y) {
        int col = (int) (x / mCellWidth);
        int row = (int) (y / mCellHeight);
        // x and y are checked before the cast because (int) turns -0.5 into 0, which would land in
        // row or column 0. add returns false for a cell already marked, so nothing repeats.
        if (x >= 0 && y >= 0 && row < mRows && col < COLUMNS && isBorder(row, col) && mTouched.add(row * COLUMNS + col)) {
            invalidate();
            // With 10 rows the border holds 12 + 16 = 28 cells.
            if (mTouched.size() == 2 * COLUMNS + 2 * (mRows - 2) && mTouchChangedListener != null) {
                mTouchChangedListener.onTouchFinish(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int row = 0; row < mRows; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                mPaint.setColor(mTouched.contains(row * COLUMNS + col) ? 0xFF4CAF50 : 0xFFDDDDDD);
                if (isBorder(row, col)) {
                    canvas.drawRect(col * mCellWidth + 1, row * mCellHeight + 1, (col + 1) * mCellWidth - 1, (row + 1) * mCellHeight - 1, mPaint);
                }
            }
        }
    }
}
