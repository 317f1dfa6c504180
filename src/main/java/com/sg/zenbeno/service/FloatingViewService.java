package com.sg.zenbeno.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.model.AppInfo;

import java.util.ArrayList;

/**
 * Started, unbound service. It broadcasts "start" when created and "Stop" whenever the overlay is
 * hidden.
 */
public class FloatingViewService extends Service {
    private final ArrayList<AppInfo> overlayItems = new ArrayList<>();

    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the force-stop action it hides the overlay and stops itself. onDestroy then calls
            // hideOverlay again, so "Stop" is broadcast twice.
            hideOverlay();
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;

    }


    @Override
    public void onCreate() {
        super.onCreate();
        sendStartBroadcast();
        registerStopReceiver();
    }

    private void registerStopReceiver() {
        IntentFilter filter = new IntentFilter("services.OverlayServiceForForceStop.stop");
        ContextCompat.registerReceiver(this, stopReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    private void sendStartBroadcast() {
        // No package or component is set, so receivers match on the action string alone; "start"
        // and "Stop" differ in case.
        Intent intent = new Intent();
        intent.setAction("start");
        sendBroadcast(intent);
    }

    private void sendStopBroadcast() {
        Intent intent = new Intent();
        intent.setAction("Stop");
        sendBroadcast(intent);
    }

    private void hideOverlay() {
        sendStopBroadcast();
    }


    @Override
    public void onDestroy() {
        hideOverlay();
        // Unregisters the receiver added in onCreate, before super.onDestroy.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
