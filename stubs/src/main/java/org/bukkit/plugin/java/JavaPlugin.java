// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

public abstract class JavaPlugin {

    public abstract void onEnable();

    public abstract void onDisable();

    public Logger getLogger() {
        // A java.util.logging logger named after the class, not Paper's per-plugin logger.
        return Logger.getLogger(getClass().getName());
    }
}
