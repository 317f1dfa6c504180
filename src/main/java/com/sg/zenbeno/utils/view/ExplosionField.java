package com.sg.zenbeno.utils.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ExplosionField extends View {
    public List<ExplosionAnimator> explosions = new ArrayList<ExplosionAnimator>();
    /**
     * One shared canvas for all captures; access goes through the synchronized block.
     */
    private static final Canvas scratchCanvas = new Canvas();
    private int[] inset = new int[2];


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator explosion : explosions) {
            explosion.draw(canvas);
        }
    }

    /**
     * For an ImageView holding a BitmapDrawable, the drawable's bitmap is returned without
     * rendering. Otherwise the view is rendered into a new ARGB_8888 bitmap of its size. A zero
     * width or height makes createBitmap throw, and failed allocation returns null.
     */
    public static Bitmap captureBitmap(View catchView) {
        if (catchView instanceof ImageView) {
            Drawable drawable = ((ImageView) catchView).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        catchView.clearFocus();
        Bitmap bitmap = createBitmapSafely(catchView.getWidth(), catchView.getHeight(),
                Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            synchronized (scratchCanvas) {
                scratchCanvas.setBitmap(bitmap);
                catchView.draw(scratchCanvas);
                scratchCanvas.setBitmap(null);
            }
        }
        return bitmap;
    }

    /**
     * On OutOfMemoryError it asks for a GC and retries retryCount more times; 1 means two attempts
     * in total. Returns null once all attempts fail.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    private void init() {
        // Bounds grow 40 px on each side so particles can spread past the view's edges.
        Arrays.fill(inset, 40);
    }

    public void explode(Bitmap bitmap, Rect bounds, long startDelay, long duration) {
        ExplosionAnimator explosion = new ExplosionAnimator(this, bitmap, bounds);
        // Finished explosions are removed so onDraw stops drawing them.
        explosion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(animation);
            }
        });
        explosion.setStartDelay(startDelay);
        // This replaces the duration set in the ExplosionAnimator constructor.
        explosion.setDuration(duration);
        explosions.add(explosion);
        explosion.start();
    }

    public static ExplosionField attach(ViewGroup container) {
        ExplosionField explosionField = new ExplosionField(container.getContext());
        // Added last and matching the parent, so it covers and draws above the container's other
        // children.
        container.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public void explode(final View targetView) {
        if (targetView != null) {
            Rect bounds = new Rect();
            targetView.getGlobalVisibleRect(bounds);
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Shifts the target's global rect by this field's on-screen position, into this view's
            // coordinates.
            bounds.offset(-location[0], -location[1]);
            bounds.inset(-inset[0], -inset[1]);
            ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.f).setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                Random random = new Random();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    targetView.setTranslationX((random.nextFloat() - 0.5f) * targetView.getWidth() * 0.05f);
                    targetView.setTranslationY((random.nextFloat() - 0.5f) * targetView.getHeight() * 0.05f);
                }
            });
            animator.start();
            // The view shakes for 150 ms by up to ±2.5% of its size. The shrink-and-fade and the
            // explosion both start after the same 100 ms delay.
            targetView.animate().setDuration(150).setStartDelay(100).scaleX(0).scaleY(0).alpha(0).start();
            explode(captureBitmap(targetView), bounds, 100, ExplosionAnimator.duration);
        }


    }

    public ExplosionField(Context context) {
        super(context);
        init();
    }
}
