// Stand-in for the Bukkit API's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile extends ConfigurationSection {
    /**
     * Takes an already parsed map, where Bukkit builds this from a plugin.yml stream or reader.
     */
    public PluginDescriptionFile(Map<?, ?> values) {
        super(values);
    }

    public String getVersion() {
        return getString("version");
    }
}
