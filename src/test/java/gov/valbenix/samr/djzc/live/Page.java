/*
 * Stands in for a runtime webview in tests: plug-ins read its URL and activity, and every script
 * they send through evalJS is printed and appended in order to evaluated.
 */
package gov.valbenix.samr.djzc.live;

import android.app.Activity;
import android.content.Context;

import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's webview as the web runtime would hand it to a plug-in: a URL in an Activity. evalJS
 * prints and keeps what it receives.
 */
public class Page implements IWebview {

    /**
     * Package-private so LiveTest can read which callbacks reached this page; one entry per evalJS
     * call, never cleared.
     */
    final List<String> evaluated = new ArrayList<>();
    private final String url;
    private final Activity activity;

    public Page(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public String getOriginalUrl() {
        return url;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void evalJS(String js) {
        System.out.println(url + " evalJS: " + js);
        evaluated.add(js);
    }
}
