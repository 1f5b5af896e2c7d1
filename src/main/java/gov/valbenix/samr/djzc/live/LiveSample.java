/*
 * Runs a silent liveness check for a web page and sends the outcome back to it as a JavaScript
 * call. onCreate draws the window under the system bars, asks PermissionHelper for the camera
 * permission and stores the caller's URL. Both permission callbacks call initViews, which opens
 * SilentLivenessActivity for a result. onActivityResult turns the result code into a message, and
 * checkCallBack closes this screen and runs the page callback in each matching webview.
 */
package gov.valbenix.samr.djzc.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensetime.liveness.silent.SilentLivenessActivity;

import gov.valbenix.samr.djzc.R;
import gov.valbenix.samr.djzc.permission.PermissionHelper;
import gov.valbenix.samr.djzc.permission.PermissionInterface;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.ArrayList;

public class LiveSample extends Activity implements  PermissionInterface {
    private PermissionHelper mPermissionHelper;
    /**
     * Set in onCreate from the intent extra. checkCallBack matches webviews whose original URL
     * contains it as a substring, so an empty value would match every webview.
     */
    String webviewUrl = "";
    static {
        // Runs once when the class loads. A missing native library is printed rather than
        // rethrown, so the activity can still be created.
        try {
            System.loadLibrary("silent_liveness_fortified");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the content is laid out beneath transparent status and navigation
        // bars. KitKat gets translucent bars through window flags, and older versions keep the
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decor = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.setAttributes(params);

        }


        // This activity is passed both as the host and as the PermissionInterface, so the helper
        // gets the camera permission and request code 10000 from it.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
         webviewUrl = getIntent().getStringExtra("webviewUrl");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result of the liveness screen goes through the same code mapping, whatever its
        // request code or data.
        showErrorMessage(resultCode);
    }

    /**
     * Several codes share a message: for example, 8, 17 and 18 all give the license error. Code 0
     * is also Activity.RESULT_CANCELED, so a screen that sets no result maps to the canceled text.
     */
    private void showErrorMessage(int code) {
        String msg;
        switch (code) {
            case 5: //初始化状态错误
                msg = this.getString(R.string.txt_error_state);
                break;
            case 4: // 授权文件不存在
                msg = this.getString(R.string.txt_error_license_not_found);
                break;
            case 8: // 授权错误
            case 17:
            case 18:
                msg = this.getString(R.string.txt_error_license);
                break;
            case 6://授权文件过期
                msg = this.getString(R.string.txt_error_license_expire);
                break;
            case 7: //packagename与授权申请不一致
                msg = this.getString(R.string.txt_error_license_package_name);
                break;
            case 10://模型文件不合法
                msg = this.getString(R.string.txt_error_model);
                break;
            case 11://模型文件不存在
                msg = this.getString(R.string.txt_error_model_not_found);
                break;
            case 0: //用户取消
                msg = this.getString(R.string.txt_error_canceled);
                break;
            case 9://检测超时
                msg = this.getString(R.string.txt_error_timeout);
                break;
            case 14://服务器错误
                msg = this.getString(R.string.error_server);
                break;
            case 2: // 缺少权限
            case 3:
                msg = this.getString(R.string.txt_error_permission);
                break;

            case 15: //检测失败
                msg = this.getString(R.string.txt_detect_fail);
                break;
            default:
                // Any code not listed, such as Activity.RESULT_OK (-1), sends the literal text
                // "-1" to the page.
                msg = "-1";
                break;
        }

            checkCallBack(msg);


    }
    /**
     * finish() only schedules the close, so the loop below still runs. The message is placed
     * inside single quotes as the callback's argument.
     */
    public void checkCallBack(String msg) {
        this.finish();
        final ArrayList<IWebview> webviews = SDK.obtainAllIWebview();
        for(int i =0;i<webviews.size();i++){
            if (webviews.get(i).getOriginalUrl().contains(webviewUrl)) {
                webviews.get(i).evalJS("NeusoftFaceCheckCallBack('" + msg + "')");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void requestPermissionsSuccess() {
        initViews();
    }

    @Override
    public void requestPermissionsFail() {
        initViews();
    }


    private void initViews() {
        Intent intent = new Intent();
        intent.setClass(this, SilentLivenessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public int getPermissionsRequestCode() {
        return 10000;
    }
}
