package com.sg.zenbeno.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds the four holder views by resource id and clears them on unbind.
 */
public class BoostAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BoostAppAdapter.ViewHolder target;

  public BoostAppAdapter$ViewHolder_ViewBinding(BoostAppAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong type, naming the field in
    // the message.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvAppSize = Utils.findRequiredViewAsType(source, R.id.tvAppSize, "field 'tvAppSize'", TextView.class);
    target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    BoostAppAdapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvAppSize = null;
    target.cbSelectedJunk = null;
  }
}
