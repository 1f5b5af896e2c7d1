/*
 * Checks LivePlugin and LiveSample under Robolectric: the plug-in starts LiveSample with the page
 * URL, and LiveSample asks for the camera with code 10000 unless already granted. Only after a
 * result with that code does it start the liveness activity, granted or denied. The liveness
 * result code is turned into a NeusoftFaceCheckCallBack call on the opener's pages. The last test
 * checks PreferenceUtil's defaults and setters.
 */
package gov.valbenix.samr.djzc.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sensetime.liveness.silent.SilentLivenessActivity;

import io.dcloud.feature.internal.sdk.SDK;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String URL = "file:///apps/index.html";

    @After
    public void closePages() {
        // The list is static and shared by all tests, so pages added in one test would otherwise
        // receive callbacks in the next.
        SDK.obtainAllIWebview().clear();
    }

    private static LiveSample openLiveSample() {
        return Robolectric.buildActivity(LiveSample.class, new Intent().putExtra("webviewUrl", URL)).setup().get();
    }

    private static void assertAsksForCamera(LiveSample live) {
        assertEquals(10000, shadowOf(live).getLastRequestedPermission().requestCode);
        assertArrayEquals(CAMERA, shadowOf(live).getLastRequestedPermission().requestedPermissions);
        // Drains the started-for-result queue, so the next check sees only what starts after the
        // permission result.
        shadowOf(live).getNextStartedActivityForResult();
    }

    private static void assertStartsLiveness(LiveSample live) {
        ShadowActivity.IntentForResult started = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(SilentLivenessActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void pluginOpensLiveSampleWithThePageUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LivePlugin().openLiveActivity(new Page(URL, host), new JSONArray());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveSample.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("webviewUrl"));
    }

    @Test
    public void cameraIsAskedForAndLivenessStartsGrantedOrDenied() {
        LiveSample live = openLiveSample();
        assertAsksForCamera(live);
        // Code 1 is not LiveSample's request code, so the result is ignored and nothing starts.
        live.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(live).getNextStartedActivityForResult());
        live.onRequestPermissionsResult(10000, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertStartsLiveness(live);

        live = openLiveSample();
        assertAsksForCamera(live);
        live.onRequestPermissionsResult(10000, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertStartsLiveness(live);

        // The grant stays in the application for the rest of this test, so LiveSample no longer
        // asks and starts liveness at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        live = openLiveSample();
        assertNull(shadowOf(live).getLastRequestedPermission());
        assertStartsLiveness(live);
    }

    @Test
    public void livenessResultReachesTheOpenersPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This URL differs from URL only by its query, yet it still gets the callback below, while
        // other.html gets none.
        Page opener = new Page(URL + "?step=2", host);
        Page other = new Page("file:///apps/other.html", host);
        SDK.obtainAllIWebview().add(opener);
        SDK.obtainAllIWebview().add(other);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        LiveSample live = openLiveSample();

        ShadowActivity.IntentForResult started = shadowOf(live).getNextStartedActivityForResult();
        SilentLivenessActivity sdk = Robolectric.buildActivity(SilentLivenessActivity.class, started.intent).setup().get();
        // The stub always finishes with result code 4, which maps to '授权文件不存在'; a null result
        // intent is enough for the mapping.
        shadowOf(live).receiveResult(started.intent, shadowOf(sdk).getResultCode(), null);
        assertEquals("NeusoftFaceCheckCallBack('授权文件不存在')", opener.evaluated.get(0));
        assertTrue(other.evaluated.isEmpty());
        // LiveSample finishes itself once the callback is sent.
        assertTrue(live.isFinishing());

        // Codes and expected messages are paired by index: 8, 17 and 18 share one message, 2 and 3
        // share another, and -1, which has no mapping, comes back as its own number as text.
        int[] codes = {8, 17, 18, 0, 2, 3, -1};
        String[] messages = {"授权错误", "授权错误", "授权错误", "用户取消", "缺少权限", "缺少权限", "-1"};
        for (int i = 0; i < codes.length; i++) {
            // Request code 0 still reaches the callback, so the mapping does not depend on the
            // request code.
            live.onActivityResult(0, codes[i], null);
            // Index i + 1 because entry 0 holds the callback from the liveness result above.
            assertEquals("NeusoftFaceCheckCallBack('" + messages[i] + "')", opener.evaluated.get(i + 1));
        }
    }

    @Test
    public void preferencesGiveDefaultsThenSetValues() {
        // Called before any getter or setter, with the application context.
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        // Defaults when nothing is stored: 3, 0.88, occlusion on, rebegin off.
        assertEquals(3, PreferenceUtil.getMinDuration());
        assertEquals(0.88F, PreferenceUtil.getLivenessThreshold(), 0F);
        assertTrue(PreferenceUtil.isOcclusionEnable());
        assertFalse(PreferenceUtil.isRebeginEnable());

        PreferenceUtil.setMinDuration(5);
        PreferenceUtil.setLivenessThreshold(0.5F);
        PreferenceUtil.setOcclusionEnable(false);
        PreferenceUtil.setRebeginEnable(true);
        assertEquals(5, PreferenceUtil.getMinDuration());
        assertEquals(0.5F, PreferenceUtil.getLivenessThreshold(), 0F);
        assertFalse(PreferenceUtil.isOcclusionEnable());
        assertTrue(PreferenceUtil.isRebeginEnable());
    }
}
