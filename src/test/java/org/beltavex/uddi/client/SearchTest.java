/*
 * Publishes two tModels and three businesses directly through the proxy in setUp, then logs out.
 * The tests then drive the 查找服务 pages of MainFrame and check the result nodes added to the tree
 * and the text of the panels those nodes open. found(search) reads results from the tree: child 6
 * of the root, then child 0 for business results or child 1 for tModel results. Searching happens
 * while logged out. Several tests change GlobalProperty's inquiry URL to check what is shown when
 * no registry is set or the registry cannot be reached.
 */
package org.beltavex.uddi.client;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.beltavex.uddi.client.user.UserManage;
import org.beltavex.uddi.client.util.GlobalProperty;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.DiscoveryURLs;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;

import com.sun.net.httpserver.HttpServer;

/** 查找Business and 查找tModel, and the panels of what they find, against published data. */
public class SearchTest
{
	private HttpServer registry;
	private MainFrame frame;
	/**
	 * Key the registry assigned to Acme:Orders. Acme's bindings refer to it, and the tModel-key
	 * search uses it.
	 */
	private String ordersKey;

	/**
	 * Builds a bag with one keyed reference under tModel key "uuid:kinds". KeyedReference takes
	 * the key name, the key value, then the tModel key.
	 */
	private static CategoryBag categories(String name, String value)
	{
		CategoryBag bag = new CategoryBag();
		bag.getKeyedReferenceVector().add(new KeyedReference(name, value, "uuid:kinds"));
		return bag;
	}

	/**
	 * Same shape as categories, but an identifier bag under "uuid:codes".
	 */
	private static IdentifierBag identifiers(String name, String value)
	{
		IdentifierBag bag = new IdentifierBag();
		bag.getKeyedReferenceVector().add(new KeyedReference(name, value, "uuid:codes"));
		return bag;
	}

	@Before
	public void setUp() throws Exception
	{
		frame = new MainFrame();
		registry = Ui.registry();
		Ui.signUp(frame, "alice");
		String token = UserManage.getAuthToken().getAuthInfoString();

		TModel orders = new TModel("", "Acme:Orders");
		orders.setCategoryBag(categories("kind", "orders"));
		orders.setIdentifierBag(identifiers("code", "ORD-1"));
		orders.setOverviewDoc(new OverviewDoc());
		orders.getOverviewDoc().setOverviewURL("http://acme.example/orders.wsdl");
		Vector tModels = new Vector();
		tModels.add(orders);
		tModels.add(new TModel("", "Other:Thing"));
		// Acme:Orders was sent first, so it is the first tModel in the save response.
		ordersKey = ((TModel) Ui.proxy().save_tModel(token, tModels).getTModelVector().get(0)).getTModelKey();

		BusinessEntity acme = Ui.acme(ordersKey);
		// a binding with no tModel instance, and one whose instance has no details
		Vector bindings = ((BusinessService) acme.getBusinessServices().getBusinessServiceVector().get(0)).getBindingTemplates()
				.getBindingTemplateVector();
		// Neither of these two bindings needs a detail panel: the first has no tModel instance at
		// all, and the second's instance has no instance details.
		bindings.add(new BindingTemplate("", null, new AccessPoint("http://acme.example/bare", "http")));
		TModelInstanceDetails plain = new TModelInstanceDetails();
		plain.getTModelInstanceInfoVector().add(new TModelInstanceInfo(ordersKey));
		bindings.add(new BindingTemplate("", plain, new AccessPoint("http://acme.example/plain", "http")));
		acme.setDiscoveryURLs(new DiscoveryURLs());
		acme.getDiscoveryURLs().getDiscoveryURLVector().add(new DiscoveryURL("http://acme.example/disco", "businessEntity"));
		acme.setCategoryBag(categories("kind", "tools"));
		acme.setIdentifierBag(identifiers("duns", "123456789"));
		Vector businesses = new Vector();
		businesses.add(acme);
		// With "Acme Two", a name search for "acme" finds two businesses; with "Zeta", a search
		// with no conditions finds three.
		businesses.add(new BusinessEntity("", "Acme Two"));
		businesses.add(new BusinessEntity("", "Zeta"));
		Ui.proxy().save_business(token, businesses);
		// Logging out before the tests checks that searching needs no auth token.
		Ui.click(frame, "注销");
	}

