package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the TV RecyclerView library (com.owen.tvrecyclerview, not served on Maven Central):
 * a RecyclerView whose item views report focus (selected), click and long click to one listener,
 * with item spacing and a position to select. Only what the legacy screens call.
 */
public class TvRecyclerView extends RecyclerView {

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);

        boolean onLongItemClick(TvRecyclerView parent, View itemView, int position);
    }

    private OnItemListener itemListener;
    private final Rect spacing = new Rect();

    public TvRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TvRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull State state) {
                outRect.set(spacing.left, spacing.top, spacing.right, spacing.bottom);
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                child.setFocusable(true);
                child.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (itemListener != null && position != NO_POSITION) {
                        itemListener.onItemClick(TvRecyclerView.this, v, position);
                    }
                });
                child.setOnLongClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    return itemListener != null && position != NO_POSITION
                            && itemListener.onLongItemClick(TvRecyclerView.this, v, position);
                });
                child.setOnFocusChangeListener((v, hasFocus) -> {
                    int position = getChildAdapterPosition(v);
                    if (itemListener == null || position == NO_POSITION) {
                        return;
                    }
                    if (hasFocus) {
                        itemListener.onItemSelected(TvRecyclerView.this, v, position);
                    } else {
                        itemListener.onItemPreSelected(TvRecyclerView.this, v, position);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    /** Half of each margin on either side of an item: vertical between rows, horizontal between columns. */
    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        spacing.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        invalidateItemDecorations();
    }

    /** Scrolls to the position and gives its item view the focus once it is laid out. */
    public void setSelection(int position) {
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }
}
