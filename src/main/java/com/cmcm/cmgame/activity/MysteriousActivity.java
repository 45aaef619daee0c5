/*
 * Debug screen that shows the account uid, the user token and the game token, with check boxes for
 * vConsole, first-package loading and logging. Each box starts from the stored state in
 * GameLauncher, and changes are handled by its own listener. The first-package box is active only
 * when the remote "fpack" config is on; otherwise it is disabled and left unchecked.
 */
package com.cmcm.cmgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmcm.cmgame.R;

import unnamed.GameTokenHelper;
import unnamed.AccountManager;
import unnamed.VConsoleSwitchListener;
import unnamed.FirstPackageSwitchListener;
import unnamed.GameLauncher;
import unnamed.LogSwitchListener;

public class MysteriousActivity extends BaseGameActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MysteriousActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The back button is wired to this activity in onCreate and behaves like the system back
        // key.
        if (view.getId() == R.id.cmgame_sdk_back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cmgame_sdk_dialog_mysterious_view);

        ((TextView) findViewById(R.id.tv_uid)).setText(Long.toString(AccountManager.Holder.instance.getUid()));
        ((TextView) findViewById(R.id.tv_utoken))
            .setText(AccountManager.Holder.instance.getToken());
        ((TextView) findViewById(R.id.tv_gtoken))
            .setText(GameTokenHelper.getGameToken());

        CheckBox switchVConsole = findViewById(R.id.switch_vconsole);
        switchVConsole.setChecked(GameLauncher.isVConsoleEnabled());
        switchVConsole.setOnCheckedChangeListener(new VConsoleSwitchListener(this));

        CheckBox switchFirstPackage = findViewById(R.id.switch_first_package);
        boolean firstPackageSwitch = GameLauncher
            .getConfig("", "fpack", false, boolean.class);
        // With the remote switch off, the box is disabled and gets no listener, so the stored
        // preference cannot change here.
        if (firstPackageSwitch) {
            switchFirstPackage
                .setChecked(GameLauncher.getBoolean("sp_sdk_first_package_switch", false));
            switchFirstPackage
                .setOnCheckedChangeListener(new FirstPackageSwitchListener(this));
        } else {
            switchFirstPackage.setEnabled(false);
        }

        CheckBox switchDebug = findViewById(R.id.switch_log);
        switchDebug.setChecked(GameLauncher.isLogEnabled());
        switchDebug.setOnCheckedChangeListener(new LogSwitchListener(this));

        findViewById(R.id.cmgame_sdk_back_btn).setOnClickListener(this);
    }
}
