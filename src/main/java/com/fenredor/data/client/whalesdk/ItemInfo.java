package com.fenredor.data.client.whalesdk;

/** Base of the item gain/consume info beans. */
public abstract class ItemInfo extends BaseInfo {
}
