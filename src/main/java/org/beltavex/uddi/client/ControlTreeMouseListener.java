/*
 * Forwards each mouse click to the owning frame's ControlTree_mousePressed handler, so that
 * handler runs on clicks rather than on raw presses.
 */
package org.beltavex.uddi.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ControlTreeMouseListener extends MouseAdapter
{
	private final MainFrame mainFrame;

	ControlTreeMouseListener(MainFrame mainFrame)
	 {
		this.mainFrame = mainFrame;
	 }

	public void mouseClicked(MouseEvent e)
	 {
		mainFrame.ControlTree_mousePressed(e);
	 }
}
