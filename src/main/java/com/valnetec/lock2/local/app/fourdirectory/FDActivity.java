/*
 * Shows the lock view built by ViewWrap and forwards resume, pause and destroy to it; the activity
 * finishes when the wrapper sends KERNEL_EXIT through the registered callback. On platform levels
 * below 14 it shows as a keyguard dialog and tries to collapse the status bar on each focus
 * change. On destroy it broadcasts a custom action and stores islocked=true.
 */
package com.valnetec.lock2.local.app.fourdirectory;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class FDActivity extends Activity{
	
	private ViewWrap wrap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        		WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
         
        wrap = new ViewWrap(this);
        wrap.onCreate();
        // Only KERNEL_EXIT is handled. A REQUEST_KERNEL_SEND_SIMCARD_NAME request gets false and
        // no obj, so getSimInfo falls back to an empty string.
        wrap.setKernelCallback(new Handler.Callback() {
        	public boolean handleMessage(Message msg) {
        		boolean ret = false;
        		switch(msg.what) {
        		case IWrap.KERNEL_EXIT:
        			FDActivity.this.finish();
        			ret = true;
        			break;
        		}
				return ret;
        	}
        });
        
		setContentView(wrap.getView());
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (Build.VERSION.SDK_INT < 14) {
			try {
				// StatusBarManager is not public API, so collapse is looked up and called by
				// reflection, and any failure is only printed.
				Object service = getSystemService("statusbar");
				Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
				Method collapse = statusbarManager.getMethod("collapse");
				collapse.invoke(service);
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}
	}	
	
	@Override
	public void onAttachedToWindow() {
		// 旧版本上以锁屏对话框类型显示窗口
		if (Build.VERSION.SDK_INT < 14) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}
		super.onAttachedToWindow();
	}	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        boolean keyEvent = false;
    	/* 禁用返回键 */
        
        if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	// Returning true marks the back key as consumed, so the default finish-on-back never
        	// runs.
        	keyEvent = true;
        } else {
        	keyEvent = super.onKeyDown(keyCode, keyevent);
        }
    	return keyEvent;
    }
		
	@Override
    protected void onResume() {
        super.onResume();
		wrap.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	Intent intent = new Intent();
		intent.setAction("com.valnetec.action.DISABLE_SYSLOCK");
		sendBroadcast(intent);
		// commit writes synchronously, so the flag is stored before the wrapper and the activity
		// are torn down.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("islocked", true);
		editor.commit();
		wrap.onDestroy();
        super.onDestroy();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
    	wrap.onPause();
	}    
}
