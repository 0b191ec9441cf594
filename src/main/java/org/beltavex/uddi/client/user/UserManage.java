/*
 * Keeps the logged-in user in static fields that the whole program shares. setInfo records the
 * name, password and token and marks the login, and other code reads the token from here when it
 * calls the registry.
 */
package org.beltavex.uddi.client.user;

import org.uddi4j.response.AuthToken;

/**
 * 当前登录的用户
 */
public class UserManage
{
	private static String strUserName = "";
	private static String strPassword = "";
	private static AuthToken authToken = null;
	private static boolean blnLogined = false;

	// 登录或注册成功后记下用户及其AuthToken
	public static void setInfo(String userName, String password, AuthToken token)
	{
		strUserName = userName;
		strPassword = password;
		authToken = token;
		blnLogined = true;
	}

	public static String getUserName()
	{
		return strUserName;
	}

	public static AuthToken getAuthToken()
	{
		return authToken;
	}

	public static boolean isLogined()
	{
		return blnLogined;
	}

	/**
	 * Clearing the flag leaves the stored name and token in place.
	 */
	public static void setLogined(boolean logined)
	{
		blnLogined = logined;
	}
}
