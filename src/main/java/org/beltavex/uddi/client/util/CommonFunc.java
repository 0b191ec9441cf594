package org.beltavex.uddi.client.util;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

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
		return node.getParent().getIndex(node);
	}
}
