/*
 * A command-line walkthrough that drives the JSP-side beans against a UDDI registry. It registers
 * a user over raw SOAP, gets an auth token, and publishes a tModel, a business, a service and a
 * binding that refers to the tModel. It then runs simple and complex searches and detail lookups,
 * deletes everything, and finally writes and reads a table through DataBean. Each publish step's
 * returned key feeds the next: the service needs the business key, and the binding needs the
 * service and tModel keys.
 */
package org.beltavex.uddijsp;

import java.sql.ResultSet;
import java.util.Vector;

import javax.xml.messaging.URLEndpoint;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.beltavex.uddijsp.DataBean.AuthTokenBean;
import org.beltavex.uddijsp.DataBean.DataBean;
import org.beltavex.uddijsp.RegisterBean.RegisterBusinessBean;
import org.beltavex.uddijsp.RegisterBean.RegistertModelBean;
import org.beltavex.uddijsp.RemoveBean.RemoveBusinessBean;
import org.beltavex.uddijsp.RemoveBean.RemovetModelBean;
import org.beltavex.uddijsp.SearchBean.BusinessSearchBean;
import org.beltavex.uddijsp.SearchBean.ServiceSearchBean;
import org.beltavex.uddijsp.SearchBean.tModelSearchBean;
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
import org.uddi4j.util.KeyedReference;

/**
 * 示例：像网页一样使用这些Bean。取得AuthToken，发布一个tModel和带服务、绑定的企业，
 * 简单与复合查询并读出详细信息，再全部删除；最后用DataBean读写"uddi"数据源。
 *
 *   java -cp "target/classes:target/lib/*" org.beltavex.uddijsp.Example [注册中心地址]
 */
public class Example
{
	/** 注册用户（与客户端的注册用户页面发送同样的save_register消息），返回空白表示成功，否则为原因 */
	public static String register(String url, String user, String password) throws Exception
	{
		// Builds a body of save_register, then userInfo holding name and pass; the default SOAP
		// header is left in place.
		SOAPMessage message = MessageFactory.newInstance().createMessage();
		SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
		SOAPElement userInfo = envelope.getBody().addBodyElement(envelope.createName("save_register"))
				.addChildElement(envelope.createName("userInfo"));
		userInfo.addChildElement(envelope.createName("name")).addTextNode(user);
		userInfo.addChildElement(envelope.createName("pass")).addTextNode(password);
		SOAPConnection con = SOAPConnectionFactory.newInstance().createConnection();
		SOAPMessage response = con.call(message, new URLEndpoint(url));
		con.close();
		// Returns the text of the first body child, untrimmed; an empty body would make next()
		// throw out of this method.
		return ((SOAPBodyElement) response.getSOAPPart().getEnvelope().getBody().getChildElements().next()).getValue();
	}

