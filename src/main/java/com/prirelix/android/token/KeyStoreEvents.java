/*
 * Callback that KeyStore.insertKey uses to report a SQLException from a failed insert.
 */
package com.prirelix.android.token;

import android.database.SQLException;

public interface KeyStoreEvents
{
	void onDatabaseError(SQLException ex);
}
