/*
 * Draws a Gauge as the top half of a circle, with a needle from the centre that points to the
 * current value and the value's text and unit below it. All sizes are in pixels and are worked out
 * from the view's size on each draw.
 */
package com.Telsalix.exercises.SpeedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SpeedView extends Gauge {

    private Paint arcPaint, needlePaint, textPaint;
    private RectF arcRect = new RectF();

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(20);
        arcPaint.setColor(Color.parseColor("#00C8AE"));
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStrokeWidth(6);
        needlePaint.setColor(Color.parseColor("#F75C30"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The half circle must fit within half the width and the full height, with 20 px left for
        // the stroke; a 400 by 300 view gives a radius of min(200, 300) - 20 = 180, with cy = 200.
        float radius = Math.min(getWidth() / 2f, getHeight()) - 20;
        float cx = getWidth() / 2f;
        float cy = radius + 20;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Angles start at 3 o'clock and run clockwise, so starting at 180 and sweeping 180 draws
        // the upper half.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);

        // the needle turns from the left end (0) to the right end (the maximum)
        double angle = Math.PI * (1 + getSpeed() / getMaxSpeed());
        // The needle reaches 80% of the radius; at half the maximum the angle is 1.5π, so cos is 0
        // and sin is -1, and the needle points straight up.
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * radius * 0.8), cy + (float) (Math.sin(angle) * radius * 0.8), needlePaint);

        // Either the value sits above the unit on two lines, or both share one line just above the
        // centre.
        if (unitUnderSpeedText) {
            canvas.drawText(getSpeedText(), cx, cy - 40, textPaint);
            canvas.drawText(unit, cx, cy, textPaint);
        } else {
            canvas.drawText(getSpeedText() + " " + unit, cx, cy - 20, textPaint);
        }
    }
}
