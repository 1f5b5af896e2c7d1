/*
 * Plugin method for the web layer that ignores its JSON arguments, puts the calling webview's
 * original URL in an intent and starts LiveSample from that webview's activity.
 */
package gov.valbenix.samr.djzc.live;

import android.content.Intent;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class LivePlugin extends StandardFeature {

  public void openLiveActivity(IWebview pWebview,JSONArray array) {

    Intent intent = new Intent();
    intent.putExtra("webviewUrl",pWebview.getOriginalUrl());
    intent.setClass(pWebview.getContext(), LiveSample.class);
    pWebview.getActivity().startActivity(intent);


  }
}
