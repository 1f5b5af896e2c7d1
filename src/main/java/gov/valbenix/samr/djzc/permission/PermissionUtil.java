/*
 * Static helpers for runtime permissions that treat versions before Android 6.0 as granting
 * everything. There, hasPermission returns true, requestPermissions does nothing and
 * getDeniedPermissions returns null.
 */
package gov.valbenix.samr.djzc.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {

	public static boolean hasPermission(Context context, String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
			return true;
		}
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}


	public static void requestPermissions(Activity activity, String permissions[], int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions, requestCode);
		}
	}

	/**
	 * Returns only the ungranted entries, in input order. Null means nothing is denied, and it is
	 * also returned for empty input or an older Android version, so callers must test for null
	 * rather than for length.
	 */
	public static String[] getDeniedPermissions(Context context, String[] permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> list = new ArrayList<>();
			for (String permission : permissions) {
				if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					list.add(permission);
				}
			}
			if (list.size() > 0) {
				return list.toArray(new String[list.size()]);
			}
		}
		return null;
	}
}
