/*
 * Cordova plugin that turns screen-capture blocking on or off by setting or clearing FLAG_SECURE
 * on the host activity's window, according to the action name passed to execute. initialize also
 * registers a display listener that keeps a list of currently attached display ids. Those
 * callbacks arrive on the main looper, and every change to the list is posted to the UI thread.
 * onDestroy unregisters the listener, so initialize must have run first.
 */
package com.plugin;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

public class ScreenCaptureProtection extends CordovaPlugin {
  private Activity activity;
  private Context context;
  private DisplayManager displayManager;
  private List<Integer> displayIds;
  private ContentObserver contentObserver = null;
  private DisplayManager.DisplayListener displayListener;
  Handler handler;

  @Override
  public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    super.initialize(cordova, webView);
    activity = cordova.getActivity();
    context = activity.getApplicationContext();
    displayIds = new ArrayList<Integer>();
    displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    // A Handler bound to the main looper, passed to registerDisplayListener so display events are
    // delivered on the main thread; the callback returns false, so it does not consume messages.
    handler = new Handler(context.getMainLooper(), new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        return false;
      }
    });

    displayListener = new DisplayManager.DisplayListener() {
      @Override
      public void onDisplayAdded(int displayId) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The id is recorded only if the display still exists when this runnable runs, so a
            // display already removed by then is skipped.
            if (displayManager.getDisplay(displayId) != null) displayIds.add(displayId);
            try {
              Log.d("CaptureProtection", "=> display add event " + displayId);
            } catch (Exception e) {
              Log.e("CaptureProtection", "display add event Error with displayId: " + displayId + ", error: " + e.getMessage());
            }
          }
        });
      }

      @Override
      public void onDisplayChanged(int displayId) {
        Log.d("CaptureProtection", "=> display change event " + displayId);
      }

      @Override
      public void onDisplayRemoved(int displayId) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // indexOf boxes the id and searches by value; remove then takes the int position,
            // because remove(displayId) would treat the id as an index.
            int pos = displayIds.indexOf(displayId);
            if (pos > -1) {
              displayIds.remove(pos);
            }
            Log.d("CaptureProtection", "=> display remove event " + displayId);
          }

        });
      }
    };
    displayManager.registerDisplayListener(displayListener, handler);
  }

  @Override
  public void onDestroy() {
    // The listener holds the activity, so it goes with it.
    displayManager.unregisterDisplayListener(displayListener);
  }

  @Override
  public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) {
    // Screenshot and record actions share one handler because the same window flag covers both;
    // returning false tells Cordova the action is not handled.
    if (action.equals("allowScreenshot") || action.equals("allowScreenRecord")) {
      allowScreenshot(callbackContext);
      return true;
    } else if (action.equals("preventScreenshot") || action.equals("preventScreenRecord")) {
      preventScreenshot(callbackContext);
      return true;
    } else {
      return false;
    }
  }

  private void preventScreenshot(final CallbackContext callbackContext) {
    // Window flags are changed on the UI thread, and success is reported only after the flag is
    // applied, so a success callback means blocking is active.
    this.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

          callbackContext.success();
        } catch (Exception e) {
          callbackContext.error("preventScreenshot error");
        }
      }
    });
  }

  private void allowScreenshot(final CallbackContext callbackContext) {
    this.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Clearing the flag lets screenshots and recordings capture this window again.
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
          callbackContext.success();
        } catch (Exception e) {
          callbackContext.error("allowScreenshot error");
        }
      }
    });
  }

}
