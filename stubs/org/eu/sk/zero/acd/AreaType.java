// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

public class AreaType extends ComponentType {
	public AreaType(String name, String[] valueTypeNames) { super(name, valueTypeNames); }
}
