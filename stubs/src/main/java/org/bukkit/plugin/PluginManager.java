// Stand-in for the Paper API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    // plugin.yml's "key: value" lines read as properties.
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Properties description = new Properties();
        description.load(loader.getResourceAsStream("plugin.yml"));
        return (JavaPlugin) loader.loadClass(description.getProperty("main")).getConstructor().newInstance();
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.values().removeIf(plugin::equals);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Object event) {
        for (Listener listener : listeners.keySet()) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // A failing handler stops the whole call here, whereas Paper logs the error
                    // and goes on to the other handlers.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
