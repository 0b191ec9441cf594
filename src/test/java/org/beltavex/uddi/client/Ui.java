package org.beltavex.uddi.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.RootPaneContainer;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.beltavex.uddi.client.util.GlobalProperty;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.InstanceParms;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.service.BusinessServices;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: drives the client as a user does (tree clicks, typing, buttons) and answers
 * the modal boxes it opens, keeping their messages.
 */
public class Ui
{
	/** The messages of the boxes closed so far. */
	public static final List<String> messages = new ArrayList<>();
	/** What a confirm box is answered with. */
	public static int answer = JOptionPane.OK_OPTION;
	/** Called with a modal dialog that is not a message box, while it is open. */
	public static Consumer<JDialog> onDialog = d -> d.dispose();

	/**
	 * Started once, when the class is first used: from then on every modal dialog opened in this
	 * JVM is answered here, so no test can block on one.
	 */
	static
	{
		Thread watcher = new Thread(() -> {
			// a box is answered only once it has been seen open twice: closed sooner, before the
			// thread that opened it waits on it, that thread would wait for ever
			java.util.Set<Window> seen = new java.util.HashSet<>();
			while (true)
			{
				for (Window w : Window.getWindows())
				{
					// A window that is gone or no longer a showing modal dialog leaves the set, so
					// if it opens again it must again be seen twice before it is closed.
					if (!(w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()))
						seen.remove(w);
					else if (!seen.add(w))
						SwingUtilities.invokeLater(() -> close((JDialog) w));
				}
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					// Interrupting the watcher is the only way it ends.
					return;
				}
			}
		});
		// Daemon, so the watcher does not keep the JVM alive once the tests end.
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void close(JDialog dialog)
	{
		if (!dialog.isShowing())
			return;
		// Only the first option pane inside the dialog is read and answered.
		List<JOptionPane> panes = all(dialog, JOptionPane.class);
		if (panes.isEmpty())
		{
			// The handler must close the dialog itself; otherwise it is handed the same dialog
			// again on the next pass.
			onDialog.accept(dialog);
			return;
		}
		// Guarded by the same lock that lastMessage reads under, since this runs on the event
		// thread.
		synchronized (messages)
		{
			messages.add(String.valueOf(panes.get(0).getMessage()));
		}
		// Setting the value closes a dialog made by JOptionPane, and the showing call returns it.
		// Message boxes get the same value and ignore it.
		panes.get(0).setValue(answer);
	}

	/** Starts a new, empty registry stand-in on a free port and points the client at it. */
	public static HttpServer registry() throws Exception
	{
		// Port 0 takes a free port, so tests never clash over one.
		HttpServer server = uddiserver.UDDIServer.start(0);
		GlobalProperty.setInquiryURL("http://localhost:" + server.getAddress().getPort() + "/UDDIProxy/UDDIProxy");
		return server;
	}

	/** Presses 保 存 while the registry cannot be reached: the user must be told, once. */
	public static void refusedSave(Container page)
	{
		String url = GlobalProperty.getInquiryURL();
		// Nothing is expected to listen on port 1, so the save fails to connect.
		GlobalProperty.setInquiryURL("http://localhost:1/UDDIProxy/UDDIProxy");
		messages.clear();
		press(page, "保 存");
		// Restored before the check, so a failed assertion still leaves the client pointed at the
		// registry.
		GlobalProperty.setInquiryURL(url);
		// Exactly one box, and its text must name the exception.
		if (messages.size() != 1 || !messages.get(0).contains("Exception"))
			throw new AssertionError("a failed save was not shown: " + messages);
	}

	/** A proxy to read back what the client published. */
	public static UDDIProxy proxy() throws Exception
	{
		UDDIProxy proxy = new UDDIProxy();
		proxy.setInquiryURL(GlobalProperty.getInquiryURL());
		proxy.setPublishURL(GlobalProperty.getInquiryURL());
		return proxy;
	}

