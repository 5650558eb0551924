// Replacement for the chips layout manager (not served): hands on to the flexbox layout
// manager, laying chips out in wrapping rows (vertical) or columns (horizontal).
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

/**
 * A wrapping chip layout, made through newBuilder.
 */
public class ChipsLayoutManager extends FlexboxLayoutManager {
    private final boolean scrollingEnabled;

    private ChipsLayoutManager(Context context, int flexDirection, boolean scrollingEnabled) {
        super(context, flexDirection, FlexWrap.WRAP);
        this.scrollingEnabled = scrollingEnabled;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollingEnabled && super.canScrollHorizontally();
    }

    /**
     * Builds a ChipsLayoutManager.
     */
    public static final class Builder {
        private final Context context;
        private int childGravity = Gravity.START;
        private boolean scrollingEnabled = true;
        private int orientation = RecyclerView.HORIZONTAL;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * A centred gravity centres the chips in each line.
         */
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            this.scrollingEnabled = scrollingEnabled;
            return this;
        }

        /**
         * VERTICAL lays chips in rows that grow downwards; HORIZONTAL in columns that grow sideways.
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public ChipsLayoutManager build() {
            int flexDirection = orientation == RecyclerView.VERTICAL ? FlexDirection.ROW : FlexDirection.COLUMN;
            ChipsLayoutManager layoutManager = new ChipsLayoutManager(context, flexDirection, scrollingEnabled);
            if ((childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                layoutManager.setJustifyContent(JustifyContent.CENTER);
            }
            return layoutManager;
        }
    }
}
