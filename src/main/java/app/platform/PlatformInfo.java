package app.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * The platform the game runs on, as the running libGDX application reports it.
 */
public final class PlatformInfo {

    public static final PlatformInfo current = new PlatformInfo();

    private PlatformInfo() {
    }

    /**
     * Reads Gdx.app on each call, so it only works once the libGDX application is running.
     */
    public Application.ApplicationType getType() {
        return Gdx.app.getType();
    }
}
