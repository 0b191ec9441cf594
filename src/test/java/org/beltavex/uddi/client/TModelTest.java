/*
 * Drives the 注册类型模型 and 管理类型模型 pages and reads tModels back through the proxy. setUp publishes
 * Bob:Billing as bob, then logs out and signs in alice, so the management test can show that only
 * the signed-in user's tModels are listed. Each page holds a tabbed pane. Tab 0 holds the name and
 * description and must be saved before the other tabs are enabled. Tab 1 holds the overview
 * document, tab 2 identifiers and tab 3 categories.
 */
package org.beltavex.uddi.client;

import static org.junit.Assert.*;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.user.UserManage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.util.KeyedReference;

import com.sun.net.httpserver.HttpServer;

/** 注册类型模型 and 管理类型模型 against the registry stand-in. */
public class TModelTest
{
	private HttpServer registry;
	private MainFrame frame;

	@Before
	public void setUp() throws Exception
	{
		frame = new MainFrame();
		registry = Ui.registry();
		Ui.signUp(frame, "bob");
		publish("Bob:Billing");
		Ui.click(frame, "注销");
		Ui.signUp(frame, "alice");
	}

	@After
	public void tearDown()
	{
		Ui.onDialog = d -> d.dispose();
		registry.stop(0);
	}

	/**
	 * Saves a bare tModel under the current user's token and returns the key the registry
	 * assigned.
	 */
	private static String publish(String name) throws Exception
	{
		Vector tModels = new Vector();
		tModels.add(new TModel("", name));
		return ((TModel) Ui.proxy().save_tModel(UserManage.getAuthToken().getAuthInfoString(), tModels).getTModelVector().get(0)).getTModelKey();
	}

	/**
	 * Looks up a tModel by name and requires exactly one match, then fetches its full detail.
	 */
	private static TModel stored(String name) throws Exception
	{
		Vector infos = Ui.proxy().find_tModel(name, null, null, null, 0).getTModelInfos().getTModelInfoVector();
		assertEquals(1, infos.size());
		return (TModel) Ui.proxy().get_tModelDetail(((TModelInfo) infos.get(0)).getTModelKey()).getTModelVector().get(0);
	}

	/**
	 * Returns the component at the given tab index of the page's first tabbed pane.
	 */
	private static Container tab(Container page, int index)
	{
		return (Container) Ui.get(page, JTabbedPane.class, 0).getComponentAt(index);
	}

	@Test
	public void registerATModelTabByTab() throws Exception
	{
		// This key is used two ways: picked on the identifiers tab and typed directly on the
		// categories tab.
		String general = publish("uddi-org:general_keywords");
		Container page = Ui.click(frame, "发布服务", "注册类型模型");
		Ui.press(tab(page, 0), "保存");
		assertEquals("tModelName不能为空，请重新输入！", Ui.lastMessage());
		// Before tab 0 is saved, tab 1 is disabled; after the save, tab 3 is enabled.
		assertFalse("the other tabs wait for the first save", Ui.get(page, JTabbedPane.class, 0).isEnabledAt(1));

		Ui.type(tab(page, 0), "Acme:Orders", "Sales", "Order interface");
		Ui.press(tab(page, 0), "保存");
		assertTrue(Ui.get(page, JTabbedPane.class, 0).isEnabledAt(3));

		Ui.type(tab(page, 1), "en", "The WSDL", "http://acme.example/orders.wsdl");
		Ui.press(tab(page, 1), "保存");

		Container ids = tab(page, 2);
		// Adding an identifier with an empty key value shows 键值不能为空.
		Ui.press(ids, "添 加");
		assertEquals("键值不能为空", Ui.lastMessage());
		Ui.pickTModel("uddi-org:general");
		Ui.press(ids, "选择tModel");
		Ui.type(ids, null, "code", "ORD-1");
		Ui.press(ids, "添 加");
		Ui.press(ids, "保 存");

		Container cats = tab(page, 3);
		Ui.type(cats, general, "kind", "orders");
		Ui.press(cats, "添 加");
		Ui.type(cats, general, "kind", "gone");
		Ui.press(cats, "添 加");
		// Pressing 删除 with no row selected is refused. Row 1, "gone", is then removed, so one
		// category is stored.
		Ui.press(cats, "删 除");
		assertEquals("在删除之前必须选择一条记录", Ui.lastMessage());
		Ui.table(cats, 1);
		Ui.press(cats, "删 除");
		Ui.press(cats, "保 存");

		TModel tm = stored("Acme:Orders");
		assertEquals("Order interface", tm.getDefaultDescriptionString());
		assertEquals("http://acme.example/orders.wsdl", tm.getOverviewDoc().getOverviewURLString());
		KeyedReference id = (KeyedReference) tm.getIdentifierBag().getKeyedReferenceVector().get(0);
		assertEquals(general, id.getTModelKey());
		assertEquals("ORD-1", id.getKeyValue());
		Vector cat = tm.getCategoryBag().getKeyedReferenceVector();
		assertEquals(1, cat.size());
		assertEquals("orders", ((KeyedReference) cat.get(0)).getKeyValue());
	}

