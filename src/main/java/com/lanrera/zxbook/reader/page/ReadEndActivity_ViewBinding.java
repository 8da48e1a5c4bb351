/*
 * Links ReadEndActivity's annotated fields to the views inside source and routes the four header
 * controls to onViewClicked. The constructor looks up each id and fails if a required view is
 * missing or has the wrong type. It also keeps its own references to the four clickable views.
 * unbind nulls every target field and then detaches the click listeners through those kept
 * references. It can run only once, because it clears target as it starts.
 */
package com.lanrera.zxbook.reader.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.reader.ReaderTopBar;

public class ReadEndActivity_ViewBinding implements Unbinder {
  private ReadEndActivity target;

  /**
   * These four references are kept separately because unbind nulls the target's fields first and
   * still needs the views to remove their listeners.
   */
  private View viewTvShelfMore;

  private View viewIvShelfArrowRight;

  private View viewTvRecommendMore;

  private View viewIvRecommendArrowRight;

  @UiThread
  public ReadEndActivity_ViewBinding(final ReadEndActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", ReaderTopBar.class);
    target.mTvMainInfo = Utils.findRequiredViewAsType(source, R.id.tv_main_info, "field 'mTvMainInfo'", TextView.class);
    target.mTvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'mTvSubInfo'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvShelf = Utils.findRequiredViewAsType(source, R.id.tv_shelf, "field 'mTvShelf'", TextView.class);
    // findRequiredView is followed by castView because the same view is both stored in the field
    // and given a click listener; the description string is used in the failure message.
    view = Utils.findRequiredView(source, R.id.tv_shelf_more, "field 'mTvShelfMore' and method 'onViewClicked'");
    target.mTvShelfMore = Utils.castView(view, R.id.tv_shelf_more, "field 'mTvShelfMore'", TextView.class);
    viewTvShelfMore = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shelf_arrow_right, "field 'mIvShelfArrowRight' and method 'onViewClicked'");
    target.mIvShelfArrowRight = Utils.castView(view, R.id.iv_shelf_arrow_right, "field 'mIvShelfArrowRight'", ImageView.class);
    viewIvShelfArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListviewShelf = Utils.findRequiredViewAsType(source, R.id.listview_shelf, "field 'mListviewShelf'", RecyclerView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_more, "field 'mTvRecommendMore' and method 'onViewClicked'");
    target.mTvRecommendMore = Utils.castView(view, R.id.tv_recommend_more, "field 'mTvRecommendMore'", TextView.class);
    viewTvRecommendMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recommend_arrow_right, "field 'mIvRecommendArrowRight' and method 'onViewClicked'");
    target.mIvRecommendArrowRight = Utils.castView(view, R.id.iv_recommend_arrow_right, "field 'mIvRecommendArrowRight'", ImageView.class);
    viewIvRecommendArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListviewRecommend = Utils.findRequiredViewAsType(source, R.id.listview_recommend, "field 'mListviewRecommend'", RecyclerView.class);
    target.mLlRecommendBook = Utils.findRequiredViewAsType(source, R.id.ll_recommend_book, "field 'mLlRecommendBook'", LinearLayout.class);
    target.mLlShelfBook = Utils.findRequiredViewAsType(source, R.id.ll_shelf_book, "field 'mLlShelfBook'", LinearLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // Dividers are stored as plain View, so no cast step is needed.
    target.mTopDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
    target.mShelfDivider = Utils.findRequiredView(source, R.id.shelf_divider, "field 'mShelfDivider'");
    target.mRecommendDivider = Utils.findRequiredView(source, R.id.recommend_divider, "field 'mRecommendDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEndActivity target = this.target;
    // A second unbind finds target already null and throws, rather than running on a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.mTopBar = null;
    target.mTvMainInfo = null;
    target.mTvSubInfo = null;
    target.mLlInfo = null;
    target.mTvShelf = null;
    target.mTvShelfMore = null;
    target.mIvShelfArrowRight = null;
    target.mListviewShelf = null;
    target.mTvRecommend = null;
    target.mTvRecommendMore = null;
    target.mIvRecommendArrowRight = null;
    target.mListviewRecommend = null;
    target.mLlRecommendBook = null;
    target.mLlShelfBook = null;
    target.mLlRoot = null;
    target.mTopDivider = null;
    target.mShelfDivider = null;
    target.mRecommendDivider = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    viewTvShelfMore.setOnClickListener(null);
    viewTvShelfMore = null;
    viewIvShelfArrowRight.setOnClickListener(null);
    viewIvShelfArrowRight = null;
    viewTvRecommendMore.setOnClickListener(null);
    viewTvRecommendMore = null;
    viewIvRecommendArrowRight.setOnClickListener(null);
    viewIvRecommendArrowRight = null;
  }
}
