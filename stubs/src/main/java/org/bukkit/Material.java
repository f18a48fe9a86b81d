// Stand-in for the Bukkit API's Material: the item types the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    /**
     * There are five types here; Bukkit's Material lists every item.
     */
    STONE, COMPASS, NETHER_STAR, GRASS_BLOCK, BRICKS;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
