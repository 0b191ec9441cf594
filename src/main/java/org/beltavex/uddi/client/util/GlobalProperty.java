/*
 * Holds the registry address in one static field shared by every caller, plus a fixed prefix for
 * searches by publisher.
 */
package org.beltavex.uddi.client.util;

/**
 * 客户端的全局属性：当前注册中心的地址（查询与发布使用同一地址）
 */
public class GlobalProperty
{
	// ACT 注册中心按发布者查询时名称前面所加的前缀
	private static final String strPersonSearchPrefix = "[User LoginID:]";

	private static String strInquiryURL = "";

	public static String getInquiryURL()
	{
		return strInquiryURL;
	}

	public static void setInquiryURL(String inquiryURL)
	{
		strInquiryURL = inquiryURL;
	}

	public static boolean isInquiryURLNotNull()
	{
		// A null, empty or all-blank address such as "  " counts as unset.
		return strInquiryURL != null && !strInquiryURL.trim().equals("");
	}

	public static String getPersonSearchPrefix()
	{
		return strPersonSearchPrefix;
	}
}
