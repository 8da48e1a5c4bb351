/*
 * Wraps an ItemAdapter and adds one row at the end. rowsChanged is set only when
 * notifyDataSetChanged is called on this adapter and the wrapped row count differs from the last
 * count seen. For example, rowCount starts at -1, so the first notify sets the flag. A loading
 * footer bound after that calls onLoadMore once and clears the flag. A later notify that still
 * sees 20 rows leaves it false, so rebinding the footer asks for nothing more.
 */
package com.lanrera.zxbook.common.arch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrera.zxbook.common.R;

/**
 * The item adapter's rows, then one last row: the empty view while showEmpty holds, else a footer
 * whose state is loading, end or error. A footer shown while loading, after the rows have changed,
 * asks for more; a tap on it hands its state to the listener.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_LOADING = 0;
    public static final int STATE_END = 1;
    public static final int STATE_ERROR = 2;
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_EMPTY = -2;
    /**
     * Indexed by state, so the three state constants must stay 0, 1 and 2.
     */
    private static final int[] STATE_TEXTS = {R.string.load_more_loading, R.string.load_more_end, R.string.load_more_error};

    private final ItemAdapter itemAdapter;
    private View emptyView;
    private boolean showEmpty;
    private int state = STATE_LOADING;
    private LoadMoreListener loadMoreListener;
    /**
     * Starting at -1 makes the first notify count as a change even when there are zero rows.
     */
    private int rowCount = -1;
    private boolean rowsChanged;

    public MultiTypeAdapter(ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
        // The observer is registered on this adapter, not on the wrapped one. Only
        // notifyDataSetChanged reaches onChanged, so the notifyItemChanged calls below never set
        // the flag.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = MultiTypeAdapter.this.itemAdapter.getItemCount();
                rowsChanged |= count != rowCount;
                rowCount = count;
            }
        });
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void showEmpty() {
        showEmpty = true;
        // Position itemAdapter.getItemCount() is always the extra last row.
        notifyItemChanged(itemAdapter.getItemCount());
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void resetLoadState() {
        setState(STATE_LOADING);
        // setState's notify only schedules a rebind. When the last row is rebound, showEmpty is
        // already false and the footer returns.
        showEmpty = false;
    }

    public void setLoadEnd() {
        setState(STATE_END);
    }

    public void setLoadError() {
        setState(STATE_ERROR);
    }

    private void setState(int state) {
        this.state = state;
        notifyItemChanged(itemAdapter.getItemCount());
    }

    @Override
    public int getItemCount() {
        // The extra row is always present, so an empty wrapped list still shows one row.
        return itemAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < itemAdapter.getItemCount()) {
            return itemAdapter.getItemViewType(position);
        }
        // The empty view appears only when showEmpty is set and an empty view was supplied.
        // Otherwise the last row is the footer.
        return showEmpty && emptyView != null ? TYPE_EMPTY : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The one caller-supplied view is reused, and a view can have only one parent, so it
            // is detached from any earlier parent before it is handed out again.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // These layout params make the empty row full width and as tall as its content.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false)) {
            };
        }
        return itemAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Wrapped rows come first, so their positions here match the wrapped adapter's positions.
        if (holder instanceof BaseViewHolder) {
            itemAdapter.onBindViewHolder((BaseViewHolder) holder, position);
            return;
        }
        // The empty view is shown exactly as the caller built it.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        ((TextView) holder.itemView).setText(STATE_TEXTS[state]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onStateClick(state);
                }
            }
        });
        // onLoadMore fires only while loading, once per change in row count, and only when a
        // listener exists. A footer shown in the end or error state asks for nothing.
        if (state == STATE_LOADING && rowsChanged && loadMoreListener != null) {
            rowsChanged = false;
            loadMoreListener.onLoadMore();
        }
    }
}
