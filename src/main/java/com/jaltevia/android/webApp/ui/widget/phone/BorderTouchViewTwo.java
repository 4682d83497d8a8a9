package com.jaltevia.android.webApp.ui.widget.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch check: the view's border is split into cells. Each cell a finger passes over turns green;
 * once every border cell has been touched the OnTouchChangedListener is told, once. The first
 * touch down tells the OnTouchClicListener, once.
 */
public class BorderTouchViewTwo extends View {
    private static final int COLUMNS = 6;
    private final Paint mCellPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private OnTouchChangedListener mTouchChangedListener;
    private OnTouchClicListener mTouchClickListener;
    private boolean[][] mTouched;
    private int mRows;
    private float mCellWidth;
    private float mCellHeight;
    private int mRemaining;
    private boolean mClicked;
    private boolean mFinished;

    public BorderTouchViewTwo(Context context) {
        this(context, null);
    }

    public BorderTouchViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnTouchChangedListener(OnTouchChangedListener listener) {
        mTouchChangedListener = listener;
    }

    public void setOnTouchClickListener(OnTouchClicListener listener) {
        mTouchClickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCellWidth = w / (float) COLUMNS;
        mRows = Math.max(3, Math.round(h / mCellWidth));
        mCellHeight = h / (float) mRows;
        mTouched = new boolean[mRows][COLUMNS];
        mRemaining = 2 * COLUMNS + 2 * (mRows - 2);
    }

    private boolean isBorder(int row, int col) {
        return row == 0 || row == mRows - 1 || col == 0 || col == COLUMNS - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !mClicked) {
            mClicked = true;
            if (mTouchClickListener != null) {
                mTouchClickListener.onClicListener();
            }
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            mark(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        mark(event.getX(), event.getY());
        return true;
    }

    private void mark(float x, float y) {
        if (mTouched == null || x < 0 || y < 0) {
            return;
        }
        int col = (int) (x / mCellWidth);
        int row = (int) (y / mCellHeight);
        if (row >= mRows || col >= COLUMNS || !isBorder(row, col) || mTouched[row][col]) {
            return;
        }
        mTouched[row][col] = true;
        mRemaining--;
        invalidate();
        if (mRemaining == 0 && !mFinished) {
            mFinished = true;
            if (mTouchChangedListener != null) {
                mTouchChangedListener.onTouchFinish(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTouched == null) {
            return;
        }
        for (int row = 0; row < mRows; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                if (!isBorder(row, col)) {
                    continue;
                }
                float left = col * mCellWidth;
                float top = row * mCellHeight;
                mCellPaint.setColor(mTouched[row][col] ? Color.parseColor("#4CAF50") : Color.parseColor("#EEEEEE"));
                canvas.drawRect(left, top, left + mCellWidth, top + mCellHeight, mCellPaint);
                canvas.drawRect(left, top, left + mCellWidth, top + mCellHeight, mLinePaint);
            }
        }
    }
}
