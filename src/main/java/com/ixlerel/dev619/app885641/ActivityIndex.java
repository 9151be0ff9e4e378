/*
 * Finds a screen's place in its own section list by its class name.
 */
package com.ixlerel.dev619.app885641;

import java.util.Arrays;

public final class ActivityIndex {
    private ActivityIndex() {
    }

    /**
     * The screen's position in its section list, whose entries are class names relative to the
     * package; -1 when it is not listed.
     */
    public static int find(AndromoActivity activity) {
        // Drops the package and its dot, so a nested class keeps its binary name, e.g.
        // DashboardTest$ListedDashboard.
        String name = activity.getClass().getName().substring(activity.getPackageName().length() + 1);
        return Arrays.asList(activity.getActivityClasses()).indexOf(name);
    }
}
