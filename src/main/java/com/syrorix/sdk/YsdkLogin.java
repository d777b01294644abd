/*
 * Shows a full-screen login chooser whose layout and two image buttons are found by resource name
 * through AppConfig.resourceId. A click starts a YSDK login for the matching platform and closes
 * the activity. The WeChat button does this only when getPlatform finds no stored successful login
 * record, while the QQ button does it every time. The back key is swallowed, so the buttons are
 * the only way out, and YSDKCallback reopens this screen after many failed logins.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.zalrelia.config.AppConfig;

public class YsdkLogin extends Activity implements OnClickListener{

	private ImageButton weixinbt;
	private ImageButton qqbt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		this.setContentView(AppConfig.resourceId(this, "ysdklogin", "layout"));
		initView();
	}
	
	private void initView(){
		weixinbt = findViewById(AppConfig.resourceId(this, "weixin_login", "id"));
		qqbt = findViewById(AppConfig.resourceId(this, "qq_login", "id"));
		weixinbt.setOnClickListener(this);
		qqbt.setOnClickListener(this);
	}
	
	

	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {
		ePlatform platform = getPlatform();
		// Views are matched by resolving the same resource names as initView, not by R constants.
		if(v.getId() == AppConfig.resourceId(this, "weixin_login", "id")){
			
	        if (ePlatform.None == platform) {
	        	YSDKApi.login(ePlatform.WX);
	        	finish();
	        }
		}else if(v.getId() == AppConfig.resourceId(this, "qq_login", "id")){
			YSDKApi.login(ePlatform.QQ);
        	finish();
		}
		
        
	}
	
	/**
	 * Fills a fresh UserLoginRet from the stored login record. Flag 0 converts the stored platform
	 * code with ePlatform.getEnum, and any other flag gives ePlatform.None.
	 */
	public ePlatform getPlatform() {
	        ePlatform platform;
	        UserLoginRet ret = new UserLoginRet();
	        YSDKApi.getLoginRecord(ret);
	        // flag 0: a successful login record exists
	        if (ret.flag == 0) {
	            platform = ePlatform.getEnum(ret.platform);
	        } else {
	            platform = ePlatform.None;
	        }
	        return platform;
	    }

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//不做任何操作
		    return true;
		} else {
		    return super.onKeyDown(keyCode, event);
		}
	}
	
	
	
}
