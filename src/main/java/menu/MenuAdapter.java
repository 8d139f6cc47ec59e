/*
 * Shows a list of signs in a RecyclerView. A list given to submitList is diffed off the main
 * thread by ListAdapter, which then moves, inserts or removes rows. Each bound row passes its tap
 * to the listener given at construction.
 */
package menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.R;
import com.welvonix.model.Sign;

/**
 * Grid of signs, each shown with its icon and name; a tap goes to the listener.
 */
public final class MenuAdapter extends ListAdapter<Sign, MenuAdapter.SignHolder> {

    public interface OnSignClickListener {
        void onSignSelected(Sign sign);
    }

    public final OnSignClickListener listener;

    public MenuAdapter(OnSignClickListener listener) {
        super(new DiffUtil.ItemCallback<Sign>() {
            @Override
            public boolean areItemsTheSame(@NonNull Sign oldItem, @NonNull Sign newItem) {
                // Signs are enum constants, so identity decides both checks, and a sign that only
                // changes position is moved, not treated as changed.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Sign oldItem, @NonNull Sign newItem) {
                return oldItem == newItem;
            }
        });
        this.listener = listener;
    }

    @NonNull
    @Override
    public SignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SignHolder holder, int position) {
        Sign sign = getItem(position);
        holder.icon.setImageResource(sign.getIcon());
        holder.name.setText(sign.getSign());
        // The lambda captures the sign bound here, and each rebind replaces it, so a recycled row
        // never reports the sign it showed before.
        holder.itemView.setOnClickListener(v -> listener.onSignSelected(sign));
    }

    public static final class SignHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        SignHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sign_icon);
            name = itemView.findViewById(R.id.sign_name);
        }
    }
}
