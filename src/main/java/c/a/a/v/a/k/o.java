/*
 * Draws a texture region repeated to fill a rectangle, tinted by its own color. draw lays whole
 * tiles in columns and rows from (x, y), fills the leftover width and height with cropped pieces
 * of the region, and multiplies the batch color by the tint, restoring it at the end. tint returns
 * a copy carrying the tint and the padding sizes.
 */
package c.a.a.v.a.k;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class o extends TextureRegionDrawable {

    /**
     * Static scratch color shared by every instance; it holds the batch color from the start of
     * draw until it is restored.
     */
    private static final Color j = new Color();
    /**
     * Multiplied into the batch color; white leaves colors unchanged.
     */
    private final Color i = new Color(1, 1, 1, 1);

    public o() {

    }

    public o(TextureRegionDrawable drawable) {

        super(drawable);
    }

    @Override
    public o tint(Color tint) {

        o drawable = new o(this);

        drawable.i.set(tint);
        drawable.setLeftWidth(getLeftWidth());
        drawable.setRightWidth(getRightWidth());
        drawable.setTopHeight(getTopHeight());
        drawable.setBottomHeight(getBottomHeight());

        return drawable;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) {

        // The batch color is saved before mul, which changes the Color object in place.
        Color color = batch.getColor();

        j.set(color);
        color.mul(this.i);

        batch.setColor(color);

        com.badlogic.gdx.graphics.g2d.TextureRegion region = getRegion();
        // Example: width 100 and height 50 with a 32x32 region give xRepeats 3, yRepeats 1, mx 4
        // and my 18: three full tiles, a 4-wide piece beside them, a row of three 18-high pieces
        // and a 4x18 corner.
        float regionWidth = region.getRegionWidth();
        float regionHeight = region.getRegionHeight();
        int xRepeats = (int) (width / regionWidth);
        int yRepeats = (int) (height / regionHeight);
        float mx = width - xRepeats * regionWidth;
        float my = height - yRepeats * regionHeight;
        float i = x;
        float j = y;

        for (int ii = 0; ii < xRepeats; ii++) {

            j = y;

            for (int jj = 0; jj < yRepeats; jj++) {

                batch.draw(region, i, j, regionWidth, regionHeight);
                j += regionHeight;
            }

            i += regionWidth;
        }

        // Cropped pieces start at the region's U and V2 edge; u2 and v2 move by the leftover size
        // divided by the whole texture size, so only that part of the region shows.
        com.badlogic.gdx.graphics.Texture texture = region.getTexture();
        float u = region.getU();
        float v = region.getV2();

        if (mx > 0) {

            float u2 = u + mx / texture.getWidth();
            float v2 = region.getV();

            for (int jj = 0; jj < yRepeats; jj++) {

                // y is advanced and not reset, so after this loop it marks the row for the corner
                // and the partial row.
                batch.draw(texture, i, y, mx, regionHeight, u, v, u2, v2);
                y += regionHeight;
            }

            if (my > 0) batch.draw(texture, i, y, mx, my, u, v, u2, v - my / texture.getHeight());
        } else {

            // the bottom strip starts where the full tiles ended
            y = j;
        }

        if (my > 0) {

            float u2 = region.getU2(), v2 = v - my / texture.getHeight();

            for (int ii = 0; ii < xRepeats; ii++) {

                batch.draw(texture, x, y, regionWidth, my, u, v, u2, v2);
                x += regionWidth;
            }
        }

        // Puts back the batch color saved at the start.
        batch.setColor(o.j);
    }

    /**
     * Rotation and scale are not handled; this overload always throws
     * UnsupportedOperationException.
     */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {

        throw new UnsupportedOperationException();
    }
}
