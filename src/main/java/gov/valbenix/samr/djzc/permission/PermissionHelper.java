/*
 * Finds which of the PermissionInterface's permissions are still denied and either reports success
 * at once or asks Android for those alone. The activity must then pass its permission result to
 * requestPermissionsResult, which answers only results carrying the interface's request code.
 */
package gov.valbenix.samr.djzc.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for the permissions that a PermissionInterface names and reports the outcome to it.
 */
public class PermissionHelper {

	private final Activity mActivity;
	private final PermissionInterface mPermissionInterface;

	public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
		mActivity = activity;
		mPermissionInterface = permissionInterface;
	}

	/**
	 * Reports success at once when nothing is denied, else asks for the denied permissions.
	 */
	public void requestPermissions() {
		String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
		// Only null counts as nothing denied here; any array, even an empty one, leads to a
		// request.
		if (deniedPermissions == null) {
			mPermissionInterface.requestPermissionsSuccess();
			return;
		}
		PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
	}

	/**
	 * Returns true when the result belongs to this helper's request and has been reported.
	 */
	public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Returning false lets the caller hand results with other codes to other handlers.
		if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
			return false;
		}
		// One grant missing is enough to report failure; an empty grantResults passes the loop and
		// reports success.
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				mPermissionInterface.requestPermissionsFail();
				return true;
			}
		}
		mPermissionInterface.requestPermissionsSuccess();
		return true;
	}
}
