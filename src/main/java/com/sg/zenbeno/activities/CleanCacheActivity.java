package com.sg.zenbeno.activities;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import app.listener.ItemCheckListener;
import app.listener.ItemStateListener;
import app.listener.ScanListener;
import app.model.AppInfo;
import app.model.AppListManager;
import app.model.HomeKeyWatcher;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.DialogUtils;
import app.util.scheduler.DefaultSchedulerProvider;
import app.util.scheduler.SchedulerProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sg.zenbeno.R;
import com.sg.zenbeno.adapter.BoostAppAdapter;
import com.sg.zenbeno.service.ZenbeNoAccessibilityService;
import com.sg.zenbeno.service.FloatingViewService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screen that scans user apps for cache, lists those above a size threshold and cleans the
 * selected ones. On Android O and later it opens each app's details page in turn, driven by the
 * accessibility service. Below O it opens storage settings behind a full-screen overlay.
 */
public class CleanCacheActivity extends BaseActivity implements ScanListener, ItemStateListener, ItemCheckListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.clJunkSize)
    ConstraintLayout clJunkSize;
    @BindView(R.id.rvJunked)
    CustomRecyclerView rvJunked;
    @BindView(R.id.rlCacheClean)
    RelativeLayout rlCacheClean;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.lottieAnimationRocket)
    LottieAnimationView lottieAnimationRocket;
    @BindView(R.id.clEmptyView)
    ConstraintLayout clEmptyView;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.ivSettingView)
    AppCompatImageView ivSettingView;
    @BindView(R.id.clAnimation)
    ConstraintLayout clAnimation;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.cbSelectedJunk)
    CheckBox cbSelectedJunk;
    @BindView(R.id.tvSelectAll)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.tvJunkedTitle)
    AppCompatTextView tvJunkedTitle;
    @BindView(R.id.tvJunkedSize)
    AppCompatTextView tvJunkedSize;
    @BindView(R.id.clSelection)
    ConstraintLayout clSelection;
    private boolean fromHomeScreen;

    private Animation rotateAnimation;
    private SchedulerProvider schedulerProvider;
    private CompositeDisposable disposables;
    private List<AppInfo> allApps = new ArrayList<>();
    private AppListManager appListManager;
    private BoostAppAdapter adapter;
    private ArrayList<AppInfo> junkedApps = new ArrayList<>();
    private Animation slideInAnimation;
    private ArrayList<AppInfo> pendingApps = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    private int currentIndex = 0;
    boolean cleaning = false;
    private int selectedCount = 0;
    private boolean suppressCheckCallback = false;
    private HomeKeyWatcher homeKeyWatcher;
    private AppPref prefs;
    private WindowManager windowManager;
    private ViewGroup overlayView;
    boolean overlayShown;
    private long totalCacheSize = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_clean_cache;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPref.getInstance(this);
        appListManager = new AppListManager(this);
        init();
        setupHomeKeyWatcher();

    }

    List<AppInfo> packages = new ArrayList<>();

    private void init() {
        loadAds();
        // With "isComeHome" set to that value, the interstitial waits until back is pressed. Any
        // other value shows it right away unless ads were removed.
        if (getIntent() != null && getIntent().hasExtra("isComeHome")) {
            if (getIntent().getStringExtra("isComeHome").equalsIgnoreCase("isComeHome")) {
                fromHomeScreen = true;
            } else {
                boolean adsRemoved = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
                if (!adsRemoved) {
                    AdUtils.showInterstitialAd(this);
                }
            }
        }
        AppConstants.cleanCancelled = false;
        disposables = new CompositeDisposable();
        schedulerProvider = new DefaultSchedulerProvider();

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_circle2);
        ivSettingView.setAnimation(rotateAnimation);
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        // Animates size changes of children inside clMain, such as panels appearing after the
        // scan.
        clMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        setToolbarTitle();
        registerCleanReceiver();
        checkUsageAccess();
        slideInAnimation = AnimationUtils.loadAnimation(
                this, R.anim.slide_in_top);
        slideInAnimation.setDuration(1000); // 1 second
        cbSelectedJunk.setOnCheckedChangeListener(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(cbSelectedJunk,
                    ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_2)));
        } else {
            cbSelectedJunk.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_2)));
        }
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.clean_cache));
    }

    @OnClick({R.id.rlCacheClean, R.id.ivBack})
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.rlCacheClean:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startCleaning();
                } else {
                    startCleaningBelowOreo();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }

    }

    /**
     * Sums codeSize and cacheSize of the selected apps, which together are the cache the run would
     * clear.
     */
    private void updateCleanButtonSize() {
        long totalSize = 0;
        for (AppInfo info : junkedApps) {
            if (info.isSelected()) {
                totalSize += info.getCodeSize() + info.getCacheSize();
            }
        }
        if (tvClean != null) {
            tvClean.setText("Clean  " + FileUtils.formatSize(totalSize));
        }
    }

    private void updateJunkedTitle(String title) {
        if (tvJunkedTitle != null) {
            tvJunkedTitle.setText(title);
        }
    }

    private void showJunkList() {
        if (rvJunked != null) {
            rvJunked.startAnimation(slideInAnimation);
            adapter = new BoostAppAdapter(junkedApps, this, this, "cleanCache", R.color.bottom_color_2);
            rvJunked.setAdapter(adapter);

        }
    }

    private void selectAllApps() {
        for (AppInfo app : junkedApps) {
            if (!app.isSelected()) {
                app.setSelected(true);
            }
        }
        rlCacheClean.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.updateItems(junkedApps);
        }
        updateCleanButtonSize();
    }

    private void deselectAllApps() {
        for (AppInfo app : junkedApps) {
            if (app.isSelected()) {
                app.setSelected(false);
            }
        }
        rlCacheClean.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.updateItems(junkedApps);
        }
        updateCleanButtonSize();
    }

    @Override
    public void onItemStateChanged(int position, boolean selected) {
        // This flag stops the setChecked(false) call below from deselecting every app in
        // onCheckedChanged. onCheckedChanged clears it. If the checkbox state does not change, no
        // callback fires and the flag stays set until the next one.
        suppressCheckCallback = true;
        if (junkedApps != null && tvJunkedTitle != null) {
            if (selected) {
                selectedCount++;
                junkedApps.get(position).setSelected(true);
            } else {
                selectedCount--;
                junkedApps.get(position).setSelected(false);
            }
            int size = junkedApps.size();
            // The header checkbox is checked only when every listed app is selected.
            if (selectedCount == size) {
                tvSelectAll.setText(getString(R.string.un_select_apps));
                cbSelectedJunk.setChecked(true);
            } else {
                tvSelectAll.setText(getString(R.string.select_apps));
                cbSelectedJunk.setChecked(false);

            }
            updateCleanButtonVisibility(size, junkedApps);
            adapter.updateItems(junkedApps);
            updateCleanButtonSize();

        }
    }

    @Override
    public void onItemFound(String sizeText, long totalSize) {
        // Scan callbacks arrive off the UI thread: on the scan thread, and below O on the stats
        // observer's thread. The view update is therefore posted to the UI thread.
        runOnUiThread(() -> {
            updateJunkedTitle(sizeText);
        });
    }

    @Override
    public void onItemDetails(String path, String name, long size, String date) {

    }

    public void startCleaning() {

        // Order matters: overlay permission first, then accessibility. The run starts only when
        // both are granted. Each settings screen returns through onActivityResult, which calls
        // this again.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(this)) {
            DialogUtils.showOverlayScreenDialog(this, this::openOverlaySettings);
        } else if (!AppUtils.isAccessibilityEnabled(getApplicationContext())) {
            DialogUtils.showAccessibilityDialog(CleanCacheActivity.this, getString(R.string.dialog_accessibility_catch), this::openAccessibilitySettings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            try {
                homeKeyWatcher.register();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This string keeps a trailing comma, for example "a,b,", while saveSelectedApps
            // stores "a,b" without one.
            StringBuilder sb = new StringBuilder();
            pendingApps.clear();
            for (int i = 0; i < junkedApps.size(); i++) {
                if (junkedApps.get(i).isSelected()) {
                    pendingApps.add(junkedApps.get(i));
                    sb.append(junkedApps.get(i).getPackageName()).append(",");
                }
            }
            currentIndex = 0;
            AppPref.getInstance(getApplicationContext()).setValue(getString(R.string.pref_app_seleted), sb.toString());
            saveSelectedApps();
            // Avoids starting a second floating view while one is already running.
            boolean isRunning = isServiceRunning(FloatingViewService.class);
            if (!isRunning) {
                startFloatingView();
            }
            cleaning = true;
            openNextAppSettings();

        }
    }


    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service :
                    manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }

        }
        return false;
    }

    private void startFloatingView() {
        Intent serviceIntent = new Intent(this, FloatingViewService.class);
        startService(serviceIntent);
    }

    Handler handler = new Handler();
    Runnable checkRunnable = () -> openNextAppSettings();

    /**
     * Precondition: currentIndex < pendingApps.size(). The index moves forward only after the
     * launch, so "count" holds how many pages have been opened. For example, with 3 pending apps
     * the first call opens index 0 and stores count = 1.
     */
    private void openNextAppSettings() {
        // These static flags tell the accessibility service that a details page is coming and a
        // run is active. onCleanFinished and onDestroy clear them again.
        ZenbeNoAccessibilityService.detailsPageOpen = true;
        ZenbeNoAccessibilityService.scanningActive = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", pendingApps.get(currentIndex).getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 100);
        currentIndex++;
        prefs.setValue("count", currentIndex);
    }

    // Opens the next selected app's details page until all are done or the run was cancelled
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each SERVICE_STATUS_ACTION broadcast marks the app opened last as handled. When
            // currentIndex has reached pendingApps.size(), or the run was cancelled, the run ends.
            // Otherwise the next page opens 500 ms later. The last branch is reached only when
            // neither condition holds.
            if (currentIndex == pendingApps.size() || AppConstants.cleanCancelled) {
                cleaning = false;
                onCleanFinished();
            } else if (!AppConstants.cleanCancelled) {
                handler.postDelayed(checkRunnable, 500);
            } else {
                handler.removeCallbacks(checkRunnable);
            }
        }
    };


    Runnable delayedRunnable = () -> {
        exitAfterClean();
    };

    private void exitAfterClean() {
        exitActivity();
    }


    private void onOverlayExitClick(View v) {
        closeOverlayAndResult();
        finish();
    }


    private void openOverlaySettings(View v) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 13);
    }

    private void openAccessibilitySettings(View v) {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 11);
        // After 500 ms a transparent helper screen opens on top of accessibility settings.
        new Handler().postDelayed(this::openTransparentActivity, 500);
    }

    private void openTransparentActivity() {
        startActivity(new Intent(this, TransparentActivity.class));
    }

    private void openOverlaySettingsAgain(View v) {
        startActivityForResult(new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), 13);
    }

    private void openAccessibilitySettingsAgain(View v) {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 11);
        new Handler().postDelayed(this::openTransparentScreen, 500);
    }

    private void openTransparentScreen() {
        startActivity(new Intent(this, TransparentActivity.class));
    }

    /**
     * The one-second delay lets the last settings page settle before the result screen opens.
     */
    private void onCleanFinished() {
        ZenbeNoAccessibilityService.scanningActive = false;
        ZenbeNoAccessibilityService.detailsPageOpen = false;
        new Handler().postDelayed(this::openResultAndFinish, 1000);
    }

    private void openResultAndFinish() {
        stopService(new Intent(this, FloatingViewService.class));
        Intent intent = new Intent(this, ResultActivity.class);
        // The count comes from selectedNames, which saveSelectedApps filled when the run started.
        intent.putExtra("cleanedMsg", getString(R.string.cache_app_result, String.valueOf(selectedNames.size())));
        intent.putExtra("newFeature", "Large File");
        startActivity(intent);
        AppConstants.cleanCancelled = false;
        finish();
    }

    private void finishOverlayClean() {
        closeOverlayAndResult();
        ZenbeNoAccessibilityService.scanningActive = false;
    }

    /**
     * If removeView throws, for example because the overlay was never attached, the result screen
     * is not opened and the activity stays.
     */
    private void closeOverlayAndResult() {
        try {
            windowManager.removeView(overlayView);

            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("cleanedMsg", getString(R.string.cache_app_result, String.valueOf(selectedNames.size())));
            intent.putExtra("newFeature", "Large File");
            startActivity(intent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The floating view is stopped one second after leaving, once the back handling has run.
     */
    public void exitActivity() {
        onBackPressed();
        new Handler().postDelayed(this::stopFloatingView, 1000);
    }

    private void stopFloatingView() {
        stopService(new Intent(this, FloatingViewService.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is accessibility settings and 13 is overlay permission. Both re-enter the start path,
        // which checks the permissions again and registers the home watcher anew for the run. 12
        // is usage access, which re-runs the scan check.
        switch (requestCode) {
            case 11:
            case 13:
                homeKeyWatcher.unregister();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startCleaning();
                } else {
                    startCleaningBelowOreo();
                }
                break;
            case 12:
                checkUsageAccess();
                break;
        }
    }

    @Override
    public void onComplete() {
        loadAds();
    }

    @Override
    public void onBackPressed() {
        // While the pre-O overlay is up, back closes it and opens the result. During an O+ run,
        // back cancels the run instead. The exit comes 5.5 s later, leaving the running page and
        // the broadcast time to see the cancel flag; a run already cancelled exits at once.
        if (overlayShown) {
            closeOverlayAndResult();
            super.onBackPressed();
        } else if (isServiceRunning(FloatingViewService.class)) {
            ZenbeNoAccessibilityService.scanningActive = false;
            ZenbeNoAccessibilityService.detailsPageOpen = false;
            ZenbeNoAccessibilityService.waitingForDialog = false;
            if (!AppConstants.cleanCancelled) {
                AppConstants.cleanCancelled = true;
                delayHandler.postDelayed(delayedRunnable, 5500);
                return;
            }
        }

        // When launched with the intent_id extra, back returns to MainActivity.
        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            startActivity(new Intent(this, MainActivity.class));
            boolean adsRemoved = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
            if (!adsRemoved) {
                AdUtils.showInterstitialAd(this);
            }
        } else {
            if (!isFinishing()) {
                if (disposables != null) {
                    if (!disposables.isDisposed()) {
                        disposables.dispose();
                    }
                }
                if (fromHomeScreen) {
                    boolean adsRemoved = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
                    if (!adsRemoved) {
                        AdUtils.showInterstitialAd(this);
                    }
                }
                super.onBackPressed();
            }

        }
    }

    private void loadAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);

    }

    public List<AppInfo> collectCacheSizes(Context context, AppListManager appListManager, ScanListener callback) {
        packages = appListManager.getUserApps();
        int size = packages.size();
        for (int i = 0; i < size; i++) {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                queryStorageStats(i, context, callback);
            } else {
                try {
                    // getPackageSizeInfo is a hidden API, so it is reached through reflection
                    Method method = pm.getClass().getMethod("getPackageSizeInfo",
                            String.class, IPackageStatsObserver.class);
                    final int index = i;
                    method.invoke(pm, packages.get(i).getPackageName(), new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                            // Only apps with more than 64 KiB (65536 bytes) of internal cache are
                            // recorded. All others keep their default sizes. The observers run on
                            // binder threads, so the running total is updated under a lock.
                            if (pStats.cacheSize > 1024 * 64) {
                                synchronized (CleanCacheActivity.this) {
                                    packages.get(index).setDataSize(pStats.dataSize);
                                    packages.get(index).setTotalSize(pStats.externalCodeSize + pStats.externalDataSize);
                                    // The running total covers internal and external cache. It
                                    // is reported after each app, so the title grows while the
                                    // scan runs.
                                    totalCacheSize += (pStats.cacheSize + pStats.externalCacheSize);
                                    // Below O, internal cache is stored in codeSize and external
                                    // cache in cacheSize. updateCleanButtonSize adds the two
                                    // together to get the amount to clean.
                                    packages.get(index).setCodeSize(pStats.cacheSize);
                                    packages.get(index).setCacheSize(pStats.externalCacheSize);
                                    callback.onItemFound(FileUtils.formatSize(totalCacheSize), totalCacheSize);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return packages;
    }

    private void queryStorageStats(int position, Context context, ScanListener callback) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        UserHandle user = android.os.Process.myUserHandle();
        String storageUuidStr;
        List<StorageVolume> storageVolumes;
        UUID uuid;
        StorageStats storageStats;
        if (storageManager != null) {
            // Only the first storage volume is queried.
            storageVolumes = storageManager.getStorageVolumes();
            if (!storageVolumes.isEmpty()) {
                storageUuidStr = storageVolumes.get(0).getUuid();
                // A volume with no UUID is the primary storage, so it maps to
                // StorageManager.UUID_DEFAULT.
                uuid = storageUuidStr == null ? StorageManager.UUID_DEFAULT :
                        UUID.fromString(storageUuidStr);
                if (storageStatsManager != null) {
                    try {
                        storageStats = storageStatsManager.queryStatsForPackage(uuid,
                                packages.get(position).getPackageName(), user);
                        // Same 64 KiB threshold as the pre-O path.
                        if (storageStats.getCacheBytes() > 1024 * 64) {
                            // On O and later, all cache bytes go into codeSize and cacheSize is
                            // set to 0. updateCleanButtonSize then counts exactly the cache bytes.
                            packages.get(position).setCodeSize(storageStats.getCacheBytes());
                            packages.get(position).setCacheSize(0);
                            packages.get(position).setDataSize(storageStats.getDataBytes());
                            packages.get(position).setTotalSize(0);
                            totalCacheSize += storageStats.getCacheBytes();
                            callback.onItemFound(FileUtils.formatSize(totalCacheSize), totalCacheSize);

                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerCleanReceiver in init; the home watcher and a running scan end with
        // the screen. The static service flags are reset so the service does not keep acting
        // after this screen is gone.
        unregisterReceiver(receiver);
        homeKeyWatcher.unregister();
        disposables.dispose();
        ZenbeNoAccessibilityService.waitingForDialog = false;
        ZenbeNoAccessibilityService.buttonClickAllowed = false;
        ZenbeNoAccessibilityService.detailsPageOpen = false;
        ZenbeNoAccessibilityService.scanningActive = false;
        super.onDestroy();
    }

    private void loadJunkApps(ObservableEmitter emitter) throws Exception {
        try {
            // The emitted value carries no data. Only the completion matters, and it fires even
            // when the scan throws.
            allApps = (ArrayList<AppInfo>) collectCacheSizes(this, appListManager, this);
            emitter.onNext("Next");
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onComplete();
        }
    }

    private void registerCleanReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.SERVICE_STATUS_ACTION);
        // Only the app's own accessibility service reports here.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setupHomeKeyWatcher() {
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeListener() {
            @Override
            public void onHomePressed() {
                // Home or Recents during a run cancels it and exits after 100 ms. The watcher is
                // unregistered so it fires only once.
                AppConstants.cleanCancelled = true;
                try {
                    delayHandler.postDelayed(delayedRunnable, 100);
                    homeKeyWatcher.unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecentAppsPressed() {
                AppConstants.cleanCancelled = true;
                try {
                    delayHandler.postDelayed(delayedRunnable, 100);
                    homeKeyWatcher.unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stores the selection and the overlay mode in preferences, where the other cleaning
     * components read them. "large" holds the success text with the number of apps.
     */
    private void saveSelectedApps() {
        selectedNames.clear();

        for (AppInfo info : junkedApps) {
            if (info.isSelected()) {
                selectedNames.add(info.getPackageName());
            }
        }
        String names = TextUtils.join(",", selectedNames);
        prefs.setValue("forceStop", names);
        prefs.setValue("view", "unInstall");
        prefs.setValue("overlay", "cacheClean");
        // show count, not names
        prefs.setValue("large", getString(R.string.successfull_cleanCache, selectedNames.size()));
    }

    private void filterLargeCache() {
        for (AppInfo info : allApps) {
            // codeSize holds cache bytes here, so this keeps apps with more than 4096 bytes of
            // cache. Apps the scan skipped keep their default size and are left out.
            if (info.getCodeSize() > 1024 * 4) {
                junkedApps.add(info);
            }
        }
    }

    Handler delayHandler = new Handler();

    private Disposable loadJunkObservable() {
        // The scan runs on a new thread and the result handling runs on the UI thread.
        return Observable.create(createLoadSource())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Below O the size stats arrive through asynchronous observers, after
                        // loadJunkApps has returned. The one-second delay before filtering gives
                        // them time to land.
                        new Handler().postDelayed(this::showScanResult, 1000);
                    }

                    private void showScanResult() {
                        filterLargeCache();
                        if (!junkedApps.isEmpty()) {
                            if (lottieAnimationView != null) {
                                lottieAnimationView.setVisibility(View.GONE);
                                clAnimation.setVisibility(View.GONE);
                            }
                            if (rlCacheClean != null) {
                                rlCacheClean.setVisibility(View.VISIBLE);
                            }
                            if (clEmptyView != null) {
                                clEmptyView.setVisibility(View.GONE);
                            }
                            if (clJunkSize != null) {
                                clJunkSize.setVisibility(View.VISIBLE);
                            }
                            if (lottieAnimationRocket != null) {
                                lottieAnimationRocket.setVisibility(View.VISIBLE);
                            }
                            if (tvJunkedSize != null) {
                                // Copies the total-size text shown by the scan into the result
                                // header.
                                tvJunkedSize.setText(tvJunkedTitle.getText());
                            }
                            if (clEmptyView != null) {
                                cbSelectedJunk.setVisibility(View.VISIBLE);
                                cbSelectedJunk.setChecked(true);
                            }
                            if (clEmptyView != null) {
                                tvSelectAll.setVisibility(View.VISIBLE);
                                // Everything starts selected, matching the checked header box.
                                selectedCount = junkedApps.size();
                            }
                            if (clSelection != null) {
                                clSelection.setVisibility(View.VISIBLE);
                            }
                            updateCleanButtonSize();
                            showJunkList();
                        } else {
                            if (rvJunked != null) {
                                rvJunked.setVisibility(View.GONE);
                            }
                            if (lottieAnimationView != null) {
                                lottieAnimationView.setVisibility(View.GONE);
                                clAnimation.setVisibility(View.GONE);

                            }
                            if (rlCacheClean != null) {
                                rlCacheClean.setVisibility(View.GONE);
                            }
                            if (clEmptyView != null) {
                                clEmptyView.setVisibility(View.VISIBLE);
                            }
                            if (lottieAnimationRocket != null) {
                                lottieAnimationRocket.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    private ObservableOnSubscribe<String> createLoadSource() {
        return this::loadJunkApps;
    }

    /**
     * MODE_DEFAULT means the app-op was never set explicitly. In that case the manifest permission
     * grant decides.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false;

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());

        if (mode == AppOpsManager.MODE_DEFAULT)
            return (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        else
            return (mode == AppOpsManager.MODE_ALLOWED);
    }

    private void checkUsageAccess() {
        // Below O the scan needs no usage access and starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!hasUsageStatsPermission(this)) {

                DialogUtils.showAccessibilityDialogWithOption(CleanCacheActivity.this, getString(R.string.permission_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 12);
                        // After 500 ms a transparent guide screen opens over the usage-access
                        // settings.
                        new Handler().postDelayed(this::openUsageGuide, 500);
                    }

                    private void openUsageGuide() {
                        Intent intent = new Intent(CleanCacheActivity.this, TransparentActivity.class);
                        intent.putExtra("IS_FOR_USAGE", "IS_FOR_USAGE");
                        startActivity(intent);
                    }

                }, view -> onBackClick(view), true);

            } else {
                disposables.add(loadJunkObservable());
            }
        } else {
            disposables.add(loadJunkObservable());
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (junkedApps != null) {
            if (isChecked) {
                selectAllApps();
                // selectedCount must match the list size so that unchecking a single item later
                // drops it below the size.
                selectedCount = 0;
                selectedCount = junkedApps.size();
                tvSelectAll.setText(getString(R.string.un_select_apps));
            } else {
                // Unchecking caused by an item change must not clear the whole selection.
                if (!suppressCheckCallback) {
                    selectedCount = 0;
                    deselectAllApps();
                    tvSelectAll.setText(getString(R.string.select_apps));
                }
            }
            suppressCheckCallback = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * status ends true only when no app is selected, because the loop stops at the first selected
     * app with status false. An empty list leaves status false, so the clean button stays visible.
     */
    private void updateCleanButtonVisibility(int size, ArrayList<AppInfo> junkedApps) {
        boolean status = false;
        for (int i = 0; i < size; i++) {
            status = !junkedApps.get(i).isSelected();
            if (junkedApps.get(i).isSelected()) {
                break;
            }
        }
        if (status) {
            rlCacheClean.setVisibility(View.GONE);
        } else {
            rlCacheClean.setVisibility(View.VISIBLE);
        }
    }

    public void startCleaningBelowOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogUtils.showOverlayScreenDialog(this, CleanCacheActivity.this::openOverlaySettingsAgain);
        } else if (!AppUtils.isAccessibilityEnabled(getApplicationContext())) {
            DialogUtils.showAccessibilityDialog(CleanCacheActivity.this, getString(R.string.dialog_accessibility_catch), this::openAccessibilitySettingsAgain, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            saveSelectedApps();
            // Full-screen system-alert overlay shown above storage settings. It is not focusable,
            // so key input goes to the screen underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                overlayView = (ViewGroup) inflater.inflate(R.layout.item_below_oreo_cache_clean_overlay_view, null);
            }
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            showOverlayView(params);
            // Opens storage settings behind the overlay. The accessibility service is switched to
            // scanning mode without a details page.
            startActivityForResult(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 128);
            ZenbeNoAccessibilityService.detailsPageOpen = false;
            ZenbeNoAccessibilityService.scanningActive = true;
            overlayShown = true;
            // After 8 seconds the overlay is removed and the result screen opens, whether or not
            // the user has acted.
            new Handler().postDelayed(this::finishOverlayClean, 8000);
        }
    }

    private void showOverlayView(WindowManager.LayoutParams params) {
        ImageView ivCooling = overlayView.findViewById(R.id.ivCooling);
        TextView tvExitOverlay = overlayView.findViewById(R.id.tvExitOverlay);
        TextView tvCleanedMessage = overlayView.findViewById(R.id.tvCleanedMessage);
        Glide.with(getApplicationContext()).asGif().load(R.drawable.boost_complete).into(ivCooling);
        tvCleanedMessage.setText(getString(R.string.successfull_cleanCache, selectedNames.size()));
        tvExitOverlay.setOnClickListener(this::onOverlayExitClick);
        try {
            // If adding fails, the overlay is not shown. The settings screen and the timer still
            // proceed.
            windowManager.addView(overlayView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
