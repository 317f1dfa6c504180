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
 * Binds the CleanCacheActivity layout into its fields and routes clicks on ivBack and rlCacheClean
 * to itemClick; unbind() reverses this once.
 */
public class CleanCacheActivity_ViewBinding implements Unbinder {
   private CleanCacheActivity target;

   private View ivBackView;

   private View rlCacheCleanView;

   /**
    * Every id below is required; a missing id or a view of another type throws during
    * construction, so layout and fields must change together.
    */
   public CleanCacheActivity_ViewBinding(final CleanCacheActivity target, View source) {
      this.target = target;
      target.tvJunkedTitle = Utils.findRequiredViewAsType(source, R.id.tvJunkedTitle, "field 'tvJunkedTitle'", AppCompatTextView.class);
      // ivBack is both a field and a click source, so the one looked-up view is cast for the field
      // and also kept for detaching its listener in unbind().
      View backView = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'itemClick'");
      target.ivBack = Utils.castView(backView, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
      this.ivBackView = backView;
      // Both handlers go to itemClick, which must tell the sources apart by the clicked view's id.
      backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.itemClick(clicked);
         }
      });
      target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      target.rvJunked = Utils.findRequiredViewAsType(source, R.id.rvJunked, "field 'rvJunked'", CustomRecyclerView.class);
      target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
      // The same field-plus-listener pattern as ivBack: the view is kept in rlCacheCleanView so
      // unbind() can clear its listener.
      View cacheCleanView = Utils.findRequiredView(source, R.id.rlCacheClean, "field 'rlCacheClean' and method 'itemClick'");
      target.rlCacheClean = Utils.castView(cacheCleanView, R.id.rlCacheClean, "field 'rlCacheClean'", RelativeLayout.class);
      this.rlCacheCleanView = cacheCleanView;
      cacheCleanView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.itemClick(clicked);
         }
      });
      target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
      target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
      target.tvJunkedSize = Utils.findRequiredViewAsType(source, R.id.tvJunkedSize, "field 'tvJunkedSize'", AppCompatTextView.class);
      target.clJunkSize = Utils.findRequiredViewAsType(source, R.id.clJunkSize, "field 'clJunkSize'", ConstraintLayout.class);
      target.lottieAnimationRocket = Utils.findRequiredViewAsType(source, R.id.lottieAnimationRocket, "field 'lottieAnimationRocket'", LottieAnimationView.class);
      target.clAnimation = Utils.findRequiredViewAsType(source, R.id.clAnimation, "field 'clAnimation'", ConstraintLayout.class);
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.clSelection = Utils.findRequiredViewAsType(source, R.id.clSelection, "field 'clSelection'", ConstraintLayout.class);
      target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", AppCompatTextView.class);
      target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", CheckBox.class);
      target.ivSettingView = Utils.findRequiredViewAsType(source, R.id.ivSettingView, "field 'ivSettingView'", AppCompatImageView.class);
      target.tvClean = Utils.findRequiredViewAsType(source, R.id.tvClean, "field 'tvClean'", AppCompatTextView.class);
   }

   @Override
   public void unbind() {
      // Nulling this.target before anything else guards against a repeated unbind(), which throws
      // instead.
      CleanCacheActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.tvJunkedTitle = null;
         target.ivBack = null;
         target.tvToolbarTitle = null;
         target.tbMain = null;
         target.rvJunked = null;
         target.lottieAnimationView = null;
         target.rlCacheClean = null;
         target.clMain = null;
         target.clEmptyView = null;
         target.tvJunkedSize = null;
         target.clJunkSize = null;
         target.lottieAnimationRocket = null;
         target.clAnimation = null;
         target.rlAds = null;
         target.clSelection = null;
         target.tvSelectAll = null;
         target.cbSelectedJunk = null;
         target.ivSettingView = null;
         target.tvClean = null;
         // Removing listeners breaks the reference from these views back to the activity held by
         // the anonymous listeners.
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
         this.rlCacheCleanView.setOnClickListener(null);
         this.rlCacheCleanView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
