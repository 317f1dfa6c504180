package com.sg.zenbeno.activities;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import app.listener.ItemCheckListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.zenbeno.R;

/**
 * A see-through guide over the system settings, telling how to switch this app on: in the
 * accessibility list, or in the usage-access list when started with "IS_FOR_USAGE". A tap closes
 * it.
 */
public class TransparentActivity extends BaseActivity {
    @BindView(R.id.tvGuide)
    AppCompatTextView tvGuide;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_transparent;
    }

    @Override
    protected ItemCheckListener getCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of "IS_FOR_USAGE" is checked; its value is ignored.
        int guide = getIntent().hasExtra("IS_FOR_USAGE") ? R.string.guide_usage_access : R.string.guide_accessibility;
        // The app name fills the guide text's format argument.
        tvGuide.setText(getString(guide, getString(R.string.app_name)));
    }

    @OnClick(R.id.clMain)
    public void onClick() {
        finish();
    }
}
