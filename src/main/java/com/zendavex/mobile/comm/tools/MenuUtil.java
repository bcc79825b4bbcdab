package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.v2.ui.AddressManagerActivity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.company.coupon.center.CouponCenterActivity;
import com.zendavex.mobile.home.company.coupon.center.CouponListActivity;
import com.zendavex.mobile.home.personal.bean.IconBean;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserRights;
import com.zendavex.mobile.service.response.entity.UserWelfare;
import com.zendavex.mobile.v2.ui.ActivityNewsMore;
import com.zendavex.mobile.v2.ui.BankAuthActivity;
import com.zendavex.mobile.v2.ui.BankWalletActivity;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.BrandActivity;
import com.zendavex.mobile.v2.ui.DelicacyActivity;
import com.zendavex.mobile.v2.ui.DelicacyMyQueueActivity;
import com.zendavex.mobile.v2.ui.FoodActivity;
import com.zendavex.mobile.v2.ui.GiftCardMainActivity_v2;
import com.zendavex.mobile.v2.ui.ScanShoppingOrderListActivity;
import com.zendavex.mobile.v2.ui.TransactionActivity_v2;
import com.zendavex.mobile.v2.ui.UserCardActivity;
import com.zendavex.mobile.webview.WebMenuType3Activity;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.allorder.scanordersplit.ScanCodeOrderSingleActivity;
import com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder.SevenElevenOrderActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.SuggestionActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 菜单跳转工具类
 */
public class MenuUtil {

    /**
     * Tag for LogUtils.debug when handleMenuEntity or handleIconMenu receives a null item.
     */
    private static final String TAG = "* MenuUtil";

    private static void openSuggestion(@Nullable Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(context, SuggestionActivity.class);
        context.startActivity(intent);
    }

    public static void openScanCodeWithPermission(@Nullable Context context, String mScanType) {
        if (!(context instanceof Activity)) {
            return;
        }

        // The same CAMERA_PERMISSIONS array is used for both the check and the request, so both
        // cover the same set.
        String[] perms = PermissionConstants.CAMERA_PERMISSIONS;
        if (EasyPermissions.hasPermissions(context, perms)) {
            Intent intent = new Intent(context, ScanCodePurchaseContainerActivity.class);
            if (TextUtils.equals("geapp://saomagou", mScanType)) {
                intent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
            } else if (TextUtils.equals("geapp://saomafu", mScanType)) {
                intent.putExtra("BUNDLE_start_scan_code_scan_page", true);
            }
            ((Activity) context).startActivityForResult(intent, 17);
            return;
        } else {
            // Only the home activity shows the explanatory tips before the system prompt; any
            // other activity goes straight to the request.
            if (context instanceof MainHomeActivity_v2) {
                ((MainHomeActivity_v2) context).showPermissionTips("星河商城申请获取相机权限", "在下方弹窗中选择允许后，你可以使用扫码功能识别商品条码。" +
                        "你还可以其他场景中访问摄像头进行拍摄照片和视频");
            }
            // The cast to Activity holds because the guard at the top already returned for
            // anything that is not an Activity.
            ActivityCompat.requestPermissions((Activity) context, perms , 34);
        }
    }