	/** The business "Acme" with the service Ordering, its binding, one tModel instance and its details, ready to publish. */
	public static BusinessEntity acme(String tModelKey)
	{
		TModelInstanceInfo tii = new TModelInstanceInfo(tModelKey);
		tii.setDefaultDescriptionString("WSDL");
		InstanceDetails details = new InstanceDetails();
		details.setDefaultDescriptionString("Order details");
		details.setOverviewDoc(new OverviewDoc());
		details.getOverviewDoc().setOverviewURL("http://acme.example/order.wsdl");
		details.setInstanceParms(new InstanceParms("v=1"));
		tii.setInstanceDetails(details);
		TModelInstanceDetails tmids = new TModelInstanceDetails();
		tmids.getTModelInstanceInfoVector().add(tii);
		// Empty keys ask the registry to assign new ones, here and for the service and business
		// below.
		BindingTemplate bt = new BindingTemplate("", tmids, new AccessPoint("http://acme.example/order", "http"));
		bt.setDefaultDescriptionString("Order endpoint");
		BindingTemplates bts = new BindingTemplates();
		bts.getBindingTemplateVector().add(bt);
		BusinessService bs = new BusinessService("", "Ordering", bts);
		bs.setDefaultDescriptionString("Orders");
		BusinessEntity acme = new BusinessEntity("", "Acme");
		acme.setDefaultDescriptionString("Tools");
		acme.setBusinessServices(new BusinessServices());
		acme.getBusinessServices().getBusinessServiceVector().add(bs);
		return acme;
	}

	/** 注册用户 through its page: a new account, logged in. */
	public static void signUp(MainFrame frame, String user)
	{
		Container page = click(frame, "注册用户");
		// The texts fill the page's first three text fields, in the order the fields were added.
		type(page, "secret1", user, "secret1");
		press(page, "确定");
	}

	/** The page's current table (pages replace it when they refresh), with this row clicked as a user would. */
	public static JTable table(Container page, int row)
	{
		List<JTable> tables = all(page, JTable.class);
		JTable table = tables.get(tables.size() - 1);
		if (row >= 0)
		{
			// A page that was never shown has no size, and with no size its cells have no bounds
			// to hit.
			if (page.getWidth() == 0)
				page.setSize(1000, 1000);
			List<Container> chain = new ArrayList<>();
			// From the page down to the table's parent, outermost first: a container can size its
			// children only after it has been sized itself.
			for (Container c = table.getParent(); c != page.getParent(); c = c.getParent())
				chain.add(0, c);
			for (Container c : chain)
				c.doLayout();
			Rectangle cell = table.getCellRect(row, 0, true);
			java.awt.Point at = SwingUtilities.convertPoint(table, cell.x + 1, cell.y + 1, page);
			if (SwingUtilities.getDeepestComponentAt(page, at.x, at.y) != table)
				throw new AssertionError("the row cannot be clicked: something lies over the table");
			// Only the selection is set, so selection listeners run but mouse listeners on the
			// table do not.
			table.setRowSelectionInterval(row, row);
		}
		return table;
	}

	/** Makes the next 选取 dialog search tModels by this name and take the first found. */
	public static void pickTModel(String name)
	{
		// This stays the handler after the dialog closes, so every later dialog without an option
		// pane is answered the same way until onDialog is set again.
		onDialog = d -> {
			// The name goes into the dialog's first text field.
			type(d.getContentPane(), name);
			press(d.getContentPane(), "检索");
			table(d.getContentPane(), 0);
			press(d.getContentPane(), "确定");
		};
	}

	/** Clicks the item of the popup menu that is showing. */
	public static void popup(String text)
	{
		for (Window w : Window.getWindows())
		{
			if (w.isShowing() && w instanceof RootPaneContainer)
			{
				// A popup that fits lies in its window's layered pane; one that does not gets a
				// window of its own, which is also a RootPaneContainer and is searched here as
				// well.
				for (AbstractButton b : all(((RootPaneContainer) w).getLayeredPane(), JMenuItem.class))
				{
					if (b.isShowing() && text.equals(b.getText()))
					{
						b.doClick(0);
						return;
					}
				}
			}
		}
		throw new AssertionError("no popup item " + text);
	}

