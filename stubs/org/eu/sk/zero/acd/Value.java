// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

/** A component's value of one value type. */
public class Value {
	private final String id = ACD.newId();
	private final ValueType type;
	private String value = "";

	Value(ValueType type) { this.type = type; }

	public String getId() { return id; }
	public ValueType type() { return type; }
	public String get() { return value; }
	public void set(String value) { this.value = value; }
}
