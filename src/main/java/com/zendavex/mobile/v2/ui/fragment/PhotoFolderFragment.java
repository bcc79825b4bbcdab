/*
 * Lists the photo folders that the host PhotoSelectActivity already collected and reports a tapped
 * folder back to the host. createView builds the adapter and takes the host as the
 * FolderCheckedListener. onViewReady copies the host's folder list into both this fragment and the
 * adapter. The click listener then maps list positions straight to folders.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.FolderCheckedListener;
import com.zendavex.mobile.service.response.entity.EImageFolder;
import com.zendavex.mobile.v2.ui.PhotoSelectActivity;
import com.zendavex.mobile.v2.ui.adapter.PhotoFolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹数据列表
 */
public class PhotoFolderFragment extends BaseFragment {
    private static final String TAG5 = "** PhotoFolderFragment";

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * ButterKnife binding released in onRecycle.
     */
    Unbinder unbinder;

    private PhotoFolderAdapter adapter;

    /**
     * Starts empty and is replaced in onViewReady by the host's list.
     */
    private List<EImageFolder> folders = new ArrayList<>();

    /**
     * Set from the host activity in createView.
     */
    private FolderCheckedListener folderListener = null;

    @Override
    protected void onRecycle() {
        super.onRecycle();
        unbinder.unbind();
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        listView.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_folder, container, false);
        adapter = new PhotoFolderAdapter(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // FolderCheckedListener.
        folderListener = (FolderCheckedListener) getActivity();
        return view;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // The adapter gets the same list that the click listener indexes, so a row's position
        // always picks the folder shown in it.
        folders = ((PhotoSelectActivity) getActivity()).getAllFolders();
        adapter.setFolders(folders);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);

        // Guards against a view that was never bound.
        if (listView != null) {
            // A tap passes the folder at that position to the host activity, which decides what to
            // do with it.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // 选中相册
                    folderListener.onFolderChecked(folders.get(position));
                }
            });
        }
    }
}
