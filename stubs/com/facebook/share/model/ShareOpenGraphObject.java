// Stand-in for the Facebook SDK's Open Graph object: only keeps the strings it was built with.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShareOpenGraphObject {
    private final Map<String, String> strings;

    private ShareOpenGraphObject(Builder builder) {
        strings = new LinkedHashMap<>(builder.strings);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public static final class Builder {
        private final Map<String, String> strings = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            strings.put(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(this);
        }
    }
}
