/*
 * Sets the fragment's results title TextView to a given string when an animation starts, so the
 * title appears as the animation begins. Only the fragment and the title are kept; the alpha,
 * scale and translation animators passed to the constructor are ignored. Cancel, end and repeat
 * only check that their argument is non-null, so repeats and cancellation leave the title as it
 * is.
 */
package app.compatibility.results;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.TextView;

import com.welvonix.ui.compatibility_results.CompatibilityResultsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ResultTitleListener implements Animator.AnimatorListener {
    public final CompatibilityResultsFragment fragment;
    public final String title;

    public ResultTitleListener(CompatibilityResultsFragment fragment, ObjectAnimator alphaAnimator, ObjectAnimator scaleXAnimator, ObjectAnimator scaleYAnimator, ObjectAnimator translationYAnimator, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The title view is fetched from the fragment at start time; if it has not been bound yet,
        // an uninitialized-property exception naming resultsTitleTextView is thrown.
        TextView textView = this.fragment.resultsTitle;
        if (textView != null) {
            textView.setText(this.title);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultsTitleTextView");
            throw null;
        }
    }
}
