package c.a.a.v.a.k;

/**
 * Drawable that can also be drawn with an origin, scale and rotation.
 */
public interface p extends g_2 {

    void a(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);
}
