/*
 * Forwards every click on the view it is attached to into the account-selection activity it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class SelectAccountClickListener implements View.OnClickListener {
    public final SelectAccountActivity activity;
	public SelectAccountClickListener(SelectAccountActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        
    	activity.e();
    }
}
