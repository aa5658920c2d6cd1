/*
 * Holds one shared map from store URLs to app identifiers, parsed from a cached JSON file, and
 * looks up names and package names in it. loadApps must run first; until then the lookups return
 * null. getClassNameFromPackageName maps a package to its boot activity without using the map.
 */
package com.garmerex.rca.lib.manager;

import android.content.Context;
import android.net.Uri;

import com.garmerex.rca.model.AppIdentifier;
import com.garmerex.storm.UiSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

public class AppManager {

    private static AppManager instance;
    private static final String FILE_URI = "cache://data/identifiers.json";
    private HashMap<String, AppIdentifier> apps;

    public HashMap<String, AppIdentifier> getApps() {
        return apps;
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }

        return instance;
    }

    public void loadApps(Context context) {
        // Try-with-resources closes the stream; a null stream or any failure leaves the previous
        // map in place.
        try (InputStream is = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(FILE_URI))) {
            if (is != null) {
                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic map type, so Gson builds
                // AppIdentifier values rather than plain maps.
                Type type = new TypeToken<HashMap<String, AppIdentifier>>() {
                }.getType();

                this.apps = gson.fromJson(new InputStreamReader(is), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppName(String storeUrl) {
        try {
            // A store URL with no entry throws inside the try, so the method returns an empty
            // string rather than null; the name is picked by the default locale's language code,
            // such as "en".
            return apps == null ? null : apps.get(storeUrl).getName().get(Locale.getDefault().getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAppPackageName(String storeUrl) {
        try {
            return apps == null ? null : apps.get(storeUrl).getAndroid().get("packageName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getClassNameFromPackageName(String packageName) {
        if ("com.garmerex.arc.lts".equals(packageName)) return "com.garmerex.arc.swim.BootActivity";

        // A null package name throws NullPointerException here, because switching on a String
        // dereferences it.
        switch (packageName) {

            case "com.garmerex.arc.hfa":
            case "com.garmerex.arc.ffa":
            case "com.garmerex.arc.efa":
            case "com.garmerex.arc.tfa":
                return "com.garmerex.arc.hzd.BootActivity";
            case "com.garmerex.rca.bcfa":
                return "com.garmerex.rca.bcfa.activity.BootActivity";
            case "com.garmerex.rca":
                return "com.garmerex.rca.activity.BootActivity";

            case "com.garmerex.rca.hzd":
            default:
                return packageName + ".BootActivity";
        }
    }
}
