/*
 * Enables push messaging, runs app initialization and creates an ad helper whose resume, pause and
 * destroy follow this activity's lifecycle alongside analytics session calls.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class TestMainDele extends Activity {
	private static final String TAG = TestMainDele.class.getName();
	private AdBannerHelper adHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//推送消息接收
		PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
		mPushAgent.setPushIntentServiceClass(PushMessageService.class);
		PushAgent.getInstance(this).onAppStart();
		String umengToken = UmengRegistrar.getRegistrationId(this);
		
		AppInitializer.initialize(this);
	
	//广告初始化
		AdBannerHelper.BANNER_ID = "11111111";// 替换成自己的id
		AdBannerHelper.INTERSTITIAL_ID = "22222222";// 替换成自己的id
		adHelper = new AdBannerHelper(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsSession.onResume(this);
		
		adHelper.resume();
	}

	
	@Override
	protected void onPause() {
		//Analytics
		AnalyticsSession.onPause(this);
		adHelper.pause();
		super.onPause();
	}

	
	
	@Override
	protected void onDestroy() {
		adHelper.destroy();
		// Destroys this helper first, then runs the class-wide release.
		AdBannerHelper.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Super is not called, so back does not finish the activity here; message 1 goes to the
		// helper's handler instead.
		adHelper.getHandler().sendEmptyMessage(1);
	}
	

}
