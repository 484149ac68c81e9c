// Stands in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), as
// GameActivity calls it. No backend: values come from the properties file named by the system
// property remoteconfig.file; with none, or one that can't be read, fetchAndActivate fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Lacks Firebase's setDefaultsAsync, getBoolean and getLong.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The local source has no fetch settings to tune. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored; Firebase applies their fetch timeout and minimum interval.
        return Tasks.forResult(null);
    }

    /** Reads the file and activates its values; the result tells whether they changed. */
    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new IOException("No remote config source: remoteconfig.file is not set"));
        }
        Properties fetched = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** The active value, or "" when there is none. */
    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
