/*
 * Runs the page beans against a new, empty in-memory registry that is started on a free port
 * before each test and stopped after it, so no test sees another test's entities. setUp creates
 * the account web and takes a token, which every publishing and removing call then passes. The
 * tModel and business helpers publish through the beans themselves and return the keys the
 * registry assigned. The tests feed those keys back into lookups, searches and removals. The last
 * test works the SQL bean against the jdbc:odbc:uddi data source instead.
 */
package org.beltavex.uddijsp;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.util.Vector;

import org.beltavex.uddijsp.DataBean.AuthTokenBean;
import org.beltavex.uddijsp.DataBean.DataBean;
import org.beltavex.uddijsp.RegisterBean.RegisterBusinessBean;
import org.beltavex.uddijsp.RegisterBean.RegistertModelBean;
import org.beltavex.uddijsp.RemoveBean.RemoveBusinessBean;
import org.beltavex.uddijsp.RemoveBean.RemovetModelBean;
import org.beltavex.uddijsp.SearchBean.BusinessSearchBean;
import org.beltavex.uddijsp.SearchBean.ServiceSearchBean;
import org.beltavex.uddijsp.SearchBean.tModelSearchBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;

import com.sun.net.httpserver.HttpServer;

/** The beans that web pages call, each against the registry stand-in. */
public class BeanTest
{
	/**
	 * Started in setUp and stopped in tearDown with a delay of 0, so each test gets its own
	 * registry.
	 */
	private HttpServer registry;
	private String url;
	private String token;

	@Before
	public void setUp() throws Exception
	{
		registry = uddiserver.UDDIServer.start(0);
		// The path must be the context the registry serves; the port is whichever free port
		// start(0) took.
		url = "http://localhost:" + registry.getAddress().getPort() + "/UDDIProxy/UDDIProxy";
		Example.register(url, "web", "secret1");
		// getToken gives null for a wrong password (see the first test), so an account that was
		// not created would make setUp fail here with a NullPointerException, before any test
		// runs.
		token = new AuthTokenBean(url).getToken("web", "secret1").getAuthInfoString();
	}

	@After
	public void tearDown()
	{
		registry.stop(0);
	}

	/**
	 * Publishes one tModel carrying a kind category and a code identifier, the two bags the tModel
	 * searches filter on. The empty key asks the registry for a new one, which is what this
	 * returns.
	 */
	private String tModel(String name, String kind, String code)
	{
		TModel tm = new TModel("", name);
		tm.setCategoryBag(new CategoryBag());
		tm.getCategoryBag().getKeyedReferenceVector().add(new KeyedReference("kind", kind));
		tm.setIdentifierBag(new IdentifierBag());
		tm.getIdentifierBag().getKeyedReferenceVector().add(new KeyedReference("code", code));
		Vector tModels = new Vector();
		tModels.add(tm);
		return ((TModel) new RegistertModelBean(url).RegistertModel(token, tModels).getTModelVector().get(0)).getTModelKey();
	}

	/** Publishes a business with one service and one binding using the given tModel; returns their keys. */
	private String[] business(String name, String serviceName, String tModelKey)
	{
		// The business goes out without services. The service and then the binding are saved in
		// later calls, each pointing at the key returned by the step before, so this order cannot
		// change.
		RegisterBusinessBean bean = new RegisterBusinessBean(url);
		Vector v = new Vector();
		BusinessEntity be = new BusinessEntity("", name);
		be.setCategoryBag(new CategoryBag());
		// Every business gets kind=shop, which the complex business search uses as its category
		// condition.
		be.getCategoryBag().getKeyedReferenceVector().add(new KeyedReference("kind", "shop"));
		v.add(be);
		String businessKey = ((BusinessEntity) bean.RegisterBusiness(token, v).getBusinessEntityVector().get(0)).getBusinessKey();
		BusinessService bs = new BusinessService("");
		bs.setName(serviceName);
		bs.setBusinessKey(businessKey);
		v = new Vector();
		v.add(bs);
		String serviceKey = ((BusinessService) bean.RegisterService(token, v).getBusinessServiceVector().get(0)).getServiceKey();
		TModelInstanceDetails tiis = new TModelInstanceDetails();
		tiis.getTModelInstanceInfoVector().add(new TModelInstanceInfo(tModelKey));
		BindingTemplate bt = new BindingTemplate("", tiis, new AccessPoint("http://" + serviceName + ".example", "http"));
		bt.setServiceKey(serviceKey);
		v = new Vector();
		v.add(bt);
		String bindingKey = ((BindingTemplate) bean.RegisterBinding(token, v).getBindingTemplateVector().get(0)).getBindingKey();
		return new String[] { businessKey, serviceKey, bindingKey };
	}

