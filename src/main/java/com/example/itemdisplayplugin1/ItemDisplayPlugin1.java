/*
 * Bukkit plugin that puts a floating name-and-count label on dropped item entities and folds each
 * new drop into a matching nearby drop when there is room. On enable it registers itself as the
 * event listener, so each ItemSpawnEvent reaches onItemSpawn. That handler asks canStack whether
 * merging is allowed, then scans item entities in a box around the spawn point for a similar stack
 * that can hold the whole new amount. The first such stack gets the new amount, and the new entity
 * is removed; otherwise the new entity keeps its own label from formatItemName.
 */
package com.example.itemdisplayplugin1;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemDisplayPlugin1 extends JavaPlugin implements Listener {

    /**
     * Half-extent passed to getNearbyEntities on each axis, so the search covers a 10×10×10 box
     * centred on the spawn location.
     */
    private static final double RADIUS = 5.0; // 堆疊範圍

    @Override
    public void onEnable() {
        // Without this registration onItemSpawn never runs, so nothing is labelled or merged.
        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info("ItemDisplay plugin has been enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("ItemDisplay plugin has been disabled.");
    }

    @EventHandler
    public void onItemSpawn(ItemSpawnEvent event) {
        Item newItem = event.getEntity();
        ItemStack newItemStack = newItem.getItemStack();
        Location location = newItem.getLocation();

        // 判斷是否可以堆疊
        if (!canStack(newItemStack)) {
            // 無法堆疊的物品，直接設置名稱並返回
            newItem.customName(formatItemName(newItemStack));
            // Unstackable drops are labelled here and return before the nearby scan, so they are
            // never merged.
            newItem.setCustomNameVisible(true);
            return;
        }

        // 查找範圍內的掉落物品
        List<Entity> nearbyEntities = location.getWorld()
                .getNearbyEntities(location, RADIUS, RADIUS, RADIUS)
                .stream()
                .filter(entity -> entity instanceof Item)
                .toList();

        // 堆疊範圍內的相同物品
        for (Entity entity : nearbyEntities) {
            // The cast relies on the instanceof filter applied to the list above.
            Item existingItem = (Item) entity;
            ItemStack existingItemStack = existingItem.getItemStack();

            // isSimilar ignores amount, so stacks of different sizes still match. The first match
            // that the whole new stack fits into takes it.
            int combinedAmount = existingItemStack.getAmount() + newItemStack.getAmount();
            // Example: existing 40 plus new 30 gives 70, which is over a max stack size of 64, so
            // this candidate is skipped. The loop tries the next one, and if none fits, the new
            // drop stays separate. A partial fill is never made.
            if (existingItemStack.isSimilar(newItemStack) && combinedAmount <= existingItemStack.getMaxStackSize()) {
                // 合併數量
                existingItemStack.setAmount(combinedAmount);
                // Writes the changed stack back onto the entity so the merged amount is applied to
                // it.
                existingItem.setItemStack(existingItemStack);

                // 更新浮空字顯示
                existingItem.customName(formatItemName(existingItemStack));
                // The label is rebuilt from the merged stack, so it shows the new total.
                existingItem.setCustomNameVisible(true);

                // 移除新生成的物品，避免重複
                newItem.remove();
                // Returning here skips the labelling at the end, which would otherwise act on the
                // entity that was just removed.
                return;
            }
        }

        // 沒有堆疊的物品作為獨立物品顯示
        newItem.customName(formatItemName(newItemStack));
        newItem.setCustomNameVisible(true);
    }

    /**
     * Returns false for materials excluded by exact match, name suffix or name substring, and for
     * any stack carrying enchantments. The contains checks match any material whose name includes
     * the text, so they reach more materials than the suffix checks do.
     */
    private boolean canStack(ItemStack itemStack) {
        Material material = itemStack.getType();

        // 判斷是否為工具、武器或盔甲
        if (material == Material.AIR) return false;
        if (material.name().endsWith("_SWORD") ||
                material.name().endsWith("_AXE") ||
                material.name().endsWith("_HOE") ||
                material.name().endsWith("_PICKAXE") ||
                material.name().endsWith("_SHOVEL") ||
                material.name().endsWith("_HELMET") ||
                material.name().endsWith("_CHESTPLATE") ||
                material.name().endsWith("_LEGGINGS") ||
                material.name().endsWith("_BOOTS")) return false;

        // 判斷是否其他無法堆疊的物品
        if (material == Material.BOW ||
                material == Material.CROSSBOW ||
                material == Material.TRIDENT ||
                material == Material.FISHING_ROD ||
                material == Material.SHEARS ||
                material == Material.FLINT_AND_STEEL ||
                material == Material.CARROT_ON_A_STICK ||
                material == Material.WARPED_FUNGUS_ON_A_STICK) return false;

        // 判斷盾牌與馬鎧
        if (material == Material.SHIELD ||
                material.name().endsWith("_SHIELD") ||
                material.name().endsWith("_HORSE_ARMOR")) return false;

        // 特殊物品，如不死圖騰、地圖等
        if (material == Material.TOTEM_OF_UNDYING ||
                material == Material.MACE ||
                material == Material.ENCHANTED_BOOK ||
                material == Material.WRITABLE_BOOK ||
                material == Material.WRITTEN_BOOK ||
                material == Material.COMPASS ||
                material == Material.RECOVERY_COMPASS ||
                material == Material.CLOCK ||
                material == Material.MAP ||
                material == Material.FILLED_MAP) return false;

        // 判斷附魔物品
        if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasEnchants()) return false;

        // 飛行類物品
        if (material == Material.ELYTRA) return false;

        // 山羊角與刷子
        if (material == Material.GOAT_HORN || material == Material.BRUSH) return false;

        // 工具或其他無法堆疊的
        if (material.name().endsWith("_SPAWN_EGG") || // 生成蛋
                material.name().contains("MINECART") || // 礦車
                material.name().contains("BOAT") || // 船
                material.name().contains("CHEST_BOAT") || // 運輸船
                material.name().contains("SIGN") || // 告示牌
                material.name().contains("HANGING_SIGN") || // 懸掛告示牌
                material.name().contains("BUCKET")) return false; // 桶類

        // 藥水與經驗瓶
        if (material.name().contains("POTION") || // 藥水類型
                material == Material.LINGERING_POTION ||
                material == Material.SPLASH_POTION ||
                material == Material.EXPERIENCE_BOTTLE) return false;

        // A true result only makes the drop a merge candidate; the max stack size check in
        // onItemSpawn still decides whether a merge happens.
        return true;
    }

    private Component formatItemName(ItemStack itemStack) {
        // Example: DIAMOND_ORE with amount 12 becomes "diamond ore", then "Diamond ore" after the
        // next step, and is shown as a white name followed by a yellow "➪ 12".
        String rawName = itemStack.getType().name().replace("_", " ").toLowerCase();
        int amount = itemStack.getAmount();
        // Only the first letter is capitalised, and substring(0, 1) needs a non-empty material
        // name.
        String formattedName = rawName.substring(0, 1).toUpperCase() + rawName.substring(1);

        return Component.text(formattedName).color(NamedTextColor.WHITE)
                .append(Component.space())
                .append(Component.text("➪ " + amount, NamedTextColor.YELLOW));
    }
}
