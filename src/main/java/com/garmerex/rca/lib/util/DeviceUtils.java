/*
 * Derives a device identifier from three parts: the platform ANDROID_ID (or a fallback kept in
 * preferences), the device's build fields, and any stored "device_id" preference. The joined text
 * is then hashed to a lowercase SHA-1 hex string.
 */
package com.garmerex.rca.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {


    public static String getAndroidId(Context ctx) {
        String deviceCodeName = Build.BOARD + Build.BRAND;
        deviceCodeName += Build.DEVICE;
        deviceCodeName += Build.MANUFACTURER;
        deviceCodeName += Build.MODEL;
        deviceCodeName += Build.PRODUCT;

        String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        if(TextUtils.isEmpty(deviceId)){
            // With no ANDROID_ID, the time of the first call is kept and used on every call.
            if (!sharedPreferences.contains("no_id")) {
                sharedPreferences.edit().putString("no_id", "NOID" + System.currentTimeMillis()).apply();
            }
            deviceId = sharedPreferences.getString("no_id", "");
        }
        deviceId += deviceCodeName;

        // Empty when no "device_id" preference has been stored, so it adds nothing to the input.
        deviceId += sharedPreferences.getString("device_id", "");

        try {
             deviceId = SHA1(deviceId);
        } catch (Exception e) {
            // If hashing throws, the raw input is Base64-encoded instead, with '/' replaced by
            // '.'; the trim below drops the line break that Base64.DEFAULT appends.
            deviceId = Base64.encodeToString(deviceId.getBytes(), Base64.DEFAULT).replace('/', '.');
            e.printStackTrace();
        }
        return deviceId.trim();
    }


    /**
     * Writes each byte as two lowercase hex digits, high nibble first; the loop runs twice and
     * takes the low nibble on the second pass. So 0x3F gives "3f", and a 20-byte SHA-1 digest
     * gives 40 characters.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte)
                        : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }


    private static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }
}
