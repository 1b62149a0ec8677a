/*
 * Requests Android runtime permissions for an Activity or Fragment host and reports the outcome in
 * two ways. It reflectively calls the host method whose PermissionGranted or PermissionDenied
 * annotation matches the request code, and it calls any CodeListener stored under that code with 1
 * or 2. requestPermissionsWithCallback stores the listener and asks the system only for
 * permissions not yet held. The host must forward the system's answer to
 * onRequestPermissionsResult, which goes through handleResult to the same notify methods. The
 * instance builder (with, setRequestCode, setPermissions, request) is a shortcut for
 * requestPermissions without a listener.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.callback.CodeListener;
import app.event.EventCenter;
import app.util.Logger;
import e.j.permission.util.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PermissionRequest {
	/**
	 * Static and keyed by request code, so it is shared by all requests; a listener is removed as
	 * soon as it has been notified, so it fires at most once.
	 */
	public static final Map<Integer, CodeListener> callbacks = new HashMap<Integer, CodeListener>() {
	};

	/**
	 * Returns true only when ctx already holds the permission; a missing permission is also logged
	 * as an error.
	 */
	public static boolean hasPermission(Context ctx, String permission) {
		if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
			Logger.logError("PermissionUtils checkSelfPermission miss " + permission + " permission.");
			return false;
		} else {
			return true;
		}
	}

	public static PermissionRequest with(final Activity host) {
		return new PermissionRequest(host);
	}

	public static void notifyDenied(Object host, int requestCode) {
		// findAnnotatedMethod returns null when the host has no matching method; invokeMethod then
		// does nothing and the listener step below still runs.
		invokeMethod(host, PermissionHelper.findAnnotatedMethod(host.getClass(), PermissionDenied.class, requestCode), requestCode);
		if (callbacks.containsKey(requestCode)) {
			// 2 = denied
			callbacks.get(requestCode).onCode(2);
			// Removing the entry after the call lets a later request with the same code register a
			// fresh listener; otherwise the check in requestPermissionsWithCallback would keep the
			// old one.
			callbacks.remove(requestCode);
		}
		// the location request also reports its result as an event
		if (requestCode == 99004) {
			EventCenter.post("NFLocation", "Permission", requestCode, 2);
		}
	}

	public static void notifyGranted(Object host, int requestCode) {
		invokeMethod(host, PermissionHelper.findAnnotatedMethod(host.getClass(), PermissionGranted.class, requestCode), requestCode);
		if (callbacks.containsKey(requestCode)) {
			// 1 = granted
			Objects.requireNonNull(callbacks.get(requestCode)).onCode(1);
			callbacks.remove(requestCode);
		}
		if (requestCode == 99004) {
			EventCenter.post("NFLocation", "Permission", requestCode, 1);
		}
	}

	/**
	 * The method is invoked with the request code as its only argument, so an annotated method
	 * must take one int. Access and invocation errors are printed and swallowed, so they do not
	 * stop the listener step that follows.
	 */
	public static void invokeMethod(Object host, Method method, int requestCode) {
		try {
			if (method != null) {
				if (!method.isAccessible()) {
					method.setAccessible(true);
				}
				method.invoke(host, requestCode);
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds an intent that opens this app's details page in the system settings, identified by a
	 * package URI made from the context's package name.
	 */
	public static void openAppSettings(Context context) {
		Intent localIntent = new Intent();
		localIntent.addFlags(268435456);
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction("android.intent.action.VIEW");
			localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
		}
		context.startActivity(localIntent);
	}

	/**
	 * The host Activity's own onRequestPermissionsResult should call this, otherwise neither
	 * annotated methods nor listeners ever hear the system's answer.
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results) {
		handleResult(activity, requestCode, permissions, results);
	}

	public static void requestPermissions(Object host, int requestCode, String[] permissions) {
		requestPermissionsWithCallback(host, requestCode, permissions, null);
	}

	public static void requestPermissionsWithCallback(Object host, int requestCode, String[] permissions,
													   CodeListener callback) {
		// The first listener stored for a code wins: a second call with the same code while the
		// first is pending keeps the earlier listener.
		if (callback != null && !callbacks.containsKey(requestCode)) {
			callbacks.put(requestCode, callback);
		}
		// Below Android M permissions are granted at install time, so success is reported at once
		// without asking.
		if (!PermissionHelper.supportsRuntimePermissions()) {
			notifyGranted(host, requestCode);
			return;
		}
		// For example, asking for camera and storage while camera is already held puts only
		// storage in the system request.
		List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(
				PermissionHelper.getActivity(host), permissions);
		if (deniedPermissions.size() > 0) {
			if (host instanceof Activity) {
				((Activity) host).requestPermissions(
						deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
			} else if (host instanceof Fragment) {
				((Fragment) host).requestPermissions(
						deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
			} else {
				// Other host types are rejected only when something is missing; if every
				// permission is held, notifyGranted runs for any host.
				throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
			}
		} else {
			notifyGranted(host, requestCode);
		}
	}

	/**
	 * Any non-granted result, even one of many, reports the whole request as denied; so does an
	 * empty results array, which a cancelled dialog gives.
	 */
	public static void handleResult(Object host, int requestCode, String[] permissions, int[] results) {
		List<String> deniedPermissionList = new ArrayList<>();
		for (int i = 0; i < results.length; i++) {
			if (results[i] != PackageManager.PERMISSION_GRANTED) {
				// permissions[i] pairs with results[i]; only the size of this list decides the
				// outcome.
				deniedPermissionList.add(permissions[i]);
			}
		}
		if (deniedPermissionList.size() > 0 || results.length == 0) {
			notifyDenied(host, requestCode);
		} else {
			notifyGranted(host, requestCode);
		}
	}


	public Object host;
	public String[] permissions;
	public int requestCode;

	public PermissionRequest(Object host) {
		this.host = host;
	}

	/**
	 * The setters return this so calls chain, e.g.
	 * with(activity).setRequestCode(5).setPermissions(a, b).request().
	 */
	public PermissionRequest setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public PermissionRequest setPermissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	/**
	 * No listener is passed, so the outcome reaches only annotated host methods, plus the event
	 * when the code is 99004.
	 */
	public void request() {
		requestPermissions(host, requestCode, permissions);
	}
}
