/*
 * Static store of tuning values for the liveness check, kept in the app's default
 * SharedPreferences. init must run with a non-null Context before any getter or setter, because
 * each one reads the static mPreferences field. Each getter returns a built-in default until its
 * setter has written a value. Setters use apply(), so the change is visible in memory at once
 * while the write to disk happens in the background.
 */
package gov.valbenix.samr.djzc.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil {

    /**
     * Rejects a null Context. A later call replaces the stored preferences object with the default
     * preferences of the new context.
     */
    public static void init(Context ctx){
        if (ctx == null){
            throw new IllegalArgumentException("Context can not be null.");
        }
        mPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Null until init runs, so any accessor called earlier throws NullPointerException.
     */
    private static SharedPreferences mPreferences;

    /**
     * Stored values are found only by these exact key strings. If a key is renamed, older saved
     * values are no longer read and the getter falls back to its default.
     */
    private static final String KEY_PASS_CONDITION_MIN_DURATION = "key_min_duration";
    private static final String KEY_PASS_CONDITION_MIN_FRAME_NUM = "key_min_frame_num";
    private static final String KEY_LIVENESS_THRESHOLD = "key_liveness_threshold";
    private static final String KEY_OCCLUSION_ABILITY = "key_occlusion_ability";
    private static final String KEY_BROWN_OCCLUSION = "key_brown_occlusion";
    private static final String KEY_BLURRY_FILTER_ABILITY = "key_blurry_filter_ability";
    private static final String KEY_BLURRY_FILTER_THRESHOLD = "key_blurry_filter_threshold";
    private static final String KEY_ILLUMINATION_FILTER_ABILITY = "key_illumination_filter_ability";
    private static final String KEY_LOW_LIGHT_THRESHOLD = "key_low_light_threshold";
    private static final String KEY_HIGH_LIGHT_THRESHOLD = "key_high_light_threshold";

    private static final String KEY_DETECT_TIMEOUT_LIMIT = "key_detect_timeout_limit";
    private static final String KEY_FACE_CLOSE_RATE = "key_face_close_rate";
    private static final String KEY_FACE_FAR_RATE = "key_face_far_rate";

    private static final String KEY_EYE_OPEN_ABILITY = "key_eye_open_ability";
    private static final String KEY_EYE_OPEN_THRESHOLD = "key_eye_open_threshold";
    private static final String KEY_QUALITY_DETECT_ABILITY = "key_quality_detect_ability";
    private static final String KEY_FAIL_THEN_REBEGIN = "key_fail_then_rebegin";

    /**
     * Returns 3 when nothing is stored.
     */
    public static int getMinDuration() {
        return mPreferences.getInt(KEY_PASS_CONDITION_MIN_DURATION, 3);
    }

    public static void setMinDuration(int minDuration) {
        mPreferences.edit().putInt(KEY_PASS_CONDITION_MIN_DURATION, minDuration).apply();
    }

    /**
     * Returns 4 when nothing is stored.
     */
    public static int getMinFrameNumbers() {
        return mPreferences.getInt(KEY_PASS_CONDITION_MIN_FRAME_NUM, 4);
    }

    public static void setMinFrameNumbers(int frameNum) {
        mPreferences.edit().putInt(KEY_PASS_CONDITION_MIN_FRAME_NUM, frameNum).apply();
    }

    /**
     * Defaults to 0.88. Reading a key that was stored under another type throws
     * ClassCastException, so each key must keep a single type.
     */
    public static float getLivenessThreshold() {
        return mPreferences.getFloat(KEY_LIVENESS_THRESHOLD, 0.88F);
    }

    public static void setLivenessThreshold(float threshold) {
        mPreferences.edit().putFloat(KEY_LIVENESS_THRESHOLD, threshold).apply();
    }

    /**
     * This is the only boolean here that defaults to true. Every other flag defaults to false.
     */
    public static boolean isOcclusionEnable() {
        return mPreferences.getBoolean(KEY_OCCLUSION_ABILITY, true);
    }

    public static void setOcclusionEnable(boolean enable) {
        mPreferences.edit().putBoolean(KEY_OCCLUSION_ABILITY, enable).apply();
    }

    public static boolean isBrownOcclusionEnable(){
        return mPreferences.getBoolean(KEY_BROWN_OCCLUSION, false);
    }

    public static void setBrownOcclusionEnable(boolean enable){
        mPreferences.edit().putBoolean(KEY_BROWN_OCCLUSION, enable).apply();
    }

    public static boolean isBlurryFilterEnable() {
        return mPreferences.getBoolean(KEY_BLURRY_FILTER_ABILITY, false);
    }

    public static void setBlurryFilterEnable(boolean enable) {
        mPreferences.edit().putBoolean(KEY_BLURRY_FILTER_ABILITY, enable).apply();
    }

    /**
     * Defaults to 1.4, and it is stored whether or not the blurry filter is enabled.
     */
    public static float getBlurryFilterThreshold() {
        return mPreferences.getFloat(KEY_BLURRY_FILTER_THRESHOLD, 1.4F);
    }

    public static void setBlurryFilterThreshold(float threshold) {
        mPreferences.edit().putFloat(KEY_BLURRY_FILTER_THRESHOLD, threshold).apply();
    }

    public static void setIlluminationFilterEnable(boolean enable){
        mPreferences.edit().putBoolean(KEY_ILLUMINATION_FILTER_ABILITY, enable).apply();
    }

    /**
     * Getter for the flag written by setIlluminationFilterEnable above. It defaults to false.
     */
    public static boolean isIlluminationFilter(){
        return mPreferences.getBoolean(KEY_ILLUMINATION_FILTER_ABILITY, false);
    }

    /**
     * Defaults to 1.899, with 4.997 for the high threshold. Nothing here checks that the low
     * threshold stays below the high one.
     */
    public static float getLowLightThreshold(){
        return mPreferences.getFloat(KEY_LOW_LIGHT_THRESHOLD, 1.899F);
    }

    public static void setLowLightThreshold(float threshold){
        mPreferences.edit().putFloat(KEY_LOW_LIGHT_THRESHOLD, threshold).apply();
    }

    public static float getHighLightThreshold(){
        return mPreferences.getFloat(KEY_HIGH_LIGHT_THRESHOLD, 4.997F);
    }

    public static void setHighLightThreshold(float threshold){
        mPreferences.edit().putFloat(KEY_HIGH_LIGHT_THRESHOLD, threshold).apply();
    }

    /**
     * Returns 10 when no limit has been saved.
     */
    public static int getDetectTimeoutLimit() {
        return mPreferences.getInt(KEY_DETECT_TIMEOUT_LIMIT, 10);
    }

    public static void setDetectTimeoutLimit(int timeoutLimit) {
        mPreferences.edit().putInt(KEY_DETECT_TIMEOUT_LIMIT, timeoutLimit).apply();
    }

    /**
     * Defaults to 0.8, with 0.4 for the far rate. No ordering between the two is enforced when
     * either is set.
     */
    public static float getFaceCloseRate() {
        return mPreferences.getFloat(KEY_FACE_CLOSE_RATE, 0.8F);
    }

    public static void setFaceCloseRate(float rate) {
        mPreferences.edit().putFloat(KEY_FACE_CLOSE_RATE, rate).apply();
    }

    public static float getFaceFarRate() {
        return mPreferences.getFloat(KEY_FACE_FAR_RATE, 0.4F);
    }

    public static void setFaceFarRate(float rate) {
        mPreferences.edit().putFloat(KEY_FACE_FAR_RATE, rate).apply();
    }

    public static void setEyeOpenAbility(boolean enable) {
        mPreferences.edit().putBoolean(KEY_EYE_OPEN_ABILITY, enable).apply();
    }

    public static boolean isEyeOpenEnable() {
        return mPreferences.getBoolean(KEY_EYE_OPEN_ABILITY, false);
    }

    /**
     * Defaults to 0.47, and it is kept separately from the eye-open flag.
     */
    public static float getEyeOpenThreshold() {
        return mPreferences.getFloat(KEY_EYE_OPEN_THRESHOLD, 0.47F);
    }

    public static void setEyeOpenThreshold(float threshold) {
        mPreferences.edit().putFloat(KEY_EYE_OPEN_THRESHOLD, threshold).apply();
    }

    public static boolean isQualityDetectEnable() {
        return mPreferences.getBoolean(KEY_QUALITY_DETECT_ABILITY, false);
    }

    public static void setQualityDetectEnable(boolean enable) {
        mPreferences.edit().putBoolean(KEY_QUALITY_DETECT_ABILITY, enable).apply();
    }

    /**
     * Defaults to false, like the other optional checks.
     */
    public static boolean isRebeginEnable(){
        return mPreferences.getBoolean(KEY_FAIL_THEN_REBEGIN,false);
    }

    public static void setRebeginEnable(boolean enable) {
        mPreferences.edit().putBoolean(KEY_FAIL_THEN_REBEGIN, enable).apply();
    }


}
