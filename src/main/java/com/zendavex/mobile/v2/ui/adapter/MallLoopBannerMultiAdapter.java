/*
 * Serves banner pages for a looping pager, one page per menu entity, with getRealCount giving the
 * true number of entries. getView inflates a page sized to the screen width with a fixed-ratio
 * height and hands it to bindView, which loads the entity's image and wires the click. A click
 * runs the menu action and then reports a hit to the server on a background task, unless the
 * network is unavailable.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MallLoopBannerMultiAdapter extends LoopPagerAdapter {
  static final String TAG = "*MallLoopBannerMultiAdapter";
  Context context;
  LayoutInflater inflater;
  ZendavexApiService service;
  List<MenuEntity> data;

  /**
   * Context, API service and inflater all come from the pager, so the adapter is ready before any
   * page is built.
   */
  public MallLoopBannerMultiAdapter(RollPagerView viewPager) {
    super(viewPager);
    this.context = viewPager.getContext();
    this.service = ZendavexApiService.getInstance(this.context);
    this.inflater = LayoutInflater.from(this.context);
  }

  private void sendHit(String id){
    // With no network the user sees a toast and no hit is sent; by this point the menu action has
    // already run.
    if(!NetworkUtils.isNetworkAvailable(this.context)){
      Toast.makeText(context, context.getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
      return;
    }
    MultiBannerHitTask task = new MultiBannerHitTask(id);
    // The thread pool executor lets several hit tasks run at the same time instead of queuing one
    // after another.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public void bindView(View view, final int position) {
    LogUtils.debug(TAG,"onBindView:"+position);

    final MenuEntity entity = data.get(position);


    GifImageView logoImageView = (GifImageView)view.findViewById(R.id.giv_logo);

    // Addresses ending in .gif, in any letter case, go to the GIF loader. All others, empty ones
    // included, go through Glide with a placeholder, rounded corners of 8, center crop and a
    // cross-fade.
    if (!StringUtils.isEmpty(entity.getIcon_before())
            && entity.getIcon_before().toLowerCase().endsWith(".gif")) {
      BitmapUtils.loadGif(this.context, logoImageView, entity.getIcon_before());
    }else{

      Glide.with(this.context).load(entity.getIcon_before())
          .apply(new RequestOptions().placeholder(R.drawable.bg_activity_top).transform(new RoundedCornersTransformation(this.context, 8)).centerCrop())
          .transition(DrawableTransitionOptions.withCrossFade()).into(logoImageView);
    }

    logoImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MenuUtil.handleMenuEntity(context, entity);
        sendHit("" + entity.getId());
      }
    });

  }

  /**
   * Sends one hit for an entity ID off the main thread and only logs the response; the result it
   * returns is always null.
   */
  private class MultiBannerHitTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {

    String id;

    public MultiBannerHitTask(String id) {
      this.id = id;
    }

    @Override
    protected MessageCenterBaseResponse doInBackground(Void... params) {
      try {
        MessageCenterBaseResponse response = service.getActivityHit(id);
        LogUtils.info("HitTask", "id:" + this.id + ">" + response);
      } catch (ParseException2 e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  public void setData(List<MenuEntity> data) {
    this.data = data;
  }

  @Override
  public int getRealCount() {
    return StringUtils.isListEmpty(this.data) ? 0 : this.data.size();
  }

  @Override
  public View getView(ViewGroup container, int position) {
    int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    // The width is the screen minus a margin on each side. With a 1080-pixel screen and a 30-pixel
    // margin it is 1020, and 1020 times 0.56 truncates to a height of 571. The page itself still
    // spans the full screen width.
    int width = screenWidth - this.context.getResources().getDimensionPixelOffset(R.dimen.common_space_l) * 2;

    int height =(int) ((float)width * 0.56f); //固定比例
    View view = this.inflater.inflate(R.layout.view_top_banner_component, null);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
    view.setLayoutParams(lp);
    this.bindView(view,position);
    return view;
  }
}
