// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The application: its modules and components, and the canvas that draws them. */
public class ACD extends JPanel {
	private static int lastId;
	private final List modules = new ArrayList(), nodes = new ArrayList(), edges = new ArrayList(), areas = new ArrayList();

	static synchronized String newId() { return String.valueOf(++lastId); }

	/** Registers a module and hands it this application. */
	public void addModule(ModuleAdapter m) {
		modules.add(m);
		m.app = this;
	}

	public Iterator getModulesIterator() { return modules.iterator(); }
	public Iterator getNodesIterator() { return nodes.iterator(); }
	public Iterator getEdgesIterator() { return edges.iterator(); }
	public Iterator getAreasIterator() { return areas.iterator(); }
	public void addNode(Node n) { nodes.add(n); }
	public void addEdge(Edge e) { edges.add(e); }
	public void addArea(Area a) { areas.add(a); }

	public Component getComponent(Integer id) {
		List all = new ArrayList(nodes);
		all.addAll(edges);
		all.addAll(areas);
		for(Iterator i = all.iterator(); i.hasNext(); ) {
			Component c = (Component) i.next();
			if(c.getId().equals(id.toString()))
				return c;
		}
		return null;
	}

	/** The registered module's own type object with that id. */
	public ComponentType getComponentType(Integer id) {
		for(Iterator i = modules.iterator(); i.hasNext(); ) {
			Module m = (Module) i.next();
			List types = new ArrayList(m.getNodeTypes());
			types.addAll(m.getEdgeTypes());
			types.addAll(m.getAreaTypes());
			for(Iterator j = types.iterator(); j.hasNext(); ) {
				ComponentType t = (ComponentType) j.next();
				if(t.getId().equals(id.toString()))
					return t;
			}
		}
		return null;
	}

	/** The node drawn at that point, or null. */
	public Node findNode(int x, int y) {
		for(Iterator i = nodes.iterator(); i.hasNext(); ) {
			Node n = (Node) i.next();
			if(Math.abs(n.x - x) < 5 && Math.abs(n.y - y) < 5)
				return n;
		}
		return null;
	}

	/** The window that holds the canvas, or the canvas while it is in none. */
	public java.awt.Component getGuiComponent() {
		java.awt.Component w = SwingUtilities.getWindowAncestor(this);
		return w != null ? w : this;
	}

	public void redraw() {
		revalidate();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		for(Iterator i = areas.iterator(); i.hasNext(); ) {
			Area a = (Area) i.next();
			g.setColor(a.isSelected() ? Color.RED : Color.GRAY);
			g.drawPolygon(a.getPolygon());
		}
		for(Iterator i = edges.iterator(); i.hasNext(); ) {
			Edge e = (Edge) i.next();
			g.setColor(e.isSelected() ? Color.RED : Color.BLACK);
			g.drawLine(e.from().x, e.from().y, e.to().x, e.to().y);
		}
		for(Iterator i = nodes.iterator(); i.hasNext(); ) {
			Node n = (Node) i.next();
			g.setColor(n.isSelected() ? Color.RED : Color.BLUE);
			g.fillOval(n.x - 5, n.y - 5, 10, 10);
			Iterator v = n.valueIterator();
			if(v.hasNext())
				g.drawString(((Value) v.next()).get(), n.x + 8, n.y + 4);
		}
	}
}
