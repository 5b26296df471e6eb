// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

/** An edge from one node to another. */
public class Edge extends Component {
	private final Node from, to;

	public Edge(ComponentType type, Node from, Node to) {
		super(type);
		this.from = from;
		this.to = to;
	}

	public Node from() { return from; }
	public Node to() { return to; }
}
