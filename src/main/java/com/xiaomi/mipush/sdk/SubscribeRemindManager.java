/*
 * Forwards subscribe, cancel and device-report requests to a bound service in another package, and
 * passes its result code and Bundle to a Callback. Each public request builds an a_2 that makes
 * one remote call. The private a(Context, Callback, a_2) checks that package's boolean meta-data
 * flag, binds to the service, runs the call once connected and unbinds when the result arrives. A
 * false or unreadable flag reports ERROR_NOT_SUPPORT, and failures while binding report
 * ERROR_UNKNOWN_REASON.
 */
package com.xiaomi.mipush.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.push.jj;
import com.xiaomi.push.jk;

public class SubscribeRemindManager {
  /**
   * Result codes passed to Callback.onResult; this class itself produces only ERROR_NOT_SUPPORT
   * and ERROR_UNKNOWN_REASON.
   */
  public static int SUCCESS = 0;
  public static int ERROR_NOT_SUPPORT = -100;
  public static int ERROR_DEVICE_IDLE = -300;
  public static int ERROR_SUBSCRIBING = -400;
  public static int ERROR_AUTH_FAIL = -200;
  public static int ERROR_FREQUENCY_CONTROL = -500;
  public static int ERROR_PARAM_NOT_VALID = -600;
  public static int ERROR_USER_CANCEL = -700;
  public static int ERROR_NO_NOTIFICATION_PERMISSION = -800;
  public static int ERROR_UNKNOWN_REASON = -900;
  /**
   * volatile, so the unlocked null check in a() sees a fully built Handler created on another
   * thread.
   */
  public static volatile Handler mainHandler;

  /**
   * Queues the runnable on the main thread through the shared handler.
   */
  static void b(Runnable runnable) {
    a().post(runnable);
  }

  /**
   * Double-checked locking: the fast path returns the cached handler, and the second check under
   * the class lock lets only one thread create it when threads race.
   */
  private static Handler a() {
    if (mainHandler != null) {
      return mainHandler;
    }
    synchronized (SubscribeRemindManager.class) {
      if (mainHandler == null) {
        mainHandler = new Handler(Looper.getMainLooper());
      }
    }
    return mainHandler;
  }

  /**
   * 订阅预约
   * @param content 订阅预约的Bundle
   * @param callback 处理返回结果
   */
  public static void requestSubscribeChannel(final Context context, final Bundle content, final Callback callback) {
    // The four request methods differ only in which remote method they invoke. Each inner listener
    // forwards the service's code and Bundle to the wrapping callback made in a(...), which then
    // unbinds.
    a(context, callback, new a_2() {
      @Override
      public void a(jk service, final Callback callback) throws RemoteException {
        service.d(content, new jj.a_2() {
          @Override
          public void a(int subscribeResult, Bundle data) {
            callback.onResult(subscribeResult, data);
          }
        });
      }
    });
  }

  /**
   * 取消订阅
   * @param content 取消预约的Bundle
   * @param callback 处理返回结果
   */
  public static void cancelSubScribeRemind(final Context context, final Bundle content, final Callback callback) {
    a(context, callback, new a_2() {
      @Override
      public void a(jk service, final Callback callback) throws RemoteException {
        service.b(content, new jj.a_2() {
          @Override
          public void a(int subscribeResult, Bundle data) {
            callback.onResult(subscribeResult, data);
          }
        });
      }
    });
  }

  /**
   * 设备信息回传
   * @param content 设备信息回传的Bundle
   * @param callback 处理返回结果
   */
  public static void deviceInfoReport(final Context context, final Bundle content, final Callback callback) {
    a(context, callback, new a_2() {
      @Override
      public void a(jk service, final Callback callback) throws RemoteException {
        service.c(content, new jj.a_2() {
          @Override
          public void a(int subscribeResult, Bundle data) {
            callback.onResult(subscribeResult, data);
          }
        });
      }
    });
  }

  /**
   * 订阅预约
   * @param bundle 订阅相关信息的Bundle
   * @param callback 处理返回结果
   */
  public static void requestSubscribeRemind(final Context context, final Bundle bundle, final Callback callback) {
    a(context, callback, new a_2() {
      @Override
      public void a(jk aidl, final Callback callback) throws RemoteException {
        aidl.a(bundle, new jj.a_2() {
          @Override
          public void a(int subscribeResult, Bundle data) {
            callback.onResult(subscribeResult, data);
          }
        });
      }
    });
  }

  /**
   * 读取 com.xiaomi.xmsf 的布尔型 meta-data，出错时返回 false
   */
  public static boolean checkBooleanMetaData(Context context, String name) {
    try {
      // The lookup reads the other package, not the caller. Any exception, such as a missing
      // package or a null metaData Bundle, returns false.
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.xiaomi.xmsf", 128);
      return appInfo.metaData.getBoolean(name, false);
    } catch (Exception e) {
      return false;
    }
  }

  private static boolean a(Context context) {
    return checkBooleanMetaData(context,"supportSubscribeRemind");
  }

  private static void a(final Context context, final Callback callback, final a_2 remoteCall) {
    try {
      // When the service is not supported, ERROR_NOT_SUPPORT is reported at once and nothing is
      // bound.
      if (!a(context)) {
        callback.onResult(ERROR_NOT_SUPPORT, null);
        return;
      }
      final ServiceConnection remindConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, IBinder service) {
          // Kept for the inner callback, where "this" would refer to the Callback rather than the
          // connection.
          final ServiceConnection connection = this;
          try {
            // The wrapping callback unbinds in finally, so the binding is released even if the
            // caller's onResult throws; that exception is logged, not rethrown.
            remoteCall.a(jk.a.a(service), new Callback() {
              @Override
              public void onResult(int resultCode, Bundle data) {
                try {
                  callback.onResult(resultCode, data);
                } catch (Exception e) {
                  com.xiaomi.channel.commonutils.logger.c.a(e);
                } finally {
                  context.unbindService(connection);
                }
              }
            });
          } catch (RemoteException e) {
            com.xiaomi.channel.commonutils.logger.c.a(e);
            // If the remote call itself throws, the binding is released here and
            // ERROR_UNKNOWN_REASON is reported.
            context.unbindService(this);
            if (callback != null) {
              callback.onResult(ERROR_UNKNOWN_REASON, null);
            }
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
      };
      Intent connIntent = new Intent();
      connIntent.setPackage("com.xiaomi.xmsf");
      connIntent.setAction("com.xiaomi.xms.subscribeRemindService");
      // When bindService returns false, no connection will follow, so the failure is reported now;
      // otherwise the result arrives later through onServiceConnected.
      if (!context.bindService(connIntent, remindConnection, 1)) {
        callback.onResult(ERROR_UNKNOWN_REASON, null);
      }
    } catch (Exception e) {
      // Any exception while checking or binding is logged and reported as ERROR_UNKNOWN_REASON.
      com.xiaomi.channel.commonutils.logger.c.a(e);
      callback.onResult(ERROR_UNKNOWN_REASON, null);
    }

  }

  public interface Callback {
    /**
     * @param resultCode int 返回码
     * @param data Bundle 返回数据以Bundle格式封装
     */
    void onResult(int resultCode, Bundle data);
  }

  /**
   * One remote operation: each implementation here makes a single call on the service and forwards
   * the reply to the given callback.
   */
  public interface a_2 {
    void a(jk subscribeRemind, Callback callback) throws RemoteException;
  }
}
