// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public void tick() {
        // Only the Pre event is posted; NeoForge also posts Post.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
    }

    public Abilities getAbilities() { return abilities; }

    public void startFallFlying() { fallFlying = true; }

    public static final class Abilities {
        public boolean flying;
    }
}
