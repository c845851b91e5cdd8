// Stand-in for the Bukkit server; main loads a plugin jar and lets players die.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void enable(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()});
		Properties yml = new Properties();
		// plugin.yml is read as Java properties, so only flat key: value lines work, unlike
		// Bukkit, which parses YAML.
		yml.load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getProperty("main")).getConstructor().newInstance();
		plugin.init(jar, new File(jar.getParentFile(), yml.getProperty("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		enable(new File(args[0]));
		for (int i = 1; i < args.length; i++) {
			String name = args[i];
			Player player = (instrument, key) -> System.out.println(name + ": instrument " + instrument + ", key " + key);
			pluginManager.callEvent(new PlayerDeathEvent(player));
			Thread.sleep(2000);
			pluginManager.callEvent(new PlayerRespawnEvent(player));
		}
	}
}
