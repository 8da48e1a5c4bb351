/*
 * Renders one recommended book in the end-of-book grid: its name in the theme text color and its
 * cover tinted with the theme filter and loaded through ImageLoader. A tap reports the recommend
 * tag through dispatchClick, and ReadEndActivity's listener uses that tag to open the detail page.
 */
package com.lanrera.zxbook.reader.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.arch.BaseViewHolder;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.img.ImageLoader;
import com.lanrera.zxbook.reader.config.ReaderConfig;

public class ReadEndRecommendViewHolder extends BaseViewHolder<ReadEndRecommendItem> {
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.tv_name)
    TextView tvName;

    public ReadEndRecommendViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bind(final ReadEndRecommendItem item, final int position) {
        tvName.setText(item.bookName);
        tvName.setTextColor(ReaderConfig.getInstance().getTheme().getTextColor());
        cover.setColorFilter(ReaderConfig.getInstance().getTheme().getCoverFilterColor());
        ImageLoader.load(itemView.getContext(), cover, item.coverUrl, 2);
        // The listener is replaced on each bind so it captures the item and position now shown,
        // not the ones from an earlier use of this recycled holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(ItemClickListener.ItemViewHolder.TO_READ_END_LIST_ITEM_BOOK_RECOMMEND, item, position);
            }
        });
    }
}
