/*
 * Walks a view tree depth-first and reports whether any ViewGroup in it has a LayoutTransition
 * that is changing layout at that moment. The class also holds a shared MarginLayoutParams that
 * matches the parent on both axes with zero margins, and a LinearLayoutManager passed to the
 * constructor.
 */
package app.layout.util;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Helper class for checking whether a view, or any view below it, is in the middle of a
 * layout transition.
 */
public final class LayoutChangeChecker {
    /**
     * A single static instance shared by every caller, so any change made to it is seen by all
     * users.
     */
    public static final ViewGroup.MarginLayoutParams MARGIN_PARAMS
            = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    static {
        MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }

    public LinearLayoutManager layoutManager;

    public LayoutChangeChecker(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static boolean isChangingLayout(View view) {
        //noinspection TypeMayBeWeakened
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            LayoutTransition transition = viewGroup.getLayoutTransition();

            // The group's own transition is checked before its children, and the walk returns at
            // the first match.
            if (transition != null && transition.isChangingLayout()) {
                return true;
            }

            // Recursion goes as deep as the tree. len is read once, so children added during the
            // walk are not visited.
            for (int i = 0, len = viewGroup.getChildCount(); i < len; ++i) {
                if (isChangingLayout(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }
}
