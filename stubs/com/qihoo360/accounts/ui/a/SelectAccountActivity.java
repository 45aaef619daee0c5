// Stand-in for the 360 accounts sign-in UI's account-choice page: it holds no accounts, so its obfuscated choose action (e) just closes the page.
package com.qihoo360.accounts.ui.a;

import android.app.Activity;

public class SelectAccountActivity extends Activity {
    public void e() {
        finish();
    }
}
