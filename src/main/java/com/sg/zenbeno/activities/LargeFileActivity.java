package com.sg.zenbeno.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.CompoundButtonCompat;

import app.listener.ItemCheckListener;
import app.listener.ItemStateListener;
import app.listener.ScanListener;
import app.model.JunkFile;
import app.util.AdUtils;
import app.util.AppConstants;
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
import com.sg.zenbeno.adapter.JunkedAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LargeFileActivity extends BaseActivity implements ScanListener, ItemStateListener
    , CompoundButton.OnCheckedChangeListener, ItemCheckListener {

  @BindView(R.id.clMain)
  ConstraintLayout clMain;
  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.tvSelectAll)
  AppCompatTextView tvSelectAll;
  @BindView(R.id.rvJunked)
  CustomRecyclerView rvJunked;
  @BindView(R.id.cbSelectedJunk)
  CheckBox cbSelectedJunk;
  @BindView(R.id.lottieAnimationView)
  LottieAnimationView lottieAnimationView;
  @BindView(R.id.clEmptyView)
  ConstraintLayout clEmptyView;
  @BindView(R.id.lottieAnimationRocket)
  LottieAnimationView lottieAnimationRocket;
  @BindView(R.id.clJunkSize)
  ConstraintLayout clJunkSize;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.rlLargeFile)
  RelativeLayout rlLargeFile;
  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  @BindView(R.id.clAnimation)
  ConstraintLayout clAnimation;
  @BindView(R.id.clSelection)
  ConstraintLayout clSelection;
  @BindView(R.id.tvJunkFileName)
  AppCompatTextView tvJunkFileName;
  @BindView(R.id.tvJunkedSize)
  AppCompatTextView tvJunkedSize;
  @BindView(R.id.tvJunkedTitle)
  AppCompatTextView tvJunkedTitle;
  @BindView(R.id.ivSettingView)
  AppCompatImageView ivSettingView;
  @BindView(R.id.tvLarge)
  AppCompatTextView tvLarge;
  private SchedulerProvider schedulerProvider;
  private CompositeDisposable disposables;
  private long scannedBytes;
  private long totalJunkSize = 0;
  private long selectedSize = 0;
  private ArrayList<JunkFile> junkFiles = new ArrayList<>();
  private int selectedCount = 0;
  private boolean ignoreCheckChange = false;
  private Animation rotateAnimation;
  private boolean cameFromHome = false;
  private JunkedAdapter adapter;
  private ArrayList<JunkFile> scannedFiles = new ArrayList<>();

  /**
   * Shows the delete button only while at least one of the first size files is selected.
   */
  private void updateLargeFileVisibility(int size, ArrayList<JunkFile> junkFiles) {
    boolean allUnselected = false;
    // allUnselected ends true only when the loop finds no selected item. With size 0 it stays
    // false and the button is shown.
    for (int i = 0; i < size; i++) {
      allUnselected = !junkFiles.get(i).isSelected();
      if (junkFiles.get(i).isSelected()) {
        break;
      }
    }

    // if all are not checked then dont show bottom big file button
    if (allUnselected) {
      rlLargeFile.setVisibility(View.GONE);
    } else {
      rlLargeFile.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_large_file;
  }

  @Override
  protected ItemCheckListener getCallback() {
    return this;
  }

  private void loadAds() {
    AdUtils.loadBannerAd(rlAds, this);
    AdUtils.loadInterstitialAd(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  /**
   * The scan runs on a new thread and results are delivered on the UI thread, so onComplete may
   * touch views. Progress comes through onItemDetails instead, so onNext and onError are empty.
   */
  private Disposable startScan() {
    return Observable.create(createScanSource())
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
            if (lottieAnimationView != null) {
              lottieAnimationView.setVisibility(View.GONE);
              clAnimation.setVisibility(View.GONE);
            }
            if (clEmptyView != null) {
              clEmptyView.setVisibility(View.GONE);
            }
            // junkFiles is replaced by the scan result before completion, so emptiness here
            // reflects the finished scan.
            if (!junkFiles.isEmpty()) {
              if (clEmptyView != null) {
                cbSelectedJunk.setVisibility(View.VISIBLE);
                cbSelectedJunk.setChecked(false);
              }
              if (clEmptyView != null) {
                tvSelectAll.setVisibility(View.VISIBLE);
              }
              if (tvJunkFileName != null) {
                tvJunkFileName.setVisibility(View.GONE);
              }
              if (lottieAnimationRocket != null) {
                lottieAnimationRocket.setVisibility(View.VISIBLE);
              }
              if (tvJunkedSize != null) {
                // tvJunkedTitle holds the last scanned total written by updateScanProgress.
                tvJunkedSize.setText(tvJunkedTitle.getText());
              }
              if (clJunkSize != null) {
                clJunkSize.setVisibility(View.VISIBLE);
              }
              if (clSelection != null) {
                clSelection.setVisibility(View.VISIBLE);
              }
              updateDeleteLabel();
              setupAdapter();
            } else {
              if (lottieAnimationRocket != null) {
                lottieAnimationRocket.setVisibility(View.GONE);
              }
              if (clEmptyView != null) {
                clEmptyView.setVisibility(View.VISIBLE);
              }
            }
          }
        });
  }

  private void deleteAndShowResult(View view) {
    deleteSelected();

    Intent intent = new Intent(this, ResultActivity.class);
    intent.putExtra("cleanedMsg", getString(R.string.large_file_result, FileUtils.formatSize(AppConstants.cleanedSize)));
    intent.putExtra("newFeature", "Notification");

    // cleanRemain is true whenever fewer bytes were deleted than were found, for example 300 MB
    // deleted of 500 MB found.
    if (AppConstants.cleanedSize != totalJunkSize) {
      intent.putExtra("cleanRemain", true);
      intent.putExtra("oldFeature", "Large File");
    } else {
      intent.putExtra("cleanRemain", false);
      intent.putExtra("oldFeature", "");
    }

    openActivity(intent);
    finish();
  }

  private void init() {
    loadAds();
    setupStatusBar();
    tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    disposables = new CompositeDisposable();
    schedulerProvider = new DefaultSchedulerProvider();
    if (getIntent() != null) {
      if ("isComeHome".equalsIgnoreCase(getIntent().getStringExtra("isComeHome"))) {
        cameFromHome = true;
      } else {
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
          AdUtils.showInterstitialAd(this);
        }
      }
    }
    rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_circle2);
    ivSettingView.setAnimation(rotateAnimation);
    clMain.getLayoutTransition()
        .enableTransitionType(LayoutTransition.CHANGING);
    setToolbarTitle();
    // Kept in the composite so onBackPressed can stop the scan.
    disposables.add(startScan());
    cbSelectedJunk.setOnCheckedChangeListener(this);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      CompoundButtonCompat.setButtonTintList(cbSelectedJunk,
          ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_5)));
    } else {
      cbSelectedJunk.setButtonTintList(
          ColorStateList.valueOf(getResources().getColor(R.color.bottom_color_5)));
    }
  }

  /**
   * Any scan failure still completes the stream, so the UI always leaves the scanning state.
   */
  private void scanStorage(ObservableEmitter<String> emitter) throws Exception {
    try {
      junkFiles = scanDirectory(Environment.getExternalStorageDirectory(), this);
      emitter.onNext("Next");

      emitter.onComplete();
    } catch (Exception e) {
      e.printStackTrace();
      emitter.onComplete();
    }
  }

  private void updateScanProgress(String purpose, long totalJunkSize, String junkedTitle,
                                  String fileName) {
    if (tvJunkFileName != null) {
      if (purpose.equalsIgnoreCase("get")) {
        tvJunkFileName.setVisibility(View.VISIBLE);
      } else {
        tvJunkFileName.setVisibility(View.GONE);
      }
    }
    // totalJunkSize receives the running scannedBytes total. selectedSize is left alone: found
    // files start unselected.
    this.totalJunkSize = totalJunkSize;
    if (tvJunkedTitle != null && tvJunkFileName != null) {
      tvJunkedTitle.setText(junkedTitle);
      tvJunkFileName.setText(fileName);
    }
  }

  private ObservableOnSubscribe<String> createScanSource() {
    return this::scanStorage;
  }

  private void deleteSelected() {
    // Sizes are summed before delete(), because length() on a deleted file returns 0.
    AppConstants.cleanedSize = 0;
    Iterator<JunkFile> iterator = junkFiles.iterator();
    while (iterator.hasNext()) {
      JunkFile item = iterator.next();
      if (item.isSelected()) {
        AppConstants.cleanedSize += item.getFile().length();
        // Removing through the iterator avoids a ConcurrentModificationException while walking
        // junkFiles.
        iterator.remove();
        if (item.getFile().exists()) {
          item.getFile().delete();
        }
      }
      selectedSize -= item.getFile().length();
      adapter.updateData(junkFiles, "");
    }
  }

  /**
   * Only files not yet selected add their length, so repeated select-all does not double count.
   */
  private void selectAllFiles() {
    for (JunkFile junkFile : junkFiles) {

      if (!junkFile.isSelected()) {
        junkFile.setSelected(true);
        selectedSize = selectedSize + junkFile.getFile().length();
      }
    }

    rlLargeFile.setVisibility(View.VISIBLE);
    tvJunkedTitle.setText(FileUtils.formatSize(selectedSize));
    if (adapter != null)
      adapter.updateData(junkFiles, "");
    updateDeleteLabel();
  }

  private void setupAdapter() {
    if (rvJunked != null) {
      Animation animationSlideInTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
      animationSlideInTop.setDuration(1000);
      rvJunked.startAnimation(animationSlideInTop);
      adapter = new JunkedAdapter(this, junkFiles, this, "",
          R.color.bottom_color_5);
      rvJunked.setAdapter(adapter);
    }

  }

  private void setToolbarTitle() {
    tvToolbarTitle.setText(getString(R.string.large_file));
  }

  private void updateDeleteLabel() {
    long totalSelectedSize = 0;
    for (JunkFile junkFile : junkFiles) {
      if (junkFile.isSelected()) {
        totalSelectedSize += junkFile.getFile().length();
      }
    }

    if (tvLarge != null) {
      tvLarge.setText("Delete  " + FileUtils.formatSize(totalSelectedSize));
    }
  }

  private void deselectAllFiles() {

    for (JunkFile junkFile : junkFiles) {
      if (junkFile.isSelected()) {
        junkFile.setSelected(false);
        selectedSize = selectedSize - junkFile.getFile().length();
      }
    }
    // Forced to 0 after the loop, so any drift in selectedSize is discarded on deselect-all.
    selectedSize = 0;
    rlLargeFile.setVisibility(View.GONE);
    tvJunkedTitle.setText(FileUtils.formatSize(selectedSize));
    if (adapter != null)
      adapter.updateData(junkFiles, "");
    updateDeleteLabel();
  }

  @Override
  public void onItemFound(String junkTitle, long totalJunk) {

  }

  @Override
  public void onComplete() {
    loadAds();
  }

  @Override
  public void onItemStateChanged(int position, boolean isChecked) {
    // Calling setChecked(false) below fires onCheckedChanged. This flag stops that call from
    // deselecting everything, and onCheckedChanged clears it again.
    ignoreCheckChange = true;
    if (junkFiles != null && tvJunkedTitle != null) {
      if (isChecked) {
        junkFiles.get(position).setSelected(true);
        selectedSize = selectedSize + junkFiles.get(position).getFile().length();
        tvJunkedTitle.setText(FileUtils.formatSize(selectedSize));

        selectedCount = selectedCount + 1;
      } else {
        junkFiles.get(position).setSelected(false);
        selectedSize = selectedSize - junkFiles.get(position).getFile().length();
        tvJunkedTitle.setText(FileUtils.formatSize(selectedSize));
        selectedCount = selectedCount - 1;
      }
      int size = junkFiles.size();
      // The select-all box is ticked only when every file is individually selected, counted
      // through selectedCount.
      if (selectedCount == size) {
        cbSelectedJunk.setChecked(true);
        tvSelectAll.setText(getString(R.string.un_select_large_files));
      } else {
        cbSelectedJunk.setChecked(false);
        tvSelectAll.setText(getString(R.string.select_large_files));
      }
      updateLargeFileVisibility(size, junkFiles);
      adapter.updateData(junkFiles, "");
      updateDeleteLabel();
    }
  }

  @Override
  public void onItemDetails(String sizeText, String fileName, long scannedSize, String purpose) {
    // Called from the scan thread, so view updates are posted to the UI thread.
    runOnUiThread(() -> updateScanProgress(purpose, scannedSize, sizeText, fileName));
  }

  /**
   * Recurses into subfolders but skips names starting with "." and any folder named "Android".
   * Matches accumulate in the scannedFiles field, and the same list is sorted and returned at
   * every level.
   */
  public ArrayList<JunkFile> scanDirectory(File directory, ScanListener scanListener) {

    File[] listFiles = directory.listFiles();
    if (listFiles != null) {
      for (File file : listFiles) {
        if (file != null) {
          if (!file.isDirectory()) {
            // only files of about 100 MB and more count as large
            if (file.length() >= 105795770) {
              JunkFile junkFile = new JunkFile();
              junkFile.setFile(file);
              junkFile.setName(FileUtils.formatSize(file.length()));
              junkFile.setSelected(false);

              // scannedBytes is cumulative across the whole scan, so each report carries the total
              // so far, not this file's size.
              scannedBytes += file.length();

              scanListener.onItemDetails(
                  FileUtils.formatSize(scannedBytes)
                  , file.getAbsolutePath(), scannedBytes, "get");
              scannedFiles.add(junkFile);
            }
          } else if (!file.getName().startsWith(".")
              && !file.getName().
              equalsIgnoreCase("Android")) {
            scanDirectory(file, scanListener);
          }
        }
      }
    }
    Collections.sort(this.scannedFiles,
        JunkFile.BY_FILE_LENGTH);
    return this.scannedFiles;
  }

  @OnClick({
      R.id.ivBack,
      R.id.rlLargeFile,
      R.id.tvSelectAll
  })
  public void itemClick(View view) {
    switch (view.getId()) {

      case R.id.ivBack:
        onBackPressed();
        break;

      case R.id.rlLargeFile:

        DialogUtils.showLargeFileRemoveDialog(
            this,
            getString(R.string.remove_large_file),
            getString(R.string.remove_large_file_msg),
            this::deleteAndShowResult
        );

        break;

      case R.id.tvSelectAll:
        // Toggling the checkbox routes through onCheckedChanged, which performs the actual select
        // or deselect.
        cbSelectedJunk.setChecked(!cbSelectedJunk.isChecked());
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Disposing stops delivery of a scan still in progress, so its onComplete does not touch views
    // after leaving.
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
    if (cameFromHome) {
      if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
        AdUtils.showInterstitialAd(this);
      }
    } else {
      startActivity(new Intent(this, MainActivity.class));
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // A scan still running ends with the screen, however the screen is left.
    if (disposables != null) {
      disposables.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (junkFiles != null) {
      if (isChecked) {
        tvSelectAll.setText(getString(R.string.un_select_large_files));
        selectAllFiles();//select all file
        selectedCount = junkFiles.size();
      } else {
        // Skipped when the uncheck came from onItemStateChanged, so individual selections survive.
        if (!ignoreCheckChange) {
          selectedCount = 0;
          deselectAllFiles();// deselect all
          tvSelectAll.setText(getString(R.string.select_large_files));
        }
      }
      ignoreCheckChange = false;
    }
  }
}
