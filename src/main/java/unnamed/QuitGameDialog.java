/*
 * Dialog shown on quitting a game. It shows up to 12 recommended games in a grid and sends a
 * report each time it is shown. The constructor accepts dialog type 1 or 2, and any other value
 * keeps the default of 1. It also copies the given games and stores the callback and source tag.
 * onCreate builds a QuitGameContent, passing this dialog in both argument positions. It wires the
 * close, cancel and quit buttons to that content and registers a game item delegate on a new
 * adapter. It then fills the grid from this dialog's games, hiding the tip and grid when there are
 * none.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.quit.QuitGameAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuitGameDialog extends Dialog implements QuitDialogContract, QuitDialogHost {

    public int dialogType = 1;

    // 推荐的游戏列表
    public List<String> games = new ArrayList<>();
    public String sourceTag = "";
    //业务方回调
    public AdLogicCompletionCallback callback = null;

    public QuitGameDialog(Context context, int dialogType, List<String> games,
                          String sourceTag, String currentGameId,
                          AdLogicCompletionCallback callback) {
        super(context, android.R.style.Theme_Dialog);
        if (dialogType == 1 || dialogType == 2) {
            this.dialogType = dialogType;
        }
        if (games != null && !games.isEmpty()) {
            // The games are copied into this dialog's own list, so later changes to the caller's
            // list are not seen here. Null or empty input leaves the list empty.
            this.games.addAll(games);
        }
        this.callback = callback;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // requestFeature has to run before setContentView below; Android rejects it once
            // content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        QuitGameContent contentView = new QuitGameContent(this, this);
        setContentView(contentView.rootView,
                new ViewGroup.LayoutParams(
                        contentView.getResources().getDimensionPixelOffset(
                                R.dimen.cmgame_sdk_dialog_game_quit_none_ad_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        // All three buttons share the content object as their click listener, which tells them
        // apart by view.
        contentView.findView(R.id.cmgame_sdk_iv_close_btn).setOnClickListener(contentView);
        contentView.findView(R.id.cmgame_sdk_tv_cancel_btn).setOnClickListener(contentView);
        contentView.findView(R.id.cmgame_sdk_tv_quit_btn).setOnClickListener(contentView);
        contentView.recommendTipView = (TextView) contentView.findView(R.id.cmgame_sdk_tv_tv_recommend_tip);
        contentView.recommendTipView.setText(Html.fromHtml(
                contentView.getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend_2)));
        contentView.recyclerView = (RecyclerView) contentView.findView(R.id.rec_game_listview);
        QuitGameAdapter adapter = contentView.adapter = new QuitGameAdapter<>();
        // 注册游戏列表项代理
        QuitGameContent.GameItemDelegate itemDelegate = new QuitGameContent.GameItemDelegate(contentView);
        DelegateManager delegateManager = adapter.itemTypes;
        // The delegate is keyed by the number already registered, so it takes the next index; with
        // none registered it gets key 0.
        int size = delegateManager.delegates.size();
        delegateManager.delegates.put(size, itemDelegate);
        contentView.recyclerView.setLayoutManager(new GridLayoutManager(contentView.getContext(),
                contentView.getResources().getInteger(R.integer.cmgamesdk_quit_game_rec_game_row)));
        contentView.recyclerView.setAdapter(contentView.adapter);
        // RecyclerLayoutTask is posted to the view's message queue, so it runs after this onCreate
        // returns rather than now.
        contentView.recyclerView.post(new RecyclerLayoutTask(contentView));
        // 最多展示12个推荐游戏
        List<String> hostGames = ((QuitGameDialog) contentView.host).games;
        List shownGames;
        if (hostGames != null && !hostGames.isEmpty()) {
            // Only the first 12 are kept, copied out of the subList view. For example, 15 games
            // give 12 shown, and 5 give all 5.
            shownGames = new ArrayList<>(hostGames.subList(0, Math.min(12, hostGames.size())));
        } else {
            shownGames = new ArrayList<>();
        }
        if (shownGames.size() > 0) {
            contentView.recommendTipView.setVisibility(View.VISIBLE);
            contentView.recyclerView.setVisibility(View.VISIBLE);
            contentView.adapter.setGames(shownGames);
        } else {
            contentView.recommendTipView.setVisibility(View.GONE);
            contentView.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // The show report follows super.show(), so calling show twice reports twice.
        super.show();
        // 展示上报
        new QuitDialogReport().report((byte) 1, (byte) dialogType, sourceTag, Byte.valueOf((byte) 1));
    }

    public interface AdLogicCompletionCallback {
    }
}
