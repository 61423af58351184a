// Stand-in for the Paper API.
package org.bukkit.inventory.meta;

import java.util.Set;

public record ItemMeta(Set<String> enchants) {

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }
}
