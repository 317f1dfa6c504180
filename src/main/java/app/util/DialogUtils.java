package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.module.model.AdsOfThisCategory;
import com.sg.zenbeno.R;

import java.util.Objects;

/**
 * Builders for the app's dialogs. Each sizes its window to 90% of AppConstants.screenWidth over a
 * transparent background.
 */
public class DialogUtils {
    public static void showInternetConnectionDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 1080 becomes 1080 - 1080/10 = 972 px. This assignment replaces the MATCH_PARENT set
            // two lines above.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same dialog with the default title.
     */
    public static void showAccessibilityDialog(final Activity activity, String deniedPermissionMessage, final View.OnClickListener allowClickListener, final View.OnClickListener skipClickListener) {
        showAccessibilityDialogWithOption(activity, deniedPermissionMessage, allowClickListener, skipClickListener, false);
    }

    /**
     * Skip and Allow each run the caller's listener first and then dismiss. The dialog can be
     * cancelled without calling either listener.
     */
    public static void showAccessibilityDialogWithOption(final Activity activity, String deniedPermissionMessage, final View.OnClickListener allowClickListener, final View.OnClickListener skipClickListener, boolean showUsageStatsTitle) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_accessibility_permission);
        dialog.setCancelable(true);
        // getWindow() is dereferenced here without a null check, before the guarded block below.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        AppCompatTextView textDialogTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView textDescription = dialog.findViewById(R.id.tvAccessibilityDes);
        AppCompatTextView btnSkip = dialog.findViewById(R.id.tvSkip);
        AppCompatTextView btnAllow = dialog.findViewById(R.id.tvAllow);
        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        if (showUsageStatsTitle) {
            textDialogTitle.setText(R.string.package_usage_stats);
        }
        textDescription.setText(deniedPermissionMessage);
        // The top layout slides in over 1000 ms, overriding the animation resource's duration.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnSkip.setOnClickListener(view -> {
            skipClickListener.onClick(view);
            dialog.dismiss();
        });
        btnAllow.setOnClickListener(view -> {
            allowClickListener.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Yes dismisses first, then runs the listener. The message is built as prefix + app name +
     * suffix strings, with no separator added.
     */
    public static void showNavigatePlayStoreDialog(Activity activity, AdsOfThisCategory advAppDataModel, final View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatImageView imgAdvAppLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView textAdvAppName = dialog.findViewById(R.id.tvAdvAppName);
        TextView textAdvDescription = dialog.findViewById(R.id.tvAdvDescription);
        TextView yesBtn = dialog.findViewById(R.id.tvYes);
        TextView noBtn = dialog.findViewById(R.id.tvNo);
        FileUtils.loadAppLogo(imgAdvAppLogo, advAppDataModel.getAppLogo(), advAppDataModel.getAppName(), textAdvAppName, activity);
        textAdvDescription.setText(activity.getResources().getString(com.module.R.string.are_you_sure_you_want_to_open).concat(advAppDataModel.getAppName()).concat(activity.getResources().getString(com.module.R.string.in_playstore)));
        yesBtn.setOnClickListener(view -> {
            dialog.dismiss();
            onClickListener.onClick(view);
        });
        noBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Skip only dismisses, and no callback is sent on skip or cancel.
     */
    public static void showNotificationPermissionDialog(final Activity activity, String notificationMessage, final View.OnClickListener positiveBtnListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_notification_permission);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatTextView tvPermissionMsg = dialog.findViewById(R.id.tvPermissionMsg);
        AppCompatTextView btnAllow = dialog.findViewById(R.id.tvAllow);
        AppCompatTextView btnSkip = dialog.findViewById(R.id.tvSkip);
        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        tvPermissionMsg.setText(notificationMessage);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positiveBtnListener.onClick(view);
                dialog.dismiss();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showOverlayScreenDialog(Activity activity, final View.OnClickListener positiveBtnListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_overlay_screen);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        AppCompatTextView btnSkip = dialog.findViewById(R.id.tvSkip);
        AppCompatTextView btnAllow = dialog.findViewById(R.id.tvAllow);
        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnSkip.setOnClickListener(view -> dialog.dismiss());
        btnAllow.setOnClickListener(view -> {
            positiveBtnListener.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Objects.requireNonNull makes a missing window fail at once with a NullPointerException.
     */
    public static void showJunkRemoveDialog(Context context, String title, String message, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_junk_remove);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        AppCompatTextView btnCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView btnOk = dialog.findViewById(R.id.tvOk);
        AppCompatTextView textTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView textMessage = dialog.findViewById(R.id.tvMessage);
        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        textTitle.setText(title);
        textMessage.setText(message);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnOk.setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Adds a 700 ms zoom on the alert icon alongside the 1000 ms slide-in of the top layout.
     */
    public static void showLargeFileRemoveDialog(Context context, String title, String message, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_large_file_remove);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        AppCompatTextView btnCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView btnOk = dialog.findViewById(R.id.tvOk);
        AppCompatTextView textTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView textMessage = dialog.findViewById(R.id.tvMessage);
        AppCompatImageView imgAlert = dialog.findViewById(R.id.ivAlert);

        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        Animation zoomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_anim_play_center);
        zoomAnim.setDuration(700);
        imgAlert.startAnimation(zoomAnim);
        textTitle.setText(title);
        textMessage.setText(message);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnOk.setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Same structure as the junk-remove dialog, using the notification-remove layout.
     */
    public static void showNotificationRemoveDialog(Context context, String title, String message, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_notification_remove);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        AppCompatTextView btnCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView btnOk = dialog.findViewById(R.id.tvOk);
        AppCompatTextView textTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView textMessage = dialog.findViewById(R.id.tvMessage);
        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        textTitle.setText(title);
        textMessage.setText(message);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnOk.setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Same layout as showNotificationPermissionDialog, but Skip also notifies the caller before
     * dismissing.
     */
    public static void showNotificationPermissionDialogWithSkip(final Activity activity, String deniedPermissionMessage, final View.OnClickListener allowClickListener, final View.OnClickListener skipClickListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_notification_permission);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(com.module.R.style.DialogTheme);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatTextView tvPermissionMsg = dialog.findViewById(R.id.tvPermissionMsg);
        AppCompatTextView btnAllow = dialog.findViewById(R.id.tvAllow);
        AppCompatTextView btnSkip = dialog.findViewById(R.id.tvSkip);
        ConstraintLayout clTopLayout = dialog.findViewById(R.id.clTop);
        tvPermissionMsg.setText(deniedPermissionMessage);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        animation.setDuration(1000);
        clTopLayout.startAnimation(animation);
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allowClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Not cancelable, so the Buy button is the only way to close it.
     */
    public static void showBuyAdfreePendingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvBuy).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Not cancelable. Skip closes it without calling the caller's listener.
     */
    public static void showOpenPermissionDialog(Context context, final View.OnClickListener positiveBtnListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_for_open_permission_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        AppCompatTextView btnAllow = dialog.findViewById(R.id.tvAllow);
        AppCompatTextView btnSkip = dialog.findViewById(R.id.tvSkip);
        btnAllow.setOnClickListener(view -> {
            positiveBtnListener.onClick(view);
            dialog.dismiss();
        });
        btnSkip.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Both buttons use cancel() rather than dismiss(), so any cancel listener would also run.
     * Outside taps do nothing.
     */
    public static void showUpdateCheckDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView textUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView textLater = dialog.findViewById(R.id.tvLater);

        textUpdateNow.setOnClickListener(view -> {
            AppUtils.openUpdatePage(context);
            dialog.cancel();
        });
        textLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The version string is appended directly after the new_version text. The Update button runs
     * only the caller's listener and does not close the dialog itself.
     */
    public static void showAppUpdateDialog(final Context context, String version, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView textAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView textUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView textLater = dialog.findViewById(R.id.tvLater);

        textAppVersion.setText(context.getResources().getString(R.string.new_version).concat(version));

        textUpdateNow.setOnClickListener(onClickListener);
        textLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
