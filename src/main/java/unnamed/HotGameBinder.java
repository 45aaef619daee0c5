package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.CmSearchActivity;

/**
 * A hot game of the search page (show type 102): its name; a tap opens it.
 */
public class HotGameBinder extends BaseGameAdapter {
    public final CmSearchActivity activity;

    public HotGameBinder(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemType(Object data, int position) {
        return ((GameInfo) data).getShowType() == 102;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_game_name;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        final GameInfo game = (GameInfo) data;
        ((TextView) holder.itemView).setText(game.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLauncher.launch(game, null);
            }
        });
    }
}
