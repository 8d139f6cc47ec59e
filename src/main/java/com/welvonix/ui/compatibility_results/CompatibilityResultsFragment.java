/*
 * Shows the result for two signs passed in as navigation arguments. It looks up a percentage for
 * the pair, sets both sign icons and starts staggered entrance animations for the title, the top
 * card, a counting percentage and a body text. onCreate reads the signs through navArgs and
 * ArgumentsSupplier, so the fragment must be opened with an arguments bundle. onViewCreated stores
 * the card and text views in fields and hands the title string, the body message and the
 * percentage counter to listener classes that each receive this fragment. A pair missing from the
 * compatibility table stops the screen with an IllegalStateException.
 */
package com.welvonix.ui.compatibility_results;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;

import app.compatibility.results.CompatibilityResultsFragmentArgs;
import app.compatibility.results.CompatibilityResultsViewModel;
import app.compatibility.results.ResultPercentageListener;
import app.compatibility.results.ResultTextListener;
import app.compatibility.results.ResultTitleListener;
import app.main.AnalyticsTracker;

import com.welvonix.R;
import com.welvonix.model.Compatibility;
import com.welvonix.model.Sign;
import com.welvonix.model.SignPair;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import base.BaseFragment;

/**
 * Like the sign picker, this fragment needs viewModelFactory and analytics set before the view is
 * created or resumed.
 */
