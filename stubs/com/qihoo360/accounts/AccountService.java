// Stand-in for the 360 accounts sign-in service: signs this device's one made-up account in; no password, key or check is made.
package com.qihoo360.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AccountService {
    private AccountService() {
    }

    /** Signs this device's account in and answers its account id, made on the first sign-in and kept. */
    public static String signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("qihoo360_accounts", Context.MODE_PRIVATE);
        String qid = prefs.getString("qid", null);
        if (qid == null) {
            qid = UUID.randomUUID().toString();
            prefs.edit().putString("qid", qid).apply();
        }
        return qid;
    }
}
