// Stand-in for the Paper API.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A plain class here, whereas Paper's Item is an interface implemented by the server.
 */
public class Item implements Entity {

    private final Location location;
    private ItemStack itemStack;
    private Component customName;
    private boolean customNameVisible;
    private boolean dead;

    public Item(Location location, ItemStack itemStack) {
        this.location = location;
        setItemStack(itemStack);
    }

    public Location getLocation() { return location; }
    public ItemStack getItemStack() { return new ItemStack(itemStack); }
    public void setItemStack(ItemStack itemStack) { this.itemStack = new ItemStack(itemStack); }
    public Component customName() { return customName; }
    public void customName(Component customName) { this.customName = customName; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public boolean isDead() { return dead; }
    public void remove() { dead = true; }
}
