/*
 * Gives each RecyclerView item the same inset on all four sides, so neighbours sit 2 × margin
 * apart (16 px for margin 8) while the outer edges get a single margin.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same margin on every side of each item.
 */
public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public MarginItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
