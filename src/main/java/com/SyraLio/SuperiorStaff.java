package com.SyraLio;

import org.bukkit.plugin.java.JavaPlugin;

public class SuperiorStaff extends JavaPlugin {

    @Override
    public void onEnable() {
        //the settings come first, Events reads them as it loads
        SuperiorStaffConfig.setup(this);
        getServer().getPluginManager().registerEvents(new Events(),this);
        getCommand("superiorstaff").setExecutor(new Commands());
        getCommand("freeze").setExecutor(new Commands());
    }
}
