package com.sg.zenbeno.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.zenbeno.R;

/**
 * Binds the four holder views by resource id and clears them on unbind.
 */
public class JunkedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JunkedAdapter.ViewHolder target;

  public JunkedAdapter$ViewHolder_ViewBinding(JunkedAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong type.
    target.ivJunkFile = Utils.findRequiredViewAsType(source, R.id.ivJunkFile, "field 'ivJunkFile'", ImageView.class);
    target.tvJunkFileName = Utils.findRequiredViewAsType(source, R.id.tvJunkFileName, "field 'tvJunkFileName'", TextView.class);
    target.cbSelectedJunk = Utils.findRequiredViewAsType(source, R.id.cbSelectedJunk, "field 'cbSelectedJunk'", CheckBox.class);
    target.tvJunkFileSize = Utils.findRequiredViewAsType(source, R.id.tvJunkFileSize, "field 'tvJunkFileSize'", TextView.class);
  }

  @Override
  public void unbind() {
    JunkedAdapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJunkFile = null;
    target.tvJunkFileName = null;
    target.cbSelectedJunk = null;
    target.tvJunkFileSize = null;
  }
}
