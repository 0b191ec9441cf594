/*
 * A fixed-size, centred About window that shows the client's title and a two-line description;
 * closing it disposes only this frame.
 */
package org.beltavex.uddi.client.util;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 帮助/关于 窗口
 */
public class AboutFrame extends JFrame
{
	private JPanel MainPanel = new JPanel();
	private JLabel lblCaption = new JLabel();
	private JLabel lblInfo = new JLabel();

	public AboutFrame()
	{
		this.setSize(300, 160);
		this.setTitle("关于");
		this.setResizable(false);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		ToolSet.SetCenter(this);

		MainPanel.setLayout(null);
		lblCaption.setFont(new Font("Dialog", Font.BOLD, 16));
		lblCaption.setText("ACT UDDI 客户端");
		lblCaption.setBounds(new Rectangle(75, 20, 180, 24));
		// HTML text lets the <br> break the description into two lines within the label's 50-pixel
		// height.
		lblInfo.setText("<html>UDDI v2 注册中心客户端<br>查询Web服务，注册Web服务</html>");
		lblInfo.setBounds(new Rectangle(75, 50, 200, 50));
		MainPanel.add(lblCaption, null);
		MainPanel.add(lblInfo, null);
		this.getContentPane().add(MainPanel);
	}
}
