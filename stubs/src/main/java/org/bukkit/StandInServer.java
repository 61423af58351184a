// Stand-in for the Paper server: runs the plugin jar args[0] on drops read from standard input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Scanner;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()));
        Bukkit.getPluginManager().enablePlugin(plugin);
        World world = new World();
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            // Each drop takes five tokens: type name, amount, x, y, z; an unknown type name makes
            // Material.valueOf throw.
            ItemStack itemStack = new ItemStack(Material.valueOf(in.next()), in.nextInt());
            world.dropItem(new Location(world, in.nextDouble(), in.nextDouble(), in.nextDouble()), itemStack);
            System.out.println();
            for (Item item : world.getEntities()) {
                Location at = item.getLocation();
                System.out.println(at.x() + " " + at.y() + " " + at.z() + ": "
                        + PlainTextComponentSerializer.plainText().serialize(item.customName()));
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
    }
}
