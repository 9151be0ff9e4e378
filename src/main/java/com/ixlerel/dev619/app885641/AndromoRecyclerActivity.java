/*
 * Builds a RecyclerView screen from values the subclass supplies. onCreate reads the subclass's
 * abstract getters to choose a layout manager (fixed-column grid, adaptive grid or plain list) and
 * item decorations. It then attaches the adapter from createAdapter and calls startContent unless
 * an interstitial is shown. The recyclerView field set there is reused later: back handling stops
 * any scroll, and on re-entry a postponed shared-element transition resumes at the list's next
 * pre-draw.
 */
package com.ixlerel.dev619.app885641;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity
{
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    protected abstract int getLayoutType();

    protected abstract int getColumnCount();

    protected abstract int getAdaptiveMinWidth();

    protected abstract int getAdaptiveMaxColumns();

    protected abstract int getAdaptiveMinColumns();

    protected abstract float getAdaptiveSpacing();

    protected abstract float getAdaptiveRowRatio();

    protected abstract boolean isAdaptiveCentered();

    protected abstract int getDecorationType();

    protected abstract float getDecorationSpacing();

    protected abstract RecyclerView.Adapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // findViewById returns null when the current content view has no R.id.recycler, and the
        // next line would then throw.
        recyclerView = findViewById(R.id.recycler);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change the
        // RecyclerView's own size, so it can skip relayouting itself on such changes.
        recyclerView.setHasFixedSize(true);

        // 1 = fixed column grid, 2 = adaptive grid, 0 = list
        if (getLayoutType() == 1)
        {
            layoutManager =
                    new ColumnGridLayoutManager(this, getColumnCount());
            recyclerView.setLayoutManager(layoutManager);
            applyDecoration(recyclerView, getDecorationType(),
                    getDecorationSpacing());
        }
        else if (getLayoutType() == 2)
        {
            layoutManager = new AdaptiveGridLayoutManager(this,
                    getAdaptiveMinWidth(), getAdaptiveMaxColumns(),
                    getAdaptiveMinColumns(), getAdaptiveSpacing(),
                    getAdaptiveRowRatio(), isAdaptiveCentered());
            recyclerView.setLayoutManager(layoutManager);
            applyDecoration(recyclerView, getDecorationType(),
                    getDecorationSpacing());
        }
        else if (getLayoutType() == 0)
        {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // In list mode only decoration type 2 has an effect, as a standard divider along the
            // list's orientation; the spacing decoration of type 1 is never added here.
            if (getDecorationType() == 2)
            {
                DividerItemDecoration divider =
                        new DividerItemDecoration(recyclerView.getContext(),
                                llm.getOrientation());
                recyclerView.addItemDecoration(divider);
            }
        }

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // showInterstitial and skipAd come from AndromoActivity; when an interstitial is shown and
        // skipAd is false, startContent is not called from here.
        if (!showInterstitial(this) || skipAd)
        {
            startContent();
        }
    }

    // 1 = spacing between grid items, 2 = dividers
    private static void applyDecoration(RecyclerView view, int decorationType,
            float spacing)
    {
        // The early return keeps the two decoration types exclusive; any other type adds nothing.
        if (decorationType == 1)
        {
            view.addItemDecoration(
                    new GridSpacingDecoration(view.getContext(), spacing));
            return;
        }
        if (decorationType == 2)
        {
            view.addItemDecoration(
                    new GridDividerDecoration(view.getContext()));
        }
    }

    @Override
    public void onBackPressed()
    {
        // stopScroll halts a fling or smooth scroll still in progress before the activity handles
        // back.
        if (recyclerView != null)
        {
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data)
    {
        super.onActivityReenter(resultCode, data);
        // The re-enter transition is held back until the list's next pre-draw, so the shared
        // elements can match item views that are already laid out.
        if (sharedElementTransitionsEnabled)
        {
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener()
                    {
                        @Override
                        public final boolean onPreDraw()
                        {
                            // Removing the listener before resuming makes it fire once; returning
                            // true lets that frame draw.
                            recyclerView.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            supportStartPostponedEnterTransition();
                            return true;
                        }
                    });
        }
    }
}
