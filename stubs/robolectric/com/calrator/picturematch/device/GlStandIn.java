// Stand-in for the device's GPU (a device, not rebuilt): GL20 and GL10 that draw nothing. Shaders
// compile and link, glCreate*/glGen* hand out increasing ids, every other query answers 0.
package com.calrator.picturematch.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn {

    private GlStandIn() {
    }

    public static Object create() {
        AtomicInteger ids = new AtomicInteger();
        return Proxy.newProxyInstance(GlStandIn.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("equals")) return proxy == args[0];
                    if (name.equals("hashCode")) return System.identityHashCode(proxy);
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                            IntBuffer out = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.incrementAndGet());
                            return null;
                        }
                        return ids.incrementAndGet();
                    }
                    // Compile and link always report success here, unlike a real driver, which
                    // reports 0 for invalid shaders.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                        return null;
                    }
                    // Other calls draw nothing and return 0, false, an empty string or null,
                    // unlike a real context.
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    return null;
                });
    }
}
