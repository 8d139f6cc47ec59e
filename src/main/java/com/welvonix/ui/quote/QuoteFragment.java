/*
 * Shows a paged list of quotes for the sign passed in the navigation arguments, with loading,
 * error and pull-to-refresh states. onCreate titles the action bar with the sign and gets
 * QuoteViewModel through viewModelFactory, and onResume reports the screen to analytics.
 * onViewCreated binds the views and builds a LiveData of PagedList from the view model's DAO query
 * and boundary callback. It passes that list and the view model's status to QuoteStateObserver,
 * whose QuoteState decides which of list, spinner and error layout is visible. viewModelFactory
 * and analytics must be assigned before onCreate and onResume, and the view fields are usable only
 * between onViewCreated and clearFindViewByIdCache.
 */
package com.welvonix.ui.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.main.AnalyticsTracker;
import com.welvonix.R;
import com.welvonix.model.Quote;
import com.welvonix.model.Sign;

import adapter.QuoteAdapter;

import decoration.SpacingItemDecoration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import ui.quote.QuoteFragmentArgs;
import ui.quote.QuoteState;
import ui.quote.QuoteStateObserver;
import ui.quote.QuoteViewModel;

import base.BaseFragment;

import java.util.Objects;

public final class QuoteFragment extends BaseFragment {
    /**
     * Reads the arguments Bundle through ArgumentsProvider only when the args are first requested,
     * so getArgs throws IllegalStateException if the fragment was created without arguments.
     */
    public final NavArgsLazy<QuoteFragmentArgs> argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(QuoteFragmentArgs.class), new ArgumentsProvider(this));
    /**
     * Created once per fragment instance, so the same adapter is reattached each time a new view
     * is created.
     */
    public final QuoteAdapter adapter = new QuoteAdapter();
    /**
     * Must be assigned from outside before onResume runs, or onResume throws an
     * uninitialized-property exception.
     */
    public AnalyticsTracker analytics;
    /**
     * Each view field below is set in onViewCreated and cleared in clearFindViewByIdCache; reading
     * one while it is null throws an uninitialized-property exception naming the field.
     */
    public View errorLayout;
    public View errorRetryButton;
    public ProgressBar loadingProgressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public QuoteViewModel viewModel;
    /**
     * Must be assigned before onCreate, which throws if it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public final QuoteFragmentArgs getArgs() {
        return argsLazy.getValue();
    }

    /**
     * The screen's title is the sign's name, shown in the action bar.
     */
    private void setSign(int sign) {
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(sign);
    }

    /**
     * The sign from the navigation arguments is applied first. Then the QuoteViewModel is fetched
     * from the fragment's ViewModelProvider.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view model is fetched, so a fragment without arguments fails here before
        // any other setup.
        setSign(getArgs().sign.getSign());
        ViewModelProvider.Factory provider = this.viewModelFactory;
        if (provider == null) {
            // The helper always throws; the following throw null is never reached and only marks
            // the branch as ending.
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // The provider is scoped to this fragment, so the same QuoteViewModel is returned for as
        // long as this fragment's ViewModel store lives, including across view recreation.
        this.viewModel = new ViewModelProvider(this, provider).get(QuoteViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // sign.getSign() is a string resource id; for a sign whose name resource reads "Leo", the
        // tracked screen name becomes "Quote - Leo".
        String sign = getString(getArgs().sign.getSign());
        Intrinsics.checkNotNullExpressionValue(sign, "getString(args.sign.sign)");
        AnalyticsTracker analyticsTracker = this.analytics;
        if (analyticsTracker != null) {
            // The screen name is "Quote - " followed by the sign's name.
            analyticsTracker.trackScreen(requireActivity(), "Quote - " + sign);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_quote, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…_quote, container, false)");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup below is checked for null, so a layout missing any of these five ids throws
        // here instead of failing later on first use.
        View swipeLayoutView = view.findViewById(R.id.swipe_refresh_layout);
        Intrinsics.checkNotNullExpressionValue(swipeLayoutView, "view.findViewById(R.id.swipe_refresh_layout)");
        this.swipeRefreshLayout = (SwipeRefreshLayout) swipeLayoutView;
        View listView = view.findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.recycler_view)");
        this.recyclerView = (RecyclerView) listView;
        View progressBarView = view.findViewById(R.id.loading_progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBarView, "view.findViewById(R.id.loading_progress_bar)");
        this.loadingProgressBar = (ProgressBar) progressBarView;
        View errorLayoutView = view.findViewById(R.id.error_layout);
        Intrinsics.checkNotNullExpressionValue(errorLayoutView, "view.findViewById(R.id.error_layout)");
        this.errorLayout = errorLayoutView;
        View retryButtonView = view.findViewById(R.id.error_retry_btn);
        Intrinsics.checkNotNullExpressionValue(retryButtonView, "view.findViewById(R.id.error_retry_btn)");
        this.errorRetryButton = retryButtonView;
        // Re-read into a local and null-checked before use, so an unset field raises an error
        // naming it rather than a bare NullPointerException.
        RecyclerView quoteList = this.recyclerView;
        if (quoteList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        quoteList.setAdapter(this.adapter);
        // All three spacings are pixel sizes from dimension resources, rounded by
        // getDimensionPixelSize, and are handed to SpacingItemDecoration.
        int verticalSpacingHeight = requireContext().getResources().getDimensionPixelSize(R.dimen.list_vertical_spacing_height);
        int leftSpacing = requireContext().getResources().getDimensionPixelSize(R.dimen.list_left_spacing);
        int rightSpacing = requireContext().getResources().getDimensionPixelSize(R.dimen.list_right_spacing);
        RecyclerView list = this.recyclerView;
        if (list != null) {
            // Added to the freshly created RecyclerView, so decorations do not pile up when the
            // view is recreated.
            list.addItemDecoration(new SpacingItemDecoration(verticalSpacingHeight, leftSpacing, rightSpacing));
            QuoteViewModel model = this.viewModel;
            if (model != null) {
                Sign sign = getArgs().sign;
                Objects.requireNonNull(model);
                Intrinsics.checkNotNullParameter(sign, "sign");
                // The DAO query filters quotes by the sign's id and returns a factory, so Paging
                // can create a fresh data source whenever the old one is invalidated.
                DataSource.Factory<Integer, Quote> dataSourceFactory = model.getQuoteDao().getQuotesBySign(sign.getId());
                // Only the page size is set, so Paging's defaults apply: the first load asks for
                // three pages (150 quotes) and the next page is fetched when the list is within 50
                // items of its end.
                PagedList.Config config = new PagedList.Config.Builder().setPageSize(50).build();
                // LivePagedListBuilder needs a non-null factory, so a null DAO result stops here
                // with a clear message.
                if (dataSourceFactory == null) {
                    throw new IllegalArgumentException("DataSource.Factory must be provided");
                }
                // Paging calls this when the local list is empty or its last item has been loaded,
                // which is the hook for getting more quotes beyond what the DAO holds.
                PagedList.BoundaryCallback<Quote> boundaryCallback = model.getBoundaryCallback();
                // The resulting LiveData publishes a new PagedList each time the data source is
                // invalidated, so changes behind the DAO reach the adapter.
                LiveData<PagedList<Quote>> pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).setBoundaryCallback(boundaryCallback).build();
                Intrinsics.checkNotNullExpressionValue(pagedList, "LivePagedListBuilder(quo…ack)\n            .build()");
                // Given both the view model's status and the paged list, and delivers QuoteState
                // values to the observer below.
                QuoteStateObserver observer = new QuoteStateObserver(model.getStatus(), pagedList);
                // Bound to the view lifecycle, so updates stop when the view is destroyed and
                // never touch view fields after clearFindViewByIdCache nulls them.
                observer.observe(getViewLifecycleOwner(), new Observer<QuoteState>() {
                    @Override
                    public void onChanged(QuoteState state) {
                        // Loading shows only the progress bar; a state matching none of the three
                        // branches leaves every view as it was.
                        if (state instanceof QuoteState.Loading) {
                            QuoteFragment fragment = QuoteFragment.this;
                            SwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                            if (refreshLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            // Disabling the swipe layout blocks a second pull while loading, and
                            // setRefreshing(false) clears any spinner a pull had started so only
                            // the progress bar spins.
                            refreshLayout.setEnabled(false);
                            SwipeRefreshLayout refreshingLayout = fragment.swipeRefreshLayout;
                            if (refreshingLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshingLayout.setRefreshing(false);
                            View refreshView = fragment.swipeRefreshLayout;
                            if (refreshView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshView.setVisibility(View.GONE);
                            View progressView = fragment.loadingProgressBar;
                            if (progressView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
                                throw null;
                            }
                            progressView.setVisibility(View.VISIBLE);
                            View errorView = fragment.errorLayout;
                            if (errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                                throw null;
                            }
                            errorView.setVisibility(View.GONE);
                        } else if (state instanceof QuoteState.Success) {
                            QuoteFragment fragment = QuoteFragment.this;
                            // This list comes from the state itself, not from the pagedList
                            // variable built above.
                            PagedList<Quote> newList = ((QuoteState.Success) state).pagedList;
                            SwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                            if (refreshLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshLayout.setEnabled(true);
                            SwipeRefreshLayout refreshingLayout = fragment.swipeRefreshLayout;
                            if (refreshingLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshingLayout.setRefreshing(false);
                            View refreshView = fragment.swipeRefreshLayout;
                            if (refreshView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshView.setVisibility(View.VISIBLE);
                            View progressView = fragment.loadingProgressBar;
                            if (progressView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
                                throw null;
                            }
                            progressView.setVisibility(View.GONE);
                            View errorView = fragment.errorLayout;
                            if (errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                                throw null;
                            }
                            errorView.setVisibility(View.GONE);
                            // Hand the new paged list to the adapter's differ
                            fragment.adapter.submitList(newList);
                        } else if (state instanceof QuoteState.Error) {
                            // Error hides both the list and the progress bar and shows only the
                            // error layout, whose retry button is wired below.
                            QuoteFragment fragment = QuoteFragment.this;
                            SwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                            if (refreshLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            // Pulling stays disabled while the error is shown, so the retry button
                            // is the only way to start a new refresh from this state.
                            refreshLayout.setEnabled(false);
                            SwipeRefreshLayout refreshingLayout = fragment.swipeRefreshLayout;
                            if (refreshingLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshingLayout.setRefreshing(false);
                            View refreshView = fragment.swipeRefreshLayout;
                            if (refreshView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                                throw null;
                            }
                            refreshView.setVisibility(View.GONE);
                            View progressView = fragment.loadingProgressBar;
                            if (progressView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingProgressBar");
                                throw null;
                            }
                            progressView.setVisibility(View.GONE);
                            View errorView = fragment.errorLayout;
                            if (errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                                throw null;
                            }
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Pulling to refresh and the retry button both call refreshQuotes; the outcome
                // comes back as a new QuoteState through the observer above.
                SwipeRefreshLayout refreshLayout = this.swipeRefreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public final void onRefresh() {
                            QuoteViewModel quoteViewModel = QuoteFragment.this.viewModel;
                            if (quoteViewModel != null) {
                                quoteViewModel.refreshQuotes();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    });
                    View retryButton = this.errorRetryButton;
                    if (retryButton != null) {
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                QuoteViewModel quoteViewModel = QuoteFragment.this.viewModel;
                                if (quoteViewModel != null) {
                                    quoteViewModel.refreshQuotes();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            }
                        });
                        // Normal exit once both listeners are set; every other branch of this
                        // chain throws.
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("errorRetryButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    /**
     * Only delegates to the superclass; the view fields are released in clearFindViewByIdCache.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearFindViewByIdCache() {
        // The adapter outlives the view: it is detached and the views dropped, so the old view tree can go.
        recyclerView.setAdapter(null);
        // Nulling the fields means any access before the next onViewCreated throws the
        // uninitialized-property exception naming the field.
        recyclerView = null;
        swipeRefreshLayout = null;
        loadingProgressBar = null;
        errorLayout = null;
        errorRetryButton = null;
    }
}
