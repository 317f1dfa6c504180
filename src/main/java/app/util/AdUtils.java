package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.sg.zenbeno.activities.BaseActivity;

/**
 * Stand-in for the ad network, which is not part of this project: it serves no ad. The banner
 * space stays hidden, and an interstitial closes at once, so the screen's listener hears
 * onComplete() right away, as it would when a real interstitial is dismissed.
 */
public class AdUtils {
    public static void loadBannerAd(RelativeLayout adContainer, Activity activity) {
        adContainer.setVisibility(View.GONE);
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    /**
     * onAdClosed runs inside this call, so the screen's onComplete has finished before this
     * returns. Other activities get no callback.
     */
    public static void showInterstitialAd(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onAdClosed();
        }
    }
}
