/*
 * Builds a panel with no layout manager that holds one label, whose text is set once in the
 * constructor; callers get the panel through getCommonInfoPanel.
 */
package org.beltavex.uddi.client.util;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 在主界面右侧显示一段说明文字（HTML）
 */
public class DisplayCommonInfoFrm
{
	private JPanel CommonInfoPanel = new JPanel();
	private JLabel lblInfo = new JLabel();

	public DisplayCommonInfoFrm(String strInfo)
	{
		CommonInfoPanel.setLayout(null);
		lblInfo.setText(strInfo);
		lblInfo.setVerticalAlignment(JLabel.TOP);
		// Without a layout manager, the label is visible only because it has explicit bounds.
		lblInfo.setBounds(new Rectangle(20, 20, 420, 340));
		CommonInfoPanel.add(lblInfo, null);
	}

	public JPanel getCommonInfoPanel()
	{
		return CommonInfoPanel;
	}
}
