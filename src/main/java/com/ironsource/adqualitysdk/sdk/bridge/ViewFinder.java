/*
 * Searches view trees depth-first and adds each view that is an instance of the class and, when id
 * or tag lists are given, whose id or tag is in them. Parents are added before their children.
 * findInActivity starts at the window's decor view. getActivity climbs a view's context wrappers
 * to find its activity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Walks view trees for views of a class, optionally restricted to ids and tags. */
final class ViewFinder {

    private ViewFinder() {
    }

    // Collects the matching views below root (and root itself when includeRoot); hidden subtrees are skipped unless includeHidden.
    static <E extends View> void find(View root, Class<E> type, boolean includeRoot, boolean includeHidden,
                                      List<Integer> ids, List<String> tags, List<E> out) {
        // A view that is not VISIBLE ends the walk for its whole subtree unless includeHidden is
        // set, and this includes the root itself.
        if (!includeHidden && root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (includeRoot && matches(root, type, null, ids, tags)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are always tested, so includeRoot affects only the starting view.
                find(group.getChildAt(i), type, true, includeHidden, ids, tags, out);
            }
        }
    }

    static <E extends View> void findInActivity(Activity activity, Class<E> type, boolean includeHidden,
                                                List<Integer> ids, List<String> tags, List<E> out) {
        find(activity.getWindow().getDecorView(), type, true, includeHidden, ids, tags, out);
    }

    static boolean matches(View view, Class type, Object unused, List<Integer> ids, List<String> tags) {
        // A null or empty list puts no limit on that property; for example, ids [5] with null tags
        // matches any view of the type whose id is 5, whatever its tag.
        return type.isInstance(view)
                && (ids == null || ids.isEmpty() || ids.contains(view.getId()))
                && (tags == null || tags.isEmpty() || tags.contains(view.getTag()));
    }

    static Activity getActivity(View view) {
        android.content.Context context = view.getContext();
        // Each context is checked before it is unwrapped, so a wrapped activity is found at any
        // depth.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the chain ends at a context that is not a wrapper without passing an
        // activity, for example for a view inflated from the Application.
        return null;
    }
}
