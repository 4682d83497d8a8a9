/*
 * Flips a card view by animating its rotationX or rotationY. The Builder takes the root and the
 * ids of the card's two sides, which the constructor looks up in the root. On every frame of the
 * animation, one side is shown and the other hidden, by the sign of the cosine of the current
 * angle.
 */
package com.jaltevia.android.webApp.ui.widget.phone.widget;

import android.animation.ObjectAnimator;
import android.view.View;

/** Turns a two-sided card (two overlapping children): the first side shows within 90° of 0°. */
public class Rotatable {
    private final View mRoot;
    private final View mFirstSide;
    private final View mSecondSide;

    private Rotatable(Builder builder) {
        mRoot = builder.root;
        mFirstSide = mRoot.findViewById(builder.firstSideId);
        mSecondSide = mRoot.findViewById(builder.secondSideId);
    }

    // Turning by touch is not offered.
    public void setTouchEnable(boolean enable) {
        mRoot.setOnTouchListener(null);
    }

    /** direction 1: around X, else around Y. */
    public void rotate(int direction, float degrees, int duration) {
        // degrees is the end angle, not an amount added to the current one.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoot, direction == 1 ? "rotationX" : "rotationY", degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // The cosine is negative from 90° to 270°, so at 120° the second side shows and at 60°
            // the first.
            boolean second = Math.cos(Math.toRadians(direction == 1 ? mRoot.getRotationX() : mRoot.getRotationY())) < 0;
            mFirstSide.setVisibility(second ? View.INVISIBLE : View.VISIBLE);
            mSecondSide.setVisibility(second ? View.VISIBLE : View.INVISIBLE);
        });
        animator.start();
    }

    public static class Builder {
        private final View root;
        private int firstSideId;
        private int secondSideId;

        public Builder(View root) {
            this.root = root;
        }

        /**
         * The ids are looked up in the root when build runs.
         */
        public Builder sides(int firstSideId, int secondSideId) {
            this.firstSideId = firstSideId;
            this.secondSideId = secondSideId;
            return this;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder rotationCount(float rotationCount) {
            return this;
        }

        public Rotatable build() {
            return new Rotatable(this);
        }
    }
}
