package com.ralrobex.sdk.explain;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.sdk.R;
import com.talrobex.framework.base.BaseFrameActivity;

import unnamed.PermissionGuideConfig;

/**
 * Explains why storage access is needed and asks for it; once it is granted (or at once, when it
 * already is), opens the intent in extra "extra_key_jump". Back opens the intent in
 * "extra_key_jump_back", if any.
 */
public abstract class BaseApplyPermissionActivity extends BaseFrameActivity {
    public static final int REQUEST_CODE = 1001;
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public PermissionGuideConfig config;

    public abstract PermissionGuideConfig createGuideConfig();

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Already granted: go straight on, without showing the explanation.
        if (isGranted()) {
            jump("extra_key_jump");
            return;
        }
        config = createGuideConfig();
        setStatusBarColor(config.themeColor);
        setContentView(R.layout.activity_apply_permission);
        findViewById(R.id.permission_root).setBackgroundResource(config.backgroundRes);
        ((TextView) findViewById(R.id.tv_permission_title)).setTextColor(ContextCompat.getColor(this, config.titleColorRes));
        Button button = findViewById(R.id.btn_permission_grant);
        button.setText(config.buttonTextRes);
        button.setTextColor(config.themeColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    public void requestPermission() {
        // Checked again at tap time, since the grant may have changed after the screen opened.
        if (isGranted()) {
            jump("extra_key_jump");
            return;
        }
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
    }

    public boolean isGranted() {
        // Only the write permission decides; read is requested with it but never checked.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a denial nothing happens, so the screen stays open for another tap.
        if (requestCode == REQUEST_CODE && isGranted()) {
            jump("extra_key_jump");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen; the back intent opens only if one was given.
        jump("extra_key_jump_back");
    }

    /** Opens the intent held in the extra (if any) and closes this screen. */
    public void jump(String extra) {
        Intent next = getIntent().getParcelableExtra(extra);
        if (next != null) {
            startActivity(next);
        }
        // finish runs even when the extra holds no intent, so the screen closes either way.
        finish();
    }
}
