/*
 * Callback for a click on a list item, giving the view and its position.
 */
package com.zendavex.mobile.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
