// Stand-in for Minecraft's class_630 (ModelPart): a box (in pixels) with pivot, rotation, scale, visibility and
// children; drawn as one vertex per box corner, positioned through the matrix stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
    public float field_3657, field_3656, field_3655; // pivot x, y, z
    public float field_3654, field_3675, field_3674; // pitch, yaw, roll (radians)
    public float field_37938 = 1.0F, field_37939 = 1.0F, field_37940 = 1.0F; // scale x, y, z
    public boolean field_3665 = true; // visible
    private final float[] box; // min x, y, z, max x, y, z; null for a part without a box
    private final List<class_630> children = new ArrayList<>();

    public class_630() {
        this.box = null;
    }

    public class_630(float x, float y, float z, float sizeX, float sizeY, float sizeZ, float dilation) {
        this.box = new float[] {x - dilation, y - dilation, z - dilation,
            x + sizeX + dilation, y + sizeY + dilation, z + sizeZ + dilation};
    }

    // Stand-in only: hangs a child part under this one and returns it.
    public class_630 addChild(class_630 child) {
        children.add(child);
        return child;
    }

    // render
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (field_3665) {
            matrices.method_22903();
            matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
            if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
                matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
            }
            if (field_37938 != 1.0F || field_37939 != 1.0F || field_37940 != 1.0F) {
                matrices.method_22905(field_37938, field_37939, field_37940);
            }
            if (box != null) {
                Matrix4f pose = matrices.method_23760().method_23761();
                Vector3f p = new Vector3f();
                for (int corner = 0; corner < 8; corner++) {
                    int cx = corner & 1, cy = corner >> 1 & 1, cz = corner >> 2 & 1;
                    pose.transformPosition(box[cx * 3] / 16.0F, box[1 + cy * 3] / 16.0F, box[2 + cz * 3] / 16.0F, p);
                    vertices.method_23919(p.x, p.y, p.z, color, cx, cy, overlay, light, 0.0F, 1.0F, 0.0F);
                }
            }
            for (class_630 child : children) {
                child.method_22699(matrices, vertices, light, overlay, color);
            }
            matrices.method_22909();
        }
    }
}
