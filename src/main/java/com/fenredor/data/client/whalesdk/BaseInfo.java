package com.fenredor.data.client.whalesdk;

/** Base of the data client's info beans. */
public abstract class BaseInfo {
}
