/*
 * Computes each cell's offsets from its span index and span size, splitting one spacing between
 * the two sides of every column boundary so that all gaps come out equal.
 */
package com.elvidex.rigsbob.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid, and around it when includeEdge is set. Rows that span
 * several columns (the ad rows) are spaced as one wide cell.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This cast requires the list to use a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        int columnEnd = column + params.getSpanSize();
        boolean firstRow = parent.getChildAdapterPosition(view) < spanCount;
        if (includeEdge) {
            // With spanCount 2 and spacing 16, a left cell gets left 16 and right 8, and a right
            // cell gets left 8 and right 16, so every gap is 16. A row spanning both gets 16 on
            // each side. Integer division rounds down.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = columnEnd * spacing / spanCount;
            outRect.top = firstRow ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // In the same example, a left cell gets 0 and 8, a right cell 8 and 0, and a spanning
            // row 0 and 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - columnEnd * spacing / spanCount;
            outRect.top = firstRow ? 0 : spacing;
        }
    }
}