	@Test
	public void aTokenIsGivenOnlyForTheRightPassword()
	{
		// A wrong password gives null from getToken, not an exception.
		assertNotNull(new AuthTokenBean(url).getToken("web", "secret1"));
		assertNull(new AuthTokenBean(url).getToken("web", "wrong12"));
	}

	@Test
	public void aBusinessItsServiceAndBindingArePublishedAndRead()
	{
		String tModelKey = tModel("Web:Orders", "orders", "ORD-1");
		String[] keys = business("Shop", "ordering", tModelKey);
		BusinessSearchBean search = new BusinessSearchBean(url);
		BusinessEntity be = search.GetBusinessDetail(keys[0]);
		assertEquals("Shop", be.getNameString());
		// The registry records the user of the token as the authorized name, here web.
		assertEquals("web", be.getAuthorizedName());
		// The service was saved in a separate call, yet the business read back lists it, so it was
		// attached by its business key.
		assertEquals(keys[1], ((BusinessService) be.getBusinessServices().getBusinessServiceVector().get(0)).getServiceKey());
		assertEquals("ordering", search.GetServiceDetail(keys[1]).getDefaultNameString());
		assertEquals("http://ordering.example", search.GetBindingTemplate(keys[2]).getAccessPoint().getText());
	}

	@Test
	public void aTModelIsPublishedRemovedAndSavedAgain()
	{
		String key = tModel("Web:Orders", "orders", "ORD-1");
		tModelSearchBean search = new tModelSearchBean(url);
		assertEquals("Web:Orders", search.GetTModel(key).getNameString());
		RemovetModelBean remove = new RemovetModelBean(url);
		// Removal only hides the tModel. Its key still reads through GetTModel, it drops out of
		// name searches, a second removal still succeeds, and saving it again under the same key
		// brings it back into searches.
		assertTrue(remove.RemovetModel(token, key).success());
		// A row limit of 0 means no limit; the search tests below set it against a limit of 1.
		assertEquals(0, search.SimpleSearchtModel("Web", 0).size());

		assertTrue(remove.RemovetModel(token, key).success());
		Vector tModels = new Vector();
		tModels.add(search.GetTModel(key));
		new RegistertModelBean(url).RegistertModel(token, tModels);
		assertEquals("saved again, it is found again", 1, search.SimpleSearchtModel("Web", 0).size());
	}

	@Test
	public void bindingServiceAndBusinessAreRemoved()
	{
		String[] keys = business("Shop", "ordering", tModel("Web:Orders", "orders", "ORD-1"));
		RemoveBusinessBean remove = new RemoveBusinessBean(url);
		BusinessSearchBean search = new BusinessSearchBean(url);
		// Removal goes from the binding up to the business, and after each step the lookup for
		// that key gives null.
		assertTrue(remove.RemoveBinding(token, keys[2]).success());
		assertNull(search.GetBindingTemplate(keys[2]));
		assertTrue(remove.RemoveService(token, keys[1]).success());
		assertNull(search.GetServiceDetail(keys[1]));
		assertTrue(remove.RemoveBusiness(token, keys[0]).success());
		assertEquals(0, search.SimpleSearchBusiness("", 0).size());
		// Removing a business that is already gone gives null rather than a result.
		assertNull("removing again is refused", remove.RemoveBusiness(token, keys[0]));
	}

	@Test
	public void businessSearchesKeepToTheirConditionsAndRowLimit()
	{
		String tModelKey = tModel("Web:Orders", "orders", "ORD-1");
		business("Shop", "ordering", tModelKey);
		business("Shop Two", "billing", tModel("Web:Bills", "bills", "BIL-1"));
		BusinessSearchBean search = new BusinessSearchBean(url);
		// The name search ignores case and matches from the start: shop finds both Shop and Shop
		// Two, and an empty name finds all.
		assertEquals(2, search.SimpleSearchBusiness("shop", 0).size());
		assertEquals(1, search.SimpleSearchBusiness("shop", 1).size());
		assertEquals(2, search.SimpleSearchBusiness("", 0).size());
		// Only Shop has a binding to tModelKey, so that condition together with kind=shop leaves
		// one. Adding the name Shop Two gives none, because every condition must hold.
		Vector found = search.ComplexSearchBusiness("", "", tModelKey, "", "", "kind", "shop", 0);
		assertEquals(1, found.size());
		assertEquals("Shop", ((BusinessInfo) found.get(0)).getNameString());
		assertEquals(0, search.ComplexSearchBusiness("Shop Two", "", tModelKey, "", "", "", "", 0).size());

		// validRowNum turns typed text into a row limit: empty gives 0, a positive number stays as
		// it is, and a negative number or non-numeric text gives -1.
		assertEquals(0, search.validRowNum(""));
		assertEquals(5, search.validRowNum("5"));
		assertEquals(-1, search.validRowNum("-3"));
		assertEquals(-1, search.validRowNum("x"));
	}

