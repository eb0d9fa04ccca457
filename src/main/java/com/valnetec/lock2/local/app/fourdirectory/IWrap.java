/*
 * Contract between a host and a lock-screen wrapper: lifecycle calls, the view to show, and two
 * Handler.Callback channels. Their Message what codes are the constants here, 1000x for requests
 * to the host and 2000x for notices to the wrapper.
 */
package com.valnetec.lock2.local.app.fourdirectory;

import android.os.Handler;
import android.view.View;

public interface IWrap {
	public static final int KERNEL_EXIT = 10000;			// 退出
	public static final int KERNEL_RESET_LIGHT = 10001;		// 点亮屏幕
	public static final int REQUEST_KERNEL_SEND_SIMCARD_NAME = 10002;	// 从KERNEL读取sim卡名
	
	public static final int APP_LOGINFO = 20000;
	public static final int APP_REMOTE_CONTEXT = 20001;
	public static final int NOTIFY_APP_SIMCARD_NAME = 20002;
	
	public void onCreate();								// 创建
	public void onDestroy();							// 销毁
	public void onResume();								// 执行
	public void onPause();								// 取消
	public View getView();								// 获取显示组件
	public void setKernelCallback(Handler.Callback cb);	// 内核通知事件
	public Handler.Callback getAppService();			// 获取应用基础服务
}
