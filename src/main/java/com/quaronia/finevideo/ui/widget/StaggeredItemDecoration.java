/*
 * Sets item offsets for a staggered grid from each item's span column. Even span indices get
 * leftSpace on the outer side and half the gutter on the inner side; odd ones get half the gutter
 * on the left and rightSpace on the right, which suits two columns. Every item gets space plus
 * bottomSpace below it. bottomSpace starts at 0 until setBottomSpace is called.
 */
package com.quaronia.finevideo.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int leftSpace;
    private int rightSpace;
    private int bottomSpace;

    public StaggeredItemDecoration(int space, int leftSpace, int rightSpace) {
        this.space = space;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast needs a StaggeredGridLayoutManager; any other layout manager's params throw
        // ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The span index is the column the item sits in, not its adapter position.
        int position = layoutParams.getSpanIndex();
        if (isEven(position)) {
            outRect.left = leftSpace;
            // With space 20, the left column's right inset is 10 and the right column's left inset
            // is 10, giving a 20 px gutter.
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = rightSpace;
        }
        outRect.bottom = space + bottomSpace;
    }

    private boolean isEven(int number) {
        // Tests the low bit; span 0, the first column, counts as even.
        return (number & 1) != 1;
    }


    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
