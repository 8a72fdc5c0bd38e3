/*
 * Registers a mapping so a ksoap2 envelope reads and writes java.lang.Double values as xsd:double
 * text. register must run on an envelope before that envelope handles a Double.
 */
package com.meldarel.travelguzs.webservice;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Lets an envelope carry a Double as an xsd:double, written and read as its decimal text.
 */
public class MarshalDouble implements Marshal {

	public Object readInstance(XmlPullParser parser, String namespace, String name,
			PropertyInfo expected) throws IOException, XmlPullParserException {
		// nextText takes the element's whole text content, and parseDouble throws
		// NumberFormatException on text that is not a number.
		return Double.parseDouble(parser.nextText());
	}

	public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
		writer.text(instance.toString());
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(envelope.xsd, "double", Double.class, this);
	}

}
