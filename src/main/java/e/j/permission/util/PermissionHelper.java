/*
 * Static helpers for PermissionRequest: find the host method whose PermissionGranted or
 * PermissionDenied annotation matches a request code, resolve a host to its Activity, list
 * permissions not yet held, and tell whether the platform asks for permissions at runtime.
 */
package e.j.permission.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

	public static <A extends Annotation> Method findAnnotatedMethod(Class clazz,
															 final Class<A> annotation,
															 int requestCode) {
		// getDeclaredMethods includes private methods of this class but not inherited ones, so
		// annotated methods in a superclass are not found. Its order is unspecified, so with
		// several matches, such as a 99000 method and an exact one, either may be returned.
		final Method[] methods = clazz.getDeclaredMethods();
		for (Method method : methods) {
			final boolean annotatedMethodExists = method.isAnnotationPresent(annotation);
			if (annotatedMethodExists) {
				if (matchesRequestCode(method, annotation, requestCode)) {
					return method;
				}
			}
		}
		return null;
	}

	/**
	 * A Fragment resolves to the Activity it is attached to; any other type gives null.
	 */
	public static Activity getActivity(Object host) {
		if (host instanceof Fragment) {
			return ((Fragment) host).getActivity();
		} else if (host instanceof Activity) {
			return (Activity) host;
		}
		return null;
	}




	/**
	 * An annotation with request code 99000 matches every request code.
	 */
	public static boolean matchesRequestCode(Method method, Class annotation, int requestCode) {
		// Only the two permission annotation types are recognized and any other class gives false.
		// getAnnotation is not null-checked because findAnnotatedMethod calls this only after
		// isAnnotationPresent.
		if (annotation.equals(PermissionDenied.class)) {
			PermissionDenied deniedAnnotation = method.getAnnotation(PermissionDenied.class);
			if (deniedAnnotation.requestCode() == 99000) {
				return true;
			} else {
				return requestCode == deniedAnnotation.requestCode();
			}
		} else if (annotation.equals(PermissionGranted.class)) {
			PermissionGranted grantedAnnotation = method.getAnnotation(PermissionGranted.class);
			if (grantedAnnotation.requestCode() == 99000) {
				return true;
			} else {
				return requestCode == grantedAnnotation.requestCode();
			}
		}
		return false;
	}

	/**
	 * Returns the missing permissions in input order; the list is empty when all are held.
	 */
	public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
		List<String> deniedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}

	/**
	 * Checks whether the system supports runtime permissions.
	 */
	public static boolean supportsRuntimePermissions() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

}
