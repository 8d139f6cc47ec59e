/*
 * Puts a prepared string into the fragment's results TextView at the moment an animation starts,
 * so the text shows up as the animation begins rather than when it ends. The constructor keeps
 * only the fragment and the text; the alpha and translation animators it receives are not stored.
 * Cancel, end and repeat do nothing beyond checking that their argument is non-null.
 */
package app.compatibility.results;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.TextView;

import com.welvonix.ui.compatibility_results.CompatibilityResultsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ResultTextListener implements Animator.AnimatorListener {
    public final CompatibilityResultsFragment fragment;
    public final String text;

    public ResultTextListener(CompatibilityResultsFragment fragment, ObjectAnimator alphaAnimator, ObjectAnimator translationYAnimator, String text) {
        this.fragment = fragment;
        this.text = text;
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
        // The view is looked up when the animation starts, not when the listener is built, so the
        // fragment may bind it at any point before the start; if it is still unbound, this throws
        // and names resultsTextView.
        TextView textView = this.fragment.resultsText;
        if (textView != null) {
            textView.setText(this.text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultsTextView");
            throw null;
        }
    }
}
