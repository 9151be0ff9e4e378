/*
 * A GridLayoutManager that can adapt its column count to the width of the RecyclerView it is
 * attached to. The spanCount field holds the requested count. On attach, and again after the first
 * global layout if the view has no width yet, computeSpanCount derives an adapted count and
 * applies it through super.setSpanCount, so the requested count is kept. viewRef holds the
 * attached view weakly and is emptied on detach; while it is empty, computeSpanCount returns the
 * requested count unchanged.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    protected WeakReference<RecyclerView> viewRef;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // viewRef starts as an empty reference rather than null, so computeSpanCount can call
        // get() safely before any attach.
        viewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Records the count set from outside, which computeSpanCount then uses as its starting
        // count. Adapted counts go to super, so attaching again starts from the same count.
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        viewRef = new WeakReference<RecyclerView>(view);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView,
                                     RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // Emptying the reference drops the detached view, and computeSpanCount stops adapting
        // until the next attach.
        viewRef = new WeakReference<RecyclerView>(null);
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView view) {
            recyclerView = view;
        }

        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // removeGlobalOnLayoutListener is the older name of the same call for API levels
                // below 16. The listener removes itself so it runs only once.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            final int actualSpanCount = computeSpanCount(spanCount);
            ColumnGridLayoutManager.super.setSpanCount(actualSpanCount);
        }
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        int actualSpanCount = defaultSpanCount;

        final RecyclerView v = viewRef.get();

        if (v == null) {
            return defaultSpanCount;
        }

        // A width of 0 means the view has not been laid out yet. The requested count is used for
        // now, and a one-shot listener recomputes after layout.
        if (v.getWidth() == 0) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SpanCountUpdater(v));
            return defaultSpanCount;
        }

        Context context = v.getContext();

        if (DisplayHelper.isAdaptiveColumnsEnabled(context)) {
            // pick the column count whose width is closest to the reference column width
            final int RANGE = 9;
            int best = Integer.MAX_VALUE;
            int prev = Integer.MAX_VALUE;
            int candidate = defaultSpanCount;
            int framew = v.getWidth();
            int refw = DisplayHelper.getReferenceWidth(context);
            // colw is the reference width split over the requested count. Candidates from the
            // requested count up to eight more are tried, so the result is never below the
            // requested count. For example, refw 1200 and 3 columns give colw 400; a 1800 frame
            // gives deltas of 200, 50 and 40 for 3, 4 and 5 columns, then 100 for 6, which ends
            // the search with 5.
            int colw = (refw / actualSpanCount);
            for (int i = 0; i < RANGE; ++i) {
                candidate = defaultSpanCount + i;
                int candidateColW = (framew / candidate);
                int candidateDelta = Math.abs(candidateColW - colw);
                if (candidateDelta < best) {
                    best = candidateDelta;
                    actualSpanCount = candidate;
                } else if (candidateDelta > prev) {
                    break;
                }
                prev = candidateDelta;
            }

        } else {
            actualSpanCount = defaultSpanCount;
        }

        return actualSpanCount;
    }
}
