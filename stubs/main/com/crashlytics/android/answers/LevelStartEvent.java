// Stand-in for the Answers level-start event of the Crashlytics SDK (outside SDK), written from the project's calls only.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class LevelStartEvent {
    private String levelName;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public LevelStartEvent() {
    }

    public LevelStartEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public LevelStartEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }

    @Override
    public String toString() {
        return "{levelName=" + levelName + ", attributes=" + attributes + "}";
    }
}
