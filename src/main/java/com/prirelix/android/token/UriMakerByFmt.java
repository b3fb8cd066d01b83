/*
 * Builds a URI by formatting format with formatArgs; text that is not a valid URI throws
 * URISyntaxException.
 */
package com.prirelix.android.token;

import java.net.URI;
import java.net.URISyntaxException;

public class UriMakerByFmt implements UriMaker
{
	String format;
	Object[] formatArgs;

	@Override
	public URI build() throws URISyntaxException
	{
		String uriText = String.format(format, formatArgs);
		return new URI(uriText);
	}
}
