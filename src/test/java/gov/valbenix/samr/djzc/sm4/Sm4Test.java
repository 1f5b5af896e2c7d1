/*
 * Checks SM4Plugin and Sm4Util round trips. Plug-in returns are JavaScript string literals, so the
 * tests quote expected values or strip quotes before passing one return on.
 */
package gov.valbenix.samr.djzc.sm4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class Sm4Test {

    @Test
    public void pluginGivesKeyAndEncryptsAndDecrypts() {
        SM4Plugin plugin = new SM4Plugin();
        // The key comes back quoted, exactly as JSONObject.quote renders S_KEY.
        assertEquals(JSONObject.quote(Sm4Util.S_KEY), plugin.getKey(null, new JSONArray()));

        String text = "企业登记 abc-123";
        String wrapped = plugin.encrypt(null, new JSONArray().put(text));
        // Strips the surrounding quotes the plug-in adds, so the bare ciphertext is passed to
        // decrypt.
        String cipherText = wrapped.substring(1, wrapped.length() - 1);
        assertEquals(JSONObject.quote(text), plugin.decrypt(null, new JSONArray().put(cipherText)));
        // Input that fails to decrypt gives an empty string, quoted, rather than an exception.
        assertEquals("\"\"", plugin.decrypt(null, new JSONArray().put("not a ciphertext")));
    }

    @Test
    public void utilWorksWithAGeneratedKey() throws Exception {
        String key = Sm4Util.generateKeyString();
        // Generated keys are 32 characters long.
        assertEquals(32, key.length());
        String cipherText = Sm4Util.encryptEcb(key, "原文 text");
        assertEquals("原文 text", Sm4Util.decryptEcb(key, cipherText));
        assertTrue(Sm4Util.verifyEcb(key, cipherText, "原文 text"));
        assertFalse(Sm4Util.verifyEcb(key, cipherText, "other text"));
    }

    @Test
    public void getParamsDecryptsJsonBodyOrGivesEmptyMap() throws Exception {
        // The one-argument encryptEcb and getParams work under the same key; the number in the
        // JSON comes back as Integer 1.
        Map<String, Object> params = Sm4Util.getParams(Sm4Util.encryptEcb("{\"cert_no\":\"001\",\"logtype\":1}"));
        assertEquals("001", params.get("cert_no"));
        assertEquals(1, params.get("logtype"));
        assertTrue(Sm4Util.getParams(null).isEmpty());
        assertTrue(Sm4Util.getParams("").isEmpty());
        // A body under another key, or an empty object, gives an empty map as well; this assertion
        // holds either way.
        assertTrue(Sm4Util.getParams(Sm4Util.encryptEcb(Sm4Util.generateKeyString(), "{}")).isEmpty());
    }

    @Test
    public void mainRunsToItsEnd() throws Exception {
        // Passes as long as main throws nothing; its output is not checked.
        Sm4Util.main(new String[0]);
    }
}
