package com.sg.zenbeno.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ItemCheckListener;
import app.listener.ItemStateListener;
import app.model.AppInfo;
import app.model.AppListManager;
import app.util.AdUtils;
import app.util.scheduler.DefaultSchedulerProvider;
import app.util.scheduler.SchedulerProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sg.zenbeno.R;
import com.sg.zenbeno.adapter.BoostAppAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the battery temperature, lists the running apps (all selected) and stops the selected
 * apps' background processes to cool the phone down.
 */
public class CPUCoolerActivity extends BaseActivity implements ItemStateListener, ItemCheckListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rvCooler)
    CustomRecyclerView rvCooler;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.rlCpuCooler)
    RelativeLayout rlCpuCooler;
    @BindView(R.id.ivTopView)
    AppCompatImageView ivTopView;
    @BindView(R.id.clEmptyView)
    ConstraintLayout clEmptyView;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvJunkedSize)
    AppCompatTextView tvJunkedSize;
    @BindView(R.id.clJunkSize)
    ConstraintLayout clJunkSize;
    @BindView(R.id.lottieAnimationRocket)
    LottieAnimationView lottieAnimationRocket;
    @BindView(R.id.tvCpu)
    AppCompatTextView tvCpu;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.clAnimation)
    ConstraintLayout clAnimation;
    @BindView(R.id.clSelection)
    ConstraintLayout clSelection;
    @BindView(R.id.tvSelectAll)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.cbSelectedJunk)
    CheckBox cbSelectedJunk;

    private List<AppInfo> apps = new ArrayList<>();
    private BoostAppAdapter adapter;
    private SchedulerProvider schedulerProvider;
    private Disposable loading;
    /**
     * The number of apps marked selected. Both check handlers must keep it equal to the selected
     * count in apps, because the select-all box and the clean button are driven from it.
     */
    private int selectedCount = 0;
    /**
     * Set while a single row changes the select-all box, so unticking it does not clear every row.
     */
    private boolean itemToggled = false;
    private boolean fromHome;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_cpu_cooler;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in super.onCreate, so every use of a view below must come after it.
        super.onCreate(savedInstanceState);
        loadAds();
        tvToolbarTitle.setText(getString(R.string.cpu_cooler));
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        showTemperature();
        checkHomeIntent();
        cbSelectedJunk.setOnCheckedChangeListener(this);
        cbSelectedJunk.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_4)));
        schedulerProvider = new DefaultSchedulerProvider();
        // Lists the apps on a new thread and delivers the list on the main thread. The
        // subscription is disposed in onDestroy, so showApps never runs after the screen is gone.
        loading = Observable.fromCallable(() -> new AppListManager(this).getRunningApps())
                .subscribeOn(Schedulers.newThread())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::showApps);
    }

    private void loadAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    /**
     * The battery temperature, in tenths of a degree, comes with the sticky battery broadcast.
     */
    private void showTemperature() {
        // A null receiver registers nothing and only returns the sticky intent. A reading of 312
        // shows 31.2; a missing extra shows 0.0.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            tvCpu.setText(getString(R.string.cpu_temperature, battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f));
        }
    }

    /**
     * "isComeHome" as value marks a launch from home, whose interstitial shows on leaving; any
     * other value shows it now.
     */
    private void checkHomeIntent() {
        if (getIntent().hasExtra("isComeHome")) {
            if (getIntent().getStringExtra("isComeHome").equalsIgnoreCase("isComeHome")) {
                fromHome = true;
            } else if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdUtils.showInterstitialAd(this);
            }
        }
    }

    private void showApps(List<AppInfo> runningApps) {
        apps = runningApps;
        lottieAnimationView.setVisibility(View.GONE);
        clAnimation.setVisibility(View.GONE);
        // With no apps the clean button is hidden and the select-all box stays unticked.
        if (apps.isEmpty()) {
            clEmptyView.setVisibility(View.VISIBLE);
            rlCpuCooler.setVisibility(View.GONE);
            return;
        }
        tvJunkedSize.setText(String.valueOf(apps.size()));
        adapter = new BoostAppAdapter(apps, this, this, "cpuCooler", R.color.bottom_color_4);
        rvCooler.setAdapter(adapter);
        clJunkSize.setVisibility(View.VISIBLE);
        clSelection.setVisibility(View.VISIBLE);
        lottieAnimationRocket.setVisibility(View.VISIBLE);
        // Ticking the box selects every app through onCheckedChanged.
        cbSelectedJunk.setChecked(true);
    }

    @Override
    public void onItemStateChanged(int position, boolean isChecked) {
        // The flag must be set before setChecked, which calls onCheckedChanged synchronously.
        itemToggled = true;
        apps.get(position).setSelected(isChecked);
        selectedCount += isChecked ? 1 : -1;
        // Example: with 3 apps and 2 selected, ticking the third makes the count 3, ticks the box
        // and shows the unselect label. At 0 the clean button hides.
        cbSelectedJunk.setChecked(selectedCount == apps.size());
        tvSelectAll.setText(getString(selectedCount == apps.size() ? R.string.un_select_apps : R.string.select_apps));
        rlCpuCooler.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        itemToggled = false;
        adapter.updateItems(apps);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row change has already updated that row and the count.
        if (itemToggled) {
            return;
        }
        for (AppInfo app : apps) {
            app.setSelected(isChecked);
        }
        selectedCount = isChecked ? apps.size() : 0;
        tvSelectAll.setText(getString(isChecked ? R.string.un_select_apps : R.string.select_apps));
        rlCpuCooler.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // The box can change before the list has loaded, when there is no adapter yet.
        if (adapter != null) {
            adapter.updateItems(apps);
        }
    }

    @OnClick({R.id.ivBack, R.id.rlCpuCooler})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlCpuCooler:
                coolDown();
                break;
        }
    }

    private void coolDown() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int cooled = 0;
        for (AppInfo app : apps) {
            if (app.isSelected()) {
                // Only background processes are stopped, and only with the
                // KILL_BACKGROUND_PROCESSES permission. cooled counts the requests, not confirmed
                // stops.
                activityManager.killBackgroundProcesses(app.getPackageName());
                cooled++;
            }
        }
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("cleanedMsg", getString(R.string.cpu_cooler_result, cooled));
        intent.putExtra("newFeature", "Clean Cache");
        openActivity(intent);
        // Finishing keeps back from returning to the list that was just cooled.
        finish();
    }

    @Override
    public void onComplete() {
        loadAds();
    }

    @Override
    public void onBackPressed() {
        // The interstitial shows before the screen closes. With AdUtils it closes at once, and
        // onComplete reloads the ads first.
        if (fromHome && !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdUtils.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // loading is always set in onCreate, so it is not null here.
        loading.dispose();
        super.onDestroy();
    }
}
