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
        return JSUtil.wrapJsVar(Sm4Util.S_KEY);
    }

    public String encrypt(IWebview pWebview, JSONArray array) {
        try {
            String arg0 = array.getString(0);
            String result = Sm4Util.encryptEcb(arg0);
            return JSUtil.wrapJsVar(result);
        } catch (Exception e) {
            return JSUtil.wrapJsVar("");
        }
    }

    public String decrypt(IWebview pWebview, JSONArray array) {
        try {
            String arg0 = array.optString(0);
            String s = Sm4Util.decryptEcb(arg0);
            return JSUtil.wrapJsVar(s);
        } catch (Exception e) {
            return JSUtil.wrapJsVar("");
        }
    }

}
