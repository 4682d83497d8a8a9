package com.jaltevia.android.webApp.ui.widget.phone.widget;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a two-sided card (a view holding two overlapping children) around the X or Y axis. The
 * first side shows while the angle is within 90° of 0, the second one while the card faces away;
 * the sides swap as the card passes 90°.
 */
public class Rotatable {
    public static final int ROTATE_X = 1;
    public static final int ROTATE_Y = 2;

    private final View mRoot;
    private final View mFirstSide;
    private final View mSecondSide;
    private final int mDirection;
    private final float mRotationCount;
    private float mDownX;
    private float mDownY;
    private float mDownAngle;

    private Rotatable(Builder builder) {
        mRoot = builder.root;
        mFirstSide = mRoot.findViewById(builder.firstSideId);
        mSecondSide = mRoot.findViewById(builder.secondSideId);
        mDirection = builder.direction;
        mRotationCount = builder.rotationCount;
    }

    /** With touch on, dragging across the whole card turns it rotationCount half turns. */
    public void setTouchEnable(boolean enable) {
        if (!enable) {
            mRoot.setOnTouchListener(null);
            return;
        }
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDownAngle = angle(mDirection);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float moved = mDirection == ROTATE_X
                            ? (mDownY - event.getRawY()) / Math.max(1, v.getHeight())
                            : (event.getRawX() - mDownX) / Math.max(1, v.getWidth());
                    setAngle(mDirection, mDownAngle + moved * 180 * mRotationCount);
                }
                return true;
            }
        });
    }

    /** Animates the card to degrees around the axis of direction over duration ms. */
    public void rotate(final int direction, float degrees, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoot,
                direction == ROTATE_X ? "rotationX" : "rotationY", angle(direction), degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> showSide(direction));
        animator.start();
    }

    private float angle(int direction) {
        return direction == ROTATE_X ? mRoot.getRotationX() : mRoot.getRotationY();
    }

    private void setAngle(int direction, float degrees) {
        if (direction == ROTATE_X) {
            mRoot.setRotationX(degrees);
        } else {
            mRoot.setRotationY(degrees);
        }
        showSide(direction);
    }

    private void showSide(int direction) {
        float angle = ((angle(direction) % 360) + 360) % 360;
        boolean second = angle > 90 && angle < 270;
        mFirstSide.setVisibility(second ? View.INVISIBLE : View.VISIBLE);
        mSecondSide.setVisibility(second ? View.VISIBLE : View.INVISIBLE);
    }

    public static class Builder {
        private final View root;
        private int firstSideId;
        private int secondSideId;
        private int direction = ROTATE_Y;
        private float rotationCount = 1f;

        public Builder(View root) {
            this.root = root;
        }

        /** firstSideId shows at 0°, secondSideId at 180°. */
        public Builder sides(int firstSideId, int secondSideId) {
            this.firstSideId = firstSideId;
            this.secondSideId = secondSideId;
            return this;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder rotationCount(float rotationCount) {
            this.rotationCount = rotationCount;
            return this;
        }

        public Rotatable build() {
            return new Rotatable(this);
        }
    }
}
