// Stand-in for the Bukkit API: reads a FileConfiguration from YAML, ItemStacks included.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

    static Yaml yaml() {
        LoaderOptions loading = new LoaderOptions();
        // Items are written as YAML class tags, not as Bukkit's serialized item maps.
        loading.setTagInspector(tag -> tag.getClassName().startsWith("org.bukkit."));
        DumperOptions dumping = new DumperOptions();
        dumping.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(new Constructor(loading), new Representer(dumping), dumping, loading);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Bukkit logs read and parse errors, but this stub throws them.
            if (file.exists()) {
                Map<String, Object> values = yaml().load(Files.readString(file.toPath()));
                if (values != null) config.values.putAll(values);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
