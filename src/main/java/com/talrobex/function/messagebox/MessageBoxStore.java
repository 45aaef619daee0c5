package com.talrobex.function.messagebox;

import android.app.PendingIntent;

import com.talrobex.function.messagebox.model.MessageItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.PreferenceHelper;

/**
 * The notifications the box keeps, newest first, saved in the preferences so they outlive the
 * process (their content intents only while it runs); also whether the box takes notifications at
 * all (its setting).
 */
public final class MessageBoxStore {
    public static final String PREF_FILE = "message_box";
    public static final String KEY_MESSAGES = "messages";
    public static final String KEY_ENABLED = "box_enabled";
    /**
     * Pending intents are not stored in the preferences, so they live only in memory. After a
     * restart the items read back without one.
     */
    private static final Map<String, PendingIntent> CONTENT_INTENTS = new HashMap<>();

    private MessageBoxStore() {
    }

    public static boolean isEnabled() {
        // On by default, until the setting is turned off.
        return PreferenceHelper.getBoolean(KEY_ENABLED, true, PREF_FILE);
    }

    public static void setEnabled(boolean enabled) {
        PreferenceHelper.putBoolean(KEY_ENABLED, enabled, PREF_FILE);
    }

    /**
     * Read, change and save run under the class lock, so concurrent adds do not lose each other.
     */
    public static synchronized void add(MessageItem item) {
        List<MessageItem> messages = getMessages();
        // Index 0 keeps the newest first. A key already present is kept twice.
        messages.add(0, item);
        save(messages);
        CONTENT_INTENTS.put(item.key, item.contentIntent);
    }

    /** Takes one notification out of the box. */
    public static synchronized void remove(MessageItem item) {
        List<MessageItem> messages = getMessages();
        for (int i = 0; i < messages.size(); i++) {
            // Only the first, newest, entry with the key is taken out.
            if (messages.get(i).key.equals(item.key)) {
                messages.remove(i);
                break;
            }
        }
        save(messages);
        CONTENT_INTENTS.remove(item.key);
    }

    /** Empties the box and returns how many notifications it held. */
    public static synchronized int clear() {
        int count = getMessages().size();
        // The count is taken before the save, so the caller gets the number that was emptied.
        save(new ArrayList<MessageItem>());
        CONTENT_INTENTS.clear();
        return count;
    }

    public static synchronized List<MessageItem> getMessages() {
        List<MessageItem> list = new ArrayList<>();
        try {
            // An empty store reads as "[]". Broken JSON yields the items read before the error.
            JSONArray array = new JSONArray(PreferenceHelper.getString(KEY_MESSAGES, "[]", PREF_FILE));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MessageItem item = new MessageItem();
                item.key = object.optString("key");
                // Null for items kept from an earlier process.
                item.contentIntent = CONTENT_INTENTS.get(item.key);
                item.packageName = object.optString("package");
                item.appName = object.optString("app");
                item.title = object.optString("title");
                item.postTime = object.optLong("time");
                list.add(item);
            }
        } catch (JSONException e) {
            Logger.error("message_box", e);
        }
        return list;
    }

    private static void save(List<MessageItem> messages) {
        JSONArray array = new JSONArray();
        try {
            for (MessageItem item : messages) {
                JSONObject object = new JSONObject();
                object.put("key", item.key);
                object.put("package", item.packageName);
                object.put("app", item.appName);
                object.put("title", item.title);
                object.put("time", item.postTime);
                array.put(object);
            }
        } catch (JSONException e) {
            Logger.error("message_box", e);
        }
        PreferenceHelper.putString(KEY_MESSAGES, array.toString(), PREF_FILE);
    }
}
