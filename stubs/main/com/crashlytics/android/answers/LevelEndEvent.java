// Stand-in for the Answers level-end event of the Crashlytics SDK (outside SDK), written from the project's calls only.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class LevelEndEvent {
    private String levelName;
    private Boolean success;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public LevelEndEvent() {
    }

    public LevelEndEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public LevelEndEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }

    public LevelEndEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "{levelName=" + levelName + ", success=" + success + ", attributes=" + attributes + "}";
    }
}
