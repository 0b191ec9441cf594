/*
 * Drives the 注册企业服务 pages of a MainFrame through the Ui helpers, then reads what was saved
 * directly from the registry with a UDDIProxy. Each test therefore checks two things: the messages
 * the pages show and the BusinessEntity the registry actually stored. setUp signs in "alice" and
 * saves one tModel, and later tests expect its key inside category, identifier and tModel instance
 * references. Most tests begin with newBusiness("Acme"), because the other pages of the flow ask
 * for a registered business first. stored() then fetches that business by name. tearDown sets
 * Ui.onDialog to dispose dialogs and stops the HttpServer that each test started.
 */
package org.beltavex.uddi.client;

import static org.junit.Assert.*;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JLabel;

import org.beltavex.uddi.client.user.UserManage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.business.Contact;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.KeyedReference;

import com.sun.net.httpserver.HttpServer;

/** 注册企业服务 and each page of its flow, read back from the registry stand-in. */
public class RegisterBusinessTest
{
	/**
	 * Server returned by Ui.registry(); tearDown stops it so that the next setUp can start its
	 * own.
	 */
	private HttpServer registry;
	private MainFrame frame;
	/**
	 * Key the registry assigned to the general_keywords tModel. Tests compare stored references
	 * against it because it is not known in advance.
	 */
	private String tModelKey;

	@Before
	public void setUp() throws Exception
	{
		frame = new MainFrame();
		registry = Ui.registry();
		// Signing up must come first, because save_tModel needs the auth token that UserManage
		// then holds.
		Ui.signUp(frame, "alice");
		Vector tModels = new Vector();
		// The empty key asks the registry to assign one, which is read back from the save response
		// on the next lines.
		tModels.add(new TModel("", "uddi-org:general_keywords"));
		TModel saved = (TModel) Ui.proxy().save_tModel(UserManage.getAuthToken().getAuthInfoString(), tModels).getTModelVector().get(0);
		tModelKey = saved.getTModelKey();
	}

	@After
	public void tearDown()
	{
		// From here on, any dialog handed to Ui.onDialog is simply disposed.
		Ui.onDialog = d -> d.dispose();
		registry.stop(0);
	}

	/**
	 * Opens 注册企业服务, types the name, language and description in page order, and saves. It returns
	 * the page so a test can keep working on it. A blank name such as " " is rejected with
	 * 企业名称不能为空!.
	 */
	private Container newBusiness(String name)
	{
		Container page = Ui.click(frame, "发布服务", "注册企业服务");
		Ui.type(page, name, "en", "Tools");
		Ui.press(page, "保 存");
		return page;
	}

	/**
	 * find_business matches by name prefix, so a business renamed to "Acme Corp" is still found.
	 * The assertion demands exactly one match, so a test that left two Acme businesses behind
	 * fails here.
	 */
	private BusinessEntity stored() throws Exception
	{
		UDDIProxy proxy = Ui.proxy();
		Vector infos = proxy.find_business("Acme", null, 0).getBusinessInfos().getBusinessInfoVector();
		assertEquals(1, infos.size());
		// The detail call is needed because find_business returns only BusinessInfo summaries,
		// without the bags, contacts and services the tests inspect.
		return (BusinessEntity) proxy.get_businessDetail(((BusinessInfo) infos.get(0)).getBusinessKey()).getBusinessEntityVector().get(0);
	}

	@Test
	public void aNewBusinessNeedsANameAndComesFirst() throws Exception
	{
		// Opening 企业类别 before any business exists shows 请您先注册企业!, and the right pane stays on the
		// 企业信息 page.
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "企业类别");
		assertEquals("请您先注册企业!", Ui.lastMessage());
		assertTrue(Ui.get(page, JLabel.class, 0).getText().contains("企业信息"));

		newBusiness(" ");
		assertEquals("企业名称不能为空!", Ui.lastMessage());
		// "%" matches every name, so a count of zero proves the blank name never reached the
		// registry.
		assertEquals(0, Ui.proxy().find_business("%", null, 0).getBusinessInfos().size());

