package com.sg.zenbeno.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ItemCheckListener;
import app.util.AdUtils;
import app.util.DialogUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.storage.AppPref;
import com.sg.zenbeno.R;
import com.sg.zenbeno.service.CurrentNotificationService;

/**
 * Screen that lists the current notifications one row per broadcast and, after confirmation, asks
 * the notification service to clear them all.
 */
public class NotificationCleanerActivity extends BaseActivity
    implements ItemCheckListener {
  private NotificationReceiver notificationReceiver;

  private boolean comeFromHome;

  @BindView(R.id.llNotifications)
  LinearLayout llNotifications;

  @BindView(R.id.rlNotificationMain)
  RelativeLayout rlNotificationMain;

  @BindView(R.id.lottieAnimationRocket)
  LottieAnimationView lottieAnimationRocket;

  @BindView(R.id.ivBack)
  ImageView ivBack;

  @BindView(R.id.clEmptyView)
  ConstraintLayout clEmptyView;

  @BindView(R.id.clNotificationSize)
  ConstraintLayout clNotificationSize;

  @BindView(R.id.tbMain)
  Toolbar tbMain;

  @BindView(R.id.tvToolbarTitle)
  TextView tvHeaderTitle;

  @BindView(R.id.tvNotificationSize)
  AppCompatTextView tvNotificationSize;

  @BindView(R.id.rlAds)
  RelativeLayout rlAds;

  int notificationCount = 0;

  @Override protected Integer getLayoutId() {
    return R.layout.activity_notification_cleaner;
  }

  @Override protected ItemCheckListener getCallback() {
    return this;
  }

  private void clearAllNotifications() {

    Intent clearRequest = new Intent("activenotification");
    // Setting the package limits delivery to receivers inside this app.
    clearRequest.setPackage(getPackageName());
    clearRequest.putExtra("command", "clearall");
    sendBroadcast(clearRequest);

    Intent intent = new Intent(this, ResultActivity.class);
    intent.putExtra("cleanedMsg", getString(R.string.clean_notification));
    intent.putExtra("newFeature", "Phone Booster");
    openActivity(intent);
    // Finished after the clear request so going back does not return to the stale list.
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startService(new Intent(this, CurrentNotificationService.class));
    init();
  }

  @Override protected void onDestroy() {
    // Must match the registration in init; unregisterReceiver throws IllegalArgumentException if
    // onCreate never reached registerNotificationReceiver.
    unregisterReceiver(notificationReceiver);
    super.onDestroy();
  }

  private void loadAds() {
    AdUtils.loadBannerAd(rlAds, this);
    AdUtils.loadInterstitialAd(this);
  }

  private void registerNotificationReceiver() {
    notificationReceiver = new NotificationReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("notification");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // From API 33 a receiver for a non-system action must declare exported or not;
      // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
      registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(notificationReceiver, filter);
    }

    // The list request is sent only after the receiver is registered, so replies from the service
    // are not missed; moving it earlier could drop them.
    Intent listRequest = new Intent("activenotification");
    listRequest.setPackage(getPackageName());
    listRequest.putExtra("command", "list");
    sendBroadcast(listRequest);
  }

  private void confirmClearAll(View view) {
    clearAllNotifications();
  }

  private void animateRocketIn() {
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
    animation.setDuration(1000); // duration in millis
    lottieAnimationRocket.startAnimation(animation);

    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Animation finished, show the view with actual data
        setViewVisibilities(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  private void init() {
    loadAds();
    setupStatusBar();
    tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    if (getIntent() != null) {
      // An absent "isComeHome" extra counts as any other value.
      if ("isComeHome".equalsIgnoreCase(getIntent().getStringExtra("isComeHome"))) {
        comeFromHome = true;
      } else {
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
          AdUtils.showInterstitialAd(this);
        }
      }
    }
    showHeaderTitle();
    registerNotificationReceiver();
  }

  private void showHeaderTitle() {
    tvHeaderTitle.setText(getString(R.string.notification_center));
  }

  private void setViewVisibilities(int rlVisibility, int rocketVisibility,
      int emptyVisibility, int sizeVisibility) {
    rlNotificationMain.setVisibility(rlVisibility);
    lottieAnimationRocket.setVisibility(rocketVisibility);
    clEmptyView.setVisibility(emptyVisibility);
    clNotificationSize.setVisibility(sizeVisibility);
  }

  /**
   * One handler for both bound clicks; the list area asks for confirmation before clearing.
   */
  @OnClick({R.id.ivBack, R.id.rlNotificationMain}) public void itemClick(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        onBackPressed();
        break;

      case R.id.rlNotificationMain:
        DialogUtils.showNotificationRemoveDialog(NotificationCleanerActivity.this,
            getString(R.string.notiDialogTitle), getString(R.string.notiDialogMessage),
            NotificationCleanerActivity.this::confirmClearAll);
        break;
    }
  }

  class NotificationReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      // Each received notification makes the list visible, hides the empty view and restarts the
      // rocket animation, so the screen stays empty until the first broadcast arrives.
      setViewVisibilities(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
      animateRocketIn();

      String title = intent.getStringExtra("title");
      String text = intent.getStringExtra("text");
      String packageName = intent.getStringExtra("package");

      addNotificationView(title, text, packageName);
      // Counts rows added since the screen opened; a second "list" reply would add duplicate rows
      // and keep counting.
      notificationCount++;
      tvNotificationSize.setText(String.valueOf(notificationCount));
    }
  }

  protected void addNotificationView(String title, String text, String packageName) {
    PackageManager pm = getPackageManager();
    Drawable icon = null;

    try {
      // Unknown package leaves the icon null, so the row shows no image rather than failing.
      icon = pm.getApplicationIcon(packageName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Inflate the layout
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated with no parent, so layout params from the row's root are not applied before
    // addView.
    View notificationView = inflater.inflate(R.layout.item_notification, null, false);

    // Add the inflated view to the LinearLayout
    llNotifications.addView(notificationView);

    TextView tvJunkFileName = notificationView.findViewById(R.id.tvJunkFileName);
    TextView tvJunkFileSize = notificationView.findViewById(R.id.tvJunkFileSize);
    AppCompatImageView ivJunkFile = notificationView.findViewById(R.id.ivJunkFile);

    tvJunkFileName.setText(title);
    tvJunkFileSize.setText(text);

    ivJunkFile.setImageDrawable(icon);
  }

  @Override public void onComplete() {
    loadAds();
  }

  @Override
  public void onBackPressed() {
    // The interstitial on leave is shown only when opened from home; other entries show it on open
    // instead.
    if (comeFromHome) {
      if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
        AdUtils.showInterstitialAd(NotificationCleanerActivity.this);
      }
    }
    super.onBackPressed();
  }
}
