/*
 * Unit tests for drawing and input helpers that run without a device. Drawing goes through proxy
 * Batch and Graphics objects, and the Batch proxy turns each colour or draw call into a string.
 * The test then compares those strings, in order, with an expected list. Key state comes from a
 * proxy Input backed by a set of held keys, and ColorPalette is checked for how it parses colour
 * strings.
 */
package com.calrator.picturematch;

import static org.junit.Assert.*;

import c.a.a.v.a.k.o;
import c.a.a.v.a.k.q;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.calrator.picturematch.device.GlStandIn;
import com.calrator.picturematch.model.ColorPalette;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class GraphicsHelpersTest {

    @Test
    public void tiledDrawableDrawsWholeAndEdgeTilesAndTintsACopy() {
        Gdx.gl = Gdx.gl20 = (GL20) GlStandIn.create();
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class}, (p, m, a) -> false);
        GdxNativesLoader.load();
        Texture texture = new Texture(new Pixmap(64, 64, Pixmap.Format.RGBA8888));
        // The region is the 30 by 20 pixel corner of a 64 by 64 texture.
        o tiles = new o(new TextureRegionDrawable(new TextureRegion(texture, 0, 0, 30, 20)));
        Color color = new Color(Color.WHITE);
        List<String> calls = new ArrayList<>();
        // Calls that pass the texture itself are logged as "part", with their position, size and
        // texture coordinates. All other draws are logged as "tile". setColor copies its argument
        // into the shared color, and getColor returns that object, so each "color" entry shows the
        // colour at that moment as hex.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class}, (p, m, a) -> {
            if (m.getName().equals("getColor")) return color;
            if (m.getName().equals("setColor")) calls.add("color " + color.set((Color) a[0]));
            if (m.getName().equals("draw")) calls.add((a[0] == texture ? "part " : "tile ") + Arrays.toString(Arrays.copyOfRange(a, 1, a.length)));
            return null;
        });

        tiles.draw(batch, 10, 5, 70, 50);
        // Texture coordinates here are pixel counts over the 64-pixel texture: 10/64 = 0.15625,
        // 20/64 = 0.3125 and 30/64 = 0.46875. For a 70 by 50 area, the expected list has four full
        // 30 by 20 entries. The 10-pixel strip on the right and the 10-pixel strip along the top
        // are drawn as "part" entries.
        assertEquals(Arrays.asList("color ffffffff",
                "tile [10.0, 5.0, 30.0, 20.0]", "tile [10.0, 25.0, 30.0, 20.0]", "tile [40.0, 5.0, 30.0, 20.0]", "tile [40.0, 25.0, 30.0, 20.0]",
                "part [70.0, 5.0, 10.0, 20.0, 0.0, 0.3125, 0.15625, 0.0]", "part [70.0, 25.0, 10.0, 20.0, 0.0, 0.3125, 0.15625, 0.0]",
                "part [70.0, 45.0, 10.0, 10.0, 0.0, 0.3125, 0.15625, 0.15625]",
                "part [10.0, 45.0, 30.0, 10.0, 0.0, 0.3125, 0.46875, 0.15625]", "part [40.0, 45.0, 30.0, 10.0, 0.0, 0.3125, 0.46875, 0.15625]",
                "color ffffffff"), calls);
        calls.clear();
        tiles.draw(batch, 0, 0, 60, 30);
        assertEquals(Arrays.asList("color ffffffff", "tile [0.0, 0.0, 30.0, 20.0]", "tile [30.0, 0.0, 30.0, 20.0]",
                "part [0.0, 20.0, 30.0, 10.0, 0.0, 0.3125, 0.46875, 0.15625]", "part [30.0, 20.0, 30.0, 10.0, 0.0, 0.3125, 0.46875, 0.15625]",
                "color ffffffff"), calls);

        calls.clear();
        o red = tiles.tint(Color.RED);
        // tint must return a different object, and drawing the original afterwards must still
        // record white.
        assertNotSame(tiles, red);
        red.draw(batch, 0, 0, 40, 20);
        tiles.draw(batch, 0, 0, 30, 20);
        assertEquals(Arrays.asList("color ff0000ff", "tile [0.0, 0.0, 30.0, 20.0]", "part [30.0, 0.0, 10.0, 20.0, 0.0, 0.3125, 0.15625, 0.0]",
                "color ffffffff", "color ffffffff", "tile [0.0, 0.0, 30.0, 20.0]", "color ffffffff"), calls);
        // The variant of draw that takes origin, scale and rotation is expected to throw.
        assertThrows(UnsupportedOperationException.class, () -> tiles.draw(batch, 0, 0, 0, 0, 30, 20, 1, 1, 0));
    }

    @Test
    public void modifierKeysByOperatingSystem() {
        Set<Integer> held = new HashSet<>();
        // Every Input method answers whether its first argument is in held, so a key counts as
        // pressed while it is in the set.
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class},
                (p, m, a) -> held.contains(a[0]));
        // q.a is static, so its value is saved here and put back in finally. Later tests then see
        // it unchanged.
        boolean mac = q.a;
        try {
            q.a = false;
            assertFalse(q.a());
            held.add(Input.Keys.CONTROL_RIGHT);
            assertTrue(q.a());
            q.a = true;
            assertFalse(q.a());
            held.add(Input.Keys.SYM);
            assertTrue(q.a());
            q.a = false;
            held.clear();
            held.add(Input.Keys.CONTROL_LEFT);
            assertTrue(q.a());
            assertFalse(q.b());
            held.add(Input.Keys.SHIFT_LEFT);
            assertTrue(q.b());
            held.clear();
            held.add(Input.Keys.SHIFT_RIGHT);
            assertTrue(q.b());
        } finally {
            q.a = mac;
        }
    }

    @Test
    public void colorPaletteParsesItsColoursOnce() {
        // Colours are given both without alpha and with a leading '#'.
        List<String> hex = new ArrayList<>(Arrays.asList("ff0000", "#00ff0080"));
        ColorPalette palette = new ColorPalette("warm", hex);
        // Clearing the source list after construction must not change the colours the palette
        // returns.
        hex.clear();
        // The six-digit string gives opaque red, and the '#'-prefixed string equals Color.valueOf
        // of the same digits without '#'.
        assertEquals(Arrays.asList(new Color(1, 0, 0, 1), Color.valueOf("00ff0080")), palette.getColors());
        assertEquals("warm", palette.getName());
    }
}
