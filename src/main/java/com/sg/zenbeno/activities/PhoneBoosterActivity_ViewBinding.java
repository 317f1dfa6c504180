package com.sg.zenbeno.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.view.CustomRecyclerView;
import com.sg.zenbeno.R;

/**
 * Binds the PhoneBoosterActivity layout into its fields and routes clicks on rlBoost and ivBack to
 * onClick; unbind() undoes it once.
 */
public class PhoneBoosterActivity_ViewBinding implements Unbinder {
   /**
    * Nulled by the first unbind(); a later call throws.
    */
   private PhoneBoosterActivity target;

   private View rlBoostView;

   private View ivBackView;

   public PhoneBoosterActivity_ViewBinding(final PhoneBoosterActivity target, View source) {
      this.target = target;
      // All lookups are required. A missing id or wrong type throws during construction, with
      // fields bound so far left assigned.
      target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
      target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", CheckBox.class);
      target.clJunkSize = Utils.findRequiredViewAsType(source, R.id.clJunkSize, "field 'clJunkSize'", ConstraintLayout.class);
      target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
      target.clSelection = Utils.findRequiredViewAsType(source, R.id.clSelection, "field 'clSelection'", ConstraintLayout.class);
      target.ivSettingView = Utils.findRequiredViewAsType(source, R.id.ivSettingView, "field 'ivSettingView'", AppCompatImageView.class);
      target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
      target.llAnimation = Utils.findRequiredViewAsType(source, R.id.llAnimation, "field 'llAnimation'", ConstraintLayout.class);
      target.lottieAnimationRocket = Utils.findRequiredViewAsType(source, R.id.lottieAnimationRocket, "field 'lottieAnimationRocket'", LottieAnimationView.class);
      target.rvBoost = Utils.findRequiredViewAsType(source, R.id.rvBoost, "field 'rvBoost'", CustomRecyclerView.class);
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", AppCompatTextView.class);
      target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
      target.tvJunkedSize = Utils.findRequiredViewAsType(source, R.id.tvJunkedSize, "field 'tvJunkedSize'", AppCompatTextView.class);
      // rlBoost is both a field and a click source, so the raw view is also kept for unbind().
      View view = Utils.findRequiredView(source, R.id.rlBoost, "field 'rlBoost' and method 'onClick'");
      target.rlBoost = Utils.castView(view, R.id.rlBoost, "field 'rlBoost'", RelativeLayout.class);
      this.rlBoostView = view;
      // rlBoost and ivBack each get their own listener instance. Both capture the activity and
      // call onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      target.tvBoost = Utils.findRequiredViewAsType(source, R.id.tvBoost, "field 'tvBoost'", AppCompatTextView.class);
      // ivBack has no field in the activity; the view is kept only so its listener can be cleared.
      view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
      // Needed only so unbind() can detach its listener.
      this.ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      PhoneBoosterActivity target = this.target;
      if (target != null) {
         // Cleared first so a repeated unbind() throws instead of nulling twice.
         this.target = null;
         target.clMain = null;
         target.cbSelectedJunk = null;
         target.clJunkSize = null;
         target.clEmptyView = null;
         target.clSelection = null;
         target.ivSettingView = null;
         target.lottieAnimationView = null;
         target.llAnimation = null;
         target.lottieAnimationRocket = null;
         target.rvBoost = null;
         target.rlAds = null;
         target.tbMain = null;
         target.tvSelectAll = null;
         target.tvToolbarTitle = null;
         target.tvJunkedSize = null;
         target.rlBoost = null;
         target.tvBoost = null;
         // Detaching the listeners releases the activity they capture.
         this.rlBoostView.setOnClickListener(null);
         this.rlBoostView = null;
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
