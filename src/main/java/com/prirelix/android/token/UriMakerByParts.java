/*
 * Assembles a URI from parts that subclasses read, replacing each blank part with a default: a
 * fixed host, port 80, scheme http or path /cbsite.
 */
package com.prirelix.android.token;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class UriMakerByParts implements UriMaker
{
	String query = null;
	String fragment = null;

	@Override
	public URI build() throws URISyntaxException
	{
		String path = getPath();
		String q = null;
		if (query != null && query.length() != 0)
		{
			q = query;
		}
		
		// An empty query is dropped, and this URI constructor quotes characters that are illegal
		// in each part. A non-positive port becomes 80 whatever the scheme, so https with port 0
		// yields port 80.
		return new URI(getScheme(), null, getHost(), getPort(), path, q, fragment);
	}

	abstract public String readHost();
	
	String getHost()
	{
		// readHost and readScheme must not return null, since their results are trimmed.
		String host = readHost().trim();
		if (host.length() == 0) {
			return "www.token-server.example";
		}
		else
		{
			return host;
		}
	}
	
	abstract public int readPort();
	
	int getPort()
	{
		int port = readPort();
		if (port <= 0) {
			return 80;
		}
		else
		{
			return port;
		}
	}
	
	abstract public String readScheme();
	
	String getScheme()
	{
		String scheme = readScheme().trim();
		if (scheme.length() == 0) {
			return "http";
		}
		else
		{
			return scheme;
		}
	}
	
	public String getPathPrefix()
	{
		return "/cbsite";
	}
	
	String getPath()
	{
		String path = getPathPrefix().trim();
		if (path.length() == 0) {
			return "/cbsite";
		}
		else
		{
			return path;
		}
	}
}
