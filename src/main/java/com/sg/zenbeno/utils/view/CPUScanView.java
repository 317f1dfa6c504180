package com.sg.zenbeno.utils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sg.zenbeno.R;

import java.io.IOException;
import java.io.InputStream;

public class CPUScanView extends View {

    public Rect phoneSrc;
    public RectF phoneDst, scanLineDst;
    private RectF backgroundDst;
    private Paint paint;
    private Bitmap phoneBitmap, backgroundBitmap;
    public Bitmap scanLineBitmap;
    private int bitmapWidth, bitmapHeight;
    public float scale = 1.f, scanStart, scanEnd;
    public ValueAnimator scanAnimator;


    public CPUScanView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);

    }


    /**
     * Returns null for null input; otherwise returns a new ARGB_4444 bitmap with the same width
     * and height, leaving the source as it is. In each row the black pixels from either edge up
     * to the first other pixel become transparent, since RGB_565 decodes transparency as black.
     */
    public static Bitmap maskEdges(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        final int[] pixelData = new int[w * h];
        bitmap.getPixels(pixelData, 0, w, 0, 0, w, h);
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (pixelData[row * w + col] != Color.BLACK) break;
                pixelData[row * w + col] = Color.TRANSPARENT;
            }

            for (int col = w - 1; col >= 0; col--) {
                if (pixelData[row * w + col] != Color.BLACK) break;
                pixelData[row * w + col] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixelData, w, h, Bitmap.Config.ARGB_4444);
    }

    private static Bitmap decodeResource(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 has no alpha channel and uses half the memory per pixel of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        phoneBitmap = decodeResource(context, R.drawable.bg_phone_cpu);
        backgroundBitmap = decodeResource(context, R.drawable.bg_phone_bg);
        Bitmap scanLine = decodeResource(context, R.drawable.ic_scan_line);
        scanLineBitmap = maskEdges(scanLine);

        int scanLineWidth = scanLineBitmap.getWidth();

        int bitmapWidth = phoneBitmap.getWidth();
        int bitmapHeight = phoneBitmap.getHeight();

        // scale maps the phone bitmap's height to 400 view units, e.g. 800 px tall gives scale 2.
        // Every destination rect is divided by it.
        scale = (float) bitmapHeight / 400;
        // The measured width follows the scan-line bitmap and the height follows the phone bitmap.
        this.bitmapWidth = scanLineWidth;
        this.bitmapHeight = bitmapHeight;
        // Centres the phone inside the scan-line width, e.g. scan line 600, phone 400, scale 2
        // gives (200 / 2) / 2 = 50.
        int pos = (int) ((scanLineWidth - bitmapWidth) / 2 / scale);
        phoneSrc = new Rect(0, 0, bitmapWidth, bitmapHeight);
        backgroundDst = new RectF(pos, 0, pos + bitmapWidth / scale, bitmapHeight / scale);
        // Starts with zero height; the scan animator moves its bottom so the phone shows only down
        // to the scan line.
        phoneDst = new RectF(pos, 0, pos + bitmapWidth / scale, 0);
        scanLineDst = new RectF(0, 0, scanLineWidth / scale, (float) scanLineBitmap.getHeight() / scale);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // The scan line's top travels between these two values, in view units; scanEnd stops 30
        // bitmap px short of the bottom.
        scanStart = scale;
        scanEnd = (bitmapHeight - 30) / scale;

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drawing a recycled bitmap throws, so this view must not be drawn again after detaching.
        scanLineBitmap.recycle();
        phoneBitmap.recycle();
        backgroundBitmap.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap, null, backgroundDst, paint);
        canvas.drawBitmap(phoneBitmap, phoneSrc, phoneDst, paint);
        canvas.drawBitmap(scanLineBitmap, null, scanLineDst, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always takes the bitmap size divided by scale.
        setMeasuredDimension((int) (bitmapWidth / scale), (int) (bitmapHeight / scale));
    }

}
