// Stand-in for the web runtime's webview, which the host hands to each plug-in call: only the
// members that this project calls.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

public interface IWebview {

    String getOriginalUrl();

    Context getContext();

    Activity getActivity();

    void evalJS(String js);
}
