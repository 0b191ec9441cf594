/*
 * Stand-in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver), which no JDK here has and
 * no registry serves. It takes jdbc:odbc:NAME URLs and hands the work on to H2: an in-memory
 * database named after the ODBC data source, kept while the program runs.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
	private static final String PREFIX = "jdbc:odbc:";

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		return new org.h2.Driver().connect("jdbc:h2:mem:" + url.substring(PREFIX.length()) + ";DB_CLOSE_DELAY=-1", info);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
