/*
 * Shows the value of a running ValueAnimator in the fragment's percentage TextView on every frame,
 * as an integer followed by a percent sign.
 */
package app.compatibility.results;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.welvonix.ui.compatibility_results.CompatibilityResultsFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ResultPercentageListener implements ValueAnimator.AnimatorUpdateListener {
    public final CompatibilityResultsFragment fragment;

    public ResultPercentageListener(CompatibilityResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The view is read from the fragment on each frame, so it must be bound before the
        // animation starts; an unbound view throws instead of skipping the update.
        TextView textView = this.fragment.resultPercentageText;
        if (textView != null) {
            Object[] args = new Object[1];
            Intrinsics.checkNotNullExpressionValue(valueAnimator, "animation");
            args[0] = valueAnimator.getAnimatedValue();
            // "%d" needs an integral animated value such as Integer; for example, 42 is shown as
            // "42%".
            String text = String.format("%d%%", Arrays.copyOf(args, 1));
            Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
            textView.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultPercentageTextView");
            throw null;
        }
    }
}
