// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
}
