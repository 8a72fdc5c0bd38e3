/* Stand-in for the ksoap2-android library: what the envelope knows of a value it hands to a
 * Marshal's readInstance. */
package org.ksoap2.serialization;

public class PropertyInfo {
	public String name;
	public String namespace;
	public Object type;
}
