/*
 * Callback for a long press on a list item, giving the view and its position.
 */
package com.zendavex.mobile.callback;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
