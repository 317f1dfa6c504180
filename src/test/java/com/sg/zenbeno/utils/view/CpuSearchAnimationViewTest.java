package com.sg.zenbeno.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.sg.zenbeno.R;
import com.sg.zenbeno.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The search animation that the force-stop overlay shows, with real bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CpuSearchAnimationViewTest {

    private static CpuSearchAnimationView showOverlay() {
        // setup() takes the activity through resume, so the inflated overlay is laid out and its
        // bitmaps exist.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.view_forced_stopped);
        return activity.findViewById(R.id.cpuSearchView);
    }

    @Test
    public void theScanLineShowsAndOnlyItsBlackEdgesTurnClear() {
        CPUScanView scanView = showOverlay().findViewById(R.id.scan_view);
        int width = scanView.scanLineBitmap.getWidth();
        int height = scanView.scanLineBitmap.getHeight();
        // The centre pixel is not transparent, so the scan line is actually drawn.
        assertNotEquals(0, Color.alpha(scanView.scanLineBitmap.getPixel(width / 2, height / 2)));

        // A 5 x 1 row of black, red, black, red, black: the mask should clear only the black
        // pixels at the two ends.
        Bitmap row = Bitmap.createBitmap(new int[]{Color.BLACK, Color.RED, Color.BLACK, Color.RED, Color.BLACK}, 5, 1, Bitmap.Config.ARGB_8888);
        Bitmap masked = CPUScanView.maskEdges(row);
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));
        // The black pixel in the middle stays opaque black, because only the edges are masked.
        assertEquals(Color.BLACK, masked.getPixel(2, 0));
        assertEquals(0, Color.alpha(masked.getPixel(4, 0)));
    }

    @Test
    public void anIconAddedSoonerThanTheSlideStillEndsOnTheRing() {
        CpuSearchAnimationView searchView = showOverlay();
        searchView.addIcon(100, new ColorDrawable(Color.RED));
        View icon = searchView.container.getChildAt(0);
        // However early the icon was added, once a second of animation has run it must be visible
        // and resting on the ring at translationY 0.
        Wait.idleFor(1000);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(0f, icon.getTranslationY(), 0f);
    }
}
