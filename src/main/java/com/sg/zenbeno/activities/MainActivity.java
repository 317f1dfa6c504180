package com.sg.zenbeno.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import app.listener.ItemCheckListener;
import app.util.AdUtils;
import app.util.DialogUtils;
import app.util.PermissionUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.zenbeno.R;

/**
 * Home screen: one entry per feature. Junk Clean and Large File need storage access first, and
 * Notification Cleaner needs notification access.
 */
public class MainActivity extends BaseActivity implements ItemCheckListener {
    /**
     * Matches a result in onRequestPermissionsResult to this request; other codes are ignored
     * there.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    /**
     * The storage feature waiting for the permission answer.
     */
    private Class<?> pendingFeature;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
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
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    }

    private void loadAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    /**
     * Callback handed out by getCallback(); it reloads both the banner and the interstitial.
     */
    @Override
    public void onComplete() {
        loadAds();
    }

    @OnClick({R.id.tvPhoneBooster, R.id.tvCleanCache, R.id.tvJunkClean, R.id.tvCpuCooler, R.id.tvLargeFile, R.id.tvNotificationCleaner, R.id.tvDeviceInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPhoneBooster:
                openFeature(PhoneBoosterActivity.class);
                break;
            case R.id.tvCleanCache:
                openFeature(CleanCacheActivity.class);
                break;
            case R.id.tvJunkClean:
                openWithStorageAccess(JunkCleanActivity.class);
                break;
            case R.id.tvCpuCooler:
                openFeature(CPUCoolerActivity.class);
                break;
            case R.id.tvLargeFile:
                openWithStorageAccess(LargeFileActivity.class);
                break;
            case R.id.tvNotificationCleaner:
                openNotificationCleaner();
                break;
            case R.id.tvDeviceInfo:
                openFeature(DeviceInfoActivity.class);
                break;
        }
    }

    private void openFeature(Class<?> feature) {
        Intent intent = new Intent(this, feature);
        // Marks the screen as opened from home. ResultActivity sends "isComeResult" under the same
        // key.
        intent.putExtra("isComeHome", "isComeHome");
        openActivity(intent);
    }

    private void openWithStorageAccess(Class<?> feature) {
        if (PermissionUtils.hasPermissions(this, STORAGE_PERMISSIONS)) {
            openFeature(feature);
        } else {
            // Remembered because the answer arrives later in onRequestPermissionsResult. The field
            // is not kept across recreation, so a result that arrives after recreation is dropped.
            pendingFeature = feature;
            PermissionUtils.requestPermissions(this, STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE);
        }
    }

    /**
     * Granted opens the waiting feature. Denied explains why the access is needed; Allow asks
     * again, or opens this app's settings once the system no longer asks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for other request codes and results with no feature waiting.
        if (requestCode != STORAGE_PERMISSION_CODE || pendingFeature == null) {
            return;
        }
        // Checks the live permission state rather than grantResults, so a cancelled request with
        // empty arrays counts as denied.
        if (PermissionUtils.hasPermissions(this, STORAGE_PERMISSIONS)) {
            openFeature(pendingFeature);
        } else {
            // Cancel does nothing and leaves pendingFeature set. Allow asks again while the system
            // still shows the prompt; otherwise it opens this package's settings page, and the app
            // does not learn the outcome.
            PermissionUtils.showPermissionDialog(this, getString(R.string.storage_permission), getString(R.string.storage_permission_purpose), view -> {
                if (PermissionUtils.shouldShowPermissionRationale(this, STORAGE_PERMISSIONS)) {
                    PermissionUtils.requestPermissions(this, STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE);
                } else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                }
            }, view -> {
            });
        }
    }

    private void openNotificationCleaner() {
        // Notification access is granted when this package appears in the enabled listener list.
        if (NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            openFeature(NotificationCleanerActivity.class);
        } else {
            // The button only opens the system listener settings; the feature is not opened on
            // return.
            DialogUtils.showNotificationPermissionDialog(this, getString(R.string.notification_permission),
                    view -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        }
    }
}
