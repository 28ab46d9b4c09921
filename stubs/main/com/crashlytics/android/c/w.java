// Stand-in for the Answers level-start event of the Crashlytics SDK (outside SDK), written from the project's calls only.
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class w {
    private String levelName;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public w() {
    }

    public w a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public w a(String levelName) {
        this.levelName = levelName;
        return this;
    }

    @Override
    public String toString() {
        return "{levelName=" + levelName + ", attributes=" + attributes + "}";
    }
}
