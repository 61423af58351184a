/*
 * Checks the plugin named by plugin.yml on the test class path against the stub server: each test
 * loads and enables a fresh instance, drops item stacks into its own World, then asserts on the
 * live entities and their custom names. Every drop fires an ItemSpawnEvent through the shared
 * static manager, so the plugin's listener decides whether the new item survives, merges into a
 * nearby one or gets its own label. The log filter is set before enabling so the enable message is
 * caught. Disabling after each test removes the plugin's listeners from that static manager, which
 * would otherwise pile up across tests.
 */
package com.example.itemdisplayplugin1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.*;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.*;

class ItemDisplayPlugin1Test {

    private final World world = new World();
    private final List<String> log = new ArrayList<>();
    private JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        plugin = Bukkit.getPluginManager().loadPlugin(getClass().getClassLoader());
        // The filter adds every message to log and, because ArrayList.add returns true, still lets
        // each record through.
        plugin.getLogger().setFilter(record -> log.add(record.getMessage()));
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    @AfterEach
    void disable() {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    /**
     * Every drop sits at y 64 and z 0, so only x sets the distance between two drops.
     */
    private Item drop(Material type, int amount, double x) {
        return world.dropItem(new Location(world, x, 64, 0), new ItemStack(type, amount));
    }

    private static void assertLabel(String name, int amount, Item item) {
        assertEquals(Component.text(name).color(NamedTextColor.WHITE).append(Component.space())
                .append(Component.text("➪ " + amount, NamedTextColor.YELLOW)), item.customName());
        assertTrue(item.isCustomNameVisible());
    }

    @Test
    void enableRegistersTheListenerAndLogs() {
        assertTrue(log.contains("ItemDisplay plugin has been enabled."));
        assertTrue(drop(Material.STONE, 1, 0).isCustomNameVisible());
    }

    @Test
    void disableLogs() {
        Bukkit.getPluginManager().disablePlugin(plugin);
        assertTrue(log.contains("ItemDisplay plugin has been disabled."));
    }

    @Test
    void unstackableDropKeepsItsOwnLabel() {
        drop(Material.DIAMOND_SWORD, 1, 0);
        assertLabel("Diamond sword", 1, drop(Material.DIAMOND_SWORD, 1, 1));
        assertEquals(2, world.getEntities().size());
    }

    @Test
    void stackableDropMergesIntoSimilarItem() {
        Item existing = drop(Material.STONE, 3, 0);
        drop(Material.STONE, 2, 1);
        assertEquals(List.of(existing), world.getEntities());
        assertEquals(5, existing.getItemStack().getAmount());
        assertLabel("Stone", 5, existing);
    }

    @Test
    void loneStackableDropGetsItsOwnLabel() {
        Item item = drop(Material.DIAMOND_ORE, 3, 0);
        assertEquals(List.of(item), world.getEntities());
        assertLabel("Diamond ore", 3, item);
    }

    // A type for each branch of canStack that refuses.
    @ParameterizedTest
    @EnumSource(names = {"AIR", "BOW", "SHIELD", "MACE", "ELYTRA", "BRUSH", "OAK_BOAT", "POTION"})
    void unstackableTypesNeverMerge(Material type) {
        drop(type, 1, 0);
        drop(type, 1, 1);
        assertEquals(2, world.getEntities().size());
    }

    @Test
    void enchantedItemsNeverMerge() {
        ItemStack itemStack = new ItemStack(Material.STONE, 1);
        // This adds to the stack's own meta set, so hasItemMeta turns true, and each drop's Item
        // copies the enchantment along with the stack.
        itemStack.getItemMeta().enchants().add("sharpness");
        world.dropItem(new Location(world, 0, 64, 0), itemStack);
        world.dropItem(new Location(world, 1, 64, 0), itemStack);
        assertEquals(2, world.getEntities().size());
    }

    // The box reaches 5 blocks out; another type never merges.
    @ParameterizedTest
    @CsvSource({"STONE, 1, 5, 1", "STONE, 1, 5.5, 2", "DIAMOND_ORE, 1, 1, 2", "STONE, 2, 1, 2"})
    void mergesOnlySimilarItemsWithinTheBox(Material type, int amount, double x, int itemsInWorld) {
        // Starting from 63 of the stub's 64 limit: one more stone at x 5 ends as a single item,
        // but two more at x 1 leave two items, so a merge past 64 is refused.
        drop(Material.STONE, 63, 0);
        drop(type, amount, x);
        assertEquals(itemsInWorld, world.getEntities().size());
    }
}
