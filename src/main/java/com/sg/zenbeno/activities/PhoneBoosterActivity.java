package com.sg.zenbeno.activities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import app.listener.ItemCheckListener;
import app.listener.ItemStateListener;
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

import java.util.ArrayList;
import java.util.List;

public class PhoneBoosterActivity extends BaseActivity implements ItemStateListener, ItemCheckListener, CompoundButton.OnCheckedChangeListener {
    private ArrayList<AppInfo> apps = new ArrayList<>();
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.cbSelectedJunk)
    CheckBox cbSelectedJunk;

    @BindView(R.id.clJunkSize)
    ConstraintLayout clJunkSize;
    @BindView(R.id.clEmptyView)
    ConstraintLayout clEmptyView;
    @BindView(R.id.clSelection)
    ConstraintLayout clSelection;
    @BindView(R.id.ivSettingView)
    AppCompatImageView ivSettingView;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.llAnimation)
    ConstraintLayout llAnimation;
    @BindView(R.id.lottieAnimationRocket)
    LottieAnimationView lottieAnimationRocket;
    private Animation slideInAnimation;
    private Animation rotateAnimation;
    private ArrayList<AppInfo> selectedApps = new ArrayList<>();
    private List<String> selectedPackages = new ArrayList<>();
    private HomeKeyWatcher homeKeyWatcher;
    private int currentIndex = 0;
    boolean pendingStop = false;
    private int selectedCount = 0;
    private boolean fromHome;

    private void startTransparentActivity() {
        Intent intent = new Intent(PhoneBoosterActivity.this, TransparentActivity.class);
        startActivity(intent);
    }

    @BindView(R.id.rvBoost)
    CustomRecyclerView rvBoost;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvSelectAll)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvJunkedSize)
    AppCompatTextView tvJunkedSize;
    @BindView(R.id.rlBoost)
    RelativeLayout rlBoost;
    @BindView(R.id.tvBoost)
    AppCompatTextView tvBoost;
    private AppListManager appLoader;
    private SchedulerProvider schedulerProvider;
    private CompositeDisposable disposables;
    private BoostAppAdapter boostAdapter;
    private boolean itemToggled = false;
    private AppPref appPref;

    /**
     * Initialize Ads, Toolbar and App Loader
     **/

    private void init() {
        AppConstants.boostCancelled = false;
        initAds();
        setToolbarTitle();
        setupStatusBar();
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        appPref = AppPref.getInstance(PhoneBoosterActivity.this);
        appLoader = new AppListManager(this);
        registerAccessibilityReceiver();
        // Below Lollipop the compat helper applies the tint, because CheckBox has no
        // setButtonTintList there.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(cbSelectedJunk, ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_1)));
        } else {
            cbSelectedJunk.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_1)));
        }
    }

    /**
     * Open Next App From List For Force Stop
     **/
    Handler handler = new Handler();
    Runnable openSettingsTask = () -> openNextAppSettings();

    /**
     * Receive Broadcast to one by one application to force stop.
     */
    BroadcastReceiver accessibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast is sent after one app has been handled. Another settings page opens
            // only while some selected apps are still unvisited and the boost has not been
            // cancelled. Otherwise the run is treated as finished and the result screen follows.
            if (currentIndex != selectedApps.size() && !AppConstants.boostCancelled) {
                if (!AppConstants.boostCancelled) {
                    // The 500 ms delay lets the previous settings page close before the next one
                    // opens.
                    handler.postDelayed(openSettingsTask, 500);
                } else {
                    handler.removeCallbacks(openSettingsTask);
                }
            } else {
                pendingStop = false;
                showResultAfterDelay();
            }
        }
    };

    // Save the selected package names to AppPref
    private void saveForceStopList() {
        selectedPackages.clear();
        for (AppInfo app : apps) {
            if (app.isSelected()) {
                selectedPackages.add(app.getPackageName());
            }
        }

        // Joins without a trailing comma. For "a" and "b" this gives "a,b", and an empty selection
        // gives an empty string.
        String selectedList = TextUtils.join(",", selectedPackages);
        appPref.setValue("forceStop", selectedList);
        appPref.setValue("view", "unInstall");
        appPref.setValue("overlay", "cacheClean");
        appPref.setValue("animation", "boost");

        // The message is formatted with the count of selected packages.
        String resultMessage = getString(R.string.successfull_phoneBoost, selectedPackages.size());
        appPref.setValue("large", resultMessage);
    }

    /*** Select All Apps from List **/

    private void selectAllApps() {
        for (AppInfo app : apps) {
            if (!app.isSelected()) {
                app.setSelected(true);
            }
        }
        rlBoost.setVisibility(View.VISIBLE);
        if (boostAdapter != null) {
            boostAdapter.updateItems(apps);
        }
        updateBoostSize();
    }

    /**
     * Application Adapter for SelectedPackage
     **/

    private void setupAdapter() {
        if (rvBoost != null) {
            rvBoost.startAnimation(slideInAnimation);
            boostAdapter = new BoostAppAdapter(apps, this, this, "forceStop", R.color.bottom_color_1);
            rvBoost.setAdapter(boostAdapter);
        }
    }

    /**
     * Set Title for Screen Toolbar
     **/

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.phone_boost));
    }

    /**
     * Sums the sizes of the selected apps only. A package that is no longer installed adds
     * nothing.
     */
    private void updateBoostSize() {
        long totalSize = 0;
        for (AppInfo app : apps) {
            if (app.isSelected()) {
                try {
                    totalSize += AppUtils.getAppSize(this, app.getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (tvBoost != null) {
            String label = FileUtils.formatSize(totalSize);
            tvBoost.setText("Optimize  ".concat(label));
        }
    }

    /*** Unselect All App from List **/

    private void deselectAllApps() {
        for (AppInfo app : apps) {
            if (app.isSelected()) {
                app.setSelected(false);
            }
        }
        rlBoost.setVisibility(View.GONE);
        if (boostAdapter != null) {
            boostAdapter.updateItems(apps);
        }
        updateBoostSize();
    }

    /**
     * Initialize Ads
     **/

    private void initAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    /**
     * Initialize Home Key Watcher
     **/

    private void initHomeKeyWatcher() {
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeListener() {
            @Override
            public void onHomePressed() {
                // Pressing Home or Recents during a boost sets the shared cancel flag, so the
                // receiver stops opening pages.
                AppConstants.boostCancelled = true;
                try {
                    finishBoosting();
                    homeKeyWatcher.unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecentAppsPressed() {
                AppConstants.boostCancelled = true;
                try {
                    finishBoosting();
                    homeKeyWatcher.unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*** Start Boosting by Floating Service **/

    private void startFloatingView() {
        Intent intent = new Intent(this, FloatingViewService.class);
        startService(intent);
    }

    /*** Stop Boosting by Floating Service **/

    private void stopFloatingView() {
        Intent intent = new Intent(this, FloatingViewService.class);
        stopService(intent);
    }

    /*** Finish Boosting **/

    public void finishBoosting() {
        onBackPressed();
        // The floating service is stopped one second after leaving the screen.
        new Handler().postDelayed(this::stopFloatingView, 1000);
    }

    /*** Request Overlay Permission for Boosting by floating service. **/
    private void requestOverlayPermission(View view) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // Request code 13 is handled in onActivityResult, which retries the boost.
        startActivityForResult(intent, 13);
    }

    /*** Request Accessibility Permission for Boosting by Accessibility Service.**/

    private void requestAccessibilityPermission(View view) {
        // Request code 11 is handled in onActivityResult, which retries the boost.
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 11);
        // The transparent activity opens 500 ms later, after the accessibility settings screen has
        // come up.
        new Handler().postDelayed(() -> {
            startTransparentActivity();
        }, 500);
    }

    /**
     * Get the user apps from the loader, without those already in the old list
     */

    public List<AppInfo> filterLoadedApps(AppListManager appLister) {
        // The previous list starts empty, so the loader's list is returned as is.
        List<AppInfo> oldApps = new ArrayList<>();
        List<AppInfo> newApps = appLister.getFilteredUserApps();

        if (!oldApps.isEmpty()) {
            for (AppInfo oldApp : oldApps) {
                for (AppInfo newApp : newApps) {
                    if (oldApp.getLabel().equalsIgnoreCase(newApp.getLabel())) {
                        newApps.remove(newApp);
                        newApp.getDataSize();
                        break;
                    }
                }
            }
        }
        return newApps;
    }

    /**
     * Continue boosting after returning from a permission settings screen
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from either permission screen calls startBoost again. That call checks the
        // permissions afresh, shows the dialog again if one is still missing, and registers the
        // home watcher anew when the boost starts.
        if (requestCode == 11 || requestCode == 13) {
            try {
                homeKeyWatcher.unregister();
            } catch (Exception e) {
            }
            startBoost();
        }
    }

    /**
     * Boosting Start by this button click Event
     **/
    public void startBoost() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                DialogUtils.showOverlayScreenDialog(this, PhoneBoosterActivity.this::requestOverlayPermission);
            } else {
                if (!AppUtils.isAccessibilityEnabled(this)) {
                    DialogUtils.showAccessibilityDialog(this, getString(R.string.dialog_accessibility_boost), PhoneBoosterActivity.this::requestAccessibilityPermission, view -> {
                    });
                } else {
                    // The list is saved before the walk starts, so the stored names and the
                    // success message match this selection.
                    saveForceStopList();
                    try {
                        homeKeyWatcher.register();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Builds a comma-separated list with a trailing comma. For selected apps "a"
                    // and "b" it gives "a,b,".
                    StringBuilder appStr = new StringBuilder();
                    selectedApps.clear();
                    for (int i = 0; i < apps.size(); i++) {
                        if (apps.get(i).isSelected()) {
                            selectedApps.add(apps.get(i));
                            appStr.append(apps.get(i).getPackageName());
                            appStr.append(",");
                        }
                    }
                    if (apps.isEmpty()) {
                        Toast.makeText(this, "No App is Selected !", Toast.LENGTH_SHORT).show();
                    } else {
                        AppPref.getInstance(getApplicationContext()).setValue(getString(R.string.pref_app_seleted), appStr.toString());
                        // Restarts the walk from the first selected app, uncancelled.
                        currentIndex = 0;
                        AppConstants.boostCancelled = false;
                        if (!isServiceRunning(FloatingViewService.class)) {
                            startFloatingView();
                        }
                        // Set before the first page opens. The receiver clears it once every
                        // selected app has been visited.
                        pendingStop = true;
                        openNextAppSettings();
                    }
                }
            }
        } else {
            if (!AppUtils.isAccessibilityEnabled(this)) {
                DialogUtils.showAccessibilityDialog(this, getString(R.string.dialog_accessibility_boost), PhoneBoosterActivity.this::requestAccessibilityPermission, view -> {
                });
            } else {
                saveForceStopList();
                try {
                    homeKeyWatcher.register();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringBuilder appStr = new StringBuilder();
                selectedApps.clear();
                for (int i = 0; i < apps.size(); i++) {
                    if (apps.get(i).isSelected()) {
                        selectedApps.add(apps.get(i));
                        appStr.append(apps.get(i).getPackageName());
                        appStr.append(",");
                    }
                }
                if (apps.isEmpty()) {
                    Toast.makeText(this, "No App is Selected !", Toast.LENGTH_SHORT).show();
                } else {
                    AppPref.getInstance(getApplicationContext()).setValue(getString(R.string.pref_app_seleted), appStr.toString());
                    currentIndex = 0;
                    AppConstants.boostCancelled = false;
                    if (!isServiceRunning(FloatingViewService.class)) {
                        startFloatingView();
                    }
                    pendingStop = true;
                    openNextAppSettings();
                }
            }
        }
    }

    /**
     * Opens the system details page of selectedApps[currentIndex], then advances the index. The
     * caller must make sure currentIndex is below selectedApps.size(), or get() throws.
     */
    private void openNextAppSettings() {
        // Raised before the page opens so the accessibility service is already waiting when the
        // details screen appears.
        ZenbeNoAccessibilityService.waitingForDialog = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", selectedApps.get(currentIndex).getPackageName(), null));
        // These flags keep the settings pages out of recents and off the back stack, so each one
        // goes away when the next step runs.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 100);
        // Incremented after the launch, so "count" holds how many pages have been opened so far.
        // For three selected apps it reads 1, 2 and then 3, and the receiver stops once the index
        // equals 3.
        currentIndex++;
        appPref.setValue("count", currentIndex);
    }

    /**
     * Stop the floating service and leave the screen
     **/

    @Override
    public void onBackPressed() {
        // This only runs while a boost is active. It cancels the walk and clears the service flags
        // so the service stops reacting to screens.
        if (isServiceRunning(FloatingViewService.class)) {
            AppConstants.boostCancelled = true;
            Intent intent = new Intent(this, FloatingViewService.class);
            stopService(intent);
            ZenbeNoAccessibilityService.scanningActive = false;
            ZenbeNoAccessibilityService.detailsPageOpen = false;
            ZenbeNoAccessibilityService.waitingForDialog = false;
        }
        // When the screen was opened with this extra, back goes to MainActivity instead of the
        // previous screen.
        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            Intent intent = new Intent(PhoneBoosterActivity.this, MainActivity.class);
            startActivity(intent);
            // The interstitial ad is skipped once the remove-ads preference is set.
            if (!AppPref.getInstance(PhoneBoosterActivity.this).getValue("REMOVE_ADS_KEY", false)) {
                AdUtils.showInterstitialAd(PhoneBoosterActivity.this);
            }
        } else {
            if (disposables != null && !disposables.isDisposed()) {
                disposables.dispose();
            }
            if (fromHome && !AppPref.getInstance(PhoneBoosterActivity.this).getValue("REMOVE_ADS_KEY", false)) {
                AdUtils.showInterstitialAd(PhoneBoosterActivity.this);
            }
            super.onBackPressed();
        }
    }

    /**
     * Add Visibility to Boost Button
     **/

    private void updateBoostVisibility(int selectedCount, ArrayList<AppInfo> apps) {
        // Only the first selectedCount entries are scanned, and the scan stops at the first
        // selected one. The flag ends up true only when the last entry scanned is unselected with
        // no selected entry before it. A count of zero leaves the flag false, so the button stays
        // visible.
        boolean isAllNotChecked = false;
        for (int i = 0; i < selectedCount; i++) {
            isAllNotChecked = !apps.get(i).isSelected();
            if (apps.get(i).isSelected()) {
                break;
            }
        }
        if (isAllNotChecked) {
            rlBoost.setVisibility(View.GONE);
        } else {
            rlBoost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_phone_booster;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return this;
    }

    /************* AppListener *************/

    /**
     * Get State of Checked Items from Adapter use Listener
     **/

    @Override
    public void onItemStateChanged(int position, boolean isChecked) {
        // Marks that the master checkbox may next change because of a single item.
        // onCheckedChanged then skips its deselect-all step.
        itemToggled = true;
        if (apps != null) {
            if (isChecked) {
                selectedCount++;
                apps.get(position).setSelected(true);
            } else {
                selectedCount--;
                apps.get(position).setSelected(false);
            }
            int totalCount = apps.size();
            // The master checkbox is ticked only when the running count equals the list size.
            // Calling setChecked here re-enters onCheckedChanged.
            if (selectedCount == totalCount) {
                tvSelectAll.setText(getString(R.string.un_select_apps));
                cbSelectedJunk.setChecked(true);
            } else {
                tvSelectAll.setText(getString(R.string.select_apps));
                cbSelectedJunk.setChecked(false);

            }
            updateBoostVisibility(totalCount, apps);
            boostAdapter.updateItems(apps);
            updateBoostSize();
        }
    }

    @Override
    public void onComplete() {
        initAds();
    }


    /**
     * Receive Status of Checked Items if All Selected
     **/

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (apps != null) {
            if (isChecked) {
                selectAllApps();
                selectedCount = 0;
                // The count is reset to the full list size because every item is now selected.
                selectedCount = apps.size();
                tvSelectAll.setText(getString(R.string.un_select_apps));
            } else {
                // A master uncheck caused by one item being cleared must not clear every other
                // item. Only a direct uncheck deselects all.
                if (!itemToggled) {
                    deselectAllApps();
                    selectedCount = 0;
                    tvSelectAll.setText(getString(R.string.select_apps));
                }
            }
            // Reset after each change so the next direct uncheck of the box deselects everything.
            itemToggled = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        checkHomeIntent();
        initHomeKeyWatcher();

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideInAnimation.setDuration(1000);
        cbSelectedJunk.setOnCheckedChangeListener(this);
        disposables = new CompositeDisposable();
        schedulerProvider = new DefaultSchedulerProvider();
        disposables.add(subscribeAppLoading());
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_circle2);
        ivSettingView.setAnimation(rotateAnimation);
    }

    @OnClick({R.id.ivBack, R.id.rlBoost})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlBoost:
                startBoost();
                break;
            default:
        }
    }

    private void checkHomeIntent() {
        if (getIntent() != null && getIntent().hasExtra("isComeHome")) {
            // The extra value "isComeHome" marks a launch from home, and its ad is shown on exit
            // instead. Any other value shows the ad right away.
            if (getIntent().getStringExtra("isComeHome").equalsIgnoreCase("isComeHome")) {
                fromHome = true;
            } else {
                if (!AppPref.getInstance(PhoneBoosterActivity.this).getValue("REMOVE_ADS_KEY", false)) {
                    AdUtils.showInterstitialAd(PhoneBoosterActivity.this);
                }
            }
        }
    }

    /**
     * Shows the result screen after a short delay.
     **/

    private void showResultAfterDelay() {
        // Waits 1.5 s before the result screen. The tick callback is not used.
        new CountDownTimer(1500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(PhoneBoosterActivity.this, FloatingViewService.class);
                stopService(intent);
                Intent result = new Intent(PhoneBoosterActivity.this, ResultActivity.class);
                result.putExtra("cleanedMsg", getString(R.string.boost_app_result, String.valueOf(selectedPackages.size())));
                result.putExtra("newFeature", "Junk File");
                openActivity(result);
                // Cleared here so the next boost is not treated as cancelled.
                AppConstants.boostCancelled = false;
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration made in init; the home watcher ends with the screen.
        // The static service flags are cleared so a later screen starts clean.
        unregisterReceiver(accessibilityReceiver);
        homeKeyWatcher.unregister();
        ZenbeNoAccessibilityService.waitingForDialog = false;
        ZenbeNoAccessibilityService.buttonClickAllowed = false;
        ZenbeNoAccessibilityService.detailsPageOpen = false;
        ZenbeNoAccessibilityService.scanningActive = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*** Register Accessibility To handle receiver.**/

    private void registerAccessibilityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.SERVICE_STATUS_ACTION);
        // Only the app's own accessibility service reports here.
        ContextCompat.registerReceiver(this, accessibilityReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /*** Check if Service Is Running Or Not**/

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service so that none is left out of the check.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Subscribe and load apps on a background thread */

    private Disposable subscribeAppLoading() {
        // Loading runs on a new thread and the results are handled on the UI thread. onComplete
        // runs even when loading fails, because loadApps catches the exception and completes
        // anyway.
        return Observable.create(createLoadObservable())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // A non-empty list shows the selection UI with everything pre-selected. An
                        // empty list shows the empty view instead.
                        if (!apps.isEmpty()) {
                            if (tvJunkedSize != null) {
                                tvJunkedSize.setText(String.valueOf(apps.size()));
                            }
                            updateBoostSize();
                            setupAdapter();
                            if (clEmptyView != null) {
                                cbSelectedJunk.setVisibility(View.VISIBLE);
                                // Ticking the box here runs selectAllApps through the listener
                                // registered in onCreate.
                                cbSelectedJunk.setChecked(true);
                            }
                            if (clEmptyView != null) {
                                tvSelectAll.setVisibility(View.VISIBLE);
                                // Matches the count to the all-selected state set just above.
                                selectedCount = (apps.size());
                            }
                            if (tbMain != null && clJunkSize != null) {
                                clJunkSize.setVisibility(View.VISIBLE);
                            }
                            rvBoost.startAnimation(slideInAnimation);
                            if (lottieAnimationView != null) {
                                lottieAnimationView.setVisibility(View.GONE);
                                llAnimation.setVisibility(View.GONE);
                            }
                            if (rlBoost != null) {
                                rlBoost.setVisibility(View.VISIBLE);
                            }
                            if (clSelection != null) {
                                clSelection.setVisibility(View.VISIBLE);
                            }
                            if (lottieAnimationRocket != null) {
                                lottieAnimationRocket.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (tbMain != null && clEmptyView != null) {
                                tbMain.setVisibility(View.VISIBLE);
                                clEmptyView.setVisibility(View.VISIBLE);
                            }
                            if (lottieAnimationView != null) {
                                lottieAnimationView.setVisibility(View.GONE);
                                llAnimation.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /** Callback for listing items */

    private ObservableOnSubscribe<String> createLoadObservable() {
        return PhoneBoosterActivity.this::loadApps;
    }

    /** Load apps from the app loader and notify subscriber */

    private void loadApps(ObservableEmitter<String> emitter) throws Exception {
        try {
            // Replaces the list the UI reads. The cast needs the loader to return an ArrayList.
            apps = (ArrayList<AppInfo>) filterLoadedApps(appLoader);
            emitter.onNext("Next");
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // Completion is still signalled on failure, so the screen leaves the loading animation
            // and shows the current apps list.
            emitter.onComplete();
        }
    }
}
