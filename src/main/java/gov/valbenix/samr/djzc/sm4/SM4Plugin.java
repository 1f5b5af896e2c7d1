/*
 * Bridges JavaScript calls from a DCloud webview to Sm4Util, always using its default key. Each
 * method reads its argument from the JSONArray, calls the matching Sm4Util method and wraps the
 * result with JSUtil.wrapJsVar.
 */
package gov.valbenix.samr.djzc.sm4;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

/**
 * Description:
 * DCloud Plugin
 */
public class SM4Plugin extends StandardFeature {

    public String getKey(IWebview pWebview, JSONArray array) {
        // Returns the default key as a hex string.
        return JSUtil.wrapJsVar(Sm4Util.S_KEY);
    }

    public String encrypt(IWebview pWebview, JSONArray array) {
        try {
            // getString fails if index 0 is missing; that failure, like any encryption error, is
            // caught and returned as an empty string.
            return JSUtil.wrapJsVar(Sm4Util.encryptEcb(array.getString(0)));
        } catch (Exception e) {
            return JSUtil.wrapJsVar("");
        }
    }

    public String decrypt(IWebview pWebview, JSONArray array) {
        try {
            // optString turns a missing argument into an empty string, so bad input and decryption
            // errors both return an empty string.
            return JSUtil.wrapJsVar(Sm4Util.decryptEcb(array.optString(0)));
        } catch (Exception e) {
            return JSUtil.wrapJsVar("");
        }
    }

}
