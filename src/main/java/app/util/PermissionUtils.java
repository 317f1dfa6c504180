package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.logging.EventLogger;

import com.sg.zenbeno.R;

/**
 * Runtime permission checks, plus one shared permission dialog held in a static field.
 */
public class PermissionUtils {
    /**
     * Holds the most recently shown permission dialog until it is dismissed. Showing a new one
     * overwrites this without dismissing the old one.
     */
    private static Dialog dialog;

    /**
     * Returns the first permission in permissions that is not granted, or "" when all are granted
     * or the array is empty.
     */
    private static String getFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    /**
     * Only the first denied permission is tested for a rationale. Before API 23 this always
     * returns false.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        boolean shouldShow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String deniedPermission = getFirstDeniedPermission(activity, permissions);
            if (!TextUtils.isEmpty(deniedPermission) && activity.shouldShowRequestPermissionRationale(deniedPermission)) {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    /**
     * An empty array counts as fully granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the static reference even when no dialog was showing, so later calls start clean.
     */
    public static void dismissPermissionDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            EventLogger.log("hideDialogWhenDeniedPermission", "dismiss");
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap. Each button dismisses it before
     * running its listener.
     */
    public static void showPermissionDialog(Activity activity, String message, String purposeMessage, View.OnClickListener allowListener, View.OnClickListener skipListener) {
        Dialog permissionDialog = new Dialog(activity);
        dialog = permissionDialog;
        permissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Fixes the width at 90% of the stored screen width. For example, 1080 becomes 1080 -
            // 108 = 972 px. This replaces the MATCH_PARENT set two lines above.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView allowButton = dialog.findViewById(R.id.tvAllow);
        TextView skipButton = dialog.findViewById(R.id.tvSkip);
        TextView messageText = dialog.findViewById(R.id.tvPermissionMsg);
        TextView purposeText = dialog.findViewById(R.id.tvPurposePermissionMsg);
        messageText.setText(message);
        purposeText.setText(purposeMessage);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissed -> {
            if (dialog == permissionDialog) {
                dialog = null;
            }
        });
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses this button's own dialog, even when a later one has been shown since.
                permissionDialog.dismiss();
                allowListener.onClick(view);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismiss();
                skipListener.onClick(view);
            }
        });
        dialog.show();
    }
}