	@Test
	public void serviceSearchesLookInEveryBusiness()
	{
		String tModelKey = tModel("Web:Orders", "orders", "ORD-1");
		business("Shop", "ordering", tModelKey);
		business("Shop Two", "order-status", tModel("Web:Bills", "bills", "BIL-1"));
		ServiceSearchBean search = new ServiceSearchBean(url);
		// order matches the start of ordering and of order-status, which belong to two different
		// businesses, so the search spans all businesses.
		assertEquals(2, search.SimpleSearchService("order", 0).size());
		assertEquals(2, search.SimpleSearchService("", 0).size());
		Vector found = search.ComplexSearchService("", "", "", tModelKey, 0);
		assertEquals(1, found.size());
		assertEquals("ordering", ((ServiceInfo) found.get(0)).getNameString());
	}

	@Test
	public void tModelSearchesKeepToTheirConditions()
	{
		tModel("Web:Orders", "orders", "ORD-1");
		tModel("Web:Bills", "bills", "BIL-1");
		tModelSearchBean search = new tModelSearchBean(url);
		assertEquals(2, search.SimpleSearchtModel("web", 0).size());
		assertEquals(1, search.SimpleSearchtModel("web", 1).size());
		// kind=bills picks only Web:Bills. The name web with code=ORD-1 picks only Web:Orders.
		// With every condition empty, both come back.
		Vector found = search.ComplexSearchtModel("", "kind", "bills", "", "", 0);
		assertEquals(1, found.size());
		assertEquals("Web:Bills", ((TModelInfo) found.get(0)).getNameString());
		assertEquals(1, search.ComplexSearchtModel("web", "", "", "code", "ORD-1", 0).size());
		assertEquals(2, search.ComplexSearchtModel("", "", "", "", "", 0).size());
	}

	@Test
	public void failingCallsGiveNull()
	{
		Vector v = new Vector();
		v.add(new BusinessEntity("", "Shop"));
		// Each failure comes back as null, not as an exception: an unknown token, an unknown key,
		// and port 1 on this machine, where the test expects no registry.
		assertNull("a bad token", new RegisterBusinessBean(url).RegisterBusiness("authToken:nobody", v));
		assertNull(new BusinessSearchBean(url).GetBusinessDetail("no-such-key"));
		assertNull(new tModelSearchBean("http://localhost:1/UDDIProxy/UDDIProxy").SimpleSearchtModel("web", 0));
	}

	@Test
	public void dataBeanRunsSqlOnTheUddiDataSource() throws Exception
	{
		DataBean data = new DataBean();
		// The test expects 1 from this CREATE and from the INSERT. It expects 0 from a statement
		// on a missing table, and null from executeQuery in that case.
		assertEquals(1, data.executeUpdate("CREATE TABLE pages (name VARCHAR(40), hits INT)"));
		assertEquals(1, data.executeUpdate("INSERT INTO pages VALUES ('search.jsp', 3)"));
		// A second DataBean reads the row the first one wrote. The driver in the stubs backs
		// jdbc:odbc:NAME with an in-memory H2 database that is kept while the JVM runs.
		ResultSet rs = new DataBean().executeQuery("SELECT name, hits FROM pages");
		assertTrue(rs.next());
		assertEquals("search.jsp", rs.getString(1));
		assertEquals(3, rs.getInt(2));
		assertEquals(0, data.executeUpdate("INSERT INTO missing VALUES (1)"));
		assertNull(data.executeQuery("SELECT * FROM missing"));
		data.close();
		// Once the bean is closed, it answers 0, the same as for a failed update.
		assertEquals("closed, it holds no connection", 0, data.executeUpdate("DELETE FROM pages"));

		// Deregistering the driver for jdbc:odbc:uddi leaves the next DataBean unable to connect.
		// The finally block registers it again so that later tests in the same JVM still find it.
		java.sql.Driver odbc = java.sql.DriverManager.getDriver("jdbc:odbc:uddi");
		java.sql.DriverManager.deregisterDriver(odbc);
		try
		{
			DataBean offline = new DataBean();
			assertEquals("a bean that could not connect fails as a failed update", 0, offline.executeUpdate("DELETE FROM pages"));
			assertNull(offline.executeQuery("SELECT name FROM pages"));
		}
		finally
		{
			java.sql.DriverManager.registerDriver(odbc);
		}
	}
}
