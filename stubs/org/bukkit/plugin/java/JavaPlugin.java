// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin {
	private File file;
	private File dataFolder;

	/**
	 * Public here; Bukkit's init is package-private.
	 */
	public void init(File file, File dataFolder) {
		this.file = file;
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getFile() {
		return file;
	}

	public void onEnable() {
	}
}
