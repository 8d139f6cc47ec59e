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
     * The first check holds only for the same Sign instance; the second matches any two signs
     * whose getId() values compare equal with ==.
     */
    public static final DiffUtil.ItemCallback<Sign> diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object obj, Object obj2) {
            Sign sign = (Sign) obj;
            Sign sign2 = (Sign) obj2;
            return sign == sign2;
        }

        @Override
        public boolean areContentsTheSame(Object obj, Object obj2) {
            Sign sign = (Sign) obj;
            Sign sign2 = (Sign) obj2;
            return sign.getId() == sign2.getId();
        }
    };

    public SignListAdapter() {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SignViewHolder signViewHolder = (SignViewHolder) holder;
        Intrinsics.checkNotNullParameter(signViewHolder, "holder");
        Sign sign = (Sign) getItem(position);
        Intrinsics.checkNotNullExpressionValue(sign, "item");
        Intrinsics.checkNotNullParameter(sign, "sign");
        TextView textView = signViewHolder.signNameTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "signNameTextView");
        View view = signViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // getSign() and getDateRange() are used as string resource ids and getIcon() as a drawable
        // id, all resolved through the item view's context.
        textView.setText(view.getContext().getString(sign.getSign()));
        signViewHolder.signImageView.setImageResource(sign.getIcon());
        TextView textView2 = signViewHolder.dateRangeTextView;
        Intrinsics.checkNotNullExpressionValue(textView2, "dateRangeTextView");
        View view2 = signViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "itemView");
        textView2.setText(view2.getContext().getString(sign.getDateRange()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still lets its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_sign, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new SignViewHolder(inflate);
    }
}
