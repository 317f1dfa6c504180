package com.sg.zenbeno.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds DemoActivity's views and routes clicks on tvNavigate and tvSkip to its onViewClicked
 * handlers.
 */
public class DemoActivity_ViewBinding implements Unbinder {
   private DemoActivity target;

   private View tvNavigateView;

   private View tvSkipView;

   public DemoActivity_ViewBinding(final DemoActivity target, View source) {
      this.target = target;
      target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
      target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
      View view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
      target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
      this.tvNavigateView = view;
      // tvNavigate carries two @OnClick handlers, so each click runs the no-argument one first,
      // then the one taking the view.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked();
            target.onViewClicked(clicked);
         }
      });
      // tvSkip has no field; its view is kept only so unbind() can remove the listener.
      view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
      this.tvSkipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      DemoActivity target = this.target;
      if (target != null) {
         // Clearing the target first means a second call reaches the exception rather than nulling
         // fields again.
         this.target = null;
         target.ivLogo = null;
         target.tvName = null;
         target.tvDescription = null;
         target.tvNavigate = null;
         this.tvNavigateView.setOnClickListener(null);
         this.tvNavigateView = null;
         this.tvSkipView.setOnClickListener(null);
         this.tvSkipView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
