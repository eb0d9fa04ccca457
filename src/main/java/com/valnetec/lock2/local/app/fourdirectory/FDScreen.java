/*
 * Draws a four-direction lock screen as one View: the background, a clock with date and weekday, a
 * charge sector around the lock, missed-call and unread-SMS counts, and a knob the user drags
 * toward one of four icons to launch a configured activity and leave. The constructor reads layout
 * values from AppConfig, registers a battery/time/screen receiver and two content observers whose
 * worker threads refresh the counts, and starts a statistics service. onSizeChanged derives the
 * scale factors, loads every bitmap (scaled or not) and starts the mRunFlush redraw loop; onDraw
 * and onTouchEvent dereference those bitmaps, so they rely on a size having been set first. On
 * touch, setPass moves passX/passY, mGlideLock marks the hovered target, and on release mExitLock
 * launches through exitLock. The host calls onViewPause, onViewResume and onViewDestroy; the last
 * undoes the registrations and recycles the bitmaps.
 */
package com.valnetec.lock2.local.app.fourdirectory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cooee.statistics.StatisticsBaseNew;
import com.cooee.statistics.StatisticsExpandNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions in this class are design units turned into pixels as value * resSc * scaleWidth for x
 * and value * resSc * scaleHeight for y; with resSc 1 and scaleWidth 1.5, design x 175 lands at
 * pixel 262.
 */
@SuppressLint("ServiceCast")
public class FDScreen extends View {
	/**
	 * Key read once in the constructor; a stored 1, which is also the default when the key is
	 * absent, turns on the missed-call/SMS row drawn by drawSMSAndCall.
	 */
	private final static String INCOMING_INDICATOR_ON_LOCKSCREEN = "incoming_indicator_on_lockscreen";
	private final static String LOG_TAG = "FDSCREEN";
	private Drawable bg1 = null;
	/**
	 * Static, so one background is shared by every instance of the view; Load only decodes it
	 * while it is null, so its bounds come from whichever view loaded it first.
	 */
	private static Drawable bg = null;
	private Bitmap alarm = null;
	private Bitmap selected = null;
	private Paint mPaint0 = new Paint();
	private Paint mPaint1 = new Paint();
	private Paint mPaint2 = new Paint();
	private Paint mPaint3 = new Paint();
	private int mCycleStep = 0;
	private int mFlushTicks = 0;
	/**
	 * True only from an ACTION_DOWN inside the lock hit box until that pointer lifts; it also
	 * picks the 20 ms refresh interval in mRunFlush instead of 60 ms.
	 */
	private boolean isPressed = false;
	// 是否接收触摸
	protected boolean noTouch = false;
	public String mSimCardName;
	private Canvas clipCanvas = null;
	private Paint mImagePaint = new Paint();
	private Paint mPaintCircle = new Paint();
	/**
	 * Alpha for the empty battery image that drawPower paints under the charge sector.
	 */
	private int nChargeAlpha = 80;// 充电透明度
	private Bitmap empty = null;
	private Bitmap low = null;
	private Bitmap full = null;
	private Bitmap bmpChargeing = null;
	private Bitmap gap = null;// 未接来电与未读短信之间的分隔图片
	/**
	 * Thirteen pieces dj0..dj12: 0-3 stack at the lock position, 4-10 form the dot column 12
	 * design units apart, 11 is the unlock mark below it, and 12 is the lock overlay whose size
	 * also centres the touch hit box.
	 */
	private Bitmap mBw[] = new Bitmap[13];
	private Bitmap pressedLock = null;
	private Bitmap smsImage = null;
	private Bitmap unlockImage = null;
	private Bitmap callImage = null;
	private Bitmap cameraImage = null;
	private Bitmap circleImage = null;
	private Bitmap circle1Image = null;
	private Bitmap circle2Image = null;
	private Bitmap missCallImage = null;
	private Bitmap missSmsImage = null;
	private Path path = new Path();
	/**
	 * Filled right after bmpChargeing is created, before anything is drawn on clipCanvas, so
	 * drawPower can copy it back and wipe the previous frame's sector.
	 */
	private int pix[] = null;// 充电背景图片像素
	private Paint mPowerPaint = new Paint();// 电量画笔
	private volatile Paint mPaintSmallText;// 日期字体画笔
	private int nMissCallFontSize = 0;
	private volatile Drawable timeDrawable[] = new Drawable[10];// 时钟图片
	private volatile Drawable mAmDrawable = null;
	private volatile Drawable mPmDrawable = null;
	private volatile Drawable mTimeDrawableDot;// 冒号
	private static boolean mIs24;
	private SimpleDateFormat mWeek = new SimpleDateFormat("EEEE");// 星期
	private BroadcastReceiver mBatteryReceiver = null;// 电池广播
	private boolean isUnpressFirst = false;// 是否抬起
	private boolean isUnLockFirst = false; // 是否解锁
	private int nLockMoveFrame = 0;       //解锁所用的帧数
	/**
	 * The return animation moves the knob fMove pixels per frame, so roughly this many frames
	 * bring it from the ring edge back to the lock centre.
	 */
	private int nUnlockFrame = 3;      //解锁所用总帧数
	private int nRadius = 0;      //解锁圆环当前半径
	/**
	 * Set by getMove to half the circleImage width divided by nUnlockFrame; a 240-pixel circle
	 * gives 120 / 3 = 40 pixels per frame.
	 */
	private float fMove = 0.0f;      //解锁圆环移动大小
	private AppConfig mAppconfig = null;
	// //////////////////////////////重新布局的配置项

	private int timeX = 0;
	private int timeY = 0;
	private int dataX = 0;
	private int dataY = 0;
	private int ampmX = 0;
	private int ampmY = 0;
	private int weekX = 0;
	private int weekY = 0;
	private int Powerfontsize = 30;
	private int powerX = 0;
	private int powerY = 0;
	private int call_sms_X = 0;
	private int call_sms_Y = 0;
	private int datefontsize = 36;

	private Context mContext = null;

	/**
	 * Written by the battery receiver; while true the idle draw leaves out lock pieces 0 and 12 so
	 * the sector painted by drawPower shows in their place.
	 */
	protected boolean ischarge = false;// 在充电否
	/**
	 * Battery level from EXTRA_LEVEL; drawPower prints it and turns it into the sector angle.
	 */
	protected int power = 100;
	boolean mUseStatistics = true;
	private String default_lockscreen_package = "";

	String appid = null;
	String sn = null;
	int launcherVersion = -1;
	private float timefontScale = 1.0f;// 字体大小设置
	private boolean alarmSet = false;// 闹钟设置否
	private boolean useAlarm = false;// 是否使用闹钟
	private boolean useCharge = true;// 使用充电
	private boolean isAddWeek = true;// 添加星期
	private boolean setStatusBarBg = false;// 设置statusBar背景透明
	private float verticalOffset = 10.0f;// 纵向偏移量
	/**
	 * Pixels added to the down target's y, both for the icon's stop position and for its
	 * highlight; onSizeChanged sets it to 15 when the screen is shorter than 854 pixels.
	 */
	private float lockYAdjust = 0.0f;// 图片放大后的偏移量
	private float fRadius = 0.0f;        //解锁圆环的半径
	/**
	 * Rest position of the four icons; onDraw recomputes it each frame and the collapse phase
	 * pulls the current positions back to it.
	 */
	float ref_x, ref_y;
	/**
	 * Current animated positions: call and sms move along x, unlock and camera along y, between
	 * the rest value and the target clamps in onDraw.
	 */
	float call_ref_x, sms_ref_x, unlock_ref_y, camera_ref_y;
	/**
	 * Pixel top-left corners of the lock pieces, the dot column and the unlock mark, set in Load
	 * or useMatrixLoad.
	 */
	private int lock_px, lock_py;
	private int dot_px, dot_py;
	private int unlock_px, unlock_py;
	private float resSc = 1.0f;
	private int ScreenWidth, ScreenHeight;
	private float scaleWidth, scaleHeight;
	/**
	 * Hovered target chosen by mGlideLock; onDraw hides the knob and draws the selected ring over
	 * the matching icon while one of these is set.
	 */
	private boolean inCall, inSms, inLock, inOther, inCamera;
	private ContentResolver mContentResolver;
	private boolean mIsDisSmsCall = false;
	/**
	 * Four component names from AppConfig; exitLock uses index 0 for up, 1 for down, 2 for left
	 * and 3 for right.
	 */
	private String []IntentLockPkgName=new String[4];   
	private String []IntentLockClassName=new String[4];
	// -------view refresh
	private Handler mHandlerMain = new Handler();
	/**
	 * Self-reposting redraw loop: every 20 ms while pressed, otherwise every 60 ms. mCycleStep
	 * advances on every fourth tick and drives the 18-step dot cycle, about 240 ms per step when
	 * idle.
	 */
	private Runnable mRunFlush = new Runnable() {
		@Override
		public void run() {
			if(isPressed){
				mHandlerMain.postDelayed(this, 20);
			}else{
				mHandlerMain.postDelayed(this, 60);
			}
			mFlushTicks++;
			// mFlushTicks wraps at 100000, which is a multiple of 4, so the every-fourth-tick rhythm
			// carries on across the wrap.
			if (mFlushTicks > 100000) {
				mFlushTicks = 0;
			}
			if (mFlushTicks % 4 == 0) {
				mCycleStep++;
			}
			postInvalidate();
		}
	};

	// 四个方向图标与圆环的透明度
	int otherAlpha = 0;
	int circleAlpha = 0;
	int otherAlpha1 = 185;
	float mLiziAlphaVel = 1f;

	// 解锁图片移动到指定位置
	private double fUnlockMoveX = 0.0;
	private double fUnlockMoveY = 0.0;
	/**
	 * Whole offset from the lock centre to the knob centre at release; the return animation ends
	 * by snapping nMoveX/nMoveY to it.
	 */
	private double fUnlockWayX = 0.0;
	private double fUnlockWayY = 0.0;
	/**
	 * Full ring radius from initLockAnimation; the expand phase grows nRadius up to this value.
	 */
	private int nRadiusBack = 0;
	/**
	 * Keeps the pressed drawing branch active after release until the collapse or return animation
	 * finishes.
	 */
	private boolean isShow = false;  // 点击以后是否正在移动
	private boolean mCreatecanvas = true;
	private boolean isLockMoving = false; // 抬起以后解锁图片是否正在回去

	/**
	 * Pixels subtracted from passX/passY when drawing the knob, so a growing offset slides it back
	 * toward the lock.
	 */
	private int nMoveX = 0, nMoveY = 0;// 解锁以后移动的距离
	private int nCircleX = 0, nCircleY = 0;// 解锁圆环的圆心坐标
	private Paint paint = new Paint();// 未接来电与未读短信数量画笔

	/**
	 * Id of the pointer that began the gesture; -1 means none, so later moves and lifts from other
	 * fingers are ignored.
	 */
	private int pointId = -1;// 在同一个触摸事件中，锁定的point的id，即pointer值

