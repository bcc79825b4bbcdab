/*
 * Brand shop detail screen. init resolves the mall and brand ids and creates the inflater, image
 * loader and adapter. findControls uses that inflater to build a header view, and setListener
 * attaches the header to the list. onLoad starts DetailLoadTask, which fetches the detail off the
 * main thread. On success, showDetail fills the header text, phone button and logo and hands the
 * activity list to the adapter, while failures are shown as toasts. The logo is masked with a
 * shade drawable on a worker thread, and the result is posted back through the handler.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.response.BrandShopDetailResponse;
import com.zendavex.mobile.service.response.entity.BrandActivity;
import com.zendavex.mobile.service.response.entity.BrandShopDetail;
import com.zendavex.mobile.v2.ui.adapter.BrandOutletsDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详情类
 */
public class BrandDetailActivity extends BaseActivity {

    // 品牌服务类实例
    private DataService apiService = null;

    // 配置信息
    private String mallNo = null;
    private String brandId = null;

    // 头部view
    private LinearLayout headerView = null;
    private ImageView backButton = null;
    private ImageView logoView = null;
    private TextView nameView = null;
    private TextView locationView = null;
    private TextView showInMapView = null;
    private TextView timeView = null;
    private TextView emptyView = null;
    private ImageView callView = null;

    // 优惠活动List
    private ListView outletsList = null;

    // 优惠活动Adapter
    private BrandOutletsDetailAdapter adapter = null;

    // 优惠活动数据
    private List<BrandActivity> activities = new ArrayList<BrandActivity>();

    // handler
    private Handler handler = new Handler();

    // 图片加载工具类
    private ImageLoader imageLoader = null;

    // 装载器
    private LayoutInflater inflater = null;

    /**
     * Back finishes the activity; the call button dials the number that showDetail stored in its
     * tag; the map text opens PictureActivity with its tag as the image path.
     */
    @Override
    protected void doViewClick(View view) {
        super.doViewClick(view);

        switch (view.getId()) {

            case R.id.iv_brand_detail_back:
                Logger.debug(this, "button cancel clicked");

                finish();
                break;

            case R.id.iv_brand_detail_call: {
                String phone = (String)view.getTag();
                dialPhone(phone);
                break;
            }

            case R.id.tv_brand_show_in_map: {
                String imagePath = (String)view.getTag();
                showPicture(imagePath);
                break;
            }

            default:
                Logger.debug(this, "unknown view clicked");
                break;
        }
    }

    @Override
    protected void findControls() {

        super.findControls();

        // Inflated without a parent so it can become a non-selectable list header in setListener;
        // inflater must already have been created by init.
        headerView = (LinearLayout)inflater.inflate(R.layout.list_header_outlets_detail, null);
        backButton = (ImageView)headerView.findViewById(R.id.iv_brand_detail_back);
        logoView = (ImageView)headerView.findViewById(R.id.iv_brand_logo);
        nameView = (TextView)headerView.findViewById(R.id.tv_brand_name);
        locationView = (TextView)headerView.findViewById(R.id.tv_brand_location);
        showInMapView = (TextView)headerView.findViewById(R.id.tv_brand_show_in_map);
        timeView = (TextView)headerView.findViewById(R.id.tv_brand_time);
        emptyView = (TextView)headerView.findViewById(R.id.tv_brand_outlets_empty);
        callView = (ImageView)headerView.findViewById(R.id.iv_brand_detail_call);
        outletsList = (ListView)findViewById(R.id.lv_brand_outlets);
    }

    @Override
    protected void init() {

        super.init();

        // 初始化API服务接口
        apiService = DataService.getInstance(this);

        // 读取初始化参数
        mallNo = mBundle.getString("MallNo");
        brandId = mBundle.getString("BrandID");

        // The mall number falls back in order: the launch bundle, the application's current mall,
        // the data service's current mall, then a fixed mall number.
        if( StringUtils.isEmpty(mallNo)){
            // 获取商场信息
            CMall mall = application.getMall();
            if( mall != null )
                mallNo = mall.getNo();
            else{
                // 获取商场信息
                mall = apiService.getCurrentMall();
                if( mall != null){
                    mallNo = mall.getNo();
                }else{
                    mallNo = "be8545826fb640838800a8d7c3110a1b";
                }
            }
        }

        // 构造装载器
        inflater = LayoutInflater.from(this);

        // 实例化图片加载器
        imageLoader = new ImageLoader();

        // 构造Adapter
        adapter = new BrandOutletsDetailAdapter(this);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        new DetailLoadTask().execute();
    }

    @Override
    protected void setContent() {

        super.setContent();

        setContentView(R.layout.activity_brand_detail);
    }

    @Override
    protected void setListener() {

        super.setListener();

        backButton.setOnClickListener(this);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter is set; isSelectable false keeps taps on it from counting
        // as item clicks.
        if( outletsList != null ) {
            outletsList.addHeaderView(headerView, null, false);
            outletsList.setAdapter(adapter);
        }
    }

    /**
     * 品牌服务获取线程
     */
    private class DetailLoadTask extends AsyncTask<Void, Void, BrandShopDetailResponse> {

