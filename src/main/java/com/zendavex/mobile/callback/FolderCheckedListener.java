/*
 * Callback through which a picked image folder is handed to a listener.
 */
package com.zendavex.mobile.callback;

import com.zendavex.mobile.service.response.entity.EImageFolder;

public interface FolderCheckedListener {
    /**
     * 选中图片目录
     *
     * @param folder 图片目录
     */
    void onFolderChecked(EImageFolder folder);
}
