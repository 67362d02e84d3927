/*
 * Checks the offsets that GridSpacingItemDecoration(3, 12, 30) gives the six items of a
 * three-column grid, with item i in row i / 3 and column i % 3. Each column's left and right
 * offsets add up to 20: the left ones step 0, 10, 20 and the right ones 20, 10, 0. Only items in
 * the second row get a top offset of 12.
 */
package com.branerix.lvtu.decoration;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void columnsSplitTheSpacingAndRowsAfterTheFirstGetTheTop() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Without an exact measure and layout the grid would have no children, and getChildAt
        // would give null; 300 by 600 lets all six items be laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 12, 30);
        int[][] expected = {{0, 20, 0}, {10, 10, 0}, {20, 0, 0}, {0, 20, 12}, {10, 10, 12}, {20, 0, 12}};
        for (int i = 0; i < 6; i++) {
            Rect offsets = new Rect();
            // The RecyclerView.State argument is passed as null.
            decoration.getItemOffsets(offsets, grid.getChildAt(i), grid, null);
            assertEquals(expected[i][0], offsets.left);
            assertEquals(expected[i][1], offsets.right);
            assertEquals(expected[i][2], offsets.top);
        }
    }
}
