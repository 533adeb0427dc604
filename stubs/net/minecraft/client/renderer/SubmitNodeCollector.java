// Stand-in for Minecraft's SubmitNodeCollector: keeps the vertices of each submitted geometry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.renderer.rendertype.RenderTypes.*;

public final class SubmitNodeCollector {
    public final VertexConsumer vertices = new VertexConsumer();

    /**
     * Draws at once and ignores renderType; Minecraft defers it.
     */
    public void submitCustomGeometry(PoseStack poses, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poses.last(), vertices);
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer vertices);
    }
}
