/* Replacement for the drawthink expandable-recyclerview library (not served here): one group (its data, its children,
 * and whether it is expanded) of a BaseRecyclerViewAdapter. */
package drawthink.expandablerecyclerview.bean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewData {

    private final Object groupData;
    private final List children;
    private boolean expanded;

    public RecyclerViewData(Object groupData, List children, boolean expanded) {
        this.groupData = groupData;
        this.children = children != null ? children : new ArrayList();
        this.expanded = expanded;
    }

    public Object getGroupData() {
        return groupData;
    }

    public Object getChild(int childPosition) {
        return children.get(childPosition);
    }

    public void removeChild(int childPosition) {
        children.remove(childPosition);
    }

    public int getChildCount() {
        return children.size();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
