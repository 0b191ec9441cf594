/*
 * Ends the whole JVM with status 0 as soon as the window starts closing.
 */
package org.beltavex.uddi.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFrameWindowListener extends WindowAdapter
{
	
	public void windowClosing(WindowEvent e)
	 {
		System.exit(0);
	 }
}
