package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's SOAP 1.2 service (http://service.flightbooking.example/service1.svc,
 * namespace http://tempuri.org/), which can't be had. A small HTTP server on a free loopback port
 * with in-memory state. The app reaches it through the JVM's proxy setting (http.proxyHost and
 * http.proxyPort), so the request line carries the service's absolute URL. It dispatches on the
 * first element inside the SOAP Body and answers with that method's result text, computed from the
 * request, in the envelope the app's SOAP client reads. An unknown method answers a SOAP fault.
 */
public class StandInService {

	/** One service method: the request's properties in, the result text out. */
	public interface Method {
		String answer(Map<String, String> request) throws Exception;
	}

	/** code, name, city, country of each airport the service knows. */
	public final List<String[]> airports = new ArrayList<String[]>();

	public final Accounts accounts = new Accounts(this);
	public final Coupons coupons = new Coupons(this);
	public final FlightSearches flightSearches = new FlightSearches(this);
	public final Itineraries itineraries = new Itineraries(this);
	public final Bookings bookings = new Bookings(this);
	public final CoTravellers coTravellers = new CoTravellers(this);

	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final HttpServer server;

	public StandInService() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				StandInService.class.getResourceAsStream("airports.csv"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				airports.add(line.split(","));
			}
		}
		accounts.register(methods);
		coupons.register(methods);
		flightSearches.register(methods);
		itineraries.register(methods);
		bookings.register(methods);
		coTravellers.register(methods);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Points this JVM's HTTP proxy setting at the stand-in. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The airport with this code (any case), or null. */
	public String[] airport(String code) {
		for (String[] airport : airports) {
			if (airport[0].equalsIgnoreCase(code)) {
				return airport;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = "";
		String answer;
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(in);
			Element call = firstElement(firstElement(document.getDocumentElement(), "Body"), null);
			name = call.getLocalName();
			Map<String, String> request = new LinkedHashMap<String, String>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && !request.containsKey(n.getLocalName())) {
					request.put(n.getLocalName(), "true".equals(((Element) n).getAttributeNS(
							"http://www.w3.org/2001/XMLSchema-instance", "nil")) ? null : n.getTextContent());
				}
			}
			Method method = methods.get(name);
			if (method == null) {
				throw new IllegalArgumentException("No such method: " + name);
			}
			answer = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
					+ escape(method.answer(request)) + "</" + name + "Result></" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			answer = "<s:Fault><s:Code><s:Value>s:Receiver</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">"
					+ escape(String.valueOf(e)) + "</s:Text></s:Reason></s:Fault>";
		}
		byte[] body = ("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Body>" + answer
				+ "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("No " + localName + " in " + parent.getLocalName());
	}

	/** Escapes text for an XML element's content. */
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
