// Stand-in for the Bukkit API: values by key, written to a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class FileConfiguration {

    /**
     * Keys are flat here, so a dotted path such as a.b is one key, while Bukkit splits it into
     * nested sections.
     */
    final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) {
        if (value == null) values.remove(path);
        else values.put(path, value);
    }

    public boolean contains(String path) { return values.containsKey(path); }

    public String getString(String path) { return values.containsKey(path) ? String.valueOf(values.get(path)) : null; }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return values.get(path) instanceof Boolean ? (Boolean) values.get(path) : def; }

    public ItemStack getItemStack(String path) { return values.get(path) instanceof ItemStack ? (ItemStack) values.get(path) : null; }

    public void save(File file) {
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), YamlConfiguration.yaml().dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
