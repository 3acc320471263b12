/*
 * Application object that sets up shared services, tracks whether the chat screen is in the
 * foreground, and exposes itself through a static instance. onCreate sets up networking and both
 * Realm configurations, then enters installCrashHandler, which keeps the main thread in its own
 * message loop. Exceptions from background threads are reposted to the main thread, so every crash
 * lands in the same catch blocks and is logged instead of ending the process.
 */
package com.ralsara.billio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralsara.billio.Util.DatabaseMigration;
import com.ralsara.billio.Util.ImageService;
import com.ralsara.billio.Util.LogUtil;
import com.ralsara.billio.activity.ChatActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.entity.Ads;
import com.ralsara.billio.services.MyForeGroundService;
import com.selnovia.api.RequestQueueManager;
import com.selnovia.util.ActivityNavigator;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.List;

public class AppContext
  extends Application
  implements Application.ActivityLifecycleCallbacks
{
  private static final String tag = ImageService.class.getSimpleName();
  public List<Ads> ads = new ArrayList<>();
  /**
   * Static, and true between ChatActivity's onResume and onStop, so a chat that is paused but
   * still visible counts as visible.
   */
  private static boolean chatActivityVisible;
  public RealmConfiguration realm = null;
  /**
   * Set in onCreate. getInstance returns null before the application has been created.
   */
  private static AppContext instance;
  public String currentAdUrl = "";
  public MainActivity mainActivity;
  
  public boolean isChatActivityVisible()
  {
    return chatActivityVisible;
  }
  
  @Override
  public void onActivityResumed(Activity activity)
  {
    if (activity instanceof ChatActivity) {
      chatActivityVisible = true;
    }
  }
  
  @Override
  public void onActivityStopped(Activity activity)
  {
    if (activity instanceof ChatActivity) {
      chatActivityVisible = false;
    }
  }
  
  public static AppContext getInstance()
  {
    return instance;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    registerActivityLifecycleCallbacks(this);
    ActivityNavigator.setEnabled(true);
    RequestQueueManager.initialize(getApplicationContext());
    instance = this;
    Realm.init(this);
    RealmConfiguration config = new RealmConfiguration.Builder().migration(new DatabaseMigration()).schemaVersion(0L).compactOnLaunch().build();
    Realm.setDefaultConfiguration(config);
    Realm.compactRealm(config);
    // A second, named configuration for account.realm. It is kept in the realm field rather than
    // made the default, so callers must open it explicitly with this config.
    this.realm = new RealmConfiguration.Builder().name("account.realm").schemaVersion(0L).modules(new MyStaticModule()).build();
    // Called last because installCrashHandler keeps looping, so anything placed after it in
    // onCreate would not run.
    installCrashHandler();
  }
  
  public void startForegroundServiceIfNeeded()
  {
    if (ActivityNavigator.isServiceRunning(MyForeGroundService.class, this))
    {
      Log.e("Servicion", "El servicio ya estaba corriendo");
    }
    else
    {
      Intent intent = new Intent(this, MyForeGroundService.class);
      // From Android 8.0 a service started from the background must go through
      // startForegroundService and then promote itself to the foreground.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(intent);
      } else {
        startService(intent);
      }
    }
  }
  
  // Runs the main looper itself so that crashes are logged instead of ending the process
  private void installCrashHandler()
  {
    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    // new Handler() binds to the main looper because onCreate runs on the main thread, so posted
    // crashes are rethrown there.
    Thread.setDefaultUncaughtExceptionHandler(new PostingExceptionHandler(new Handler()));
    for (;;)
    {
      try
      {
        Log.v("CrashCatch", "Starting crash catch Looper");
        // Runs the main thread's message queue inside this try. An exception from any dispatched
        // message unwinds out of loop() to the catches below, and the for loop then enters loop()
        // again.
        Looper.loop();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        throw new RuntimeException("Main thread loop unexpectedly exited");
      }
      catch (UncaughtWrapperException wrapperException)
      {
        // Background crashes arrive here as the wrapper thrown by the Runnable that
        // PostingExceptionHandler posted, carrying the failing thread's name and TID.
        Log.e("CrashCatch", "Caught the exception in the background thread " + wrapperException.threadName + ", TID: " + wrapperException.threadId, wrapperException.getCause());
        LogUtil.logMessage(LogUtil.ERROR_TYPE, wrapperException.getMessage(), "Caught the exception in the background thread " + wrapperException.threadName + ", TID: " + wrapperException.threadId + wrapperException.getCause());
      }
      catch (Throwable throwable)
      {
        Log.e("CrashCatch", "Caught the exception in the UI thread, e:", throwable);
        LogUtil.logMessage(LogUtil.ERROR_TYPE, "Caught the exception in the UI thread, e:", Log.getStackTraceString(throwable));
      }
    }
  }
  
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}
  
  @Override
  public void onActivityStarted(Activity activity) {}
  
  @Override
  public void onActivityPaused(Activity activity) {}
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  
  @Override
  public void onActivityDestroyed(Activity activity) {}
  
  @RealmModule
  public class MyStaticModule {}
  
  static class PostingExceptionHandler
    implements Thread.UncaughtExceptionHandler
  {
    private final Handler handler;
    
    PostingExceptionHandler(Handler handler)
    {
      this.handler = handler;
    }
    
    @Override
    public void uncaughtException(Thread thread, final Throwable throwable)
    {
      Log.v("CrashCatch", "Caught the exception in the background " + thread + " propagating it to the UI thread, e:", throwable);
      // uncaughtException runs on the thread that failed, so myTid is that thread's id, captured
      // before posting.
      final int threadId = android.os.Process.myTid();
      final String threadName = thread.getName();
      this.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          // Throwing from the posted Runnable makes the main looper's dispatch fail, which unwinds
          // Looper.loop() into installCrashHandler's catch.
          throw new AppContext.UncaughtWrapperException(throwable, threadId, threadName);
        }
      });
    }
  }
  
  static class UncaughtWrapperException
    extends RuntimeException
  {
    final int threadId;
    final String threadName;
    
    UncaughtWrapperException(Throwable cause, int threadId, String threadName)
    {
      super(cause);
      this.threadId = threadId;
      this.threadName = threadName;
    }
  }
}
