/*
 * The umbrella fields a render state carries: variant index, opening amount, which hand holds it,
 * and a setter that fills all four at once.
 */
package dev.daltalia.client;

public interface UmbrellaRenderState {
    int daltaLia$variant();

    float daltaLia$opening();

    boolean daltaLia$leftHand();

    boolean daltaLia$rightHand();

    void daltaLia$set(int variant, float opening, boolean leftHand, boolean rightHand);
}
