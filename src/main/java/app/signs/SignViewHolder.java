/*
 * Caches the three child views of one sign row so binding does not search the view tree again. The
 * inflated layout must contain sign_name, sign_img and date_range. A missing id leaves its field
 * null, and the adapter's checks or setImageResource then fail at bind time.
 */
package app.signs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.R;

public final class SignViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateRangeTextView;
    public final TextView signNameTextView;
    public final ImageView signImageView;

    public SignViewHolder(View view) {
        super(view);
        this.signNameTextView = view.findViewById(R.id.sign_name);
        this.signImageView = view.findViewById(R.id.sign_img);
        this.dateRangeTextView = view.findViewById(R.id.date_range);
    }
}
