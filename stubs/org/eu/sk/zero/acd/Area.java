// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

import java.awt.Polygon;

/** An area bounded by a polygon. */
public class Area extends Component {
	private final Polygon polygon = new Polygon();

	public Area(ComponentType type) { super(type); }

	public Polygon getPolygon() { return polygon; }
	public void addPoint(int x, int y) { polygon.addPoint(x, y); }
}
