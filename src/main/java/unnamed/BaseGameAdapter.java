package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item type of a {@link com.cmcm.cmgame.common.view.multitype.MultiTypeAdapter}: which data it
 * shows, its layout, its holder and how it binds.
 */
public abstract class BaseGameAdapter {

    /**
     * Return true only for data this type lays out; position is the adapter index.
     */
    public abstract boolean isItemType(Object data, int position);

    public abstract int getLayoutId();

    public abstract RecyclerView.ViewHolder createViewHolder(View itemView);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, Object data, int position);
}
