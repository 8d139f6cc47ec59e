package com.welvonix.ui.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c1.a_2;
import c1.b_2;
import c1.e_2;
import c1.h_2;
import c1.n_2;

import app.main.AnalyticsTracker;
import com.welvonix.R;
import com.welvonix.model.Quote;
import com.welvonix.model.Sign;

import adapter.QuoteAdapter;

import decoration.SpacingItemDecoration;

import ob.f_2;
import ob.i_2;

import ui.quote.QuoteFragmentArgs;
import ui.quote.QuoteState;
import ui.quote.QuoteStateObserver;
import ui.quote.QuoteViewModel;

import base.BaseFragment;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Shows the quotes of one sign as a paged list, switching the visible views as QuoteState changes.
 */
public final class QuoteFragment extends BaseFragment {
    /**
     * The arguments are read through ArgumentsProvider, which throws when the fragment has no
     * arguments bundle.
     */
    public final androidx.navigation.e_2 args$delegate = new androidx.navigation.e_2<>(i_2.a(QuoteFragmentArgs.class), new ArgumentsProvider(this));
    public final QuoteAdapter adapter = new QuoteAdapter();
    public AnalyticsTracker analytics;
    public View errorLayout;
    public View errorRetryButton;
    public ProgressBar loadingProgressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public QuoteViewModel viewModel;
    public d0_2 viewModelFactory;

    public final QuoteFragmentArgs getArgs() {
        return (QuoteFragmentArgs) args$delegate.getValue();
    }

    /**
     * The sign from the navigation arguments is applied first. Then the QuoteViewModel is fetched
     * from store j(), keyed by the default-key prefix plus the canonical class name.
     */
    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        setSign(getArgs().sign.getSign());
        d0_2 provider = this.viewModelFactory;
        if (provider == null) {
            f_2.j("viewModelFactory");
            throw null;
        }
        g0_2 store = j();
        // Local and anonymous classes have no canonical name, so no key can be formed and the
        // exception below is thrown.
        String canonicalName = QuoteViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // Reuse the stored view model for this key, or create and store a new one
            String key = k.f_2.a("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            c0_2 viewModel = store.a.get(key);
            // An existing value of the right class under this key is reused as is. The factory is
            // only called when there is none.
            if (QuoteViewModel.class.isInstance(viewModel)) {
                if (provider instanceof f0_2) {
                    Objects.requireNonNull((f0_2) provider);
                }
            } else {
                viewModel = provider instanceof e0_2 ? ((e0_2) provider).b(key, QuoteViewModel.class) : provider.a(QuoteViewModel.class);
                c0_2 oldViewModel = store.a.put(key, viewModel);
                // A value of another class stored under the same key is replaced, and b() is
                // called on the evicted one.
                if (oldViewModel != null) {
                    oldViewModel.b();
                }
            }
            f_2.d(viewModel, "ViewModelProvider(this, …oteViewModel::class.java)");
            this.viewModel = (QuoteViewModel) viewModel;
            return;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public void P() {
        this.H = true;
        String sign = z(getArgs().sign.getSign());
        f_2.d(sign, "getString(args.sign.sign)");
        AnalyticsTracker analyticsTracker = this.analytics;
        if (analyticsTracker != null) {
            // The screen name is "Quote - " followed by z() applied to the sign's resource id.
            analyticsTracker.trackScreen(a0(), "Quote - " + sign);
        } else {
            f_2.j("analytics");
            throw null;
        }
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_quote, container, false);
        f_2.d(view, "inflater.inflate(R.layou…_quote, container, false)");
        return view;
    }

