/* Stand-in for the ksoap2-android library: the SOAP 1.2 envelope that HttpTransportSE writes
 * (Envelope, Header, Body around bodyOut) and reads back (bodyIn, or a SoapFault). */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
	public static final int VER12 = 120;
	public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("v", ENV);
		writer.setPrefix("i", XSI);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header").endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	/** Reads a namespace-aware parser positioned before the document. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if ("Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		bodyIn = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			bodyIn = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())
					? readFault(parser) : readBody(parser);
		}
	}

	/**
	 * This stub writes nothing here, and readBody skips the body, leaving bodyIn null; ksoap2's
	 * own base envelope writes bodyOut and reads the body as kdom Nodes, so here only a subclass
	 * override carries data.
	 */
	protected void writeBody(XmlSerializer writer) throws IOException {
	}

	protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		skip(parser);
		return null;
	}

	/* SOAP 1.2 fault: the first Code/Value and the first Reason/Text. */
	private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		String code = null, reason = null;
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			if (code == null && "Value".equals(parser.getName())) code = parser.nextText();
			else if (reason == null && "Text".equals(parser.getName())) reason = parser.nextText();
		}
		return new SoapFault(code, reason);
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
		}
	}
}
