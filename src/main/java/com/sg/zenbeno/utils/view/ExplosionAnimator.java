package com.sg.zenbeno.utils.view;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class ExplosionAnimator extends ValueAnimator {
    /**
     * Read once when the class loads, from the system display metrics.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    private static final float maxRadius = dpToPx(5);
    private static final float spread = dpToPx(20);
    private static final float midRadius = dpToPx(2);
    private static final float minRadius = dpToPx(1);
    private static final Interpolator interpolator = new AccelerateInterpolator(0.6f);

    static long duration = 1024;

    private Rect bounds;
    private Particle[] particles;

    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public ExplosionAnimator(View view, Bitmap bitmap, Rect bounds) {

        this.bounds = new Rect(bounds);
        // A 15×15 grid gives 225 particles. Samples fall at 1/17 to 15/17 of each axis and skip
        // the edges, e.g. a 170 px side samples x = 10 to 150. The bitmap must be non-null and at
        // least 17 px on each side, or every sample lands at 0.
        particles = new Particle[15 * 15];
        Random random = new Random(System.currentTimeMillis());
        int width = bitmap.getWidth() / 17;
        int height = bitmap.getHeight() / 17;
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                particles[i * 15 + j] = createParticle(bitmap.getPixel((j + 1) * width, (i + 1) * height), random);
            }
        }
        this.view = view;
        // The value runs to 1.4; Particle.update divides by 1.4 to get progress from 0 to 1.
        setFloatValues(0f, 1.4f);
        setInterpolator(interpolator);
        setDuration(duration);
    }

    private Particle createParticle(int color, Random random) {
        Particle particle = new Particle();
        particle.color = color;
        particle.radius = midRadius;
        // One particle in five grows toward a radius between mid and max; the rest shrink toward
        // one between min and mid.
        if (random.nextFloat() < 0.2f) {
            particle.targetRadius = midRadius + (maxRadius - midRadius) * random.nextFloat();
        } else {
            particle.targetRadius = minRadius + (midRadius - minRadius) * random.nextFloat();
        }
        float nextFloat = random.nextFloat();
        particle.peakHeight = bounds.height() * (0.18f * random.nextFloat() + 0.2f);
        if (nextFloat < 0.2f) {
            particle.peakHeight = particle.peakHeight;
        } else {
            particle.peakHeight = particle.peakHeight + particle.peakHeight * 0.2f * random.nextFloat();
        }

        float velocityX = bounds.height() * (random.nextFloat() - 0.5f) * 1.8f;
        particle.velocityX = velocityX;
        if (!(nextFloat < 0.2f)) {
            particle.velocityX = nextFloat < 0.8f ? 0.6f * velocityX : velocityX * 0.3f;
        }

        // With curvature = −arc / velocityX, y reaches originY − peakHeight at dX = velocityX / 2
        // and comes back to originY at dX = velocityX.
        particle.arc = 4 * particle.peakHeight / particle.velocityX;
        particle.curvature = -particle.arc / particle.velocityX;
        particle.x = bounds.centerX() + (random.nextFloat() - 0.5f) * spread;
        particle.originX = particle.x;
        particle.y = bounds.centerY() + spread * (random.nextFloat() - 0.5f);
        particle.originY = particle.y;
        // Each particle is visible only between startOffset (up to 0.14) and 1 − endOffset
        // (endOffset up to 0.4) of the progress.
        particle.startOffset = 0.14f * random.nextFloat();
        particle.endOffset = 0.4f * random.nextFloat();
        particle.alpha = 1.0f;

        return particle;
    }

    private View view;
    private Paint paint = new Paint();

    /**
     * @param canvas canvas to draw
     */
    public boolean draw(Canvas canvas) {
        // Returns false before start(). While running, it invalidates the host view so that draw
        // is called again on the next frame.
        if (!isStarted()) {
            return false;
        }
        for (Particle particle : particles) {
            particle.update((Float) getAnimatedValue());
            if (particle.alpha > 0) {
                paint.setColor(particle.color);
                // particle.alpha scales the sampled colour's own alpha.
                paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }
        }
        view.invalidate();
        return true;
    }

    @Override
    public void start() {
        super.start();
        // Invalidates the target area so the first frame is drawn.
        view.invalidate(bounds);
    }

    private class Particle {
        float alpha;
        int color;
        float x;
        float y;
        float radius;
        float originX;
        float originY;
        float peakHeight;
        float arc;
        float curvature;
        float velocityX;
        float startOffset;
        float endOffset;
        float targetRadius;

        public void update(float t) {
            float progressTime = t / 1.4f;
            if (progressTime < startOffset || progressTime > 1.0f - endOffset) {
                alpha = 0.0f;
            } else {
                float dTTotal = 1.0f - startOffset - endOffset;
                float dt = (progressTime - startOffset) / dTTotal;
                float time = 1.4f * dt;
                // Alpha stays 1 for the first 70% of the particle's window, then falls linearly to
                // 0.
                alpha = 1.0f - (dt >= 0.7f ? (dt - 0.7f) / 0.3f : 0.0f);
                float dX = velocityX * time;
                x = originX + dX;
                y = (float) (originY - (curvature * Math.pow(dX, 2.0d))) - (dX * arc);
                // time reaches 1.4, so the radius ends 40% past targetRadius.
                radius = midRadius + (targetRadius - midRadius) * time;
            }
        }
    }
}
