/*
 * Supplies the URI that NetworkKeyExchangerBase requests in each key exchange.
 */
package com.prirelix.android.token;

import java.net.URI;
import java.net.URISyntaxException;

interface UriMaker
{
	URI build() throws URISyntaxException;
}
