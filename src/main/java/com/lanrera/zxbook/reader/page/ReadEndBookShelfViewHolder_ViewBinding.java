/*
 * Fills the shelf holder's cover and tvName from its item view, failing if either id is missing or
 * has the wrong type. unbind nulls both fields and may be called only once.
 */
package com.lanrera.zxbook.reader.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrera.cbook.huawei.R;

public class ReadEndBookShelfViewHolder_ViewBinding implements Unbinder {
  private ReadEndBookShelfViewHolder target;

  @UiThread
  public ReadEndBookShelfViewHolder_ViewBinding(ReadEndBookShelfViewHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEndBookShelfViewHolder target = this.target;
    // A repeat unbind finds target already cleared and throws instead of acting on a stale
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any second call.
    this.target = null;

    target.cover = null;
    target.tvName = null;
  }
}
