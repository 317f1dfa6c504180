package com.sg.zenbeno.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.listener.ItemCheckListener;
import app.util.FileUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.sg.zenbeno.R;

/**
 * Shows a logo, description and button read from a stored JSON file, then either opens a store
 * link or continues to MainActivity.
 */
public class DemoActivity extends BaseActivity {
   @BindView(R.id.ivLogo)
   AppCompatImageView ivLogo;

   AdDataResponse adDataResponse;

   @BindView(R.id.tvDescription)
   AppCompatTextView tvDescription;

   @BindView(R.id.tvName)
   AppCompatTextView tvName;

   @BindView(R.id.tvNavigate)
   AppCompatTextView tvNavigate;

   /**
    * Empty or null urls are ignored; any failure to start the viewer, such as no app handling the
    * link, is swallowed and nothing happens.
    */
   private void openUrl(String url) {
      if (!TextUtils.isEmpty(url)) {
         try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.startActivity(intent);
            return;
         } catch (Exception e) {
            return;
         }
      }
   }

   /**
    * The extra lets MainActivity know it was reached from here; finish() removes this screen from
    * the back stack.
    */
   private void goToMain() {
      Intent intent = new Intent(this,MainActivity.class);
      intent.putExtra("comeFromDemo",true);
      this.startActivity(intent);
      this.finish();
   }

   private void init() {
      String json = FileUtils.readDataFile(this);
      // The parsed response is kept in the field because the navigate click reads the store url
      // from it later.
      ChangeStatus changeStatus = (adDataResponse = new Gson().fromJson(json,AdDataResponse.class)).getChangeStatus();
      try {
         Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
      } catch (Exception e) {
         e.printStackTrace();
      }

      tvDescription.setText(changeStatus.getDescription());
      // Button text may hold a name and a button label separated by "##"
      String[] parts = changeStatus.getButtonText().split("##");
      if (parts.length == 2) {
         tvName.setText(parts[0]);
         tvNavigate.setText(parts[1]);
      } else {
         tvNavigate.setText(changeStatus.getButtonText());
      }
   }

   @Override
   public void onBackPressed() {
      // Back closes every activity of this task instead of returning to an earlier screen.
      this.finishAffinity();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      init();
   }

   @OnClick({R.id.tvNavigate, R.id.tvSkip})
   public void onViewClicked(View view) {
      int id = view.getId();
      if (id != R.id.tvNavigate) {
         if (id == R.id.tvSkip) {
            goToMain();
         }
      } else {
         openUrl(adDataResponse.getChangeStatus().getPlayStoreUrl());
      }
   }

   /**
    * This no-argument handler also receives tvNavigate clicks; the binding calls it before the one
    * taking a View.
    */
   @OnClick({R.id.tvNavigate})
   public void onViewClicked() {
   }

   @Override
   protected ItemCheckListener getCallback() {
      return null;
   }

   @Override
   protected Integer getLayoutId() {
      return R.layout.activity_demo;
   }
}
