package com.sg.zenbeno.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.AppInfo;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.logging.EventLogger;

import com.common.module.storage.AppPref;
import com.sg.zenbeno.R;
import com.sg.zenbeno.utils.view.CpuSearchAnimationView;

import java.util.ArrayList;
import java.util.List;

public class ZenbeNoAccessibilityService extends AccessibilityService {
    Handler handler = new Handler();
    private boolean forceStopClicked = false;
    private boolean storagePageVisited = false;
    FrameLayout overlayView;
    WindowManager windowManager;
    WindowManager.LayoutParams overlayParams;
    BroadcastReceiver registeredOverlayReceiver;
    private ImageView closeButton;
    private CpuSearchAnimationView searchAnimationView;
    private static  String[] deleteLabels;
    private String logTag = "ZenbeNoAccessibilityService";
    private final ArrayList<AppInfo> selectedApps = new ArrayList<>();
    AccessibilityEvent currentEvent;
     private static  String[] clearCacheLabels;
             private static  String[] cachedDataLabels;
             private static  String[] clearDataLabels;
             private static final String[] storageTitles = new String[]{
            "Storage",         // English
            "Almacenamiento",  // Spanish
            "Armazenamento",   // Portuguese
            "Lager",           // German
            "Espace de rangement", // French
            "Conservazione",   // Italian
            "\u092d\u0902\u0921\u093e\u0930\u0923",          // Hindi
            "\u30b9\u30c8\u30ec\u30fc\u30b8",      // Japanese
            "\uc800\uc7a5",            // Korean
            "\u5b58\u50a8",            // Chinese Simplified
            "\u5b58\u5132"             // Chinese Traditional
    };
    private static  String[] forceStopLabels = new String[]{"FORCE STOP", "Force stop",
            "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641",
            "\u0625\u064a\u0642\u0627\u0641 \u0642\u0633\u0631\u064a",
            "\u0625\u064a\u0642\u0627\u0641 \u0625\u062c\u0628\u0627\u0631\u064a",
            "\u200f\u0627\u064a\u0642\u0627\u0641 \u0627\u062c\u0628\u0627\u0631\u064a", "Beenden erzwingen",
            "Stopp erzwingen", "Stoppen erzwingen", "STOPP ERZWINGEN", "Forzar detenci\u00f3n", "Termina",
            "Forzar cierre", "Forzar la detenci\u00f3n", "Almacenamiento", "Provocar la detenci\u00f3n",
            "Forcer l'arr\u00eat", "\u092c\u0932\u092a\u0942\u0930\u094d\u0935\u0915 \u0930\u094b\u0915\u0947\u0902",
            "Paksa berhenti", "Arresto forzato", "\u5f37\u5236\u505c\u6b62", "\uac15\uc81c \uc911\uc9c0",
            "\uac15\uc81c \uc885\ub8cc", "\uac15\uc81c \uc911\ub2e8", "For\u00e7ar interrup\u00e7\u00e3o",
            "For\u00e7ar parada", "For\u00e7ar paragem", "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c",
            "\u0417\u0430\u043a\u0440\u044b\u0442\u044c",
            "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u0438\u043d\u0443\u0434\u0438\u0442\u0435\u043b\u044c\u043d\u043e",
            "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u200b\u0e2b\u0e22\u0e38\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19",
            "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e43\u0e2b\u0e49\u0e2b\u0e22\u0e38\u0e14",
            "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e2b\u0e22\u0e38\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19",
            "Durmaya zorla", "Bu\u1ed9c d\u1eebng", "\u7ed3\u675f\u8fd0\u884c", "\u5f3a\u884c\u505c\u6b62",
            "\u5f3a\u5236\u505c\u6b62", "\u5f37\u5236\u505c\u6b62", "\u5f37\u5236\u7d42\u4e86",
            "\u7d50\u675f\u64cd\u4f5c", "M\u0259cburi dayanma", "For\u00e7ar aturada", "Vynucen\u00e9 zastaven\u00ed",
            "Gennemtving stop", "Sunnitud peatamine", "Behartu etetera", "F\u00f3rs\u00e1il stad", "Prisilno zaustavi",
            "\u00devinga st\u00f6\u00f0vun", "Piespiedu aptur\u0113\u0161ana", "Priverst. sustabdyti",
            "K\u00e9nyszerle\u00e1ll\u00edt\u00e1s", "Gedwongen stoppen", "Tving stopp", "Majburiy to'xtashish",
            "Wymu\u015b zatrzymanie", "Oprire for\u0163at\u0103", "Vyn\u00fati\u0165 zastavenie", "Vsili ustavitev",
            "Prinudno zaustavi", "Pakota lopetus", "Tvinga stopp",
            "\u0395\u03c0\u03b9\u03b2\u03bf\u03bb\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae\u03c2",
            "\u041f\u0440\u0438\u043d\u0443\u0434\u0438\u0442. \u0441\u043f\u0438\u0440\u0430\u043d\u0435",
            "\u041a\u04af\u0448\u043f\u0435\u043d \u0442\u043e\u049b\u0442\u0430\u0442\u0443",
            "\u041f\u0440\u0438\u043d\u0443\u0434\u043d\u043e \u0437\u0430\u043f\u0438\u0440\u0430\u045a\u0435",
            "\u041f\u0440\u0438\u043c\u0443\u0441\u043e\u0432\u043e \u0437\u0430\u043a\u0440\u0438\u0442\u0438",
            "\u10d2\u10d0\u10e9\u10d4\u10e0\u10d4\u10d1\u10d0",
            "\u0540\u0561\u0580\u056f\u0561\u0564\u056b\u0580 \u056f\u0561\u0576\u0563", "Dwing stop", "Henti paksa",
            "For\u00e7a l'aturada", "Vynutit ukon\u010den\u00ed", "Tving til at standse", "Sunni peatuma",
            "Sapilitang pagtigil", "Phoqelela ukuma", "Komesha kwa lazima", "Fors\u0113t aptur\u0113\u0161anu",
            "Sustabdyti", "K\u00e9nyszer\u00edtett le\u00e1ll\u00edt\u00e1s", "Nu stoppen", "Opri\u021bi for\u021bat",
            "Prisilna ustavitev", "Tvingad avslutning",
            "\u0391\u03bd\u03b1\u03b3\u03ba\u03b1\u03c3\u03c4\u03b9\u03ba\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae",
            "\u041f\u0440\u0438\u043d\u0443\u0434\u0438\u0442\u0435\u043b\u043d\u043e \u0441\u043f\u0438\u0440\u0430\u043d\u0435",
            "\u0425\u04af\u0447\u044d\u044d\u0440 \u0437\u043e\u0433\u0441\u043e\u043e\u0445",
            "\u041f\u0440\u0438\u043d\u0443\u0434\u043d\u043e \u0437\u0430\u0443\u0441\u0442\u0430\u0432\u0438",
            "\u0417\u0443\u043f\u0438\u043d\u0438\u0442\u0438",
            "\u10eb\u10d0\u10da\u10d8\u10d7 \u10e8\u10d4\u10e9\u10d4\u10e0\u10d4\u10d1\u10d0",
            "\u054d\u057f\u056b\u057a\u0578\u0572\u0561\u0562\u0561\u0580 \u0564\u0561\u0564\u0561\u0580\u0565\u0581\u0576\u0565\u056c",
            "\u05d0\u05dc\u05e5 \u05e2\u05e6\u05d9\u05e8\u05d4",
            "\u062a\u0648\u0642\u0641 \u0627\u062c\u0628\u0627\u0631\u06cc",
            "\u1260\u1283\u12ed\u120d \u121b\u1246\u121d",
            "\u1794\u1784\u17d2\u1781\u17c6\u200b\u17b2\u17d2\u1799\u200b\u1794\u1789\u17d2\u1788\u1794",
            "\u0e9a\u0eb1\u0e87\u200b\u0e84\u0eb1\u0e9a\u200b\u0e9b\u0eb4\u0e94", "For\u0163are oprire", "Paksa henti",
            "\u03a5\u03c0\u03bf\u03c7\u03c1\u03b5\u03c9\u03c4\u03b9\u03ba\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae",
            "\u200f\u05db\u05e4\u05d4 \u05e2\u05e6\u05d9\u05e8\u05d4", "Forzar cierre", "PRISILNO ZAUSTAVI",
            "Bu\u1ed9c d\u1eebng", "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e43\u0e2b\u0e49\u0e2b\u0e22\u0e38\u0e14",
            "FORCER L'ARR\u00caT", "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641", "Paksa berhenti",
            "\u5f37\u5236\u505c\u6b62", "For\u00e7ar parada", "Forzar detenci\u00f3n",
            "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c", "Termina", "\u5f3a\u884c\u505c\u6b62",
            "\uac15\uc81c \uc911\uc9c0", "\u0625\u064a\u0642\u0627\u0641 \u0625\u062c\u0628\u0627\u0631\u064a",
            "Durmaya zorla"};
    private static  String[] confirmLabels;
    private static  String[] internalStorageLabels;
    private static  String[] storageLabels;
     /**
      * Receives "start" and "Stop" from within the app. Start builds the overlay, loads the
      * selected apps and then shows the overlay. That order matters: loadSelectedApps looks up
      * views inside overlayView, so setupOverlay must run first.
      */
     BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start")) {
                setupOverlay();
                loadSelectedApps();
                addOverlayView();
            } else if (intent.getAction().equals("Stop")) {
                unregisterOverlay();
            }
        }
    };
     Runnable animationUpdateRunnable = () -> removeFirstSelectedApp();

    /**
     * The delay argument is false, so back is pressed at once. The 1000 only matters when the
     * first argument is true.
     */
    private void resetFlagsAfterLongDelay() {

        this.backWithDelay(false, 1000);

        scanningActive = false;

        detailsPageOpen = false;

       sendServiceStatusBroadcast();
    }
    private void resetFlagsAfterShortDelay() {

        this.backWithDelay(false, 400);

        scanningActive = false;

        detailsPageOpen = false;

        sendServiceStatusBroadcast();
    }
    private void resetFlags() {
        scanningActive = false;
        detailsPageOpen = false;
        sendServiceStatusBroadcast();
    }
    private void resetFlagsAndNotify() {
        scanningActive = false;
        detailsPageOpen = false;
        sendServiceStatusBroadcast();
    }
    private void onCloseClicked(View view) {
        // This sets the shared close flag first, then one second later broadcasts the overlay
        // stop.
        AppConstants.closeRequested = true;
        new Handler().postDelayed(() -> stopOverlayLater(), 1000);
    }


    private void removeFirstSelectedApp() {
        if (!selectedApps.isEmpty()) {
            selectedApps.remove(0);
        }
    }
    private void stopOverlayLater() {
        sendOverlayStopBroadcast();
    }
    private void pressBack() {
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    private void addOverlayView() {
        try {
            windowManager.addView(overlayView, overlayParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Click helpers return 1 when clicked, -1 when the click failed, -2 for a disabled node,
    // -3 when nothing matched and 0 when the current run is no longer active.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private int clickTextViewNodes(List<AccessibilityNodeInfo> nodes) {
        int maxResult = -3;
        if (nodes!= null && !nodes.isEmpty()) {
            int num = nodes.size();
            for(int i = 0; i < num; i++) {
                AccessibilityNodeInfo node = nodes.get(i);
                // A non-clickable TextView is clicked through its parent. A null parent counts as
                // a failed click.
                if ((node != null) && (node.getClassName().equals(TextView.class.getName()))) {
                    if (!node.isEnabled()) {
                        maxResult = Math.max(maxResult, -2);
                    } else if (!scanningActive) {
                        return 0;
                    } else {
                        boolean clickResult;
                        if (node.isClickable()) {
                            clickResult = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        } else {
                            AccessibilityNodeInfo parent = node.getParent();
                            clickResult = parent != null && parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        }
                        maxResult = Math.max(maxResult, clickResult ? 1 : -1);
                        // Only nodes that were clicked are recycled; skipped and disabled ones are
                        // not.
                        node.recycle();
                    }
                }
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickButtons(List<AccessibilityNodeInfo> nodes) {
        int maxResult = -3;
        if (nodes != null && !nodes.isEmpty()) {
            for (int i = 0; i < nodes.size(); i++) {
                AccessibilityNodeInfo accessibilityNodeInfo = nodes.get(i);
                if (accessibilityNodeInfo != null && accessibilityNodeInfo.getClassName().equals(Button.class.getName())) {
                    if (!accessibilityNodeInfo.isEnabled()) {
                        maxResult = Math.max(maxResult, -2);
                    } else if (!buttonClickAllowed) {
                        return 0;
                    } else {
                        boolean clickResult = accessibilityNodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        maxResult = Math.max(maxResult, clickResult ? 1 : -1);
                        accessibilityNodeInfo.recycle();
                    }
                }
            }
        }
        return maxResult;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private int clickAnyNodes(List<AccessibilityNodeInfo> nodes) {
        return clickButtonOrText(nodes);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private int clickButtonOrTextClickable(List<AccessibilityNodeInfo> nodes) {
        int maxResult = -3;
        if (nodes != null && !nodes.isEmpty()) {
            int num = nodes.size();
            for (int i = 0; i < num; i++) {
                AccessibilityNodeInfo node = nodes.get(i);
                if ((node != null) && ((node.getClassName().equals(Button.class.getName()) || (node.getClassName().equals(TextView.class.getName()))))) {
                    if (!node.isEnabled()) {
                        maxResult = Math.max(maxResult, -2);
                    } else if (!scanningActive) {
                        return 0;
                    } else {
                        boolean clickResult;
                        if (node.isClickable()) {
                            clickResult = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        } else {
                            AccessibilityNodeInfo parent = node.getParent();
                            clickResult = parent != null && parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        }
                        maxResult = Math.max(maxResult, clickResult ? 1 : -1);
                        node.recycle();
                    }
                }
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickButtonOrText(List<AccessibilityNodeInfo> nodes) {
        int maxResult = -3;
        if (nodes != null && !nodes.isEmpty()) {
            for (int i = 0; i < nodes.size(); i++) {
                AccessibilityNodeInfo accessibilityNodeInfo = nodes.get(i);
                if (accessibilityNodeInfo != null && (accessibilityNodeInfo.getClassName().equals(Button.class.getName()) || accessibilityNodeInfo.getClassName().equals(TextView.class.getName()))) {
                    if (!accessibilityNodeInfo.isEnabled()) {
                        maxResult = Math.max(maxResult, -2);
                    } else {
                        boolean clickResult = accessibilityNodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        maxResult = Math.max(maxResult, clickResult ? 1 : -1);
                        accessibilityNodeInfo.recycle();
                    }
                }
            }
        }
        return maxResult;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private int clickTitleTextView(List<AccessibilityNodeInfo> nodes) {
        int maxResult = -3;
        if (nodes != null && !nodes.isEmpty()) {
            int num = nodes.size();
            for (int i = 0; i < num; i++) {
                AccessibilityNodeInfo node = nodes.get(i);
                // Only nodes whose view id is android:id/title count; a node with no view id is
                // passed over.
                if ((node != null) && (node.getClassName().equals(TextView.class.getName())) && ("android:id/title".equalsIgnoreCase(node.getViewIdResourceName()))) {
                    if (!node.isEnabled()) {
                        maxResult = Math.max(maxResult, -2);
                    } else if (!scanningActive) {
                        return 0;
                    } else {
                        boolean clickResult;
                        if (node.isClickable()) {
                            clickResult = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        } else {
                            AccessibilityNodeInfo parent = node.getParent();
                            clickResult = parent != null && parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        }
                        maxResult = Math.max(maxResult, clickResult ? 1 : -1);
                        node.recycle();
                    }
                }
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickButtonNode(List<AccessibilityNodeInfo> nodes)
    {
        int maxResult = -3;
        if (nodes == null || nodes.isEmpty()) {
            return maxResult;
        }
        int size = nodes.size();

        for (int i = 0; i < size; i++) {
            AccessibilityNodeInfo nodeInfo = nodes.get(i);

            if ((nodeInfo != null) && (nodeInfo.getClassName().equals(Button.class.getName()))) {
                if (!nodeInfo.isEnabled()) {
                    maxResult = Math.max(maxResult, -2);
                } else if (!scanningActive) {
                    return 0;
                } else {
                    int clickResult = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? 1 : -1;
                    maxResult = Math.max(maxResult, clickResult);

                    nodeInfo.recycle();
                }
            }
        }
        return maxResult;
    }




    private void backWithDelay(boolean useDelay, int delayMillis) {
        if (useDelay) {
            new Handler().postDelayed(() -> pressBack(), delayMillis);
        } else {
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }
    private void registerControlReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("start");
        filter.addAction("Stop");
        registerAppReceiver(controlReceiver, filter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From SDK 33 a receiver must declare whether it is exported. Marking it not exported
            // keeps these plain action names limited to this app's broadcasts.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 33 the same limit comes from a permission that only this app holds.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void sendOverlayStopBroadcast() {
        Intent stopIntent = new Intent();
        stopIntent.setAction("services.OverlayServiceForForceStop.stop");
        sendBroadcast(stopIntent);
    }
    private void sendServiceStatusBroadcast() {
        Intent statusIntent = new Intent();
        statusIntent.setAction(AppUtils.SERVICE_STATUS_ACTION);
        sendBroadcast(statusIntent);
    }
    private void loadClearCacheLabels() {
        clearCacheLabels = new String[]{"Clear Cache", "Clear cache", "CLEAR CACHE", "CLEAR CACHE",
                "KE\u015e\u0130 T\u018fM\u0130ZL\u018f", "PADAM CACHE", "IZBRI\u0160I KE\u0160 MEMORIJU",
                "ESBORRAR MEM\u00d2RIA CAU", "VYMAZAT PAM\u011a\u0164", "RYD CACHE", "T\u00dcHJENDA VAHEM\u00c4LU",
                "BORRAR CACH\u00c9", "GARBITU KATXEA", "I-CLEAR ANG CACHE.", "GLAN TAISCE", "OBRI\u0160I PRIVREM. MEM.",
                "HAPUS MEMORI", "LIMPAR CACHE", "SVUOTA CACHE", "\uce90\uc2dc \uc0ad\uc81c", "\u6e05\u9664\u7de9\u5b58",
                "\u30ad\u30e3\u30c3\u30b7\u30e5\u3092\u200b\u6d88\u53bb", "\u6e05\u9664\u5feb\u53d6", "GOLIRE CACHE",
                "Clear the cache ", " CACHE LEEREN "};
    }

    private void loadCachedDataLabels() {
        cachedDataLabels = new String[]{"Cached data", "Data cache", "Cachede data",
                "\u200f\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0646\u0638\u0627\u0645",
                "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u062e\u0632\u0646\u0629 \u0645\u0624\u0642\u062a\u0627",
                "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u062e\u0632\u0646\u0629 \u0645\u0624\u0642\u062a\u064b\u0627",
                "Zwischengespeicherte Daten", "\u00d6nbelleklenen veriler", "Daten im Cache", "Data cache",
                "Systemspeicher", "Datos en cach\u00e9", "Datos de cach\u00e9", "Datos almacenados en cach\u00e9",
                "Datos almacenados na memoria cach\u00e9", "Cachelagrad data", "Sistema de dados",
                "atos en cach\u00e9.", "Datos en cach\u00e9.", "Datos de memoria cach\u00e9", "Donn\u00e9es en cache",
                "Donn\u00e9es mises en cache", "Cachelagrade data", "Donn\u00e9es system",
                "\u0938\u0902\u0917\u094d\u0930\u0939\u0940\u0924 \u0921\u0947\u091f\u093e",
                "\u0915\u0948\u0936 \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0921\u093e\u091f\u093e",
                "Data yang disimpan", "Data dalam cache", "Data dicache", "Dati nella cache",
                "Dati memorizzati nella cache", "Dati nella cache", "Naka-cache na data", "Dati cache",
                "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30fc\u30bf", "\u30b7\u30b9\u30c6\u30e0\u30c7\u30fc\u30bf",
                "\uce90\uc2dc\ub41c \ub370\uc774\ud130", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ub370\uc774\ud130",
                "\uc2dc\uc2a4\ud15c \ub370\uc774\ud130", "Dados memorizados", "Dados da mem\u00f3ria cache",
                "Dados em cache", "Katxeko datuak", "Dados do sistema",
                "\u041a\u044d\u0448\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u0430",
                "\u0414\u0430\u043d\u043d\u044b\u0435 \u043a\u0435\u0448\u0430",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e19\u0e41\u0e04\u0e0a",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e41\u0e04\u0e0a", "\u00d6nbelle\u011fe al\u0131nan veriler",
                "Sistem verileri", "\u00d6n bellekteki veriler", "\u00d6nbelleklenen veriler",
                "D\u1eef li\u1ec7u l\u01b0u trong b\u1ed9 nh\u1edb \u0111\u1ec7m",
                "D\u1eef li\u1ec7u \u0111\u00e3 l\u01b0u v\u00e0o b\u1ed9 nh\u1edb cache",
                "D\u1eef li\u1ec7u b\u1ed9 nh\u1edb t\u1ea1m", "D\u1eef li\u1ec7u b\u1ed9 nh\u1edb \u0111\u1ec7m",
                "B\u1ed9 nh\u1edb h\u1ec7 th\u1ed1ng", "\u7f13\u5b58\u6570\u636e", "\u7de9\u5b58\u6578\u64da",
                "\u5feb\u53d6\u8cc7\u6599", "\u7cfb\u7d71\u6578\u64da",
                "\u0540\u056b\u0577\u0561\u057a\u0561\u0570\u0565\u057d\u057f\u0578\u0582\u0574 \u057a\u0561\u0570\u057e\u0561\u056e \u057f\u057e\u0575\u0561\u056c\u0576\u0565\u0580",
                "\u10d9\u10d4\u10e8\u10d8\u10e0\u10d4\u10d1\u10e3\u10da\u10d8 \u10db\u10dd\u10dc\u10d0\u10ea\u10d4\u10db\u10d4\u10d1\u10d8",
                "\u0414\u0430\u043d\u0456 \u043a\u0435\u0448\u0430",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u043f\u043e\u0434\u0430\u0442\u043e\u0446\u0438",
                "\u041a\u044d\u0448\u0442\u0435\u043b\u0433\u0435\u043d \u0434\u0435\u0440\u0435\u043a\u0442\u0435\u0440",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u0434\u0430\u043d\u043d\u0438",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c4\u03bf cache",
                "V\u00e4limuistissa olevat tiedot", "Ke\u0161irani podaci", "Podatki v za\u010dasnem pomnilniku",
                "\u00dadaje ulo\u017een\u00e9 vo vyrovn\u00e1vacej pam\u00e4ti", "Date din cache", "Buforowane dane",
                "Keshlangan ma\u2019lumotlar", "Mellomlagrede data", "Cachegegevens",
                "Gyors\u00edt\u00f3t\u00e1r adatok", "Talpyklos duomenys", "Ke\u0161atmi\u0146as dati",
                "G\u00f6gn \u00ed skyndiminni", "Spremljeni podaci", "Sonra\u00ed i dtaisce",
                "Vahem\u00e4lus olevad andmed", "Ke\u015f m\u0259lumatlar\u0131", "Dades en mem\u00f2ria cau",
                "Data v pam\u011bti", "Cachelagrede data", "Gekaste data", "Dades desades a la mem\u00f2ria cau",
                "Data ulo\u017een\u00e1 v mezipam\u011bti", "Podaci iz predmemorije", "Idatha yenqolobane",
                "Data iliyowekwa kwenye akiba", "Ke\u0161atmi\u0146\u0101 ievietotie dati",
                "Talpykloje saugomi duomenys", "Gyors\u00edt\u00f3t\u00e1razott adatok",
                "Gegevens in het cachegeheugen", "Bufrede data", "Dane w pami\u0119ci podr\u0119cznej",
                "Datele memorate \u00een cache", "D\u00e1ta vo vyrovn\u00e1vacej pam\u00e4ti", "Predpomnjeni podatki",
                "V\u00e4limuistitiedot",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03ba\u03c1\u03c5\u03c6\u03ae\u03c2 \u03bc\u03bd\u03ae\u03bc\u03b7\u03c2",
                "\u041d\u0443\u0443\u0446\u0430\u0430\u0440 \u043d\u04e9\u04e9\u0446\u04e9\u043b\u0441\u04e9\u043d \u04e9\u0433\u04e9\u0433\u0434\u04e9\u043b",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u043f\u043e\u0434\u0430\u0446\u0438",
                "\u10e5\u10d4\u10e8\u10d8\u10e0\u10d4\u10d1\u10e3\u10da\u10d8 \u10db\u10dd\u10dc\u10d0\u10ea\u10d4\u10db\u10d4\u10d1\u10d8",
                "\u0554\u0565\u0577\u0561\u057e\u0578\u0580\u057e\u0561\u056e \u057f\u057e\u0575\u0561\u056c\u0576\u0565\u0580",
                "\u12e8\u1270\u1238\u130e\u1320 \u12cd\u1202\u1265",
                "\u0e82\u0ecd\u0ec9\u0ea1\u0eb9\u0e99\u0e97\u0eb5\u0ec8\u0ec0\u0e81\u0eb1\u0e9a\u0ec4\u0ea7\u0ec9",
                "\u1791\u17b7\u1793\u17d2\u1793\u1793\u17d0\u1799\u1780\u17d2\u1793\u17bb\u1784\u1783\u17d2\u179b\u17b6\u17c6\u1784\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb",
                "\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05de\u05d0\u05d5\u05d7\u05e1\u05e0\u05d9\u05dd \u05d1\u05de\u05d8\u05de\u05d5\u05df",
                "\u0e82\u0ecd\u0ec9\u0ea1\u0eb9\u0e99\u0ec1\u0e84\u0e8a", "J\u00e4rjestelm\u00e4tiedot", "Systeem-data",
                "Predmemorirani podaci", "Dades del sistema", "Dades del sistema",
                "\u03a0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03ac \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1",
                "System data", "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0633\u06cc\u0633\u062a\u0645",
                "Hurtigbufrede data", "Gegevens in cache", "Sustavni podaci",
                "\u062f\u0627\u062f\u0647\u200c\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u067e\u0646\u0647\u0627\u0646",
                "Cachelagrade data",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2",
                "\u05e0\u05ea\u05d5\u05e0\u05d9 \u05de\u05d8\u05de\u05d5\u05df",
                "\u1791\u17b7\u1793\u17d2\u1793\u1793\u17d0\u1799\u200b\u178a\u17c2\u179b\u200b\u1794\u17b6\u1793\u200b\u1795\u17d2\u1791\u17bb\u1780\u200b\u1780\u17d2\u1793\u17bb\u1784\u200b\u1783\u17d2\u179b\u17b6\u17c6\u1784\u200b\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb",
                "\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05d1\u05e7\u05d5\u05d1\u05e5 \u05e9\u05de\u05d5\u05e8",
                "\u0414\u0430\u043d\u043d\u044b\u0435 \u043a\u0435\u0448\u0430",
                "Dane umieszczone w pami\u0119ci cache", "Datos de cach\u00e9", "Data dicache",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e19\u0e41\u0e04\u0e0a", "Cachelagrad data",
                "\u041a\u0435\u0448\u043e\u0432\u0430\u043d\u0456 \u0434\u0430\u043d\u0456", "Systemdata",
                "Date sistem", "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30fc\u30bf",
                "\u00dadaje vo vyrovn\u00e1vacej pam\u00e4ti", "Data dicache",
                "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ub370\uc774\ud130", "Dados de cache"};
    }

    private void loadConfirmLabels() {
        confirmLabels = new String[]{"ok", "OK", "yes", "ALLOW", "FORCE STOP", "\u200f\u0646\u0639\u0645",
                "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641", "\u0633\u0645\u0627\u062d",
                "Beenden erzwingen", "ZULASSEN", "Forzar detenci\u00f3n", "S\u00ed", "Aceptar", "Termina", "Ha",
                "PERMITIR", "Oui", "Forcer l'arr\u00eat", "AUTORISE", "CONSENTI", "\u0920\u0940\u0915 \u091b",
                "\u0939\u094b", "\u0939\u093e\u0901", "Oke", "CONSENTI", "Si", "ok", "\u306f\u3044", "\uc608",
                "For\u00e7ar parada", "Ano", "PERMITIR", "\u0422\u0430\u043a", "PA3PE\u0428\u0418\u0422\u042c",
                "\u041e\u041a", "\u0418\u04d9", "\u0e43\u0e0a\u0e48", "Tamam", "Zorla durdur", "Oldu", "Evet",
                "Durmaya zorla", "\u0130Z\u0130N VER", "C\u00f3", "\u662f", "\u786e\u5b9a", "\u7ed3\u675f\u8fd0\u884c",
                "\u5f3a\u884c\u505c\u6b62", "\u5f37\u5236\u505c\u6b62", "\u5f3a\u5236\u505c\u6b62", "\u5141\u8a31",
                "\u5141\u8bb8", "\u8a31\u53ef", "\u78ba\u5b9a", "ok", "yes", "ALLOW", "FORCE STOP",
                "\u09b9\u09cd\u09af\u09be\u0981", "\u039d\u03b1\u03b9", "Kyll\u00e4", "\u0ab9\u0abe", "\u12a0\u12ce",
                "\u10d9\u10d0\u10e0\u10d2\u10d8", "\u10d3\u10d8\u10d0\u10ee", "\u0422\u0430\u043a",
                "\u101c\u102f\u1015\u103a\u1019\u100a\u103a", "\u1799\u179b\u17cb\u1796\u17d2\u179a\u1798",
                "\u0cb9\u0ccc\u0ca6\u0cc1", "J\u0101", "\u0a39\u0a3e\u0a02", "\u0d94\u0dc0\u0dca", "\u0398\u0136",
                "Ndiyo", "\u0412\u043e \u0440\u0435\u0434", "\u0b86\u0bae\u0bcd", "\u00c1no", "\u0414\u0430",
                "\u0531\u0575\u0578", "Ja", "Ya", "Si", "Sim", "B\u0259li", "Da", "Bai", "Taip", "Igen", "Tak",
                "Onartu", "\u0645\u0648\u0627\u0641\u0642", "\u200f\u0628\u06d5\u06b5\u06ce",
                "\u200f\u0628\u0644\u0647", "\u041e\u041a"};
    }

    private void loadDeleteLabels() {
        deleteLabels = new String[]{"DELETE", "SUPPRIMER", "OK", "Delete", "Clear", "CLEAR", "\u0645\u0633\u062d", "L\u00f6schen",
                "Wissen", "Kustuta", "ACEPTAR", "Poista", "\u0920\u0940\u0915 \u0939\u0948", "Hapus", "Obri\u0161i",
                "\u524a\u9664", "\u6d88\u53bb", "\ud655\uc778", "\uc0ad\uc81c", "APAGAR",
                "\u0443\u0434\u0410\u043b\u044f\u0442\u044c", "\u0e15\u0e01\u0e25\u0e07", "\u0e25\u0e1a", "TAMAM",
                "X\u00f3a", "\u5220\u9664", "\u524a\u9664", "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438",
                "\u0418\u0437\u0431\u0440\u0438\u0448\u0438", "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae",
                "ELIMINA", "Sil", "Ta bort", "O'chirish", "Slett", "Trinti", "Slet", "Scrios", "Esborrar", "Ezabatu",
                "Ey\u00f0a", "\u10ec\u10d0\u10e8\u10da\u10d0", "Dz\u0113st", "Usu\u0144", "Odstranit",
                "\u0418\u0437\u0442\u0440\u0438\u0439", "Odstr\u00e1ni\u0165", "Izbri\u0161i", "T\u00f6r\u00f6l",
                "S\u0130L", "\u015etergere", "\u0416\u043e\u044e", "\u054b\u0576\u057b\u0565\u056c"};
    }
    /**
     * These flags are static and volatile so that code outside this service can start or stop a
     * walk. Event handling reads them on each window change.
     */
    public static volatile boolean waitingForDialog = false;
    public static volatile boolean detailsPageOpen = false;
    public static volatile boolean scanningActive = false;
    public static volatile boolean buttonClickAllowed = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private int clickButtonByViewId(AccessibilityNodeInfo rootNode, String... viewIds) {
        int maxResult = -3;
        // The ids are tried in order and the loop stops at the first id whose click worked. The
        // result is still the best code across the ids tried.
        for (String viewId : viewIds) {
            List<AccessibilityNodeInfo> nodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            int result = clickButtons(nodes);
            maxResult = Math.max(maxResult, result);
            if (result == 1) {
                break;
            }
        }
        return maxResult;
    }
    private static final String[] forceStopButtonIds = new String[]{"com.android.settings:id/force_stop_button", "android:id/button1"};
    private static final String[] okButtonIds = new String[]{"android:id/button1"};


    private void loadStorageLabels() {
        storageLabels = new String[]{"storage", "Storage", "\u0630\u062e\u06cc\u0631\u06c1",
                "\u092d\u0923\u094d\u0921\u093e\u0930\u0923", "\u0938\u094d\u091f\u094b\u0930\u0947\u091c",
                "\u0938\u0902\u0917\u094d\u0930\u0939", "Ehtiyat", "Penyimpanan", "Pohrana", "Emmagatzematge",
                "\u00dalo\u017ei\u0161t\u011b", "Lagring", "Speicher", "Hoiundamine", "Almacenamiento", "Biltegiratzea",
                "St\u00f3ras", "Almacenamento", "Pohrana", "Penyimpanan", "Armazenamento", "Memoria archiviazione",
                "\uc800\uc7a5\uacf5\uac04", "\u5132\u5b58\u4f4d\u7f6e", "\u30b9\u30c8\u30ec\u30fc\u30b8", "Stocare"};
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickClickableByText(AccessibilityNodeInfo rootNode, String... texts) {
        int result = -3;
        for (String text : texts) {
            int currentResult = clickButtonOrTextClickable(rootNode.findAccessibilityNodeInfosByText(text));
            result = Math.max(result, currentResult);
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    private void loadClearDataLabels() {
        clearDataLabels = new String[]{"Clear data", "Storage", "\u0630\u062e\u06cc\u0631\u06c1",
                "\u092d\u0923\u094d\u0921\u093e\u0930\u0923", "\u0938\u094d\u091f\u094b\u0930\u0947\u091c",
                "\u0938\u0902\u0917\u094d\u0930\u0939", "Ehtiyat", "Penyimpanan", "Pohrana", "Emmagatzematge",
                "\u00dalo\u017ei\u0161t\u011b", "Lagring", "Speicher", "Hoiundamine", "Almacenamiento", "Biltegiratzea",
                "St\u00f3ras", "Almacenamento", "Pohrana", "Penyimpanan", "Armazenamento", "Memoria archiviazione",
                "\uc800\uc7a5\uacf5\uac04", "\u5132\u5b58\u4f4d\u7f6e", "\u30b9\u30c8\u30ec\u30fc\u30b8", "Stocare"};
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickTitleByText(AccessibilityNodeInfo rootNode, String... texts) {
        if (rootNode == null) {
            return -3;
        }
        int maxResult = -3;
        for (String text : texts) {
            int result = clickTitleTextView(rootNode.findAccessibilityNodeInfosByText(text));
            maxResult = Math.max(maxResult, result);
            // The loop stops once any label produced a click. The remaining labels are not
            // searched, which saves one tree query per label.
            if (maxResult == 1) {
                break;
            }
        }
        return maxResult;
    }

    private void loadInternalStorageLabels() {
        internalStorageLabels = new String[]{"Internal storage", "Internal shared storage", "Cached data", "Interner Speicher",
                "Interner gemeinsamer Speicher", "Almac. interno", "Almacenamiento interno compartido",
                "M\u00e9moire de stockage interne", "Espace de stockage interne partag\u00e9",
                "\u092e\u094b\u092c\u093e\u0907\u0932 \u092e\u0947\u092e\u094b\u0930\u0940",
                "\u0906\u0902\u0924\u0930\u093f\u0915 \u0938\u093e\u091d\u093e \u092e\u0947\u092e\u094b\u0930\u0940",
                "Penyimpanan internal", "Penyimpanan bersama internal", "Memoria interna", "Memoria interna condivisa",
                "\u5185\u90e8\u30b9\u30c8\u30ec\u30fc\u30b8", "\u5185\u90e8\u5171\u6709\u30b9\u30c8\u30ec\u30fc\u30b8",
                "\ub0b4\ubd80 \uc800\uc7a5\uc18c", "\ub0b4\ubd80 \uacf5\uc720 \uc800\uc7a5\uacf5\uac04",
                "Armazenamento interno", "Armazenamento interno partilhado",
                "\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043f\u0430\u043c\u044f\u0442\u044c",
                "\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u0438\u0439 \u043e\u0431\u0449\u0438\u0439 \u043d\u0430\u043a\u043e\u043f\u0438\u0442\u0435\u043b\u044c",
                "\u0e17\u0e35\u0e48\u0e08\u0e31\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e20\u0e32\u0e22\u0e43\u0e19",
                "i\u00e7 depo", "Dahili olarak payla\u015f\u0131lan depolama alan\u0131", "B\u1ed9 nh\u1edb trong",
                "B\u1ed9 nh\u1edb trong d\u00f9ng chung", "\u5185\u90e8\u5b58\u50a8\u8bbe\u5907",
                "\u5185\u90e8\u5171\u4eab\u5b58\u50a8\u7a7a\u95f4"};
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickTextByText(AccessibilityNodeInfo rootNode, String... texts) {
        int result = -3;
        if (rootNode == null) {
            return result;
        }
        for (String text : texts) {
            int currentResult = clickTextViewNodes(rootNode.findAccessibilityNodeInfosByText(text));
            result = Math.max(result, currentResult);
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    /**
     * The receiver is unregistered at most once, because the field is nulled. The view removal is
     * wrapped because removing a view that was never added throws.
     */
    private void unregisterOverlay() {
        if (registeredOverlayReceiver != null) {
            unregisterReceiver(registeredOverlayReceiver);
            registeredOverlayReceiver = null;
        }
        try {
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickAnyByText(AccessibilityNodeInfo rootNode, String... texts) {
        int maxResult = -3;
        if (rootNode == null) {
            return maxResult;
        }
        for (String text : texts) {
            int result = clickAnyNodes(rootNode.findAccessibilityNodeInfosByText(text));
            maxResult = Math.max(maxResult, result);
            if (maxResult == 1) {
                break;
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean scrollListByViewId(AccessibilityNodeInfo rootNode, String... viewIds) {
        boolean scrolled = false;
        for (String viewId : viewIds) {
            List<AccessibilityNodeInfo> nodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            // findAccessibilityNodeInfosByViewId returns an empty list, not null, when nothing
            // matches.
            if (nodes.size() > 0) {
                AccessibilityNodeInfo nodeInfo = nodes.get(0);
                // The loop runs once, so at most one scroll-forward per list id. Only the first
                // matching node is used.
                for (int attempts = 0; attempts < 1; attempts++) {
                    if (nodeInfo.isScrollable()) {
                        scrolled = nodeInfo.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                    }
                }
                if (scrolled) {
                    break;
                }
            }
        }
        return scrolled;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickButtonOrTextByText(AccessibilityNodeInfo rootNode, String... texts) {
        int maxResult = -3;
        if (rootNode == null) {
            return maxResult;
        }
        for (String text : texts) {
            int result = clickButtonOrText(rootNode.findAccessibilityNodeInfosByText(text));
            maxResult = Math.max(maxResult, result);
            if (maxResult == 1) {
                break;
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickButtonByText(AccessibilityNodeInfo rootNode, String... texts) {
        int maxResult = -3;
        for (String text : texts) {
            int result = clickButtonNode(rootNode.findAccessibilityNodeInfosByText(text));
            maxResult = Math.max(maxResult, result);
            if (maxResult == 1) {
                break;
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int clickButtonByTextFallback(AccessibilityNodeInfo rootNode, String... texts) {
        int maxResult = -3;
        for (String text : texts) {
            int result = clickButtonNode(rootNode.findAccessibilityNodeInfosByText(text));
            maxResult = Math.max(maxResult, result);
            if (maxResult == 1) {
                break;
            }
        }
        return maxResult;
    }
    private int clickButtonOrTextByViewId(AccessibilityNodeInfo rootNode, String... viewIds) {
        int maxResult = -3;
        for (String viewId : viewIds) {
            List<AccessibilityNodeInfo> nodes = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            int result = clickButtonOrText(nodes);
            maxResult = Math.max(maxResult, result);
            if (result == 1) {
                return maxResult;
            }
        }
        return maxResult;
    }
    private int clickButtonOrTextByTextFallback(AccessibilityNodeInfo rootNode, String... texts) {
        int maxResult = -3;
        for (String text : texts) {
            List<AccessibilityNodeInfo> nodes = rootNode.findAccessibilityNodeInfosByText(text);
            int result = clickButtonOrText(nodes);
            maxResult = Math.max(maxResult, result);
            if (maxResult == 1) {
                break;
            }
        }
        return maxResult;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void handleAccessibilityEvent() {
        // rootNode can be null when the event has no source. The by-text helpers that check for
        // null return -3 (nothing matched). clickButtonByText, clickButtonByTextFallback and the
        // view-id helpers do not check, so their exception falls to the catch at the end.
        AccessibilityNodeInfo rootNode = this.currentEvent.getSource();
        if (this.currentEvent.getClassName() == null) {
            return;
        }
        String eventClassName = this.currentEvent.getClassName().toString();
        try {
            if (scanningActive) {
                if (!detailsPageOpen) {
                    if (eventClassName.contains("StorageSettingsActivity") ||
                            eventClassName.equalsIgnoreCase("com.android.settings.Settings$StorageSettingsActivity")) {
                        // This is remembered so that later exits press back one extra time and
                        // leave the storage screen as well as the dialog.
                        storagePageVisited = true;
                        loadInternalStorageLabels();
                        int result = clickTitleByText(rootNode, internalStorageLabels);
                        // If no internal-storage title could be clicked, the walk ends. The back
                        // press is delayed 5000 ms, giving the screen time to settle before
                        // leaving.
                        if (result != 1) {
                            scanningActive = false;
                            backWithDelay(true, 5000);
                        }
                    } else if (!eventClassName.endsWith("SubSettings") &&
                            !"com.android.settings.SubSettings".equals(eventClassName)) {
                        if (eventClassName.endsWith("AlertDialog")) {
                            loadDeleteLabels();
                            // Math.max(0, …) lifts every negative result to 0. Here that means
                            // anything but 1 is treated as not clicked.
                            int result = Math.max(0, clickButtonByTextFallback(rootNode, deleteLabels));
                            scanningActive = false;
                            if (result != 1) {
                                // Two or three separate back presses are scheduled at staggered
                                // delays (500, 800, and 1000 ms when the storage page was
                                // visited), one per screen to unwind. Each is its own posted task,
                                // so the delays all count from now, not from one another.
                                backWithDelay(true, 500);
                                backWithDelay(true, 800);
                                if (storagePageVisited) {
                                    backWithDelay(true, 1000);
                                }
                            } else {
                                backWithDelay(true, 500);
                                if (storagePageVisited) {
                                    backWithDelay(true, 1000);
                                }
                            }
                            // Cleared on both paths, so the next app's walk starts without the
                            // extra back press.
                            storagePageVisited = false;
                        } else if (eventClassName.equals("com.miui.appmanager.ApplicationsDetailsActivity")) {
                            Log.e("log visisble", eventClassName);
                            loadClearDataLabels();
                            clickButtonByText(rootNode, clearDataLabels);
                            backWithDelay(true, 5000);
                        } else if (!eventClassName.equals("miui.app.AlertDialog")) {
                        }
                    } else {
                        loadCachedDataLabels();
                        int result = clickClickableByText(rootNode, cachedDataLabels);
                        // -3 means no matching node was on screen at all. Only then is the list
                        // scrolled once and the search retried; a disabled or failed click (-2 or
                        // -1) is not retried.
                        if (result == -3) {
                            // Short blocking pauses on the event thread give the list time to lay
                            // out before and after scrolling.
                            SystemClock.sleep(50);
                            if (scrollListByViewId(rootNode, listViewIds)) {
                                SystemClock.sleep(50);
                                result = clickClickableByText(rootNode, cachedDataLabels);
                            }
                        }
                        if (result != 1) {
                            scanningActive = false;
                            backWithDelay(true, 500);
                            if (storagePageVisited) {
                                backWithDelay(true, 1000);
                            }
                        }
                    }
                } else {
                    if (!currentEvent.getClassName().toString().endsWith("InstalledAppDetailsTop") &&
                            !"com.android.settings.applications.InstalledAppDetailsActivity".equals(currentEvent.getClassName())) {
                        if (currentEvent.getClassName().toString().endsWith("SubSettings") ||
                                "com.android.settings.SubSettings".equals(currentEvent.getClassName())) {
                            loadClearCacheLabels();
                            // Because of Math.max(0, …), result is never below 0, so the -3 retry
                            // below cannot run. Every outcome takes the else branch and finishes
                            // after 500 ms.
                            int result = Math.max(0, clickAnyByText(rootNode, clearCacheLabels));
                            if (result == -3) {
                                result = Math.max(result, clickAnyByText(rootNode, clearCacheLabels));
                            } else {
                                new Handler().postDelayed(() -> finishAndReset(), 500);
                            }
                        } else if (eventClassName.equals("com.miui.appmanager.ApplicationsDetailsActivity")) {
                            Log.e("log visisble", eventClassName);
                            loadClearDataLabels();
                            int result = Math.max(0, clickButtonByText(rootNode, clearDataLabels));
                            Log.e("response ", String.valueOf(result));
                            if (result == -1) {
                                new Handler().postDelayed(() -> resetFlagsAfterLongDelay(), 500);
                            } else if (result != 1) {
                                new Handler().postDelayed(() -> resetFlagsAfterShortDelay(), 500);
                            }
                        } else if (eventClassName.equals("miui.app.AlertDialog")) {
                            loadClearCacheLabels();
                            loadDeleteLabels();
                            int clearResult = Math.max(0, clickTextByText(rootNode, clearCacheLabels));
                            // The delete labels are tried only when no clear-cache text was
                            // clicked. If the first click worked, deleteResult is 0, so neither
                            // branch below runs and the flags stay set for the next screen.
                            int deleteResult = clearResult != 1 ? Math.max(clearResult, clickButtonByTextFallback(rootNode, deleteLabels)) : 0;
                            if (deleteResult == 1) {
                                scanningActive = false;
                                backWithDelay(true, 400);
                                new Handler().postDelayed(() -> resetFlags(), 500);
                            } else if (clearResult != 1 && deleteResult != 1) {
                                scanningActive = false;
                                backWithDelay(true, 400);
                                new Handler().postDelayed(() -> resetFlagsAndNotify(), 500);
                            }
                        }
                    } else {
                        loadStorageLabels();
                        // When no storage title is found, the search runs once more; when still
                        // none could be clicked, the app is given up and reported.
                        int result = clickTitleByText(rootNode, storageLabels);
                        if (result == -3) {
                            result = Math.max(result, clickTitleByText(rootNode, storageLabels));
                        }
                        if (result != 1) {
                            new Handler().postDelayed(() -> resetFlagsAfterDelay(), 500);
                        }
                    }
                }
            } else if (waitingForDialog) {
                if (eventClassName.equalsIgnoreCase("color.support.v7.app.AlertDialog")) {
                    // forceStopClicked marks that the confirm button was pressed on the previous
                    // event. The next dialog or details event then closes the run instead of
                    // clicking again.
                    if (forceStopClicked) {
                        forceStopClicked = false;
                        waitingForDialog = false;
                        backWithDelay(false, 0);
                        sendServiceStatusBroadcast();
                        return;
                    }
                    // The known button ids are tried first, then the localized confirm labels. The
                    // labels load lazily and only once, since the array is static.
                    int result = clickButtonByViewId(rootNode, forceStopButtonIds);
                    if (result != 1) {
                        if (confirmLabels == null) {
                            loadConfirmLabels();
                        }
                        result = Math.max(result, clickButtonOrTextByText(rootNode, confirmLabels));
                    }
                    // Nothing matched, so the dialog is dismissed with back. forceStopClicked
                    // stays false here, so the next event tries again.
                    if (result == -3) {
                        performGlobalAction(GLOBAL_ACTION_BACK);
                    }
                    if (result == 1) {
                        forceStopClicked = true;
                    }
                } else {
                    if (currentEvent.getClassName().toString().endsWith("InstalledAppDetailsTop") ||
                            "com.android.settings.applications.InstalledAppDetailsActivity".equals(currentEvent.getClassName())) {
                        // This is reached again after the confirm dialog closes. A set
                        // forceStopClicked means this app is done: reset, go back and report
                        // status.
                        if (forceStopClicked) {
                            forceStopClicked = false;
                            waitingForDialog = false;
                            backWithDelay(false, 0);
                            sendServiceStatusBroadcast();
                            return;
                        }
                        // The fallbacks run in order: id, then text on the whole window, then id
                        // and text on a fixed subtree. Each step runs only while nothing has been
                        // clicked.
                        int result = clickButtonOrTextByViewId(getRootInActiveWindow(), forceStopButtonIds);
                        if (result != 1) {
                            result = Math.max(result, clickButtonOrTextByTextFallback(getRootInActiveWindow(), forceStopLabels));
                        }
                        if (result != 1) {
                            // getChild(3).getChild(1) assumes a fixed layout of the active window.
                            // If the window has fewer children, the exception is caught below and
                            // the run is reset and reported.
                            result = clickButtonOrTextByViewId(getRootInActiveWindow().getChild(3).getChild(1), forceStopButtonIds);
                        }
                        if (result != 1) {
                            result = Math.max(result, clickButtonOrTextByTextFallback(getRootInActiveWindow().getChild(3).getChild(1), forceStopLabels));
                        }
                        // If every lookup fails, the run gives up and reports status, so the
                        // caller can move on.
                        if (result != 1) {
                            forceStopClicked = false;
                            waitingForDialog = false;
                            backWithDelay(false, 1000);
                            sendServiceStatusBroadcast();
                        }
                    } else if (currentEvent.getClassName().equals("android.app.AlertDialog") ||
                            currentEvent.getClassName().equals("androidx.appcompat.app.AlertDialog") ||
                            currentEvent.getClassName().equals("miui.app.AlertDialog")) {
                        int result = clickButtonOrTextByViewId(rootNode, okButtonIds);
                        if (result != 1) {
                            try {
                                result = Math.max(result, clickButtonOrTextByText(rootNode, "OK"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (result != 1) {
                            if (confirmLabels == null) {
                                loadConfirmLabels();
                            }
                            result = Math.max(result, clickButtonOrTextByText(rootNode, confirmLabels));
                        }
                        // Unlike the other dialog branch, an empty match here also counts as
                        // handled. This makes the next details event end the run.
                        if (result == -3) {
                            forceStopClicked = true;
                            performGlobalAction(GLOBAL_ACTION_BACK);
                        }
                        if (result == 1) {
                            forceStopClicked = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            scanningActive = false;
            detailsPageOpen = false;
            waitingForDialog = false;
            backWithDelay(false, 0);
            sendServiceStatusBroadcast();
        }
    }

    private static final String[] listViewIds = new String[]{"android:id/list", "com.android.settings:id/list"};

    private Drawable getAppIcon(String packageName) {
        Drawable appIcon;
        try {
            PackageManager packageManager = getPackageManager();
            appIcon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appIcon = null;
        }
        return appIcon;
    }

    private String getAppLabel(String packageName) {
        ApplicationInfo applicationInfo;
        try {
            PackageManager packageManager = getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
            e.printStackTrace();
        }
        // "???" is the label for a package the package manager cannot find.
        String label = "???";

        if (applicationInfo != null) {
            PackageManager packageManager = getPackageManager();
            label = packageManager.getApplicationLabel(applicationInfo).toString();
        }
        return label;
    }
    private void loadSelectedApps() {
        String selectedAppsString = AppPref.getInstance(getApplicationContext()).getValue("appSelected", "");

        // An empty preference yields one empty package name. Its label lookup fails and it becomes
        // an entry labeled "???" with a null icon.
        String[] packageNames = selectedAppsString.split(",");

        if (selectedApps != null) {
            selectedApps.clear();
        }

        for (String packageName : packageNames) {
            AppInfo appInfo = new AppInfo();
            appInfo.setLabel(getAppLabel(packageName));
            appInfo.setPackageName(packageName);
            appInfo.setIcon(getAppIcon(packageName));
            selectedApps.add(appInfo);
        }

        searchAnimationView = overlayView.findViewById(R.id.cpuSearchView);
        closeButton = overlayView.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(view -> onCloseClicked(view));
    }


     BroadcastReceiver animationReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // On each status broadcast, the first selected app's icon is animated for 350 ms. That
            // app is removed from the list when the animation ends, so the next broadcast shows
            // the next app.
            if (!selectedApps.isEmpty()) {
                searchAnimationView.addIcon(350, selectedApps.get(0).getIcon());
                handler.postDelayed(animationUpdateRunnable, 350);
            }
        }
    };

    private void setupOverlay() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        overlayView = new FrameLayout(this);

        LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.view_forced_stopped, overlayView);
        // The overlay fills the screen and is translucent. Its window type is chosen by SDK level,
        // because from SDK 26 the older overlay types are not allowed.
        overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        overlayParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        overlayParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.SERVICE_STATUS_ACTION);
        // Kept in a field so that unregisterOverlay can tell whether a receiver is registered.
        registeredOverlayReceiver = animationReceiver;
        registerAppReceiver(registeredOverlayReceiver, filter);
    }

    private void resetFlagsAfterDelay() {

        this.backWithDelay(false, 1000);

        scanningActive = false;

        detailsPageOpen = false;

        sendServiceStatusBroadcast();
    }

    /**
     * Presses back at once, reports status and ends both walks, so the next app can start.
     */
    private void finishAndReset()
    {
        backWithDelay(false, 0);
        sendServiceStatusBroadcast();
        scanningActive = false;
        detailsPageOpen = false;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)

    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window-state changes are handled, so each screen the Settings app opens is seen
        // once on arrival. Content changes within a screen never reach the state machine.
        boolean isStateChanged = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType();
        if (isStateChanged) {
            this.currentEvent = event;
            handleAccessibilityEvent();
        }
    }

    @Override
    public void onInterrupt() {
        EventLogger.log("interrupt", "service Interrupted");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The control receiver is registered once the service is bound, so "start" and "Stop" only
        // take effect while the service is connected.
        registerControlReceiver();  // Register the overlay control receiver
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(controlReceiver);
        unregisterOverlay();
        super.onDestroy();
    }

}
