package com.sg.zenbeno.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.widget.CompoundButtonCompat;

import app.listener.ItemCheckListener;
import app.listener.ItemStateListener;
import app.listener.ScanListener;
import app.model.JunkFile;
import app.task.JunkScanTask;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.scheduler.DefaultSchedulerProvider;
import app.util.scheduler.SchedulerProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.sg.zenbeno.R;
import com.sg.zenbeno.adapter.JunkedAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class JunkCleanActivity extends BaseActivity implements ScanListener, ItemStateListener,
        CompoundButton.OnCheckedChangeListener, ItemCheckListener {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivSettingView)
    AppCompatImageView ivSettingView;
    @BindView(R.id.tvJunk)
    AppCompatTextView tvJunk;
    @BindView(R.id.tvJunkedSize)
    AppCompatTextView tvJunkedSize;

    @BindView(R.id.tvJunkedTitle)
    AppCompatTextView tvJunkedTitle;
    @BindView(R.id.tvJunkFileName)
    AppCompatTextView tvJunkFileName;

    @BindView(R.id.tvSelectAll)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.rvJunked)
    CustomRecyclerView rvJunked;
    @BindView(R.id.clJunkSize)
    ConstraintLayout clJunkSize;
    @BindView(R.id.clSelection)
    ConstraintLayout clSelection;
    @BindView(R.id.cbSelectedJunk)
    CheckBox cbSelectedJunk;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.lottieAnimationRocket)
    LottieAnimationView lottieAnimationRocket;
    @BindView(R.id.lottieAnimationCleanJunk)
    LottieAnimationView lottieAnimationCleanJunk;

    @BindView(R.id.rlCleanJunk)
    RelativeLayout rlCleanJunk;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.clMain)
    ConstraintLayout clMain;

    @BindView(R.id.clAnimation)
    ConstraintLayout clAnimation;

    @BindView(R.id.clEmptyView)
    ConstraintLayout clEmptyView;

    private long totalJunkSize = 0;
    private ArrayList<JunkFile> junkFiles = new ArrayList<>();
    private long junkSize = 0;

    private long selectedSize = 0;
    private int selectedCount = 0;
    private JunkedAdapter adapter;
    private String sizeText;
    private Animation rotateAnimation;
    private SchedulerProvider schedulerProvider;
    private CompositeDisposable disposables;
    private Handler handler;
    private JunkScanTask cleanTask;
    private boolean cameFromHome;

    /**
     * Sums only selected files. It reads each file's length again, so the result can differ from
     * the sizes stored at scan time.
     */
    private void updateJunkTotalText() {
        long total = 0;
        for (JunkFile f : junkFiles) {
            if (f.isSelected()) total += f.getFile().length();
        }
        if (tvJunk != null) tvJunk.setText("Junk clean  ".concat(FileUtils.formatSize(total)));
    }

    /**
     * selectedSize is lowered per item and then forced to 0, so the final value never depends on
     * the subtraction.
     */
    private void deselectAllJunk() {
        for (JunkFile f : junkFiles) {
            if (f.isSelected()) {
                f.setSelected(false);
                selectedSize = selectedSize - f.getFile().length();
            }
        }
        selectedSize = 0;
        tvJunkedTitle.setText(FileUtils.formatSize(selectedSize));
        rlCleanJunk.setVisibility(View.GONE);
        if (adapter != null) adapter.updateData(junkFiles, "");
        updateJunkTotalText();
    }

    private void init() {
        loadAds();
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        // With no "isComeHome" extra nothing happens. The value "isComeHome" marks a launch from
        // home. Any other value shows an interstitial unless ads were removed. A null extra value
        // would throw here.
        if (getIntent() == null || !getIntent().hasExtra("isComeHome")) {

        } else if (getIntent().getStringExtra("isComeHome").equalsIgnoreCase("isComeHome")) {
            cameFromHome = true;
        } else {
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdUtils.showInterstitialAd(this);
            }
        }
        setToolbarTitle();
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_circle2);
        ivSettingView.setAnimation(rotateAnimation);
        disposables = new CompositeDisposable();
        schedulerProvider = new DefaultSchedulerProvider();

        disposables.add(subscribeScan());
        cbSelectedJunk.setOnCheckedChangeListener(this);
        // Below API 21 the button tint is applied through the compat helper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(cbSelectedJunk,
                    ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_3)));
        } else {
            cbSelectedJunk.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_3)));
        }
    }

    /**
     * Hides the clean button only when every one of the first size entries is unselected. It
     * leaves the loop at the first selected entry, and size 0 leaves the flag false, so the button
     * stays visible.
     */
    private void updateCleanButtonVisibility(int size, ArrayList<JunkFile> junkFiles) {
        boolean allUnselected = false;
        for (int i = 0; i < size; i++) {
            allUnselected = !junkFiles.get(i).isSelected();
            if (junkFiles.get(i).isSelected()) {
                break;
            }
        }
        if (allUnselected) {
            rlCleanJunk.setVisibility(View.GONE);
        } else {
            rlCleanJunk.setVisibility(View.VISIBLE);
        }
    }

    private Disposable subscribeScan() {
        return Observable.create(createScanSource()).observeOn(schedulerProvider.ui()).subscribeOn(Schedulers.newThread()).
                subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String imagePath) {

                    }

                    // onNext carries no data. The list and totals are filled as side effects of
                    // the scan, so all UI work happens here. Checking the box with
                    // setChecked(true) fires onCheckedChanged, which selects every file and sets
                    // selectedCount to the list size.
                    @Override
                    public void onComplete() {
                        if (!junkFiles.isEmpty()) {
                            if (cbSelectedJunk != null) {
                                cbSelectedJunk.setVisibility(View.VISIBLE);
                                cbSelectedJunk.setChecked(true);
                            }
                            if (tvSelectAll != null) {
                                tvSelectAll.setVisibility(View.VISIBLE);
                            }
                            if (lottieAnimationView != null) {
                                lottieAnimationView.setVisibility(View.GONE);
                                clAnimation.setVisibility(View.GONE);
                            }
                            if (tvJunkedSize != null) {
                                tvJunkedSize.setText(sizeText);
                            }
                            sortAndShowList();
                            showJunkSizeViews();
                        } else {
                            if (cbSelectedJunk != null) cbSelectedJunk.setVisibility(View.GONE);
                            if (tvSelectAll != null) tvSelectAll.setVisibility(View.GONE);
                            if (rlCleanJunk != null) rlCleanJunk.setVisibility(View.GONE);
                            if (lottieAnimationView != null) {
                                lottieAnimationView.setVisibility(View.GONE);
                                clAnimation.setVisibility(View.GONE);
                            }
                            if (lottieAnimationRocket != null)
                                lottieAnimationRocket.setVisibility(View.GONE);
                            if (clEmptyView != null) clEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Evaluated during construction, before onCreate, so the mount command runs on the main thread
     * each time the activity is created.
     */
    public ArrayList<String> storageVolumes = getMountedVolumes();

    public static ArrayList<String> getMountedVolumes() {
        String mounts = "";
        try {
            ProcessBuilder procBuilder = new ProcessBuilder();
            procBuilder.command("mount").redirectErrorStream(true);
            Process process = procBuilder.start();
            // The output is read to its end before waiting for the exit, so a mount table longer
            // than the pipe buffer cannot block the command.
            InputStream in = process.getInputStream();
            byte[] bytes = new byte[1024];
            int read;
            while ((read = in.read(bytes)) != -1) {
                mounts += new String(bytes, 0, read);
            }
            in.close();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> directories = new ArrayList<>();
        // Each line is tested case-insensitively. A line ending in "asec" is skipped even if it
        // matches the pattern.
        for (String currentLine : mounts.split("\n")) {
            if (!currentLine.toLowerCase(Locale.US).endsWith("asec")
                    && currentLine.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {

                for (String currentPart : currentLine.split(" ")) {
                    // The device node, such as /dev/block/vold/public:179,1, is passed over; the
                    // mount point's last segment names the volume.
                    if (currentPart.startsWith("/") && !currentPart.toLowerCase(Locale.US).contains("vold")) {
                        String[] path = currentPart.split("/");
                        directories.add(path[path.length - 1]);
                    }
                }
            }
        }

        return directories;
    }

    private void showJunkSizeViews() {
        if (clJunkSize != null) {
            clJunkSize.setVisibility(View.VISIBLE);
            tvJunkedSize.setText(FileUtils.formatSize(totalJunkSize));
        }
        if (tvJunkFileName != null)
            tvJunkFileName.setVisibility(View.GONE);
        if (rlCleanJunk != null)
            rlCleanJunk.setVisibility(View.VISIBLE);
        if (lottieAnimationRocket != null)
            lottieAnimationRocket.setVisibility(View.VISIBLE);


    }

    private void sortAndShowList() {
        // Sorting reorders junkFiles in place, so adapter positions passed back to
        // onItemStateChanged index the sorted list.
        Collections.sort(junkFiles, JunkFile.BY_FILE_LENGTH);
        if (rvJunked != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            animation.setDuration(1000);
            rvJunked.startAnimation(animation);
            adapter = new JunkedAdapter(this,
                    junkFiles, this, "",
                    R.color.bottom_color_3
            );
            rvJunked.setAdapter(adapter);
        }
        if (clSelection != null) clSelection.setVisibility(View.VISIBLE);
        if (clJunkSize != null) clJunkSize.setVisibility(View.VISIBLE);
        if (tvJunkedSize != null) {
            tvJunkedSize.setVisibility(View.VISIBLE);
        }
        if (clJunkSize != null) {
            clJunkSize.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on a new thread through subscribeOn and always completes the emitter, even on failure,
     * so onComplete is the one signal the UI waits for. When volumes were found, only the first
     * one is scanned besides primary external storage.
     */
    private void scanStorage(ObservableEmitter emitter) throws Exception {
        try {
            if (storageVolumes.size() > 0) {
                scanDirectory(Environment.getExternalStorageDirectory());
                scanDirectory(new File("/storage/" + storageVolumes.get(0)));
            } else {
                scanDirectory(Environment.getExternalStorageDirectory());

            }
            emitter.onNext("Next");
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onComplete();
        }

    }

    private void onCleanClicked(View v) {
        startCleanTask();
    }

    /**
     * Called through runOnUiThread from onItemDetails. The first argument there is the formatted
     * running total, which is stored as sizeText. selectedSize and junkSize are overwritten with
     * the reported size.
     */
    private void updateScanProgress(String state, long size, String sizeText, String itemName) {
        if (state.equalsIgnoreCase("get")) {
            if (tvJunkFileName != null) {
                tvJunkFileName.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvJunkFileName != null) {
                tvJunkFileName.setVisibility(View.GONE);
            }
        }
        junkSize = size;
        this.sizeText = sizeText;
        selectedSize = size;
        if (tvJunkedTitle != null && tvJunkFileName != null) {
            tvJunkedTitle.setText(sizeText);
            tvJunkFileName.setText(itemName);
        }
    }


    private void loadAds() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    private ObservableOnSubscribe<String> createScanSource() {
        return this::scanStorage;
    }

    /**
     * The task gets selectedSize and junkSize as they are at click time. Navigation waits one
     * clean-animation duration after the task finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void startCleanTask() {
        cleanTask = new JunkScanTask(junkFiles, clMain, lottieAnimationCleanJunk, selectedSize, junkSize, this) {
            @Override
            protected void onPostExecute(ArrayList<JunkFile> junkFiles) {
                super.onPostExecute(junkFiles);
                if (lottieAnimationCleanJunk != null) {
                    handler = new Handler();
                    handler.postDelayed(navigateToResult, lottieAnimationCleanJunk.getDuration());
                }
            }
        };
        cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * cleanRemain is true when AppConstants.cleanedSize differs from selectedSize, meaning not
     * all the selected junk was removed.
     */
    Runnable navigateToResult = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(JunkCleanActivity.this, ResultActivity.class);
            intent.putExtra("cleanedMsg", getString(R.string.junk_app_result));
            intent.putExtra("newFeature", "CPU Cooler");
            if (AppConstants.cleanedSize != selectedSize) {
                intent.putExtra("cleanRemain", true);
                intent.putExtra("oldFeature", "Junk File");
            } else {
                intent.putExtra("cleanRemain", false);
                intent.putExtra("oldFeature", "");
            }
            openActivity(intent);
            finish();
        }
    };

    /**
     * Adds only files that were unselected, so selectedSize is not double-counted for items
     * already selected.
     */
    private void selectAllJunk() {
        for (JunkFile f : junkFiles) {
            if (!f.isSelected()) {
                f.setSelected(true);
                selectedSize = selectedSize + f.getFile().length();
            }
        }
        tvJunkedTitle.setText(FileUtils.formatSize(selectedSize));
        rlCleanJunk.setVisibility(View.VISIBLE);
        if (adapter != null) adapter.updateData(junkFiles, "");
        updateJunkTotalText();
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.junk_clean));
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_junk_clean;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return this;
    }

    /**
     * position is an index in junkFiles. Setting suppressCheckEvents first keeps the
     * setChecked(false) below from running deselectAll when one item is cleared. onCheckedChanged
     * resets the flag afterwards.
     */
    @Override
    public void onItemStateChanged(int position, boolean isSelected) {
        suppressCheckEvents = true;
        if (junkFiles != null && tvJunkedTitle != null) {
            if (isSelected) {
                junkFiles.get(position).setSelected(true);
                selectedSize = selectedSize + junkFiles.get(position).getFile().length();
                selectedCount++;
            } else {
                junkFiles.get(position).setSelected(false);
                selectedSize = selectedSize - junkFiles.get(position).getFile().length();
                selectedCount--;
            }
            int size = junkFiles.size();
            if (cbSelectedJunk != null) {
                // The master box shows checked only when the running count equals the list size.
                // The count stays right only if each item toggles once per real change of state.
                if (selectedCount == size) {
                    tvSelectAll.setText(getString(R.string.un_select_files));
                    cbSelectedJunk.setChecked(true);
                } else {
                    tvSelectAll.setText(getString(R.string.select_files));
                    cbSelectedJunk.setChecked(false);
                }
            }
            if (adapter != null) adapter.updateData(junkFiles, "checked");
            updateCleanButtonVisibility(size, junkFiles);
            updateJunkTotalText();
        }
    }

    boolean suppressCheckEvents = false;

    @Override
    public void onItemDetails(String sizeText, String itemName, long size, String state) {
        runOnUiThread(() -> updateScanProgress(state, size, sizeText, itemName));

    }

    @Override
    public void onItemFound(String itemName, long itemSize) {

    }

    /**
     * Recursive walk that adds a file once when it matches any rule: empty size, "log", "thumb"
     * or "cache" in the lower-cased path. Empty files are added without touching totalJunkSize.
     * Every JunkFile starts selected.
     */
    public void scanDirectory(File mainDirPath) {
        File children[] = mainDirPath.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory()) {
                    scanDirectory(children[i]);
                } else {
                    File file = children[i];
                    JunkFile junkFile = new JunkFile(file, file.length(), FileUtils.formatSize(file.length()), true);
                    if (file.length() == 0)
                        junkFiles.add(junkFile);
                    else if (file.getPath().toLowerCase().contains("log")) {

                        junkFiles.add(junkFile);
                        totalJunkSize = totalJunkSize + junkFile.getSize();

                    } else if (file.getPath().toLowerCase().contains("thumb")) {
                        junkFiles.add(junkFile);
                        totalJunkSize = totalJunkSize + junkFile.getSize();

                    } else if (file.getPath().toLowerCase().contains("cache")) {
                        junkFiles.add(junkFile);
                        totalJunkSize = totalJunkSize + junkFile.getSize();

                    }
                    // Posts a title refresh for every file visited, matched or not, because the
                    // walk runs off the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvJunkedTitle != null) {
                                tvJunkedTitle.setText(FileUtils.formatSize(totalJunkSize));
                            }
                        }
                    });
                    onItemDetails(FileUtils.formatSize(totalJunkSize), file.getName(), totalJunkSize, "get");
                }
            }
        }
    }

    /**
     * When the intent_id extra is present, MainActivity starts but the activity neither finishes
     * nor cleans up. Otherwise pending navigation, the scan subscription and the clean task are
     * stopped first, so none of them touch a finished activity.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.intent_id))) {
            startActivity(new Intent(this, MainActivity.class));
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
                AdUtils.showInterstitialAd(this);
        } else {
            if (handler != null && navigateToResult != null) {
                handler.removeCallbacks(navigateToResult);
            }
            if (disposables != null && !disposables.isDisposed()) disposables.dispose();
            if (cleanTask != null) {
                cleanTask.cancel(true);
                cleanTask = null;
            }
            if (cameFromHome) {
                if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
                    AdUtils.showInterstitialAd(this);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            super.onBackPressed();
        }
    }

    /**
     * Checking selects everything. Unchecking clears everything only when a user toggled the box,
     * not when onItemStateChanged synced it. The flag is cleared after either path.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (junkFiles != null) {
            if (isChecked) {
                selectAllJunk();
                selectedCount = 0;
                selectedCount = junkFiles.size();
                tvSelectAll.setText(getString(R.string.un_select_files));
            } else {
                if (!suppressCheckEvents) {
                    deselectAllJunk();
                    selectedCount = 0;
                    tvSelectAll.setText(getString(R.string.select_files));
                }
            }
            suppressCheckEvents = false;
        }
    }

    @OnClick({R.id.ivBack, R.id.rlCleanJunk})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlCleanJunk:
                DialogUtils.showJunkRemoveDialog(this,
                        getString(R.string.junked_file_title),
                        getString(R.string.junked_file_clean),
                        this::onCleanClicked);

        }
    }

    @Override
    public void onComplete() {
        loadAds();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // Whatever is still pending ends with the screen, so none of it touches a destroyed
        // activity.
        if (handler != null) handler.removeCallbacks(navigateToResult);
        if (disposables != null) disposables.dispose();
        if (cleanTask != null) cleanTask.cancel(true);
        super.onDestroy();

    }


}
