package dev.daltalia;

/**
 * Exposes an entity's umbrella variant index, open flag and per-frame opening amount.
 */
public interface UmbrellaCarrier {
    int daltaLia$getVariant();

    boolean daltaLia$isOpen();

    float daltaLia$getOpenAmount(float partialTick);
}
