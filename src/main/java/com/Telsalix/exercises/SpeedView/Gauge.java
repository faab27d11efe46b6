/*
 * Abstract view that holds one value, kept between 0 and maxSpeed, for subclasses to draw.
 * setSpeedAt jumps to a value and speedTo animates to it over one second; both cancel a running
 * animation first so that two animations never write speed at once. Each change calls invalidate,
 * which lets the subclass's onDraw repaint.
 */
package com.Telsalix.exercises.SpeedView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public abstract class Gauge extends View {

    /**
     * Static, so setting it changes the unit shown by every gauge.
     */
    public static String unit = "kg";
    private float maxSpeed = 100;
    private float speed = 0;
    boolean unitUnderSpeedText = true;
    private ValueAnimator speedAnimator;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        // Re-clamps the current value to the new maximum; for example, 80 with a new maximum of 50
        // becomes 50.
        setSpeedAt(speed);
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getSpeed() {
        return speed;
    }

    // Shows the value at once, kept within 0 and the maximum
    public void setSpeedAt(float value) {
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        // For example, -5 becomes 0, and 130 with a maximum of 100 becomes 100.
        speed = Math.max(0, Math.min(value, maxSpeed));
        invalidate();
    }

    // Moves the needle from the current value to the new one
    public void speedTo(float value) {
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        // The target is clamped when the animation starts, and every frame then writes speed
        // directly.
        speedAnimator = ValueAnimator.ofFloat(speed, Math.max(0, Math.min(value, maxSpeed)));
        speedAnimator.setDuration(1000);
        speedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                speed = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        speedAnimator.start();
    }

    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
        invalidate();
    }

    public String getSpeedText() {
        // The English locale keeps a dot as the decimal mark; for example, 12 shows as "12.0".
        return String.format(Locale.ENGLISH, "%.1f", speed);
    }
}
