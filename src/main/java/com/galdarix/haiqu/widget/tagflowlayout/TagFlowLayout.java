/*
 * setAdapter rebuilds every child, wrapping each adapter view in a checkable FrameLayout whose
 * click toggles that position in mSelectedView. The wrapper then sets its own checked and selected
 * state. The tag view copies its parent's drawable state, so its background follows the wrapper.
 * The selection is held only in mSelectedView, keyed by adapter position. It is cleared on each
 * setAdapter, and getSelectedList hands out a copy.
 */
package com.galdarix.haiqu.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags made by a TagAdapter. Tapping a tag toggles its selection (any number may
 * be selected; a selected tag is checked and selected, for its background's state list), then
 * tells the OnSelectListener and the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * A TreeSet keeps positions in ascending order.
     */
    private final Set<Integer> mSelectedView = new TreeSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Cleared before the rebuild so positions from an older adapter do not carry over.
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView wrapper = new TagView(getContext());
            ViewGroup.LayoutParams childLp = tagView.getLayoutParams();
            // The wrapper gets a copy of the tag view's margins, so FlowLayout spaces the wrapper
            // by them; otherwise it wraps its content with no margins.
            if (childLp instanceof MarginLayoutParams) {
                wrapper.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) childLp));
            } else {
                wrapper.setLayoutParams(generateDefaultLayoutParams());
            }
            // The tag view takes its drawable state from the wrapper, so the wrapper's checked and
            // selected states reach its state-list background.
            tagView.setDuplicateParentStateEnabled(true);
            // Inside the wrapper the tag view keeps its own width and height, or wraps its content
            // when it has no params.
            wrapper.addView(tagView, new FrameLayout.LayoutParams(
                    childLp == null ? LayoutParams.WRAP_CONTENT : childLp.width,
                    childLp == null ? LayoutParams.WRAP_CONTENT : childLp.height));
            addView(wrapper);
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs first, so onTagClick sees the updated selection.
                    toggle(wrapper, position);
                    if (mOnTagClickListener != null) {
                        // Child 0 is the adapter's view, not the wrapper.
                        mOnTagClickListener.onTagClick(wrapper.getChildAt(0), position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (mSelectedView.contains(position)) {
            // Set has no remove(int), so position is boxed and removed by value.
            mSelectedView.remove(position);
            tagView.setChecked(false);
        } else {
            mSelectedView.add(position);
            tagView.setChecked(true);
        }
        if (mOnSelectListener != null) {
            // The listener gets a fresh copy on every toggle.
            mOnSelectListener.onSelected(getSelectedList());
        }
    }

    /**
     * Positions of the selected tags, in ascending order.
     */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelectedView);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Holds one tag view and lends it the checked / selected state. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            // Acts only on a real change, so an unchanged state causes no drawable refresh.
            if (this.checked != checked) {
                this.checked = checked;
                // Selected is set as well, so state lists keyed on state_selected also respond.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved, because mergeDrawableStates needs room in the array for
            // the checked state.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }
    }
}
