/*
 * Shared helpers for the client: an information dialog, a tree node's index among its siblings,
 * and removal of a saved service or binding from the registry. The removal uses the current
 * registry address and the login token.
 */
package org.beltavex.uddi.client.util;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.user.UserManage;
import org.uddi4j.client.UDDIProxy;

/**
 * 客户端公用的函数
 */
public class CommonFunc
{
	// 弹出提示信息
	public static void alert(String strMsg)
	{
		JOptionPane.showMessageDialog(null, strMsg, "提示", JOptionPane.INFORMATION_MESSAGE);
	}

	// 节点在其父节点下的位置，即该tModel在tModel向量中的位置
	public static int getTModelPosition(DefaultMutableTreeNode node)
	{
		// For a node that is its parent's third child, this returns 2.
		return node.getParent().getIndex(node);
	}

	// 从注册中心删除已保存的服务或绑定（键值为空即尚未保存，不必删除）；删除失败时提示并返回false
	public static boolean deleteSaved(String key, boolean isBinding)
	{
		if (key == null || key.equals(""))
			return true;
		try
		{
			UDDIProxy proxy = new UDDIProxy();
			proxy.setPublishURL(GlobalProperty.getInquiryURL());
			String authInfo = UserManage.getAuthToken().getAuthInfoString();
			if (isBinding)
				proxy.delete_binding(authInfo, key);
			else
				proxy.delete_service(authInfo, key);
			return true;
		}
		catch (Exception ex)
		{
			// Any failure, including a missing token, is shown in a dialog and reported as false.
			alert(ex.toString());
			return false;
		}
	}
}
