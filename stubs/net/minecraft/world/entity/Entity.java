// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.attachment.*;
import net.neoforged.neoforge.registries.*;

public abstract class Entity {
    protected final Random random = new Random();
    protected boolean invulnerable;
    public double fallDistance;
    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround, invisible;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void tick() {}

    public boolean isAlive() { return true; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    /**
     * Only the vertical extent is kept; Minecraft's box has all three axes.
     */
    public AABB getBoundingBox() { return new AABB(y, y + type.getHeight()); }

    public Random getRandom() { return random; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /**
     * Only the block at the feet counts; Minecraft also checks fluid height.
     */
    public boolean isInWater() { return level.getBlock(blockPosition()) == Blocks.WATER; }

    public boolean isSpectator() { return false; }

    public boolean isVisuallySwimming() { return false; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue().get());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) { attachments.put(type.get(), value); }

    // The attachments that have a codec, then the entity's own values.
    @SuppressWarnings("unchecked")
    public void saveWithoutId(ValueOutput output) {
        var types = Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                output.store(types.getKey(type).toString(), ((AttachmentType<Object>) type).codec(), value);
            }
        });
        // Position, motion and other entity fields are not saved here, unlike Minecraft.
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).entries().forEach((id, type) ->
            input.read(id.toString(), type.codec()).ifPresent(value -> attachments.put(type, value)));
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {}

    protected void readAdditionalSaveData(ValueInput input) {}
}
