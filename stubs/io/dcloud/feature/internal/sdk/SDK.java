// Stand-in for the web runtime's SDK entry: only obtainAllIWebview, the host's open webviews.
package io.dcloud.feature.internal.sdk;

import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;

public class SDK {

    private static final ArrayList<IWebview> WEBVIEWS = new ArrayList<>();

    /**
     * The one list of open webviews; the host adds each webview it opens.
     */
    public static ArrayList<IWebview> obtainAllIWebview() {
        return WEBVIEWS;
    }
}
