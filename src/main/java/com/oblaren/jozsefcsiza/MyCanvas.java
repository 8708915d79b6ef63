/*
 * Draws an animated progress indicator made of two arcs. ProgressCircle is an ImageView that
 * strokes an outer arc inside its width-by-width square and an inner arc in the central half of
 * that square, using start angles and sweeps that callers set. CircleAngleAnimation reads those
 * values from a circle when it is built, then on each frame interpolates all four toward a single
 * target and writes them back, which triggers a redraw. The view flips its rotation by 180 degrees
 * on each draw while the outer sweep is 360 or more.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class MyCanvas {
    public static class ProgressCircle extends ImageView {
        private final Paint paint;
        private final RectF rect;
        private final RectF rect2;
        private float START_ANGLE_POINT = 180;
        private float START_ANGLE_POINT2 = 0;
        private float angle = 0;
        private float angle2 = 0;

        public ProgressCircle(Context context, int width, float strokeWidth, int color1, int startangle) {
            super(context);
            // The stroke width is truncated to int, and widths of 2 or less are doubled first: 1.5
            // gives 3 and 3.7 gives 3.
            int tran_width = (int) (strokeWidth * 1.0f);
            if (strokeWidth <= 2) {
                tran_width = (int) (strokeWidth * 2.0f);
            }

            final int strokeWidth1 = tran_width;

            paint = new Paint();
            paint.setAntiAlias(true);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth1);
            paint.setColor(color1);

            // The inset of stroke+1 keeps the whole stroke inside the square; width 100 with
            // stroke 4 gives a rect from 5 to 95.
            rect = new RectF(strokeWidth1 + 1, strokeWidth1 + 1, width
                    - strokeWidth1 - 1, width - strokeWidth1 - 1);
            // Integer division puts the inner rect from width/4 to 3·width/4; width 100 gives 25
            // to 75.
            rect2 = new RectF((width / 2) - (width / 4), (width / 2)
                    - (width / 4), (width / 2) + (width / 4),
                    (width / 2) + (width / 4));

            angle = 0;
            angle2 = 0;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The check runs on every draw, so the rotation toggles between 0 and 180 on each
            // frame while angle stays at 360 or more.
            if (angle >= 360) {
                if (getRotation() == 180) {
                    setRotation(0);
                } else {
                    setRotation(180);
                }
            }

            canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
            // The inner arc is centered on 0 degrees, with its sweep split evenly on both sides:
            // angle2 90 draws from -45 to +45.
            canvas.drawArc(rect2, 0 - (angle2 / 2), angle2, false, paint);
        }

        public float getStartAngle() {
            return START_ANGLE_POINT;
        }

        public float getStartAngle2() {
            return START_ANGLE_POINT2;
        }

        public float getAngle() {
            return angle;
        }

        public float getAngle2() {
            return angle2;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setAngle2(float angle) {
            this.angle2 = angle;
        }

        public void setStartAngle(float angle) {
            START_ANGLE_POINT = angle;
        }

        public void setStartAngle2(float angle) {
            START_ANGLE_POINT2 = angle;
        }

    }

    public static class CircleAngleAnimation extends Animation {

        private final ProgressCircle circle;

        private float oldAngle;
        private float newAngle;
        private float oldAngle2;
        private float newAngle2;
        private float oldRotateAngle;
        private float newRotateAngle;
        private float oldRotateAngle2;
        private float newRotateAngle2;

        /**
         * One target value drives all four tracks, and the starting values are taken from the
         * circle at construction time, not when the animation starts.
         */
        public CircleAngleAnimation(ProgressCircle circle, int newAngle) {

            this.oldAngle = circle.getStartAngle();
            this.oldAngle2 = circle.getStartAngle2();
            this.oldRotateAngle = circle.getAngle();
            this.newAngle = newAngle;
            this.oldRotateAngle2 = circle.getAngle2();
            this.newAngle2 = newAngle;
            this.newRotateAngle = newAngle;
            this.newRotateAngle2 = newAngle;
            this.circle = circle;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation transformation) {
            // The old*Angle fields hold the start angles and the old*RotateAngle fields hold the
            // sweeps. Example: a sweep of 0 animated to 360 is 180 at t=0.5, while the inner sweep
            // moves the other way and reaches -180.
            float angle = oldRotateAngle
                    + ((newAngle - oldRotateAngle) * interpolatedTime);
            float angle2 = oldRotateAngle2
                    - ((newAngle2 - oldRotateAngle2) * interpolatedTime);
            // The outer start angle moves away from the target: starting at 180 with target 360,
            // it reaches 90 at t=0.5 and 0 at t=1. The inner start angle moves toward the target
            // instead.
            float rot = oldAngle
                    - ((newRotateAngle - oldAngle) * interpolatedTime);
            float rot2 = oldAngle2
                    + ((newRotateAngle2 - oldAngle2) * interpolatedTime);

            circle.setStartAngle(rot);
            circle.setStartAngle2(rot2);
            circle.setAngle(angle);
            circle.setAngle2(angle2);
            // invalidate makes onDraw run again with the new values.
            circle.requestLayout();
            circle.invalidate();
        }
    }
}
