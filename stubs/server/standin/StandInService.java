package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's SOAP 1.2 service (https://service.flightbooking.example/service1.svc,
 * namespace http://tempuri.org/), which can't be had. A small HTTPS server on a free loopback port
 * with in-memory state, with a self-signed key for the service's host name that keytool makes at
 * run time (target/standin-keystore.p12). The app reaches it through the JVM's settings: the
 * proxy (https.proxyHost and https.proxyPort) points at a small CONNECT tunnel in front of the
 * server, and the trust store (javax.net.ssl.trustStore) is that key store. It dispatches on the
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
	private static final String HOST = "service.flightbooking.example";
	private static final File KEY_STORE = new File("target/standin-keystore.p12");
	private static final String KEY_STORE_PASSWORD = "standin";

	private final HttpsServer server;
	private final ServerSocket tunnel;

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
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/", this::handle);
		server.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::tunnel, "stand-in tunnel");
		accept.setDaemon(true);
		accept.start();
	}

	/** The port of the CONNECT tunnel, the proxy the app is pointed at. */
	public int getPort() {
		return tunnel.getLocalPort();
	}

	/** Points this JVM's HTTPS proxy and trust store settings at the stand-in. */
	public void useAsProxy() {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(getPort()));
		System.setProperty("javax.net.ssl.trustStore", KEY_STORE.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	public void stop() {
		server.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The server's TLS context, with the key store that keytool makes once for the host name. */
	private static synchronized SSLContext sslContext() throws IOException {
		try {
			if (!KEY_STORE.exists()) {
				KEY_STORE.getAbsoluteFile().getParentFile().mkdirs();
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
						"-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
						"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
						"-keystore", KEY_STORE.getPath(), "-storepass", KEY_STORE_PASSWORD)
						.redirectErrorStream(true).start();
				String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool failed: " + output);
				}
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(KEY_STORE)) {
				keys.load(in, KEY_STORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
			keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	/** Answers each CONNECT request with 200 and then pipes its bytes to and from the server. */
	private void tunnel() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				Thread connection = new Thread(() -> {
					try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(),
							server.getAddress().getPort())) {
						// The request line and headers end at the first blank line.
						InputStream in = c.getInputStream();
						for (int last = 0; last != 0x0d0a0d0a;) {
							int b = in.read();
							if (b < 0) {
								return;
							}
							last = last << 8 | b;
						}
						c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
								.getBytes(StandardCharsets.US_ASCII));
						Thread back = new Thread(() -> pipe(target, c));
						back.setDaemon(true);
						back.start();
						pipe(c, target);
						back.join();
					} catch (Exception e) {
						// the app or the server closed the connection
					}
				});
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed the connection
		}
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
