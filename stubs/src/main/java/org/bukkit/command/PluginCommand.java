// Stand-in for the Bukkit API: a command from plugin.yml and the executor it is handed to.
package org.bukkit.command;

public class PluginCommand extends Command {

    public CommandExecutor executor;

    public PluginCommand(String name) { super(name); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
