// Stand-in for Minecraft's class_4588 (VertexConsumer): takes vertices (position, colour, uv, overlay, light, normal).
// Recorder, a stand-in only implementation, keeps every vertex it takes where a test reads it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4588 {
    // vertex
    class_4588 method_22912(float x, float y, float z);

    // color(r, g, b, a)
    class_4588 method_1336(int red, int green, int blue, int alpha);

    // color(argb)
    class_4588 method_39415(int argb);

    // texture
    class_4588 method_22913(float u, float v);

    // overlay(u, v)
    class_4588 method_60796(int u, int v);

    // light(u, v)
    class_4588 method_22921(int u, int v);

    // normal
    class_4588 method_22914(float x, float y, float z);

    // lineWidth
    class_4588 method_75298(float width);

    // one whole vertex, through the calls above
    default void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light,
                              float normalX, float normalY, float normalZ) {
        method_22912(x, y, z);
        method_39415(color);
        method_22913(u, v);
        method_60796(overlay & 0xFFFF, overlay >>> 16 & 0xFFFF);
        method_22921(light & 0xFFFF, light >>> 16 & 0xFFFF);
        method_22914(normalX, normalY, normalZ);
    }

    // Stand-in only: a consumer that keeps the vertices.
    final class Recorder implements class_4588 {
        public static final class Vertex {
            public float x, y, z, u, v;
            public int color = -1, overlay, light;
        }

        public final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            vertices.add(vertex);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return method_39415(alpha << 24 | red << 16 | green << 8 | blue);
        }

        @Override
        public class_4588 method_39415(int argb) {
            last().color = argb;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            last().overlay = u | v << 16;
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            last().light = u | v << 16;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }

        @Override
        public class_4588 method_75298(float width) {
            return this;
        }
    }
}
