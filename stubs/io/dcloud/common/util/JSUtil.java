// Stand-in for the web runtime's JavaScript helpers: only wrapJsVar, which this project calls.
package io.dcloud.common.util;

import org.json.JSONObject;

public class JSUtil {

    /**
     * The value as a JavaScript string literal, for a plug-in to return to the page.
     */
    public static String wrapJsVar(String value) {
        return JSONObject.quote(value);
    }
}
