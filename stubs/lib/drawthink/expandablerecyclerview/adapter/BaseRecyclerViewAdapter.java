/* Replacement for the drawthink expandable-recyclerview library (not served here): a RecyclerView adapter over a list
 * of RecyclerViewData groups, showing each group's row followed, while it is expanded, by its children's rows. A tap on
 * a group row expands or collapses it. Subclasses make and fill the two kinds of rows. */
package drawthink.expandablerecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final String TAG = "BaseRecyclerViewAdapter";

    public static final int VIEW_TYPE_GROUP = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    protected Context ctx;
    protected List<RecyclerViewData> allDatas;

    private OnRecyclerViewListener.OnItemClickListener itemClickListener;
    private OnRecyclerViewListener.OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.allDatas = datas;
    }

    /** A holder for a group row. */
    protected abstract VH onCreateGroupViewHolder(ViewGroup parent);

    /** A holder for a child row. */
    protected abstract VH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupHolder(VH holder, int groupPosition, int position, Object groupData);

    protected abstract void onBindChildHolder(VH holder, int groupPosition, int childPosition, int position,
                                              Object childData);

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewListener.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** Call after changing the groups or their children. */
    public void notifyRecyclerViewData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerViewData group : allDatas) {
            count += 1 + (group.isExpanded() ? group.getChildCount() : 0);
        }
        return count;
    }

    /** {groupPosition, childPosition} of an adapter position; childPosition is -1 for a group row. */
    private int[] locate(int position) {
        int row = 0;
        for (int g = 0; g < allDatas.size(); g++) {
            if (row == position) {
                return new int[]{g, -1};
            }
            row++;
            RecyclerViewData group = allDatas.get(g);
            int children = group.isExpanded() ? group.getChildCount() : 0;
            if (position < row + children) {
                return new int[]{g, position - row};
            }
            row += children;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        int[] at = locate(position);
        final RecyclerViewData group = allDatas.get(at[0]);
        if (at[1] < 0) {
            onBindGroupHolder(holder, at[0], position, group.getGroupData());
        } else {
            onBindChildHolder(holder, at[0], at[1], position, group.getChild(at[1]));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] now = locate(index);
                if (now[1] < 0) {
                    RecyclerViewData clicked = allDatas.get(now[0]);
                    clicked.setExpanded(!clicked.isExpanded());
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onGroupItemClick(index, now[0], v);
                    }
                } else if (itemClickListener != null) {
                    itemClickListener.onChildItemClick(index, now[0], now[1], v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION || itemLongClickListener == null) {
                    return false;
                }
                int[] now = locate(index);
                if (now[1] < 0) {
                    itemLongClickListener.onGroupItemLongClick(index, now[0], v);
                } else {
                    itemLongClickListener.onChildItemLongClick(index, now[0], now[1], v);
                }
                return true;
            }
        });
    }
}
