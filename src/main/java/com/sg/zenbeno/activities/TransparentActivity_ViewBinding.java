package com.sg.zenbeno.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds the TransparentActivity layout and closes it on a tap anywhere; unbind() undoes it once.
 */
public class TransparentActivity_ViewBinding implements Unbinder {
   private TransparentActivity target;

   private View clMainView;

   public TransparentActivity_ViewBinding(final TransparentActivity target, View source) {
      this.target = target;
      target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", AppCompatTextView.class);
      // clMain has no field; the view is kept only so unbind() can detach its listener.
      View view = Utils.findRequiredView(source, R.id.clMain, "method 'onClick'");
      this.clMainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // The tap carries no view; onClick only finishes the activity.
            target.onClick();
         }
      });
   }

   @Override
   public void unbind() {
      TransparentActivity target = this.target;
      if (target != null) {
         // Cleared first so a repeat call throws.
         this.target = null;
         target.tvGuide = null;
         this.clMainView.setOnClickListener(null);
         this.clMainView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
