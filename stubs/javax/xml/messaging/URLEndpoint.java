/*
 * Stand-in for JAXM's javax.xml.messaging.URLEndpoint, which no package registry serves.
 * It only carries the endpoint URL: SAAJ's SOAPConnection.call reads it through getURL().
 */
package javax.xml.messaging;

public class URLEndpoint
{
	private final String url;

	public URLEndpoint(String url)
	{
		this.url = url;
	}

	public String getURL()
	{
		return url;
	}
}
