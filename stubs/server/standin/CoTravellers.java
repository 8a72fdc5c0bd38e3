package standin;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The stand-in service's co-travellers (getCoTraveller, SaveCoTraveller) and activity log (SaveActivityLog), kept per user.
 * A co-traveller is kept as the elements of the Person the app sent (Title, FirstName, ..., BirthDate as yyyy-MM-dd) and
 * answered as Traveller JSON with the same keys, BirthDate as /Date(ms)/.
 */
public class CoTravellers {

	private final StandInService service;

	/** Co-travellers by user name (lower case), in the order they were saved. */
	private final Map<String, List<Map<String, String>>> byUser = new HashMap<String, List<Map<String, String>>>();

	/** Every activity log row taken: UserName, FlightSearchId, Form. */
	public final List<Map<String, String>> activityLog = new CopyOnWriteArrayList<Map<String, String>>();

	CoTravellers(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
		methods.put("getCoTraveller", request -> {
			List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
			for (Map<String, String> person : of(request.get("UserName"))) {
				Map<String, Object> traveller = new LinkedHashMap<String, Object>(person);
				traveller.remove("SuffixName");
				try {
					traveller.put("BirthDate", "/Date(" + LocalDate.parse(person.get("BirthDate"))
							.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/");
				} catch (RuntimeException e) {
					traveller.remove("BirthDate");
				}
				answer.add(traveller);
			}
			return new Gson().toJson(answer);
		});
		methods.put("SaveCoTraveller", request -> {
			of(request.get("UserName")).addAll(rows(request.get("ListOfCotarvellerXML"), "Person"));
			return "\"true\"";
		});
		methods.put("SaveActivityLog", request -> {
			activityLog.addAll(rows(request.get("XMLString"), "Log"));
			return "true";
		});
	}

	/** The co-travellers the service keeps for this user; a test may add to them. */
	public synchronized List<Map<String, String>> of(String user) {
		String key = String.valueOf(user).toLowerCase(Locale.ROOT);
		if (!byUser.containsKey(key)) {
			byUser.put(key, new CopyOnWriteArrayList<Map<String, String>>());
		}
		return byUser.get(key);
	}

	/** Each named row element of the XML as a map from its child elements' names to their texts. */
	private static List<Map<String, String>> rows(String xml, String rowName) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Node row = root.getFirstChild(); row != null; row = row.getNextSibling()) {
			if (row instanceof Element && rowName.equals(row.getNodeName())) {
				Map<String, String> values = new LinkedHashMap<String, String>();
				for (Node n = row.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						values.put(n.getNodeName(), n.getTextContent());
					}
				}
				rows.add(values);
			}
		}
		return rows;
	}
}
