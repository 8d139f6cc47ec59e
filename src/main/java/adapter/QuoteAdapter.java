/*
 * Binds paged Quote items to RecyclerView rows, each row a single TextView filled from getQuote.
 * The DiffUtil callback lets the paged list work out which rows changed when a new list arrives.
 * Each holder looks up its TextView once, when it is created, and reuses it on every bind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.R;
import com.welvonix.model.Quote;

/**
 * The paged quotes of a sign, one text per row; a row not loaded yet shows empty.
 */
public final class QuoteAdapter extends PagedListAdapter<Quote, QuoteAdapter.QuoteHolder> {

    public QuoteAdapter() {
        super(new DiffUtil.ItemCallback<Quote>() {
            @Override
            public boolean areItemsTheSame(@NonNull Quote oldItem, @NonNull Quote newItem) {
                // The same id means the same row even if its text changed; areContentsTheSame then
                // decides whether the row is rebound.
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull Quote oldItem, @NonNull Quote newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @NonNull
    @Override
    public QuoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new QuoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteHolder holder, int position) {
        // getItem returns null for a placeholder that is not loaded yet, and it also asks the
        // paged list to load around this position.
        Quote quote = getItem(position);
        holder.text.setText(quote != null ? quote.getQuote() : null);
    }

    public static final class QuoteHolder extends RecyclerView.ViewHolder {
        final TextView text;

        QuoteHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.quote_text);
        }
    }
}
