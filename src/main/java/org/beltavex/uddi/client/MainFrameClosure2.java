package org.beltavex.uddi.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrameClosure2 extends MouseAdapter
{
	private final MainFrame mainFrame;

	MainFrameClosure2(MainFrame mainFrame)
	 {
		this.mainFrame = mainFrame;
	 }

	public void mouseClicked(MouseEvent e)
	 {
		mainFrame.ControlTree_mousePressed(e);
	 }
}
