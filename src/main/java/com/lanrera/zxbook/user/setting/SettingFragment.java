/*
 * Shows the settings screen as a vertical list of three rows that open other screens, followed by
 * one switch row for push messages. initViews registers both row types, creates the adapter and
 * adds the dividers. setListeners needs that adapter, so it must run afterwards; it attaches the
 * click handler and fills the list for the first time. refreshItems rebuilds every row from stored
 * preferences, and the click handler calls it again after the switch row changes the push
 * preference.
 */
package com.lanrera.zxbook.user.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.TitleActivity;
import com.lanrera.zxbook.common.arch.BaseFragment;
import com.lanrera.zxbook.common.arch.ItemAdapter;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.arch.ViewTypeRegistry;
import com.lanrera.zxbook.common.stats.Analytics;
import com.lanrera.zxbook.common.utils.DimenUtils;
import com.lanrera.zxbook.common.utils.PreferenceUtils;
import com.lanrera.zxbook.view.DividerItemDecoration;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.listview)
    RecyclerView mListview;
    private ItemAdapter adapter;

    @Override
    public void initViews(View view) {
        // Each registration maps an item class to its row layout and view holder, which is how the
        // adapter can show both row types in one list.
        ViewTypeRegistry.getInstance().register(NextSettingItem.class, R.layout.item_setting_next, NextViewHolder.class);
        ViewTypeRegistry.getInstance().register(SwitchSettingItem.class, R.layout.item_switch, SwitchViewHolder.class);
        Analytics.trackPage("setting");
        adapter = new ItemAdapter();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.shelf_item_divider));
        // Dividers are inset on the left and right by the distance_16 dimension and not at all on
        // the top or bottom.
        itemDecoration.setPadding(getResources().getDimensionPixelSize(R.dimen.distance_16), 0, getResources().getDimensionPixelSize(R.dimen.distance_16), 0);
        itemDecoration.setDividerHeight(1);
        mListview.addItemDecoration(itemDecoration);

        mListview.setAdapter(adapter);
        mListview.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void setListeners() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ItemClickListener.ItemViewHolder holder, Object item, int position) {
                // Cases match rows by position, which follows the order of the add calls in
                // refreshItems, so reordering rows there means changing these cases as well.
                switch (position) {
                    case 0:
                        TitleActivity.startAutoBuy(mContext, DimenUtils.getString(R.string.auto_buy));
                        break;
                    case 1:
                        TitleActivity.startUpdateNotification(mContext, DimenUtils.getString(R.string.update_notification));
                        break;
                    case 2:
                        //跳转到启动页设置
                        TitleActivity.startChangeStartPage(mContext, DimenUtils.getString(R.string.change_start_page));
                        break;
                    case 3:
                        // Saves the switch row's checked value under "accept_push", then rebuilds
                        // the list so every row that reads that preference shows the new value.
                        PreferenceUtils.putBoolean("accept_push", ((SwitchSettingItem) item).checked);
                        refreshItems();
                        break;
                    default:
                        break;
                }
            }
        });

        refreshItems();
    }

    private void refreshItems() {
        adapter.clear();
        // When nothing is stored yet, push counts as on (true).
        Boolean pushSwitch = PreferenceUtils.getBoolean("accept_push", true);
        adapter.add(new NextSettingItem(DimenUtils.getString(R.string.auto_buy), true));
        // This row's flag follows the push preference rather than a fixed true, so switching push
        // off also changes this row after a refresh.
        adapter.add(new NextSettingItem(DimenUtils.getString(R.string.update_notification), pushSwitch));
        adapter.add(new NextSettingItem(getString(R.string.default_start_page), true));
        adapter.add(new SwitchSettingItem(DimenUtils.getString(R.string.accept_push), pushSwitch));
        // clear and the add calls do not redraw the list on their own, so the list is refreshed
        // once here after all four rows are in place.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
