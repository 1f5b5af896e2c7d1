/*
 * Encrypts and decrypts text with SM4 in ECB mode with PKCS5 padding through the Bouncy Castle
 * provider. Keys and ciphertext travel as hex strings, and plaintext as UTF-8. The String methods
 * turn hex and text into bytes and call the byte methods. Those build a new Cipher through
 * generateEcbCipher on every call, so calls share no cipher state. The static block registers the
 * provider when the class loads, before any lookup by provider name. getParams adds JSON parsing
 * on top of decryption.
 */
package gov.valbenix.samr.djzc.sm4;

import com.alibaba.fastjson.JSONObject;

import java.security.Key;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

/**
* ClassName: Sm4Util
* 描述: 国密加密工具
*/
public class Sm4Util {

    /**
     * The plain name serves as the key algorithm for SecretKeySpec and KeyGenerator, and the
     * padded name as the Cipher transformation.
     */
    public static final String ALGORITHM_NAME = "SM4";
    public static final String ALGORITHM_NAME_ECB_PADDING = "SM4/ECB/PKCS5Padding";
    //默认密钥大小
    public static final int DEFAULT_KEY_SIZE = 128;

    /**
     * Used in both directions; verifyEcb compares bytes, so its plaintext must be encoded the same
     * way.
     */
    private static final String ENCODING = "UTF-8";

    //缺省密钥（HEX字符串）
    public static final String S_KEY = "3f4cf06f5ed76247613f44fe0c4aed85";

    static {
        // Removing any installed "BC" provider first matters because addProvider ignores a
        // provider whose name is already registered.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 解密请求数据并转Map类型
     * @param request_body
     * @return
     */
    public static Map<String,Object> getParams(String request_body) {
        // Starting with an empty map means null, empty or undecryptable input returns an empty map
        // rather than null.
        Map<String,Object> params= new HashMap<>();
        try {
            if (request_body != null && request_body.length() != 0) {
                String dataStr = Sm4Util.decryptEcb(request_body);
                params = JSONObject.parseObject(dataStr, Map.class);
            }
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell a bad body from an empty one.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 自动生成密钥
     * @param keySize    密钥大小
     * @return
     * @throws Exception
     */
    public static byte[] generateKey(int keySize) throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM_NAME,BouncyCastleProvider.PROVIDER_NAME);
        // With the default size of 128 bits the key is 16 bytes, which generateKeyString turns
        // into 32 hex characters.
        kg.init(keySize, new SecureRandom());
        return kg.generateKey().getEncoded();
    }

    /**
     *生成密钥
     * @return
     * @throws Exception
     */
    public static byte[] generateKey() throws Exception {
        return generateKey(DEFAULT_KEY_SIZE);
    }

    /**
     *自动生成密钥的HEX字符串
     * @return
     * @throws Exception
     */
    public static String generateKeyString() throws Exception {
        return ByteUtils.toHexString(generateKey());
    }

    /**
    *解密，密钥直接使用常量KEY
     * @param encode    加密HEX字符串
     * @return
     * @throws Exception
    */
    public static String decryptEcb(String encode) throws Exception {
        // The key hex must decode to 16 bytes, and the ciphertext must be a whole number of
        // 16-byte blocks, or the cipher throws.
        byte[] byteData = decrypt_Ecb_Padding(ByteUtils.fromHexString(S_KEY),
                ByteUtils.fromHexString(encode));
        return new String(byteData,ENCODING);
    }

    /**
     * 解密
     * @param key     解密密钥
     * @param encode  加密HEX字符串
     * @return
     * @throws Exception
     */
    public static String decryptEcb(String key, String encode) throws Exception {
        byte[] byteData = decrypt_Ecb_Padding(ByteUtils.fromHexString(key),
                ByteUtils.fromHexString(encode));
        return new String(byteData,ENCODING);
    }

    /**
     * 解密
     * @param key     解密密钥
     * @param encode  加密字节数组
     * @return
     * @throws Exception
     */
    public static byte[] decrypt_Ecb_Padding(byte[] key, byte[] encode) throws Exception {
        // A new Cipher is built on every call, so concurrent callers never share one instance.
        Cipher cipher = generateEcbCipher(ALGORITHM_NAME_ECB_PADDING, Cipher.DECRYPT_MODE, key);
        // doFinal also strips the padding; a wrong key usually shows up as a padding exception,
        // not as garbled text.
        return cipher.doFinal(encode);
    }

    /**
     * 获取Cipher实例
     * @param algorithmName    算法名称
     * @param mode             操作方式（加密或解密）
     * @param key              密钥
     * @return
     * @throws Exception
     */
    private static Cipher generateEcbCipher(String algorithmName, int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithmName, BouncyCastleProvider.PROVIDER_NAME);
        Key sm4Key = new SecretKeySpec(key, ALGORITHM_NAME);
        // ECB uses no IV, so init needs only the mode and the key.
        cipher.init(mode, sm4Key);
        return cipher;
    }

