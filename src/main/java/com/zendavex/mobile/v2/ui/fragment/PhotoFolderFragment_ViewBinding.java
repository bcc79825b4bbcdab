/*
 * Looks up a ListView with id list_view in the source view for the fragment's listView field, and
 * sets that field to null on unbind.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

/**
 * Binds the folder list of PhotoFolderFragment.
 */
public class PhotoFolderFragment_ViewBinding implements Unbinder {
  private PhotoFolderFragment target;

  @UiThread
  public PhotoFolderFragment_ViewBinding(PhotoFolderFragment target, View source) {
    this.target = target;

    // Throws if list_view is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFolderFragment target = this.target;
    // Only one unbind is allowed; the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
