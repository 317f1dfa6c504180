package com.sg.zenbeno.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds the DeviceInfoActivity layout into its fields and routes clicks on ivBack and the six
 * section headers to onItemClick; unbind() undoes it once.
 */
public class DeviceInfoActivity_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind; this is what marks the bindings as cleared.
    */
   private DeviceInfoActivity target;

   /**
    * These views have click listeners and are kept only so unbind can remove those listeners.
    */
   private View clBasicInfoHeaderView;

   private View clStorageHeaderView;

   private View clDisplayHeaderView;

   private View clCPUHeaderView;

   private View clRAMHeaderView;

   private View clOSHeaderView;

   private View ivBackView;

   /**
    * Every view looked up here must exist in the layout with the given type. A missing or
    * mismatched view throws IllegalStateException naming the field.
    */
   public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
      this.target = target;
      // One listener serves all seven clickable views and passes on the clicked view, so
      // onItemClick tells them apart by id. Being debouncing, it ignores further clicks until the
      // main thread has finished with the current one.
      DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // The listener captures target, so the views keep the activity reachable until unbind
            // removes the listener.
            target.onItemClick(clicked);
         }
      };
      target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.clBasicInfo = Utils.findRequiredViewAsType(source, R.id.clBasicInfo, "field 'clBasicInfo'", ConstraintLayout.class);
      target.clStorageInfo = Utils.findRequiredViewAsType(source, R.id.clStorageInfo, "field 'clStorageInfo'", ConstraintLayout.class);
      target.clCPUInfo = Utils.findRequiredViewAsType(source, R.id.clCPUInfo, "field 'clCPUInfo'", ConstraintLayout.class);
      target.clRAMInfo = Utils.findRequiredViewAsType(source, R.id.clRAMInfo, "field 'clRAMInfo'", ConstraintLayout.class);
      target.clDisplayInfo = Utils.findRequiredViewAsType(source, R.id.clDisplayInfo, "field 'clDisplayInfo'", ConstraintLayout.class);
      target.clOSInfo = Utils.findRequiredViewAsType(source, R.id.clOSInfo, "field 'clOSInfo'", ConstraintLayout.class);
      target.ivBasicInfoArrow = Utils.findRequiredViewAsType(source, R.id.ivBasicInfoArrow, "field 'ivBasicInfoArrow'", AppCompatImageView.class);
      target.ivRamArrow = Utils.findRequiredViewAsType(source, R.id.ivRamArrow, "field 'ivRamArrow'", AppCompatImageView.class);
      target.ivStorageArrow = Utils.findRequiredViewAsType(source, R.id.ivStorageArrow, "field 'ivStorageArrow'", AppCompatImageView.class);
      target.ivCPUArrow = Utils.findRequiredViewAsType(source, R.id.ivCPUArrow, "field 'ivCPUArrow'", AppCompatImageView.class);
      target.ivDisplayArrow = Utils.findRequiredViewAsType(source, R.id.ivDisplayArrow, "field 'ivDisplayArrow'", AppCompatImageView.class);
      target.ivOsArrow = Utils.findRequiredViewAsType(source, R.id.ivOsArrow, "field 'ivOsArrow'", AppCompatImageView.class);
      target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", AppCompatTextView.class);
      target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tvModelName, "field 'tvModelName'", AppCompatTextView.class);
      target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", AppCompatTextView.class);
      target.tvFingerPrintName = Utils.findRequiredViewAsType(source, R.id.tvFingerPrintName, "field 'tvFingerPrintName'", AppCompatTextView.class);
      target.tvReleaseName = Utils.findRequiredViewAsType(source, R.id.tvReleaseName, "field 'tvReleaseName'", AppCompatTextView.class);
      target.tvBuildName = Utils.findRequiredViewAsType(source, R.id.tvBuildName, "field 'tvBuildName'", AppCompatTextView.class);
      target.tvKernelName = Utils.findRequiredViewAsType(source, R.id.tvKernelName, "field 'tvKernelName'", AppCompatTextView.class);
      target.tvDimensionsName = Utils.findRequiredViewAsType(source, R.id.tvDimensionsName, "field 'tvDimensionsName'", AppCompatTextView.class);
      target.tvDpiName = Utils.findRequiredViewAsType(source, R.id.tvDpiName, "field 'tvDpiName'", AppCompatTextView.class);
      target.tvDensityName = Utils.findRequiredViewAsType(source, R.id.tvDensityName, "field 'tvDensityName'", AppCompatTextView.class);
      target.tvCPUFrequncyName = Utils.findRequiredViewAsType(source, R.id.tvCPUFrequncyName, "field 'tvCPUFrequncyName'", AppCompatTextView.class);
      target.tvCoreName = Utils.findRequiredViewAsType(source, R.id.tvCoreName, "field 'tvCoreName'", AppCompatTextView.class);
      target.tvTotalRamName = Utils.findRequiredViewAsType(source, R.id.tvTotalRamName, "field 'tvTotalRamName'", AppCompatTextView.class);
      target.tvUsedRamName = Utils.findRequiredViewAsType(source, R.id.tvUsedRamName, "field 'tvUsedRamName'", AppCompatTextView.class);
      target.tvRemainRamName = Utils.findRequiredViewAsType(source, R.id.tvRemainRamName, "field 'tvRemainRamName'", AppCompatTextView.class);
      target.tvTotalName = Utils.findRequiredViewAsType(source, R.id.tvTotalName, "field 'tvTotalName'", AppCompatTextView.class);
      target.tvUsedName = Utils.findRequiredViewAsType(source, R.id.tvUsedName, "field 'tvUsedName'", AppCompatTextView.class);
      target.tvRemainName = Utils.findRequiredViewAsType(source, R.id.tvRemainName, "field 'tvRemainName'", AppCompatTextView.class);
      target.tvFirmwareName = Utils.findRequiredViewAsType(source, R.id.tvFirmwareName, "field 'tvFirmwareName'", AppCompatTextView.class);
      target.tvRAMName = Utils.findRequiredViewAsType(source, R.id.tvRAMName, "field 'tvRAMName'", AppCompatTextView.class);
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      // The field tvHeaderTitle is filled from the id tvToolbarTitle. Renaming either side breaks
      // this lookup.
      target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvHeaderTitle'", AppCompatTextView.class);
      View view;
      // Each header view is kept twice: cast into the target's field, and stored in this binding
      // so unbind can detach its listener after the field is cleared.
      view = Utils.findRequiredView(source, R.id.clBasicInfoHeader, "field 'clBasicInfoHeader' and method 'onItemClick'");
      target.clBasicInfoHeader = Utils.castView(view, R.id.clBasicInfoHeader, "field 'clBasicInfoHeader'", ConstraintLayout.class);
      this.clBasicInfoHeaderView = view;
      view.setOnClickListener(clickListener);
      view = Utils.findRequiredView(source, R.id.clStorageHeader, "field 'clStorageHeader' and method 'onItemClick'");
      target.clStorageHeader = Utils.castView(view, R.id.clStorageHeader, "field 'clStorageHeader'", ConstraintLayout.class);
      this.clStorageHeaderView = view;
      view.setOnClickListener(clickListener);
      view = Utils.findRequiredView(source, R.id.clDisplayHeader, "field 'clDisplayHeader' and method 'onItemClick'");
      target.clDisplayHeader = Utils.castView(view, R.id.clDisplayHeader, "field 'clDisplayHeader'", ConstraintLayout.class);
      this.clDisplayHeaderView = view;
      view.setOnClickListener(clickListener);
      view = Utils.findRequiredView(source, R.id.clCPUHeader, "field 'clCPUHeader' and method 'onItemClick'");
      target.clCPUHeader = Utils.castView(view, R.id.clCPUHeader, "field 'clCPUHeader'", ConstraintLayout.class);
      this.clCPUHeaderView = view;
      view.setOnClickListener(clickListener);
      view = Utils.findRequiredView(source, R.id.clRAMHeader, "field 'clRAMHeader' and method 'onItemClick'");
      target.clRAMHeader = Utils.castView(view, R.id.clRAMHeader, "field 'clRAMHeader'", ConstraintLayout.class);
      this.clRAMHeaderView = view;
      view.setOnClickListener(clickListener);
      view = Utils.findRequiredView(source, R.id.clOSHeader, "field 'clOSHeader' and method 'onItemClick'");
      target.clOSHeader = Utils.castView(view, R.id.clOSHeader, "field 'clOSHeader'", ConstraintLayout.class);
      this.clOSHeaderView = view;
      view.setOnClickListener(clickListener);
      // The back arrow shares the same listener, so onItemClick also handles ivBack.
      view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onItemClick'");
      target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
      this.ivBackView = view;
      view.setOnClickListener(clickListener);
   }

   @Override
   public void unbind() {
      DeviceInfoActivity target = this.target;
      if (target != null) {
         // Clearing target first makes a second unbind reach the exception below.
         this.target = null;
         // Nulling the fields drops the activity's references to the views once the layout is
         // unbound.
         target.svMain = null;
         target.rlAds = null;
         target.clBasicInfo = null;
         target.clStorageInfo = null;
         target.clCPUInfo = null;
         target.clRAMInfo = null;
         target.clDisplayInfo = null;
         target.clOSInfo = null;
         target.ivBasicInfoArrow = null;
         target.ivRamArrow = null;
         target.ivStorageArrow = null;
         target.ivCPUArrow = null;
         target.ivDisplayArrow = null;
         target.ivOsArrow = null;
         target.tvBrandName = null;
         target.tvModelName = null;
         target.tvDeviceName = null;
         target.tvFingerPrintName = null;
         target.tvReleaseName = null;
         target.tvBuildName = null;
         target.tvKernelName = null;
         target.tvDimensionsName = null;
         target.tvDpiName = null;
         target.tvDensityName = null;
         target.tvCPUFrequncyName = null;
         target.tvCoreName = null;
         target.tvTotalRamName = null;
         target.tvUsedRamName = null;
         target.tvRemainRamName = null;
         target.tvTotalName = null;
         target.tvUsedName = null;
         target.tvRemainName = null;
         target.tvFirmwareName = null;
         target.tvRAMName = null;
         target.tbMain = null;
         target.tvHeaderTitle = null;
         target.clBasicInfoHeader = null;
         target.clStorageHeader = null;
         target.clDisplayHeader = null;
         target.clCPUHeader = null;
         target.clRAMHeader = null;
         target.clOSHeader = null;
         target.ivBack = null;
         // Listeners are removed before the stored views are dropped. Otherwise the views would
         // keep calling into the unbound activity.
         this.clBasicInfoHeaderView.setOnClickListener(null);
         this.clBasicInfoHeaderView = null;
         this.clStorageHeaderView.setOnClickListener(null);
         this.clStorageHeaderView = null;
         this.clDisplayHeaderView.setOnClickListener(null);
         this.clDisplayHeaderView = null;
         this.clCPUHeaderView.setOnClickListener(null);
         this.clCPUHeaderView = null;
         this.clRAMHeaderView.setOnClickListener(null);
         this.clRAMHeaderView = null;
         this.clOSHeaderView.setOnClickListener(null);
         this.clOSHeaderView = null;
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      } else {
         // Unbinding twice is an error, so callers must unbind exactly once.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