    /**
     * 加密（使用常量KEY）
     * @param plainText      加密原文
     * @return
     * @throws Exception
     */
    public static String encryptEcb(String plainText) throws Exception {
        return encryptEcb(S_KEY, plainText);
    }

    /**
     * 加密
     * @param key           密钥
     * @param plainText     加密原文
     * @return
     * @throws Exception
     */
    public static String encryptEcb(String key, String plainText) throws Exception {
        // Padding always adds at least one byte. A 5-byte text becomes one 16-byte block, or 32
        // hex characters. A 16-byte text becomes 32 bytes, or 64 hex characters.
        byte[] cipherText = encrypt_Ecb_Padding(ByteUtils.fromHexString(key),
                plainText.getBytes(ENCODING));
        return ByteUtils.toHexString(cipherText);
    }

    /**
     * 加密
     * @param key    密钥
     * @param data   原文字节流
     * @return
     * @throws Exception
     */
    public static byte[] encrypt_Ecb_Padding(byte[] key, byte[] data) throws Exception {
        Cipher cipher = generateEcbCipher(ALGORITHM_NAME_ECB_PADDING, Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * 校验加密前后的明文是否一致
     * @param key        密钥
     * @param encode     加密后的数据
     * @param plainText  加密前明文
     * @return
     * @throws Exception
     */
    public static boolean verifyEcb(String key, String encode, String plainText) throws Exception {
        byte[] decryptText = decrypt_Ecb_Padding(ByteUtils.fromHexString(key),
                ByteUtils.fromHexString(encode));
        // Returns false when the texts differ, but a wrong key or bad ciphertext throws instead of
        // returning false.
        return Arrays.equals(decryptText, plainText.getBytes(ENCODING));
    }

    /**
     * Demonstrates a round trip: it encrypts a sample with the default key, decrypts a fixed
     * sample ciphertext, and prints a freshly generated key.
     */
    public static void main(String[] args) throws Exception {

        // sm4加密，使用缺省密钥
        String plainText = "{\n" +
                "  \"cert_no\": \"001\",\n" +
                "  \"logpwd\": \"e10adc3949ba59abbe56e057f20f883e\",\n" +
                "  \"logtype\": \"1\"\n" +
                "}";
        String cipherText = encryptEcb(plainText);
        System.out.println("加密后的数据:" + cipherText);

        // sm4解密，使用缺省密钥
        cipherText = "b13dec5f55fa6ac68eb1213ce928c30b39eaa75aada7f0d9392cdaa21eb16596a67cc10fd7d3cd912cac9f29d80a741831ee7b5ef4d6b23d26745bf12d245d1609e295c5c5643496d1b77d1576730d01ffe0ba9450dc7978a24cbcc79aa0a29a";
        // The fixed ciphertext decrypts only with the default key that encryptEcb also uses.
        plainText = decryptEcb(cipherText);
        System.out.println("解密后的数据:" + plainText);

        // 自动生成密钥
        String key = generateKeyString();
        System.out.println("自动生成密钥：" + key);
    }

}
