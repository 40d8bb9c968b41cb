// Stand-in for the Bukkit API: the base of a plug-in, set up by the stand-in server before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {

    public final Map<String, PluginCommand> commands = new HashMap<>();
    public File dataFolder;
    FileConfiguration config;

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(Bukkit.server.plugin); }

    public void onEnable() {}

    public Server getServer() { return Bukkit.server; }

    public File getDataFolder() { return dataFolder; }

    public PluginCommand getCommand(String name) { return commands.get(name); }

    @Override
    public FileConfiguration getConfig() {
        // Bukkit also takes defaults from the jar's config.yml, but this stub reads only the file
        // in the data folder.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    @Override
    public void saveConfig() { getConfig().save(new File(dataFolder, "config.yml")); }

    // copies a file of the plug-in's jar to the data folder
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // Bukkit logs a warning when it skips an existing file, but this returns silently.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