	public static void main(String[] args) throws Exception
	{
		// The registry endpoint comes from the first argument, or else the local proxy URL.
		String url = args.length > 0 ? args[0] : "http://localhost:8080/UDDIProxy/UDDIProxy";
		// The brackets make an empty success reply visible as []. A refusal, such as an existing
		// user, is only printed, and the run goes on to the token fetch.
		System.out.println("用户注册: [" + register(url, "example", "example1").trim() + "]");
		// This token string is passed to every publish and delete call below.
		String token = new AuthTokenBean(url).getToken("example", "example1").getAuthInfoString();
		System.out.println("AuthToken: " + token);

		// 发布
		TModel tModel = new TModel("", "Example:Orders");
		CategoryBag categories = new CategoryBag();
		// The category kind=orders is what ComplexSearchtModel matches on further down.
		categories.getKeyedReferenceVector().add(new KeyedReference("kind", "orders"));
		tModel.setCategoryBag(categories);
		Vector tModels = new Vector();
		tModels.add(tModel);
		// Only one tModel was sent, so the first entry of the response holds its assigned key.
		String tModelKey = ((TModel) new RegistertModelBean(url).RegistertModel(token, tModels).getTModelVector().get(0)).getTModelKey();
		System.out.println("发布tModel: Example:Orders " + tModelKey);

		RegisterBusinessBean register = new RegisterBusinessBean(url);
		Vector entities = new Vector();
		entities.add(new BusinessEntity("", "Example Co"));
		String businessKey = ((BusinessEntity) register.RegisterBusiness(token, entities).getBusinessEntityVector().get(0)).getBusinessKey();
		System.out.println("发布企业: Example Co " + businessKey);
		BusinessService service = new BusinessService("");
		service.setName("Ordering");
		// Setting the business key before saving is what places the service under the business
		// just published.
		service.setBusinessKey(businessKey);
		Vector services = new Vector();
		services.add(service);
		String serviceKey = ((BusinessService) register.RegisterService(token, services).getBusinessServiceVector().get(0)).getServiceKey();
		System.out.println("发布服务: Ordering " + serviceKey);
		TModelInstanceDetails instances = new TModelInstanceDetails();
		instances.getTModelInstanceInfoVector().add(new TModelInstanceInfo(tModelKey));
		// The binding refers to the tModel through one instance info and gives an http access
		// point; GetBindingTemplate later reads the same URL back.
		BindingTemplate binding = new BindingTemplate("", instances, new AccessPoint("http://example.com/orders", "http"));
		binding.setServiceKey(serviceKey);
		Vector bindings = new Vector();
		bindings.add(binding);
		String bindingKey = ((BindingTemplate) register.RegisterBinding(token, bindings).getBindingTemplateVector().get(0)).getBindingKey();
		System.out.println("发布绑定: http://example.com/orders " + bindingKey);

		// 查找
		BusinessSearchBean businessSearch = new BusinessSearchBean(url);
		// validRowNum turns the text "10" into the row limit; the other searches pass 0 directly.
		for (Object o : businessSearch.SimpleSearchBusiness("Example", businessSearch.validRowNum("10")))
			System.out.println("简单查找企业: " + ((BusinessInfo) o).getNameString());
		// This complex search leaves every criterion blank except the tModel key, so it finds
		// businesses through the binding published above.
		for (Object o : businessSearch.ComplexSearchBusiness("", "", tModelKey, "", "", "", "", 0))
			System.out.println("复合查找企业(tModel): " + ((BusinessInfo) o).getNameString());
		System.out.println("企业详细: " + businessSearch.GetBusinessDetail(businessKey).getNameString());
		System.out.println("服务详细: " + businessSearch.GetServiceDetail(serviceKey).getDefaultNameString());
		System.out.println("绑定详细: " + businessSearch.GetBindingTemplate(bindingKey).getAccessPoint().getText());
		ServiceSearchBean serviceSearch = new ServiceSearchBean(url);
		for (Object o : serviceSearch.SimpleSearchService("Order", 0))
			System.out.println("简单查找服务: " + ((ServiceInfo) o).getNameString());
		for (Object o : serviceSearch.ComplexSearchService("", "", "", tModelKey, 0))
			System.out.println("复合查找服务(tModel): " + ((ServiceInfo) o).getNameString());
		tModelSearchBean tModelSearch = new tModelSearchBean(url);
		for (Object o : tModelSearch.SimpleSearchtModel("example", 0))
			System.out.println("简单查找tModel: " + ((TModelInfo) o).getNameString());
		for (Object o : tModelSearch.ComplexSearchtModel("", "kind", "orders", "", "", 0))
			System.out.println("复合查找tModel(类别): " + ((TModelInfo) o).getNameString());
		System.out.println("tModel详细: " + tModelSearch.GetTModel(tModelKey).getNameString());

		// 删除
		RemoveBusinessBean remove = new RemoveBusinessBean(url);
		// Removal runs in the reverse of the publishing order: binding, service, business, then
		// tModel.
		System.out.println("删除绑定: " + remove.RemoveBinding(token, bindingKey).success());
		System.out.println("删除服务: " + remove.RemoveService(token, serviceKey).success());
		System.out.println("删除企业: " + remove.RemoveBusiness(token, businessKey).success());
		System.out.println("删除tModel: " + new RemovetModelBean(url).RemovetModel(token, tModelKey).success());
		// A search for the same name after deletion shows whether the business is gone, by its
		// count.
		System.out.println("删除后查找企业: " + businessSearch.SimpleSearchBusiness("Example", 0).size());

		// 数据源 uddi
		DataBean data = new DataBean();
		// IF NOT EXISTS lets a rerun reuse the table, but each run inserts one more row, so reruns
		// print one more line each time.
		data.executeUpdate("CREATE TABLE IF NOT EXISTS visits (page VARCHAR(40), hits INT)");
		data.executeUpdate("INSERT INTO visits VALUES ('search.jsp', 3)");
		ResultSet rs = data.executeQuery("SELECT page, hits FROM visits");
		while (rs.next())
			System.out.println("DataBean: " + rs.getString(1) + " " + rs.getInt(2));
		data.close();
	}
}
