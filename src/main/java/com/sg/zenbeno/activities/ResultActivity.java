package com.sg.zenbeno.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.listener.ItemCheckListener;
import app.util.AdUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.zenbeno.R;

/**
 * Shows what a feature has done ("cleanedMsg") and offers the next feature ("newFeature"); when
 * something remains ("cleanRemain") it offers the finished feature ("oldFeature") again.
 */
public class ResultActivity extends BaseActivity implements ItemCheckListener {
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvCleanedMsg)
    AppCompatTextView tvCleanedMsg;
    @BindView(R.id.tvNewFeature)
    AppCompatTextView tvNewFeature;
    @BindView(R.id.tvOldFeature)
    AppCompatTextView tvOldFeature;

    /**
     * Must hold one of the names getFeatureScreen matches, or the tap leads home.
     */
    private String newFeature;
    /**
     * Set only when "cleanRemain" is true. Otherwise it stays null while tvOldFeature is GONE and
     * takes no taps.
     */
    private String oldFeature;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAds();
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        // A missing extra leaves the message empty.
        tvCleanedMsg.setText(getIntent().getStringExtra("cleanedMsg"));
        newFeature = getIntent().getStringExtra("newFeature");
        tvNewFeature.setText(getString(R.string.try_feature, newFeature));
        // An absent "cleanRemain" reads as false, so the retry offer is hidden.
        if (getIntent().getBooleanExtra("cleanRemain", false)) {
            oldFeature = getIntent().getStringExtra("oldFeature");
            tvOldFeature.setText(getString(R.string.try_again_feature, oldFeature));
            tvOldFeature.setVisibility(View.VISIBLE);
        } else {
            tvOldFeature.setVisibility(View.GONE);
        }
    }

    private void loadAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    @Override
    public void onComplete() {
        loadAds();
    }

    @OnClick({R.id.ivBack, R.id.tvNewFeature, R.id.tvOldFeature})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvNewFeature:
                openFeature(newFeature);
                break;
            case R.id.tvOldFeature:
                openFeature(oldFeature);
                break;
        }
    }

    /**
     * A feature opened from here shows its interstitial at once and goes home on back.
     */
    private void openFeature(String feature) {
        Intent intent = new Intent(this, getFeatureScreen(feature));
        intent.putExtra("isComeHome", "isComeResult");
        // The extra key comes from a string resource, so the receiving screen must read the same
        // resource.
        intent.putExtra(getString(R.string.intent_id), true);
        openActivity(intent);
        // Finished so that back from the opened feature does not land on this result screen.
        finish();
    }

    /**
     * The match is exact and case-sensitive, and the notification screen's name is just
     * "Notification". Any other name, including Device Info, goes to MainActivity.
     */
    private Class<?> getFeatureScreen(String feature) {
        switch (feature) {
            case "Junk File":
                return JunkCleanActivity.class;
            case "Large File":
                return LargeFileActivity.class;
            case "Notification":
                return NotificationCleanerActivity.class;
            case "Phone Booster":
                return PhoneBoosterActivity.class;
            case "CPU Cooler":
                return CPUCoolerActivity.class;
            case "Clean Cache":
                return CleanCacheActivity.class;
            default:
                return MainActivity.class;
        }
    }
}
