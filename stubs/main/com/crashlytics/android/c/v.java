// Stand-in for the Answers level-end event of the Crashlytics SDK (outside SDK), written from the project's calls only.
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class v {
    private String levelName;
    private Boolean success;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public v() {
    }

    public v a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public v a(String levelName) {
        this.levelName = levelName;
        return this;
    }

    public v a(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "{levelName=" + levelName + ", success=" + success + ", attributes=" + attributes + "}";
    }
}
