// Stand-in for Minecraft's EntityModel.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.*;

public abstract class EntityModel<S extends LivingEntityRenderState> {
    public void setupAnim(S state) {}
}
