package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.module.model.AdsOfThisCategory;
import com.google.gson.Gson;
import com.sg.zenbeno.R;
import com.sg.zenbeno.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each dialog builder: its width, its texts, and what each button calls and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Rows are built once per test, since JUnit makes a new instance for each test method.
     */
    private Activity activity;
    /**
     * Listener names in the order they were called. tap() compares and then clears this list, so
     * each check sees only the calls made by its own tap.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void openScreen() {
        // Dialogs need a real activity window to attach to; setup() takes it through create, start
        // and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View.OnClickListener listener(String name) {
        return view -> heard.add(name);
    }

    /**
     * The latest dialog, showing, 90% of the screen wide.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The builders set the width to the screen width minus a tenth of it, using integer
        // division. For example, 1080 gives 1080 - 108 = 972, and 1085 gives 1085 - 108 = 977.
        assertEquals(AppConstants.screenWidth - AppConstants.screenWidth / 10, dialog.getWindow().getAttributes().width);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // A missing id gives null, and getText() then throws, so a renamed view fails here.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * With no expected names, the tap must call no listener at all. A skip button with no listener
     * behaves this way.
     */
    private void tap(Dialog dialog, int id, String... expectedHeard) {
        dialog.findViewById(id).performClick();
        // This is an exact, ordered match, so a listener that fires twice also fails.
        assertEquals(List.of(expectedHeard), heard);
        heard.clear();
    }

    @Test
    public void allowAndSkipDialogsCallTheirListenersAndClose() {
        DialogUtils.showAccessibilityDialog(activity, "Switch it on", listener("allow"), listener("skip"));
        Dialog accessibility = shown();
        assertEquals(activity.getString(R.string.accessibility_permission), text(accessibility, R.id.tvTitle));
        assertEquals("Switch it on", text(accessibility, R.id.tvAccessibilityDes));
        tap(accessibility, R.id.tvSkip, "skip");
        assertFalse(accessibility.isShowing());

        DialogUtils.showNotificationPermissionDialogWithSkip(activity, "Allow access", listener("allow"), listener("skip"));
        Dialog withSkip = shown();
        assertEquals("Allow access", text(withSkip, R.id.tvPermissionMsg));
        tap(withSkip, R.id.tvAllow, "allow");
        assertFalse(withSkip.isShowing());

        PermissionUtils.showPermissionDialog(activity, "Storage", "To find junk", listener("allow"), listener("skip"));
        Dialog permission = shown();
        assertEquals("To find junk", text(permission, R.id.tvPurposePermissionMsg));
        // Back and outside touches cannot close this dialog, only its buttons can.
        assertFalse(shadowOf(permission).isCancelable());
        tap(permission, R.id.tvSkip, "skip");
        assertFalse(permission.isShowing());
        PermissionUtils.showPermissionDialog(activity, "Storage", "To find junk", listener("allow"), listener("skip"));
        Dialog again = shown();
        // Closes the dialog from outside, with no button tap, as a caller would.
        PermissionUtils.dismissPermissionDialog();
        assertFalse(again.isShowing());
        // one dialog over another: each button closes its own dialog
        PermissionUtils.showPermissionDialog(activity, "Storage", "First", listener("allow"), listener("skip"));
        Dialog first = shown();
        PermissionUtils.showPermissionDialog(activity, "Storage", "Second", listener("allow"), listener("skip"));
        Dialog second = shown();
        // The first dialog is tapped while the second lies on top of it. Only the first may close.
        tap(first, R.id.tvAllow, "allow");
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }

    @Test
    public void skipOnlyClosesWhereTheCallerGaveNoSkipListener() {
        DialogUtils.showNotificationPermissionDialog(activity, "Allow access", listener("allow"));
        // No skip listener was given, so skip only closes the dialog.
        tap(shown(), R.id.tvSkip);
        DialogUtils.showOverlayScreenDialog(activity, listener("allow"));
        Dialog overlay = shown();
        tap(overlay, R.id.tvSkip);
        assertFalse(overlay.isShowing());
        DialogUtils.showOverlayScreenDialog(activity, listener("allow"));
        tap(shown(), R.id.tvAllow, "allow");

        DialogUtils.showOpenPermissionDialog(activity, listener("allow"));
        Dialog open = shown();
        assertFalse(shadowOf(open).isCancelable());
        tap(open, R.id.tvAllow, "allow");
        assertFalse(open.isShowing());
    }

    @Test
    public void removeDialogsAskBeforeTheyCallOk() {
        DialogUtils.showJunkRemoveDialog(activity, "Clean junk", "Delete them?", listener("ok"));
        Dialog junk = shown();
        assertEquals("Clean junk", text(junk, R.id.tvTitle));
        assertEquals("Delete them?", text(junk, R.id.tvMessage));
        tap(junk, R.id.tvCancel);
        assertFalse(junk.isShowing());

        DialogUtils.showLargeFileRemoveDialog(activity, "Delete large files", "Sure?", listener("ok"));
        Dialog large = shown();
        assertEquals("Sure?", text(large, R.id.tvMessage));
        tap(large, R.id.tvOk, "ok");
        assertFalse(large.isShowing());

        DialogUtils.showNotificationRemoveDialog(activity, "Clear", "All of them?", listener("ok"));
        Dialog notifications = shown();
        assertEquals("Clear", text(notifications, R.id.tvTitle));
        tap(notifications, R.id.tvOk, "ok");
    }

    @Test
    public void storeDialogNamesTheAppAndOpensItOnYes() {
        // Gson builds the ad from JSON, as the server sends it. Only the name and the logo are
        // set.
        AdsOfThisCategory ad = new Gson().fromJson("{\"appName\":\"Cleaner Pro\",\"appLogo\":\"http://ads.example/logo.png\"}", AdsOfThisCategory.class);
        DialogUtils.showNavigatePlayStoreDialog(activity, ad, listener("yes"));
        Dialog store = shown();
        assertEquals("Cleaner Pro", text(store, R.id.tvAdvAppName));
        // The app name is written into the description text.
        assertEquals("Are you sure you want to open Cleaner Pro in Play Store?", text(store, R.id.tvAdvDescription));
        tap(store, R.id.tvYes, "yes");
        assertFalse(store.isShowing());
        DialogUtils.showNavigatePlayStoreDialog(activity, ad, listener("yes"));
        // "No" closes the dialog and calls nothing.
        tap(shown(), R.id.tvNo);
    }

    @Test
    public void updateDialogsOpenTheStorePage() {
        DialogUtils.showUpdateCheckDialog(activity);
        Dialog check = shown();
        // This dialog takes no listener, so update-now itself starts the store intent for the
        // app's own package.
        check.findViewById(R.id.tvUpdateNow).performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.sg.zenbeno", store.getDataString());
        assertFalse(check.isShowing());

        DialogUtils.showAppUpdateDialog(activity, "2.0", listener("update"));
        Dialog update = shown();
        assertEquals("New version: 2.0", text(update, R.id.tvAppVersion));
        // the caller decides whether the dialog closes on update
        tap(update, R.id.tvUpdateNow, "update");
        assertTrue(update.isShowing());
        tap(update, R.id.tvLater);
        assertFalse(update.isShowing());
    }

    @Test
    public void noticeDialogsCloseOnTheirOnlyButton() {
        DialogUtils.showInternetConnectionDialog(activity);
        Dialog offline = shown();
        offline.findViewById(R.id.ivClose).performClick();
        assertFalse(offline.isShowing());

        DialogUtils.showBuyAdfreePendingDialog(activity);
        Dialog pending = shown();
        // The buy button is the only way out of this dialog.
        assertFalse(shadowOf(pending).isCancelable());
        pending.findViewById(R.id.tvBuy).performClick();
        assertFalse(pending.isShowing());
    }
}
