package com.fenredor.data.client.message;

import java.util.Map;
import java.util.Set;

/** A store of queued messages, each kept under its id until it is removed. */
public interface IMessageStore {
	void add(String msg);

	Map<String, String> getByCount(long count);

	long getTotal();

	void remove(String id);

	void remove(Set<String> ids);
}
