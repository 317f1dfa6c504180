package com.sg.zenbeno.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds the MainActivity layout and routes clicks on the seven feature entries to onClick;
 * unbind() undoes it once.
 */
public class MainActivity_ViewBinding implements Unbinder {
   /**
    * Every id must exist in the layout, or construction throws. Each view gets the same listener.
    */
   private static final int[] FEATURE_IDS = {R.id.tvPhoneBooster, R.id.tvCleanCache, R.id.tvJunkClean, R.id.tvCpuCooler,
         R.id.tvLargeFile, R.id.tvNotificationCleaner, R.id.tvDeviceInfo};

   private MainActivity target;

   /**
    * Sized to FEATURE_IDS and filled completely in the constructor, so unbind() never meets a null
    * element.
    */
   private View[] featureViews = new View[FEATURE_IDS.length];

   public MainActivity_ViewBinding(final MainActivity target, View source) {
      this.target = target;
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      // One listener serves all seven entries; MainActivity.onClick tells them apart by view id.
      DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      };
      for (int i = 0; i < FEATURE_IDS.length; i++) {
         featureViews[i] = Utils.findRequiredView(source, FEATURE_IDS[i], "method 'onClick'");
         featureViews[i].setOnClickListener(clickListener);
      }
   }

   @Override
   public void unbind() {
      MainActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.rlAds = null;
         target.tbMain = null;
         for (View view : featureViews) {
            view.setOnClickListener(null);
         }
         // The whole array is dropped; target is already null, so a second call throws before
         // reaching this.
         featureViews = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
