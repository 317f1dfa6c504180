package com.sg.zenbeno.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.ItemCheckListener;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the screen's layout and binds its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Returned as Integer, so a null would throw when unboxed in setContentView.
     */
    protected abstract Integer getLayoutId();

    /**
     * The listener told when an interstitial ad has finished, or null for none.
     */
    protected abstract ItemCheckListener getCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Called by AdUtils when an interstitial ad has closed.
     */
    public void onAdClosed() {
        ItemCheckListener callback = getCallback();
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Lets the screen draw under a transparent status bar; screens pad their toolbar by
     * getStatusBarHeight.
     */
    protected void setupStatusBar() {
        // These flags let content extend under the status bar. Without toolbar padding the toolbar
        // would overlap it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected int getStatusBarHeight(Context context) {
        // Falls back to 0 when the platform has no status_bar_height dimension.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }
}
