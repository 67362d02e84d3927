/*
 * Insets grid cells horizontally so each column gets its share of the spacing, and adds topSpacing
 * above every item past the first row.
 */
package com.branerix.lvtu.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    private int spanCount;
    private int topSpacing;

    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
        // gets left 10 and right 10, column 2 gets left 20 and right 0.
        rect.left = spacing * column / spanCount;
        rect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            rect.top = topSpacing;
        }
    }
}
