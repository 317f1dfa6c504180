package com.sg.zenbeno.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds the ResultActivity layout and routes clicks on ivBack and the two feature offers to
 * onClick; unbind() undoes it once.
 */
public class ResultActivity_ViewBinding implements Unbinder {
   /**
    * Nulled by the first unbind(); a second call throws.
    */
   private ResultActivity target;

   private View tvNewFeatureView;

   private View tvOldFeatureView;

   private View ivBackView;

   public ResultActivity_ViewBinding(final ResultActivity target, View source) {
      this.target = target;
      // One listener serves ivBack and both feature offers; ResultActivity.onClick picks by view
      // id.
      DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      };
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.tvCleanedMsg = Utils.findRequiredViewAsType(source, R.id.tvCleanedMsg, "field 'tvCleanedMsg'", AppCompatTextView.class);
      // tvNewFeature is both a field and a click source.
      View view = Utils.findRequiredView(source, R.id.tvNewFeature, "field 'tvNewFeature' and method 'onClick'");
      target.tvNewFeature = Utils.castView(view, R.id.tvNewFeature, "field 'tvNewFeature'", AppCompatTextView.class);
      this.tvNewFeatureView = view;
      view.setOnClickListener(clickListener);
      // Bound and listened even when ResultActivity hides it. A GONE view gets no taps.
      view = Utils.findRequiredView(source, R.id.tvOldFeature, "field 'tvOldFeature' and method 'onClick'");
      target.tvOldFeature = Utils.castView(view, R.id.tvOldFeature, "field 'tvOldFeature'", AppCompatTextView.class);
      this.tvOldFeatureView = view;
      view.setOnClickListener(clickListener);
      // ivBack has no field in the activity; the view is kept only to clear its listener.
      view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
      this.ivBackView = view;
      view.setOnClickListener(clickListener);
   }

   @Override
   public void unbind() {
      ResultActivity target = this.target;
      if (target != null) {
         // Cleared first, so a repeat call reaches the throwing branch.
         this.target = null;
         target.tbMain = null;
         target.rlAds = null;
         target.tvCleanedMsg = null;
         target.tvNewFeature = null;
         target.tvOldFeature = null;
         // Detaching each listener releases the captured activity.
         this.tvNewFeatureView.setOnClickListener(null);
         this.tvNewFeatureView = null;
         this.tvOldFeatureView.setOnClickListener(null);
         this.tvOldFeatureView = null;
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
