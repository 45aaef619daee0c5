/*
 * Level-one node binder for trash categories that uses the base ViewHolder and, when binding, only
 * hides the indicator view, so rows bound here show no indicator.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.trash.adapter.BaseLevelOneNodeBinder;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

public class TrashCategoryBinder extends BaseLevelOneNodeBinder {

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new BaseLevelOneNodeBinder.ViewHolder(v);
    }

    @Override
    public void onBindNode(BaseLevelOneNodeBinder.ViewHolder holder, TrashCategory category, int position, TrashTreeNode node) {
        holder.indicatorView.setVisibility(View.GONE);
    }
}