    /**
     * Opens the scan container with the same scan-type extras and request code 17 as
     * openScanCodeWithPermission, but it neither checks nor requests camera permissions.
     */
    public static void openScanCodePage(@Nullable Context context, String mScanType) {
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, ScanCodePurchaseContainerActivity.class);
        if (TextUtils.equals("geapp://saomagou", mScanType)) {
            intent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        } else if (TextUtils.equals("geapp://saomafu", mScanType)) {
            intent.putExtra("BUNDLE_start_scan_code_scan_page", true);
        }
        ((Activity) context).startActivityForResult(intent, 17);
    }

    private static void openLiveMiniProgram(Context context){
        String ecId = GEApplication.getInstance().getMallInfo() == null ? "0101" :
                GEApplication.getInstance().getMallInfo().getCompany_no();
        // A new IWXAPI is created on every call; sendReq hands the launch request to the WeChat
        // app.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/stage/shop/index?company_no="+ecId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Opens the same mini program shop index as openLiveMiniProgram, but with no query string, so
     * no company number reaches the page.
     */
    public static void openMiniProgramShop(Context context){
        String ecId = GEApplication.getInstance().getMallInfo() == null ? "" :
                GEApplication.getInstance().getMallInfo().getCompany_no();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/stage/shop/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Opens the mini program at a caller-supplied path, passed through unchanged; for example,
     * "pages/stage/shop/index" opens the shop index.
     */
    public static void openMiniProgram(Context context,String path){
        String ecId = GEApplication.getInstance().getMallInfo() == null ? "" :
                GEApplication.getInstance().getMallInfo().getCompany_no();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this launch from a non-Activity context such as the application
     * context. No other launcher in this class adds that flag.
     */
    private static void openNews(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ActivityNewsMore.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static String appendUrlParam(String url, String key,String val){
        UrlUtil.UrlParams parse = UrlUtil.parse(url);
        Map<String, String> params = parse.getParams();
        params.put(key, val);
        return parse.build();
    }

    /**
     * Handles a menu item whose empty-URL fallback is GlobalConfig's hyfl_url plus the item id.
     * There is no type "1" route table here, so "1" and every other unlisted type go through the
     * final branch as type "2". The link type must be non-null, because equals is called on it
     * directly.
     */
    public static void openMenuLink(Context context,MenuEntity menu) {
        // The application context is cast to GEApplication; its token decides login state, and its
        // config supplies the fallback base URL.
        GEApplication app = (GEApplication) context.getApplicationContext();
        LoginToken token = app.getToken();
        // When Need_login is 1 and there is no token, the user goes to login instead, and this
        // method does not resume the menu action afterwards.
        if ((1 == menu.getNeed_login()) && (null == token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
            return;
        }

        String linkType = menu.getLink_type();
        String linkUrl = menu.getLink_url();

        // For type "2", http and https URLs open in the web view, tel: and geo: URIs are handed to
        // ACTION_VIEW, and any other scheme only shows a toast.
        if (linkType.equals("2")) {
            if (StringUtils.isEmpty(linkUrl)) {
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig) {
                    if (!StringUtils.isEmpty(globalConfig.getHyfl_url())) {
                        openWebLink(context, linkType, globalConfig.getHyfl_url() + menu.getId(), menu.getTitle(), null);
                    }
                }
            } else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing a call. If no app handles the URI, startActivity throws
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }

            }
        } else if (linkType.equals("3")) {
            // Type "3" requires a URL, and openWebLink then applies its type "3" query rewriting.
            if (StringUtils.isEmpty(linkUrl)) {
                Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
            } else {
                openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
            }
        } else if (linkType.equals("4")) {
            // Type "4" has no empty check here; openWebLink shows a short toast instead when the
            // URL is empty.
            openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
        } else {
            if (StringUtils.isEmpty(linkUrl)) {
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig) {
                    if (!StringUtils.isEmpty(globalConfig.getHyfl_url())) {
                        // Passing "2" rather than linkType makes openWebLink open unlisted types
                        // in the plain web view instead of reaching its final toast.
                        openWebLink(context, "2", globalConfig.getHyfl_url() + menu.getId(), menu.getTitle(), null);
                    }
                }
            } else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, "2", linkUrl, menu.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Maps each UserRights to a MenuEntity so that rights can go through the same menu handlers;
     * the image fills both icon states, and the output keeps the input order. A null list throws
     * NullPointerException from the for-each, and an empty list gives an empty result.
     */
    public static List<MenuEntity> fromUserRights(List<UserRights>dataList ){
        List<MenuEntity> entityList= new ArrayList<>();
        for (UserRights right: dataList) {
            MenuEntity entity = new MenuEntity();
            entity.setId(right.getId());
            entity.setTitle(right.getRight_name());
            entity.setDescription(right.getDescription());
            entity.setIcon_before(right.getImage());
            entity.setIcon_after(right.getImage());
            entity.setLink_url(right.getLink_url());
            entity.setLink_type(right.getLink_type());
            entity.setWeight(right.getWeight());
            entityList.add(entity);
        }
        return entityList;
    }
    /**
     * Same mapping for UserWelfare: content becomes the description and the thumbnail fills both
     * icon states. Unlike fromUserRights, company_no is copied and weight is not.
     */
    public static List<MenuEntity> fromUserWelfares(List<UserWelfare>dataList ){
        List<MenuEntity> entityList= new ArrayList<>();
        for (UserWelfare welfare: dataList) {
            MenuEntity entity = new MenuEntity();
            entity.setId(welfare.getId());
            entity.setTitle(welfare.getTitle());
            entity.setDescription(welfare.getContent());
            entity.setIcon_before(welfare.getThumbnail());
            entity.setIcon_after(welfare.getThumbnail());
            entity.setLink_url(welfare.getLink_url());
            entity.setLink_type(welfare.getLink_type());
            entity.setCompany_no( welfare.getCompany_no());
            entityList.add(entity);
        }
        return entityList;
    }

    public static void handleMenuEntity(Context context, MenuEntity menuEntity) {
        if (null == menuEntity) {
            LogUtils.debug(TAG, "empty menu");
            return;
        }

        GEApplication app = (GEApplication) context.getApplicationContext();
        LoginToken token = app.getToken();
        if ((1 == menuEntity.getNeed_login()) && (null == token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
            return;
        }

        // Both values come straight from the entity. The type is checked for emptiness before any
        // equals call, so a null type takes the final else branch.
        String linkType = menuEntity.getLink_type();
        String linkUrl = menuEntity.getLink_url();
        if (!StringUtils.isEmpty(linkType)) {
            // Type "1" is an in-app route, so an empty URL shows a toast because there is nothing
            // to match.
            if (linkType.equals("1")) {
                if (StringUtils.isEmpty(linkUrl)) {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                } else {
                    if (linkUrl.equals("我") || linkUrl.equals(context.getString(R.string.ecard_activity_title))) {
                        openUserCard(context);
                    } else if (linkUrl.equals("积")) {
                        openPointsFragment(context);
                    } else if (linkUrl.equals("优")) {
                        openCouponList(context);
                    } else if (linkUrl.equals("更")) {
                        openProfileFragment(context);
                    } else if (linkUrl.equals("geapp://gift_card")) {
                        openGiftCard(context);
                    } else if (linkUrl.startsWith("geapp://food")) {
                        openFoodFromMenu(context, menuEntity);
                    } else if (linkUrl.equals("geapp://brand") || linkUrl.toLowerCase().startsWith("geapp://floor_brand")) {
                        openBrand(context);
                    } else if (linkUrl.startsWith("geapp://buyongdeng")) {
                        openDelicacyFromMenu(context, menuEntity);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://vipcard")) {
                        openUserCard(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://quan")) {
                        openCouponList(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://gift_card")) {
                        openGiftCard(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://zhangdan")) {
                        openTransactions(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://xiaofeipingjia")) {
                        openTransactionsByType(context, 1);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://dianzifapiao")) {
                        openTransactionsByType(context, 2);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://mybuyongdeng")) {
                        openDelicacyQueue(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://manage_address")) {
                        openAddressList(context);
                    } else if (linkUrl.equals("geapp://saomagouDD")) {
                        openScanOrder(context, "geapp://saomagouDD");
                    } else if (linkUrl.equals("geapp://saomagouDD_super")) {
                        openScanOrder(context, "geapp://saomagouDD_super");
                    } else if (linkUrl.equals("geapp://saomagouDD_711")) {
                        openScanOrder(context, "geapp://saomagouDD_711");
                    } else if (linkUrl.equals("geapp://711DD")) {
                        openSevenElevenOrder(context);
                    } else if (linkUrl.toLowerCase().equals("geapp://saomagou")) {
                        openScanCodeWithPermission(context, "geapp://saomagou");

                    } else if (linkUrl.toLowerCase().startsWith("geapp://saomafu")) {
                        openScanCodeWithPermission(context, "geapp://saomafu");
                    } else if (linkUrl.equals("geapp://getcoupons")) {
                        openCouponCenter(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://complaint")) {
                        openSuggestion(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://news")) {
                        openNews(context);
                    } else if(linkUrl.toLowerCase().startsWith("geapp://live_miniprogram")){
                        openLiveMiniProgram(context);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (linkType.equals("2")) {
                // An empty URL falls back to hdxqyhtml plus the item id, and a missing config or
                // base URL does nothing, with no toast.
                if (StringUtils.isEmpty(linkUrl)) {
                    GlobalConfig globalConfig = app.getConfig();
                    if (null != globalConfig) {
                        if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                            openWebLink(context, linkType, globalConfig.getHdxqyhtml() + menuEntity.getId(), menuEntity.getTitle(), null);
                        }
                    }
                } else {
                    if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                        openWebLink(context, linkType, linkUrl, menuEntity.getTitle(), null);
                    } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (linkType.equals("3")) {
                if (StringUtils.isEmpty(linkUrl)) {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                } else {
                    openWebLink(context, linkType, linkUrl, menuEntity.getTitle(), null);
                }
            } else if (linkType.equals("4")) {
                openWebLink(context, linkType, linkUrl, menuEntity.getTitle(), null);
            } else {
                if (StringUtils.isEmpty(linkUrl)) {
                    GlobalConfig globalConfig = app.getConfig();
                    if (null != globalConfig) {
                        if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                            openWebLink(context, "2", globalConfig.getHdxqyhtml() + menuEntity.getId(), menuEntity.getTitle(), null);
                        }
                    }
                } else {
                    if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                        openWebLink(context, "2", linkUrl, menuEntity.getTitle(), null);
                    } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            if (StringUtils.isEmpty(linkUrl)) {
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig) {
                    if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                        openWebLink(context, "2", globalConfig.getHdxqyhtml() + menuEntity.getId(), menuEntity.getTitle(), null);
                    }
                }
            } else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, "2", linkUrl, menuEntity.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public static void handleIconMenu(Context context, IconBean iconBean) {
        if (null == iconBean) {
            LogUtils.debug(TAG, "empty menu");
            return;
        }

        GEApplication app = (GEApplication) context.getApplicationContext();
        LoginToken token = app.getToken();
        // Here needlogin is a string compared with "1", while MenuEntity uses an int. Calling
        // equals on the literal also tolerates a null value.
        if ("1".equals(iconBean.getNeedlogin()) && (null == token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
            return;
        }

        String linkType = iconBean.getUrlType();
        String linkUrl = iconBean.getUrl();
        // Same shape as handleMenuEntity: a non-empty type is dispatched by value, and an empty or
        // null type takes the final else as type "2".
        if (!StringUtils.isEmpty(linkType)) {
            if (linkType.equals("1")) {
                if (StringUtils.isEmpty(linkUrl)) {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                } else {
                    if (linkUrl.equals("我") || linkUrl.equals(context.getString(R.string.ecard_activity_title))) {
                        openUserCard(context);
                    } else if (linkUrl.equals("积")) {
                        openPointsFragment(context);
                    } else if (linkUrl.equals("优")) {
                        openCouponList(context);
                    } else if (linkUrl.equals("更")) {
                        openProfileFragment(context);
                    } else if (linkUrl.equals("geapp://gift_card")) {
                        openGiftCard(context);
                    } else if (linkUrl.startsWith("geapp://food")) {
                        // Reads the food ids after the first "=", the same way openFoodFromMenu
                        // does.
                        openFoodFromIcon(context, iconBean);
                    } else if (linkUrl.equals("geapp://brand") || linkUrl.toLowerCase().startsWith("geapp://floor_brand")) {
                        openBrand(context);
                    } else if (linkUrl.startsWith("geapp://buyongdeng")) {
                        openDelicacyFromIcon(context, iconBean);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://vipcard")) {
                        openUserCard(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://quan")) {
                        openCouponList(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://gift_card")) {
                        openGiftCard(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://zhangdan")) {
                        openTransactions(context);
                    } else if (linkUrl.equals("geapp://711DD")) {
                        openSevenElevenOrder(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://xiaofeipingjia")) {
                        openTransactionsByType(context, 1);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://dianzifapiao")) {
                        openTransactionsByType(context, 2);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://mybuyongdeng")) {
                        openDelicacyQueue(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://manage_address")) {
                        openAddressList(context);
                    } else if (linkUrl.equals("geapp://saomagouDD")) {
                        openScanOrder(context, "geapp://saomagouDD");
                    } else if (linkUrl.equals("geapp://saomagouDD_super")) {
                        openScanOrder(context, "geapp://saomagouDD_super");
                    } else if (linkUrl.equals("geapp://saomagouDD_711")) {
                        openScanOrder(context, "geapp://saomagouDD_711");
                    } else if (linkUrl.toLowerCase().equals("geapp://saomagou")) {
                        // Case-insensitive exact match, so a query string after saomagou does not
                        // reach the scan page.
                        openScanCodeWithPermission(context, "geapp://saomagou");
                    } else if (linkUrl.equals("geapp://getcoupons")) {
                        openCouponCenter(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://saomafu")) {
                        openScanCodeWithPermission(context, "geapp://saomafu");
                    } else if (linkUrl.toLowerCase().startsWith("geapp://complaint")) {
                        openSuggestion(context);
                    } else if (linkUrl.toLowerCase().startsWith("geapp://news")) {
                        openNews(context);
                    }
                    else {
                        Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (linkType.equals("2")) {
                if (StringUtils.isEmpty(linkUrl)) {
                    GlobalConfig globalConfig = app.getConfig();
                    if (null != globalConfig) {
                        if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                            // Unlike the menu handlers, the base URL is opened as it is, with no
                            // id appended.
                            openWebLink(context, linkType, globalConfig.getHdxqyhtml(), iconBean.getName(), null);
                        }
                    }
                } else {
                    if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                        openWebLink(context, linkType, linkUrl, iconBean.getName(), null);
                    } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (linkType.equals("3")) {
                if (StringUtils.isEmpty(linkUrl)) {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                } else {
                    openWebLink(context, linkType, linkUrl, iconBean.getName(), null);
                }
            } else if (linkType.equals("0")){
                WebViewActivity.JumpToWeb(context,iconBean.getUrl());
            }else {
                if (StringUtils.isEmpty(linkUrl)) {
                    GlobalConfig globalConfig = app.getConfig();
                    if (null != globalConfig) {
                        if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                            openWebLink(context, "2", globalConfig.getHdxqyhtml(), iconBean.getName(), null);
                        }
                    }
                } else {
                    if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                        openWebLink(context, "2", linkUrl, iconBean.getName(), null);
                    } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            if (StringUtils.isEmpty(linkUrl)) {
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig) {
                    if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                        openWebLink(context, "2", globalConfig.getHdxqyhtml(), iconBean.getName(), null);
                    }
                }
            } else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, "2", linkUrl, iconBean.getName(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Same flow as openMenuLink, but the empty-URL fallback uses GlobalConfig's hdxqyhtml plus the
     * item id.
     */
    public static void openHdxqyMenu(Context context, MenuEntity menu) {
        GEApplication app = (GEApplication) context.getApplicationContext();
        LoginToken token = app.getToken();
        if ((1 == menu.getNeed_login()) && (null == token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
            return;
        }

        String linkType = menu.getLink_type();
        String linkUrl = menu.getLink_url();

        // A null link type fails here on the equals call, because unlike the dispatchers this
        // method has no empty check first.
        if (linkType.equals("2")) {
            if (StringUtils.isEmpty(linkUrl)) {
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig) {
                    if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                        openWebLink(context, linkType, globalConfig.getHdxqyhtml() + menu.getId(), menu.getTitle(), null);
                    }
                }
            } else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        } else if (linkType.equals("3")) {
            if (StringUtils.isEmpty(linkUrl)) {
                Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
            } else {
                openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
            }
        } else if(linkType.equals("4")){
            openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
        }
        else {
            if (StringUtils.isEmpty(linkUrl)){
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig){
                    if (!StringUtils.isEmpty(globalConfig.getHdxqyhtml())) {
                        openWebLink(context, "2", globalConfig.getHdxqyhtml() + menu.getId(), menu.getTitle(), null);
                    }
                }
            }else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, "2", linkUrl, menu.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Same flow again, with hyqy_url as the fallback base; openMenuLink, openHdxqyMenu and this
     * method differ only in that base URL.
     */
    public static void openHyqyMenu(Context context, MenuEntity menu) {
        GEApplication app = (GEApplication) context.getApplicationContext();
        LoginToken token = app.getToken();
        if ((1 == menu.getNeed_login()) && (null == token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
            return;
        }

        String linkType = menu.getLink_type();
        String linkUrl = menu.getLink_url();

        if (linkType.equals("2")) {
            if (StringUtils.isEmpty(linkUrl)) {
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig) {
                    if (!StringUtils.isEmpty(globalConfig.getHyqy_url())) {
                        openWebLink(context, linkType, globalConfig.getHyqy_url() + menu.getId(), menu.getTitle(), null);
                    }
                }
            } else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        } else if (linkType.equals("3")) {
            if (StringUtils.isEmpty(linkUrl)) {
                Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
            } else {
                openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
            }
        } else if(linkType.equals("4")){
            openWebLink(context, linkType, linkUrl, menu.getTitle(), null);
        }
        else {
            if (StringUtils.isEmpty(linkUrl)){
                GlobalConfig globalConfig = app.getConfig();
                if (null != globalConfig){
                    if (!StringUtils.isEmpty(globalConfig.getHyqy_url())) {
                        openWebLink(context, "2", globalConfig.getHyqy_url() + menu.getId(), menu.getTitle(), null);
                    }
                }
            }else {
                if (linkUrl.startsWith("http:") || linkUrl.startsWith("https:")) {
                    openWebLink(context, "2", linkUrl, menu.getTitle(), null);
                } else if (linkUrl.startsWith("tel:") || linkUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private static void openSevenElevenOrder(Context context){
        Intent i = new Intent();
        i.setClass(context, SevenElevenOrderActivity.class);
        context.startActivity(i);
    }
    private static void openAddressList(Context context) {
        Intent i = new Intent();
        i.setClass(context, AddressManagerActivity.class);
        context.startActivity(i);
    }

    /**
     * isAuth true opens the wallet and false opens the authorisation page; the caller decides
     * which one applies.
     */
    public static void openBankPage(Context context,boolean isAuth) {
        Intent i = new Intent();
        if (isAuth) {
            i.setClass(context, BankWalletActivity.class);
        } else {
            i.setClass(context, BankAuthActivity.class);
        }
        context.startActivity(i);
    }

    /**
     * Plain launcher shared by the brand and floor_brand routes.
     */
    private static void openBrand(Context context) {
        Intent i = new Intent();
        i.setClass(context, BrandActivity.class);
        context.startActivity(i);
    }

    /**
     * Sends a local broadcast instead of starting an activity. Only receivers registered with
     * LocalBroadcastManager in this process see it, and nothing happens if none is registered.
     */
    public static void sendCartFragmentBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.zendavex.mobile.cart.fragment_open");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void openCouponCenter(Context context) {
        Intent i = new Intent();
        i.setClass(context, CouponCenterActivity.class);
        context.startActivity(i);
    }

    private static void openDelicacyFromIcon(Context context, IconBean iconBean) {
        Intent i = new Intent();
        String menuUrl = iconBean.getUrl();
        String paramStr = menuUrl.substring(menuUrl.indexOf("?") + 1);
        if (!StringUtils.isEmpty(paramStr)) {
            String mallId = "";
            String dpUrl = "";
            String[] paramArray = paramStr.split("&");
            for (String param : paramArray) {
                if (!StringUtils.isEmpty(param)) {
                    if (param.toLowerCase().startsWith("mallid=")) {
                        mallId = param.substring(param.indexOf("=") + 1);
                    } else if (param.toLowerCase().startsWith("dpurl=")) {
                        // indexOf finds the first "=", so a value that contains "=" keeps
                        // everything after the first one; for example, "dpurl=a=b" gives "a=b".
                        dpUrl = param.substring(param.indexOf("=") + 1);
                    }
                }
            }
            // Empty values are left out of the intent, and the page still opens even when neither
            // extra is set.
            if (!StringUtils.isEmpty(mallId)) {
                i.putExtra("DelicacyMall", mallId);
            }
            if (!StringUtils.isEmpty(dpUrl)) {
                i.putExtra("DelicacyDPUrl", dpUrl);
            }
        }
        i.setClass(context, DelicacyActivity.class);
        context.startActivity(i);
    }

    /**
     * Same query parsing as openDelicacyFromIcon, with the URL taken from the menu entity.
     */
    private static void openDelicacyFromMenu(Context context, MenuEntity menuEntity) {
        Intent i = new Intent();
        String menuUrl = menuEntity.getLink_url();
        String paramStr = menuUrl.substring(menuUrl.indexOf("?") + 1);
        if (!StringUtils.isEmpty(paramStr)) {
            String mallId = "";
            String dpUrl = "";
            String[] paramArray = paramStr.split("&");
            for (String param : paramArray) {
                if (!StringUtils.isEmpty(param)) {
                    if (param.toLowerCase().startsWith("mallid=")) {
                        mallId = param.substring(param.indexOf("=") + 1);
                    } else if (param.toLowerCase().startsWith("dpurl=")) {
                        dpUrl = param.substring(param.indexOf("=") + 1);
                    }
                }
            }
            if (!StringUtils.isEmpty(mallId)) {
                i.putExtra("DelicacyMall", mallId);
            }
            if (!StringUtils.isEmpty(dpUrl)) {
                i.putExtra("DelicacyDPUrl", dpUrl);
            }
        }
        i.setClass(context, DelicacyActivity.class);
        context.startActivity(i);
    }

    private static void openDelicacyQueue(Context context) {
        Intent i = new Intent();
        i.setClass(context, DelicacyMyQueueActivity.class);
        context.startActivity(i);
    }

    private static void openUserCard(Context context) {
        Intent i = new Intent();
        i.setClass(context, UserCardActivity.class);
        context.startActivity(i);
    }

    private static void openCouponList(Context context) {
        Intent i = new Intent();
        i.setClass(context, CouponListActivity.class);
        context.startActivity(i);
    }

    private static void openFoodFromIcon(Context context, IconBean iconBean) {
        Intent i = new Intent();
        String menuUrl = iconBean.getUrl();
        String foodIds = menuUrl.substring(menuUrl.indexOf("=") + 1);
        i.setClass(context, FoodActivity.class);
        i.putExtra("FoodIds", foodIds);
        context.startActivity(i);
    }

    private static void openFoodFromMenu(Context context, MenuEntity menuEntity) {
        Intent i = new Intent();
        String menuUrl = menuEntity.getLink_url();
        String foodIds = menuUrl.substring(menuUrl.indexOf("=") + 1);
        i.setClass(context, FoodActivity.class);
        i.putExtra("FoodIds", foodIds);
        context.startActivity(i);
    }

    /**
     * Sends the ipoint fragment_open action as a local broadcast rather than opening a screen.
     * Nothing visible happens if no receiver is registered.
     */
    public static void openPointsFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.zendavex.mobile.ipoint.fragment_open");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void openGiftCard(Context context) {
        Intent i = new Intent();
        i.setClass(context, GiftCardMainActivity_v2.class);
        context.startActivity(i);
    }

    /**
     * Same pattern as openPointsFragment, using the profile action.
     */
    private static void openProfileFragment(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.zendavex.mobile.profile.fragment_open");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void openScanOrder(Context context, String orderType) {
        Intent i = new Intent();
        if ("geapp://saomagouDD".equals(orderType)) {
            i.setClass(context, ScanShoppingOrderListActivity.class);
        } else {
            i.setClass(context, ScanCodeOrderSingleActivity.class);
            i.putExtra("ScanCodeOrderType", orderType);
        }
        context.startActivity(i);
    }

    private static void openTransactions(Context context) {
        Intent i = new Intent();
        i.setClass(context, TransactionActivity_v2.class);
        context.startActivity(i);
    }

    private static void openTransactionsByType(Context context, int type) {
        Intent i = new Intent();
        i.setClass(context, TransactionActivity_v2.class);
        i.putExtra("ConsumePageType", type);
        context.startActivity(i);
    }

    /**
     * Final step for web links, where an empty type or URL gives a short toast. Type "2" goes
     * through WebViewActivity.JumpToWeb, type "4" starts WebViewActivity with the URL in the "url"
     * extra, and type "3" opens WebMenuType3Activity after optional query rewriting; any other
     * type shows a toast. Type comparisons ignore case, and every type "3" launch sends
     * MenuCanShare as "1".
     */
    public static void openWebLink(Context context, String menuType, String menuUrl, String menuTitle, String canShare) {
        if (StringUtils.isEmpty(menuType) || StringUtils.isEmpty(menuUrl)) {

            Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_SHORT).show();
            return;
        }
        GEApplication app = (GEApplication) context.getApplicationContext();
        // The current mall's company number, or an empty string when there is no mall info; used
        // only when ge_post_mallId is 1.
        String outerMallId = app.getMallInfo() == null ? "" : app.getMallInfo().getCompany_no();
        Intent i = new Intent();
        if (menuType.equalsIgnoreCase("2")) {
            String targetUrl = menuUrl;

            // Type "2" opens the URL unchanged; the mall id and query flags are not applied.
            WebViewActivity.JumpToWeb(context, targetUrl);

        } else if (menuType.equalsIgnoreCase("3")) {

            // A type "3" URL with no query string cannot carry any flags, so it opens directly.
            if (!menuUrl.contains("?")) {
                i.setClass(context, WebMenuType3Activity.class);
                i.putExtra("MenuUrl", menuUrl);
                i.putExtra("MenuTitle", menuTitle);
                i.putExtra("MenuCanShare", "1");
                context.startActivity(i);
            } else {
                // The parsed parameter map is only read below; targetUrl is rebuilt through
                // appendUrlParam, which parses the URL again.
                UrlUtil.UrlParams parse = UrlUtil.parse(menuUrl);
                Map<String, String> params = parse.getParams();

                // The URL without its query. Only the check_wifi path uses it, building a new
                // query, so the original parameters are dropped on that path except those added
                // below.
                String newUrl = menuUrl.substring(0, menuUrl.indexOf("?"));

                // check_wifi makes the page depend on the connected Wi-Fi network name. This path
                // always returns after it, so it never reaches the ge_post_ handling below.
                if (params.containsKey("check_wifi")){

                    String check_wifi=params.get("check_wifi");

                     String p=params.get("post_mallid");
                    // When post_mallid is "1" in any letter case, mallId from getOutInMallId is
                    // added to the base URL. The context must then be a BaseActivity, because it
                    // is cast to one.
                    if (p != null && p.equalsIgnoreCase("1")){
                        //post_mallId 如果是1 默认添加mallID，值是出口mallid
                        newUrl = newUrl + "?mallId="+((BaseActivity) context).getOutInMallId();
                    }

                    // The page opens only on a connected Wi-Fi network whose SSID equals
                    // check_wifi, ignoring case. Otherwise a dialog titled with the expected
                    // network name is shown and nothing opens.
                    if (NetworkUtils.isWifi(context) && NetworkUtils.isNetworkConnected(context)) {
                        String wifiSsid=NetworkUtils.getWifiSsid(context);

                        if (wifiSsid.equalsIgnoreCase(check_wifi)) {


                        // cardType lists card types separated by "|". priority becomes 1 if any
                        // card in GEApplication's card list matches any listed type, ignoring
                        // case. It becomes 0 otherwise, including when the card list is null.
                        if (params.containsKey("cardType")) {
                            boolean flag = false;

                            // cardType 形如 vip|www|dgy，判断用户是否持有其中任一类型的卡
                            String cardType = params.get("cardType");
                            String[] cardTypes;

                            // split takes a regex in which a bare "|" means alternation, hence the
                            // escaped form. Example: "vip|dgy" becomes ["vip", "dgy"], while "vip"
                            // alone becomes a one-element array.
                            if (cardType.contains("|")) {
                                cardTypes = cardType.split("\\|");
                            } else {
                                cardTypes = new String[1];
                                cardTypes[0] = cardType;
                            }


                            List<UserCard> userCardList = app.getCardList();


                            if (userCardList != null) {
                                // The inner break leaves only the card loop, so the outer check is
                                // needed to stop scanning types after a match.
                                for (String type : cardTypes) {
                                    for (UserCard card : userCardList) {
                                        if (card.getCardType().equalsIgnoreCase(type)) {
                                            flag = true;
                                            break;
                                        }
                                    }

                                    if (flag) {
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                if (newUrl.contains("?")) {
                                    newUrl = newUrl + "&priority=1";
                                } else {
                                    newUrl = newUrl + "?priority=1";
                                }
                            } else {
                                if (newUrl.contains("?")) {
                                    newUrl = newUrl + "&priority=0";
                                } else {
                                    newUrl = newUrl + "?priority=0";
                                }
                            }

                        }

                        System.out.println("newUrl++++++++" + newUrl);
                        i.setClass(context, WebMenuType3Activity.class);
                        i.putExtra("MenuUrl", newUrl);
                        i.putExtra("MenuTitle", menuTitle);
                        i.putExtra("MenuCanShare", "1");
                        context.startActivity(i);
                        }else{
                            // Shown both for a wrong SSID and when there is no Wi-Fi connection;
                            // show() builds and displays a dialog that has only a title.
                            AlertDialog.Builder builder= new AlertDialog.Builder(context);
                            builder.setTitle("请切换无线为："+check_wifi).show();
                        }
                    } else {
                        AlertDialog.Builder builder= new AlertDialog.Builder(context);
                        builder.setTitle("请切换无线为："+check_wifi).show();
                    }
                    // Returning here means ge_post_mallId and ge_post_mobile are never applied to
                    // check_wifi links.
                    return;

                }

                // From here on, the original URL is kept with all its parameters, and only flag
                // values are replaced.
                String targetUrl = menuUrl;

                // A flag value of 1 is replaced by the mall's company number; for example,
                // "...&ge_post_mallId=1" becomes "...&ge_post_mallId=A1". The value must parse as
                // an integer, or Integer.valueOf throws NumberFormatException. Comparing with == 1
                // unboxes the Integer, so the comparison is by value.
                if (params.containsKey("ge_post_mallId") && Integer.valueOf(params.get("ge_post_mallId")) == 1) {
                    targetUrl = appendUrlParam(menuUrl, "ge_post_mallId", outerMallId);
                }

                if (params.containsKey("ge_post_mobile") && Integer.valueOf(params.get("ge_post_mobile")) == 1) {
                    // This builds on targetUrl, not menuUrl, so both replacements end up in the
                    // final link. A guest has no user info, so an empty mobile is sent.
                    targetUrl = appendUrlParam(targetUrl, "ge_post_mobile", app.getUserInfo() == null ? "" : app.getUserInfo().getMobile());
                }

                i.setClass(context, WebMenuType3Activity.class);
                i.putExtra("MenuUrl", targetUrl);
                i.putExtra("MenuTitle", menuTitle);
                i.putExtra("MenuCanShare", "1");
                context.startActivity(i);
            }

            }
        else if (menuType.equalsIgnoreCase("4")) {
            // Type "4" passes the URL unchanged in the "url" extra rather than going through
            // JumpToWeb.
            i.putExtra("url", menuUrl);
            i.setClass(context, WebViewActivity.class);
            context.startActivity(i);
        } else {
            // Reached for types other than "2", "3" and "4", such as "1". The dispatchers in this
            // class pass only those three types here.
            Toast.makeText(context, context.getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
        }
    }


}
