/*
 * UI tests for 管理企业服务, for deleting a business from its tree node, and for 管理关联企业 assertions.
 * setUp signs up bob with Bobco and logs out, then signs up alice, saves a uddi-org:relationships
 * tModel and publishes Acme (built by Ui.acme around that key) and Acme Two. This leaves alice
 * with two businesses and bob with one. Tests move through the tree by labels, fill fields in
 * on-screen order, and check what was saved by reading it back from the registry through a
 * UDDIProxy.
 */
package org.beltavex.uddi.client;

import static org.junit.Assert.*;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.user.UserManage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.binding.HostingRedirector;
import org.uddi4j.datatype.business.Address;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.business.Contact;
import org.uddi4j.datatype.business.Contacts;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.util.KeyedReference;

import com.sun.net.httpserver.HttpServer;

/** 管理企业服务, deleting a business, and 管理关联企业, against the registry stand-in. */
public class ManageBusinessTest
{
	private HttpServer registry;
	private MainFrame frame;
	/**
	 * The relationships tModel key, reused as the category, identifier and instance tModel in the
	 * tests.
	 */
	private String tModelKey;

	@Before
	public void setUp() throws Exception
	{
		frame = new MainFrame();
		registry = Ui.registry();
		Ui.signUp(frame, "bob");
		publish(new BusinessEntity("", "Bobco"));
		Ui.click(frame, "注销");
		Ui.signUp(frame, "alice");
		Vector tModels = new Vector();
		tModels.add(new TModel("", "uddi-org:relationships"));
		tModelKey = ((TModel) Ui.proxy().save_tModel(UserManage.getAuthToken().getAuthInfoString(), tModels).getTModelVector().get(0)).getTModelKey();

		publish(Ui.acme(tModelKey));
		publish(new BusinessEntity("", "Acme Two"));
	}

	@After
	public void tearDown()
	{
		// Resets the shared dialog handler to a plain dispose, so a handler set by assertRelation
		// cannot carry into the next test.
		Ui.onDialog = d -> d.dispose();
		registry.stop(0);
	}

	private static void publish(BusinessEntity be) throws Exception
	{
		Vector entities = new Vector();
		entities.add(be);
		Ui.proxy().save_business(UserManage.getAuthToken().getAuthInfoString(), entities);
	}

	private static BusinessEntity stored(String name) throws Exception
	{
		UDDIProxy proxy = Ui.proxy();
		// Looks the name up and returns the full entity of the first match, so the name must bring
		// up the intended business first.
		String key = proxy.find_business(name, null, 0).getBusinessInfos().get(0).getBusinessKey();
		return (BusinessEntity) proxy.get_businessDetail(key).getBusinessEntityVector().get(0);
	}