    @Override
    public void T(View view, Bundle savedInstanceState) {
        f_2.e(view, "view");
        View findViewById = view.findViewById(R.id.swipe_refresh_layout);
        f_2.d(findViewById, "view.findViewById(R.id.swipe_refresh_layout)");
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.recycler_view);
        f_2.d(findViewById2, "view.findViewById(R.id.recycler_view)");
        this.recyclerView = (RecyclerView) findViewById2;
        View findViewById3 = view.findViewById(R.id.loading_progress_bar);
        f_2.d(findViewById3, "view.findViewById(R.id.loading_progress_bar)");
        this.loadingProgressBar = (ProgressBar) findViewById3;
        View findViewById4 = view.findViewById(R.id.error_layout);
        f_2.d(findViewById4, "view.findViewById(R.id.error_layout)");
        this.errorLayout = findViewById4;
        View findViewById5 = view.findViewById(R.id.error_retry_btn);
        f_2.d(findViewById5, "view.findViewById(R.id.error_retry_btn)");
        this.errorRetryButton = findViewById5;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            f_2.j("recyclerView");
            throw null;
        }
        // The adapter is attached before the spacing decoration and before any list reaches the
        // differ.
        recyclerView2.setAdapter(this.adapter);
        // Spacing values are pixel sizes resolved from dimension resources.
        int verticalSpacingHeight = b0().getResources().getDimensionPixelSize(R.dimen.list_vertical_spacing_height);
        int leftSpacing = b0().getResources().getDimensionPixelSize(R.dimen.list_left_spacing);
        int rightSpacing = b0().getResources().getDimensionPixelSize(R.dimen.list_right_spacing);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.g(new SpacingItemDecoration(verticalSpacingHeight, leftSpacing, rightSpacing));
            QuoteViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                Sign sign = getArgs().sign;
                Objects.requireNonNull(viewModel2);
                f_2.e(sign, "sign");
                e_2.a_2<Integer, Quote> dataSourceFactory = viewModel2.quoteDao.getQuotes(sign.getId());
                h_2.e_2 config = new h_2.e_2(50, 50, true, 150, Integer.MAX_VALUE);
                // The paged list cannot be built without the DAO factory, so a null one fails here
                // with IllegalArgumentException.
                if (dataSourceFactory == null) {
                    throw new IllegalArgumentException("DataSource.Factory must be provided");
                }
                h_2.c_2 boundaryCallback = viewModel2.boundaryCallback;
                Executor mainExecutor = m.a_2.c;
                Executor backgroundExecutor = m.a_2.d;
                // A new paged LiveData is built from the DAO factory each time the view is
                // created. It is not kept on the view model.
                LiveData pagedList = new c1.f_2(backgroundExecutor, null, dataSourceFactory, config, mainExecutor, backgroundExecutor, boundaryCallback).b;
                f_2.d(pagedList, "LivePagedListBuilder(quo…ack)\n            .build()");
                QuoteStateObserver observer = new QuoteStateObserver(viewModel2.status, pagedList);
                observer.f(B(), new t_2() {
                    @Override
                    public void a(Object value) {
                        // Each state makes exactly one of the swipe layout, the progress bar and
                        // the error layout visible. Pull-to-refresh is enabled only on Success.
                        QuoteState state = (QuoteState) value;
                        if (state instanceof QuoteState.Loading) {
                            QuoteFragment fragment = QuoteFragment.this;
                            SwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                            if (refreshLayout == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshLayout.setEnabled(false);
                            SwipeRefreshLayout refreshLayout2 = fragment.swipeRefreshLayout;
                            if (refreshLayout2 == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            // The refreshing indicator is cleared in every state, so a spinner
                            // started by a pull stops on the next state change.
                            refreshLayout2.setRefreshing(false);
                            View refreshView = fragment.swipeRefreshLayout;
                            if (refreshView == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshView.setVisibility(8);
                            View progressView = fragment.loadingProgressBar;
                            if (progressView == null) {
                                f_2.j("loadingProgressBar");
                                throw null;
                            }
                            progressView.setVisibility(0);
                            View errorView = fragment.errorLayout;
                            if (errorView == null) {
                                f_2.j("errorLayout");
                                throw null;
                            }
                            errorView.setVisibility(8);
                        } else if (state instanceof QuoteState.Success) {
                            QuoteFragment fragment = QuoteFragment.this;
                            h_2 newList = ((QuoteState.Success) state).pagedList;
                            SwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                            if (refreshLayout == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshLayout.setEnabled(true);
                            SwipeRefreshLayout refreshLayout2 = fragment.swipeRefreshLayout;
                            if (refreshLayout2 == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshLayout2.setRefreshing(false);
                            View refreshView = fragment.swipeRefreshLayout;
                            if (refreshView == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshView.setVisibility(0);
                            View progressView = fragment.loadingProgressBar;
                            if (progressView == null) {
                                f_2.j("loadingProgressBar");
                                throw null;
                            }
                            progressView.setVisibility(8);
                            View errorView = fragment.errorLayout;
                            if (errorView == null) {
                                f_2.j("errorLayout");
                                throw null;
                            }
                            errorView.setVisibility(8);
                            // Hand the new paged list to the adapter's differ
                            a_2 differ = fragment.adapter.d;
                            // A null list skips the check on z() but still goes through the submit
                            // steps below.
                            if (newList != null) {
                                // Only when the differ holds neither a live list nor a snapshot
                                // does a new list set differ.e from z(). A later list whose z()
                                // differs is rejected with an exception, so every list fed here
                                // must agree on it.
                                if (differ.f == null && differ.g == null) {
                                    differ.e = newList.z();
                                } else if (newList.z() != differ.e) {
                                    throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
                                }
                            }
                            // Every call raises this counter, even when the same list is
                            // resubmitted, and the value is handed to the background diff task
                            // below.
                            int generation = ++differ.h;
                            h_2 currentList = differ.f;
                            // Resubmitting the same instance changes nothing beyond the counter.
                            if (newList != currentList) {
                                h_2 snapshot = differ.g;
                                // Callbacks report the snapshot as the previous list when one
                                // exists, otherwise the live list.
                                h_2 previousList = snapshot != null ? snapshot : currentList;
                                // A null list empties the adapter. If there is a live list,
                                // differ.i is unsubscribed from it first; otherwise only the
                                // snapshot is dropped.
                                if (newList == null) {
                                    // The count is read before f and g are cleared, so the removal
                                    // reported from position 0 covers everything that was showing.
                                    int removedCount = differ.a();
                                    h_2 liveList = differ.f;
                                    if (liveList != null) {
                                        liveList.K(differ.i);
                                        differ.f = null;
                                    } else if (differ.g != null) {
                                        differ.g = null;
                                    }
                                    differ.a.a(0, removedCount);
                                    differ.b(previousList, null, null);
                                } else if (currentList == null && snapshot == null) {
                                    differ.f = newList;
                                    newList.f(null, differ.i);
                                    differ.a.c(0, newList.size());
                                    differ.b(null, newList, null);
                                } else {
                                    // Otherwise the live list is unsubscribed and moved into g,
                                    // wrapped in n_2 unless E() is true. Clearing f is what lets
                                    // the state check below pass.
                                    if (currentList != null) {
                                        currentList.K(differ.i);
                                        h_2 liveList = differ.f;
                                        differ.g = !liveList.E() ? new n_2<>(liveList) : liveList;
                                        differ.f = null;
                                    }
                                    h_2 oldSnapshot = differ.g;
                                    // A snapshot left from an earlier submission also satisfies
                                    // this check when there is no live list, so successive lists
                                    // can be diffed from it.
                                    if (oldSnapshot == null || differ.f != null) {
                                        throw new IllegalStateException("must be in snapshot state to diff");
                                    }
                                    // The new list gets the same wrapping rule. The diff then runs
                                    // on differ.b.a, carrying both snapshots, the generation and
                                    // the original new list.
                                    h_2 newSnapshot = newList.E() ? newList : new n_2<>(newList);
                                    differ.b.a.execute(new b_2(differ, oldSnapshot, newSnapshot, generation, newList, null));
                                }
                            }
                        } else if (state instanceof QuoteState.Error) {
                            QuoteFragment fragment = QuoteFragment.this;
                            SwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                            if (refreshLayout == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshLayout.setEnabled(false);
                            SwipeRefreshLayout refreshLayout2 = fragment.swipeRefreshLayout;
                            if (refreshLayout2 == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshLayout2.setRefreshing(false);
                            View refreshView = fragment.swipeRefreshLayout;
                            if (refreshView == null) {
                                f_2.j("swipeRefreshLayout");
                                throw null;
                            }
                            refreshView.setVisibility(8);
                            View progressView = fragment.loadingProgressBar;
                            if (progressView == null) {
                                f_2.j("loadingProgressBar");
                                throw null;
                            }
                            progressView.setVisibility(8);
                            View errorView = fragment.errorLayout;
                            if (errorView == null) {
                                f_2.j("errorLayout");
                                throw null;
                            }
                            errorView.setVisibility(0);
                        }
                    }
                });
                SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
                if (swipeRefreshLayout2 != null) {
                    // Pull-to-refresh and the error retry button both call the same
                    // refreshQuotes().
                    swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
                        @Override
                        public final void a() {
                            QuoteViewModel quoteViewModel = QuoteFragment.this.viewModel;
                            if (quoteViewModel != null) {
                                quoteViewModel.refreshQuotes();
                            } else {
                                f_2.j("viewModel");
                                throw null;
                            }
                        }
                    });
                    View view2 = this.errorRetryButton;
                    if (view2 != null) {
                        view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                QuoteViewModel quoteViewModel = QuoteFragment.this.viewModel;
                                if (quoteViewModel != null) {
                                    quoteViewModel.refreshQuotes();
                                } else {
                                    f_2.j("viewModel");
                                    throw null;
                                }
                            }
                        });
                        return;
                    } else {
                        f_2.j("errorRetryButton");
                        throw null;
                    }
                } else {
                    f_2.j("swipeRefreshLayout");
                    throw null;
                }
            } else {
                f_2.j("viewModel");
                throw null;
            }
        } else {
            f_2.j("recyclerView");
            throw null;
        }
    }

    @Override
    public void K() {
        super.K();
    }

    @Override
    public void onDestroyView() {
    }
}
