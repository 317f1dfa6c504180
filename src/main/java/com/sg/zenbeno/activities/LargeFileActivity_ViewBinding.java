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
 * Binds the LargeFileActivity layout into its fields and routes clicks on ivBack, rlLargeFile and
 * tvSelectAll to itemClick; unbind() undoes it once.
 */
public class LargeFileActivity_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and nulled by the first unbind(); a null here marks the binding as
    * already cleared.
    */
   private LargeFileActivity target;

   /**
    * Kept only so unbind() can clear its click listener; the activity's own field is nulled
    * separately.
    */
   private View rlLargeFileView;

   private View tvSelectAllView;

   private View ivBackView;

   public LargeFileActivity_ViewBinding(final LargeFileActivity target, View source) {
      this.target = target;
      // One listener is shared by tvSelectAll, rlLargeFile and ivBack. It captures the activity,
      // so each view holding it keeps the activity reachable until unbind() clears it.
      DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.itemClick(clicked);
         }
      };
      // Every lookup is required. A missing id throws here and names the field in the message.
      // Fields assigned before the throw stay set.
      target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
      target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
      // Looked up once and used twice: as the typed field and as the click source.
      View view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'itemClick'");
      // Throws if the view with this id is not an AppCompatTextView.
      target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", AppCompatTextView.class);
      this.tvSelectAllView = view;
      view.setOnClickListener(clickListener);
      target.rvJunked = Utils.findRequiredViewAsType(source, R.id.rvJunked, "field 'rvJunked'", CustomRecyclerView.class);
      target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", CheckBox.class);
      target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
      target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
      target.lottieAnimationRocket = Utils.findRequiredViewAsType(source, R.id.lottieAnimationRocket, "field 'lottieAnimationRocket'", LottieAnimationView.class);
      target.clJunkSize = Utils.findRequiredViewAsType(source, R.id.clJunkSize, "field 'clJunkSize'", ConstraintLayout.class);
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      // Same field-plus-click pattern as tvSelectAll, reusing the local view variable.
      view = Utils.findRequiredView(source, R.id.rlLargeFile, "field 'rlLargeFile' and method 'itemClick'");
      target.rlLargeFile = Utils.castView(view, R.id.rlLargeFile, "field 'rlLargeFile'", RelativeLayout.class);
      this.rlLargeFileView = view;
      view.setOnClickListener(clickListener);
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.clAnimation = Utils.findRequiredViewAsType(source, R.id.clAnimation, "field 'clAnimation'", ConstraintLayout.class);
      target.clSelection = Utils.findRequiredViewAsType(source, R.id.clSelection, "field 'clSelection'", ConstraintLayout.class);
      target.tvJunkFileName = Utils.findRequiredViewAsType(source, R.id.tvJunkFileName, "field 'tvJunkFileName'", AppCompatTextView.class);
      target.tvJunkedSize = Utils.findRequiredViewAsType(source, R.id.tvJunkedSize, "field 'tvJunkedSize'", AppCompatTextView.class);
      target.tvJunkedTitle = Utils.findRequiredViewAsType(source, R.id.tvJunkedTitle, "field 'tvJunkedTitle'", AppCompatTextView.class);
      target.ivSettingView = Utils.findRequiredViewAsType(source, R.id.ivSettingView, "field 'ivSettingView'", AppCompatImageView.class);
      target.tvLarge = Utils.findRequiredViewAsType(source, R.id.tvLarge, "field 'tvLarge'", AppCompatTextView.class);
      // ivBack has no field in the activity; the view is kept only so its listener can be cleared.
      view = Utils.findRequiredView(source, R.id.ivBack, "method 'itemClick'");
      this.ivBackView = view;
      view.setOnClickListener(clickListener);
   }

   @Override
   public void unbind() {
      LargeFileActivity target = this.target;
      // The target is read into a local first, so the activity's fields can still be nulled after
      // this.target is cleared.
      if (target != null) {
         // Cleared before anything else, so a second unbind() takes the throwing branch.
         this.target = null;
         target.clMain = null;
         target.tvToolbarTitle = null;
         target.tvSelectAll = null;
         target.rvJunked = null;
         target.cbSelectedJunk = null;
         target.lottieAnimationView = null;
         target.clEmptyView = null;
         target.lottieAnimationRocket = null;
         target.clJunkSize = null;
         target.tbMain = null;
         target.rlLargeFile = null;
         target.rlAds = null;
         target.clAnimation = null;
         target.clSelection = null;
         target.tvJunkFileName = null;
         target.tvJunkedSize = null;
         target.tvJunkedTitle = null;
         target.ivSettingView = null;
         target.tvLarge = null;
         // Dropping the listener breaks the view-to-activity link that the captured target
         // creates.
         this.tvSelectAllView.setOnClickListener(null);
         this.tvSelectAllView = null;
         this.rlLargeFileView.setOnClickListener(null);
         this.rlLargeFileView = null;
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      } else {
         // unbind() may run only once per binding.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