	private DefaultMutableTreeNode managed()
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) Ui.tree(frame).getModel().getRoot();
		// The node is the second child of the root's sixth child, the one whose children list the
		// user's businesses.
		return (DefaultMutableTreeNode) root.getChildAt(5).getChildAt(1);
	}

	@Test
	public void listsOnlyTheUsersBusinessesAndEditsOne() throws Exception
	{
		Ui.click(frame, "发布服务", "管理企业服务");
		// Only alice's two businesses are listed; bob's Bobco is not.
		assertEquals(2, managed().getChildCount());
		assertEquals("Acme", managed().getChildAt(0).toString());
		assertEquals("Acme Two", managed().getChildAt(1).toString());

		Ui.click(frame, "发布服务", "管理企业服务", "Acme");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "企业");
		assertEquals("Acme", Ui.get(page, JTextField.class, 0).getText());
		assertEquals("Tools", Ui.get(page, JTextField.class, 2).getText());
		// The first three fields are name, language and description; because the name is renamed
		// to Acme Corp, the read-back uses the new name.
		Ui.type(page, "Acme Corp", "en", "Hammers");
		Ui.press(page, "保 存");
		assertEquals("Hammers", ((Description) stored("Acme Corp").getDescriptionVector().get(0)).getText());

		Ui.click(frame, "注销");
		// Logging out empties the business list, and opening the page again asks for a login.
		assertEquals("logging out clears the list", 0, managed().getChildCount());
		Ui.click(frame, "发布服务", "管理企业服务");
		assertEquals("请您先登录!", Ui.lastMessage());
	}

	@Test
	public void categoriesUrlsIdentifiersAndContactsOfAManagedBusinessSave() throws Exception
	{
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Acme");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "企业类别");
		Ui.type(page, tModelKey, "kind", "tools");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "发现链接");
		Ui.type(page, "http://acme.example/disco");
		Ui.press(page, "添 加");
		// Pressing 添 加 twice adds the URL twice; deleting row 1 leaves exactly one, as checked
		// below.
		Ui.press(page, "添 加");
		Ui.table(page, 1);
		Ui.press(page, "删 除");
		Ui.press(page, "保 存");
		page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "标识符");
		Ui.type(page, tModelKey, "D-U-N-S", "123456789");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "联系方式");
		Ui.type(page, "Li Lei", "sales", "010-1234", "office", "li@acme.example", "work", "front desk", "main", "1 Acme Road");
		Ui.press(page, "保 存");

		BusinessEntity be = stored("Acme");
		assertEquals("tools", ((KeyedReference) be.getCategoryBag().getKeyedReferenceVector().get(0)).getKeyValue());
		assertEquals(1, be.getDiscoveryURLs().getDiscoveryURLVector().size());
		assertEquals("123456789", ((KeyedReference) be.getIdentifierBag().getKeyedReferenceVector().get(0)).getKeyValue());
		assertEquals(1, be.getContacts().getContactVector().size());
		// Saving contacts must not drop the service that Ui.acme published with the business.
		assertEquals("the service is kept", 1, be.getBusinessServices().getBusinessServiceVector().size());
	}

	@Test
	public void servicesBindingsTModelsAndInstanceDetailsOfAManagedBusinessSave() throws Exception
	{
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Acme");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "服务");
		assertEquals("Ordering", Ui.table(page, -1).getValueAt(0, 1));
		// 下一步 with no row selected only alerts 请您选择! and stays on the page.
		Ui.press(page, "下一步");
		assertEquals("请您选择!", Ui.lastMessage());
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		page = Ui.right(frame);
		assertEquals("http://acme.example/order", Ui.table(page, 0).getValueAt(0, 1));
		Ui.press(page, "下一步");

		page = Ui.right(frame);
		JTable tModels = Ui.table(page, -1);
		assertEquals(tModelKey, tModels.getValueAt(0, 0));
		// Adds a second instance "uuid:second", so the binding ends with two, the original first.
		Ui.type(page, "uuid:second", "Docs", "en");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		page = Ui.right(frame);
		assertEquals("Order details", Ui.get(page, JTextField.class, 0).getText());
		Ui.type(page, "Order details v2", "en", "http://acme.example/order2.wsdl", "v=2");
		Ui.press(page, "保 存");
		// Each 上一步 must return to the previous admin page. The page is identified by the class of
		// the listener on its 下一步 button.
		for (String back : new String[] { "AdminTModelInstanceInfo", "AdminBindings", "AdminServices" })
		{
			Ui.press(Ui.right(frame), "上一步");
			assertEquals("上一步 stays in 管理企业服务", back, nextListener().getClass().getSimpleName());
		}

		BusinessService bs = (BusinessService) stored("Acme").getBusinessServices().getBusinessServiceVector().get(0);
		BindingTemplate bt = (BindingTemplate) bs.getBindingTemplates().getBindingTemplateVector().get(0);
		Vector tiis = bt.getTModelInstanceDetails().getTModelInstanceInfoVector();
		assertEquals(2, tiis.size());
		assertEquals("uuid:second", ((TModelInstanceInfo) tiis.get(1)).getTModelKey());
		assertEquals("http://acme.example/order2.wsdl",
				((TModelInstanceInfo) tiis.get(0)).getInstanceDetails().getOverviewDoc().getOverviewURLString());
	}

	@Test
	public void eachManagedPageTellsWhenTheRegistryRefusesASave() throws Exception
	{
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Acme");
		for (String node : new String[] { "企业", "企业类别", "发现链接", "标识符", "联系方式" })
		{
			Container page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", node);
			// The contacts page needs a name before its save is attempted.
			if (node.equals("联系方式"))
				Ui.type(page, "Li Lei");
			Ui.refusedSave(page);
		}
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "服务");
		Ui.refusedSave(page);
		Ui.table(page, 0);
		Ui.press(page, "下一步");
		// After a refused save, 下一步 demands a save first; a save is then made, and the wizard
		// moves on.
		assertEquals("请您保存!", Ui.lastMessage());
		Ui.press(page, "保 存");
		Ui.table(page, 0);
		Ui.press(page, "下一步");
		// The two passes cover the bindings page and the tModel-instance page, and the
		// instance-detail page is checked last.
		for (int i = 0; i < 2; i++)
		{
			page = Ui.right(frame);
			Ui.refusedSave(page);
			Ui.press(page, "保 存");
			Ui.table(page, 0);
			Ui.press(page, "下一步");
		}
		Ui.refusedSave(Ui.right(frame));
	}

	@Test
	public void partsPublishedWithoutTheirOptionalDetailsStillShow() throws Exception
	{
		// The Bare copy drops the descriptions, replaces the access point with a hosting
		// redirector, removes the overview doc and gives the contact only an address line; every
		// page must still show.
		BusinessEntity bare = Ui.acme(tModelKey);
		bare.setName("Bare");
		BusinessService bs = (BusinessService) bare.getBusinessServices().get(0);
		bs.setDescriptionVector(new Vector());
		BindingTemplate bt = bs.getBindingTemplates().get(0);
		bt.setDescriptionVector(new Vector());
		bt.setAccessPoint(null);
		bt.setHostingRedirector(new HostingRedirector("uuid:elsewhere"));
		TModelInstanceInfo tii = bt.getTModelInstanceDetails().get(0);
		tii.setDescriptionVector(new Vector());
		tii.getInstanceDetails().setDescriptionVector(new Vector());
		tii.getInstanceDetails().setOverviewDoc(null);
		Contact contact = new Contact("Li Lei");
		Address address = new Address();
		address.setAddressLineStrings(new Vector(java.util.List.of("1 Acme Road")));
		contact.getAddressVector().add(address);
		bare.setContacts(new Contacts());
		bare.getContacts().getContactVector().add(contact);
		publish(bare);

		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Bare");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Bare", "联系方式");
		assertTrue(Ui.texts(page).contains("1 Acme Road"));
		page = Ui.click(frame, "发布服务", "管理企业服务", "Bare", "服务");
		assertEquals("Ordering", Ui.table(page, 0).getValueAt(0, 1));
		Ui.press(page, "下一步");
		page = Ui.right(frame);
		// With no access point, column 3 of the binding table shows the redirector key.
		assertEquals("uuid:elsewhere", Ui.table(page, 0).getValueAt(0, 3));
		Ui.press(page, "下一步");
		page = Ui.right(frame);
		assertEquals(tModelKey, Ui.table(page, 0).getValueAt(0, 0));
		Ui.press(page, "下一步");
		// The instance-detail page still shows the "v=1" value left in the instance details.
		assertTrue(Ui.texts(Ui.right(frame)).contains("v=1"));
	}

	@Test
	public void editingTheFirstContactKeepsTheOthers() throws Exception
	{
		BusinessEntity be = new BusinessEntity("", "Two Contacts");
		be.setContacts(new Contacts());
		be.getContacts().getContactVector().add(new Contact("Li Lei"));
		be.getContacts().getContactVector().add(new Contact("Han Meimei"));
		publish(be);
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Two Contacts");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Two Contacts", "联系方式");
		// Only the first contact is edited on the page; the save must keep the second one in place
		// and in order.
		Ui.type(page, "Li Lei Jr");
		Ui.press(page, "保 存");
		Vector contacts = stored("Two Contacts").getContacts().getContactVector();
		assertEquals(2, contacts.size());
		assertEquals("Li Lei Jr", ((Contact) contacts.get(0)).getPersonNameString());
		assertEquals("Han Meimei", ((Contact) contacts.get(1)).getPersonNameString());
	}

	@Test
	public void aFirstTModelInstanceAddedToAStoredBindingKeepsItsKey() throws Exception
	{
		BusinessEntity be = Ui.acme(tModelKey);
		// The copy's binding is published with no tModel instances, so the one added below is the
		// first.
		be.setName("No Instances");
		((BusinessService) be.getBusinessServices().get(0)).getBindingTemplates().get(0).getTModelInstanceDetails().getTModelInstanceInfoVector().clear();
		publish(be);
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "No Instances");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "No Instances", "服务");
		Ui.table(page, 0);
		Ui.press(page, "下一步");
		page = Ui.right(frame);
		Ui.table(page, 0);
		Ui.press(page, "下一步");
		page = Ui.right(frame);
		Ui.type(page, tModelKey, "WSDL", "en");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		BusinessService bs = (BusinessService) stored("No Instances").getBusinessServices().get(0);
		assertEquals(tModelKey, bs.getBindingTemplates().get(0).getTModelInstanceDetails().get(0).getTModelKey());
	}

	private java.awt.event.ActionListener nextListener()
	{
		// Returns the first listener of the 下一步 button on the right-hand page; its class name
		// tells which page is shown.
		for (javax.swing.JButton b : Ui.all(Ui.right(frame), javax.swing.JButton.class))
		{
			if (b.getText().equals("下一步"))
				return b.getActionListeners()[0];
		}
		throw new AssertionError("no 下一步");
	}

	@Test
	public void removedBindingsAndServicesLeaveTheRegistry() throws Exception
	{
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Acme");
		Container page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "服务");
		Ui.table(page, 0);
		Ui.press(page, "下一步");
		page = Ui.right(frame);
		Ui.table(page, 0);
		// Deleting the only binding and saving must leave the stored service with none; the
		// service itself is deleted next.
		Ui.press(page, "删 除");
		Ui.press(page, "保 存");
		BusinessService bs = (BusinessService) stored("Acme").getBusinessServices().getBusinessServiceVector().get(0);
		assertEquals(0, bs.getBindingTemplates().size());

		page = Ui.click(frame, "发布服务", "管理企业服务", "Acme", "服务");
		Ui.table(page, 0);
		Ui.press(page, "删 除");
		Ui.press(page, "保 存");
		assertEquals(0, stored("Acme").getBusinessServices().size());
	}

	@Test
	public void rightClickDeleteRemovesTheBusiness() throws Exception
	{
		Ui.click(frame, "发布服务", "管理企业服务");
		// The frame is shown and the right-click runs on the event thread, so the popup menu has a
		// visible component to open on.
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			Ui.click(frame, true, "发布服务", "管理企业服务", "Acme Two");
			Ui.popup("删除");
		});
		// The tree and the registry both lose Acme Two, and Acme stays.
		assertEquals(1, managed().getChildCount());
		assertEquals(0, Ui.proxy().find_business("Acme Two", null, 0).getBusinessInfos().size());
		assertEquals(1, Ui.proxy().find_business("Acme", null, 0).getBusinessInfos().size());
		// The frame was made visible, so it is disposed on the event thread.
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** Picks the two businesses with their dialogs and saves one assertion between them. */
	private Container assertRelation(MainFrame frame, String other, boolean firstIsSource)
	{
		// The first dialog picks row 0 of the user's own businesses; the second searches for the
		// other business by name and picks its first row.
		Container page = Ui.click(frame, "发布服务", "管理关联企业");
		Ui.onDialog = d -> {
			Ui.table(d.getContentPane(), 0);
			Ui.press(d.getContentPane(), "确 定");
		};
		Ui.press(page, "私有企业");
		Ui.onDialog = d -> {
			Ui.type(d.getContentPane(), other);
			Ui.press(d.getContentPane(), "检 索");
			Ui.table(d.getContentPane(), 0);
			Ui.press(d.getContentPane(), "确 定");
		};
		Ui.press(page, "私有或其他");
		Ui.pickTModel("uddi-org:rel");
		Ui.press(page, "选 择");
		Ui.type(page, null, "parent-child", "parent-child");
		// When firstIsSource is false, the direction button makes the user's business the target.
		if (!firstIsSource)
			Ui.press(page, "企业1：目标企业；企业2：源企业");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		return page;
	}

	private static int rows(Container page, int tab)
	{
		// Selects the tab, then counts rows in the table at the same index, which relies on the
		// tables being added in tab order.
		Ui.get(page, JTabbedPane.class, 0).setSelectedIndex(tab);
		return ((JTable) Ui.all(page, JTable.class).get(tab)).getRowCount();
	}

	@Test
	public void assertionsAreIncompleteUntilBothPublishersMakeThem() throws Exception
	{
		Container page = assertRelation(frame, "Bobco", true);
		String acme = stored("Acme").getBusinessKey(), bobco = stored("Bobco").getBusinessKey();
		JTable made = Ui.get(page, JTable.class, 0);
		assertEquals(acme, made.getValueAt(0, 0));
		assertEquals(bobco, made.getValueAt(0, 1));
		assertEquals(0, rows(page, 1));
		// After only alice's save, her assertion appears on tab 0 with Acme first and Bobco
		// second, tab 1 is empty, and tab 3 holds one row.
		assertEquals("Bobco's publisher has not made it", 1, rows(page, 3));

		MainFrame bobs = new MainFrame();
		// A second frame for bob, with the inquiry URL pointed at this test's server before he
		// logs in.
		org.beltavex.uddi.client.util.GlobalProperty.setInquiryURL("http://localhost:" + registry.getAddress().getPort() + "/UDDIProxy/UDDIProxy");
		Container login = Ui.click(bobs, "登录");
		Ui.type(login, "bob", "secret1");
		Ui.press(login, "确定");
		// bob makes the same relationship from his side, with Acme as the source; then tab 1 shows
		// one row and tab 2 none.
		Container bobsPage = assertRelation(bobs, "Acme", false);
		assertEquals(1, rows(bobsPage, 1));
		assertEquals(0, rows(bobsPage, 2));

		Ui.get(bobsPage, JTabbedPane.class, 0).setSelectedIndex(0);
		Ui.get(bobsPage, JTable.class, 0).setRowSelectionInterval(0, 0);
		Ui.press(bobsPage, "删 除");
		Ui.press(bobsPage, "保 存");
		// Once bob deletes his side, the assertion is listed on tab 3 again.
		assertEquals("withdrawn by bob, it waits for him again", 1, rows(bobsPage, 3));
	}

	@Test
	public void relatedBusinessesTellWhenTheRegistryCannotBeReached() throws Exception
	{
		String url = org.beltavex.uddi.client.util.GlobalProperty.getInquiryURL();
		// An unreachable port is used only while the page opens and is restored at once, so
		// exactly one alert, an empty table and a refused save follow.
		org.beltavex.uddi.client.util.GlobalProperty.setInquiryURL("http://localhost:1/UDDIProxy/UDDIProxy");
		Ui.messages.clear();
		Container page = Ui.click(frame, "发布服务", "管理关联企业");
		org.beltavex.uddi.client.util.GlobalProperty.setInquiryURL(url);
		assertEquals(1, Ui.messages.size());
		assertEquals(0, rows(page, 0));
		Ui.refusedSave(page);
	}

	@Test
	public void afterLogoutTheNextUserSeesOnlyTheirOwnAssertions() throws Exception
	{
		assertRelation(frame, "Bobco", true);
		Ui.click(frame, "注销");
		Container login = Ui.click(frame, "登录");
		Ui.type(login, "bob", "secret1");
		Ui.press(login, "确定");
		// After alice logs out, bob logs in on the same frame and sees none of her assertions.
		assertEquals(0, rows(Ui.click(frame, "发布服务", "管理关联企业"), 0));
	}
}
