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

public class JunkCleanActivity_ViewBinding implements Unbinder {
  private JunkCleanActivity target;

  private View rlCleanJunkView;

  private View ivBackView;

  /**
   * Every view looked up with findRequiredView* must exist in the layout and have the declared
   * type, or construction throws before the activity can use any field.
   */
  public JunkCleanActivity_ViewBinding(final JunkCleanActivity target, View source) {
    this.target = target;

    View view;
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", AppCompatTextView.class);
    target.rvJunked = Utils.findRequiredViewAsType(source, R.id.rvJunked, "field 'rvJunked'", CustomRecyclerView.class);
    target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", CheckBox.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.lottieAnimationCleanJunk = Utils.findRequiredViewAsType(source, R.id.lottieAnimationCleanJunk, "field 'lottieAnimationCleanJunk'", LottieAnimationView.class);
    target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
    target.tvJunk = Utils.findRequiredViewAsType(source, R.id.tvJunk, "field 'tvJunk'", AppCompatTextView.class);
    target.lottieAnimationRocket = Utils.findRequiredViewAsType(source, R.id.lottieAnimationRocket, "field 'lottieAnimationRocket'", LottieAnimationView.class);
    target.tvJunkedSize = Utils.findRequiredViewAsType(source, R.id.tvJunkedSize, "field 'tvJunkedSize'", AppCompatTextView.class);
    target.clJunkSize = Utils.findRequiredViewAsType(source, R.id.clJunkSize, "field 'clJunkSize'", ConstraintLayout.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // rlCleanJunk is both a field and a click target, so the raw view is kept in rlCleanJunkView
    // to detach its listener in unbind().
    view = Utils.findRequiredView(source, R.id.rlCleanJunk, "field 'rlCleanJunk' and method 'onClick'");
    target.rlCleanJunk = Utils.castView(view, R.id.rlCleanJunk, "field 'rlCleanJunk'", RelativeLayout.class);
    rlCleanJunkView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.clAnimation = Utils.findRequiredViewAsType(source, R.id.clAnimation, "field 'clAnimation'", ConstraintLayout.class);
    target.clSelection = Utils.findRequiredViewAsType(source, R.id.clSelection, "field 'clSelection'", ConstraintLayout.class);
    target.tvJunkFileName = Utils.findRequiredViewAsType(source, R.id.tvJunkFileName, "field 'tvJunkFileName'", AppCompatTextView.class);
    target.tvJunkedTitle = Utils.findRequiredViewAsType(source, R.id.tvJunkedTitle, "field 'tvJunkedTitle'", AppCompatTextView.class);
    target.ivSettingView = Utils.findRequiredViewAsType(source, R.id.ivSettingView, "field 'ivSettingView'", AppCompatImageView.class);
    // ivBack only has a click handler and no field, so the view is kept solely so unbind() can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JunkCleanActivity target = this.target;
    // Unbinding twice is an error; target is cleared first, so a second call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets views released with the activity no longer be reached through it.
    target.clMain = null;
    target.tvToolbarTitle = null;
    target.tvSelectAll = null;
    target.rvJunked = null;
    target.cbSelectedJunk = null;
    target.lottieAnimationView = null;
    target.lottieAnimationCleanJunk = null;
    target.clEmptyView = null;
    target.tvJunk = null;
    target.lottieAnimationRocket = null;
    target.tvJunkedSize = null;
    target.clJunkSize = null;
    target.tbMain = null;
    target.rlCleanJunk = null;
    target.rlAds = null;
    target.clAnimation = null;
    target.clSelection = null;
    target.tvJunkFileName = null;
    target.tvJunkedTitle = null;
    target.ivSettingView = null;

    // Listeners capture target, so they are removed to break that reference too.
    rlCleanJunkView.setOnClickListener(null);
    rlCleanJunkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
