/*
 * Drives a ViewPager of banner pages that appears endless: getCount reports a fixed 10000 pages,
 * and each position maps onto the entity list by remainder. instantiateItem builds, binds and adds
 * a page to the container, and destroyItem removes it. Clicking a page runs its menu action and
 * then, if the network is available, sends a hit to the server on a background task.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.RoundedCornersTransformation;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MallTopBannerAdapter extends PagerAdapter {
  Context context;
  LayoutInflater inflater;
  ZendavexApiService service;
  List<MenuEntity> data;

  public MallTopBannerAdapter(Context ctx) {
    this.context = ctx;
    this.service = ZendavexApiService.getInstance(ctx);
    this.inflater = LayoutInflater.from(this.context);
  }

  private void sendHit(String id){
    if(!NetworkUtils.isNetworkAvailable(this.context)){
      Toast.makeText(context, context.getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
      return;
    }
    TopBannerHitTask task = new TopBannerHitTask(id);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * The object passed back is the page view itself, since that is what instantiateItem returns.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  /**
   * The page count shown to the pager, independent of how many entities exist.
   */
  final int loopCount = 10000;

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int width = screenWidth - this.context.getResources().getDimensionPixelOffset(R.dimen.common_space_l) * 2;
    // Inset width times 0.56, truncated: a 1080-pixel screen with a 30-pixel margin gives a width
    // of 1020 and a height of 571. The page itself is screen-wide.
    int height = (int) ((float) width * 0.56f); //固定比例

    // The list must be set and non-empty first, because its size is the divisor. With 3 entities,
    // position 7 shows entity 1 and position 9 shows entity 0.
    int idx = position % data.size();
    final MenuEntity entity = data.get(idx);

    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_top_banner_component, null);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWidth, height);
    view.setLayoutParams(lp);

    final GifImageView logoImageView = (GifImageView) view.findViewById(R.id.giv_logo);
    logoImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MenuUtil.handleMenuEntity(context, entity);
        sendHit(""+entity.getId());
      }
    });


    // GIF addresses, in any letter case, use the GIF loader. Others go to Glide with a
    // placeholder, rounded corners of 8, center crop and a cross-fade.
    if (!StringUtils.isEmpty(entity.getIcon_before())
        && entity.getIcon_before().toLowerCase().endsWith(".gif")) {
      BitmapUtils.loadGif(this.context, logoImageView, entity.getIcon_before());
    } else {
      Glide.with(this.context).load(entity.getIcon_before())
          .apply(new RequestOptions().placeholder(R.drawable.bg_activity_top).transform(new RoundedCornersTransformation(this.context, 8)).centerCrop())
          .transition(DrawableTransitionOptions.withCrossFade()).into(logoImageView);
    }
    // The page must be in the container before it is returned, because the pager matches it by
    // identity in isViewFromObject.
    container.addView(view);
    return view;
  }


  public void setData(List<MenuEntity> data) {
    this.data = data;
  }

  @Override
  public int getCount() {
    return loopCount;
  }

  @Override
  public int getItemPosition(Object object) {
    // Every page counts as changed, so after a data change the pager destroys and rebuilds all of
    // its pages.
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return object == view;
  }

  /**
   * Reports one hit by ID off the main thread and only logs the reply; parse failures are printed.
   */
  private class TopBannerHitTask extends AsyncTask<Void, Void, MessageCenterBaseResponse>  {
    String id;
    public TopBannerHitTask(String id){
      this.id = id;
    }

    @Override
    protected MessageCenterBaseResponse doInBackground(Void... params) {
      try {
        MessageCenterBaseResponse response = service.getActivityHit(id);
        LogUtils.info("HitTask", "id:"+this.id+">"+ response);
      } catch (ParseException2 e) {
        e.printStackTrace();
      }
      return null;
    }
  }
}
