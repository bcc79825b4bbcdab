/*
 * Base activity that hosts up to five tab fragments in a fixed array, creating each by index on
 * first use and switching between them with hide and show transactions rather than replacing them.
 * onCreate puts back the application-wide session objects (member, areas, cards, mall, community
 * account, init flag) that saveState wrote into the instance bundle. It then copies the launching
 * intent's extras into targetBundle and runs the subclass init hooks in a fixed order.
 * showFragment always calls hideAllFragments first and merges targetBundle into the chosen
 * fragment's arguments. onStart raises screen brightness to maximum when the application's
 * back-light flag is set, saving the earlier settings in default shared preferences so that
 * revertScreenLight, also run from releaseFragments in onDestroy, can restore and clear them.
 */
package com.zendavex.mobile.v2.ui;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.zendavex.ipoint.IpointFragment;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.ScreenBrightnessUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.response.entity.CommunityAccount;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.fragment.FlashSaleFragment;
import com.zendavex.mobile.v2.ui.fragment.MallFragment_v2;
import com.zendavex.mobile.v2.ui.fragment.ProfileFragment_v3;
import com.tencent.stat.StatService;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import java.io.Serializable;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener{


	/**
	 * application 
	 */
	protected GEApplication app = null;
	
	/**
	 * 目标fragment参数
	 */
	protected Bundle targetBundle = null; 
	
	/**
	 * The slot index is the key passed to showFragment: 0 MallFragment_v2, 1
	 * CommunityMainFragment, 2 FlashSaleFragment, 3 IpointFragment, 4 ProfileFragment_v3. Slots
	 * stay null until first shown, and hideAllFragments and getTopFragment scan only this array.
	 */
	protected Fragment[] fragments = new Fragment[5];
	
	private Fragment currentFragment = null;
	
	protected String mallId = null;
	
    /**
     * Default shared preferences, assigned in onCreate before the init hooks run; the brightness
     * methods keep the pre-boost brightness and mode here until they are reverted.
     */
    private SharedPreferences prefs = null;
    
	/**有关界面的layout文件id的声明方法(findViewById) **/
	protected abstract void initViews();
	
	/**对于组件所显示内容的操作方法（用于初始化界面内容）**/
	protected abstract void initContent();
	
	/** 组件的监听事件的生成 **/
	protected void initListeners() {}
	
	/** 用于初始化界面的数据，一般在该方法中准备Adapter的数据 **/
	protected void initData() {}
	
	/** 在该方法为View设置Adapter数据 **/
	protected void initAdapters() {}
	
	/** 在该方法中调用异步任务执行 **/
	protected void initRequests() {}
	
	/** 用于初始化其他操作 **/
	protected void initOthers() {}
	
	/** 保存应用程序的状态 */
	protected void saveState(Bundle outState) {
		
		// Each value is written only when non-null; onCreate reads every key back and passes a
		// missing one to the application setter as null, so an absent entry clears that field on
		// restore.
		if (app.getMember() != null) {
			outState.putSerializable("saveMemberInfo", app.getMember());
		}
		
		if (app.getAreaMap() != null) {
			outState.putSerializable("saveAreas", (Serializable) app.getAreaMap());
		}
		
		if (app.getECards() != null) {
			outState.putSerializable("saveEcards", (Serializable) app.getECards());
		}

		if( app.getMall() != null){
			outState.putSerializable("saveMallInfo", app.getMall());
		}
		
		if (app.getUmAccount() != null) {
			outState.putSerializable("umAccount", app.getUmAccount());
		}
		
		/*
		 * save application init
		 */
		outState.putBoolean("InitFlag", app.getInitFlag());
		
	}
	
	/** 恢复应用程序状态 **/
	protected void restoreState(Bundle savedInstanceState) {
	}
	
	/** 组件点击事件 **/
	protected void onHeaderLeftClick(View v) {
		closeActivity();
	}
	
	protected void onHeaderRightClick(View v) {
	}
	
	protected void onOtherViewClick(View v) {
	}
	
	/**
	 * Hides every cached fragment, then shows the one at key, creating and caching it on first
	 * use. resId is the container it is added to, ifAddBackStack pushes the transaction under the
	 * fragment's simple class name, and popOrientation 1 selects slide animations. For any key
	 * outside 0 to 4, an exception is raised before any transaction starts; the catch only logs
	 * it, so nothing is shown.
	 */
	public void showFragment(int key,int resId,boolean ifAddBackStack,int popOrientation,boolean flag){

		try {
			hideAllFragments();
			
			Fragment fragment = null;
			
			if( fragments.length > key )
				fragment = fragments[key];
			
			if( fragment == null ){
				
				Logger.info("** BaseFragmentActivity **", "fragment null:" + key);
				
				switch(key){
				case 0:
					fragment = new MallFragment_v2(this);
					break;
				case 1:
					fragment = new CommunityMainFragment();
					break;
				case 2:
					fragment = new FlashSaleFragment(this);
					break;
				case 3:
					fragment = new IpointFragment(this);
					break;
				case 4:
					fragment = new ProfileFragment_v3(this);
					break;
				}
				
				fragments[key] = fragment;
			}
			
			// Arguments are created once if missing; targetBundle's entries are then merged on
			// every call, so keys from earlier calls remain unless they are overwritten.
			if( fragment.getArguments() == null)
				fragment.setArguments(new Bundle());
			
			Logger.debug(this, "target fragment: " + targetBundle);
			
			if( targetBundle != null && targetBundle.isEmpty() == false){
				fragment.getArguments().putAll(targetBundle);
			}
			
			Logger.debug(this, "popOrientation: " + popOrientation);
			
			//设置动画
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			//判断是否由下而上弹出
			if( 1 == popOrientation){
				ft.setCustomAnimations(R.anim.popup_bottom_to_top, R.anim.popup_top_to_bottom,
						R.anim.popup_bottom_to_top, R.anim.popup_top_to_bottom);
			}
			//加入回退栈
			if(ifAddBackStack)
				ft.addToBackStack(fragment.getClass().getSimpleName());
			
			//判断是否已加入fragment
			if(fragment.isAdded() == false){
				// On first show the fragment is added to resId, tagged with its simple class name.
				// A fragment that is already added is only shown, and its onStart is called
				// directly to pair with the onStop that hideAllFragments called on it.
				Logger.debug(this, "fragment add: " + fragment + ", by tag:" + fragment.getClass().getSimpleName());
				
				ft.add(resId, fragment, fragment.getClass().getSimpleName());
				ft.show(fragment);
			}else {
				ft.show(fragment);
				fragment.onStart();
			}

			// getTopFragment reads this visibility flag to pick the current fragment.
			if(fragment instanceof BaseFragment)
				((BaseFragment)fragment).setVisiable(true);

			// commitAllowingStateLoss lets the switch run even after the activity state has been
			// saved; the change is then not kept if the activity is recreated.
			ft.commitAllowingStateLoss();
			
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("** BaseFragmentActivity **", "show fragment exception: " + e.toString());
		}
	};
	
	/**
	 * Called from onDestroy. It restores the brightness saved by changeScreenLightToMax, then
	 * calls onDestroyView on every BaseFragment the fragment manager holds, including ones that
	 * are not in the fragments array.
	 */
	protected void releaseFragments() {
		// 将屏幕亮度调成原先的亮度
		revertScreenLight();
		
		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		if (fragments != null && fragments.size() > 0) {
			BaseFragment fragment = null;
			int size = fragments.size();
			for (int i = 0; i < size; i++) {

				if (fragments.get(i) instanceof BaseFragment) {
					fragment = (BaseFragment) fragments.get(i);
					if (fragment != null)
						fragment.onDestroyView();
				}
			}
		}
	}

	/** 界面关闭 **/
	protected void closeActivity() {
		
		finish();
	}
	
	
	/**
	 * 状态显示
	 */
	protected void showLoading() {
		findViewById(R.id.lyt_loading).setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		findViewById(R.id.lyt_loading).setVisibility(View.GONE);
	}
	
	/**
	 * Hides every non-null cached fragment in one transaction, from the highest index down, and
	 * calls onStop on those already added. It clears the BaseFragment visibility flag even for
	 * fragments that are not added. If an exception is thrown, it is logged and the transaction is
	 * not committed.
	 */
	public void hideAllFragments(){
		Logger.debug(this, "hideAllFragment");
		
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			int size = fragments.length;
			Fragment src = null;
			
			Logger.debug(this, "Fragment size: " + size);
			
			FragmentTransaction ft = fragmentManager.beginTransaction();
			
			//倒序隐藏
			for( int i = size - 1;i >= 0;i--){
				src = fragments[i];
				
				if(src != null){
					Logger.info(this, "hide src:" +src  + " , id:" + R.id.container_main + ", tag:" + src.getClass().getSimpleName());
					
					if(src.isAdded()){
						ft.hide(src);
						src.onStop();
					}
					//判断是否base fragment
					if( src instanceof BaseFragment)
						((BaseFragment)src).setVisiable(false);
				}
			}
			
			ft.commitAllowingStateLoss();
			
		}catch(Exception e){
			Logger.error(this, e.toString());
		}
	}
	
	/**
	 * Scans from index 0 and returns the first BaseFragment whose visibility flag is set. A
	 * fragment that is not a BaseFragment becomes the candidate without stopping the scan. For
	 * example, with slots 1 and 4 filled and slot 4 visible, slot 4 is returned; if slot 4 is
	 * hidden, slot 1 is returned. Returns null when no slot qualifies.
	 */
	protected Fragment getTopFragment(){
		Logger.debug(this, "getTopFragment");
		
		Fragment currentFragment = null;
		
		for(int i = 0;i < fragments.length;i++){
			//判断fragment是否为空
			if(fragments[i] != null){
				//判断fragment是否为base fragment
				if( fragments[i] instanceof BaseFragment){
					if(((BaseFragment)(fragments[i])).getVisiable()){
						currentFragment = fragments[i];
						break;
					}
				}else{
					
					currentFragment = fragments[i];
				}
			}
		}
		
		return currentFragment;
	}
	
	public String getMallId(){
		return mallId;
	}
	
	/**
	 * Back goes through closeActivity instead of the default handling, so fragment back-stack
	 * entries added by showFragment are not popped by the back key.
	 */
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	/**
	 * Dispatches by view id: the header left button goes to onHeaderLeftClick, which closes the
	 * activity by default; the header right button goes to onHeaderRightClick; every other view
	 * goes to onOtherViewClick.
	 */
	@Override
	public void onClick(View v) {

		if (R.id.btn_header_left == v.getId()) {
			
			Logger.debug(this, "header left click.");
			
			onHeaderLeftClick(v);
			
		} else if (R.id.btn_header_right == v.getId()) {
			
			Logger.debug(this, "header right click.");
			
			onHeaderRightClick(v);
			
		} else {
			
			onOtherViewClick(v);
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (GEApplication) getApplication();
		
		// A non-null bundle means the activity is being recreated, so the session objects written
		// by saveState are put back before the subclass hooks run; a missing InitFlag restores as
		// false.
		if ( savedInstanceState != null ) {
			
			CMember saveMember = (CMember) savedInstanceState.getSerializable("saveMemberInfo");
			
			List saveAreas = (List) savedInstanceState.getSerializable("saveAreas");
			
			List saveCards = (List) savedInstanceState.getSerializable("saveEcards");

			CMall saveMall = (CMall) savedInstanceState.get("saveMallInfo");
			
			CommunityAccount umAccount = (CommunityAccount) savedInstanceState.get("umAccount");
			
			app.setMember(saveMember);
			app.setAreaMap(saveAreas);
			app.setECards(saveCards);
			app.setInitFlag(savedInstanceState.getBoolean("InitFlag"));
			app.setMall(saveMall);
			app.setUmAccount(umAccount);
		}
		
		//获取商场id
		this.mallId = getIntent().getStringExtra("mallId");
		
		//获取上个页面传过来的bundle
		targetBundle = getIntent().getExtras();
		
		// After this line targetBundle is never null, so showFragment only checks whether it is
		// empty. It holds all intent extras, so mallId also reaches the fragment arguments.
		if( targetBundle == null)
			targetBundle = new Bundle();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Subclass hooks run in this fixed order after prefs and targetBundle are set, so views
		// exist before listeners, content, data, adapters, requests and other setup.
		initViews();
		initListeners();
		initContent();
		initData();
		initAdapters();
		initRequests();
		initOthers();
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseFragments();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    StatService.onPause(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		// restoreState runs before the framework restores view state; the base version does
		// nothing, because session data is already restored in onCreate.
		restoreState(state);
		super.onRestoreInstanceState(state);
		Logger.info(this, "onRestoreInstanceState in");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super, adding the session objects to the same bundle that onCreate reads on
		// recreation.
		saveState(outState);
		Logger.info(this, "onSaveInstanceState in");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// On every start, the application's back-light flag decides whether to boost brightness or
		// to restore the values saved by an earlier boost.
		if(app.getBackLightFlag())
			changeScreenLightToMax();
		else 
			revertScreenLight();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
     * 将屏幕恢复成正常的亮度
    */
   @TargetApi(Build.VERSION_CODES.FROYO)
   private void revertScreenLight() {
       try {
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               // Each saved value is restored only if present and is removed afterwards, so a
               // second revert changes nothing. For example, a saved mode of true switches back to
               // automatic brightness.
               if (prefs.contains("screen_brightness_mode")) {
                   if (prefs.getBoolean("screen_brightness_mode", 
                           false)) {
                       ScreenBrightnessUtils.setAutoBrightness(this);
                   } else {
                       ScreenBrightnessUtils.setManualBrightness(this);
                   }
                   prefs.edit().remove("screen_brightness_mode").commit();
               }
           }
           if (prefs.contains("screen_brightness")) {
               // A saved level such as 120 is reapplied; a stored value of 0 or less, or the -1
               // default, falls back to automatic brightness instead.
               int brightness = prefs.getInt("screen_brightness", -1);
               if (brightness > 0)
                   ScreenBrightnessUtils.setBrightness(this, brightness);
               else
                   ScreenBrightnessUtils.setAutoBrightness(this);
               prefs.edit().remove("screen_brightness").commit();
           }
       } catch (Exception e) {
           Logger.info(this, "revertScreenLight2Normal error.");
           e.printStackTrace();
       }
   }
	
   /**
    * 将屏幕调成最亮的亮度  
   */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private void changeScreenLightToMax() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// The original mode and level are saved only when no earlier boost has already
				// saved them, so repeated starts never overwrite them with boosted values.
				// Automatic mode is switched to manual before the fixed level is applied.
				if (prefs.contains("screen_brightness_mode") == false)
					prefs.edit().putBoolean("screen_brightness_mode", ScreenBrightnessUtils.isAutoBrightness(this)).commit();
			
			if (ScreenBrightnessUtils.isAutoBrightness(this))
				ScreenBrightnessUtils.setManualBrightness(this);
			}
			if (prefs.contains("screen_brightness") == false) {
				int brightness = ScreenBrightnessUtils.getBrightness(this);
				prefs.edit().putInt("screen_brightness", brightness).commit();
			}
			// 255 is the top of the Android screen brightness range of 0 to 255.
			ScreenBrightnessUtils.setBrightness(this, 255);
		} catch (Exception e) {
			Logger.info(this, "changeScreenLight2Max error.");
			e.printStackTrace();
		}
	}
}
