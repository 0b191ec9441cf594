/*
 * Builds an undecorated splash window that shows one image, framed with a raised bevel and placed
 * near the centre of the screen. The constructor sets a starting size and then calls jbInit to
 * build the content. Any exception from jbInit is printed, and the window keeps whatever had been
 * set up before the failure.
 */
package org.beltavex.uddi.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class FirstFrame extends JWindow{	
	
	Toolkit toolkit = Toolkit.getDefaultToolkit();
    private JLabel jLabel1 = new JLabel();
    	 
    public FirstFrame() {
        try {
            setSize(380,230);
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    	 
    private void jbInit() throws Exception {
        
        // The path is relative to the working directory, so the image is found only when the
        // program is started from the folder that holds resources.
        File imagefile = new File("./resources/images/UDDI.jpg");
	    ImageIcon seperateicon = new ImageIcon(imagefile.getAbsolutePath());
	    jLabel1.setIcon(seperateicon);
        jLabel1.setBorder(BorderFactory.createRaisedBevelBorder());
        // Center the splash window on the screen
        Dimension scmSize = toolkit.getScreenSize();
		Dimension labelSize = jLabel1.getPreferredSize();
		int labelWidth = labelSize.width;
		int labelHeight = labelSize.height;
		// The offsets use the label's preferred size, which is also the size pack gives the window
		// below, so the window is centred.
		this.setLocation(scmSize.width / 2 - labelWidth / 2,scmSize.height / 2 - labelHeight / 2);
   
        getContentPane().add(jLabel1,BorderLayout.CENTER);
        // pack resizes the window to fit the label, which replaces the 380x230 size set in the
        // constructor.
        pack();
    }
}
