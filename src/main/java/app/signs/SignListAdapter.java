/*
 * Shows a list of Sign items in a RecyclerView. The adapter diffs new lists with diffCallback.
 * onCreateViewHolder inflates item_select_sign into a SignViewHolder. onBindViewHolder fills that
 * holder's name, icon and date-range views from the Sign at a position, resolving text through the
 * item view's context.
 */
package app.signs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.welvonix.R;
import com.welvonix.model.Sign;

import kotlin.jvm.internal.Intrinsics;

public final class SignListAdapter extends ListAdapter<Sign, RecyclerView.ViewHolder> {
    /**
     * Shared by every adapter instance. ListAdapter uses it to work out which rows changed when a
     * new list is submitted.
     */
    public static final DiffUtil.ItemCallback<Sign> diffCallback = new DiffUtil.ItemCallback<Sign>() {
        @Override
        public boolean areItemsTheSame(Sign oldSign, Sign newSign) {
            // Items count as the same only when they are one object. An equal but separate Sign is
            // treated as removed and reinserted.
            return oldSign == newSign;
        }

        @Override
        public boolean areContentsTheSame(Sign oldSign, Sign newSign) {
            // Only reached for items that passed areItemsTheSame. It compares the getId() results
            // with ==.
            return oldSign.getId() == newSign.getId();
        }
    };

    public SignListAdapter() {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SignViewHolder.
        SignViewHolder signViewHolder = (SignViewHolder) holder;
        Intrinsics.checkNotNullParameter(signViewHolder, "holder");
        Sign sign = getItem(position);
        Intrinsics.checkNotNullExpressionValue(sign, "item");
        Intrinsics.checkNotNullParameter(sign, "sign");
        TextView nameView = signViewHolder.signNameTextView;
        Intrinsics.checkNotNullExpressionValue(nameView, "signNameTextView");
        View view = signViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // getSign() and getDateRange() are used as string resource ids and getIcon() as a drawable
        // id. Each is resolved when the row is bound.
        nameView.setText(view.getContext().getString(sign.getSign()));
        signViewHolder.signImageView.setImageResource(sign.getIcon());
        TextView dateRangeView = signViewHolder.dateRangeTextView;
        Intrinsics.checkNotNullExpressionValue(dateRangeView, "dateRangeTextView");
        View itemView = signViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        dateRangeView.setText(itemView.getContext().getString(sign.getDateRange()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_sign, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SignViewHolder(view);
    }
}
