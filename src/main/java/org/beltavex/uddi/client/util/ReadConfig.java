/*
 * Reads the registry address once, in the constructor, from a properties file whose relative path
 * is resolved against the working directory.
 */
package org.beltavex.uddi.client.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件 resources/config.properties 中的注册中心地址
 */
public class ReadConfig
{
	private String strUddiServer = "";

	public ReadConfig()
	{
		Properties props = new Properties();
		try
		{
			InputStream in = new FileInputStream("./resources/config.properties");
			props.load(in);
			in.close();
			strUddiServer = props.getProperty("uddiserver", "").trim();
		}
		catch (Exception ex)
		{
			// Any failure, such as a missing file, is only printed and leaves the address empty; a
			// missing key also gives an empty string.
			System.out.println("[ReadConfig]:" + ex.toString());
		}
	}

	public String getUddiServer()
	{
		return strUddiServer;
	}
}
