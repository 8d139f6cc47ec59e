package app.signs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.w_2;

import com.welvonix.R;
import com.welvonix.model.Sign;

import ob.f_2;

public final class SignListAdapter extends w_2 {
    /**
     * The first check holds only for the same Sign instance; the second matches any two signs
     * whose getId() values compare equal with ==.
     */
    public static final q_2.e_2<Sign> diffCallback = new q_2.e_2() {
        @Override
        public boolean a(Object obj, Object obj2) {
            Sign sign = (Sign) obj;
            Sign sign2 = (Sign) obj2;
            return sign == sign2;
        }

        @Override
        public boolean b(Object obj, Object obj2) {
            Sign sign = (Sign) obj;
            Sign sign2 = (Sign) obj2;
            return sign.getId() == sign2.getId();
        }
    };

    public SignListAdapter() {
        super(diffCallback);
    }

    @Override
    public void d(RecyclerView.b0_2 holder, int position) {
        SignViewHolder signViewHolder = (SignViewHolder) holder;
        f_2.e(signViewHolder, "holder");
        Sign sign = (Sign) this.d.f.get(position);
        f_2.d(sign, "item");
        f_2.e(sign, "sign");
        TextView textView = signViewHolder.signNameTextView;
        f_2.d(textView, "signNameTextView");
        View view = signViewHolder.a;
        f_2.d(view, "itemView");
        // getSign() and getDateRange() are used as string resource ids and getIcon() as a drawable
        // id, all resolved through the item view's context.
        textView.setText(view.getContext().getString(sign.getSign()));
        signViewHolder.signImageView.setImageResource(sign.getIcon());
        TextView textView2 = signViewHolder.dateRangeTextView;
        f_2.d(textView2, "dateRangeTextView");
        View view2 = signViewHolder.a;
        f_2.d(view2, "itemView");
        textView2.setText(view2.getContext().getString(sign.getDateRange()));
    }

    @Override
    public RecyclerView.b0_2 e(ViewGroup viewGroup, int viewType) {
        f_2.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still lets its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_sign, viewGroup, false);
        f_2.d(inflate, "view");
        return new SignViewHolder(inflate);
    }
}
