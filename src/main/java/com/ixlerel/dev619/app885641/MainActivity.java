/*
 * Launcher screen built on DashboardActivity: it supplies the section list from resources, the
 * title, the layout, the grid settings and an adapter over the sections. Each cell turns its
 * section into a component in this package. It shows that component's manifest label and starts
 * the activity on click.
 */
package com.ixlerel.dev619.app885641;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: a two-column grid of the app's sections, each under its manifest label.
 */
public class MainActivity extends DashboardActivity {
    @Override
    public String[] getActivityClasses() {
        // Entries are class names relative to the package; SectionAdapter adds the package back,
        // and ActivityIndex strips it.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected int getLayoutType() {
        // Layout type 1 gives a ColumnGridLayoutManager and decoration type 1 a
        // GridSpacingDecoration, as DashboardTest checks.
        return 1;
    }

    @Override
    protected int getColumnCount() {
        // Base column count; DashboardTest expects it before layout, and 4 at a width of 720 dp,
        // twice the 360 dp reference width.
        return 2;
    }

    @Override
    protected int getAdaptiveMinWidth() {
        // Adaptive settings, used with layout type 2: at density 1, 1080 px holds 6 columns of 160
        // with 8 between, clamped to 4, and 320 px holds 1, raised to 2.
        return 160;
    }

    @Override
    protected int getAdaptiveMaxColumns() {
        return 4;
    }

    @Override
    protected int getAdaptiveMinColumns() {
        return 2;
    }

    @Override
    protected float getAdaptiveSpacing() {
        return 8;
    }

    @Override
    protected float getAdaptiveRowRatio() {
        return 1;
    }

    @Override
    protected boolean isAdaptiveCentered() {
        return false;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSpacing() {
        return 8;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SectionAdapter();
    }

    final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {
        /**
         * Read once when the adapter is made, so positions stay fixed for its life.
         */
        private final String[] sections = getActivityClasses();

        @Override
        public int getItemCount() {
            return sections.length;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // The package name, a dot and the relative name rebuild the full class name that
            // ActivityIndex strips.
            ComponentName component = new ComponentName(MainActivity.this,
                    getPackageName() + '.' + sections[position]);
            holder.component = component;
            try {
                PackageManager pm = getPackageManager();
                holder.label.setText(pm.getActivityInfo(component, 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // A section missing from the manifest still gets a cell, labelled with its
                // relative class name.
                holder.label.setText(sections[position]);
            }
        }

        final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView label;
            /**
             * Set on each bind, so a recycled holder launches the section it currently shows.
             */
            ComponentName component;

            SectionHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(android.R.id.text1);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                IntentLauncher.launch(MainActivity.this, new Intent().setComponent(component));
            }
        }
    }
}
