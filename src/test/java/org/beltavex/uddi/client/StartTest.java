/*
 * Checks how the client starts and its general actions. These are: Main.main showing the window
 * under the skin look and feel and still starting with the theme file moved away; the help texts
 * of the tree's top nodes; the registry dialog; the about window and the exit confirmation; and
 * the ToolSet file helpers. No registry server is started. The inquiry URL comes from the settings
 * file or is set directly on GlobalProperty.
 */
package org.beltavex.uddi.client;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;

import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.AboutFrame;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.beltavex.uddi.client.util.ToolSet;
import org.junit.Test;

public class StartTest
{
	/**
	 * Returns the text of the first JLabel on a page, which holds the help or status text.
	 */
	private static String text(java.awt.Container page)
	{
		return Ui.get(page, JLabel.class, 0).getText();
	}

	@Test
	public void mainShowsTheMainWindowWithItsTreeUnderTheSkin() throws Exception
	{
		Main.main(new String[0]);
		MainFrame frame = null;
		// Main.main does not return its frame, so the visible MainFrame is looked up among all
		// frames.
		for (Frame f : Frame.getFrames())
		{
			if (f instanceof MainFrame && f.isVisible())
				frame = (MainFrame) f;
		}
		assertNotNull("the main window is shown", frame);
		assertEquals("com.l2fprod.gui.plaf.skin.SkinLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		JTree tree = Ui.tree(frame);
		assertEquals("UDDI注册中心", tree.getModel().getRoot().toString());
		// The root of the navigation tree has seven top-level nodes.
		assertEquals(7, tree.getModel().getChildCount(tree.getModel().getRoot()));
		assertEquals("the settings file's registry", "http://localhost:8080/UDDIProxy/UDDIProxy", GlobalProperty.getInquiryURL());
		frame.dispose();

		// Moving gtkrc aside checks that startup survives a missing theme. The finally block puts
		// the file back even if main throws, so later runs find it.
		File theme = new File("resources/themes/Cool/gtk/gtkrc"), aside = new File(theme.getPath() + ".aside");
		assertTrue(theme.renameTo(aside));
		try
		{
			Main.main(new String[0]);
		}
		finally
		{
			aside.renameTo(theme);
		}
		// The first frame was disposed and is no longer visible, so only the second run's frame
		// can match.
		frame = null;
		for (Frame f : Frame.getFrames())
		{
			if (f instanceof MainFrame && f.isVisible())
				frame = (MainFrame) f;
		}
		assertNotNull("without its skin the client still starts", frame);
		frame.dispose();
	}

	@Test
	public void helpPagesShowTheirText()
	{
		MainFrame frame = new MainFrame();
		// A click with no path selects the root, which shows the registry introduction.
		assertTrue(text(Ui.click(frame)).contains("UDDI注册中心简介"));
		assertTrue(text(Ui.click(frame, "发布服务")).contains("发布服务由四部分的功能组成"));
		assertTrue(text(Ui.click(frame, "查找服务")).contains("查找服务由两部分的功能组成"));
	}

	@Test
	public void serverDialogShowsTheRegistryAndTakesATypedOne()
	{
		// The URL is set first so that the dialog's field has a known value.
		GlobalProperty.setInquiryURL("http://localhost:8080/UDDIProxy/UDDIProxy");
		MainFrame frame = new MainFrame();
		java.awt.Container page = Ui.click(frame, "指定注册中心");
		JTextField url = Ui.get(page, JTextField.class, 0);
		assertEquals("http://localhost:8080/UDDIProxy/UDDIProxy", url.getText());

		// A blank URL is refused, and the stored URL stays unchanged.
		url.setText(" ");
		Ui.press(page, "确定");
		assertEquals("注册中心不能为空！", Ui.lastMessage());
		assertEquals("http://localhost:8080/UDDIProxy/UDDIProxy", GlobalProperty.getInquiryURL());

		// A user is set as logged in, to check that switching registry logs them out.
		UserManage.setInfo("bob", "secret1", null);
		url.setText("http://localhost:9090/UDDIProxy/UDDIProxy");
		Ui.press(page, "确定");
		assertEquals("http://localhost:9090/UDDIProxy/UDDIProxy", GlobalProperty.getInquiryURL());
		assertFalse("another registry logs the user out", UserManage.isLogined());
		assertTrue(text(Ui.right(frame)).contains("http://localhost:9090/UDDIProxy/UDDIProxy"));
	}

	@Test
	public void aboutOpensAWindowAndExitAsksFirst()
	{
		MainFrame frame = new MainFrame();
		Ui.press(frame.getContentPane(), "关于");
		AboutFrame about = null;
		for (Frame f : Frame.getFrames())
		{
			if (f instanceof AboutFrame && f.isVisible())
				about = (AboutFrame) f;
		}
		assertNotNull(about);
		assertEquals("closing it does not end the program", AboutFrame.DISPOSE_ON_CLOSE, about.getDefaultCloseOperation());
		about.dispose();

		frame.setVisible(true);
		// Ui.answer is the reply given to the exit confirmation. CANCEL keeps the frame
		// displayable; OK disposes it.
		Ui.answer = JOptionPane.CANCEL_OPTION;
		Ui.press(frame.getContentPane(), "退出");
		assertTrue("cancel keeps the window", frame.isDisplayable());
		Ui.answer = JOptionPane.OK_OPTION;
		Ui.press(frame.getContentPane(), "退出");
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void toolSetZipsJarsAndCopiesFolders() throws Exception
	{
		// Builds a temporary tree src/a.txt and src/sub/b.txt for the zip, jar and copy helpers.
		File dir = Files.createTempDirectory("toolset").toFile();
		File src = new File(dir, "src");
		new File(src, "sub").mkdirs();
		Files.write(new File(src, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(src, "sub/b.txt").toPath(), "beta".getBytes());

		assertTrue(ToolSet.zip(src.getPath(), new File(dir, "out.zip").getPath()));
		List<String> names = new ArrayList<>();
		try (ZipFile zip = new ZipFile(new File(dir, "out.zip")))
		{
			zip.stream().forEach(e -> names.add(e.getName()));
		}
		// Entry names are sorted so the check does not depend on the order in which the zip was
		// written.
		Collections.sort(names);
		assertEquals("entries keep the folder's name, as copyFolder does", List.of("src/a.txt", "src/sub/b.txt"), names);
		// Zipping a single file stores it under its bare file name, with no folder prefix.
		assertTrue(ToolSet.zip(new File(src, "a.txt").getPath(), new File(dir, "one.zip").getPath()));
		try (ZipFile zip = new ZipFile(new File(dir, "one.zip")))
		{
			assertEquals("alpha", new String(zip.getInputStream(zip.getEntry("a.txt")).readAllBytes()));
		}

		// jar follows the same naming rules as zip, for folders and for single files.
		assertTrue(ToolSet.jar(src.getPath(), new File(dir, "out.jar").getPath()));
		try (JarFile jar = new JarFile(new File(dir, "out.jar")))
		{
			assertEquals("beta", new String(jar.getInputStream(jar.getEntry("src/sub/b.txt")).readAllBytes()));
		}
		assertTrue(ToolSet.jar(new File(src, "a.txt").getPath(), new File(dir, "one.jar").getPath()));
		try (JarFile jar = new JarFile(new File(dir, "one.jar")))
		{
			assertEquals("alpha", new String(jar.getInputStream(jar.getEntry("a.txt")).readAllBytes()));
		}

		File copy = new File(dir, "copy");
		// copyFolder copies the src folder itself into copy, hence the path copy/src/sub/b.txt.
		ToolSet.makeDirectory(copy.getPath());
		ToolSet.copyFolder(src.getPath(), copy.getPath());
		assertEquals("beta", new String(Files.readAllBytes(new File(copy, "src/sub/b.txt").toPath())));

		// clearDirectory deletes the given directory itself, not only its contents.
		ToolSet.clearDirectory(dir.getPath());
		assertFalse(dir.exists());
	}
}
