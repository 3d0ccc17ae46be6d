// Plain stand-in for the UT analytics SDK com.ut.mini (not rebuilt): only the members this app calls.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTCustomHitBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public UTCustomHitBuilder(String eventLabel) {
            hit.put("eventLabel", eventLabel);
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            hit.put("duration", String.valueOf(duration));
            return this;
        }

        public UTCustomHitBuilder setEventPage(String page) {
            hit.put("page", page);
            return this;
        }

        public UTCustomHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
