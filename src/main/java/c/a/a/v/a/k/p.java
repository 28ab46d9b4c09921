/*
 * Extends Drawable with a draw call that also takes an origin, scale factors and a rotation.
 */
package c.a.a.v.a.k;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface p extends Drawable {

    void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);
}
