/*
 * Message-box entry that builds the Intent for the message list screen and names one package it
 * depends on.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.talrobex.battery.business.clean.MessageListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息盒子列表入口
 */
public class MessageListProvider implements MessageBoxEntry {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public Intent getIntent(boolean fromNotification) {
        // The fromNotification flag is passed unchanged to MessageListActivity.
        return MessageListActivity.createIntentFromBox(fromNotification);
    }

    @Override
    public Map<String, String> getDependentApps() {
        // The map has capacity 1 and a single entry, whose key and value are the same package
        // name.
        HashMap<String, String> dependentApps = new HashMap<String, String>(1);
        dependentApps.put("com.talrobex.benchmark", "com.talrobex.benchmark");
        return dependentApps;
    }
}
