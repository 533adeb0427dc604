// Stand-in for Minecraft's HumanoidModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.state.*;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightArm = new ModelPart();

    /**
     * Only resets arms; Minecraft also poses them from state.
     */
    public void setupAnim(T state) {
        for (var arm : new ModelPart[] {leftArm, rightArm}) {
            arm.x = arm == leftArm ? 5.0F : -5.0F;
            arm.y = 2.0F;
            arm.z = arm.xRot = arm.yRot = arm.zRot = 0.0F;
        }
    }
}
