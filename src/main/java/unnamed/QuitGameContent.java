package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.quit.QuitGameAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * The quit dialog's content: close/cancel keep playing, quit closes the game; a tapped
 * recommended game is opened instead.
 */
public class QuitGameContent implements View.OnClickListener {
    public final QuitDialogContract contract;
    public final QuitDialogHost host;
    public final View rootView;
    public TextView recommendTipView;
    public RecyclerView recyclerView;
    public QuitGameAdapter adapter;

    public QuitGameContent(QuitDialogContract contract, QuitDialogHost host) {
        this.contract = contract;
        this.host = host;
        // contract must be a Dialog or this cast throws; the layout is inflated with no parent.
        rootView = LayoutInflater.from(((android.app.Dialog) contract).getContext()).inflate(R.layout.cmgame_sdk_dialog_quit_game, null);
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public Resources getResources() {
        return rootView.getResources();
    }

    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first; only the quit button also reports and ends the game
        // screen.
        contract.dismiss();
        if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            new QuitDialogReport().report((byte) 2, (byte) 1, "quit", Byte.valueOf((byte) 1));
            Activity activity = host.getOwnerActivity();
            // With no owner activity, only the dialog closes.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** A recommended game (its id): its name; a tap opens it. */
    public static class GameItemDelegate extends BaseGameAdapter {
        public final QuitGameContent content;

        public GameItemDelegate(QuitGameContent content) {
            this.content = content;
        }

        @Override
        public boolean isItemType(Object data, int position) {
            // Items that are not Strings are not claimed by this delegate.
            return data instanceof String;
        }

        @Override
        public int getLayoutId() {
            return R.layout.cmgame_sdk_item_game_name;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View itemView) {
            // An empty subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, Object data, int position) {
            final GameInfo game = GameInfoLoader.getGameInfo((String) data);
            // The item layout's root must be a TextView, or this cast throws.
            TextView name = (TextView) holder.itemView;
            // An id with no loaded game shows the raw id, and its tap only closes the dialog.
            name.setText(game == null ? (String) data : game.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.contract.dismiss();
                    if (game != null) {
                        GameLauncher.launch(game, null);
                    }
                }
            });
        }
    }
}
