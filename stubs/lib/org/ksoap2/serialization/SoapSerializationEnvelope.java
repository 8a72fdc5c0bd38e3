/* Stand-in for the ksoap2-android library: writes bodyOut (a SoapObject) as the method element with
 * its properties as typed child elements, and reads the first Body element back as a SoapObject
 * whose properties are its child elements (text as String, nested elements as SoapObject). */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public String xsd = "http://www.w3.org/2001/XMLSchema";
	public boolean dotNet;

	/* Type mappings: class, schema namespace and name, and the marshal (null: written by toString). */
	private final List<Class<?>> classes = new ArrayList<Class<?>>();
	private final List<String[]> typeNames = new ArrayList<String[]>();
	private final List<Marshal> marshals = new ArrayList<Marshal>();

	public SoapSerializationEnvelope(int version) {
		super(version);
		addMapping(xsd, "string", String.class, null);
		addMapping(xsd, "int", Integer.class, null);
		addMapping(xsd, "long", Long.class, null);
		addMapping(xsd, "boolean", Boolean.class, null);
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		classes.add(clazz);
		typeNames.add(new String[] { namespace, name });
		marshals.add(marshal);
	}

	/** The first property of the answer's body element; a fault is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.values.isEmpty() ? null : body.values.get(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		// .NET style: the method element declares its namespace as default, children inherit it
		String childNs = dotNet ? request.namespace : "";
		writer.setPrefix(dotNet ? "" : "n0", request.namespace);
		writer.setPrefix("d", xsd);
		writer.startTag(request.namespace, request.name);
		for (int i = 0; i < request.names.size(); i++) {
			String name = request.names.get(i);
			Object value = request.values.get(i);
			writer.startTag(childNs, name);
			if (value == null) {
				writer.attribute(XSI, "nil", "true");
			} else {
				int type = classes.indexOf(value.getClass());
				if (type < 0) throw new RuntimeException("Cannot serialize: " + value);
				writer.attribute(XSI, "type", writer.getPrefix(typeNames.get(type)[0], true)
						+ ":" + typeNames.get(type)[1]);
				if (marshals.get(type) != null) marshals.get(type).writeInstance(writer, value);
				else writer.text(value.toString());
			}
			writer.endTag(childNs, name);
		}
		writer.endTag(request.namespace, request.name);
	}

	@Override
	protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject empty = new SoapObject(parser.getNamespace(), parser.getName());
		Object body = readValue(parser);
		return body instanceof SoapObject ? body : empty;
	}

	/* Reads the element at the parser's START_TAG up to its END_TAG. */
	private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace(), name = parser.getName();
		String type = parser.getAttributeValue(XSI, "type");
		if (type != null && type.indexOf(':') > 0) {
			String typeNs = parser.getNamespace(type.substring(0, type.indexOf(':')));
			String typeName = type.substring(type.indexOf(':') + 1);
			for (int i = 0; i < classes.size(); i++) {
				if (marshals.get(i) != null && typeNames.get(i)[0].equals(typeNs)
						&& typeNames.get(i)[1].equals(typeName)) {
					PropertyInfo info = new PropertyInfo();
					info.name = name;
					info.namespace = namespace;
					info.type = classes.get(i);
					return marshals.get(i).readInstance(parser, typeNs, typeName, info);
				}
			}
		}
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) object = new SoapObject(namespace, name);
				object.addProperty(parser.getName(), readValue(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return object != null ? object : nil ? null : text.toString();
	}
}