	/** Everything a page shows: its labels, fields and table cells. */
	public static String texts(Container page)
	{
		StringBuilder shown = new StringBuilder();
		for (JLabel l : all(page, JLabel.class))
			shown.append(l.getText()).append('\n');
		for (JTextComponent t : all(page, JTextComponent.class))
			shown.append(t.getText()).append('\n');
		for (JTable t : all(page, JTable.class))
		{
			for (int r = 0; r < t.getRowCount(); r++)
			{
				for (int c = 0; c < t.getColumnCount(); c++)
					shown.append(t.getValueAt(r, c)).append('\n');
			}
		}
		return shown.toString();
	}

	public static String lastMessage()
	{
		synchronized (messages)
		{
			// Null when no box has been closed since the list was last cleared.
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	/**
	 * Depth first in component order, the root itself excluded. A menu's popup is not among its
	 * children, so it is searched separately; this finds menu items even while their menu is
	 * closed.
	 */
	public static <T extends Component> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
			if (c instanceof JMenu)
				found.addAll(all(((JMenu) c).getPopupMenu(), type));
		}
		return found;
	}

	public static <T extends Component> T get(Container root, Class<T> type, int index)
	{
		// Throws IndexOutOfBoundsException when fewer components of the type exist.
		return all(root, type).get(index);
	}

	/** Clicks the button (or menu item) with this text. */
	public static void press(Container root, String text)
	{
		for (AbstractButton b : all(root, AbstractButton.class))
		{
			if (text.equals(b.getText()))
			{
				// The first button with this text in component order wins; later ones with the
				// same text cannot be reached.
				b.doClick(0);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Types the texts into the page's text fields, in the order they were added. */
	public static void type(Container root, String... texts)
	{
		List<JTextComponent> fields = all(root, JTextComponent.class);
		for (int i = 0; i < texts.length; i++)
		{
			// A null skips its field and keeps the later texts in place. More texts than fields
			// throws IndexOutOfBoundsException; extra fields are left as they are.
			if (texts[i] != null)
				fields.get(i).setText(texts[i]);
		}
	}

	public static JTree tree(MainFrame frame)
	{
		return get(frame.getContentPane(), JTree.class, 0);
	}

	public static Container right(MainFrame frame)
	{
		return (Container) get(frame.getContentPane(), JSplitPane.class, 0).getRightComponent();
	}

	/** Clicks the tree node named by the path below the root (the right button if asked). */
	public static Container click(MainFrame frame, boolean rightButton, String... path)
	{
		JTree tree = tree(frame);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
		TreePath treePath = new TreePath(node);
		for (String name : path)
		{
			DefaultMutableTreeNode next = null;
			// The first child with the name wins.
			for (int i = 0; i < node.getChildCount() && next == null; i++)
			{
				if (node.getChildAt(i).toString().equals(name))
					next = (DefaultMutableTreeNode) node.getChildAt(i);
			}
			if (next == null)
				throw new AssertionError("no node " + name + " under " + node);
			// Each ancestor is expanded, so the target row has bounds to click in.
			tree.expandPath(treePath);
			node = next;
			treePath = treePath.pathByAddingChild(node);
		}
		tree.updateUI();
		tree.expandPath(treePath.getParentPath() == null ? treePath : treePath.getParentPath());
		Rectangle r = tree.getPathBounds(treePath);
		int modifiers = rightButton ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK;
		// Two pixels in from the row's left edge, at half its height, so the click lands on the
		// node; a right click is also flagged as a popup trigger.
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers,
				r.x + 2, r.y + r.height / 2, 1, rightButton));
		return right(frame);
	}

	public static Container click(MainFrame frame, String... path)
	{
		return click(frame, false, path);
	}
}
