/*
 * Holds mixed objects in one list. ViewTypeRegistry turns each object's class into a layout id,
 * used as the view type, and that id into a holder class built by reflection.
 */
package com.lanrera.zxbook.common.arch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of any registered item class; each row's layout and holder come from ViewTypeRegistry.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<Object> items = new ArrayList<>();
    private ItemClickListener listener;

    /**
     * clear, add and addAll do not notify, so the caller must notify the adapter afterwards.
     * setData does it itself.
     */
    public void clear() {
        items.clear();
    }

    public void add(Object item) {
        items.add(item);
    }

    public void addAll(Collection<?> list) {
        items.addAll(list);
    }

    public void setData(List<?> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A class that was never registered throws IllegalStateException here. Only the exact
        // class is looked up, not its superclasses.
        return ViewTypeRegistry.getInstance().getLayout(items.get(position).getClass());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        try {
            // Holder classes need a public constructor taking a View, and reflection failures are
            // rethrown unchecked.
            return ViewTypeRegistry.getInstance().getHolder(viewType).getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The listener is copied on each bind, so a listener set after rows are shown reaches a
        // holder only when that holder is next bound.
        holder.listener = listener;
        holder.bind(items.get(position), position);
    }
}
