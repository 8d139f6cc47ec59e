/*
 * Describes a navigation action that carries an ordered pair of signs. NavController takes the
 * graph edge from getActionId and the destination's arguments from getArguments.
 */
package compatibility;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.welvonix.R;
import com.welvonix.model.Sign;

/**
 * Action from the compatibility screen to the results of an ordered pair of signs.
 */
public final class CompatibilityCheck implements NavDirections {
    public final Sign firstSign;
    public final Sign secondSign;

    public CompatibilityCheck(Sign firstSign, Sign secondSign) {
        this.firstSign = firstSign;
        this.secondSign = secondSign;
    }

    @Override
    public int getActionId() {
        return R.id.action_compatibility_fragment_to_compatibility_results_fragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The results destination must read these exact keys. Sign is an enum and therefore
        // Serializable, which is what putSerializable needs.
        bundle.putSerializable("first_sign", firstSign);
        bundle.putSerializable("second_sign", secondSign);
        return bundle;
    }
}