	protected String intoInterface = null;
	// 滑动的动作
	private String intentUp = "openLockUp";
	private String intentDown = "openLockDown";
	private String intentLeft = "openLockLeft";
	private String intentRight = "openLockRight";
	/**
	 * passX and passY are the top-left corner of the pressedLock knob, not the finger position;
	 * setPass derives them from the touch point.
	 */
	private int passX = 0;// 解锁图片的X
	private int passY = 0; // 解锁图片的Y

	private Runnable mExitFunc = null; // 退出回调
	private ViewWrap wrap = null; // 外接的view
	/**
	 * Set by the first exitLock and cleared on ACTION_DOWN, so one press launches at most one
	 * activity.
	 */
	private boolean isOut = false;

	// --------来电与未接来电通知-------------------------
	private MessageNotify msgNotify = null; // 未接短信
	private CallNotify callNotify = null; // 来电
	/**
	 * Volatile because CallChangeThread and SmsChangeThread write these counts while the UI thread
	 * reads them in drawSMSAndCall.
	 */
	private volatile int mMissedCallCount = 0; // 来电数量
	private volatile int mUnreadSmsCount = 0; // 短信数量
	/**
	 * Construction needs a thread with a Looper, since the field mHandlerMain is made with new
	 * Handler() and binds to the constructing thread's looper, which then runs mRunFlush.
	 */
	public FDScreen(Context context) {
		super(context);
		mContext = context;
		mAppconfig = AppConfig.getInstance(mContext);
		IntentLockPkgName= mAppconfig.getIntentPackageName();
		IntentLockClassName =mAppconfig.getIntentClassName();
		useAlarm = mAppconfig.isUseAlarm();
		useCharge = mAppconfig.isuseCharge();
		isAddWeek = mAppconfig.isAddWeek();
		setStatusBarBg = mAppconfig.setStatusBarBg();
		timeX = mAppconfig.timeX();
		timeY = mAppconfig.timeY();
		dataX = mAppconfig.dataX();
		dataY = mAppconfig.dataY();
		ampmX = mAppconfig.ampmX();
		ampmY = mAppconfig.ampmY();
		weekX = mAppconfig.getWeekX();
		weekY = mAppconfig.getWeekY();
		Powerfontsize = mAppconfig.Powerfontsize();
		timefontScale = mAppconfig.timefontScale();
		powerX = mAppconfig.powerX();
		powerY = mAppconfig.powerY();
		call_sms_X = mAppconfig.getCall_Sms_X();
		call_sms_Y = mAppconfig.getCall_Sms_Y();
		datefontsize = mAppconfig.datefontsize();

		// Read only here into a static field, so the clock follows the 12/24-hour setting as it
		// was when the view was built.
		mIs24 = DateFormat.is24HourFormat(context);
		mPaintSmallText = new Paint();

		mPaintSmallText.setColor(Color.WHITE);
		mPaintSmallText.setShadowLayer(1, 0, 2, Color.BLACK);
		mPaintSmallText.setAlpha(0xCC);
		mPaintSmallText.setAntiAlias(true);
		mPowerPaint.setColor(Color.WHITE);
		mPowerPaint.setShadowLayer(1, 0, 2, Color.BLACK);
		mPowerPaint.setAntiAlias(true);

		nMissCallFontSize = mAppconfig.getMisscallFontSize();
		mImagePaint = new Paint();
		mImagePaint.setAntiAlias(true);
		mImagePaint.setAlpha(nChargeAlpha);
		paint = new Paint();

		paint.setColor(Color.WHITE);
		paint.setShadowLayer(1, 2, 2, Color.BLACK);
		paint.setAntiAlias(true);
		this.mPaintCircle = new Paint();
		mPaintCircle.setColor(Color.WHITE);
		mPaintCircle.setAntiAlias(true);
		// Computed once, so the date layout branch chosen in drawTime stays the same for the
		// view's lifetime.
		alarmSet = isAlarmSet();
		resSc = mAppconfig.resScale();
		if (Settings.System.getInt(getContext()
				.getContentResolver(), INCOMING_INDICATOR_ON_LOCKSCREEN, 1) == 1) {
			mIsDisSmsCall = true;
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
		// and status straight away and power is correct before the first charge change.
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		batteryFilter.addAction(Intent.ACTION_TIME_TICK);
		batteryFilter.addAction(Intent.ACTION_SCREEN_ON);
		batteryFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mBatteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				PowerManager pm = (PowerManager) mContext
						.getSystemService(Context.POWER_SERVICE);
				// Only charging, full and discharging change ischarge; any other status, such as
				// not charging, leaves the previous value.
				if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
					int mPower = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
					if (power != mPower) {
						power = mPower;
					}
					int statePower = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
							BatteryManager.BATTERY_STATUS_UNKNOWN);
					if (statePower == BatteryManager.BATTERY_STATUS_CHARGING
							|| statePower == BatteryManager.BATTERY_STATUS_FULL) {
						ischarge = true;
						// Battery and time-tick events redraw only while the screen is on; screen
						// on and off always redraw.
						if (pm.isScreenOn() == true) {
							postInvalidate();
						}

					} else if (statePower == BatteryManager.BATTERY_STATUS_DISCHARGING) {
						ischarge = false;
						if (pm.isScreenOn() == true) {
							postInvalidate();
						}

					}

				} else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
					ischarge = false;
					if (pm.isScreenOn() == true) {
						postInvalidate();
					}

				} else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
					ischarge = true;
					if (pm.isScreenOn() == true) {
						postInvalidate();
					}

				} else if (action.equals(Intent.ACTION_TIME_TICK)) {
					if (pm.isScreenOn() == true) {
						postInvalidate();
					}

				} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
					postInvalidate();
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					postInvalidate();
				}
			}
		};

		mContext.registerReceiver(mBatteryReceiver, batteryFilter);
		// ---------------个人通知-------------------------------
		msgNotify = new MessageNotify();
		msgNotify.registerObserver(context, msgObserver);
		Log.v("cooee", "setStatusBarBg = " + setStatusBarBg);

		// Broadcasts true to the status bar here; onViewDestroy sends the same action with false,
		// so the two must stay paired.
		if (setStatusBarBg) {

			Log.v("cooee", "intent.statusbar.update true");

			Intent intent = new Intent("intent.statusbar.update");
			intent.putExtra("cooeelock", true);
			context.sendBroadcast(intent);

		}

		callNotify = new CallNotify();
		callNotify.registerObserver(context, callObserver);
		// The first counts run off the calling thread. They write the volatile mMissedCallCount and
		// mUnreadSmsCount, which drawSMSAndCall reads.
		new CallChangeThread().start();
		new SmsChangeThread().start();

		// -------------------------------------------------------

		default_lockscreen_package = mAppconfig.getDefaultLockscreenPackage();
		Log.v(LOG_TAG, "set context");
		StatisticsBaseNew.setApplicationContext(mContext);
		StatisticsExpandNew.setStatiisticsLogEnable(true);
		// initAssets must run before Assets.config is read; if the config object or its keys are
		// missing, the JSONException is logged and appid and sn stay null.
		Assets.initAssets(mContext);
		JSONObject tmp = Assets.config;
		PackageManager mPackageManager = mContext.getPackageManager();
		try {
			JSONObject config = tmp.getJSONObject("config");
			appid = config.getString("app_id");
			sn = config.getString("serialno");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If default_lockscreen_package is not installed, launcherVersion keeps its initial -1 and
		// that value goes into the service extras.
		try {
			launcherVersion = mPackageManager.getPackageInfo(
					default_lockscreen_package, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		/* 启动首次运行统计 */
		Log.d("clear", "before first run");
		// Explicit intent to a service class inside default_lockscreen_package, carrying serial
		// number, app id, version and package name.
		Intent it = new Intent();
		it.setClassName(default_lockscreen_package,
				"com.valnetec.lock2.local.app.fourdirectory.StaticClass1");
		it.putExtra("SN", sn);
		it.putExtra("APPID", appid);
		it.putExtra("Version", launcherVersion);
		it.putExtra("package", default_lockscreen_package);
		mContext.startService(it);
		// Sets ScreenWidth and ScreenHeight now so drawSMSAndCall has them; onSizeChanged repeats
		// the call before it derives the scales.
		calibration();

	}

	/**
	 * Each call advances the icon fade, the ring radius and the knob's return by one step, so
	 * animation speed follows the mRunFlush interval, 20 ms while pressed and 60 ms otherwise.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Log.v(LOG_TAG, "ondraw");
		


		// Rest x is design x 240 minus half the call icon width, and rest y is design y 530 less
		// verticalOffset; the collapse clamps below stop the icons here.
		ref_x = (float) (240 * scaleWidth * resSc) - callImage.getWidth() / 2;
		ref_y = (float) (530 * scaleHeight * resSc) - verticalOffset;
		// The background is painted only when AppConfig does not ask for the system wallpaper; bg
		// serves the static case and bg1 the other.
		if (!AppConfig.getInstance(mContext).getSystemWallpaper()) {
			if (AppConfig.getInstance(mContext).isStatic()) {
				bg.draw(canvas);
			} else {

			
						bg1.draw(canvas);

			
			}
		}
		mPaint0.setAlpha(0xff);

		// Expand phase while the finger is down or the image is returning. Each frame adds 30 to
		// otherAlpha and moves the four icons 30 design pixels outward until they reach the clamps
		// below. From 0, otherAlpha runs 30, 60 ... 240, 255. circleAlpha only follows
		// otherAlpha - 100 inside 100..200, so it climbs 20, 50, 80 and then stays at 80.
		if ((isPressed && isShow) || isLockMoving) {

			otherAlpha = otherAlpha + 30;
			otherAlpha1 = otherAlpha1 - 30;
			// Icons move 30 design units a frame; the clamps stop call at x 0, sms at design x
			// 331, unlock at design y 685 plus lockYAdjust and camera at design y 360, the same
			// spots where a selected target is drawn.
			call_ref_x = call_ref_x - (float) (resSc * 30 * scaleWidth);
			sms_ref_x = sms_ref_x + (float) (resSc * 30 * scaleWidth);
			unlock_ref_y = unlock_ref_y + (float) (resSc * 30 * scaleHeight);
			camera_ref_y = camera_ref_y - (float) (resSc * 30 * scaleHeight);
			// The ring radius grows 30 * scaleWidth pixels a frame and is capped at nRadiusBack
			// from initLockAnimation.
			nRadius += 30 * scaleWidth;

			if (otherAlpha > 255) {
				otherAlpha = 255;
			}
			if (otherAlpha > 100 && otherAlpha < 200) {
				circleAlpha = otherAlpha - 100;
			}

			if (otherAlpha1 < 0) {
				otherAlpha1 = 0;
			}
			if (call_ref_x < 0) {
				call_ref_x = 0;
			}
			if (nRadius > nRadiusBack) {
				nRadius = nRadiusBack;
			}

			if (sms_ref_x > (float) (331 * resSc * scaleWidth)) {
				sms_ref_x = (float) (331 * resSc * scaleWidth);
			}
			if (unlock_ref_y > (float) (685 * resSc * scaleHeight) - verticalOffset
					+ lockYAdjust) {
				unlock_ref_y = (float) (685 * resSc * scaleHeight)
						- verticalOffset + lockYAdjust;
			}
			if (camera_ref_y < (float) (360 * resSc * scaleHeight)
					- verticalOffset) {
				camera_ref_y = (float) (360 * resSc * scaleHeight)
						- verticalOffset;
			}

		} else {
			// First collapse frame after release divides otherAlpha by 3, later frames subtract
			// 20: from 255 it goes 85, 65, 45, 25, 5, then clamps at 0.
			if (isUnpressFirst) {
				otherAlpha = otherAlpha / 3;
				isUnpressFirst = false;
			} else {
				otherAlpha = otherAlpha - 20;
			}

			otherAlpha1 = otherAlpha1 + 5;
			// Icons move 8 design units a frame back toward the rest position, slower than the
			// 30-unit expansion, and are clamped there.
			call_ref_x = call_ref_x + (float) (resSc * 8 * scaleWidth);
			sms_ref_x = sms_ref_x - (float) (resSc * 8 * scaleWidth);
			unlock_ref_y = unlock_ref_y - (float) (resSc * 8 * scaleHeight);
			camera_ref_y = camera_ref_y + (float) (resSc * 8 * scaleHeight);
			nRadius -= resSc * 8 * scaleWidth;
			if (otherAlpha < 0) {
				otherAlpha = 0;
			}
			if (otherAlpha1 > 150) {
				otherAlpha1 = 150;
			}
			if (call_ref_x > ref_x) {
				call_ref_x = ref_x;
			}
			if (sms_ref_x < ref_x) {
				sms_ref_x = ref_x;
			}
			if (unlock_ref_y < ref_y) {
				unlock_ref_y = ref_y;
			}
			if (camera_ref_y > ref_y) {
				camera_ref_y = ref_y;
			}
			if (nRadius < 0) {
				nRadius = 0;
			}
			// isShow drops as soon as any one value reaches its rest, which hands drawing back to
			// the idle branch below.
			if (otherAlpha == 0 || call_ref_x == ref_x || sms_ref_x == ref_x
					|| unlock_ref_y == ref_y || camera_ref_y == ref_y) {
				isShow = false;

			}

			// While collapsing the ring alpha trails the icon alpha by 20, never below 0.
			circleAlpha = otherAlpha - 20;
			if (circleAlpha < 0) {
				circleAlpha = 0;
			}

		}
		mPaint1.setAlpha(otherAlpha);

		mPaint3.setAlpha(otherAlpha1);

		// Maps each piece index 0..11 to its draw position for the highlight loop: 0-3 at the
		// lock, 4-10 down the dot column in 12-unit steps, 11 at the unlock mark.
		float pointX[] = { lock_px, lock_px, lock_px, lock_px, dot_px, dot_px,
				dot_px, dot_px, dot_px, dot_px, dot_px, unlock_px };
		float pointY[] = { lock_py, lock_py, lock_py, lock_py, dot_py,
				dot_py + 12 * resSc * scaleHeight, dot_py + 24 * resSc
						* scaleHeight, dot_py + 36 * resSc * scaleHeight,
				dot_py + 48 * resSc * scaleHeight, dot_py + 60 * resSc
						* scaleHeight, dot_py + 72 * resSc * scaleHeight,
				unlock_py };
		mPaintCircle.setAlpha(circleAlpha);
		mPaintCircle.setStyle(Paint.Style.STROKE);
		// Paint's default stroke width is a hairline, so drawing radius nRadius and nRadius - 1
		// gives a ring about two pixels thick.
		canvas.drawCircle(nCircleX, nCircleY, nRadius, mPaintCircle);
		canvas.drawCircle(nCircleX, nCircleY, nRadius - 1, mPaintCircle);
		if (!isPressed)// 没有点击
		{
			if (isUnLockFirst)// 点击后抬起初始化滑动方向量
			{
				// Runs once per release, when isUnLockFirst was set by onTouchEvent, and captures
				// the knob's position at that moment for the return animation.
				fUnlockMoveX = getUnlockMoveXOffset(passX
						+ pressedLock.getWidth() / 2, passY
						+ pressedLock.getHeight() / 2, lock_px
						+ mBw[0].getWidth() / 2, lock_py + mBw[0].getHeight()
						/ 2, fMove);

				fUnlockMoveY = getUnlockMoveYOffset(passX
						+ pressedLock.getWidth() / 2, passY
						+ pressedLock.getHeight() / 2, lock_px
						+ mBw[0].getWidth() / 2, lock_py + mBw[0].getHeight()
						/ 2, fMove);

				fUnlockWayX = passX + pressedLock.getWidth()
						/ 2 - (lock_px + mBw[0].getWidth() / 2);
				fUnlockWayY = passY + pressedLock.getHeight()
						/ 2 - (lock_py + mBw[0].getHeight() / 2);
				isUnLockFirst = false;
				// When both per-frame components are under one pixel, the frame counter jumps to
				// nUnlockFrame so the animation ends almost at once.
				if (Math.abs(fUnlockMoveX) < 1 && Math.abs(fUnlockMoveY) < 1)// 每帧移动量太小，直接跳到最后一帧
				{
					nLockMoveFrame = nUnlockFrame;
				}

			}
		
			// Example with the knob 100 px right of the lock centre and fMove 40: step (40, 0),
			// way (100, 0). Frames 1 and 2 give nMoveX 40 and 80; on frame 3, 80 is not below 100
			// - 40 + 1 = 61 and the y test also fails, so it snaps to 100.
			if (nLockMoveFrame <= nUnlockFrame) {
				nLockMoveFrame++;
				if (!(Math.abs(nMoveX) < (Math.abs(fUnlockWayX) - fMove + 1))
						&& !(Math.abs(nMoveY) < (Math.abs(fUnlockWayY) - fMove
								+ 1))) {

					// Pushing the counter past nUnlockFrame makes the next frame take the else
					// branch and end the animation.
					nLockMoveFrame += nUnlockFrame;

					nMoveX = (int) fUnlockWayX;
					nMoveY = (int) fUnlockWayY;
					isLockMoving = false;
				} else {
					nMoveX = (int) (nLockMoveFrame * fUnlockMoveX);
					nMoveY = (int) (nLockMoveFrame * fUnlockMoveY);

				}

			} else {

				isShow = false;
				isLockMoving = false; // 动画不再进行

			}

		} else

		{
			// While the finger is down the knob follows it with no return offset.
			nMoveX = 0;
			nMoveY = 0;
		}

		// Idle state: draw the resting lock, the dot column, the unlock mark and the highlight,
		// with no knob.
		if (!isPressed && !isShow) {

			// Piece 0 is left out while charging so the empty and sector images from drawPower
			// take its place.
			if (!ischarge)
				canvas.drawBitmap(mBw[0], lock_px,
						lock_py, mPaint0);
			canvas.drawBitmap(mBw[1], lock_px, lock_py,
					mPaint0);
			canvas.drawBitmap(mBw[2], lock_px, lock_py,
					mPaint0);
			canvas.drawBitmap(mBw[3], lock_px, lock_py,
					mPaint0);
			canvas.drawBitmap(mBw[4], dot_px, dot_py, mPaint0);
			canvas.drawBitmap(mBw[5], dot_px, dot_py + 12 * resSc * scaleHeight,
					mPaint0);
			canvas.drawBitmap(mBw[6], dot_px, dot_py + 24 * resSc * scaleHeight,
					mPaint0);
			canvas.drawBitmap(mBw[7], dot_px, dot_py + 36 * resSc * scaleHeight,
					mPaint0);
			canvas.drawBitmap(mBw[8], dot_px, dot_py + 48 * resSc * scaleHeight,
					mPaint0);
			canvas.drawBitmap(mBw[9], dot_px, dot_py + 60 * resSc * scaleHeight,
					mPaint0);
			canvas.drawBitmap(mBw[10], dot_px, dot_py + 72 * resSc
					* scaleHeight, mPaint0);
			canvas.drawBitmap(mBw[11], unlock_px, unlock_py, mPaint0);
			// mCycleStep % 18 cycles through 0..17. Values 0..11 overdraw the matching mBw piece as
			// the moving highlight, and 12..17 leave a pause. The piece is drawn three times at
			// one spot with no paint, which stacks its translucent pixels.
			if (mCycleStep % 18 <= 11) {
				for (int repeat = 0; repeat < 3; repeat++) {
					int temp = mCycleStep % 18;
					if (mCycleStep % 18 > 11) {
						temp = 11;
					}
					if (ischarge) {
						if (temp == 0) {
							continue;
						}
					} // 充电不画第一个点
					canvas.drawBitmap(mBw[temp], pointX[temp], pointY[temp],
							null);
				}
			}
			if (!ischarge) {
				canvas.drawBitmap(mBw[12], lock_px, lock_py, null);
			}
			// The four icons use mPaint1, whose alpha is otherAlpha, so they fade out after
			// release and stay invisible at alpha 0.
			canvas.drawBitmap(smsImage, sms_ref_x, nCircleY
					- smsImage.getHeight() / 2, mPaint1);
			canvas.drawBitmap(callImage, call_ref_x, nCircleY
					- callImage.getHeight() / 2, mPaint1);
			canvas.drawBitmap(unlockImage,
					(float) (165 * resSc * scaleWidth), unlock_ref_y, mPaint1);
			Log.d("lfk", "unlock_ref_y == " + unlock_ref_y);
			canvas.drawBitmap(cameraImage,
					(float) (165 * resSc * scaleWidth), camera_ref_y, mPaint1);

		} else {
			// Over a target the knob gets alpha 0, so only the selected ring and icon drawn below
			// show it.
			if (inCall || inCamera || inSms || inLock) {
				mPaint2.setAlpha(0);
				canvas.drawBitmap(pressedLock, passX - nMoveX,
						passY - nMoveY, mPaint2);

			} else {
				mPaint2.setAlpha(255);
				canvas.drawBitmap(pressedLock, passX - nMoveX,
						passY - nMoveY, mPaint2);

			}
			canvas.drawBitmap(smsImage, sms_ref_x, nCircleY
					- smsImage.getHeight() / 2, mPaint1);
			canvas.drawBitmap(callImage, call_ref_x, nCircleY
					- callImage.getHeight() / 2, mPaint1);
			canvas.drawBitmap(unlockImage,
					(float) (165 * resSc * scaleWidth), unlock_ref_y, mPaint1);
			canvas.drawBitmap(cameraImage,
					(float) (165 * resSc * scaleWidth), camera_ref_y, mPaint1);

			// The selected ring and its icon are drawn at the fully expanded target position,
			// whatever the animated icon position is.
			if (inCall) {
				canvas.drawBitmap(selected, 0.0f, nCircleY
						- selected.getHeight() / 2, null);
				canvas.drawBitmap(callImage, 0.0f, nCircleY
						- callImage.getHeight() / 2, null);

			}
			if (inCamera) {

				canvas.drawBitmap(selected, (float) (165 * resSc * scaleWidth),
						(float) (360 * resSc * scaleHeight) - verticalOffset,
						null);
				canvas.drawBitmap(cameraImage, (float) (165 * resSc
						* scaleWidth), (float) (360 * resSc * scaleHeight)
						- verticalOffset, null);

			}
			if (inSms) {
				canvas.drawBitmap(selected,
						(float) (331 * resSc * scaleWidth), nCircleY
								- selected.getHeight() / 2, null);
				canvas.drawBitmap(smsImage,
						(float) (331 * resSc * scaleWidth), nCircleY
								- smsImage.getHeight() / 2, null);
			}
			if (inLock) {
				canvas.drawBitmap(selected,
						(float) (165 * resSc * scaleWidth), (float) (685
								* resSc * scaleHeight) - verticalOffset
								+ lockYAdjust, null);
				canvas.drawBitmap(unlockImage,
						(float) (165 * resSc * scaleWidth), (float) (685
								* resSc * scaleHeight) - verticalOffset
								+ lockYAdjust, null);

			}

		}

		// The clock is drawn on every frame; the charge sector only when idle and charging is
		// enabled, and the counts only when the system setting allowed them.
		drawTime(canvas);
		if (useCharge && !isPressed && !isShow) {
			drawPower(canvas);
		}
		if (mIsDisSmsCall) {
			drawSMSAndCall(canvas);
		}

	}

	/**
	 * Takes the shorter display side as width and the longer as height, so a 1280x720 landscape
	 * report still gives ScreenWidth 720 and ScreenHeight 1280.
	 */
	public void calibration() {
		Log.d("cooee", "in calibration");
		Resources res = mContext.getResources();
		int widthPixels = res.getDisplayMetrics().widthPixels;
		int heightPixels = res.getDisplayMetrics().heightPixels;
		int mGdxHeight = (widthPixels > heightPixels) ? widthPixels
				: heightPixels;
		int mGdxWidth = (widthPixels < heightPixels) ? widthPixels
				: heightPixels;
		this.ScreenWidth = mGdxWidth;
		ScreenHeight = mGdxHeight;
		Log.d("cooee", "mGdxWidth" + mGdxWidth);
		Log.d("cooee", "mGdxHeight" + mGdxHeight);
		Log.d("cooee", "mGdxWidth" + mGdxWidth);
		Log.d("cooee", "mGdxHeight" + mGdxHeight);
	}

	/**
	 * Lays out one centred row: missed-call icon and count, a gap bitmap, then the SMS icon and
	 * count; either half is left out when its count is zero.
	 */
	public void drawSMSAndCall(Canvas canvas) {

		// //显示未接来电及未读短信
		int nCallAndSmsBeginY;
		String smsStr = "";
		String callStr = "";
		int nSmsNumBeginY;
		int nCallNumBeginY;
		int nGapMarginWL;
		int nGapMarginWR;
		int nCallStartX;
		int nSmsStatrX;
		int nCallAndSmsWidth = 0;
		int nGapWidth = 0;
		int nCallStrWidth = 0;
		int nSmsStrWidth = 0;
		int nSmsNumBeginX;
		int nCallNumBeginX;

		// Text size scales with scaleWidth only, keeping the count in proportion to the scaled
		// icons.
		paint.setTextSize(nMissCallFontSize * scaleWidth);
		nSmsNumBeginX = missSmsImage.getWidth();

		nCallNumBeginX = missCallImage.getWidth();

		// Count baselines sit at 60% of the icon height, and the text starts right after the
		// icon's width.
		nSmsNumBeginY = (int) (missSmsImage.getHeight() * 0.6);
		nCallNumBeginY = (int) (missCallImage.getHeight() * 0.6);

		// Row y is 400/1280 of the screen height plus call_sms_Y scaled; a 1280-pixel screen with
		// offset 0 puts it at y 400.
		nCallAndSmsBeginY = (int) (ScreenHeight * 400 / 1280.f + call_sms_Y
				* scaleHeight);

		// The margins on both sides of the gap are 20/720 of the screen width, 20 pixels on a
		// 720-wide screen.
		nGapMarginWL = (int) (ScreenWidth * 20 / 720.f);
		nGapMarginWR = (int) (ScreenWidth * 20 / 720.f);
		nGapWidth = gap.getWidth();

		// Counts above 99 show as 99+ so the row width stays bounded.
		if (mMissedCallCount > 0) {
			if (mMissedCallCount > 99) {
				callStr = "99" + '+';
			} else {
				callStr = "" + mMissedCallCount;
			}
			nCallStrWidth = (int) paint.measureText(callStr);
		}
		if (mUnreadSmsCount > 0) {
			if (mUnreadSmsCount > 99) {
				smsStr = "99" + '+';
			} else {
				smsStr = "" + mUnreadSmsCount;
			}
			nSmsStrWidth = (int) paint.measureText(smsStr);
		}

		// Example: icons 40 px each, count texts 20 px each, margins 20 and gap 4 give 40 + 40 +
		// 20 + 20 + 4 + 20 + 20 = 164, so on a 720-wide screen the row starts at (720 - 164) / 2 =
		// 278 plus the scaled call_sms_X.
		if (mUnreadSmsCount > 0) {
			nCallAndSmsWidth = nSmsNumBeginX + nCallNumBeginX + nGapMarginWL
					+ nGapMarginWR + nGapWidth + nCallStrWidth + nSmsStrWidth;
		} else {
			nCallAndSmsWidth = nCallNumBeginX + nCallStrWidth;
		}
		nCallStartX = (int) ((ScreenWidth - nCallAndSmsWidth) / 2 + call_sms_X
				* scaleWidth);
		if (mMissedCallCount > 0) {
			canvas.drawBitmap(missCallImage, nCallStartX, nCallAndSmsBeginY,
					null);
			canvas.drawText(callStr, nCallStartX + nCallNumBeginX,
					nCallAndSmsBeginY + nCallNumBeginY, paint);
			if (mUnreadSmsCount > 0) {
				// The gap bitmap goes only when both counts are shown, placed one margin after the
				// call text.
				canvas.drawBitmap(gap, nCallStartX + nCallNumBeginX + nGapMarginWL
						+ nCallStrWidth , nCallAndSmsBeginY, null);
			}
			nSmsStatrX = (int) (nCallStartX + nCallNumBeginX + nGapMarginWL + nGapMarginWR
					+ nGapWidth + nCallStrWidth);
		} else {
			// With no missed calls the SMS part is centred alone, using its own width instead of
			// the combined one.
			nCallAndSmsWidth = nSmsNumBeginX + nSmsStrWidth;
			nSmsStatrX = (int) ((ScreenWidth - nCallAndSmsWidth) / 2 + call_sms_X
					* scaleWidth);
		}
		if (mUnreadSmsCount > 0) {
			canvas.drawBitmap(missSmsImage, nSmsStatrX, nCallAndSmsBeginY, null);
			canvas.drawText(smsStr, nSmsStatrX + nSmsNumBeginX,
					nCallAndSmsBeginY + nSmsNumBeginY, paint);

		}

	}

	/**
	 * The charge sector is centred on lock piece 0, where the idle draw leaves that piece out
	 * while charging.
	 */
	public void drawPower(Canvas canvas)
	{
		int nClipX = lock_px + mBw[0].getWidth()/2;   //电量区域圆心X坐标
		int nClipY = lock_py + mBw[0].getHeight()/2;      //电量区域圆心Y坐标
		if (ischarge) {
			// Step 1 of the 18-step cycle draws the sector fully opaque and every other step at
			// alpha 192, so it flashes once per cycle, about every 4.3 s when idle.
			int temp = mCycleStep % 18;
			if (mCycleStep % 18 > 11) {
				temp = 11;
			}

			mImagePaint.setAlpha(nChargeAlpha);
			canvas.drawBitmap(empty, nClipX - empty.getWidth()/2,
					nClipY - empty.getHeight()/2, mImagePaint);
			if (temp == 1) {
				mImagePaint.setAlpha(255);
			} else {
				mImagePaint.setAlpha(192);
			}

			// Copies the blank snapshot back into bmpChargeing, wiping the previous sector before
			// the new one is clipped in.
			bmpChargeing.setPixels(pix, 0, bmpChargeing.getWidth(), 0, 0,
					bmpChargeing.getWidth(), bmpChargeing.getHeight());
			// The sweep is the uncharged share of a circle: at power 75 it is 25 * 3.6 = 90
			// degrees, so getSectorClip reveals the remaining 270 degrees of the full image. The
			// full image's width is passed as the radius.
			getSectorClip(clipCanvas, nClipX, nClipY,
					full.getWidth(), 0,
					(100 - power) * 360.0f / 100.0f);  //高宽不同的情况下 高为宽

			// bmpChargeing covers the whole view, so it is drawn at the origin and the sector
			// keeps its screen position.
			canvas.drawBitmap(bmpChargeing, 0, 0, mImagePaint);

			mPowerPaint.setTextSize(Powerfontsize * scaleWidth);

			String strPower = Integer.toString(power);

			int nStrBeginW = (int) (mPowerPaint.measureText(strPower));
			// Both text offsets scale by scaleWidth; the text is centred on the sector by
			// subtracting half its measured width.
			powerX = (int) (mAppconfig.powerX() * scaleWidth);
			powerY = (int) (mAppconfig.powerY() * scaleWidth);
			canvas.drawText(strPower, nClipX - nStrBeginW / 2
					+ powerX, powerY + nClipY,
					mPowerPaint);

		}

	}

	/**
	 * Draws the time from digit images, then the date and weekday, and in 12-hour mode an AM/PM
	 * image; digit heights scale by scaleWidth so the images keep their shape.
	 */
	private void drawTime(Canvas canvas) {

		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		int minute = t.minute;
		// 12-hour conversion: hour 0 shows 12, 13..23 show 1..11, and 12 stays 12.
		if (!mIs24 && hour == 0) {
			hour = 12;
		}
		if (!mIs24 && hour > 12) {
			hour = hour - 12;
		}
		int x_;
		// timeY is added in raw pixels, while the 88-unit base scales with resSc, scaleHeight and
		// timefontScale.
		int y_ = (int) (88 * resSc * scaleHeight * timefontScale + timeY);// 	控制时钟纵坐标

		// Total width of four digits and the colon, each plus 2 units of spacing, scaled; hours
		// below 10 still take two images, so 9:05 draws 0, 9, colon, 0, 5.
		int nWidthOffset = (int) ((timeDrawable[hour / 10]
				.getMinimumWidth()
				+ 2
				+ timeDrawable[hour % 10].getMinimumWidth() + 2
				+ timeDrawable[minute / 10].getMinimumWidth() + 2
				+ timeDrawable[minute % 10].getMinimumWidth() + 2
				+ mTimeDrawableDot.getMinimumWidth() + 2)
				* timefontScale * scaleWidth);  //获取时钟总长度
		
		
		if (!mIs24) {
			if (mAppconfig.getIsUseAMPM()) {
				// Centres the clock on the view and then shifts it by timeX pixels.
				x_ = getWidth() / 2 - nWidthOffset / 2 + timeX;
			} else {
				x_ = getWidth() / 2 - nWidthOffset / 2 + timeX;
			}

			(timeDrawable[hour / 10]).setBounds(
					x_,
					y_,
					(int) (x_ + timeDrawable[hour / 10].getMinimumWidth()
					* scaleWidth * timefontScale),
					(int) (y_ + timeDrawable[hour / 10].getMinimumHeight()
					* scaleWidth * timefontScale)); // 添加时钟的Bounds

			
			timeDrawable[hour / 10].draw(canvas); // 布局完成后再重画。

			// Each step moves x past the drawn image plus 2 units of spacing, scaled like the
			// image.
			x_ += ((timeDrawable[hour / 10].getMinimumWidth() + 2) * scaleWidth * timefontScale);
			

			timeDrawable[hour % 10].setBounds(x_, y_, (int) (x_ + timeDrawable[hour % 10]
					.getMinimumWidth()
					* scaleWidth * timefontScale), (int) (y_ + timeDrawable[hour % 10]
					.getMinimumHeight()
					* scaleWidth * timefontScale));
			timeDrawable[hour % 10].draw(canvas);

			x_ += ((timeDrawable[hour % 10].getMinimumWidth() + 2) * scaleWidth * timefontScale); // 添加比例系数
			
			mTimeDrawableDot.setBounds(x_, y_, (int) (x_ + mTimeDrawableDot
					.getMinimumWidth()
					* scaleWidth * timefontScale), (int) (y_ + mTimeDrawableDot
					.getMinimumHeight()
					* scaleWidth * timefontScale));
			mTimeDrawableDot.draw(canvas);
			x_ += ((mTimeDrawableDot.getMinimumWidth() + 2) * scaleWidth * timefontScale);

			timeDrawable[minute / 10].setBounds(x_, y_, (int) (x_ + timeDrawable[minute / 10]
					.getMinimumWidth()
					* scaleWidth * timefontScale), (int) (y_ + timeDrawable[minute / 10]
					.getMinimumHeight()
					* scaleWidth * timefontScale));
			timeDrawable[minute / 10].draw(canvas);
			x_ += ((timeDrawable[minute / 10].getMinimumWidth() + 2) * scaleWidth * timefontScale); // 添加比例系数

			timeDrawable[minute % 10].setBounds(x_, y_, (int) (x_ + timeDrawable[minute % 10]
					.getMinimumWidth()
					* scaleWidth * timefontScale), (int) (y_ + timeDrawable[minute % 10]
					.getMinimumHeight()
					* scaleWidth * timefontScale));
			timeDrawable[minute % 10].draw(canvas);
			x_ += ((timeDrawable[minute % 10].getMinimumWidth() + 2)
					* scaleWidth * timefontScale)
					;  //时间总长
			if (mAppconfig.getIsUseAMPM()) {
				// AM or PM is chosen from the unconverted t.hour, so 12:30 reads PM even though
				// the shown hour is 12.
				if (t.hour >= 12) {
					mPmDrawable.setBounds(ampmX + x_, (int) (142 * scaleHeight
							* timefontScale+ ampmY ), (int) (ampmX
							+ x_
							+ mPmDrawable.getMinimumWidth()
							* scaleWidth * timefontScale), (int) (142 * scaleHeight * timefontScale
							+ ampmY + mPmDrawable.getMinimumHeight() * scaleHeight * timefontScale));
					mPmDrawable.draw(canvas);
				} else {
					mAmDrawable.setBounds(ampmX + x_, (int) (142 * scaleHeight
							* timefontScale + ampmY), (int) (ampmX
							+ x_
							+ mAmDrawable.getMinimumWidth() * scaleWidth
							* timefontScale), (int) (142 * scaleHeight
							* timefontScale + ampmY + mAmDrawable.getMinimumHeight()
							* scaleHeight * timefontScale));
					mAmDrawable.draw(canvas);
				}

			}
		} else {
			x_ = getWidth() / 2 - nWidthOffset / 2 + timeX;

			timeDrawable[hour / 10].setBounds(x_, y_, (int) (x_ + timeDrawable[hour / 10].getMinimumWidth() * scaleWidth * timefontScale), (int) (y_ + timeDrawable[hour / 10].getMinimumHeight() * scaleWidth * timefontScale));
			timeDrawable[hour / 10].draw(canvas);
			x_ += ((timeDrawable[hour / 10].getMinimumWidth() + 2) * scaleWidth * timefontScale);			
		

			timeDrawable[hour % 10].setBounds(x_, y_, (int) (x_ + timeDrawable[hour % 10].getMinimumWidth() * scaleWidth * timefontScale), (int) (y_ + timeDrawable[hour % 10].getMinimumHeight() * scaleWidth * timefontScale));		
			timeDrawable[hour % 10].draw(canvas);
			x_ += ((timeDrawable[hour % 10].getMinimumWidth() + 2) * scaleWidth
					* timefontScale);
			
			mTimeDrawableDot.setBounds(x_, y_, (int) (x_ + mTimeDrawableDot.getMinimumWidth() * scaleWidth * timefontScale), (int) (y_ + mTimeDrawableDot.getMinimumHeight() * scaleWidth * timefontScale));

			mTimeDrawableDot.draw(canvas);
			x_ += ((mTimeDrawableDot.getMinimumWidth() + 2) * scaleWidth * timefontScale);
			timeDrawable[minute / 10].setBounds(
					x_,
					y_,
					(int) (x_ + timeDrawable[minute / 10].getMinimumWidth()
							* scaleWidth * timefontScale),
					(int) (y_ + timeDrawable[minute / 10].getMinimumHeight()
							* scaleWidth * timefontScale));
			timeDrawable[minute / 10].draw(canvas);
			x_ += ((timeDrawable[minute / 10].getMinimumWidth() + 2)
					* scaleWidth * timefontScale);
			timeDrawable[minute % 10].setBounds(
					x_,
					y_,
					(int) (x_ + timeDrawable[minute % 10].getMinimumWidth()
							* scaleWidth * timefontScale),
					(int) (y_ + timeDrawable[minute % 10].getMinimumHeight()
							* scaleWidth * timefontScale));
			timeDrawable[minute % 10].draw(canvas);
			x_ += ((timeDrawable[minute % 10].getMinimumWidth() + 2)
					* scaleWidth * timefontScale);

		}
		// ////////////////////////////////////////////////////////////////////////////////////////////////
		// ///////////////////////////////日期
		mPaintSmallText.setTextSize(datefontsize * scaleWidth);
		// isShowColor picks an opaque pale-yellow tint; otherwise white at alpha 0xCC.
		if (mAppconfig.isShowColor()) {

			Log.d("lfkkk", "llll" + mAppconfig.isShowColor());
			mPaintSmallText.setARGB(0xff, 0xfc, 0xff, 0xcb);
		} else {
			Log.d("lfkkk", "llll" + mAppconfig.isShowColor());
			mPaintSmallText.setColor(Color.WHITE);
			mPaintSmallText.setAlpha(0xCC);
		}

		java.text.DateFormat dateFormat;

		// Either the system's short date format or a fixed year/month/day pattern, with Chinese
		// characters when the locale language is Chinese.
		if (mAppconfig.getIsUseSystemDateFormat()) {
			dateFormat = DateFormat.getDateFormat(getContext());
		} else {
			if (isZh()) {
				dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			} else {
				dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			}
		}
		String strDate = dateFormat.format(new Date());

		// Week offsets are reread from AppConfig and scaled on each draw, overwriting the raw
		// values from the constructor.
		weekX = (int) (mAppconfig.getWeekX() * scaleWidth);
		weekY = (int) (mAppconfig.getWeekY() * scaleHeight);
		// Half of the alarm icon width later shifts the date left, so date and icon sit together
		// around the centre.
		int nAlarmOffset = (useAlarm) ? alarm.getWidth() : 0;
		// Without an alarm set the date and week are centred on design x 240; the else branch also
		// places the alarm icon.
		if (!alarmSet) {
			// mWeek prints the full weekday name; the leading space moves the centred text left by
			// half a space width.
			String strWeek = " " + mWeek.format(new Date());
			// Date baseline is 40 design units below the bottom of the hour digit, and the weekday
			// in the next block sits 80 units below it.
			canvas.drawText(strDate, (float) (240 * resSc * scaleWidth)
					- mPaintSmallText.measureText(strDate) / 2 + dataX, y_
					+ timeDrawable[hour / 10].getMinimumHeight() * scaleWidth
					+ (float) (40 * resSc * scaleHeight) + dataY,
					mPaintSmallText); // 居中显示
			if (isAddWeek) {
				float weekbegin = (float) (240 * resSc * scaleWidth)
						- mPaintSmallText.measureText(strWeek) / 2;

				canvas.drawText(strWeek, weekbegin + weekX, y_
						+ timeDrawable[hour / 10].getMinimumHeight()
						* scaleWidth + (float) (40 * resSc * scaleHeight * 2)
						+ dataY + weekY, mPaintSmallText);

			}
		}

		else {
			String strWeek = " " + mWeek.format(new Date());
			if (isAddWeek) {
				float f = (float) (240 * resSc * scaleWidth)
						- mPaintSmallText.measureText(strDate) / 2 + dataX
						- nAlarmOffset / 2;
				canvas.drawText(strDate, f, y_
						+ timeDrawable[hour / 10].getMinimumHeight()
						* scaleWidth + (float) (40 * resSc * scaleHeight)
						+ dataY, mPaintSmallText);
				if (useAlarm) {
					// The alarm icon goes 20 scaled units after the end of the date text and near
					// the top of the date line.
					canvas.drawBitmap(alarm, f
							+ mPaintSmallText.measureText(strDate)
							+ (float) (20 * resSc * scaleHeight), y_
							+ timeDrawable[hour / 10].getMinimumHeight()
							* scaleWidth + (float) (4 * scaleHeight) + dataY,
							null);// 画闹钟
				}

				float weekbegin = (float) (240 * resSc * scaleWidth)
						- mPaintSmallText.measureText(strWeek) / 2;

				canvas.drawText(strWeek, weekbegin + weekX, y_
						+ timeDrawable[hour / 10].getMinimumHeight()
						* scaleWidth + (float) (40 * resSc * scaleHeight * 2)
						+ weekY, mPaintSmallText);

			} else {
				float f = (float) (240 * resSc * scaleWidth)
						- mPaintSmallText.measureText(strDate) / 2 + dataX
						- nAlarmOffset / 2;
				canvas.drawText(strDate, f, y_
						+ timeDrawable[hour / 10].getMinimumHeight()
						* scaleWidth + (float) (40 * resSc * scaleHeight)
						+ dataY, mPaintSmallText);
				if (useAlarm) {
					canvas.drawBitmap(alarm, f
							+ mPaintSmallText.measureText(strDate)
							+ (float) (20 * resSc * scaleHeight), y_
							+ timeDrawable[hour / 10].getMinimumHeight()
							* scaleWidth + (float) (4 * scaleHeight) + dataY,
							null);
				}

			}
		}

	}

	/**
	 * Loads unscaled bitmaps and positions for a screen matching the config resolution, then
	 * starts the refresh loop and sets up the return animation.
	 */
	private void Load() {
		if (!AppConfig.getInstance(mContext).getSystemWallpaper()) {
			if (AppConfig.getInstance(mContext).isStatic()) {
				// The static background is decoded and bounded only once; bg1 is decoded again on
				// each call. A missing or unreadable file at bgPath falls back to R.drawable.bg.
				if (bg == null) {

					if (!AppConfig.getInstance(mContext).isHuaqinBg()) {

						Bitmap temp = BitmapFactory
								.decodeFile(AppConfig.getInstance(mContext)
										.bgPath());
						if (temp != null) {
							bg = new BitmapDrawable(
									mContext.getResources(), temp);
						} else {
							bg = getResources().getDrawable(R.drawable.bg);
						}

					}

					bg.setBounds(0, 0, getWidth(), getHeight());
				}

			} else {
				if (!AppConfig.getInstance(mContext).isHuaqinBg()) {
					Bitmap temp = BitmapFactory
							.decodeFile(AppConfig.getInstance(mContext)
									.bgPath());
					if (temp != null) {
						bg1 = new BitmapDrawable(mContext.getResources(),
								temp);
					} else {
						bg1 = getResources().getDrawable(R.drawable.bg);
					}
				}
				bg1.setBounds(0, 0, getWidth(), getHeight());
			}
		}

		// The pieces dj0..dj12 are found by name. All 13 must exist, or decodeResource returns
		// null for the missing one.
		for (int i = 0; i < mBw.length; i++) {
			String temp = "dj" + Integer.toString(i);
			int resid = getResources().getIdentifier(temp, "drawable",
					"com.valnetec.lock2.local.app.fourdirectory");
			mBw[i] = BitmapFactory.decodeResource(getResources(),
					resid);

		}

		// Lock, dot and unlock positions come from fixed design coordinates, and dot_py hangs just
		// below lock piece 0, so they follow its loaded height.
		lock_px = (int) (175 * resSc * scaleWidth);
		lock_py = (int) (544 * resSc * scaleHeight - verticalOffset);

		dot_px = (int) (234 * resSc * scaleWidth);
		dot_py = lock_py + mBw[0].getHeight();

		unlock_px = (int) (228 * resSc * scaleWidth);
		unlock_py = (int) (dot_py + 96 * resSc * scaleHeight);

		// The ring and the sms/call icons are centred on lock piece 0.
		nCircleX = lock_px + mBw[0].getWidth() / 2;
		nCircleY = lock_py + mBw[0].getHeight() / 2;
		pressedLock = BitmapFactory.decodeResource(getResources(),
				R.drawable.pressedlock);

		smsImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_right);
		callImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_lift);
		unlockImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_down);
		cameraImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_up);

		circleImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle);
		circle1Image = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle1);
		circle2Image = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle2);

		missCallImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.misscall);
		missSmsImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.misssms);
		if (useAlarm) {
			if (mAppconfig.isShowColor()) {
				alarm = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_audio_alarm);
			} else {
				alarm = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_audio_alarm1);
			}

		}

		selected = BitmapFactory.decodeResource(getResources(),
				R.drawable.selected);

		empty = BitmapFactory.decodeResource(getResources(),
				R.drawable.empty);
		low = BitmapFactory.decodeResource(getResources(),
				R.drawable.low);
		full = BitmapFactory.decodeResource(getResources(),
				R.drawable.full);
		gap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gap);
		// bmpChargeing is as large as the view's right and bottom edges, so drawPower can clip a
		// sector anywhere on it.
		if (mCreatecanvas) {
			this.bmpChargeing = Bitmap.createBitmap(getRight(),
					getBottom(), Bitmap.Config.ARGB_8888);
			pix = new int[bmpChargeing.getWidth()
					* bmpChargeing.getHeight()];
			bmpChargeing.getPixels(pix, 0, bmpChargeing.getWidth(), 0, 0,
					bmpChargeing.getWidth(), bmpChargeing.getHeight());
			clipCanvas = new Canvas(bmpChargeing);
			clipCanvas.drawColor(0xAAAAAA);
		}
		timeDrawable[0] = getResources().getDrawable(R.drawable.t0);
		timeDrawable[1] = getResources().getDrawable(R.drawable.t1);
		timeDrawable[2] = getResources().getDrawable(R.drawable.t2);
		timeDrawable[3] = getResources().getDrawable(R.drawable.t3);
		timeDrawable[4] = getResources().getDrawable(R.drawable.t4);
		timeDrawable[5] = getResources().getDrawable(R.drawable.t5);
		timeDrawable[6] = getResources().getDrawable(R.drawable.t6);
		timeDrawable[7] = getResources().getDrawable(R.drawable.t7);
		timeDrawable[8] = getResources().getDrawable(R.drawable.t8);
		timeDrawable[9] = getResources().getDrawable(R.drawable.t9);
		mTimeDrawableDot = getResources().getDrawable(R.drawable.mh);
		if (mAppconfig.getIsUseAMPM()) {
			mAmDrawable = getResources().getDrawable(R.drawable.am);
			mPmDrawable = getResources().getDrawable(R.drawable.pm);
		}
		// The loop starts only if the screen is on; onViewResume starts it otherwise.
		// removeCallbacks first keeps a second copy of the loop from running.
		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		if (pm.isScreenOn() == true) {
			mHandlerMain.removeCallbacks(mRunFlush);
			mHandlerMain.postDelayed(mRunFlush, 10);
		}
		// Must follow the bitmap loads: initLockAnimation needs resSc and scaleWidth, and getMove
		// reads circleImage's width.
		initLockAnimation();
		fMove = getMove(nUnlockFrame);
	}

	/**
	 * Same steps as Load, but each bitmap is scaled by scaleWidth on both axes, so images keep
	 * their aspect ratio while positions still use scaleHeight for y.
	 */
	private void useMatrixLoad() {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap bitmap;
		if (!AppConfig.getInstance(mContext).getSystemWallpaper()) {
			if (AppConfig.getInstance(mContext).isStatic()) {
				if (bg == null) {

					if (!AppConfig.getInstance(mContext).isHuaqinBg()) {

						Bitmap temp = BitmapFactory
								.decodeFile(AppConfig.getInstance(mContext)
										.bgPath());
						if (temp != null) {
							bg = new BitmapDrawable(
									mContext.getResources(), temp);
						} else {
							bg = getResources().getDrawable(R.drawable.bg);
						}

					}

					bg.setBounds(0, 0, getWidth(), getHeight());
				}

			} else {
				if (!AppConfig.getInstance(mContext).isHuaqinBg()) {
					Bitmap temp = BitmapFactory
							.decodeFile(AppConfig.getInstance(mContext)
									.bgPath());
					if (temp != null) {
						bg1 = new BitmapDrawable(mContext.getResources(),
								temp);
					} else {
						bg1 = getResources().getDrawable(R.drawable.bg);
					}
				}
				bg1.setBounds(0, 0, getWidth(), getHeight());
			}
		}

		for (int i = 0; i < mBw.length; i++) {
			String temp = "dj" + Integer.toString(i);
			int resid = getResources().getIdentifier(temp, "drawable",
					"com.valnetec.lock2.local.app.fourdirectory");

			bitmap = BitmapFactory.decodeResource(getResources(),
					resid);
			// createBitmap can return its source when the matrix changes nothing; recycling only a
			// distinct copy keeps the kept bitmap alive.
			mBw[i] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			if (mBw[i] != bitmap) {
				bitmap.recycle();
			}
		}

		lock_px = (int) (175 * resSc * scaleWidth);
		lock_py = (int) (544 * resSc * scaleHeight - verticalOffset);

		dot_px = (int) (234 * resSc * scaleWidth);
		dot_py = lock_py + mBw[0].getHeight();

		unlock_px = (int) (228 * resSc * scaleWidth);
		unlock_py = (int) (dot_py + 96 * resSc * scaleHeight);

		nCircleX = lock_px + mBw[0].getWidth() / 2;
		nCircleY = lock_py + mBw[0].getHeight() / 2;
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pressedlock);
		pressedLock = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (pressedLock != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_right);
		smsImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (smsImage != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_lift);
		callImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (callImage != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_down);
		unlockImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (unlockImage != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lock_img_up);
		cameraImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (cameraImage != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle);
		circleImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (circleImage != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle1);
		circle1Image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (circle1Image != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle2);
		circle2Image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (circle2Image != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.misscall);
		missCallImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (missCallImage != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.misssms);
		missSmsImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (missSmsImage != bitmap) {
			bitmap.recycle();
		}
		if (useAlarm) {
			if (mAppconfig.isShowColor()) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_audio_alarm);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_audio_alarm1);
			}

			alarm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			if (alarm != bitmap) {
				bitmap.recycle();
			}

		}

		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.selected);
		selected = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (selected != bitmap) {
			bitmap.recycle();
		}

		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.empty);
		empty = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (empty != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.low);
		low = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (low != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.full);
		full = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (full != bitmap) {
			bitmap.recycle();
		}
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gap);
		gap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (gap != bitmap) {
			bitmap.recycle();
		}
		if (mCreatecanvas) {
			this.bmpChargeing = Bitmap.createBitmap(getRight(),
					getBottom(), Bitmap.Config.ARGB_8888);
			pix = new int[bmpChargeing.getWidth()
					* bmpChargeing.getHeight()];
			bmpChargeing.getPixels(pix, 0, bmpChargeing.getWidth(), 0, 0,
					bmpChargeing.getWidth(), bmpChargeing.getHeight());
			clipCanvas = new Canvas(bmpChargeing);
			clipCanvas.drawColor(0xAAAAAA);
		}
		timeDrawable[0] = getResources().getDrawable(R.drawable.t0);
		timeDrawable[1] = getResources().getDrawable(R.drawable.t1);
		timeDrawable[2] = getResources().getDrawable(R.drawable.t2);
		timeDrawable[3] = getResources().getDrawable(R.drawable.t3);
		timeDrawable[4] = getResources().getDrawable(R.drawable.t4);
		timeDrawable[5] = getResources().getDrawable(R.drawable.t5);
		timeDrawable[6] = getResources().getDrawable(R.drawable.t6);
		timeDrawable[7] = getResources().getDrawable(R.drawable.t7);
		timeDrawable[8] = getResources().getDrawable(R.drawable.t8);
		timeDrawable[9] = getResources().getDrawable(R.drawable.t9);
		mTimeDrawableDot = getResources().getDrawable(R.drawable.mh);
		if (mAppconfig.getIsUseAMPM()) {
			mAmDrawable = getResources().getDrawable(R.drawable.am);
			mPmDrawable = getResources().getDrawable(R.drawable.pm);
		}
		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		if (pm.isScreenOn() == true) {
			mHandlerMain.removeCallbacks(mRunFlush);
			mHandlerMain.postDelayed(mRunFlush, 10);
		}
		initLockAnimation();
		fMove = getMove(nUnlockFrame);

	}

	/**
	 * Example: a 720x1280 screen with resWidth 480 and resHeight 854 gives scaleWidth 1.5 and
	 * scaleHeight about 1.499; a size change reloads every bitmap.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calibration();
		scaleWidth = ((float) ScreenWidth) / mAppconfig.resWidth();
		scaleHeight = ((float) ScreenHeight) / mAppconfig.resHeight();
		if (ScreenHeight < 854) {
			lockYAdjust = 15;
		}
		// Bitmaps are scaled only when the screen size differs from the config resolution in
		// either dimension.
		boolean useMatrix = (ScreenWidth == mAppconfig.resWidth())
				&& (ScreenHeight == mAppconfig.resHeight()) ? false : true;
		if (useMatrix) {
			useMatrixLoad();
		} else {
			Load();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so the view keeps getting the move and up events of a gesture it
		// sees begin.
		super.onTouchEvent(event);
		if (noTouch) {
			return true;
		}
		// Before onSizeChanged has loaded the pieces mBw[12] is null; touches are ignored then.
		if (mBw[12] == null)
		{
			return true;
		}

		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (event.getPointerCount() == 1 || event.getPointerCount() >= 2) {

				isOut = false;
				// Tracks the id of pointer index 0 so later events can tell whether the tracked
				// finger moved or lifted.
				pointId = event.getPointerId(0);
				if (wrap != null) {
					wrap.resetLight();
				}
				// Hit box of 160 x 160 design units centred on lock piece 12; a press outside it
				// leaves isPressed false and nothing starts.
				Rect rect = new Rect(
						(int) (lock_px + mBw[12].getWidth() / 2 - 80
								* resSc * scaleWidth),
						(int) (lock_py + mBw[12].getHeight() / 2 - 80
								* resSc * scaleHeight),
						(int) (lock_px + mBw[12].getWidth() / 2 + 80
								* resSc * scaleWidth),
						(int) (lock_py + mBw[12].getHeight() / 2 + 80
								* resSc * scaleHeight));
				if (rect.contains(x, y)) {
					isShow = true;
					isPressed = true;
					setPass(x, y);
					// Icons restart from their rest positions so the expand phase in onDraw grows
					// them outward from the centre.
					call_ref_x = ref_x;
					sms_ref_x = ref_x;
					unlock_ref_y = ref_y;
					camera_ref_y = ref_y;

				}

			}
			break;
		case MotionEvent.ACTION_MOVE:
			// For ACTION_MOVE the action index is 0, so moves count only while the first pointer
			// is the tracked one; the knob follows and mGlideLock updates the highlight.
			if (pointId == event.getPointerId(event.getActionIndex())) {
				setPass(x, y);
				mGlideLock();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// For ACTION_POINTER_UP the index is the lifting finger, so releasing some other
			// finger does not end the gesture.
			if (pointId == event.getPointerId(event.getActionIndex())) {
				pointId = -1;

				// Has to run before isPressed is cleared, since mExitLock only tests the targets
				// while isPressed is true.
				if (mExitLock(x, y)) {
					Log.d("cooee", "in touchUp");
				}

				if (isPressed) {

					// Starts the knob's return from frame 0; isUnpressFirst and isUnLockFirst make
					// the next onDraw set the collapse and return vectors once.
					isLockMoving = true;
					nLockMoveFrame = 0;
				}
				isPressed = false;
				isUnpressFirst = true;
				isUnLockFirst = true;// 刷新进程的使用
			}
			break;
		default:
			break;
		}
		postInvalidate();
		return true;
	}

	/*
	 * 判断是否进入其它应用
	 */
	private boolean mExitLock(int x, int y) {
		// Returns false when the knob centre is inside one of the four targets and a launch was
		// started, true otherwise.
		boolean bReturn = true;
		int xx = passX + pressedLock.getWidth() / 2, yy = passY
				+ pressedLock.getHeight() / 2;

		if (isPressed) {

			// The four target boxes in design units: down x 210-270, y above 700 up to 790; up x
			// 210-270, y 415-510; left x 45-150, y 585-645; right x 355-415, y 585-645. mGlideLock
			// tests the same boxes and must stay in step.
			if (xx >= 210 * resSc * scaleWidth
					&& xx <= 270 * resSc * scaleWidth
					&& yy <= 790 * resSc * scaleHeight
					&& yy > 700 * resSc * scaleHeight) {
				intoInterface = intentDown;
				Log.d("cooee", "intoInterface" + intoInterface);
				exitLock();
				bReturn = false;
				Log.d("cooee", "Down exitlock");
			} else if (xx >= 210 * resSc * scaleWidth
					&& xx <= 270 * resSc * scaleWidth
					&& yy >= 415 * resSc * scaleHeight
					&& yy <= 510 * resSc * scaleHeight) {
				// 打开相机
				intoInterface = intentUp;
				Log.d("cooee", "intoInterface" + intoInterface);
				exitLock();
				bReturn = false;
				Log.d("cooee", "Up exitlock");
			} else if (xx >= 45 * resSc * scaleWidth
					&& xx <= 150 * resSc * scaleWidth
					&& yy >= 585 * resSc * scaleHeight
					&& yy <= 645 * resSc * scaleHeight) {
				intoInterface = intentLeft;
				Log.d("cooee", "intoInterface" + intoInterface);
				exitLock();
				bReturn = false;
				Log.d("cooee", "Left exitlock");
			} else if (xx <= 415 * resSc * scaleWidth
					&& xx >= 355 * resSc * scaleWidth
					&& yy >= 585 * resSc * scaleHeight
					&& yy <= 645 * resSc * scaleHeight) {
				// 打开短信
				intoInterface = intentRight;
				Log.d("cooee", "intoInterface" + intoInterface);
				exitLock();
				bReturn = false;
				Log.d("cooee", "Right exitlock");
			}

		}
		return bReturn;
	}

	/**
	 * Turns the touch point into the knob's top-left corner, keeping the knob centre inside the
	 * circle bounded by circleImage.
	 */
	private void setPass(int x, int y) {

		// The circle's top-left is design (103, 446); its centre is one radius, half the
		// circleImage width, further right and down.
		int xx = (int) (103 * resSc * scaleWidth), yy = (int) (446 * resSc * scaleHeight);
		float radius = circleImage.getWidth() / 2;
		float cir_x = xx + radius, cir_y = yy + radius;
		float y_ = y - cir_y, x_ = x - cir_x;

		// atan gives only -90..90 degrees and the result is cut to whole degrees; subtracting 180
		// for points left of centre recovers the full angle, and adding 360 does not change sin or
		// cos.
		float ang_ = (int) (Math.atan(y_ / x_) * 180 / 3.14159f);

		if (y_ < 0 && x_ < 0) {
			ang_ = ang_ - 180;
		}
		if (y_ >= 0 && x_ < 0) {
			ang_ = ang_ - 180;
		}
		ang_ = ang_ + 360;
		// Outside the circle the knob centre is projected onto its edge: a finger 300 px to the
		// right of the centre with radius 120 gives angle 360 and a knob centre 120 px to the
		// right. At the exact centre atan gets 0/0, but that point takes the inside branch.
		if (x_ * x_ + y_ * y_ >= radius * radius) {
			float passY_;
			float passX_;
			passY_ = (float) (radius * Math.sin(3.14159f * ang_ / 180));
			passX_ = (float) (radius * Math.cos(3.14159f * ang_ / 180));

			passX = (int) (cir_x + passX_ - pressedLock.getWidth() / 2);
			passY = (int) (cir_y + passY_ - pressedLock.getHeight() / 2);
		} else {
			passX = x - pressedLock.getWidth() / 2;
			passY = y - pressedLock.getHeight() / 2;
		}
	}

	/*
	 * 设置退出函数
	 */
	public void setExitFunction(Runnable run) {

		// When set, exitLockActivity runs this callback instead of finishing the host Activity.
		mExitFunc = run;
	}

	public void setWrap(ViewWrap w) {
		// The wrap's resetLight is called on each ACTION_DOWN.
		wrap = w;
	}

	/**
	 * 在View被destroy的时候释放资源。 任何register的资源都要在这里叫它unregister 。
	 */
	public void onViewDestroy() {

		// Stopping the redraw loop first keeps onDraw from touching bitmaps that are recycled
		// further down.
		mHandlerMain.removeCallbacks(mRunFlush);
		getContext().unregisterReceiver(mBatteryReceiver);
		// --------------------个人信息----------------------------
		if (msgNotify != null) {
			msgNotify.unregisterObserver(mContext, msgObserver);
		}
		if (callNotify != null) {
			callNotify.unregisterObserver(mContext, callObserver);
		}
		// --------------------------------------------------------
		if (!AppConfig.getInstance(mContext).getSystemWallpaper()
				&& !AppConfig.getInstance(mContext).isStatic()) {
			bg1.setCallback(null);
		}

		if (setStatusBarBg) {

			Log.v("cooee", "intent.statusbar.update false");

			Intent intent = new Intent("intent.statusbar.update");// 通知状态栏恢复默认状态
			intent.putExtra("cooeelock", false);
			mContext.sendBroadcast(intent);

		}
		// bmpChargeing is recycled and nulled here, so the later recycleBitmap(bmpChargeing) call
		// gets null and does nothing.
		if (bmpChargeing != null) {
			bmpChargeing.recycle();
			bmpChargeing = null;
		}

		for (int i = 0; i < timeDrawable.length; i++) {
			if (timeDrawable[i] != null) {
				timeDrawable[i].setCallback(null);
				timeDrawable[i] = null;
			}
		}
		if (mTimeDrawableDot != null) {
			mTimeDrawableDot.setCallback(null);
			mTimeDrawableDot = null;
		}

		if (mAmDrawable != null) {
			mAmDrawable.setCallback(null);
			mAmDrawable = null;
		}

		if (mPmDrawable != null) {
			mPmDrawable.setCallback(null);
			mPmDrawable = null;
		}

		// After this the view must not be drawn again, since onDraw would use recycled bitmaps.
		recycleBitmap(empty);
		recycleBitmap(low);
		recycleBitmap(full);
		recycleBitmap(bmpChargeing);
		recycleBitmap(gap);
		for (int i = 0; i < mBw.length; i++) {
			recycleBitmap(mBw[i]);
		}
		recycleBitmap(pressedLock);
		recycleBitmap(smsImage);
		recycleBitmap(unlockImage);
		recycleBitmap(callImage);
		recycleBitmap(cameraImage);
		recycleBitmap(circleImage);
		recycleBitmap(circle1Image);
		recycleBitmap(circle2Image);
		recycleBitmap(missCallImage);
		recycleBitmap(missSmsImage);
	}

	private void recycleBitmap(Bitmap bitmap) {
		// Skips null and already recycled bitmaps, so pieces shared or recycled before are passed
		// over.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	/**
	 * Restarts the loop with a 10 ms delay; removing it first keeps two loops from running at
	 * once.
	 */
	public void onViewResume() {

		mHandlerMain.removeCallbacks(mRunFlush);
		mHandlerMain.postDelayed(mRunFlush, 10);

	}

	/**
	 * Stops the loop and resets the press, highlight and icon state to collapsed values so the
	 * lock looks idle on return.
	 */
	public void onViewPause() {
		Log.d("song", "onViewPause");
		mHandlerMain.removeCallbacks(mRunFlush);
		isPressed = false;
		inCall = false;
		inSms = false;
		inLock = false;
		inOther = true;
		noTouch = false;
		// With isShow true and otherAlpha 0, the first frame after resume goes through the
		// collapse branch, which clears isShow at once, so the idle drawing follows.
		isShow = true;
		mCreatecanvas = true;
		isLockMoving = false;
		otherAlpha = 0;
		otherAlpha1 = 150;
		call_ref_x = ref_x;
		sms_ref_x = ref_x;
		unlock_ref_y = ref_y;
		camera_ref_y = ref_y;
		nRadius = 0;

	}

	/**
	 * Uses the knob centre, not the raw touch point, so a finger dragged beyond the circle can
	 * still reach a target on the edge.
	 */
	private void mGlideLock() {
		int xx = passX + pressedLock.getWidth() / 2, yy = passY
				+ pressedLock.getHeight() / 2;
		// 编辑箭头显示模块
		if (xx <= 415 * resSc * scaleWidth
				&& xx >= 355 * resSc * scaleWidth
				&& yy >= 585 * resSc * scaleHeight
				&& yy <= 645 * resSc * scaleHeight) {
			inCall = false;
			inSms = true;
			inLock = false;
			inOther = false;
			inCamera = false;
		} else if (xx >= 45 * resSc * scaleWidth
				&& xx <= 150 * resSc * scaleWidth
				&& yy >= 585 * resSc * scaleHeight
				&& yy <= 645 * resSc * scaleHeight) {
			inCall = true;
			inSms = false;
			inLock = false;
			inOther = false;
			inCamera = false;
		} else if (xx >= 210 * resSc * scaleWidth
				&& xx <= 270 * resSc * scaleWidth
				&& yy <= 790 * resSc * scaleHeight
				&& yy > 700 * resSc * scaleHeight) {

			inCall = false;
			inSms = false;
			inLock = true;
			inOther = false;
			inCamera = false;
		} else if (xx >= 210 * resSc * scaleWidth
				&& xx <= 270 * resSc * scaleWidth
				&& yy >= 415 * resSc * scaleHeight
				&& yy <= 510 * resSc * scaleHeight) {

			inCall = false;
			inSms = false;
			inLock = false;
			inOther = false;
			inCamera = true;
		} else {

			inCall = false;
			inSms = false;
			inLock = false;
			inOther = true;
			inCamera = false;
		}
	}

	/**
	 * Picks the intent from intoInterface and the four config component names; with no target
	 * recorded it just exits.
	 */
	protected void exitLock() {
		if (!isOut) {
			isOut = true;
			Context context = getContext();
			if (intoInterface != null) {
				try {
					// Up uses ACTION_MAIN with slot 0, down ACTION_VIEW with slot 1, left
					// ACTION_DIAL with slot 2, right ACTION_VIEW with slot 3.
					// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, and
					// EXCLUDE_FROM_RECENTS keeps the target out of the recents list.
					if (intoInterface.equals(intentUp)) {
						Intent intentOne = new Intent(Intent.ACTION_MAIN);
						intentOne.setClassName(IntentLockPkgName[0], IntentLockClassName[0]);
						intentOne
								.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentOne);
					} else if (intoInterface.equals(intentDown)) {

						Intent intentTwo = new Intent(Intent.ACTION_VIEW);
						intentTwo.setClassName(IntentLockPkgName[1], IntentLockClassName[1]);
						intentTwo
								.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentTwo);

					} else if (intoInterface.equals(intentLeft)) {
						Intent intentThree = new Intent();
						intentThree.setClassName(IntentLockPkgName[2], IntentLockClassName[2]);
						intentThree
								.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
						intentThree.setAction(Intent.ACTION_DIAL);
						context.startActivity(intentThree);
					} else if (intoInterface.equals(intentRight)) {
						Intent intentFour = new Intent(Intent.ACTION_VIEW);
						intentFour.setClassName(IntentLockPkgName[3], IntentLockClassName[3]);
						intentFour
								.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
										| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentFour);

					}

				}
				catch (Exception e) {
					// Any failure, such as a component that is not installed, is only logged; the
					// finally block still leaves the lock screen.
					Log.e(LOG_TAG, "pkgName or className is not here");
					Log.e(LOG_TAG, "Exception e:" + e);
				} finally {
					exitLockActivity();
				}
			} else {
				exitLockActivity();
			}
		}
	}

	/**
	 * Either the host's callback or, for an Activity context, finish(); with neither the view
	 * stays up.
	 */
	private void exitLockActivity() {
		if (mExitFunc != null) {
			mExitFunc.run();
		} else {
			Context context = getContext();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}

	// 未接短信
	ContentObserver msgObserver = new ContentObserver(null) {
		// Created with a null Handler, so onChange arrives on a binder thread; each change starts
		// a new thread to recount instead of counting there.
		@Override
		public void onChange(boolean selfChange) {

			new SmsChangeThread().start();

		}

	};
	// 来电
	ContentObserver callObserver = new ContentObserver(null) {
		@Override
		public void onChange(boolean selfChange) {
			new CallChangeThread().start();
		}

	};

	/**
	 * Replaces mMissedCallCount with a fresh count; a count of zero is not redrawn here and shows
	 * on the next frame of the refresh loop.
	 */
	public class CallChangeThread extends Thread {
		@Override
		public void run() {
			Log.v(LOG_TAG, "CallChangeThread" + currentThread().getId());
			mMissedCallCount = callNotify.getMissedCallCount(mContext);
			if (mMissedCallCount > 0) {
				postInvalidate();
			}
		}
	}

	public class SmsChangeThread extends Thread {
		@Override
		public void run() {
			Log.v(LOG_TAG, "SmsChangeThread" + currentThread().getId());
			// AppConfig chooses where unread SMS come from: a system setting read by
			// initUnreadMessageNumberFromSystem, or the count from msgNotify.
			if (mAppconfig.isMTK()) {
				mUnreadSmsCount = initUnreadMessageNumberFromSystem();
			} else {
				mUnreadSmsCount = msgNotify.getUnreadCount(mContext);
			}
			if (mUnreadSmsCount > 0) {
				postInvalidate();
			}
		}
	}

	/**
	 * Reads an integer from Settings.System; if the key does not exist the
	 * SettingNotFoundException is logged and 0 is returned.
	 */
	public int initUnreadMessageNumberFromSystem() {

		int unreadNum = 0;
		if (mContext == null) {
			return unreadNum;
		}
		ContentResolver contentResolver = mContext.getContentResolver();
		try {
			unreadNum = Settings.System.getInt(
					contentResolver, "com_android_mms_mtk_unread");
			Log.e(LOG_TAG,
					"initUnreadMessageNumberFromSystem: key = , unreadNum = "
							+ unreadNum);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return unreadNum;
	}

	/**
	 * True only when alarms are enabled in AppConfig and the system's next-alarm text is
	 * non-empty.
	 */
	private boolean isAlarmSet() {
		boolean ret = true;
		mContentResolver = mContext.getContentResolver();
		String nextAlarm = Settings.System.getString(
				mContentResolver, Settings.System.NEXT_ALARM_FORMATTED);
		if (nextAlarm == null || TextUtils.isEmpty(nextAlarm)) {
			ret = false;
		}
		if (!useAlarm) {
			ret = false;
		}
		return ret;
	}

	private boolean isZh() {
		// Compares the language code of the resources' locale, so a Chinese language with any
		// region counts.
		Locale locale = mContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}

	/**
	 * 按电量裁剪扇形区域并画出满电图片
	 * 
	 * @param canvas
	 *            画布
	 * @param center_X
	 *            中心点X坐标
	 * @param center_Y
	 *            中心点Y坐标
	 * @param r
	 *            半径
	 * @param startAngle
	 *            开始角度
	 * @param sweepAngle
	 *            结束角度
	 */
	private void getSectorClip(Canvas canvas, float center_X, float center_Y,
			float r, float startAngle, float sweepAngle) {
		// Builds a wedge from the centre to the top point and to the point at 360 - sweepAngle
		// clockwise from the top, then adds an arc from the top (-90 degrees) spanning 360 -
		// sweepAngle; with sweep 90 the arc runs 270 degrees clockwise and ends at the left point.
		path.reset();
		path.moveTo(center_X, center_Y);
		path.lineTo(
				(float) (center_X + r
						* Math.sin(startAngle * Math.PI / 180)),
				(float) (center_Y - r
						* Math.cos(startAngle * Math.PI / 180)));
		path.lineTo(
				(float) (center_X + r
						* Math.sin((360.0F - sweepAngle)* Math.PI / 180)),
				(float) (center_Y - r
						* Math.cos((360.0F - sweepAngle)* Math.PI / 180)));
		path.lineTo(center_X, center_Y);
		path.close();
		RectF rectF = new RectF(center_X - r, center_Y - r, center_X + r,
				center_Y + r);
		path.addArc(rectF, -90, 360 - (sweepAngle - startAngle));
		// save/restore keeps the clip to this call, so later drawing on clipCanvas is not limited
		// to the sector.
		canvas.save();
		canvas.clipPath(path);

		// The full image is centred on the sector using its width for both offsets, treating it as
		// square.
		canvas.drawBitmap(full, center_X-full.getWidth()/2, center_Y-full.getWidth()/2, mImagePaint);

		canvas.restore();
	}

	/*
	 * 初始化圆环半径等参数
	 * 
	 */
	private void initLockAnimation() {
		// Full ring radius from AppConfig in design units scaled by resSc and scaleWidth; the ring
		// starts fully open, and onDraw's collapse shrinks it.
		nRadius = (int) (mAppconfig.getCircle_Radius() * resSc * scaleWidth);
		nRadiusBack = nRadius;

	}
	

	/**
	 * Returns the x part of a vector of length fMove pointing from the end point toward the
	 * current point: offset (30, 40) is 50 long, so with fMove 40 the result is 30 * 40 / 50 = 24.
	 */
	private double getUnlockMoveXOffset(int currentX, int currentY, int endX,
			int endY, float fMove) {

		int nWidth = currentX - endX;
		int nHeight = currentY - endY;
		int nLong = nWidth * nWidth + nHeight * nHeight;
		double fTemp = Math.sqrt(nLong);

		return (nWidth * fMove) / fTemp;

	}

	/**
	 * Same as the x version for y: with offset (30, 40) and fMove 40 it returns 40 * 40 / 50 = 32.
	 */
	private double getUnlockMoveYOffset(int currentX, int currentY, int endX,
			int endY, float fMove) {
		int nWidth = currentX - endX;
		int nHeight = currentY - endY;
		int nLong = nWidth * nWidth + nHeight * nHeight;
		double fTemp = Math.sqrt(nLong);
		return (nHeight * fMove) / fTemp;
	}

	/*
	 * 获取圆环每一帧走的距离
	 * 
	 * @param int nFrame 总共的帧数
	 */
	private float getMove(int nFrame) {
		// Half the circleImage width, cut to an integer before storing; dividing by nFrame gives
		// the per-frame pixel step of the return animation.
		fRadius = circleImage.getWidth() / 2;
		return fRadius / nFrame;
	}

}
