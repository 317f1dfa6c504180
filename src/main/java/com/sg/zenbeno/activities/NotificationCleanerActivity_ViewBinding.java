package com.sg.zenbeno.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sg.zenbeno.R;

/**
 * Binds the activity's views and both click handlers by id, and releases them in unbind.
 */
public class NotificationCleanerActivity_ViewBinding implements Unbinder {
  private NotificationCleanerActivity target;

  private View rlNotificationMainView;
  private View ivBackView;

  public NotificationCleanerActivity_ViewBinding (final NotificationCleanerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so
    // layout and field types must stay in step.
    target.llNotifications = Utils.findRequiredViewAsType (source, R.id.llNotifications, "field 'llNotifications'", LinearLayout.class);
    // Both rlNotificationMain and ivBack need the View kept in a field so unbind can remove their
    // click listener.
    view = Utils.findRequiredView (source, R.id.rlNotificationMain, "field 'rlNotificationMain' and method 'itemClick'");
    target.rlNotificationMain = Utils.castView (view, R.id.rlNotificationMain, "field 'rlNotificationMain'", RelativeLayout.class);
    rlNotificationMainView = view;
    // DebouncingOnClickListener ignores a rapid second click, so the confirmation dialog cannot be
    // opened twice by a double tap.
    view.setOnClickListener (new DebouncingOnClickListener () {
      @Override
      public void doClick (View clickedView) {
        target.itemClick (clickedView);
      }
    });
    target.lottieAnimationRocket = Utils.findRequiredViewAsType (source, R.id.lottieAnimationRocket, "field 'lottieAnimationRocket'", LottieAnimationView.class);
    view = Utils.findRequiredView (source, R.id.ivBack, "field 'ivBack' and method 'itemClick'");
    target.ivBack = Utils.castView (view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener (new DebouncingOnClickListener () {
      @Override
      public void doClick (View clickedView) {
        target.itemClick (clickedView);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType (source, R.id.tvToolbarTitle, "field 'tvHeaderTitle'", TextView.class);
    target.clEmptyView = Utils.findRequiredViewAsType (source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
    target.clNotificationSize = Utils.findRequiredViewAsType (source, R.id.clNotificationSize, "field 'clNotificationSize'", ConstraintLayout.class);
    target.tbMain = Utils.findRequiredViewAsType (source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvNotificationSize = Utils.findRequiredViewAsType (source, R.id.tvNotificationSize, "field 'tvNotificationSize'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType (source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind () {
    NotificationCleanerActivity target = this.target;
    // A second unbind call is an error; target is cleared first so the check holds.
    if (target == null) throw new IllegalStateException ("Bindings already cleared.");
    this.target = null;

    target.llNotifications = null;
    target.rlNotificationMain = null;
    target.lottieAnimationRocket = null;
    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.clEmptyView = null;
    target.clNotificationSize = null;
    target.tbMain = null;
    target.tvNotificationSize = null;
    target.rlAds = null;

    // Listeners are removed after the fields are nulled; the views outlive the binding and would
    // otherwise keep the activity reachable.
    rlNotificationMainView.setOnClickListener (null);
    rlNotificationMainView = null;
    ivBackView.setOnClickListener (null);
    ivBackView = null;
  }
}
