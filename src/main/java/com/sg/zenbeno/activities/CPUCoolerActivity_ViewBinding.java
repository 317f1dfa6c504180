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
 * Binds the views of a CPUCoolerActivity layout into its fields and wires its click handlers;
 * unbind() undoes all of it once.
 */
public class CPUCoolerActivity_ViewBinding implements Unbinder {
   private CPUCoolerActivity target;

   private View rlCpuCoolerView;

   private View ivBackView;

   /**
    * Each findRequired call throws if the id is absent from source or the view has the wrong type,
    * so the layout must hold every id listed here.
    */
   public CPUCoolerActivity_ViewBinding(final CPUCoolerActivity target, View source) {
      this.target = target;
      target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
      target.rvCooler = Utils.findRequiredViewAsType(source, R.id.rvCooler, "field 'rvCooler'", CustomRecyclerView.class);
      target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
      // This view is both stored in a field and given a click handler, so it is looked up once and
      // kept in rlCpuCoolerView for unbind() to detach the listener.
      View view = Utils.findRequiredView(source, R.id.rlCpuCooler, "field 'rlCpuCooler' and method 'onClick'");
      target.rlCpuCooler = Utils.castView(view, R.id.rlCpuCooler, "field 'rlCpuCooler'", RelativeLayout.class);
      this.rlCpuCoolerView = view;
      // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
      // handled, so rapid taps reach onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      target.ivTopView = Utils.findRequiredViewAsType(source, R.id.ivTopView, "field 'ivTopView'", AppCompatImageView.class);
      target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      target.tvJunkedSize = Utils.findRequiredViewAsType(source, R.id.tvJunkedSize, "field 'tvJunkedSize'", AppCompatTextView.class);
      target.clJunkSize = Utils.findRequiredViewAsType(source, R.id.clJunkSize, "field 'clJunkSize'", ConstraintLayout.class);
      target.lottieAnimationRocket = Utils.findRequiredViewAsType(source, R.id.lottieAnimationRocket, "field 'lottieAnimationRocket'", LottieAnimationView.class);
      target.tvCpu = Utils.findRequiredViewAsType(source, R.id.tvCpu, "field 'tvCpu'", AppCompatTextView.class);
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
      target.clAnimation = Utils.findRequiredViewAsType(source, R.id.clAnimation, "field 'clAnimation'", ConstraintLayout.class);
      target.clSelection = Utils.findRequiredViewAsType(source, R.id.clSelection, "field 'clSelection'", ConstraintLayout.class);
      target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", AppCompatTextView.class);
      target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", CheckBox.class);
      // ivBack has no field in the activity; the view is kept only so its listener can be cleared
      // later.
      view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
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
      // Clearing this.target first makes a second unbind() fall through to the exception instead
      // of running twice.
      CPUCoolerActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.tvToolbarTitle = null;
         target.rvCooler = null;
         target.lottieAnimationView = null;
         target.rlCpuCooler = null;
         target.ivTopView = null;
         target.clEmptyView = null;
         target.tbMain = null;
         target.tvJunkedSize = null;
         target.clJunkSize = null;
         target.lottieAnimationRocket = null;
         target.tvCpu = null;
         target.rlAds = null;
         target.clAnimation = null;
         target.clSelection = null;
         target.tvSelectAll = null;
         target.cbSelectedJunk = null;
         // Detaching listeners stops the anonymous classes, which capture target, from keeping the
         // activity reachable through the views.
         this.rlCpuCoolerView.setOnClickListener(null);
         this.rlCpuCoolerView = null;
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
