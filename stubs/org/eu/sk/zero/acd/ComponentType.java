// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A type of node, edge or area, with the value types its components carry. */
public class ComponentType {
	private final String name, id = ACD.newId();
	private final List valueTypes = new ArrayList();

	public ComponentType(String name, String[] valueTypeNames) {
		this.name = name;
		for(int i = 0; i < valueTypeNames.length; i++)
			valueTypes.add(new ValueType(valueTypeNames[i]));
	}

	public String getName() { return name; }
	public String getId() { return id; }
	public Iterator valueTypeIterator() { return valueTypes.iterator(); }
}
