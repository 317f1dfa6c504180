package com.sg.zenbeno.activities;

import android.content.Intent;
import android.os.Bundle;

import app.listener.ItemCheckListener;
import app.util.FileUtils;
import app.util.scheduler.DefaultSchedulerProvider;

import com.common.module.model.AdDataResponse;
import com.google.gson.Gson;
import com.sg.zenbeno.R;
import com.sg.zenbeno.datalayers.retrofit.ApiInterface;
import com.sg.zenbeno.datalayers.retrofit.RetrofitProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Launch screen: fetches this app's data from the ad server, stores it in the data file, then
 * opens the demo screen when the stored data asks for one, else the home screen. Without the
 * server it goes on to the home screen.
 */
public class SplashActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // execute() blocks, so the call runs on a new thread and the result is handled on the UI
        // thread. Any exception, such as no network, goes straight to the home screen without
        // reading stored data.
        disposables.add(Observable.fromCallable(() -> RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName()).execute())
                .subscribeOn(Schedulers.newThread())
                .observeOn(new DefaultSchedulerProvider().ui())
                .subscribe(this::onServerData, error -> openNext(MainActivity.class)));
    }

    private void onServerData(Response<AdDataResponse> response) {
        // A failed response or an empty body keeps the data file from an earlier launch, which is
        // still read below.
        if (response.isSuccessful() && response.body() != null) {
            FileUtils.writeDataFile(this, new Gson().toJson(response.body()));
        }
        AdDataResponse stored = new Gson().fromJson(FileUtils.readDataFile(this), AdDataResponse.class);
        // A non-null change status alone chooses the demo screen. No stored data, or no status,
        // means home.
        openNext(stored != null && stored.getChangeStatus() != null ? DemoActivity.class : MainActivity.class);
    }

    private void openNext(Class<?> screen) {
        openActivity(new Intent(this, screen));
        // Finished so back from the next screen does not return to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing before destruction stops a late server answer from opening a screen after the
        // splash is gone.
        disposables.dispose();
        super.onDestroy();
    }
}
