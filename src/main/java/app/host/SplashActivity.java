/*
 * Splash screen that forwards its lifecycle to ActivityService and reacts to the service's
 * callbacks. onCreate registers two listeners: messages reach handleMessage, which only logs, and
 * a result triggers showSplash2. showSplash2 asks for splash 2 and, when the service reports a
 * splash ad, calls an EnterForeground method found by reflection, caching it for later calls.
 */
package app.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.nf.service.ActivityService;

import app.callback.MessageListener;
import app.callback.ResultListener;
import app.util.Logger;
import app.util.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashActivity extends Activity {

    public Method enterForegroundMethod = null;
    public String unityClassName = "com.nf.service.UnitySendMessage";
    public String enterForegroundName = "EnterForeground";

    public void callEnterForeground()
    {
        // The lookup runs only while the cached method is null, so a failed lookup is retried on
        // the next call; a null result skips the invoke.
        try {
            if(enterForegroundMethod == null) {
                enterForegroundMethod = ReflectionUtil.findMethod(unityClassName, enterForegroundName, String.class);
            }
            if (enterForegroundMethod != null) {
                // The method is invoked with this activity as receiver and an empty string; access
                // and invocation failures are logged and swallowed.
                enterForegroundMethod.invoke(this, "");
            }
        } catch (IllegalAccessException e) {
            Logger.logError("enterForeground IllegalAccessException error =" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.logError("enterForeground InvocationTargetException error =" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void handleMessage(Message msg) {
        Logger.logDebug("myHandleMessage");
    }

    public void showSplash2()
    {
        ActivityService.getInstance().showSplash(2);
        // The check runs after showSplash(2) returns, so it reads the service's state as that call
        // left it.
        if( ActivityService.getInstance().isShowSplashAd() ) {
            callEnterForeground();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityService.getInstance().onCreate(this, new MessageListener() {
            @Override
            public void onMessage(Message msg) {
                handleMessage(msg);
            }
        }, new ResultListener() {
            @Override
            public void onResult(Object object) {
                showSplash2();
            }
        });
    }

    /**
     * Logs and notifies the service before super.onDestroy, while pause, resume and stop notify it
     * after the super call.
     */
    public void onDestroy() {
        Logger.logInfo("app onDestroy");
        ActivityService.getInstance().onDestroy();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        ActivityService.getInstance().onPause();
    }

    public void onResume() {
        super.onResume();
        ActivityService.getInstance().onResume();
    }

    public void onStop() {
        super.onStop();
        ActivityService.getInstance().onStop();
    }
}
