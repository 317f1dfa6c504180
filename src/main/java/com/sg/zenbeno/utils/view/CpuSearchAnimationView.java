package com.sg.zenbeno.utils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.util.logging.EventLogger;

import com.sg.zenbeno.R;
import com.sg.zenbeno.application.BaseApplication;

import java.util.concurrent.TimeUnit;

public class CpuSearchAnimationView extends FrameLayout {

    private Context context;
    public ExplosionField explosionField;
    AnimationView animationView;
    ConstraintLayout container;
    int screenWidth;
    int screenHeight;
    int centerX, orbitRadius, centerY;
    int halfWidth, halfHeight, verticalOffset;
    private AppCompatImageView searchIcon;
    private CPUScanView scanView;
    int addedCount = 0;

    /**
     * Turns circleAngle from 0 to 274 degrees around the constraint centre. flyToCenter is posted
     * at a fixed 5000 ms, which lines up with the 5 s duration that centerView passes in.
     */
    private void animateCircleAngle(long duration, ImageView view) {
        ValueAnimator angleAnimator
                = ValueAnimator.ofInt(0, 274);

        postDelayed(() -> flyToCenter(view), 5000);

        angleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int angle = (Integer) valueAnimator.getAnimatedValue();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.circleAngle = angle;
                view.setLayoutParams(layoutParams);
            }
        });

        angleAnimator.setDuration(duration);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.start();
    }

    /**
     * moveToRing's 350 ms slide starts 350 ms early so it ends at delayMs, and centerView follows
     * 50 ms later. If delayMs is under 350, moveToRing starts at once, still before centerView.
     */
    private void scheduleSteps(long delayMs, ImageView view) {
        long ringDelay = delayMs - 350;
        if (ringDelay < 0) ringDelay = 0;

        // move to top ring
        postDelayed(() -> moveToRing(view), ringDelay);

        postDelayed(() -> centerView(view), delayMs + 50);
    }

    /**
     * Slides the icon horizontally until its centre sits on centerX. The explosion is posted at
     * 600 ms, 100 ms after the 500 ms slide ends.
     */
    private void flyToCenter(ImageView view) {

        float targetX = (centerX - (view.getX() + view.getWidth() / 2));
        EventLogger.log("Test", "getWidth  " + view.getWidth());
        view.animate()
                .translationX(targetX)

                .setDuration(500)
                .start();

        postDelayed(() -> explodeIcon(view), 600);

    }


    /**
     * Translations are reset first so the slide always starts from the top-pinned spot. On a
     * 1080×1920 screen: orbitRadius 405, centerY 960, giving a target of 960 − 470 = 490 px.
     */
    private void moveToRing(ImageView view) {
        view.setVisibility(VISIBLE);

        view.setTranslationY(0);
        view.setTranslationX(0);

        float targetTranslationY = (centerY - (orbitRadius + 65));



        view.animate()
                .translationY(targetTranslationY)
                .setDuration(350)
                .start();
    }


    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Translation is cleared at once so that the circle constraint alone places the icon: radius
     * orbitRadius, angle 30°, around ivCenter.
     */
    private void centerView(ImageView view) {


        view.animate().translationY(0).setDuration(0).start();

        ConstraintSet set = new ConstraintSet();
        set.clone(container);

        set.constrainCircle(view.getId(), R.id.ivCenter, orbitRadius, 30);

        set.applyTo(container);


        animateCircleAngle(TimeUnit.SECONDS.toMillis(5), view);
    }

    /**
     * Hides the icon and hands it to explosionField, which captures its image and bursts it into
     * particles.
     */
    private void explodeIcon(ImageView view) {
        view.setVisibility(GONE);
        explosionField.explode(view);
    }

    /**
     * value is the scan line's top in view units. phoneSrc is scaled back to bitmap pixels so the
     * source crop matches phoneDst.
     */
    private void updateScanLine(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        scanView.phoneSrc.bottom = (int) (scanView.scale * value);
        scanView.phoneDst.bottom = value;
        scanView.scanLineDst.top = value;
        scanView.scanLineDst.bottom = value + (float) scanView.scanLineBitmap.getHeight() / scanView.scale;
        scanView.postInvalidate();


    }

    private void initScanAnimation() {
        scanView = findViewById(R.id.scan_view);


        searchIcon = findViewById(R.id.ivSettingSearchingView);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_circle2);
        searchIcon.setAnimation(rotateAnimation);
        // Sweeps from scanStart to scanEnd in 500 ms, then back again, without end.
        scanView.scanAnimator = ValueAnimator.ofFloat(scanView.scanStart, scanView.scanEnd);
        scanView.scanAnimator.addUpdateListener(this::updateScanLine);
        scanView.scanAnimator.setDuration(500).setRepeatCount(ValueAnimator.INFINITE);
        scanView.scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanView.scanAnimator.start();
    }

    /**
     * The icon is one tenth of the screen width, e.g. 108 px on a 1080 px screen. It is added at
     * index 0 so it draws beneath the other children, and it stays GONE until moveToRing.
     */
    public void addIcon(int timeInterval, Drawable drawable) {
        ConstraintSet constraintSet = new ConstraintSet();

        ImageView imageView = new ImageView(getContext());


        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int iconSize = 130;
        try {
            EventLogger.log("CPU Animation ", " density :" + getResources().getDisplayMetrics().density);
            iconSize = screenWidth / 10; // iconSize in px
        } catch (Exception e) {
            EventLogger.log("CPU Animation ", "" + e.getMessage());
        }
        if (params != null) {
            params.width = iconSize;
            params.height = iconSize;
        } else {
            params = new ViewGroup.LayoutParams(iconSize, iconSize);
        }
        imageView.setLayoutParams(params);
        imageView.setId(View.generateViewId());
        imageView.setVisibility(GONE);
        container.addView(imageView, 0);

        constraintSet.clone(container);
        addedCount++;
        imageView.setImageDrawable(drawable);
        // The icon is pinned to the top and centred horizontally.
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(imageView.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START, 0);
        constraintSet.connect(imageView.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END, 0);
        constraintSet.applyTo(container);

        scheduleSteps(timeInterval, imageView);

    }

    public CpuSearchAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * ExplosionField is added after inflation, as the last child, so explosions draw above the
     * layout.
     */
    public void init() {
        inflate(getContext(), R.layout.layout_cpu_animation, this);
        container = findViewById(R.id.clApp);
        explosionField = ExplosionField.attach(this);
        animationView = findViewById(R.id.animationView);
        WindowManager wm = (WindowManager)
                BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        // If no WindowManager or display is found, the size stays 0×0 and every value derived from
        // it is 0.
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        Point size = new Point();
        if (display != null) {
            display.getSize(size);
        }

        screenWidth = size.x;
        screenHeight = size.y;

        centerX = screenWidth / 2;
        // orbitRadius is 3/8 of the screen width, e.g. 1080 px gives 540 − 135 = 405.
        orbitRadius = centerX - screenWidth / 8;
        centerY = screenHeight / 2;

        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        verticalOffset = (halfHeight - orbitRadius);
        animationView.setup(getResources().getColor(R.color.transparent),
                orbitRadius, centerX, centerY - getStatusBarHeight() / 2);

        initScanAnimation();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }


}
