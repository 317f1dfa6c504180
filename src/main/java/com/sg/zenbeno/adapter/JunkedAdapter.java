package com.sg.zenbeno.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemStateListener;
import app.model.JunkFile;
import app.util.logging.EventLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sg.zenbeno.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter for junk files, showing a type icon by file extension, the name, a size
 * string and a tinted selection checkbox.
 */
public class JunkedAdapter extends RecyclerView.Adapter<JunkedAdapter.ViewHolder> {

    private Context context;
    private ArrayList<JunkFile> junkFiles;
    private ItemStateListener listener;
    private String action;

    private int tintColorRes = R.color.bottom_color_1;
    private int selectedPosition = -1;

    public JunkedAdapter(Context context, ArrayList<JunkFile> junkFiles, ItemStateListener listener, String action, int tintColorRes) {
        this.context = context;
        this.junkFiles = junkFiles;
        this.listener = listener;
        this.action = action;
        this.tintColorRes = tintColorRes;
    }

    private void bindCheckState(int position, ViewHolder holder) {
        if (junkFiles.get(position).isSelected()) {
            holder.cbSelectedJunk.setChecked(true);
        } else {
            holder.cbSelectedJunk.setChecked(false);
        }
    }


    private void onItemCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onItemStateChanged(position, isChecked);
    }


    private void loadFileIcon(String name, ViewHolder holder) {
        // Extensions are matched case-insensitively; a name with no known extension gets the
        // document icon.
        name = name.toLowerCase();
        if (name.endsWith(".jpg")) {
            Glide.with(context).load(R.drawable.ic_item_image).into(holder.ivJunkFile);
        } else if (name.endsWith(".png")) {
            Glide.with(context).load(R.drawable.ic_item_image).into(holder.ivJunkFile);
        } else if (name.endsWith(".mp3")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".ogg")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".wav")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".m4a")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".mid")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".aac")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".flac")) {
            Glide.with(context).load(R.drawable.ic_item_audio).into(holder.ivJunkFile);
        } else if (name.endsWith(".mp4")) {
            Glide.with(context).load(R.drawable.ic_item_video).into(holder.ivJunkFile);
        } else if (name.endsWith(".mkv")) {
            Glide.with(context).load(R.drawable.ic_item_video).into(holder.ivJunkFile);
        } else if (name.endsWith(".avi")) {
            Glide.with(context).load(R.drawable.ic_item_video).into(holder.ivJunkFile);
        } else if (name.endsWith(".gif")) {
            Glide.with(context).load(R.drawable.ic_item_video).into(holder.ivJunkFile);
        } else if (name.endsWith(".pdf")) {
            Glide.with(context).load(R.drawable.ic_item_pdf).into(holder.ivJunkFile);
        } else if (name.endsWith(".apk")) {
            Glide.with(context).load(R.drawable.ic_item_apk).into(holder.ivJunkFile);
        } else {
            Glide.with(context).load(R.drawable.ic_item_document).into(holder.ivJunkFile);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final JunkFile junkFile = junkFiles.get(position);
        // A null entry is skipped entirely, so a recycled holder keeps the previous row's views
        // and checkbox listener.
        if (junkFile != null) {
            // The old listener is removed first so the programmatic setChecked calls below are not
            // reported as user changes.
            holder.cbSelectedJunk.setOnCheckedChangeListener(null);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CompoundButtonCompat.setButtonTintList(holder.cbSelectedJunk, ColorStateList.valueOf(context.getResources().getColor(tintColorRes)));

            } else {
                holder.cbSelectedJunk.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(tintColorRes)));

            }

            bindCheckState(position, holder);
            loadFileIcon(junkFile.getFile().getName(), holder);
            holder.tvJunkFileName.setText(junkFile.getFile().getName());
            // The size line shows the JunkFile name value, not a computed size.
            holder.tvJunkFileSize.setText(junkFile.getName());
            EventLogger.log("Junk", "junkFile.getName() " + junkFile.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap flips the checkbox from the model's selected flag, and the
                    // checkbox listener then reports the change; the model flag itself is updated
                    // only if the listener does so.
                    if (junkFile.isSelected()) {

                        holder.cbSelectedJunk.setChecked(false);

                    } else {

                        holder.cbSelectedJunk.setChecked(true);
                    }
                }
            });

            // Attached last, after all programmatic state is set, and it captures this bind's
            // position.
            holder.cbSelectedJunk.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(position, buttonView, isChecked));
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_junked_view, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Replaces the list and the action, then rebinds every row.
     */
    public void updateData(ArrayList<JunkFile> junkFiles, String action) {
        this.junkFiles = junkFiles;
        this.action = action;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return junkFiles.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are not provided; this returns the default id.
        return super.getItemId(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivJunkFile)
        ImageView ivJunkFile;
        @BindView(R.id.tvJunkFileName)
        TextView tvJunkFileName;
        @BindView(R.id.cbSelectedJunk)
        CheckBox cbSelectedJunk;
        @BindView(R.id.tvJunkFileSize)
        TextView tvJunkFileSize;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
