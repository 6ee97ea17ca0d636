// Stand-in for Minecraft's CollisionContext, written from the mod's calls; not the game's code.
package net.minecraft.world.phys.shapes;

/**
 * Who asks for a shape; the stand-in's shapes do not depend on it.
 */
public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
