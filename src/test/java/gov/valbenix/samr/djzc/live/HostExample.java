/*
 * Drives SM4Plugin and LivePlugin through one Page under Robolectric, in the order a page would.
 * Since Robolectric starts no activity by itself, each started intent is built into its activity
 * by hand. The camera request is answered by hand too, and the liveness activity's result is fed
 * back to LiveSample.
 */
package gov.valbenix.samr.djzc.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sensetime.liveness.silent.SilentLivenessActivity;

import gov.valbenix.samr.djzc.sm4.SM4Plugin;

import io.dcloud.feature.internal.sdk.SDK;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the web runtime and Android for the plug-ins, as README shows: one page calls them and
 * each return, and what the page receives, is printed. Inputs: -Dtext (to encrypt), -Dcipher (to
 * decrypt), -Dcamera (grant or deny). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page("file:///apps/index.html", host);
        // The liveness callback goes only to webviews in this shared list, so without this the
        // page would receive nothing.
        SDK.obtainAllIWebview().add(page);

        SM4Plugin sm4 = new SM4Plugin();
        System.out.println("getKey: " + sm4.getKey(page, new JSONArray()));
        // With no -Dtext the empty string is encrypted; likewise no -Dcipher decrypts the empty
        // string.
        System.out.println("encrypt: " + sm4.encrypt(page, new JSONArray().put(System.getProperty("text", ""))));
        System.out.println("decrypt: " + sm4.decrypt(page, new JSONArray().put(System.getProperty("cipher", ""))));

        new LivePlugin().openLiveActivity(page, new JSONArray());
        Intent opened = shadowOf(host).getNextStartedActivity();
        System.out.println("openLiveActivity started " + opened.getComponent().getClassName());
        // The intent carries the page URL as its webviewUrl extra, which is how LiveSample knows
        // which page to answer.
        LiveSample live = Robolectric.buildActivity(LiveSample.class, opened).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(live).getLastRequestedPermission();
        // Any value other than exactly grant, including none, is answered as a denial.
        boolean grant = "grant".equals(System.getProperty("camera"));
        System.out.println("camera asked for with code " + request.requestCode + ", answered " + (grant ? "grant" : "deny"));
        if (grant) {
            // Granting in the application shadow too keeps later permission checks consistent with
            // the answer given below.
            shadowOf(live.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Per LiveTest, liveness starts after this call whether the camera was granted or denied.
        live.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});

        Intent liveness = shadowOf(live).getNextStartedActivityForResult().intent;
        SilentLivenessActivity sdk = Robolectric.buildActivity(SilentLivenessActivity.class, liveness).setup().get();
        // The stub activity has already finished in setup, so its result code is ready to read.
        System.out.println(liveness.getComponent().getClassName() + " finished with code " + shadowOf(sdk).getResultCode());
        // This reaches LiveSample.onActivityResult, which sends the callback to the page; Page
        // prints it.
        shadowOf(live).receiveResult(liveness, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }
}
