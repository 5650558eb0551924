/*
 * Edits only the ConstraintSet passed in; nothing changes on screen until the caller applies the
 * set to a layout.
 */
package mirobex.india.com.Utils;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Helpers that change a view's connections in a ConstraintSet; sizes and margins of the other
 * sides stay as they are.
 */
public class ConstrainSetUtil {

    /**
     * Removes every connection of the view: left, right, start, end, top, bottom and baseline.
     */
    public static void clearAllConstraint(ConstraintSet constraintSet, int viewId) {
        // Reuses clearLeftRightConstraint so both methods clear the same four horizontal sides.
        clearLeftRightConstraint(constraintSet, viewId);
        constraintSet.clear(viewId, ConstraintSet.TOP);
        constraintSet.clear(viewId, ConstraintSet.BOTTOM);
        constraintSet.clear(viewId, ConstraintSet.BASELINE);
    }

    /**
     * Removes the horizontal connections of the view: left, right, start and end.
     */
    public static void clearLeftRightConstraint(ConstraintSet constraintSet, int viewId) {
        constraintSet.clear(viewId, ConstraintSet.LEFT);
        constraintSet.clear(viewId, ConstraintSet.RIGHT);
        // Start and end are cleared too, because a view may be tied by either pair and a leftover
        // tie would keep pulling it.
        constraintSet.clear(viewId, ConstraintSet.START);
        constraintSet.clear(viewId, ConstraintSet.END);
    }

    /**
     * Ties the view's left to the parent's left and its right to the parent's right, each with the
     * given margin in pixels.
     */
    public static void assignLeftAndRightToMain(ConstraintSet constraintSet, int parentId, int viewId, int margin) {
        // Equal margins on both sides with the default bias keep the view centred. Ties to start
        // or end from before are not removed, so clear them first.
        constraintSet.connect(viewId, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT, margin);
        constraintSet.connect(viewId, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT, margin);
    }
}
