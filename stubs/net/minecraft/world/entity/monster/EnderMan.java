// Stand-in for Minecraft's EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        setHealth(40);
    }

    /**
     * Only the parent step; Minecraft adds particles and anger updates.
     */
    public void aiStep() { super.aiStep(); }

    public boolean isSensitiveToWater() { return true; }

    protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); }

    protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); }
}