	@After
	public void tearDown()
	{
		registry.stop(0);
	}

	/**
	 * Root child 6 holds search results; its child 0 collects businesses and child 1 collects
	 * tModels.
	 */
	private DefaultMutableTreeNode found(int search)
	{
		return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) Ui.tree(frame).getModel().getRoot()).getChildAt(6).getChildAt(search);
	}

	/**
	 * Returns the number of result nodes the search left under the business results node.
	 */
	private int findBusinesses(String name, String rows)
	{
		Container page = Ui.click(frame, "查找服务", "查找Business");
		Ui.type(page, name, rows);
		Ui.press(page, "查询");
		return found(0).getChildCount();
	}

	@Test
	public void simpleBusinessSearchKeepsToTheNameAndTheRowLimit()
	{
		// "acme" matches both "Acme" and "Acme Two". A limit of "0" returns both, "1" returns one,
		// and an empty limit is accepted.
		assertEquals(2, findBusinesses("acme", "0"));
		assertEquals("Acme", found(0).getChildAt(0).toString());
		assertEquals(1, findBusinesses("acme", "1"));
		assertEquals(0, findBusinesses("nothing", ""));
		assertEquals("查询结果为空", Ui.lastMessage());

		// A negative limit and a non-number get different messages, and an empty inquiry URL gets
		// the no-server message before any request is made.
		findBusinesses("acme", "-1");
		assertEquals("输入的返回行数应该输入为正整数", Ui.lastMessage());
		findBusinesses("acme", "x");
		assertEquals("输入的返回行数输入有误，应该输入为整数", Ui.lastMessage());
		GlobalProperty.setInquiryURL("");
		findBusinesses("acme", "0");
		assertEquals("目前没有指定服务器的位置，请首先指定服务器！", Ui.lastMessage());
	}

	/** 复合查询: name, row limit, category name and value, discovery URL, tModel key, identifier name and value. */
	private int complexSearch(String... fields)
	{
		Container page = Ui.click(frame, "查找服务", "查找Business");
		Ui.press(page, "复合查询");
		// 复合查询 replaces the right pane, so the form is fetched again before typing.
		page = Ui.right(frame);
		Ui.type(page, fields);
		Ui.press(page, "查询");
		return found(0).getChildCount();
	}

	@Test
	public void complexBusinessSearchCombinesItsConditions()
	{
		// Discovery URL, tModel key and identifier each single out Acme. "ac" plus the tools
		// category finds Acme, but "zeta" plus tools finds nothing, so the conditions must all
		// hold. No conditions at all finds all three businesses.
		assertEquals(1, complexSearch("", "0", "", "", "http://acme.example/disco", "", "", ""));
		assertEquals(1, complexSearch("", "0", "", "", "", ordersKey, "", ""));
		assertEquals(1, complexSearch("", "0", "", "", "", "", "duns", "123456789"));
		assertEquals(1, complexSearch("ac", "0", "kind", "tools", "", "", "", ""));
		assertEquals(0, complexSearch("zeta", "0", "kind", "tools", "", "", "", ""));
		assertEquals(3, complexSearch("", "0", "", "", "", "", "", ""));
		// A key name without a key value is refused with the message below.
		complexSearch("", "0", "", "", "", "", "duns", "");
		assertEquals("KeyName 和Key Value的值必须同时为空或者为非空!", Ui.lastMessage());
	}

	@Test
	public void aFoundBusinessOpensItsServicesBindingsInstancesAndTModel()
	{
		findBusinesses("Acme", "0");
		// The message count is taken after the search. The check at the end then proves that
		// opening every node, including the bare and plain bindings, raised no alert.
		int alerts = Ui.messages.size();
		String shown = Ui.texts(Ui.click(frame, "查找服务", "查找Business", "Acme"));
		assertTrue(shown.contains("Tools"));
		assertTrue(shown.contains("http://acme.example/disco"));
		assertTrue(shown.contains("123456789"));
		assertTrue(shown.contains("tools"));

		assertTrue(Ui.texts(Ui.click(frame, "查找服务", "查找Business", "Acme", "Ordering")).contains("Orders"));
		assertTrue(Ui.texts(Ui.click(frame, "查找服务", "查找Business", "Acme", "Ordering", "http://acme.example/order"))
				.contains("Order endpoint"));
		Container instance = Ui.click(frame, "查找服务", "查找Business", "Acme", "Ordering", "http://acme.example/order",
				"http://acme.example/order.wsdl");
		shown = Ui.texts(instance);
		assertTrue(shown.contains("Acme:Orders"));
		assertTrue(shown.contains("v=1"));
		assertTrue(Ui.texts(Ui.click(frame, "查找服务", "查找Business", "Acme", "Ordering", "http://acme.example/bare"))
				.contains("http://acme.example/bare"));
		// The instance under the plain binding has no details, so its node label is empty, yet its
		// panel still shows the tModel name.
		assertTrue(Ui.texts(Ui.click(frame, "查找服务", "查找Business", "Acme", "Ordering", "http://acme.example/plain", ""))
				.contains("Acme:Orders"));
		assertEquals(alerts, Ui.messages.size());

		// Pressing the tModel name label on the instance panel opens that tModel's own panel,
		// which shows its overview URL and identifier.
		JLabel tModelName = null;
		for (JLabel l : Ui.all(instance, JLabel.class))
		{
			if ("Acme:Orders".equals(l.getText()))
				tModelName = l;
		}
		tModelName.dispatchEvent(new MouseEvent(tModelName, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		shown = Ui.texts(Ui.right(frame));
		assertTrue(shown.contains("http://acme.example/orders.wsdl"));
		assertTrue(shown.contains("ORD-1"));
	}

	@Test
	public void tModelSearchesFindAndOpenTheTModel()
	{
		Container page = Ui.click(frame, "查找服务", "查找tModel");
		Ui.type(page, "acme", "0");
		Ui.press(page, "查询");
		// The name search finds Acme:Orders and not Other:Thing.
		assertEquals(1, found(1).getChildCount());

		Ui.press(page, "复合查询");
		page = Ui.right(frame);
		Ui.type(page, "0", "kind", "orders", "", "", "");
		Ui.press(page, "查询");
		assertEquals(1, found(1).getChildCount());
		// Identifier value ORD-2 matches nothing, while ORD-1 finds the tModel again.
		Ui.type(page, "0", "", "", "", "code", "ORD-2");
		Ui.press(page, "查询");
		assertEquals(0, found(1).getChildCount());
		Ui.type(page, "0", "", "", "", "code", "ORD-1");
		Ui.press(page, "查询");
		assertEquals(1, found(1).getChildCount());

		// System.err is captured while the inquiry URL points where no registry answers. It is
		// restored before the assertions, so a failed assertion does not leave it redirected.
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		java.io.PrintStream err = System.err;
		System.setErr(new java.io.PrintStream(printed));
		GlobalProperty.setInquiryURL("http://localhost:1/UDDIProxy/UDDIProxy");
		Ui.click(frame, "查找服务", "查找tModel", "Acme:Orders");
		System.setErr(err);
		assertTrue(Ui.lastMessage().contains("Exception"));
		assertFalse("a tModel that cannot be read fails only once", printed.toString().contains("NullPointerException"));

		// Points the inquiry URL back at the port the running server listens on.
		GlobalProperty.setInquiryURL("http://localhost:" + registry.getAddress().getPort() + "/UDDIProxy/UDDIProxy");
		String shown = Ui.texts(Ui.click(frame, "查找服务", "查找tModel", "Acme:Orders"));
		assertTrue(shown.contains(ordersKey));
		assertTrue(shown.contains("ORD-1"));
		assertTrue(shown.contains("orders"));
		assertTrue(shown.contains("http://acme.example/orders.wsdl"));
	}
}
