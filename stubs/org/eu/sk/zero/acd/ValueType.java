// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

/** A named value that components of a type carry. */
public class ValueType {
	private final String name, id = ACD.newId();

	public ValueType(String name) { this.name = name; }

	public String getName() { return name; }
	public String getId() { return id; }
}
