package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
     * Returns the first permission in strArr that is not granted, or "" when all are granted or
     * the array is empty.
     */
    private static String getFirstDeniedPermission(Context context, String[] strArr) {
        for (String str : strArr) {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as denied.
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return str;
            }
        }
        return "";
    }

    /**
     * Only the first denied permission is tested for a rationale. Before API 23 this always
     * returns false.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String[] strArr) {
        boolean shouldShow = false;
        if (Build.VERSION.SDK_INT >= 23) {
            String deniedPermission = getFirstDeniedPermission(activity, strArr);
            if (!TextUtils.isEmpty(deniedPermission) && activity.shouldShowRequestPermissionRationale(deniedPermission)) {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    /**
     * An empty array counts as fully granted.
     */
    public static boolean hasPermissions(Context context, String[] strArr) {
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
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
            Dialog dialog2 = dialog;
            if (dialog2 != null && dialog2.isShowing()) {
                dialog.dismiss();
            }
            EventLogger.log("hideDialogWhenDeniedPermission", "dismiss");
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity, String[] strArr, int i) {
        ActivityCompat.requestPermissions(activity, strArr, i);
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap. Each button dismisses it before
     * running its listener.
     */
    public static void showPermissionDialog(Activity activity, String str, String str2, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        Dialog dialog2 = new Dialog(activity);
        dialog = dialog2;
        dialog2.setContentView((int) R.layout.dialog_external_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(0));
            layoutParams.width = -1;
            layoutParams.height = -2;
            // Fixes the width at 90% of the stored screen width. For example, 1080 becomes 1080 -
            // 108 = 972 px. This replaces the -1 set two lines above.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView textView = (TextView) dialog.findViewById(R.id.tvAllow);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tvSkip);
        TextView textView3 = (TextView) dialog.findViewById(R.id.tvPermissionMsg);
        TextView textView4 = (TextView) dialog.findViewById(R.id.tvPurposePermissionMsg);
        textView3.setText(str);
        textView4.setText(str2);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissed -> {
            if (dialog == dialog2) {
                dialog = null;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses this button's own dialog, even when a later one has been shown since.
                dialog2.dismiss();
                onClickListener.onClick(view);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
                onClickListener2.onClick(view);
            }
        });
        dialog.show();
    }
}
