/*
 * Stores string settings, mostly ad identifiers and on/off switches, in the private preference
 * file coverface_settings, each under a fixed key. Every setter goes through put, and every getter
 * goes through get.
 */
package soltetec.mobileun.coverface.comm;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtility {
    private SharedPreferences preferences;

    public PreferenceUtility(Context context) {
        // Every instance opens the same file by name, so a value written through one instance can
        // be read through another.
        preferences = context.getSharedPreferences("coverface_settings", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after it already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // A key that was never set reads as an empty string, the same as a key stored as empty.
        return preferences.getString(key, "");
    }

    public void setdecrypted(String value) { put("decrypted", value); }

    public void setMyresult(String value) { put("myresult", value); }

    public String getMyresult() { return get("myresult"); }

    public void setInterstialads_id(String value) { put("interstitial_ad", value); }

    public String getInterstialads_id() { return get("interstitial_ad"); }

    public void setBannerads_id(String value) { put("banner_ad", value); }

    public String getBannerads_id() { return get("banner_ad"); }

    public void setNativead(String value) { put("native_id", value); }

    public void setPrivacy_link(String value) { put("privacy_link", value); }

    public void setAd_fail(String value) { put("ad_fail", value); }

    public void setDisplay_ad_type(String value) { put("display_ad_type", value); }

    public void setNative_banner(String value) { put("native_banner_ad", value); }

    public String getNative_banner() { return get("native_banner_ad"); }

    public void setIs_banner(String value) { put("is_banner", value); }

    public String getIs_banner() { return get("is_banner"); }

    /**
     * The stored key does not always match the method name: this one writes is_full, and
     * setIsadsplash writes ad.
     */
    public void setIs_inr(String value) { put("is_full", value); }

    public String getIs_inr() { return get("is_full"); }

    public void setIs_native(String value) { put("is_native", value); }

    public void setIsadsplash(String value) { put("ad", value); }

    public void setIs_native_banner(String value) { put("is_native_banner", value); }

    public String getIs_native_banner() { return get("is_native_banner"); }
}
