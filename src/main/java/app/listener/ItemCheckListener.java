package app.listener;

/**
 * Tells a screen that its interstitial ad has finished, so it can load its ads again.
 */
public interface ItemCheckListener {
    /**
     * Called from BaseActivity.onAdClosed, inside AdUtils.showInterstitialAd, before that call
     * returns.
     */
    void onComplete();
}
