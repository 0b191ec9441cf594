/*
 * Stand-in for the "ACT UDDI Server", the UDDI v2 registry the client was written for, which
 * cannot be had. A small working replacement (see ../shared/REGISTRY.md): the JDK's HTTP
 * server, SOAP 1.1 over HTTP POST at /UDDIProxy/UDDIProxy, data in memory, requests parsed
 * and answers written with uddi4j's own classes. It also keeps the users' accounts
 * (save_register, save_login, save_password). Runs on this machine only.
 *
 *   java -cp "target/classes:target/lib/*" uddiserver.UDDIServer [port]     (default 8080)
 */
package uddiserver;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.uddi4j.UDDIElement;
import org.uddi4j.datatype.Name;
import org.uddi4j.datatype.assertion.PublisherAssertion;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.service.BusinessServices;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.request.*;
import org.uddi4j.response.*;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.DiscoveryURL;
import org.uddi4j.util.DiscoveryURLs;
import org.uddi4j.util.IdentifierBag;
import org.uddi4j.util.KeyedReference;
import org.uddi4j.util.TModelBag;
import org.uddi4j.util.TModelKey;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UDDIServer
{
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String OPERATOR = "ACT UDDI Server stand-in";
	static final String OWNER_PREFIX = "[User LoginID:]";

	/** A UDDI error, answered as a SOAP Fault holding a dispositionReport. */
	static class Fault extends Exception
	{
		final String errno, code;

		Fault(String errno, String code, String text)
		{
			super(text);
			this.errno = errno;
			this.code = code;
		}
	}

	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, BusinessEntity> businesses = new LinkedHashMap<>();
	private final Map<String, TModel> tModels = new LinkedHashMap<>();
	private final Map<String, Vector> assertions = new HashMap<>();
	private final Set<String> deletedTModels = new HashSet<>();

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port);
		System.out.println("UDDI registry stand-in at http://localhost:" + server.getAddress().getPort() + "/UDDIProxy/UDDIProxy");
	}

	/** Starts a new, empty registry on localhost (port 0 takes a free one). */
	public static HttpServer start(int port) throws Exception
	{
		UDDIServer registry = new UDDIServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/UDDIProxy/UDDIProxy", registry::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Document request = dbf.newDocumentBuilder().parse(exchange.getRequestBody());
			Element call = firstChild(firstChild(request.getDocumentElement(), "Body"), null);

			Document answer = dbf.newDocumentBuilder().newDocument();
			Element envelope = answer.createElementNS(SOAP_NS, "SOAP-ENV:Envelope");
			answer.appendChild(envelope);
			Element body = answer.createElementNS(SOAP_NS, "SOAP-ENV:Body");
			envelope.appendChild(body);
			int status = 200;
			String name = call.getLocalName() != null ? call.getLocalName() : call.getNodeName();
			if (name.equals("save_register") || name.equals("save_login") || name.equals("save_password"))
			{
				Element result = answer.createElement(name + "Response");
				result.appendChild(answer.createTextNode(account(name, call)));
				body.appendChild(result);
			}
			else
			{
				try
				{
					UDDIElement response;
					synchronized (this)
					{
						response = call(name, call);
					}
					response.saveToXML(body);
				}
				catch (Fault f)
				{
					status = 500;
					fault(body, f);
				}
			}
			unprefix(body);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(bytes));
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.size());
			OutputStream out = exchange.getResponseBody();
			out.write(bytes.toByteArray());
			out.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			try
			{
				exchange.sendResponseHeaders(400, -1);
			}
			catch (Exception ignored)
			{
			}
		}
		finally
		{
			exchange.close();
		}
	}

	/** UDDI elements go out in the default namespace, as uddi4j looks a fault's dispositionReport up by its bare name. */
	private static void unprefix(Element element)
	{
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
			{
				if (UDDIElement.XMLNS.equals(n.getNamespaceURI()))
					n = element.getOwnerDocument().renameNode(n, UDDIElement.XMLNS, n.getLocalName());
				unprefix((Element) n);
			}
		}
	}

	private static Element firstChild(Element parent, String localName)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		}
		throw new IllegalArgumentException("no " + localName + " in " + parent.getNodeName());
	}

	private static String text(Element parent, String name)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && name.equals(n.getLocalName()))
				return n.getTextContent().trim();
		}
		return "";
	}

	/** Accounts: blank text (one space) is success, anything else is the reason. */
	private synchronized String account(String name, Element call)
	{
		Element userInfo = firstChild(call, "userInfo");
		String user = text(userInfo, "name"), pass = text(userInfo, "pass");
		if (name.equals("save_register"))
		{
			if (user.equals("") || passwords.containsKey(user))
				return "用户 " + user + " 已经存在！";
			passwords.put(user, pass);
			return " ";
		}
		if (!passwords.containsKey(user))
			return "用户 " + user + " 不存在！";
		if (!passwords.get(user).equals(pass))
			return "密码错误！";
		if (name.equals("save_password"))
			passwords.put(user, text(userInfo, "newpass"));
		return " ";
	}

	private void fault(Element body, Fault f)
	{
		Document doc = body.getOwnerDocument();
		Element fault = doc.createElementNS(SOAP_NS, "SOAP-ENV:Fault");
		body.appendChild(fault);
		Element code = doc.createElement("faultcode");
		code.appendChild(doc.createTextNode("SOAP-ENV:Client"));
		fault.appendChild(code);
		Element string = doc.createElement("faultstring");
		string.appendChild(doc.createTextNode("Client Error"));
		fault.appendChild(string);
		Element detail = doc.createElement("detail");
		fault.appendChild(detail);
		report(f.errno, f.code, f.getMessage()).saveToXML(detail);
	}

	private static DispositionReport report(String errno, String code, String text)
	{
		Result result = new Result(errno);
		result.setErrInfo(new ErrInfo(text, code));
		Vector results = new Vector();
		results.add(result);
		DispositionReport report = new DispositionReport();
		report.setGeneric("2.0");
		report.setOperator(OPERATOR);
		report.setResultVector(results);
		return report;
	}

	private static String newKey()
	{
		return UUID.randomUUID().toString().toUpperCase();
	}

	private static boolean empty(String s)
	{
		return s == null || s.trim().equals("");
	}

	private String user(String authInfo) throws Fault
	{
		if (empty(authInfo) || !tokens.containsKey(authInfo))
			throw new Fault("10120", "E_authTokenRequired", "A valid authentication token is required.");
		return tokens.get(authInfo);
	}

	private static Fault invalidKey(String key)
	{
		return new Fault("10210", "E_invalidKeyPassed", "The key " + key + " is not known.");
	}

	private static void checkOwner(String owner, String user) throws Fault
	{
		if (!user.equals(owner))
			throw new Fault("10140", "E_userMismatch", "The entity belongs to " + owner + ".");
	}

	private UDDIElement call(String name, Element call) throws Exception
	{
		switch (name)
		{
			case "get_authToken":
			{
				GetAuthToken req = new GetAuthToken(call);
				String pass = passwords.get(req.getUserID());
				if (pass == null || !pass.equals(req.getCred()))
					throw new Fault("10150", "E_unknownUser", "Unknown user or wrong password.");
				String token = "authToken:" + newKey();
				tokens.put(token, req.getUserID());
				return new AuthToken(OPERATOR, token);
			}
			case "save_business":
			{
				SaveBusiness req = new SaveBusiness(call);
				String user = user(req.getAuthInfoString());
				Vector saved = new Vector();
				for (Object o : req.getBusinessEntityVector())
				{
					BusinessEntity be = (BusinessEntity) o;
					if (empty(be.getBusinessKey()))
						be.setBusinessKey(newKey());
					else if (!businesses.containsKey(be.getBusinessKey()))
						throw invalidKey(be.getBusinessKey());
					else
						checkOwner(businesses.get(be.getBusinessKey()).getAuthorizedName(), user);
					be.setAuthorizedName(user);
					be.setOperator(OPERATOR);
					if (be.getBusinessServices() == null)
						be.setBusinessServices(new BusinessServices());
					for (Object s : be.getBusinessServices().getBusinessServiceVector())
						keyService((BusinessService) s, be.getBusinessKey());
					businesses.put(be.getBusinessKey(), be);
					saved.add(be);
				}
				BusinessDetail detail = new BusinessDetail(OPERATOR);
				detail.setBusinessEntityVector(saved);
				return detail;
			}
			case "save_service":
			{
				SaveService req = new SaveService(call);
				String user = user(req.getAuthInfoString());
				Vector saved = new Vector();
				for (Object o : req.getBusinessServiceVector())
				{
					BusinessService bs = (BusinessService) o;
					BusinessEntity be = businesses.get(bs.getBusinessKey());
					if (be == null)
						throw invalidKey(bs.getBusinessKey());
					checkOwner(be.getAuthorizedName(), user);
					keyService(bs, be.getBusinessKey());
					replace(be.getBusinessServices().getBusinessServiceVector(), bs, bs.getServiceKey());
					saved.add(bs);
				}
				ServiceDetail detail = new ServiceDetail(OPERATOR);
				detail.setBusinessServiceVector(saved);
				return detail;
			}
			case "save_binding":
			{
				SaveBinding req = new SaveBinding(call);
				String user = user(req.getAuthInfoString());
				Vector saved = new Vector();
				for (Object o : req.getBindingTemplateVector())
				{
					BindingTemplate bt = (BindingTemplate) o;
					BusinessService bs = service(bt.getServiceKey());
					checkOwner(businesses.get(bs.getBusinessKey()).getAuthorizedName(), user);
					if (empty(bt.getBindingKey()))
						bt.setBindingKey(newKey());
					if (bt.getTModelInstanceDetails() == null)
						bt.setTModelInstanceDetails(new TModelInstanceDetails());
					if (bs.getBindingTemplates() == null)
						bs.setBindingTemplates(new BindingTemplates());
					replace(bs.getBindingTemplates().getBindingTemplateVector(), bt, bt.getBindingKey());
					saved.add(bt);
				}
				BindingDetail detail = new BindingDetail(OPERATOR);
				detail.setBindingTemplateVector(saved);
				return detail;
			}
			case "save_tModel":
			{
				SaveTModel req = new SaveTModel(call);
				String user = user(req.getAuthInfoString());
				Vector saved = new Vector();
				for (Object o : req.getTModelVector())
				{
					TModel tm = (TModel) o;
					if (empty(tm.getTModelKey()))
						tm.setTModelKey("uuid:" + newKey());
					else if (!tModels.containsKey(tm.getTModelKey()))
						throw invalidKey(tm.getTModelKey());
					else
						checkOwner(tModels.get(tm.getTModelKey()).getAuthorizedName(), user);
					tm.setAuthorizedName(user);
					tm.setOperator(OPERATOR);
					tModels.put(tm.getTModelKey(), tm);
					deletedTModels.remove(tm.getTModelKey());
					saved.add(tm);
				}
				return new TModelDetail(OPERATOR, saved);
			}
			case "delete_business":
			{
				DeleteBusiness req = new DeleteBusiness(call);
				String user = user(req.getAuthInfoString());
				for (Object key : req.getBusinessKeyStrings())
					checkOwner(business((String) key).getAuthorizedName(), user);
				for (Object key : req.getBusinessKeyStrings())
					businesses.remove(key);
				return report("0", "E_success", "");
			}
			case "delete_service":
			{
				DeleteService req = new DeleteService(call);
				String user = user(req.getAuthInfoString());
				for (Object key : req.getServiceKeyStrings())
				{
					BusinessService bs = service((String) key);
					BusinessEntity be = businesses.get(bs.getBusinessKey());
					checkOwner(be.getAuthorizedName(), user);
					be.getBusinessServices().getBusinessServiceVector().remove(bs);
				}
				return report("0", "E_success", "");
			}
			case "delete_binding":
			{
				DeleteBinding req = new DeleteBinding(call);
				String user = user(req.getAuthInfoString());
				for (Object key : req.getBindingKeyStrings())
				{
					BindingTemplate bt = binding((String) key);
					BusinessService bs = service(bt.getServiceKey());
					checkOwner(businesses.get(bs.getBusinessKey()).getAuthorizedName(), user);
					bs.getBindingTemplates().getBindingTemplateVector().remove(bt);
				}
				return report("0", "E_success", "");
			}
			case "delete_tModel":
			{
				DeleteTModel req = new DeleteTModel(call);
				String user = user(req.getAuthInfoString());
				for (Object key : req.getTModelKeyStrings())
				{
					checkOwner(tModel((String) key).getAuthorizedName(), user);
					deletedTModels.add((String) key);
				}
				return report("0", "E_success", "");
			}
			case "get_businessDetail":
			{
				Vector found = new Vector();
				for (Object key : new GetBusinessDetail(call).getBusinessKeyStrings())
					found.add(business((String) key));
				BusinessDetail detail = new BusinessDetail(OPERATOR);
				detail.setBusinessEntityVector(found);
				return detail;
			}
			case "get_serviceDetail":
			{
				Vector found = new Vector();
				for (Object key : new GetServiceDetail(call).getServiceKeyStrings())
					found.add(service((String) key));
				ServiceDetail detail = new ServiceDetail(OPERATOR);
				detail.setBusinessServiceVector(found);
				return detail;
			}
			case "get_bindingDetail":
			{
				Vector found = new Vector();
				for (Object key : new GetBindingDetail(call).getBindingKeyStrings())
					found.add(binding((String) key));
				BindingDetail detail = new BindingDetail(OPERATOR);
				detail.setBindingTemplateVector(found);
				return detail;
			}
			case "get_tModelDetail":
			{
				Vector found = new Vector();
				for (Object key : new GetTModelDetail(call).getTModelKeyStrings())
					found.add(tModel((String) key));
				return new TModelDetail(OPERATOR, found);
			}
			case "find_business":
				return findBusiness(new FindBusiness(call));
			case "find_service":
				return findService(new FindService(call));
			case "find_tModel":
				return findTModel(new FindTModel(call));
			case "set_publisherAssertions":
			{
				SetPublisherAssertions req = new SetPublisherAssertions(call);
				String user = user(req.getAuthInfoString());
				Vector list = req.getPublisherAssertionVector() == null ? new Vector() : req.getPublisherAssertionVector();
				assertions.put(user, list);
				return new PublisherAssertions(OPERATOR, user, list);
			}
			case "get_publisherAssertions":
			{
				String user = user(new GetPublisherAssertions(call).getAuthInfoString());
				Vector list = assertions.containsKey(user) ? assertions.get(user) : new Vector();
				return new PublisherAssertions(OPERATOR, user, list);
			}
			case "get_assertionStatusReport":
				// uddi4j's GetAssertionStatusReport hands back the authInfo as the completion status
				return statusReport(new GetAssertionStatusReport(call), text(call, "completionStatus"));
			// UDDI v2 also defines find_binding, find_relatedBusinesses, discard_authToken and
			// get_registeredInfo. In this stub they land here and get an E_unsupported fault, and
			// tokens are never discarded.
			default:
				throw new Fault("10050", "E_unsupported", name + " is not supported.");
		}
	}

	private static void replace(Vector list, Object entity, String key)
	{
		for (int i = 0; i < list.size(); i++)
		{
			Object old = list.elementAt(i);
			String oldKey = old instanceof BusinessService ? ((BusinessService) old).getServiceKey() : ((BindingTemplate) old).getBindingKey();
			if (key.equals(oldKey))
			{
				list.setElementAt(entity, i);
				return;
			}
		}
		list.add(entity);
	}

	private static void keyService(BusinessService bs, String businessKey)
	{
		if (empty(bs.getServiceKey()))
			bs.setServiceKey(newKey());
		bs.setBusinessKey(businessKey);
		if (bs.getBindingTemplates() == null)
			bs.setBindingTemplates(new BindingTemplates());
		for (Object o : bs.getBindingTemplates().getBindingTemplateVector())
		{
			BindingTemplate bt = (BindingTemplate) o;
			if (empty(bt.getBindingKey()))
				bt.setBindingKey(newKey());
			if (bt.getTModelInstanceDetails() == null)
				bt.setTModelInstanceDetails(new TModelInstanceDetails());
			bt.setServiceKey(bs.getServiceKey());
		}
	}

	private BusinessEntity business(String key) throws Fault
	{
		BusinessEntity be = businesses.get(key);
		if (be == null)
			throw invalidKey(key);
		return be;
	}

	private BusinessService service(String key) throws Fault
	{
		for (BusinessEntity be : businesses.values())
		{
			for (Object o : be.getBusinessServices().getBusinessServiceVector())
			{
				if (((BusinessService) o).getServiceKey().equals(key))
					return (BusinessService) o;
			}
		}
		throw invalidKey(key);
	}

	private BindingTemplate binding(String key) throws Fault
	{
		for (BusinessEntity be : businesses.values())
		{
			for (Object s : be.getBusinessServices().getBusinessServiceVector())
			{
				for (Object o : ((BusinessService) s).getBindingTemplates().getBindingTemplateVector())
				{
					if (((BindingTemplate) o).getBindingKey().equals(key))
						return (BindingTemplate) o;
				}
			}
		}
		throw invalidKey(key);
	}

	private TModel tModel(String key) throws Fault
	{
		TModel tm = tModels.get(key);
		if (tm == null)
			throw invalidKey(key);
		return tm;
	}

	/** A given name matches from the start, case-insensitively, % standing for any run of characters. */
	static boolean nameMatches(String pattern, String name)
	{
		StringBuilder regex = new StringBuilder();
		for (String part : pattern.split("%", -1))
			regex.append(regex.length() > 0 || pattern.startsWith("%") ? ".*" : "").append(Pattern.quote(part));
		return name != null && Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).lookingAt();
	}

	/** True when no name is given, the name names the publisher, or it matches one of the entity's names. */
	private static boolean namesMatch(Vector given, Vector names, String publisher)
	{
		if (given == null || given.isEmpty())
			return true;
		for (Object g : given)
		{
			String pattern = ((Name) g).getText();
			if (pattern.startsWith(OWNER_PREFIX))
			{
				if (pattern.substring(OWNER_PREFIX.length()).equals(publisher))
					return true;
				continue;
			}
			for (Object n : names)
			{
				if (nameMatches(pattern, ((Name) n).getText()))
					return true;
			}
		}
		return false;
	}

	private static boolean same(String given, String stored)
	{
		return empty(given) || given.equals(stored);
	}

	/** Every given reference must equal a stored one in each of its non-empty parts. */
	private static boolean refsMatch(Vector given, Vector stored)
	{
		if (given == null)
			return true;
		for (Object g : given)
		{
			KeyedReference kr = (KeyedReference) g;
			boolean found = false;
			for (Object s : stored == null ? new Vector() : stored)
			{
				KeyedReference sr = (KeyedReference) s;
				found |= same(kr.getTModelKey(), sr.getTModelKey()) && same(kr.getKeyName(), sr.getKeyName()) && same(kr.getKeyValue(), sr.getKeyValue());
			}
			if (!found)
				return false;
		}
		return true;
	}

	private static boolean categoriesMatch(CategoryBag given, CategoryBag stored)
	{
		return given == null || refsMatch(given.getKeyedReferenceVector(), stored == null ? null : stored.getKeyedReferenceVector());
	}

	private static boolean identifiersMatch(IdentifierBag given, IdentifierBag stored)
	{
		return given == null || refsMatch(given.getKeyedReferenceVector(), stored == null ? null : stored.getKeyedReferenceVector());
	}

	/** Every tModel key of the bag is in some binding's tModel instance infos. */
	private static boolean tModelsMatch(TModelBag given, Vector services)
	{
		if (given == null || given.getTModelKeyVector() == null)
			return true;
		for (Object k : given.getTModelKeyVector())
		{
			boolean found = false;
			for (Object s : services)
			{
				for (Object b : ((BusinessService) s).getBindingTemplates().getBindingTemplateVector())
				{
					BindingTemplate bt = (BindingTemplate) b;
					for (Object t : bt.getTModelInstanceDetails().getTModelInstanceInfoVector())
						found |= ((TModelKey) k).getText().equals(((TModelInstanceInfo) t).getTModelKey());
				}
			}
			if (!found)
				return false;
		}
		return true;
	}

	private static boolean urlsMatch(DiscoveryURLs given, DiscoveryURLs stored)
	{
		if (given == null || given.getDiscoveryURLVector() == null)
			return true;
		for (Object g : given.getDiscoveryURLVector())
		{
			boolean found = false;
			for (Object s : stored == null ? new Vector() : stored.getDiscoveryURLVector())
				found |= ((DiscoveryURL) g).getText().equals(((DiscoveryURL) s).getText());
			if (!found)
				return false;
		}
		return true;
	}

	private static int maxRows(String maxRows)
	{
		return empty(maxRows) ? 0 : Integer.parseInt(maxRows.trim());
	}

	private static ServiceInfo serviceInfo(BusinessService bs)
	{
		ServiceInfo si = new ServiceInfo();
		si.setServiceKey(bs.getServiceKey());
		si.setBusinessKey(bs.getBusinessKey());
		si.setNameVector(bs.getNameVector());
		return si;
	}

	/**
	 * A UDDI v2 registry honours find qualifiers such as exactNameMatch, caseSensitiveMatch and
	 * sortByNameAsc. This stub never reads them, so matching is always as in nameMatches and
	 * results come in the order the entities were first saved.
	 */
	private BusinessList findBusiness(FindBusiness req)
	{
		Vector infos = new Vector();
		int max = maxRows(req.getMaxRows());
		boolean truncated = false;
		for (BusinessEntity be : businesses.values())
		{
			Vector services = be.getBusinessServices().getBusinessServiceVector();
			if (!namesMatch(req.getNameVector(), be.getNameVector(), be.getAuthorizedName())
					|| !urlsMatch(req.getDiscoveryURLs(), be.getDiscoveryURLs())
					|| !identifiersMatch(req.getIdentifierBag(), be.getIdentifierBag())
					|| !categoriesMatch(req.getCategoryBag(), be.getCategoryBag())
					|| !tModelsMatch(req.getTModelBag(), services))
				continue;
			if (max > 0 && infos.size() == max)
			{
				truncated = true;
				break;
			}
			ServiceInfos serviceInfos = new ServiceInfos();
			for (Object s : services)
				serviceInfos.add(serviceInfo((BusinessService) s));
			BusinessInfo info = new BusinessInfo();
			info.setBusinessKey(be.getBusinessKey());
			info.setNameVector(be.getNameVector());
			info.setDescriptionVector(be.getDescriptionVector());
			info.setServiceInfos(serviceInfos);
			infos.add(info);
		}
		BusinessInfos businessInfos = new BusinessInfos();
		businessInfos.setBusinessInfoVector(infos);
		BusinessList list = new BusinessList(OPERATOR, businessInfos);
		list.setTruncated(truncated);
		return list;
	}

	private ServiceList findService(FindService req)
	{
		Vector infos = new Vector();
		int max = maxRows(req.getMaxRows());
		boolean truncated = false;
		String businessKey = req.getBusinessKey();
		for (BusinessEntity be : businesses.values())
		{
			if (!empty(businessKey) && !businessKey.equals("%") && !businessKey.equals(be.getBusinessKey()))
				continue;
			for (Object o : be.getBusinessServices().getBusinessServiceVector())
			{
				BusinessService bs = (BusinessService) o;
				Vector one = new Vector();
				one.add(bs);
				if (!namesMatch(req.getNameVector(), bs.getNameVector(), be.getAuthorizedName())
						|| !categoriesMatch(req.getCategoryBag(), bs.getCategoryBag())
						|| !tModelsMatch(req.getTModelBag(), one))
					continue;
				if (max > 0 && infos.size() == max)
				{
					truncated = true;
					break;
				}
				infos.add(serviceInfo(bs));
			}
		}
		ServiceInfos serviceInfos = new ServiceInfos();
		serviceInfos.setServiceInfoVector(infos);
		ServiceList list = new ServiceList(OPERATOR, serviceInfos);
		list.setTruncated(truncated);
		return list;
	}

	private TModelList findTModel(FindTModel req)
	{
		Vector infos = new Vector();
		int max = maxRows(req.getMaxRows());
		boolean truncated = false;
		Vector given = new Vector();
		if (req.getName() != null)
			given.add(req.getName());
		for (TModel tm : tModels.values())
		{
			Vector names = new Vector();
			names.add(tm.getName());
			if (deletedTModels.contains(tm.getTModelKey())
					|| !namesMatch(given, names, tm.getAuthorizedName())
					|| !categoriesMatch(req.getCategoryBag(), tm.getCategoryBag())
					|| !identifiersMatch(req.getIdentifierBag(), tm.getIdentifierBag()))
				continue;
			if (max > 0 && infos.size() == max)
			{
				truncated = true;
				break;
			}
			infos.add(new TModelInfo(tm.getTModelKey(), tm.getNameString()));
		}
		TModelInfos tModelInfos = new TModelInfos();
		tModelInfos.setTModelInfoVector(infos);
		TModelList list = new TModelList(OPERATOR, tModelInfos);
		list.setTruncated(truncated);
		return list;
	}

	private String publisherOf(String businessKey)
	{
		BusinessEntity be = businesses.get(businessKey);
		return be == null ? null : be.getAuthorizedName();
	}

	private static boolean sameAssertion(PublisherAssertion pa, PublisherAssertion other)
	{
		KeyedReference a = pa.getKeyedReference(), b = other.getKeyedReference();
		return pa.getFromKeyString().equals(other.getFromKeyString()) && pa.getToKeyString().equals(other.getToKeyString())
				&& a.getTModelKey().equals(b.getTModelKey()) && a.getKeyName().equals(b.getKeyName()) && a.getKeyValue().equals(b.getKeyValue());
	}

	private boolean asserted(String user, PublisherAssertion pa)
	{
		for (Object o : assertions.getOrDefault(user, new Vector()))
		{
			if (sameAssertion(pa, (PublisherAssertion) o))
				return true;
		}
		return false;
	}

	/** Assertions involving the caller's businesses, complete when both businesses' publishers made them. */
	private AssertionStatusReport statusReport(GetAssertionStatusReport req, String wanted) throws Fault
	{
		String user = user(req.getAuthInfoString());
		Vector items = new Vector();
		List<PublisherAssertion> seen = new ArrayList<>();
		for (Map.Entry<String, Vector> entry : assertions.entrySet())
		{
			for (Object o : entry.getValue())
			{
				PublisherAssertion pa = (PublisherAssertion) o;
				String fromOwner = publisherOf(pa.getFromKeyString()), toOwner = publisherOf(pa.getToKeyString());
				if (!user.equals(fromOwner) && !user.equals(toOwner))
					continue;
				boolean repeated = false;
				for (PublisherAssertion s : seen)
					repeated |= sameAssertion(s, pa);
				if (repeated)
					continue;
				seen.add(pa);
				boolean fromMade = fromOwner != null && asserted(fromOwner, pa), toMade = toOwner != null && asserted(toOwner, pa);
				String status = fromMade && toMade ? "status:complete" : fromMade ? "status:toKey_incomplete" : "status:fromKey_incomplete";
				if (!empty(wanted) && !wanted.equals(status))
					continue;
				KeysOwned owned = new KeysOwned();
				if (user.equals(fromOwner))
					owned.setFromKeyString(pa.getFromKeyString());
				if (user.equals(toOwner))
					owned.setToKeyString(pa.getToKeyString());
				AssertionStatusItem item = new AssertionStatusItem(pa.getFromKeyString(), pa.getToKeyString(), pa.getKeyedReference(), owned);
				item.setCompletionStatus(new CompletionStatus(status));
				items.add(item);
			}
		}
		AssertionStatusReport report = new AssertionStatusReport();
		report.setOperator(OPERATOR);
		report.setAssertionStatusItemVector(items);
		return report;
	}
}
