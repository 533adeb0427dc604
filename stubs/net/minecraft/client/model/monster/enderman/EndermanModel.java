// Stand-in for Minecraft's EndermanModel.
package net.minecraft.client.model.monster.enderman;

import net.minecraft.client.model.*;
import net.minecraft.client.renderer.entity.state.*;

/**
 * No animation, unlike Minecraft.
 */
public class EndermanModel<T extends EndermanRenderState> extends HumanoidModel<T> {}
