/*
 * Home screen variant that replaces the icons of the first two menu items with full category
 * images. Recycler children are bound and reattached over time, so onCreate registers a global
 * layout listener and a child-attach listener, and also posts one pass over the current children
 * through hideFirstTwoMenuIcons.
 */
package com.dralera.client.ui.itv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.R;


public class IfunstvHomeActivity extends ItvHomeActivity {
    // The first two menu entries show a full-size category image instead of an icon.
    public final void hideFirstTwoMenuIcons(RecyclerView recyclerView, View view) {
        // Adapter position, not child index, picks the item; an unbound view reports -1, which the
        // range check excludes.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position >= 0 && position < 2) {
            View findViewById = view.findViewById(R.id.icon);
            if (findViewById != null) {
                findViewById.setVisibility(8);
            }
            // Position 0 gets the movie image, position 1 the series image.
            int i = position == 0 ? R.drawable.ic_movie_category : R.drawable.ic_series_category;
            ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
            // The background goes on the first child, so a view that is not a ViewGroup or has no
            // children is left unchanged.
            View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
            if (childAt != null) {
                childAt.setBackgroundResource(i);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Setup is skipped when the activity is closing, or for the subclass named in the
        // instanceof check.
        if (isFinishing() || isDestroyed() || (this instanceof NovaTvHomeActivity)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.itv_home_recycler);
        MenuLayoutListener layoutListener = new MenuLayoutListener(recyclerView, this);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        RecyclerAttachListener attachListener = new RecyclerAttachListener(recyclerView, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
        // Posted so the pass runs after the recycler has created its children.
        recyclerView.post(() -> {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                hideFirstTwoMenuIcons(recyclerView, childAt);
            }
        });
    }
}
