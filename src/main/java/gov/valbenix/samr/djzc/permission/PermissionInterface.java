/*
 * Callbacks a permission-requesting screen supplies: its request code, the permissions it needs
 * and the outcome handlers.
 */
package gov.valbenix.samr.djzc.permission;

public interface PermissionInterface {

	public int getPermissionsRequestCode();

	public String[] getPermissions();
	
	public void requestPermissionsSuccess();
	
	public void requestPermissionsFail();
}
