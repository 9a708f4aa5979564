/* Replacement for the drawthink expandable-recyclerview library (not served here): taps and long taps on a group row
 * or a child row. index is the row's adapter position. */
package drawthink.expandablerecyclerview.listener;

import android.view.View;

public interface OnRecyclerViewListener {

    interface OnItemClickListener {
        void onGroupItemClick(int index, int groupPosition, View view);

        void onChildItemClick(int index, int groupPosition, int childPosition, View view);
    }

    interface OnItemLongClickListener {
        void onGroupItemLongClick(int index, int groupPosition, View view);

        void onChildItemLongClick(int index, int groupPosition, int childPosition, View view);
    }
}
