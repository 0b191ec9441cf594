/*
 * Starts the client by installing a skin look-and-feel from a theme file, showing the splash
 * window for three seconds, and then disposing it and showing the main frame. If either try block
 * fails, the error is printed and only the rest of that block is skipped.
 */
package org.beltavex.uddi.client;

import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import javax.swing.UIManager;

public class Main 
{
	public static void main(String[] args)
	 {
		 try
		 {	Skin skin = null;
			skin = SkinLookAndFeel.loadSkin("resources/themes/Cool/gtk/gtkrc");
			SkinLookAndFeel.setSkin(skin);
			UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
		 }
		 catch (Exception ex)
		 {
			System.out.println(ex.toString());
		 }
		 try
		 {
		  FirstFrame ff = new FirstFrame();
		  ff.show();
		  Thread.sleep(3000);
		  ff.dispose();		 
		  MainFrame mf = new MainFrame();
		  mf.show();	  
		 }
		 catch (Exception ex)
		 {
			System.out.println(ex.toString());
		 }
	 
	}
}