		page = newBusiness("Acme");
		// Saving again on the same page updates the business instead of adding a second one;
		// otherwise stored() would fail its single-match check.
		Ui.type(page, null, null, "Tools");
		Ui.press(page, "保 存");
		BusinessEntity be = stored();
		assertEquals("alice", be.getAuthorizedName());
		assertEquals("Tools", ((Description) be.getDescriptionVector().get(0)).getText());
		// The page heading ends with the key the registry assigned, upper-cased.
		assertEquals("<html><h2>企业信息:" + be.getBusinessKey().toUpperCase(), Ui.get(page, JLabel.class, 0).getText());
	}

	@Test
	public void afterAManagedBusinessIsSavedTheBusinessPageRegistersANewOne() throws Exception
	{
		// Old Co is saved through the proxy, then opened and saved on the 管理企业服务 pages. This
		// checks that the 注册企业服务 企业 page afterwards still registers Acme.
		Vector entities = new Vector();
		entities.add(new BusinessEntity("", "Old Co"));
		Ui.proxy().save_business(UserManage.getAuthToken().getAuthInfoString(), entities);
		// The manage node is opened before any path that goes through its Old Co child.
		Ui.click(frame, "发布服务", "管理企业服务");
		Ui.click(frame, "发布服务", "管理企业服务", "Old Co");
		Ui.press(Ui.click(frame, "发布服务", "管理企业服务", "Old Co", "企业"), "保 存");

		Container page = Ui.click(frame, "发布服务", "注册企业服务", "企业");
		Ui.type(page, "Acme", "en", "Tools");
		Ui.press(page, "保 存");
		assertEquals("Tools", ((Description) stored().getDescriptionVector().get(0)).getText());
	}

	@Test
	public void businessPageEditsTheNameAndDescription() throws Exception
	{
		newBusiness("Acme");
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "企业");
		// Name, description and description language are all replaced, and the "zh" language is
		// stored with the description.
		Ui.type(page, "Acme Corp", "zh", "Hammers");
		Ui.press(page, "保 存");
		BusinessEntity be = stored();
		assertEquals("Acme Corp", be.getNameString());
		assertEquals("Hammers", ((Description) be.getDescriptionVector().get(0)).getText());
		assertEquals("zh", ((Description) be.getDescriptionVector().get(0)).getLang());
	}

	@Test
	public void categoriesArePickedAddedRemovedAndSaved() throws Exception
	{
		newBusiness("Acme");
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "企业类别");
		// Pressing 删除 with no row selected only shows 请您选择!.
		Ui.press(page, "删 除");
		assertEquals("请您选择!", Ui.lastMessage());

		// "uddi-org" names the tModel to choose when 选取 opens the picker. It matches the tModel
		// saved in setUp, which is why the first reference carries tModelKey.
		Ui.pickTModel("uddi-org");
		Ui.press(page, "选取");
		// With the key field left as the pick filled it, only the key name and value are typed.
		Ui.type(page, null, "kind", "tools");
		Ui.press(page, "添 加");
		Ui.type(page, "uuid:other", "kind", "gone");
		Ui.press(page, "添 加");
		Ui.type(page, "uuid:other", "region", "east");
		Ui.press(page, "添 加");
		// Rows are zero-based, so row 1 is the "gone" reference. Removing it leaves "tools" and
		// "east", which are stored in that order.
		Ui.table(page, 1);
		Ui.press(page, "删 除");
		Ui.press(page, "保 存");

		Vector refs = stored().getCategoryBag().getKeyedReferenceVector();
		assertEquals(2, refs.size());
		KeyedReference first = (KeyedReference) refs.get(0);
		assertEquals(tModelKey, first.getTModelKey());
		assertEquals("tools", first.getKeyValue());
		assertEquals("east", ((KeyedReference) refs.get(1)).getKeyValue());
	}

	@Test
	public void discoveryUrlsAreSaved() throws Exception
	{
		newBusiness("Acme");
		// A single discovery URL is added, then the business is saved.
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "发现链接");
		Ui.type(page, "http://acme.example/disco");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		Vector urls = stored().getDiscoveryURLs().getDiscoveryURLVector();
		assertEquals(1, urls.size());
		assertEquals("http://acme.example/disco", ((DiscoveryURL) urls.get(0)).getText());
	}

	@Test
	public void identifiersAreSaved() throws Exception
	{
		newBusiness("Acme");
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "标识符");
		Ui.pickTModel("uddi-org");
		Ui.press(page, "选取");
		// The identifier is keyed by the picked tModel, with D-U-N-S as its key name.
		Ui.type(page, null, "D-U-N-S", "123456789");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		KeyedReference id = (KeyedReference) stored().getIdentifierBag().getKeyedReferenceVector().get(0);
		assertEquals(tModelKey, id.getTModelKey());
		assertEquals("123456789", id.getKeyValue());
	}

	@Test
	public void contactsAreSaved() throws Exception
	{
		newBusiness("Acme");
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "联系方式");
		// Saving an empty contact page shows 请您输入数据! and stores nothing.
		Ui.press(page, "保 存");
		assertEquals("请您输入数据!", Ui.lastMessage());
		// Nine fields are typed in page order. Only the person name, the first phone, the first
		// email and the first address line are checked afterwards.
		Ui.type(page, "Li Lei", "sales", "010-1234", "office", "li@acme.example", "work", "front desk", "main", "1 Acme Road");
		Ui.press(page, "保 存");
		Contact contact = (Contact) stored().getContacts().getContactVector().get(0);
		assertEquals("Li Lei", contact.getPersonNameString());
		assertEquals("010-1234", ((org.uddi4j.datatype.business.Phone) contact.getPhoneVector().get(0)).getText());
		assertEquals("li@acme.example", ((org.uddi4j.datatype.business.Email) contact.getEmailVector().get(0)).getText());
		assertEquals("1 Acme Road", ((org.uddi4j.datatype.business.AddressLine) ((org.uddi4j.datatype.business.Address) contact
				.getAddressVector().get(0)).getAddressLineVector().get(0)).getText());
	}

	@Test
	public void serviceBindingTModelAndInstanceDetailsAreSavedPageByPage() throws Exception
	{
		newBusiness("Acme");
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "服务");
		Ui.type(page, "Ordering", "Orders", "en");
		Ui.press(page, "添 加");
		// A service cannot move on until it is both saved (otherwise 请您保存!) and selected in the
		// table (otherwise 请您选择!).
		Ui.press(page, "下一步");
		assertEquals("请您保存!", Ui.lastMessage());
		Ui.press(page, "保 存");
		Ui.press(page, "下一步");
		assertEquals("请您选择!", Ui.lastMessage());
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		// Each 下一步 replaces the right-hand pane, so the page is fetched again for the binding, the
		// tModel instance and the instance details steps.
		page = Ui.right(frame);
		Ui.type(page, "http://acme.example/order", "http", "", "Order endpoint", "en");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		page = Ui.right(frame);
		Ui.pickTModel("uddi-org");
		Ui.press(page, "选取");
		Ui.type(page, null, "WSDL", "en");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		page = Ui.right(frame);
		Ui.type(page, "Order details", "en", "http://acme.example/order.wsdl", "v=1");
		Ui.press(page, "保 存");
		// 上一步 on the instance details page returns to the 类型模型 step.
		Ui.press(page, "上一步");
		assertTrue(Ui.get(Ui.right(frame), JLabel.class, 0).getText().contains("类型模型"));

		// The whole chain is read from one business detail: the first service, its first binding,
		// that binding's first tModel instance and its instance details.
		BusinessService bs = (BusinessService) stored().getBusinessServices().getBusinessServiceVector().get(0);
		assertEquals("Ordering", bs.getDefaultNameString());
		BindingTemplate bt = (BindingTemplate) bs.getBindingTemplates().getBindingTemplateVector().get(0);
		assertEquals("http://acme.example/order", bt.getAccessPoint().getText());
		TModelInstanceInfo tii = (TModelInstanceInfo) bt.getTModelInstanceDetails().getTModelInstanceInfoVector().get(0);
		assertEquals(tModelKey, tii.getTModelKey());
		InstanceDetails details = tii.getInstanceDetails();
		assertEquals("http://acme.example/order.wsdl", details.getOverviewDoc().getOverviewURLString());
		assertEquals("v=1", details.getInstanceParms().getText());
	}

	@Test
	public void eachPageTellsWhenTheRegistryRefusesASave() throws Exception
	{
		newBusiness("Acme");
		// Each business page gets Ui.refusedSave. The contact page first needs a person name,
		// because saving an empty contact page stops at 请您输入数据!.
		for (String node : new String[] { "企业", "企业类别", "发现链接", "标识符", "联系方式" })
		{
			Container page = Ui.click(frame, "发布服务", "注册企业服务", node);
			if (node.equals("联系方式"))
				Ui.type(page, "Li Lei");
			Ui.refusedSave(page);
		}
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "服务");
		Ui.type(page, "Ordering", "Orders", "en");
		Ui.press(page, "添 加");
		Ui.refusedSave(page);
		// A refused save leaves the service unsaved, so 下一步 still answers 请您保存! and a real save is
		// needed before going on.
		Ui.table(page, 0);
		Ui.press(page, "下一步");
		assertEquals("an unsaved service is not gone past", "请您保存!", Ui.lastMessage());
		Ui.press(page, "保 存");
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		// the binding page, then the tModel instance page
		for (String[] fields : new String[][] { { "http://acme.example/order", "http", "", "Order endpoint", "en" }, { tModelKey, "WSDL", "en" } })
		{
			// On the tModel instance step the key is typed directly instead of picked.
			page = Ui.right(frame);
			Ui.type(page, fields);
			Ui.press(page, "添 加");
			Ui.refusedSave(page);
			Ui.press(page, "保 存");
			Ui.table(page, 0);
			Ui.press(page, "下一步");
		}

		// The instance details page is the last step checked for a refused save.
		page = Ui.right(frame);
		Ui.type(page, "Order details");
		Ui.refusedSave(page);
	}

	@Test
	public void removedSavedServicesAndBindingsLeaveTheRegistry() throws Exception
	{
		newBusiness("Acme");
		Container page = Ui.click(frame, "发布服务", "注册企业服务", "服务");
		Ui.type(page, "Ordering", "Orders", "en");
		Ui.press(page, "添 加");
		// Two services are added and saved. Deleting row 1 and saving again must leave exactly one
		// in the registry.
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		Ui.table(page, 1);
		Ui.press(page, "删 除");
		Ui.press(page, "保 存");
		assertEquals(1, stored().getBusinessServices().size());
		Ui.table(page, 0);
		Ui.press(page, "下一步");

		page = Ui.right(frame);
		Ui.type(page, "http://acme.example/order", "http", "", "Order endpoint", "en");
		Ui.press(page, "添 加");
		Ui.press(page, "保 存");
		Ui.table(page, 0);
		// Deleting the only binding and saving removes it from the stored service, leaving zero
		// binding templates.
		Ui.press(page, "删 除");
		Ui.press(page, "保 存");
		assertEquals(0, ((BusinessService) stored().getBusinessServices().get(0)).getBindingTemplates().size());
	}
}
