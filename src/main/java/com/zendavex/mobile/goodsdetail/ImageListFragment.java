/*
 * Shows a vertical list of product images as one page of an auto-height pager. The list grows to
 * fit its images instead of scrolling. onCreateView reads the image list and page position from
 * the arguments, finds the pager and registers the page. It then binds the adapter, which reports
 * image heights. Each report enlarges the RecyclerView and updates that page's height in the
 * pager.
 */
package com.zendavex.mobile.goodsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.adapter.GoodsProductionAdapter;
import com.zendavex.mobile.goodsdetail.model.GoodsProductionBean;
import com.elnorix.framework.widget.AutoHeightViewPager;

import java.util.List;

public class ImageListFragment extends Fragment {

	@BindView(R.id.rcv_list)
	RecyclerView rcvList;


	private GoodsProductionAdapter adapter;
	private AutoHeightViewPager viewPager;

	/**
	 * Callers supply the pager here or through newInstance. When the system recreates the
	 * fragment, onCreateView takes the pager from its container instead.
	 */
	public ImageListFragment(AutoHeightViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public ImageListFragment() {
	}

	Unbinder unbinder;
	private List<GoodsProductionBean> images;
	private View rootView;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		Bundle arguments = getArguments();

		if (arguments != null){
			// newInstance puts no "image" or "position" entries, so images stays null and position
			// is 0 unless the caller adds them to the arguments.
			images = (List<GoodsProductionBean>) arguments.getSerializable("image");
			position = arguments.getInt("position");
		}

		rootView = View.inflate(getActivity(), R.layout.fragment_list, null);
		unbinder = ButterKnife.bind(this, rootView);
		// After recreation the no-argument constructor leaves viewPager null, so the container is
		// used when it is an AutoHeightViewPager.
		if (viewPager == null && container instanceof AutoHeightViewPager) {
			viewPager = (AutoHeightViewPager) container;
		}
		viewPager.addPageView(rootView,position);

		// Nested scrolling is off and the layout manager below refuses vertical scrolling, so the
		// list never scrolls itself and the pager must be as tall as all the images.
		rcvList.setNestedScrollingEnabled(false);
		adapter = new GoodsProductionAdapter(getActivity());
		adapter.setListener(new GoodsProductionAdapter.OnImageSizeListener() {
			@Override
			public void onImageSize(int imageTotalheight) {
				ViewGroup.LayoutParams params = rcvList.getLayoutParams();
				// Heights add up across callbacks. Two reports of 300 and 500 raise the list
				// height by 800 in total, and the pager page at position is set to the new height.
				params.height += imageTotalheight;
				rcvList.setLayoutParams(params);
				viewPager.updateHeightAt(position,params.height);
			}
		});

		adapter.setData(images);
		rcvList.setAdapter(adapter);
		rcvList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on onCreateView having set unbinder, since onDestroy follows it in the fragment
		// lifecycle.
		unbinder.unbind();
	}
	private int position;
	public static ImageListFragment newInstance(AutoHeightViewPager viewPager) {
		Bundle bundle = new Bundle();
		ImageListFragment fragment = new ImageListFragment(viewPager);
		fragment.setArguments(bundle);
		return fragment;
	}
}
