/*
 * Hosts the game as a Unity player activity, loads the native apollo library, and passes lifecycle
 * calls, results and new intents on to Apollo, IMSDKApi and UJoyHelper. Its public methods give
 * the game side device facts, an exit dialog, notifications and a restart. Reminders go through
 * broadcasts: startLocalPush asks BootBroadcastReceiver to schedule an alarm for
 * AlarmBroadcastReceiver, and ShowLocalNotification schedules the same alarm with its own text.
 * Download progress goes through shared fields: SetDownloadPregress feeds a thread that
 * ShowProgressNotification starts, and showDownloadApkCompleteNotification stops that thread and
 * attaches an APK path, which onResume turns into an install request. Key and touch input is
 * swallowed until SetEnableTouch is called.
 */
package com.tencent.killerplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.api.IMSDKApi;
import com.tencent.imsdk.sns.api.IMLogin;
import com.tencent.imsdk.unity.ujoy.UJoyHelper;
import com.elriren.apollo.Apollo;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint({"NewApi", "HandlerLeak"})
public class KillerPlusActivity extends UnityPlayerActivity 
{
	private String LOG_TAG = "KillerPlus";
	// Default exit dialog texts; SetExitMsg replaces all four, and the change shows on the next
	// dialog.
	private String strOkBtn = "确定";
    private String strCancelBtn = "取消";
    private String strExit = "确定要退出吗？";
    private String strExitTips = "提示";
    
    // builder, id and nManager are set by ShowProgressNotification and then read by its background
    // thread.
    private Notification.Builder builder;
    private int id;
    private NotificationManager nManager;
    
    
    //LOCAL NOTIFICATION
    public static String STRENGTH_TIPS = "STRENGTH_TIPS";
    public static String LOCAL_NOTIFICATION = "localnotification";
    public static String APK_PATH = "ApkPath";
    // Shared id counter for this activity's notifications; each use pre-increments it, so the
    // first id is 10002, apart from AlarmBroadcastReceiver's ids that start at 1.
    private static int notificationId = 10001;
    
    

	
	// Passed to Apollo.Initialize in onCreate; only a value given to setAppInfo before then
	// reaches it, otherwise null is passed.
	private Object mObjAppInfo;
	public static class MessageID
	{
		public static final int SHOW_EXIT_DIALOG = 0;
	};
	
	static 
	{    
		System.loadLibrary("apollo");  
	}
	
	public void setAppInfo(Object obj)
	{
		mObjAppInfo = obj;
	}
	
