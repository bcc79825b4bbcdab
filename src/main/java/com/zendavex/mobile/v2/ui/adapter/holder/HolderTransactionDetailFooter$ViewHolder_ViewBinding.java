/*
 * Binds the exchange-number text, date text and barcode image of
 * HolderTransactionDetailFooter.ViewHolder by layout id when constructed. It throws if any of them
 * is missing or has another type, and unbind clears all three.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderTransactionDetailFooter$ViewHolder_ViewBinding implements Unbinder {
  private HolderTransactionDetailFooter.ViewHolder holder;

  @UiThread
  public HolderTransactionDetailFooter$ViewHolder_ViewBinding(HolderTransactionDetailFooter.ViewHolder target,
      View source) {
    this.holder = target;

    holder.tvExchangeNo = Utils.findRequiredViewAsType(source, R.id.tv_exchange_no, "field 'tvExchangeNo'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.ivBarcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'ivBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderTransactionDetailFooter.ViewHolder holder = this.holder;
    // A second unbind throws here because the first one already set holder to null.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvExchangeNo = null;
    holder.tvDate = null;
    holder.ivBarcode = null;
  }
}
