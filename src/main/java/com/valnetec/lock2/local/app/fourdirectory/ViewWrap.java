/*
 * Adapts an FDScreen view to IWrap. onCreate builds the view and must come before the other
 * lifecycle calls and getView, which use or return it. Requests from the view reach the host
 * synchronously through kernelCallback as Messages with KERNEL_* codes, and notices from the host
 * arrive through appService. The SIM card name is the one shared state.
 */
package com.valnetec.lock2.local.app.fourdirectory;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

public class ViewWrap implements IWrap{
	
	private static final String LOG_TAG = "FoldWrap";
	
	private FDScreen lockView = null;
	private Context context = null;
	private Handler.Callback kernelCallback = null;
	private String simInf = null;
	
	public ViewWrap(Context c) {
		context = c;
	}

	@Override
	public void onCreate() {
		Log.d(LOG_TAG, "onCreate,t=1.0.2");

		lockView = new FDScreen(context);
		lockView.setExitFunction(new Runnable() {
            public void run() {
            	// 程序退出
            	finish();
            }
        });
		lockView.setWrap(this);
		lockView.mSimCardName = simInf;
	}

	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		lockView.onViewDestroy();		
	}

	@Override
	public void onResume() {
		Log.d(LOG_TAG, "onResume");
		lockView.onViewResume();
	}

	@Override
	public void onPause() {
		Log.d(LOG_TAG, "onPause");
		lockView.onViewPause();
	}

	@Override
	public View getView() {
		return lockView;
	}

	@Override
	public void setKernelCallback(Handler.Callback cb) {
		kernelCallback = cb;
	}

	@Override
	public Handler.Callback getAppService() {
		return appService;
	}
	
	/**
	 * Sends the request Message synchronously and reads the reply from msg.obj. It returns an
	 * empty string when no callback is set or the host leaves obj null. The Message is recycled
	 * after reading, so the host must not keep it.
	 */
	private String getSimInfo() {
		Log.d(LOG_TAG, "kernelCallback,in");
		String str = "";
		if (kernelCallback == null)
			return str;
		Log.d(LOG_TAG, "kernelCallback,out");
		Message msg = Message.obtain();
		msg.what = REQUEST_KERNEL_SEND_SIMCARD_NAME;
		kernelCallback.handleMessage(msg);
		Log.d(LOG_TAG, "kernelCallback,msg.obj = " + msg.obj);
		str = (String)msg.obj;
		msg.recycle();
		if (str == null)
			str = "";
		return str;
	}
	
	private Handler.Callback appService = new Handler.Callback() {
		
		// Returns true only for the two logging codes; NOTIFY_APP_SIMCARD_NAME and unknown codes
		// return false even when they are handled.
		public boolean handleMessage(Message msg) {
			switch(msg.what) {
			case APP_LOGINFO:
				if (msg.obj != null) {
					Log.d(LOG_TAG, "APP_LOGINFO=" + msg.obj.toString());
				} else {
					Log.d(LOG_TAG, "APP_LOGINFO=(null)");
				}
				return true;
			case APP_REMOTE_CONTEXT:
				// The cast throws ClassCastException if obj is not a Context.
				Context c = (Context)msg.obj;
				Log.d(LOG_TAG, "APP_REMOTE_CONTEXT=" + c);
				Log.d(LOG_TAG, "CONTEXT=" + context);
				Log.d(LOG_TAG, "APP_CONTEXT=" + context.getApplicationContext());
				return true;
			case NOTIFY_APP_SIMCARD_NAME:
				Log.d(LOG_TAG, "notify,int");
				Log.d(LOG_TAG, "notify,(String) msg.obj = " + msg.obj);
				// Before onCreate the name is held in simInf, which onCreate hands to the view. After
				// that it goes to the view directly, and postInvalidate may be called from any thread.
				if (lockView != null) {
					Log.d(LOG_TAG, "notify,out");
					lockView.mSimCardName = (String)msg.obj;
					lockView.postInvalidate();
				} else {
					simInf = (String)msg.obj;
				}
				break;
			default:
				break;
			}
			return false;
		}
	};
	
	/**
	 * Unlike getSimInfo, this method and resetLight do not check kernelCallback, so
	 * setKernelCallback must be called before the view can trigger either.
	 */
	private void finish() {
		// 退出此APP
		Log.d(LOG_TAG, "finish");
		Message msg = Message.obtain();
		msg.what = KERNEL_EXIT;
		kernelCallback.handleMessage(msg);
		msg.recycle();
	}
	
	// 点亮屏幕
	public void resetLight() {
		Log.d(LOG_TAG, "resetLight");
		Message msg = Message.obtain();
		msg.what = KERNEL_RESET_LIGHT;
		kernelCallback.handleMessage(msg);
		msg.recycle();
	}
}
