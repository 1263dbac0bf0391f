/*
 * Adds spacing around items of a two-column staggered grid: even spans get the left margin and
 * half the gap on their right, odd spans get half the gap on their left and the right margin, so
 * adjacent columns are separated by the full spacing. Full-span items get no offsets.
 */
package com.quaronia.finevideo.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView StaggeredGridLayoutManager 实现瀑布流布局 中的列表间距
 */
public class CreateStaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing; //item 相隔距离
    private int leftSpace; //左边的边距
    private int bottomSpace; //下边的边距
    private int rightSpace; //右边的边距

    public CreateStaggeredItemDecoration(int spacing, int leftSpace , int rightSpace ){
        this.spacing = spacing;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();
        if (!layoutParams.isFullSpan()) {
            // Column parity assumes two spans; with spacing 20, each inner side gets 10.
            if (layoutParams.getSpanIndex() % 2 == 0) {
                outRect.left = leftSpace;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = rightSpace;
            }
            // bottomSpace stays zero until setBottomSpace is called.
            outRect.bottom = spacing + bottomSpace;
        }
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
