/*
 * Binds a filter result's name, author, description and cover. A tap reports the item's analytics
 * event under "book_click" and then dispatches TO_FILTER_BOOK with the item to the adapter's
 * listener.
 */
package com.lanrera.zxbook.book.bookstore.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.arch.BaseViewHolder;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.img.ImageLoader;
import com.lanrera.zxbook.common.stats.Analytics;

/**
 * A book of the filter's result: a tap reports its analytics event, then dispatches.
 */
public class ConditionQueryViewHolder extends BaseViewHolder<ConditionQueryItem> {
    private final ImageView cover;
    private final TextView name;
    private final TextView author;
    private final TextView shortDesc;

    public ConditionQueryViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        name = itemView.findViewById(R.id.tv_name);
        author = itemView.findViewById(R.id.tv_author);
        shortDesc = itemView.findViewById(R.id.tv_desc);
    }

    @Override
    protected void bind(final ConditionQueryItem item, final int position) {
        name.setText(item.name);
        author.setText(item.author);
        shortDesc.setText(item.shortDesc);
        ImageLoader.load(itemView.getContext(), cover, item.coverUrl, 2);
        // The click listener is replaced on each bind, so it always refers to the item the
        // recycled holder currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the dispatch, so the click is recorded even if the listener
                // leaves the screen.
                Analytics.track("book_click", item.analyticsEvent.page, item.analyticsEvent.toParams());
                dispatchClick(ItemClickListener.ItemViewHolder.TO_FILTER_BOOK, item, position);
            }
        });
    }
}
