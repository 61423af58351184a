// Stand-in for the Paper API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {

    private final List<Item> items = new ArrayList<>();

    public List<Item> getEntities() {
        // Holds only dropped items; Paper's getEntities returns every entity in the world.
        return items.stream().filter(item -> !item.isDead()).toList();
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return new ArrayList<>(getEntities().stream().filter(item -> Math.abs(item.getLocation().x() - location.x()) <= x
                && Math.abs(item.getLocation().y() - location.y()) <= y
                && Math.abs(item.getLocation().z() - location.z()) <= z).toList());
    }

    // A removed item never joins the world.
    public Item dropItem(Location location, ItemStack itemStack) {
        Item item = new Item(location, itemStack);
        Bukkit.getPluginManager().callEvent(new ItemSpawnEvent(item));
        if (!item.isDead()) items.add(item);
        return item;
    }
}
