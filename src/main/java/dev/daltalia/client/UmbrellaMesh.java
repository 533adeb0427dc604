/*
 * Builds umbrella geometry entirely from coloured square prisms and quads written straight to a
 * vertex consumer. submit queues the whole umbrella at a given opening. renderGeometry lays out
 * the shaft, the hooked handle and eight canopy panels around a hub. rod and quad are shared
 * primitives that EndermanUmbrellaLayer also uses to draw the arm. Every quad maps the full fabric
 * texture, and colour comes from per-vertex RGB.
 */
package dev.daltalia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.daltalia.DaltaLia;
import dev.daltalia.UmbrellaVariant;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;

public final class UmbrellaMesh {
    /**
     * This one texture backs every render type used here; variant and part colours are applied as
     * vertex tints over it.
     */
    public static final Identifier FABRIC =
        Identifier.fromNamespaceAndPath(DaltaLia.MOD_ID, "textures/entity/umbrella_fabric.png");
    private static final int METAL = 0x666A7A;
    private static final int HANDLE = 0x302D40;

    private UmbrellaMesh() {}

    public static void submit(
        PoseStack poses,
        SubmitNodeCollector collector,
        int light,
        int overlay,
        UmbrellaVariant variant,
        float opening
    ) {
        // Vertices are generated in the callback using the captured arguments, once the collector
        // invokes it.
        collector.submitCustomGeometry(poses, RenderTypes.entityCutout(FABRIC),
            (pose, vertices) -> renderGeometry(pose, vertices, light, overlay, variant, opening));
    }

    private static void renderGeometry(
        PoseStack.Pose pose,
        VertexConsumer vertices,
        int light,
        int overlay,
        UmbrellaVariant variant,
        float opening
    ) {
        // Canopy angle from the shaft: nearly closed at 4 degrees, fully open at 75 degrees.
        var hub = new Vector3f(0.0F, 1.64F, 0.0F);
        // Opening 0 gives a 4° canopy angle and opening 1 gives 75°. For example, 0.5 gives 39.5°.
        var angle = (float) Math.toRadians(4.0 + opening * 71.0);
        // Each rib is 1.18 long. radius is its horizontal reach and drop is how far its tip falls
        // below the hub. At 75° these are about 1.14 and 0.31; at 4° they are about 0.08 and 1.18.
        var radius = (float) Math.sin(angle) * 1.18F;
        var drop = (float) Math.cos(angle) * 1.18F;
        // The inner ring sits at 49% of the reach but only 36% of the drop. This puts it above the
        // straight rib line, so each panel kinks and the canopy bulges.
        var innerRadius = radius * 0.49F;
        var innerY = hub.y - drop * 0.36F;
        var outerY = hub.y - drop;

        // The shaft runs from near the bottom to 1.75, ending above the hub at 1.64.
        rod(pose, vertices, new Vector3f(0.0F, 0.02F, 0.0F), new Vector3f(0.0F, 1.75F, 0.0F), 0.021F,
            METAL, light, overlay);

        // Straight grip followed by a half-circle hook.
        rod(pose, vertices, new Vector3f(0.0F, 0.04F, 0.0F), new Vector3f(0.0F, 0.27F, 0.0F), 0.037F,
            HANDLE, light, overlay);
        // Each of the 8 segments advances π/8 around a half circle of radius 0.095 centred at
        // (0.095, 0.04). The hook dips to y ≈ −0.055 at segment 4 and ends back at y = 0.04 with x
        // = 0.19. Each end becomes the next start, so the segments join.
        var handleStart = new Vector3f(0.0F, 0.04F, 0.0F);
        for (var segment = 1; segment <= 8; segment++) {
            var curve = Math.PI * segment / 8.0;
            var handleEnd = new Vector3f(0.095F - (float) Math.cos(curve) * 0.095F,
                0.04F - (float) Math.sin(curve) * 0.095F, 0.0F);
            rod(pose, vertices, handleStart, handleEnd, 0.033F, HANDLE, light, overlay);
            handleStart = handleEnd;
        }

        // Eight canopy panels in alternating colours, each with ribs, a rim and a stretcher.
        for (var wedge = 0; wedge < 8; wedge++) {
            // Each wedge spans 45°, starting from the +x axis.
            var start = Math.PI * 2.0 * wedge / 8.0;
            var end = Math.PI * 2.0 * (wedge + 1) / 8.0;
            var innerStart = ring(start, innerRadius, innerY);
            var innerEnd = ring(end, innerRadius, innerY);
            var outerStart = ring(start, radius, outerY);
            var outerEnd = ring(end, radius, outerY);
            // With eight wedges, even and odd indices alternate all the way around, so
            // neighbouring panels always differ.
            var color = wedge % 2 == 0 ? variant.primary() : variant.secondary();
            // Passing the hub as both the first and last corner turns this quad into a triangle
            // from the hub to the inner ring.
            quad(pose, vertices, hub, innerStart, innerEnd, hub, color, light, overlay);
            quad(pose, vertices, innerStart, outerStart, outerEnd, innerEnd, color, light, overlay);
            rod(pose, vertices, hub, innerStart, 0.007F, METAL, light, overlay);
            rod(pose, vertices, innerStart, outerStart, 0.007F, METAL, light, overlay);
            // The outer rim is drawn in the variant's secondary colour and is thicker than the
            // ribs.
            rod(pose, vertices, outerStart, outerEnd, 0.013F, variant.secondary(), light, overlay);
            // Each stretcher runs from a fixed point on the shaft at y = 1.13 to just below the
            // inner rib joint. Stretchers are left out until the opening passes 0.05.
            if (opening > 0.05F) {
                rod(pose, vertices, new Vector3f(0.0F, 1.13F, 0.0F),
                    new Vector3f(innerStart).add(0.0F, -0.02F, 0.0F),
                    0.009F, METAL, light, overlay);
            }
        }
    }

