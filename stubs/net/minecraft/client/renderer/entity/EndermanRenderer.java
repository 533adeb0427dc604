// Stand-in for Minecraft's EndermanRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.monster.enderman.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.monster.*;

public class EndermanRenderer extends LivingEntityRenderer<EnderMan, EndermanRenderState, EndermanModel<EndermanRenderState>> {
    /**
     * No eyes or carried-block layers, unlike Minecraft.
     */
    public EndermanRenderer() { super(new EndermanModel<>(), EndermanRenderState::new); }
}
