/*
 * Inflates getLayoutId() for every row, wraps it in a BaseAdapterHelper and passes binding on to
 * onBindView. A click listener set once per holder reports row clicks to the optional
 * OnItemClickListener.
 */
package com.valsavia.musician.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter for one row layout. Subclasses give the layout, bind each row and supply
 * getItemCount().
 */
public abstract class CommonAdapter2 extends RecyclerView.Adapter<BaseAdapterHelper> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public abstract int getLayoutId();

    public abstract void onBindView(BaseAdapterHelper helper, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        final BaseAdapterHelper helper = new BaseAdapterHelper(view);
        // The listener is attached when the holder is created, not on bind, so a recycled holder
        // keeps a single listener and reads its position only when it is clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                // NO_POSITION occurs while a row is being removed or the adapter is in the middle
                // of an update; such clicks are dropped, as are all clicks when no listener is
                // set.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(helper, v, position);
                }
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        onBindView(helper, position);
    }
}
