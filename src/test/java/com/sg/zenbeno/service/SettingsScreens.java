package com.sg.zenbeno.service;

import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;

/**
 * Builds the system Settings screens that the accessibility service reads: a window-state event
 * of a screen class, whose source is a tree of nodes.
 */
public final class SettingsScreens {
    public static final String APP_DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";
    public static final String SUB_SETTINGS = "com.android.settings.SubSettings";
    public static final String ALERT_DIALOG = "android.app.AlertDialog";

    private SettingsScreens() {
    }

    /**
     * What the system does once the user has switched the service on.
     */
    public static void connect(ZenbeNoAccessibilityService service) {
        service.onServiceConnected();
    }

    public static AccessibilityNodeInfo node(String className, String viewId, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(className);
        node.setViewIdResourceName(viewId);
        node.setText(text);
        // Nodes start enabled and clickable so the service can press them; a test that needs a
        // greyed-out button switches it off afterwards.
        node.setEnabled(true);
        node.setClickable(true);
        return node;
    }

    public static AccessibilityNodeInfo button(String viewId, String text) {
        return node("android.widget.Button", viewId, text);
    }

    public static AccessibilityNodeInfo window(AccessibilityNodeInfo... children) {
        // The root has no id and no text, so no text or id lookup can ever return the root itself.
        AccessibilityNodeInfo root = node("android.widget.FrameLayout", null, null);
        for (AccessibilityNodeInfo child : children) {
            // Children are linked through the shadow so that getChild hands back these same
            // objects, and a test can read the actions performed on them.
            shadowOf(root).addChild(child);
        }
        return root;
    }

    public static AccessibilityEvent event(String screenClass, AccessibilityNodeInfo source) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(screenClass);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(source);
        return event;
    }
}
