package com.sg.zenbeno.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class AnimationView extends View {

    Paint paint;
    Path path;
    PathMeasure pathMeasure;
    float step;
    float distance;
    float pathLength;
    float[] pos;
    float[] tan;
    Matrix matrix;

    Context context;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public void setup(int color, int r, int x, int y) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        // The circle is drawn as a 100-sided polygon of radius r centred on (x, y); path and paint
        // stay null until this runs, so it must be called before the first draw.
        path = createCirclePath(100, r, x, y);

        pathMeasure = new PathMeasure(path, false);

        pathLength = pathMeasure.getLength();
        step = 10;
        distance = 0;
        pos = new float[2];
        tan = new float[2];
        matrix = new Matrix();

    }

    /**
     * Needs sides > 0. With 100 sides each step is 2π/100 ≈ 0.063 rad (3.6°). The first vertex is
     * (xOffset + radius, yOffset), and close() joins the last vertex back to it.
     */
    public Path createCirclePath(int sides, float radius, int xOffset, int yOffset) {
        float angle = (float) (2.0 * Math.PI / sides);
        Path path = new Path();
        path.moveTo((float) (xOffset + radius * Math.cos(0.0)),
                (float) (yOffset + radius * Math.sin(0.0)));
        for (int i = 0; i < sides; i++) {
            path.lineTo((float) (xOffset + radius * Math.cos(angle * i)),
                    (float) (yOffset + radius * Math.sin(angle * i)));
        }
        path.close();

        return path;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);

        // distance walks the path 10 px per frame and wraps to 0 once it reaches the length. The
        // invalidate() below makes the view redraw on every frame for as long as it is shown.
        if (distance < pathLength) {
            pathMeasure.getPosTan(distance, pos, tan);
            matrix.reset();

            distance += step;
        } else {
            distance = 0;
        }
        invalidate();
    }
}
