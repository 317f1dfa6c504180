package com.sg.zenbeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemStateListener;
import app.model.AppInfo;
import app.util.AppUtils;
import app.util.FileUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sg.zenbeno.R;

import java.util.List;

/**
 * RecyclerView adapter that lists apps with a tinted selection checkbox and reports each checkbox
 * toggle to the listener by adapter position.
 */
public class BoostAppAdapter extends RecyclerView.Adapter<BoostAppAdapter.ViewHolder> {

    private Context context;
    private ItemStateListener listener;
    private List<AppInfo> items;
    private String action;
    private int tintColorRes = R.color.bottom_color_1;
    private int selectedPosition = -1;

    public BoostAppAdapter(List<AppInfo> items, Context context, ItemStateListener listener, String action, int tintColorRes) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.tintColorRes = tintColorRes;
    }

    private void onItemCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        listener.onItemStateChanged(position, isChecked);
    }

    private void bindCheckState(int position, ViewHolder holder) {
        if (items.get(position).isSelected()) {
            holder.cbSelectedJunk.setChecked(true);
        } else {
            holder.cbSelectedJunk.setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The listener is cleared before setting the checked state, so a recycled holder's old
        // listener never fires for the new row's programmatic setChecked.
        holder.cbSelectedJunk.setOnCheckedChangeListener(null);

        bindCheckState(position, holder);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(holder.cbSelectedJunk, ColorStateList.valueOf(context.getResources().getColor(tintColorRes)));

        } else {
            holder.cbSelectedJunk.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(tintColorRes)));

        }
        Glide.with(context).load(items.get(position).getIcon()).into(holder.ivAppIcon);
        holder.tvAppName.setText(items.get(position).getLabel());


        // The listener is attached only after the bound state is set, so it reports user toggles
        // only; it captures the position from this bind.
        holder.cbSelectedJunk.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(position, buttonView, isChecked));
        // Any action other than "cleanCache" (case-insensitive) asks the package manager for the
        // installed size; a null action throws here.
        if (!action.equalsIgnoreCase("cleanCache")) {
            try {
                holder.tvAppSize.setText(FileUtils.formatSize(AppUtils.getAppSize(context, items.get(position).getPackageName())));

            } catch (PackageManager.NameNotFoundException e) {
                holder.tvAppSize.setText("");
                e.printStackTrace();
            }

        } else {
            // In cache cleaning the shown size is code size plus cache size, for example 2048 +
            // 1024 bytes formatted together.
            holder.tvAppSize.setText(FileUtils.formatSize(items.get(position).getCodeSize() + items.get(position).getCacheSize()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout parameters are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_boost_view, null);
        return new ViewHolder(view);
    }


    /**
     * The list is replaced by reference and every row is rebound.
     */
    public void updateItems(List<AppInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.tvAppSize)
        TextView tvAppSize;
        @BindView(R.id.cbSelectedJunk)
        AppCompatCheckBox cbSelectedJunk;


        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
