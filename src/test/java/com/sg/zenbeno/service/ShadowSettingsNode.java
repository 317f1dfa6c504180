package com.sg.zenbeno.service;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

/**
 * Stands in for the system's window search behind an AccessibilityNodeInfo: the lookups by text
 * (case-insensitive containment, as Android does) and by view id walk the node and its children.
 */
@Implements(AccessibilityNodeInfo.class)
public class ShadowSettingsNode extends ShadowAccessibilityNodeInfo {
    /**
     * The node whose lookup was called; the search starts from it.
     */
    @RealObject
    private AccessibilityNodeInfo node;

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        // Matches any substring, ignoring case, so "Force stop" finds "FORCE STOP" and also "Force
        // stop?". Nodes with null text never match.
        collect(node, n -> n.getText() != null && n.getText().toString().toLowerCase().contains(text.toLowerCase()), found);
        return found;
    }

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        // Ids must match exactly, and a null query throws.
        collect(node, n -> viewId.equals(n.getViewIdResourceName()), found);
        return found;
    }

    /**
     * Depth-first in pre-order, including the starting node, so results come in tree order with
     * parents before their children.
     */
    private static void collect(AccessibilityNodeInfo info, java.util.function.Predicate<AccessibilityNodeInfo> match, List<AccessibilityNodeInfo> found) {
        if (match.test(info)) {
            found.add(info);
        }
        for (int i = 0; i < info.getChildCount(); i++) {
            collect(info.getChild(i), match, found);
        }
    }
}