        @Override
        protected BrandShopDetailResponse doInBackground(Void... voids) {
            // Member number and token become empty strings when no member is stored, so the
            // request still runs without a logged-in member.
            String no = application.getMember() == null ? "" : application.getMember().getNo();
            String token = application.getMember() == null ? "" : application.getMember().getToken();

            return apiService.getBrandShopDetail(no, token, mallNo, brandId);
        }

        @Override
        protected void onPostExecute(BrandShopDetailResponse detail) {
            super.onPostExecute(detail);

            // A null response shows the generic failure text, a non-zero err shows the server's
            // message, and only err 0 fills the screen.
            if( detail != null){
                if( detail.getErr() == 0){
                    showDetail(detail.getResult());
                }else {
                    Toast.makeText(BrandDetailActivity.this, detail.getErrMsg(), Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(BrandDetailActivity.this, getString(R.string.tips_brand_detail_get_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 显示详情
     */
    private void showDetail( BrandShopDetail detail){

        // Empty or null fields become empty strings, so setText and the later checks get a string.
        if( detail != null){
            String name = StringUtils.isEmpty(detail.getName()) ? "" : detail.getName();
            String location = StringUtils.isEmpty(detail.getAddress()) ? "" : detail.getAddress();
            String map = StringUtils.isEmpty(detail.getMap()) ? "" : detail.getMap();
            String time = StringUtils.isEmpty(detail.getTime()) ? "" : detail.getTime();
            String tel = StringUtils.isEmpty(detail.getTel()) ? "" : detail.getTel();
            String imagePath = StringUtils.isEmpty(detail.getImg()) ? "" : detail.getImg();

            nameView.setText(name);
            locationView.setText(location);
            timeView.setText(time);
            showInMapView.setVisibility(View.GONE);

            // The call button is shown only when there is a number, and it carries that number in
            // its tag for doViewClick.
            if( StringUtils.isEmpty(tel) ) callView.setVisibility(View.GONE);
            else {
                callView.setVisibility(View.VISIBLE);
                callView.setTag(tel);
                callView.setOnClickListener(this);
            }

            if( StringUtils.isEmpty(imagePath) == false){
                // Both the returned drawable and the callback are handled. Each masks the loaded
                // image, or the default logo when it is null, so the shaded logo may be set twice.
                Drawable image = imageLoader.loadDrawable(this, logoView, imagePath, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void imageLoaded(Drawable image) {
                        Logger.debug(this, "image async load");

                        if( image != null)
                            loadLogoWithShade(((BitmapDrawable)image).getBitmap(), logoView);
                        else
                            loadLogoWithShade(BitmapFactory.decodeResource(getResources(), R.drawable.bg_brand_logo_default), logoView);
                    }
                });

                if( image != null)
                    loadLogoWithShade(((BitmapDrawable)image).getBitmap(), logoView);
                else
                    loadLogoWithShade(BitmapFactory.decodeResource(getResources(), R.drawable.bg_brand_logo_default), logoView);

            }else {
                loadLogoWithShade(BitmapFactory.decodeResource(getResources(), R.drawable.bg_brand_logo_default), logoView);
            }

            // The empty text is hidden only when activities exist; the adapter receives the list
            // even when it is null.
            activities = detail.getActivity();
            if( activities != null && activities.size() > 0)
                emptyView.setVisibility(View.GONE);

            adapter.setActivities(activities);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示图片
     */
    private void showPicture(String imgPath){

        Intent intent = new Intent();
        intent.setClass(this, PictureActivity.class);
        intent.putExtra("BrandImage", imgPath);
        startActivity(intent);
    }

    /**
     * 拨号
     * @param phone
     */
    private void dialPhone(String phone){

        // Opens the dialer with the number filled in rather than calling directly; empty numbers
        // are ignored.
        if(StringUtils.isEmpty(phone) == false){
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    /**
     * 在后台线程中给logo加上遮罩后显示
     */
    private void loadLogoWithShade(final Bitmap image, final ImageView logoView){

        // Scales the logo to the shade's size; for example, a 100x50 logo under a 200x200 shade is
        // drawn at scale 2 by 4. DST_IN then keeps logo pixels only where the shade is opaque,
        // multiplying their alpha by the shade's alpha.
        new Thread(new Runnable() {

            public void run() {

                // 装载遮盖
                Bitmap shade = BitmapFactory.decodeResource(getResources(), R.drawable.shade);

                // 创建新的图片
                final Bitmap result = Bitmap.createBitmap(shade.getWidth(), shade.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas mCanvas = new Canvas(result);
                mCanvas.save();
                mCanvas.scale((float)shade.getWidth()/image.getWidth(), (float)shade.getHeight()/image.getHeight());
                mCanvas.drawBitmap(image, 0, 0, null);
                mCanvas.restore();

                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mPaint.setAntiAlias(true);
                mCanvas.drawBitmap(shade, 0, 0, mPaint);

                // Both source bitmaps are recycled after drawing, so the caller's bitmap must not
                // be used again. The result is posted through the handler because the ImageView
                // must be changed on the main thread.
                image.recycle();
                shade.recycle();

                handler.post(new Runnable() {

                    public void run() {
                        logoView.setImageDrawable(new BitmapDrawable(result));
                    }
                });
            }
        }).start();
    }
}
