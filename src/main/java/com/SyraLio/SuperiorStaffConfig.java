package com.SyraLio;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

//the settings an admin edits in the data folder, read at start
public class SuperiorStaffConfig {

    private static FileConfiguration settings;

    public static void setup(JavaPlugin plugin){
        File file=new File(plugin.getDataFolder(),"settings.yml");
        //first start writes the defaults from the jar
        if(!file.exists()){
            plugin.saveResource("settings.yml",false);
        }
        settings=YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration get(){
        return settings;
    }
}