	// Created as a field on the thread that constructs the activity, so it handles messages on
	// that thread's looper; exitDialog posts here, so the dialog is always built on that thread,
	// whichever thread calls it.
	private Handler msgHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
            {
            case MessageID.SHOW_EXIT_DIALOG:
            	exitDialogMsgHandler();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
		}
	};

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		Log.i(LOG_TAG,"KillerPlusActivity onCreate");
		
		super.onCreate(savedInstanceState);
		
		
		Log.i("onCreate", "onCreate:startLocalPush");
		// Scheduled before Apollo starts, so a reminder is set even when this activity turns out
		// to be a duplicate and finishes.
		startLocalPush();
		
		Apollo instance = Apollo.Instance;
		
		// A false result is treated as a duplicate game activity: this one finishes, and none of
		// the SDKs below are initialized.
		if (!instance.Initialize(this, mObjAppInfo))
		{
			Log.i("Apollo", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			finish();
		}
		else
		{
			IMConfig.initialize(this);
			IMSDKApi.onCreate(this);
			UJoyHelper.initialize(this);
			IMLogin.initialize(this, "SQW");
			setImmersiveMode();
		}		
	}
	
	public void setImmersiveMode() {  
	  // Runs only on API 19 and up; the flags are OR-ed onto the current ones, and the call is
	  // repeated in each onResume.
	  if(Build.VERSION.SDK_INT >= 19) {  
	    int iStyle = getWindow().getDecorView().getSystemUiVisibility();  
	
	    // hide navigation and status bars, sticky immersive
	     getWindow().getDecorView().setSystemUiVisibility(iStyle |   
	       View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |   
	       View.SYSTEM_UI_FLAG_FULLSCREEN |   
	       View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );  
	  } 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d(LOG_TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		super.onActivityResult(requestCode, resultCode, data);

		Apollo.Instance.OnActivityResult(requestCode, resultCode, data);
		UJoyHelper.onActivityResult(requestCode, resultCode, data);
	}	

	
	@Override
	protected void onStart()
	{
		Log.i(LOG_TAG,"KillerPlusActivity onStart");
		super.onStart();
		UJoyHelper.onStart();
	}

	
	@Override
	protected void onStop()
	{
		
		Log.i(LOG_TAG,"KillerPlusActivity onStop");
		super.onStop();
		UJoyHelper.onStop();
	}
	
	@Override
	protected void onPause()
	{
		Log.i(LOG_TAG,"KillerPlusActivity onPause");
		super.onPause();
		Apollo.Instance.OnPause();
		IMSDKApi.onPause(this);
		UJoyHelper.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		// APK_PATH is a path relative to external storage, set by
		// showDownloadApkCompleteNotification; with a base of /sdcard, /Download/game.apk names
		// /sdcard/Download/game.apk. The two parts are joined by plain concatenation, so the path
		// has to begin with a separator.
		String path =getIntent().getStringExtra(APK_PATH);
		if(path!=null&&!path.isEmpty())
		{
			Log.i("onResume",path);
			File baseDir = Environment.getExternalStorageDirectory();
			String fileName = baseDir + path;
			File apkFile = new File(fileName);
			// The extra is removed once used, so a later resume does not launch the installer again.
			if (isInsideDirectory(baseDir, apkFile))
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				startActivity(i);
			}
			getIntent().removeExtra(APK_PATH);
		}
		
		Log.i(LOG_TAG,"KillerPlusActivity onResume");
		setImmersiveMode();
		super.onResume();
		Apollo.Instance.OnResume();
		IMSDKApi.onResume(this);
		UJoyHelper.onResume();
	}
	
	// Compares canonical paths, which resolve .. and symbolic links. A separator is appended to
	// the base so that /sdcard2/a.apk is not taken as inside /sdcard, and /sdcard plus
	// /../data/a.apk resolves to /data/a.apk, which yields false. An IOException also yields
	// false.
	private static boolean isInsideDirectory(File baseDir, File file)
	{
		try
		{
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Apollo.Instance.OnDestroy(this);
		IMSDKApi.onDestroy(this);
		UJoyHelper.onDestroy();
	}
	
	@Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        
    }
	
	@Override
	public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		
		Log.i("Apollo", "onNewIntent");
		super.onNewIntent(intent);
		// setIntent is not called here, so getIntent() in onResume still returns the intent that
		// first started the activity, along with its extras.
		Apollo.Instance.HandleCallback(intent);
		IMSDKApi.onNewIntent(intent);

	}
	
	protected void exitDialogMsgHandler()
	{
		DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				// Confirming exit reschedules the reminder through startLocalPush and then
				// finishes the activity.
				startLocalPush();
				finish();
			}
		};
		
		DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		};
		Resources res = getResources();
		// The theme id is looked up under the "style" type. If nothing matches, 0 is passed, which
		// falls back to the default dialog theme.
		int nAlertDialogTheme = res.getIdentifier("CustomDialog", "style", getPackageName());
		AlertDialog.Builder builder = new AlertDialog.Builder(this, nAlertDialogTheme);
		builder.setMessage(strExit).setTitle(strExitTips);
		// The OK text goes on the negative button, whose listener exits, and the cancel text goes
		// on the positive button, which only dismisses the dialog.
		builder.setNegativeButton(strOkBtn, yesListener);
		builder.setPositiveButton(strCancelBtn, noListener);
		AlertDialog dialog = builder.create();
		dialog.show();
		
		// getButton returns the buttons only after show(); each one that is present is resized to
		// 16 sp.
		Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if(btnPositive != null)
		{
			btnPositive.setTextSize(16);
		}
		if(btnNegative != null)
		{
			btnNegative.setTextSize(16);
		}		
		
	}
	
	
	public void exitDialog()
	{
		// Returns at once; the dialog appears when the handler processes the message.
		Message msg = msgHandler.obtainMessage(MessageID.SHOW_EXIT_DIALOG);
		msgHandler.sendMessage(msg);
	}
	
	
	public void SetExitMsg(String okMsg, String cancelMsg, String quitMsg, String quitMsgTips)
	{
		strOkBtn = okMsg;
    	strCancelBtn = cancelMsg;
    	strExit = quitMsg;
    	strExitTips = quitMsgTips;
	}
	
	public boolean isLowMemory()
	{
		// Starts as true, so a failed memory query is reported as low memory.
		boolean ret = true;
		try
		{
			MemoryInfo mi = new MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			ret = mi.lowMemory;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public long getAvailableMemory()
	{
		// Returns 0 bytes when the query fails.
		long ret = 0;
		try
		{
			MemoryInfo mi = new MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			ret = mi.availMem;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	@SuppressLint("NewApi")
	public long getTotalMemory()
	{
		// Starts at 1 rather than 0, so a failed query returns 1 byte; MemoryInfo.totalMem exists
		// only from API 16.
		long ret = 1;
		try
		{
			MemoryInfo mi = new MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			ret = mi.totalMem;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public String getDeviceID()
	{
		String ret = "";
		
		// Returns an empty string when there is no telephony service or it reports no id.
		TelephonyManager telephonyManager =(TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
        if(telephonyManager != null)
        {
        	ret = telephonyManager.getDeviceId();
        	if(ret == null)
        	{
        		ret = "";
        	}
        }
		return ret;
	}
	
	public long getAvaliableROM()   
	{
	    long availableSpace = -1L;
	    try
	    {
	    	android.os.StatFs stat = new android.os.StatFs(Environment.getDataDirectory().getPath());
		    stat.restat(Environment.getDataDirectory().getPath());
	    	// The block count is cast to long before multiplying, because 2,000,000 blocks of 4096
	    	// bytes is 8,192,000,000, which would overflow an int; any exception leaves the result
	    	// at -1.
	    	availableSpace = (long) stat.getAvailableBlocks() * stat.getBlockSize();
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    return availableSpace;  
	}
	
	public  void UpdatePackgeInGooglePlay()
	{ 
	      Intent intent = new Intent(Intent.ACTION_VIEW); 
	      intent.setData(Uri.parse("market://details?id=" + getPackageName())); 
	      startActivity(intent); 
	}
	
	// Posts a notification at once, unlike ShowLocalNotification, which schedules one through the
	// alarm.
	public void showLocalNotification(String textToShow) 
	{
		
		Resources res = getResources();
		int notificationIcon = res.getIdentifier("app_icon", "drawable", getPackageName());
		CharSequence notificationTitle = "FusionWar";
		CharSequence alertBody = textToShow;		
		
		Intent intent = new Intent(this, KillerPlusActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        
		Notification.Builder builder = new Notification.Builder(this);
		Notification notification = builder.setContentIntent(pendingIntent)
										   .setSmallIcon(notificationIcon)
										   .setTicker(alertBody)
										   .setWhen(System.currentTimeMillis())
										   .setAutoCancel(true)
										   .setContentTitle(notificationTitle)
										   .setContentText(alertBody)
										   .build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.notify(++notificationId, notification);
	}
	
	// Written by SetDownloadPregress and ShowProgressNotification on the caller's thread and read
	// by the progress thread.
	private float progress = 0.0f;
	private boolean showProgress = true;
	
	// Expects a fraction from 0 to 1; a value within 0.001 of 1 ends the progress thread's loop.
	public void SetDownloadPregress(float progress)
	{
		Log.i("SetDownloadPregress", "progress is"+progress);
		this.progress = progress;
	}
	

	public void ShowProgressNotification(String textToShow)
	{
		
		// Takes a fresh id from the shared counter and resets both shared fields before the thread
		// starts, so state left by an earlier run does not end the new loop at once.
		this.id = ++notificationId;
		progress = 0.0f;
		showProgress = true;//让他跑
		
		Resources res = getResources();
		int notificationIcon = res.getIdentifier("app_icon", "drawable", getPackageName());
		CharSequence notificationTitle = "FusionWar";
		CharSequence alertBody = textToShow;
		
		Intent intent = new Intent(this, KillerPlusActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		builder = new Notification.Builder(this);
	
		// The builder keeps this text and tap action, and the thread changes only the progress bar
		// before each post.
		builder.setContentIntent(pendingIntent)
										   .setSmallIcon(notificationIcon)
										   .setTicker(alertBody)
										   .setWhen(System.currentTimeMillis())
										   .setAutoCancel(true)
										   .setContentTitle(notificationTitle)
										   .setContentText(alertBody);
		
		new Thread(new Runnable(){
			public void run() 
			{
				// The thread polls every 2 s until progress is within 0.001 of 1.0, or until
				// showProgress is cleared; once it is cleared nothing more is posted. The fields are
				// not volatile, so it may see updates late. Progress 0.37 displays as 37 of 100.
				while(Math.abs(progress - 1.0f) > 0.001 && showProgress)
				{
					Log.i("ShowProgressNotification", "progress is:" + progress);
					builder.setProgress(100, (int) (progress * 100), false);
					try 
					{
						Thread.sleep(2000);
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					Notification notification = builder.build();
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					if (showProgress)
					{
						nManager.notify(id, notification);
					}
				}
				// When the loop ends, one last post shows the final progress value, 100 when it
				// reached 1.0, unless showProgress was cleared.
				builder.setProgress(100, (int)(progress * 100), false);
				Notification notification = builder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				if (showProgress)
				{
					nManager.notify(id, notification);
				}
			}
		}).start();
		
	}
	
	public  void showDownloadApkCompleteNotification(String textToShow, String apkPath)
	{
		// Clearing this flag stops the progress thread after its current sleep, without posting
		// the progress notification again. cancelAll then removes every notification from this
		// app, reminders included.
		showProgress = false;
		NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();

		Resources res = getResources();
		int notificationIcon = res.getIdentifier("app_icon", "drawable", getPackageName());
		CharSequence notificationTitle = "FusionWar";
		CharSequence alertBody = textToShow;		
		
		Intent intent = new Intent(this, KillerPlusActivity.class);
		intent.putExtra(APK_PATH, apkPath);
        // Extras don't make PendingIntents distinct, so FLAG_UPDATE_CURRENT writes the path into
        // the single PendingIntent for this activity with request code 0, which the other
        // notifications here also use.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
		Notification.Builder builder = new Notification.Builder(this);
		Notification notification = builder.setContentIntent(pendingIntent)
										   .setSmallIcon(notificationIcon)
										   .setTicker(alertBody)
										   .setWhen(System.currentTimeMillis())
										   .setAutoCancel(true)
										   .setContentTitle(notificationTitle)
										   .setContentText(alertBody)
										   .build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;

		nManager.notify(++notificationId, notification);
	}
	
	
	public String getCountry() 
	{
		// Country code of the default locale, which may be an empty string.
		return  Locale.getDefault().getCountry();
	}
	
	public String getLanguageCode()
	{
		String ret = Locale.getDefault().getLanguage();
		Log.i("getLanguageCode", ret);
		return Locale.getDefault().getLanguage();
	}
	
	
	// Starts as false and is set only by SetEnableTouch; until then every input handler below
	// consumes the event and does nothing with it.
	boolean  bEnableTouch = false;
	public void SetEnableTouch()
	{
		bEnableTouch = true;

		Log.i("ApolloTest", "Test setEnableTouch");
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		
		if (!bEnableTouch)
		{
			
			Log.i("ApolloTest", "Test fake onKeyUp");
			return true;
		}
	    Log.i("ApolloTest", "Test UnityPlayer onKeyUp");
	    // mUnityPlayer is the player view inherited from UnityPlayerActivity; once input is
	    // enabled, keys and motion go straight to it.
	    return 	mUnityPlayer.onKeyUp(keyCode, event);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (!bEnableTouch)
		{
			Log.i("ApolloTest", "Test fake onKeyDown");
			return true;
		}
	    Log.i("ApolloTest", "Test UnityPlayer onKeyDown");
	    return 	mUnityPlayer.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!bEnableTouch)
		{
			
			Log.i("ApolloTest", "Test fake onTouchEvent");
			return true;
		}
		Log.i("ApolloTest", "Test UnityPlayer onTouchEvent");
	    return 	mUnityPlayer.onTouchEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		if (!bEnableTouch)
		{
			
			Log.i("ApolloTest", "Test fake onGenericMotionEvent");
			return true;
		}
		Log.i("ApolloTest", "Test UnityPlayer onTouchEvent");
	    return 	mUnityPlayer.onGenericMotionEvent(event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
	{
		if (!bEnableTouch)
		{
			
			Log.i("ApolloTest", "Test fake paramKeyEvent");
			return true;
		}
		Log.i("ApolloTest", "Test UnityPlayer paramKeyEvent");
		// super.dispatchKeyEvent is not called, so keys reach the player view directly instead of
		// passing through this activity's onKeyDown and onKeyUp.
		return 	mUnityPlayer.dispatchKeyEvent(paramKeyEvent);

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
	   if (!bEnableTouch)
	   {
		   
		   Log.i("ApolloTest", "Test fake dispatchTouchEvent");
		   return true;
	   }
	   Log.i("ApolloTest", "Test Native dispatchTouchEvent");
	   // Touches instead take the normal activity route, which offers them to the window's views
	   // first and falls back to onTouchEvent above.
	   return super.dispatchTouchEvent(ev);
	}
	
    public void ShowLocalNotification(String msg, int second)
    {   
        
        Intent intent = new Intent(this, AlarmBroadcastReceiver.class);
        intent.putExtra(STRENGTH_TIPS, msg);
        // The extra is added before the PendingIntent is created, so the broadcast carries it. The
        // request code is the same as in BootBroadcastReceiver, so this alarm replaces the
        // scheduled noon or 18:00 one.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Log.i("ShowLocalNotification", msg);
        
        Calendar nextCalendar = Calendar.getInstance();
        // second is an offset from now, so 3600 sets the one-shot alarm an hour ahead.
        nextCalendar.add(Calendar.SECOND, second);
        
        Log.i("BootBroadcastReceiver", "nextCalendar:" + nextCalendar.get(Calendar.HOUR_OF_DAY) + ":" + nextCalendar.get(Calendar.MINUTE) + ":" + nextCalendar.get(Calendar.SECOND));
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, nextCalendar.getTimeInMillis(), sender);

    }
    
    
    public void SetLocalStrengthNotification(String msg)
    {
    }
    
    
    private void startLocalPush()
    {
    	Log.i("startLocalPush", "startLocalPush");
        Intent broadcast=new Intent(this,BootBroadcastReceiver.class);
        // The action has to be set, since BootBroadcastReceiver ignores every action except this
        // one and boot completion.
        broadcast.setAction("com.tencent.killerplus.localnotification");
        sendBroadcast(broadcast);

    }
    
    public void RestartActivity()
    {
    	Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
    	// Starts this app's launch activity; FLAG_ACTIVITY_CLEAR_TOP removes any activities above
    	// an existing instance in the task.
    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(i);
    }
    

}
