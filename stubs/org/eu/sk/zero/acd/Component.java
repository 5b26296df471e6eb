// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A node, edge or area of the application: one value for each value type of its type. */
public class Component {
	private final String id = ACD.newId();
	private final ComponentType type;
	private final List values = new ArrayList();
	private boolean selected;

	public Component(ComponentType type) {
		this.type = type;
		for(Iterator i = type.valueTypeIterator(); i.hasNext(); )
			values.add(new Value((ValueType) i.next()));
	}

	public String getId() { return id; }
	public ComponentType getType() { return type; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public Iterator valueIterator() { return values.iterator(); }

	public Value value(int valueTypeId) {
		for(Iterator i = values.iterator(); i.hasNext(); ) {
			Value v = (Value) i.next();
			if(v.type().getId().equals(String.valueOf(valueTypeId)))
				return v;
		}
		return null;
	}
}