	@Test
	public void manageListsEditsAndDeletesTheUsersTModels() throws Exception
	{
		publish("Acme:Orders");
		publish("Acme:Stock");
		publish("Acme:Old");
		Ui.click(frame, "发布服务", "管理类型模型");
		// Child 4 of root child 5 is the 管理类型模型 node. It lists three tModels even though
		// Bob:Billing also exists.
		DefaultMutableTreeNode managed = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) Ui.tree(frame).getModel().getRoot())
				.getChildAt(5).getChildAt(4);
		assertEquals("only alice's", 3, managed.getChildCount());

		Container page = Ui.click(frame, "发布服务", "管理类型模型", "Acme:Orders");
		assertEquals("Acme:Orders", Ui.get(tab(page, 0), JTextField.class, 0).getText());
		// The renamed tModel is saved, and its tree node shows the new name.
		Ui.type(tab(page, 0), "Acme:Orders2", null, "Orders, second version");
		Ui.press(tab(page, 0), "保存");
		assertEquals("Orders, second version", stored("Acme:Orders2").getDefaultDescriptionString());
		assertEquals("Acme:Orders2", managed.getChildAt(0).toString());
		Ui.type(tab(page, 3), "uuid:kinds", "kind", "orders");
		Ui.press(tab(page, 3), "添 加");
		Ui.press(tab(page, 3), "保 存");
		assertEquals(1, stored("Acme:Orders2").getCategoryBag().getKeyedReferenceVector().size());

		page = Ui.click(frame, "发布服务", "管理类型模型", "Acme:Stock");
		// Closing the confirm box deletes nothing. OK removes both the tree node and the registry
		// entry.
		Ui.answer = javax.swing.JOptionPane.CLOSED_OPTION;
		Ui.press(tab(page, 0), "删除tModel");
		assertEquals("closing the confirm box deletes nothing", 3, managed.getChildCount());
		Ui.answer = javax.swing.JOptionPane.OK_OPTION;
		Ui.press(tab(page, 0), "删除tModel");
		assertEquals(2, managed.getChildCount());
		assertEquals(0, Ui.proxy().find_tModel("Acme:Stock", null, null, null, 0).getTModelInfos().size());

		// The popup deletion runs as one task on the event dispatch thread: it shows the frame,
		// right-clicks Acme:Old, chooses 删除, and disposes the frame.
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			Ui.click(frame, true, "发布服务", "管理类型模型", "Acme:Old");
			Ui.popup("删除");
			frame.dispose();
		});
		assertEquals(1, managed.getChildCount());
		// Only Acme:Orders2 is left with the Acme prefix.
		assertEquals("what is left is found", 1, Ui.proxy().find_tModel("Acme%", null, null, null, 0).getTModelInfos().size());
	}

	@Test
	public void aManagedTModelReopensAsLastSaved() throws Exception
	{
		publish("Acme:Orders");
		publish("Acme:Stock");
		Ui.click(frame, "发布服务", "管理类型模型");
		Container page = Ui.click(frame, "发布服务", "管理类型模型", "Acme:Orders");
		// Tab 0 is saved before tab 1. The test checks that the overview URL is shown again after
		// switching to another tModel and back, and that saving tab 0 once more keeps it.
		Ui.press(tab(page, 0), "保存");
		Ui.type(tab(page, 1), "en", "The WSDL", "http://acme.example/orders.wsdl");
		Ui.press(tab(page, 1), "保存");
		Ui.click(frame, "发布服务", "管理类型模型", "Acme:Stock");
		page = Ui.click(frame, "发布服务", "管理类型模型", "Acme:Orders");
		assertTrue(Ui.texts(tab(page, 1)).contains("http://acme.example/orders.wsdl"));
		Ui.press(tab(page, 0), "保存");
		assertEquals("http://acme.example/orders.wsdl", stored("Acme:Orders").getOverviewDoc().getOverviewURLString());
	}
}
