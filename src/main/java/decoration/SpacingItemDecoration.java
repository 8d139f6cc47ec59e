/*
 * Adds a horizontal inset to each RecyclerView item and a gap beneath it.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space below each item of a list, and on its left and right.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int verticalSpacingHeight;
    public final int leftSpacing;
    public final int rightSpacing;

    public SpacingItemDecoration(int verticalSpacingHeight, int leftSpacing, int rightSpacing) {
        this.verticalSpacingHeight = verticalSpacingHeight;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The top is 0 and the gap sits below each item, so neighbours are exactly
        // verticalSpacingHeight apart and the last item also gets that gap under it.
        outRect.set(leftSpacing, 0, rightSpacing, verticalSpacingHeight);
    }
}
