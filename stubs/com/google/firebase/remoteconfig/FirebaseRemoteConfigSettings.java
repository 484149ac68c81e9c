// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings: GameActivity builds
// the default settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /**
         * Returns an empty object, unlike Firebase, whose built settings carry fetch interval and
         * timeout values.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
