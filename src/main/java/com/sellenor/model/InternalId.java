package com.sellenor.model;

/**
 * A record that carries its own database id. Adapters use that id as the item id of its row.
 */
public abstract class InternalId {

    public abstract int getId();

    public long getInternalId() {
        return getId();
    }
}
