/* Stand-in for the ksoap2-android library: posts a SOAP 1.2 envelope with HttpURLConnection (which
 * honours the JVM's https.proxyHost/https.proxyPort and trust store) and parses the answer into the
 * envelope. */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** soapAction is not sent: SOAP 1.2 has no SOAPAction header. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer writer = factory.newSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Always the SOAP 1.2 content type, whatever the envelope's version, and never a
			// SOAPAction header; ksoap2 sends text/xml with a SOAPAction header for a SOAP 1.1
			// envelope, and uses this type only for SOAP 1.2.
			connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
			connection.setFixedLengthStreamingMode(request.size());
			OutputStream out = connection.getOutputStream();
			request.writeTo(out);
			out.close();

			int status = connection.getResponseCode();
			envelope.bodyIn = null;
			InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream()
					: connection.getErrorStream();
			if (in != null) {
				try {
					XmlPullParser parser = factory.newPullParser();
					parser.setInput(in, null);
					envelope.parse(parser);
				} catch (XmlPullParserException e) {
					if (status == HttpURLConnection.HTTP_OK) throw e;
				} finally {
					in.close();
				}
			}
			if (status != HttpURLConnection.HTTP_OK && !(envelope.bodyIn instanceof SoapFault)) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
