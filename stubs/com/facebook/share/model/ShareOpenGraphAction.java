// Stand-in for the Facebook SDK's Open Graph action: only keeps the type and values it was built with.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShareOpenGraphAction {
    private final String actionType;
    private final Map<String, Object> values;

    private ShareOpenGraphAction(Builder builder) {
        actionType = builder.actionType;
        values = new LinkedHashMap<>(builder.values);
    }

    public String getActionType() {
        return actionType;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public ShareOpenGraphObject getObject(String key) {
        Object value = values.get(key);
        return value instanceof ShareOpenGraphObject ? (ShareOpenGraphObject) value : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * Only strings, Open Graph objects and booleans can be stored here; the real builder also
     * takes numbers, string lists and photos.
     */
    public static final class Builder {
        private String actionType;
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject value) {
            values.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            values.put(key, value);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }
    }
}
