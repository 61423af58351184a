// Stand-in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public record ItemSpawnEvent(Item entity) {

    public Item getEntity() {
        return entity;
    }
}
