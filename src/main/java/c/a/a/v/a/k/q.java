/*
 * Reads the operating system name once at class load and offers two key checks on the current
 * libGDX input.
 */
package c.a.a.v.a.k;

public class q {

    // true when running on macOS
    public static boolean a = System.getProperty("os.name").contains("OS X");

    static {
        System.getProperty("os.name").contains("Windows");
        System.getProperty("os.name").contains("Linux");
    }

    /**
     * On macOS only key code 63 counts; elsewhere either 129 or 130 does.
     */
    public static boolean a() {
        if (a) {
            return com.badlogic.gdx.Gdx.input.isKeyPressed(63);
        }
        return com.badlogic.gdx.Gdx.input.isKeyPressed(129) || com.badlogic.gdx.Gdx.input.isKeyPressed(130);
    }

    public static boolean b() {
        return com.badlogic.gdx.Gdx.input.isKeyPressed(59) || com.badlogic.gdx.Gdx.input.isKeyPressed(60);
    }
}