public final class CompatibilityResultsFragment extends BaseFragment {
    /**
     * Used only to obtain the view model; if it is null, view creation throws an
     * uninitialized-property exception naming it.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public AnalyticsTracker analytics;

    /**
     * Lazily builds the generated args object from the bundle that ArgumentsSupplier returns;
     * nothing is parsed until onCreate first asks for the value.
     */
    public final NavArgsLazy<CompatibilityResultsFragmentArgs> navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CompatibilityResultsFragmentArgs.class), new ArgumentsSupplier(this));
    /**
     * Both signs are copied from the arguments in onCreate. If either is null when onViewCreated
     * runs, setup throws an uninitialized-property exception naming it.
     */
    public Sign firstSign;
    public Sign secondSign;
    public CompatibilityResultsViewModel viewModel;
    /**
     * These view references are assigned in onViewCreated and stay null before that; every use
     * below checks them first.
     */
    public CardView topCard;
    public TextView resultsTitle;
    public TextView resultPercentageText;
    public TextView resultsText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before any view exists, makes a missing bundle fail when the
        // fragment is created rather than during layout.
        firstSign = navArgs.getValue().firstSign;
        secondSign = navArgs.getValue().secondSign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_compatibility_results, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…esults, container, false)");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume under the Compatibility Results screen name.
        AnalyticsTracker analytics = this.analytics;
        if (analytics != null) {
            analytics.trackScreen(requireActivity(), "Compatibility Results");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
        }
    }

    @Override
    public void clearFindViewByIdCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each nested check below ends in a throw naming the missing value. Those throws sit at
        // the end of the method, innermost first.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            this.viewModel = new ViewModelProvider(this, factory).get(CompatibilityResultsViewModel.class);
            View topCardView = view.findViewById(R.id.top_card);
            Intrinsics.checkNotNullExpressionValue(topCardView, "view.findViewById(R.id.top_card)");
            // The layout must give these ids a CardView and TextViews; otherwise the casts throw
            // ClassCastException.
            this.topCard = (CardView) topCardView;
            // The two sign images stay local because only their icons are set.
            ImageView firstSignImg = view.findViewById(R.id.first_sign_img);
            ImageView secondSignImg = view.findViewById(R.id.second_sign_img);
            View percentageTextView = view.findViewById(R.id.result_percentage_text);
            Intrinsics.checkNotNullExpressionValue(percentageTextView, "view.findViewById(R.id.result_percentage_text)");
            this.resultPercentageText = (TextView) percentageTextView;
            View titleTextView = view.findViewById(R.id.results_title);
            Intrinsics.checkNotNullExpressionValue(titleTextView, "view.findViewById(R.id.results_title)");
            this.resultsTitle = (TextView) titleTextView;
            View bodyTextView = view.findViewById(R.id.results_text_view);
            Intrinsics.checkNotNullExpressionValue(bodyTextView, "view.findViewById(R.id.results_text_view)");
            this.resultsText = (TextView) bodyTextView;
            CompatibilityResultsViewModel compatibilityResultsViewModel = this.viewModel;
            if (compatibilityResultsViewModel != null) {
                Sign first = this.firstSign;
                if (first != null) {
                    Sign second = this.secondSign;
                    if (second != null) {
                        // The lookup key is built from the signs in argument order. The table
                        // returns the percentage as an Integer, or null when the pair is absent;
                        // null falls through to the IllegalStateException near the end of the
                        // method.
                        SignPair pair = new SignPair(first, second);
                        Integer num = Compatibility.INSTANCE.getCompat().get(pair);
                        if (num != null) {
                            // Unboxed once; the counter below animates from 0 up to this value.
                            int percentage = num.intValue();
                            Object[] args = new Object[2];
                            Sign firstForName = this.firstSign;
                            if (firstForName != null) {
                                // getSign supplies a string resource id, which getString resolves
                                // in the current locale.
                                args[0] = getString(firstForName.getSign());
                                Sign secondForName = this.secondSign;
                                if (secondForName != null) {
                                    args[1] = getString(secondForName.getSign());
                                    // Joins the two names with the French word "et", so names A
                                    // and B give "A et B". The title is not set on the view here;
                                    // it is passed to ResultTitleListener further down.
                                    String title = String.format("%s et %s", Arrays.copyOf(args, args.length));
                                    Intrinsics.checkNotNullExpressionValue(title, "java.lang.String.format(format, *args)");
                                    Sign firstForIcon = this.firstSign;
                                    if (firstForIcon != null) {
                                        firstSignImg.setImageResource(firstForIcon.getIcon());
                                        Sign secondForIcon = this.secondSign;
                                        if (secondForIcon != null) {
                                            secondSignImg.setImageResource(secondForIcon.getIcon());
                                            TextView titleForAlpha = this.resultsTitle;
                                            if (titleForAlpha != null) {
                                                // The title entrance runs over 500 ms with no delay:
                                                // the title fades in, shrinks from 1.4 times its
                                                // size to normal and slides down from 20 pixels
                                                // above.
                                                ObjectAnimator titleAlphaAnimator = ObjectAnimator.ofFloat(titleForAlpha, "alpha", new float[]{0, 1});
                                                TextView titleForScaleX = this.resultsTitle;
                                                if (titleForScaleX != null) {
                                                    ObjectAnimator titleScaleXAnimator = ObjectAnimator.ofFloat(titleForScaleX, "scaleX", new float[]{1.4f, 1});
                                                    TextView titleForScaleY = this.resultsTitle;
                                                    if (titleForScaleY != null) {
                                                        ObjectAnimator titleScaleYAnimator = ObjectAnimator.ofFloat(titleForScaleY, "scaleY", new float[]{1.4f, 1});
                                                        TextView titleForTranslation = this.resultsTitle;
                                                        if (titleForTranslation != null) {
                                                            ObjectAnimator titleTranslationYAnimator = ObjectAnimator.ofFloat(titleForTranslation, "translationY", new float[]{-20.0f, 1});
                                                            AnimatorSet titleAnimatorSet = new AnimatorSet();
                                                            titleAnimatorSet.setDuration(500);
                                                            titleAnimatorSet.setInterpolator(new DecelerateInterpolator());
                                                            titleAnimatorSet.playTogether(
                                                                    titleAlphaAnimator,
                                                                    titleScaleXAnimator,
                                                                    titleScaleYAnimator,
                                                                    titleTranslationYAnimator
                                                            );
                                                            // ResultTitleListener receives this fragment, all
                                                            // four title animators and the formatted title, and
                                                            // is attached to this set's animation events.
                                                            titleAnimatorSet.addListener(new ResultTitleListener(this, titleAlphaAnimator, titleScaleXAnimator, titleScaleYAnimator, titleTranslationYAnimator, title));
                                                            titleAnimatorSet.start();
                                                            CardView cardToHide = this.topCard;
                                                            if (cardToHide != null) {
                                                                // Made transparent up front so the card stays
                                                                // invisible while its 200 ms start delay runs,
                                                                // instead of showing before its fade-in begins.
                                                                cardToHide.setAlpha(0);
                                                                CardView cardForAlpha = this.topCard;
                                                                if (cardForAlpha != null) {
                                                                    ObjectAnimator cardTopAlphaAnimator = ObjectAnimator.ofFloat(cardForAlpha, "alpha", new float[]{0, 1});
                                                                    CardView cardForTranslation = this.topCard;
                                                                    if (cardForTranslation != null) {
                                                                        // The card rises from 50 pixels below while fading
                                                                        // in, over 500 ms after a 200 ms delay. It therefore
                                                                        // finishes at 700 ms, 200 ms after the title.
                                                                        ObjectAnimator cardTopTranslationYAnimator = ObjectAnimator.ofFloat(cardForTranslation, "translationY", new float[]{50.0f, 1});
                                                                        AnimatorSet topCardAnimatorSet = new AnimatorSet();
                                                                        topCardAnimatorSet.setDuration(500);
                                                                        topCardAnimatorSet.setStartDelay(200);
                                                                        topCardAnimatorSet.setInterpolator(new DecelerateInterpolator());
                                                                        topCardAnimatorSet.playTogether(
                                                                                cardTopAlphaAnimator,
                                                                                cardTopTranslationYAnimator
                                                                        );
                                                                        topCardAnimatorSet.start();
                                                                        // Counts whole numbers from 0 to the percentage over
                                                                        // 1000 ms, after the same 200 ms delay, and ends at
                                                                        // 1200 ms. Because of the decelerating curve, a
                                                                        // result of 80 climbs quickly at first and slows as
                                                                        // it nears 80. ResultPercentageListener receives
                                                                        // this fragment and is called on every animation
                                                                        // frame.
                                                                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percentage);
                                                                        valueAnimator.setDuration(1000);
                                                                        valueAnimator.setStartDelay(200);
                                                                        valueAnimator.setInterpolator(new DecelerateInterpolator());
                                                                        valueAnimator.addUpdateListener(new ResultPercentageListener(this));
                                                                        valueAnimator.start();
                                                                        TextView textToHide = this.resultsText;
                                                                        if (textToHide != null) {
                                                                            // Hidden before its delayed fade-in for the same
                                                                            // reason as the card.
                                                                            textToHide.setAlpha(0.0f);
                                                                            TextView textForAlpha = this.resultsText;
                                                                            if (textForAlpha != null) {
                                                                                ObjectAnimator resultsTextAlphaAnimator = ObjectAnimator.ofFloat(textForAlpha, "alpha", new float[]{0, 1});
                                                                                TextView textForTranslation = this.resultsText;
                                                                                if (textForTranslation != null) {
                                                                                    // The body text uses a 300 ms delay, so it starts
                                                                                    // 100 ms after the card and finishes at 800 ms.
                                                                                    ObjectAnimator resultsTextTranslationYAnimator = ObjectAnimator.ofFloat(textForTranslation, "translationY", new float[]{50.0f, 1});
                                                                                    AnimatorSet resultsTextAnimatorSet = new AnimatorSet();
                                                                                    resultsTextAnimatorSet.setDuration(500);
                                                                                    resultsTextAnimatorSet.setStartDelay(300);
                                                                                    resultsTextAnimatorSet.setInterpolator(new DecelerateInterpolator());
                                                                                    resultsTextAnimatorSet.playTogether(
                                                                                            resultsTextAlphaAnimator,
                                                                                            resultsTextTranslationYAnimator
                                                                                    );
                                                                                    // The body message is fixed French text, the same
                                                                                    // for every pair. Like the title, it goes to its
                                                                                    // listener rather than being set on the view here.
                                                                                    StringBuilder sb = new StringBuilder();
                                                                                    sb.append("Nous sommes en train de préparer des explications plus précises en ce qui concerne les compatibilités entre les signes astrologiques.\n\n");
                                                                                    sb.append("Vous trouverez de plus amples informations ici dans une mise à jour future.\n\n");
                                                                                    String message = sb.toString() + "Merci de votre compréhension :)";
                                                                                    // ResultTextListener receives this fragment, both
                                                                                    // body-text animators and the message, and is
                                                                                    // attached to this set's animation events.
                                                                                    resultsTextAnimatorSet.addListener(new ResultTextListener(this, resultsTextAlphaAnimator, resultsTextTranslationYAnimator, message));
                                                                                    resultsTextAnimatorSet.start();
                                                                                    // This is the normal end of setup. Everything below
                                                                                    // is the throw path, innermost check first.
                                                                                    return;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("resultsTextView");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("resultsTextView");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("resultsTextView");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("topCard");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("topCard");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("topCard");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("resultsTitleTextView");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("resultsTitleTextView");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("resultsTitleTextView");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("resultsTitleTextView");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("secondSign");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("firstSign");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("secondSign");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("firstSign");
                            throw null;
                        }
                        // Reached when the compatibility table has no entry for the pair; the
                        // message names both signs.
                        throw new IllegalStateException("Compatibility.compat doesn't contains a pair for " + first + " & " + second);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("secondSign");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firstSign");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Reached only when viewModelFactory was never set.
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }
}
