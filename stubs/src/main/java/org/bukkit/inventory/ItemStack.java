// Stand-in for the Paper API.
package org.bukkit.inventory;

import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private final ItemMeta itemMeta = new ItemMeta(new HashSet<>());

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        itemMeta.enchants().addAll(stack.itemMeta.enchants());
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    /**
     * Always 64 in this stub; Paper gives the type's own limit, such as 1 for a sword.
     */
    public int getMaxStackSize() { return 64; }
    public void setAmount(int amount) { this.amount = amount; }
    public ItemMeta getItemMeta() { return itemMeta; }
    public boolean hasItemMeta() { return itemMeta.hasEnchants(); }

    public boolean isSimilar(ItemStack stack) {
        return type == stack.type && itemMeta.equals(stack.itemMeta);
    }
}
