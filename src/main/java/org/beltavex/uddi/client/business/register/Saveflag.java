/*
 * Holds one flag, false until set, that records whether the new business has been saved.
 */
package org.beltavex.uddi.client.business.register;

/**
 * 记录新企业是否已经注册保存，保存后才能录入企业的其他信息
 */
public class Saveflag
{
	private boolean blnSave = false;

	public void setSave(boolean save)
	{
		blnSave = save;
	}

	public boolean isSave()
	{
		return blnSave;
	}
}