    /**
     * Returns a point on a horizontal circle at height y, with angle 0 along +x and increasing
     * toward +z.
     */
    private static Vector3f ring(double angle, float radius, float y) {
        return new Vector3f((float) Math.cos(angle) * radius, y, (float) Math.sin(angle) * radius);
    }

    public static void rod(
        PoseStack.Pose pose,
        VertexConsumer vertices,
        Vector3f start,
        Vector3f end,
        float radius,
        int color,
        int light,
        int overlay
    ) {
        // Square prism between the two points, oriented by a perpendicular basis (u, v).
        var direction = new Vector3f(end).sub(start).normalize();
        // The reference axis must not be nearly parallel to the direction, or the cross product
        // would collapse. When the rod is mostly vertical (|y| ≥ 0.95), +x is used instead of +y.
        var reference = Math.abs(direction.y) < 0.95F
            ? new Vector3f(0.0F, 1.0F, 0.0F)
            : new Vector3f(1.0F, 0.0F, 0.0F);
        // u and v are perpendicular to the rod and to each other, each of length radius. The
        // corners at ±u±v therefore form a square with half-side radius.
        var u = new Vector3f(direction).cross(reference).normalize().mul(radius);
        var v = new Vector3f(direction).cross(u).normalize().mul(radius);
        var startCorners = new Vector3f[]{
            new Vector3f(start).add(u).add(v),
            new Vector3f(start).sub(u).add(v),
            new Vector3f(start).sub(u).sub(v),
            new Vector3f(start).add(u).sub(v)
        };
        var endCorners = new Vector3f[]{
            new Vector3f(end).add(u).add(v),
            new Vector3f(end).sub(u).add(v),
            new Vector3f(end).sub(u).sub(v),
            new Vector3f(end).add(u).sub(v)
        };

        // The four side faces join matching start and end corners; (side + 1) % 4 wraps the last
        // face from corner 3 back to 0.
        for (var side = 0; side < 4; side++) {
            var next = (side + 1) % 4;
            quad(pose, vertices, startCorners[side], endCorners[side],
                endCorners[next], startCorners[next], color, light, overlay);
        }
        // The start cap lists its corners in reverse order, so its normal points away from the end
        // cap.
        quad(pose, vertices, startCorners[3], startCorners[2], startCorners[1], startCorners[0], color, light, overlay);
        quad(pose, vertices, endCorners[0], endCorners[1], endCorners[2], endCorners[3], color, light, overlay);
    }

    private static void quad(
        PoseStack.Pose pose,
        VertexConsumer vertices,
        Vector3f a,
        Vector3f b,
        Vector3f c,
        Vector3f d,
        int color,
        int light,
        int overlay
    ) {
        // The face normal is the cross product of edges ab and ac. Degenerate faces, where these
        // edges are parallel or zero, fall back to straight up.
        var normal = new Vector3f(b).sub(a).cross(new Vector3f(c).sub(a));
        if (normal.lengthSquared() < 1.0E-6F) {
            normal.set(0.0F, 1.0F, 0.0F);
        } else {
            normal.normalize();
        }
        // The corners map to the four texture corners in order: (0,0), (0,1), (1,1), (1,0).
        vertex(pose, vertices, a, 0.0F, 0.0F, color, normal, light, overlay);
        vertex(pose, vertices, b, 0.0F, 1.0F, color, normal, light, overlay);
        vertex(pose, vertices, c, 1.0F, 1.0F, color, normal, light, overlay);
        vertex(pose, vertices, d, 1.0F, 0.0F, color, normal, light, overlay);
    }

    private static void vertex(
        PoseStack.Pose pose,
        VertexConsumer out,
        Vector3f p,
        float u,
        float v,
        int color,
        Vector3f normal,
        int light,
        int overlay
    ) {
        // The RGB int is split into bytes with alpha fixed at 255. The position and normal are
        // both transformed by the pose.
        out.addVertex(pose, p.x, p.y, p.z)
            .setColor((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, 0xFF)
            .setUv(u, v)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(pose, normal.x, normal.y, normal.z);
    }
}
