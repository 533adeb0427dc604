// Stand-in for Mojang's VertexConsumer: keeps positions (after the pose) and colours.
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.*;

public final class VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        positions.add(pose.pose().transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        // Alpha is dropped from the stored colour, unlike Minecraft, which keeps it.
        colors.add(red << 16 | green << 8 | blue);
        return this;
    }

    public VertexConsumer setUv(float u, float v) { return this; }

    public VertexConsumer setOverlay(int overlay) { return this; }

    public VertexConsumer setLight(int light) { return this; }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
