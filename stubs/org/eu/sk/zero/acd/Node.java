// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

/** A node at a point; its coordinates are given as decimal strings. */
public class Node extends Component {
	final int x, y;

	public Node(ComponentType type, int x, int y) {
		super(type);
		this.x = x;
		this.y = y;
	}

	public String getX() { return String.valueOf(x); }
	public String getY() { return String.valueOf(y); }
}
