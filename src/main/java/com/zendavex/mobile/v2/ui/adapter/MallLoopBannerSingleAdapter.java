/*
 * Serves banner pages for a static pager, one page per menu entity, so the page count is simply
 * the list size. getView fills in the context, API service and inflater from the container each
 * time, then builds a screen-wide page with a fixed-ratio height and binds it. bindView loads the
 * entity's image and sets a click that runs the menu action and reports a hit in the background.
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
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * There is no constructor, so context, service and inflater stay null until the first getView, and
 * both bindView and sendHit rely on them.
 */
public class MallLoopBannerSingleAdapter extends StaticPagerAdapter {
    static  final String  TAG ="*MallLoopBannerMultiAdapter";
    Context context;
    LayoutInflater inflater;
    ZendavexApiService service;
    List<MenuEntity> data;

    public void bindView(View view, final int position) {
        LogUtils.debug(TAG, "onBindView:" + position);

        final MenuEntity entity = data.get(position);


        GifImageView logoImageView = (GifImageView) view.findViewById(R.id.giv_logo);

        // A .gif address in any letter case uses the GIF loader. Everything else, empty addresses
        // included, goes to Glide with a placeholder, rounded corners of radius 8, center crop and
        // a cross-fade.
        if (!StringUtils.isEmpty(entity.getIcon_before())
                && entity.getIcon_before().toLowerCase().endsWith(".gif")) {
            BitmapUtils.loadGif(this.context, logoImageView, entity.getIcon_before());
        } else {

            Glide.with(this.context).load(entity.getIcon_before())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_activity_top).transform(new RoundedCornersTransformation(this.context, 8)).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(logoImageView);

        }

        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu action runs first; the hit is sent afterwards and may be skipped when
                // there is no network.
                MenuUtil.handleMenuEntity(context,entity);
                sendHit(""+entity.getId());
            }
        });

    }

	private void sendHit(String id){
    if(!NetworkUtils.isNetworkAvailable(this.context)){
      Toast.makeText(context,context.getString(R.string.tips_network_invalid),Toast.LENGTH_SHORT).show();
      return;
    }

    SingleBannerHitTask task = new SingleBannerHitTask(id);
    // Running on the thread pool means hits from quick taps need not wait for each other.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

    /**
     * Background call that reports one hit by ID and only logs the reply; a parse failure is
     * printed and the task still returns null.
     */
    private class SingleBannerHitTask extends AsyncTask<Void, Void, MessageCenterBaseResponse>  {
      String id;
      public SingleBannerHitTask(String id){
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

    public void setData(List<MenuEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return StringUtils.isListEmpty(this.data) ? 0 : this.data.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // These are taken from the container for every page, so loading and toasts use the latest
        // container's context.
        this.context = container.getContext();
        service = ZendavexApiService.getInstance(context);
        this.inflater = LayoutInflater.from(this.context);

        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        // The height follows the inset width: a 720-pixel screen with a 20-pixel margin gives a
        // width of 680 and a height of 380 after truncating 380.8. The page width is still the
        // full screen.
        int width = screenWidth - this.context.getResources().getDimensionPixelOffset(R.dimen.common_space_l) * 2;

        int height =(int) ((float)width * 0.56f); //固定比例
        View view = this.inflater.inflate(R.layout.view_top_banner_component, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
        view.setLayoutParams(lp);
        this.bindView(view,position);
        return view;
    }
}
