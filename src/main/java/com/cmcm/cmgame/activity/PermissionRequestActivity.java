package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.GameLauncher;
import unnamed.StartGameCallback;

/**
 * Asks for the permissions a game needs, then starts the game it was given (or just closes when
 * they are refused).
 */
public class PermissionRequestActivity extends Activity {
    /**
     * Static, so only one request can be pending. A second start replaces the first callback.
     */
    private static StartGameCallback pendingCallback;

    public static void start(Context context, StartGameCallback callback, int requestCode) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("request_code", requestCode);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no request code was passed, 1 is used.
        requestPermissions(new String[]{android.Manifest.permission.INTERNET}, getIntent().getIntExtra("request_code", 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is taken and cleared first, so it runs at most once. It runs only if
        // GameLauncher.hasPermissions agrees, whatever grantResults says.
        StartGameCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null && GameLauncher.hasPermissions()) {
            callback.run();
        }
        // The screen closes in every case, granted or not.
        finish();
    }
}
