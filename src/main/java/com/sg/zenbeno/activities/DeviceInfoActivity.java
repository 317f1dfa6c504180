package com.sg.zenbeno.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ItemCheckListener;
import app.model.SystemStats;
import app.util.FileUtils;
import app.util.AdUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.sg.zenbeno.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Pattern;

public class DeviceInfoActivity extends BaseActivity implements ItemCheckListener {

    @BindView(R.id.svMain)
    ScrollView svMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.clBasicInfo)
    ConstraintLayout clBasicInfo;
    @BindView(R.id.clStorageInfo)
    ConstraintLayout clStorageInfo;
    @BindView(R.id.clCPUInfo)
    ConstraintLayout clCPUInfo;
    @BindView(R.id.clRAMInfo)
    ConstraintLayout clRAMInfo;
    @BindView(R.id.clDisplayInfo)
    ConstraintLayout clDisplayInfo;
    @BindView(R.id.clOSInfo)
    ConstraintLayout clOSInfo;
    @BindView(R.id.clStorageHeader)
    ConstraintLayout clStorageHeader;
    @BindView(R.id.clCPUHeader)
    ConstraintLayout clCPUHeader;
    @BindView(R.id.clRAMHeader)
    ConstraintLayout clRAMHeader;
    @BindView(R.id.clDisplayHeader)
    ConstraintLayout clDisplayHeader;
    @BindView(R.id.clOSHeader)
    ConstraintLayout clOSHeader;
    @BindView(R.id.clBasicInfoHeader)
    ConstraintLayout clBasicInfoHeader;
    @BindView(R.id.ivBasicInfoArrow)
    AppCompatImageView ivBasicInfoArrow;
    @BindView(R.id.ivRamArrow)
    AppCompatImageView ivRamArrow;
    @BindView(R.id.ivStorageArrow)
    AppCompatImageView ivStorageArrow;
    @BindView(R.id.ivCPUArrow)
    AppCompatImageView ivCPUArrow;
    @BindView(R.id.ivDisplayArrow)
    AppCompatImageView ivDisplayArrow;
    @BindView(R.id.ivOsArrow)
    AppCompatImageView ivOsArrow;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvHeaderTitle;
    @BindView(R.id.tvBrandName)
    AppCompatTextView tvBrandName;
    @BindView(R.id.tvModelName)
    AppCompatTextView tvModelName;
    @BindView(R.id.tvDeviceName)
    AppCompatTextView tvDeviceName;
    @BindView(R.id.tvFingerPrintName)
    AppCompatTextView tvFingerPrintName;
    @BindView(R.id.tvReleaseName)
    AppCompatTextView tvReleaseName;
    @BindView(R.id.tvBuildName)
    AppCompatTextView tvBuildName;
    @BindView(R.id.tvKernelName)
    AppCompatTextView tvKernelName;
    @BindView(R.id.tvDimensionsName)
    AppCompatTextView tvDimensionsName;
    @BindView(R.id.tvDpiName)
    AppCompatTextView tvDpiName;
    @BindView(R.id.tvDensityName)
    AppCompatTextView tvDensityName;
    @BindView(R.id.tvCPUFrequncyName)
    AppCompatTextView tvCPUFrequncyName;
    @BindView(R.id.tvCoreName)
    AppCompatTextView tvCoreName;
    @BindView(R.id.tvTotalRamName)
    AppCompatTextView tvTotalRamName;
    @BindView(R.id.tvUsedRamName)
    AppCompatTextView tvUsedRamName;
    @BindView(R.id.tvRemainRamName)
    AppCompatTextView tvRemainRamName;
    @BindView(R.id.tvTotalName)
    AppCompatTextView tvTotalName;
    @BindView(R.id.tvUsedName)
    AppCompatTextView tvUsedName;
    @BindView(R.id.tvRemainName)
    AppCompatTextView tvRemainName;
    @BindView(R.id.tvFirmwareName)
    AppCompatTextView tvFirmwareName;
    @BindView(R.id.tvRAMName)
    AppCompatTextView tvRAMName;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    private boolean storageExpanded, cpuExpanded, ramExpanded, displayExpanded, osExpanded, basicExpanded;

    private void resetExpandedFlags() {
        storageExpanded = false;
        cpuExpanded = false;
        ramExpanded = false;
        displayExpanded = false;
        osExpanded = false;
        basicExpanded = false;
    }

    private void setupAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(DeviceInfoActivity.this);
    }

    private void loadSystemInfo() {
        loadBuildInfo();
        loadOsInfo();
        loadDisplayInfo();
        loadCpuInfo();
        // Memory and storage figures are read from a single SystemStats snapshot taken once, after
        // the animation ends; the values are not refreshed afterwards.
        SystemStats systemStats = new SystemStats(this);
        tvTotalRamName.setText(FileUtils.formatSize(systemStats.getTotalMemory()));
        tvRAMName.setText(FileUtils.formatSize(systemStats.getTotalMemory()));
        tvUsedRamName.setText(FileUtils.formatSize(systemStats.getUsedMemory()));
        tvRemainRamName.setText(FileUtils.formatSize(systemStats.getAvailableMemory()));
        tvTotalName.setText(FileUtils.formatSize(systemStats.getTotalStorage()));
        tvUsedName.setText(FileUtils.formatSize(systemStats.getUsedStorage()));
        tvRemainName.setText(FileUtils.formatSize(systemStats.getAvailableStorage()));
    }

    private void loadCpuInfo() {
        tvCoreName.setText(String.valueOf(getCpuCoreCount()));
        loadCpuFrequency();
    }

    private void loadCpuFrequency() {
        try {
            // Only cpu0 is read, so on devices whose cores run at different speeds this shows a
            // single core's current frequency, not a maximum or an average.
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "r");
            String line = reader.readLine();
            reader.close();
            // The sysfs value is divided by 1000 and shown as a raw double with no unit, for
            // example 1804800 becomes "1804.8". A non-numeric or null line throws an unchecked
            // exception that the catch blocks below do not handle.
            Double data = Double.parseDouble(line) / 1000;
            String cpuFreq = String.valueOf(data);
            tvCPUFrequncyName.setText(cpuFreq);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadBuildInfo() {
        String brand = String.valueOf(Build.MANUFACTURER);
        String model = String.valueOf(Build.MODEL);
        String device = String.valueOf(Build.DEVICE);
        String fingerprint = String.valueOf(Build.FINGERPRINT);

        tvBrandName.setText(brand);
        tvModelName.setText(model);
        tvDeviceName.setText(device);
        tvFingerPrintName.setText(fingerprint);
    }

    private int getCpuCoreCount() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // One entry per core, cpu0 up to cpu10 and above. Entries such as cpufreq or
                    // cpuidle are excluded.
                    if (Pattern.matches("cpu[0-9]+", file.getName())) {
                        return true;
                    }
                    return false;
                }

            });
            // listFiles returns null when the directory cannot be read; files.length then throws,
            // and the catch below reports one core.
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            // One core is the fallback for any failure while listing the directory.
            return 1;
        }
    }

    private void init() {
        setupAds();
        setToolbarTitle();
        setupStatusBar();
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        startEntryAnimation();

    }

    private void loadDisplayInfo() {
        // getMetrics on the default display reports the area available to the app, which may leave
        // out system bars, so the dimensions can be smaller than the physical panel.
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;
        int densityDpi = displayMetrics.densityDpi;
        String density = "Unable to catch";
        // Only the five named density buckets are recognised; any other densityDpi, such as 420,
        // keeps the "Unable to catch" text. The High case is the only one that leaves out the
        // numeric value.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            density = "High";
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            density = "Medium(" + densityDpi + ")";
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            density = "Extra-high(" + densityDpi + ")";
        } else if (densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
            density = "Extra-Extra-High(" + densityDpi + ")";
        } else if (densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
            density = "Extra-Extra-Extra-High(" + densityDpi + ")";
        }

        String dimension = String.valueOf(widthPixels) + "x" + String.valueOf(heightPixels);
        // xdpi and ydpi are truncated, not rounded, before display, so 403.41 shows as 403.
        String dpi = String.valueOf((int) xdpi) + "x" + String.valueOf((int) ydpi);
        tvDimensionsName.setText(dimension);
        tvDpiName.setText(dpi);
        tvDensityName.setText(density);
    }

    private void collapseAllSections() {
        // The arguments alternate between a layout and the visibility to apply to it; every
        // section is set to GONE.
        setLayoutVisibilities(clBasicInfo, View.GONE, clStorageInfo, View.GONE, clCPUInfo, View.GONE, clRAMInfo, View.GONE, clDisplayInfo, View.GONE, clOSInfo, View.GONE);
    }

    private void resetArrowRotations() {
        ivBasicInfoArrow.setRotation(90f);
        ivStorageArrow.setRotation(90f);
        ivCPUArrow.setRotation(90f);
        ivRamArrow.setRotation(90f);
        ivDisplayArrow.setRotation(90f);
        ivOsArrow.setRotation(90f);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_device_info;
    }

    private void startEntryAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        animation.setDuration(1000);
        svMain.startAnimation(animation);
        // The listener is attached after startAnimation; this still works because the animation's
        // first frame, and so onAnimationStart and onAnimationEnd, run on a later draw pass of the
        // UI thread.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // System info is filled in only after the entry animation ends, so the text views
                // stay empty for the 1000 ms slide-in; if the animation never ends, nothing is
                // loaded.
                loadSystemInfo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setToolbarTitle() {
        tvHeaderTitle.setText(getString(R.string.device_info));
    }

    /**
     * The sections behave as an accordion: at most one section is open at a time, and tapping the
     * open section's header again collapses all of them.
     */
    @OnClick({R.id.ivBack, R.id.clBasicInfoHeader, R.id.clStorageHeader, R.id.clDisplayHeader, R.id.clCPUHeader, R.id.clRAMHeader, R.id.clOSHeader})
    public void onItemClick(View view) {
        // All arrows are reset before the switch, so only the header being expanded is left
        // rotated to 270 degrees; collapsing a section leaves every arrow at 90.
        resetArrowRotations();
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.clStorageHeader:
                if (!storageExpanded) {
                    // The flags are cleared before this section's flag is set, so only one
                    // expanded flag is true at any time. Clicking a second header opens it at once
                    // instead of first closing the previous one.
                    resetExpandedFlags();
                    setLayoutVisibilities(clBasicInfo, View.GONE, clStorageInfo, View.VISIBLE, clCPUInfo, View.GONE, clRAMInfo, View.GONE, clDisplayInfo, View.GONE, clOSInfo, View.GONE);
                    ivStorageArrow.setRotation(270f);
                    storageExpanded = true;
                } else {
                    collapseAllSections();
                    resetExpandedFlags();
                }
                break;
            case R.id.clBasicInfoHeader:
                if (!basicExpanded) {
                    resetExpandedFlags();
                    setLayoutVisibilities(clBasicInfo, View.VISIBLE, clStorageInfo, View.GONE, clCPUInfo, View.GONE, clRAMInfo, View.GONE, clDisplayInfo, View.GONE, clOSInfo, View.GONE);
                    ivBasicInfoArrow.setRotation(270f);
                    basicExpanded = true;
                } else {
                    collapseAllSections();
                    resetExpandedFlags();
                }
                break;
            case R.id.clCPUHeader:
                if (!cpuExpanded) {
                    resetExpandedFlags();
                    setLayoutVisibilities(clBasicInfo, View.GONE, clStorageInfo, View.GONE, clCPUInfo, View.VISIBLE, clRAMInfo, View.GONE, clDisplayInfo, View.GONE, clOSInfo, View.GONE);
                    ivCPUArrow.setRotation(270f);
                    cpuExpanded = true;
                } else {
                    collapseAllSections();
                    resetExpandedFlags();
                }
                break;
            case R.id.clRAMHeader:
                if (!ramExpanded) {
                    resetExpandedFlags();
                    setLayoutVisibilities(clBasicInfo, View.GONE, clStorageInfo, View.GONE, clCPUInfo, View.GONE, clRAMInfo, View.VISIBLE, clDisplayInfo, View.GONE, clOSInfo, View.GONE);
                    ivRamArrow.setRotation(270f);
                    ramExpanded = true;
                } else {
                    collapseAllSections();
                    resetExpandedFlags();
                }
                break;
            case R.id.clDisplayHeader:
                if (!displayExpanded) {
                    resetExpandedFlags();
                    setLayoutVisibilities(clBasicInfo, View.GONE, clStorageInfo, View.GONE, clCPUInfo, View.GONE, clRAMInfo, View.GONE, clDisplayInfo, View.VISIBLE, clOSInfo, View.GONE);
                    ivDisplayArrow.setRotation(270f);
                    displayExpanded = true;
                } else {
                    collapseAllSections();
                    resetExpandedFlags();
                }
                break;
            case R.id.clOSHeader:
                if (!osExpanded) {
                    resetExpandedFlags();
                    setLayoutVisibilities(clBasicInfo, View.GONE, clStorageInfo, View.GONE, clCPUInfo, View.GONE, clRAMInfo, View.GONE, clDisplayInfo, View.GONE, clOSInfo, View.VISIBLE);
                    ivOsArrow.setRotation(270f);
                    osExpanded = true;
                } else {
                    collapseAllSections();
                    resetExpandedFlags();
                }
                break;
        }
    }

    /**
     * Parameters come in layout and visibility pairs in a fixed order: basic, storage, CPU, RAM,
     * display, OS.
     */
    private void setLayoutVisibilities(ConstraintLayout basicInfo, int basicInfoVisibility, ConstraintLayout storageInfo, int storageInfoVisibility, ConstraintLayout cpuInfo, int cpuInfoVisibility, ConstraintLayout ramInfo, int ramInfoVisibility, ConstraintLayout displayInfo, int displayInfoVisibility, ConstraintLayout osInfo, int osInfoVisibility) {
        basicInfo.setVisibility(basicInfoVisibility);
        storageInfo.setVisibility(storageInfoVisibility);
        cpuInfo.setVisibility(cpuInfoVisibility);
        ramInfo.setVisibility(ramInfoVisibility);
        displayInfo.setVisibility(displayInfoVisibility);
        osInfo.setVisibility(osInfoVisibility);
    }


    public void loadOsInfo() {
        String release = String.valueOf(Build.VERSION.RELEASE);
        String buildId = String.valueOf(Build.ID);
        // os.version can be null, in which case the kernel field is left with null text instead of
        // the string "null" that String.valueOf gives for the other fields.
        String kernel = System.getProperty("os.version");
        String firmware = String.valueOf(Build.VERSION.INCREMENTAL);

        tvReleaseName.setText(release);
        tvBuildName.setText(buildId);
        tvKernelName.setText(kernel);
        tvFirmwareName.setText(firmware);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested after the activity has started finishing, and it is
        // skipped when the stored remove-ads preference is true. That preference defaults to
        // false, so ads are shown unless the flag has been set.
        super.onBackPressed();
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            AdUtils.showInterstitialAd(this);
    }

    @Override
    public void onComplete() {
        // Banner and interstitial loading run again whenever the listener returned by
        // getCallback reports completion.
        setupAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected ItemCheckListener getCallback() {
        return this;
    }
}
