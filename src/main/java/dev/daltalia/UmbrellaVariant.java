/*
 * The fixed umbrella colour variants. The ordinal is the index used by the item list, the
 * attachment and the renderers. Each variant has an id that forms the item name, and two RGB
 * colours that the canopy alternates between.
 */
package dev.daltalia;

public enum UmbrellaVariant {
    PURPLE("purple", 0x9D65E8, 0x552586),
    RED("red", 0xED5264, 0x9C293F),
    BLUE("blue", 0x5ABCEB, 0x2766A8),
    GREEN("green", 0x77CB8D, 0x2D7B60),
    YELLOW("yellow", 0xFFD765, 0xDB923D),
    BLACK("black", 0x535665, 0x252632);

    private final String id;
    private final int primary;
    private final int secondary;

    UmbrellaVariant(String id, int primary, int secondary) {
        this.id = id;
        this.primary = primary;
        this.secondary = secondary;
    }

    public String id() {
        return id;
    }

    public int primary() {
        return primary;
    }

    public int secondary() {
        return secondary;
    }

    /**
     * floorMod wraps any int into range instead of throwing. For example, -1 maps to BLACK and 7
     * maps to RED.
     */
    public static UmbrellaVariant byIndex(int index) {
        return values()[Math.floorMod(index, values().length)];
    }
}
