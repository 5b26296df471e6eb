/*
 * Builds a small diagram in an application that holds the types module and the XML module, then
 * shows it in a window. Menus come from the actions of every registered module: each "_menu" name
 * gets one menu, and the items keep their "_priority" order.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.eu.sk.zero.acd.ACD;
import org.eu.sk.zero.acd.Area;
import org.eu.sk.zero.acd.ComponentType;
import org.eu.sk.zero.acd.Edge;
import org.eu.sk.zero.acd.ModuleAdapter;
import org.eu.sk.zero.acd.Node;
import org.eu.sk.zero.acd.Value;

/**
 * Does the host's part for XMLModule: the window, the application with the types module from stubs/
 * and the XML module, a few components in place of a user's drawing, and menus from the actions.
 */
public class Example {

	public static void main(String[] args) {
		ACD app = new ACD();
		ModuleAdapter types = new TypesModule();
		app.addModule(types);
		app.addModule(new XMLModule());

		// TypesModule declares one type of each kind, so index 0 is the only node, edge and area
		// type.
		Node a = new Node((ComponentType) types.getNodeTypes().get(0), 80, 80);
		Node b = new Node((ComponentType) types.getNodeTypes().get(0), 240, 140);
		Edge e = new Edge((ComponentType) types.getEdgeTypes().get(0), a, b);
		// The points are the corners of the rectangle from (40,40) to (300,200), in drawing order,
		// so the area encloses both nodes at (80,80) and (240,140).
		Area d = new Area((ComponentType) types.getAreaTypes().get(0));
		d.addPoint(40, 40);
		d.addPoint(300, 40);
		d.addPoint(300, 200);
		d.addPoint(40, 200);
		((Value) a.valueIterator().next()).set("alice");
		((Value) b.valueIterator().next()).set("printer");
		((Value) e.valueIterator().next()).set("print");
		((Value) d.valueIterator().next()).set("office");
		// The node and the edge start selected, so an action that works on the selection, such as
		// Copy, has something to act on.
		a.setSelected(true);
		e.setSelected(true);
		app.addNode(a);
		app.addNode(b);
		app.addEdge(e);
		app.addArea(d);

		// One menu per "_menu" value, items in "_priority" order
		List actions = new ArrayList();
		for(Iterator i = app.getModulesIterator(); i.hasNext(); )
			actions.addAll(((ModuleAdapter) i.next()).actions);
		// Every action must carry an Integer "_priority", or the cast or compareTo fails.
		// Collections.sort is stable, so actions with equal priority stay in module order.
		Collections.sort(actions, new Comparator() {
			public int compare(Object x, Object y) {
				return ((Integer) ((Action) x).getValue("_priority")).compareTo((Integer) ((Action) y).getValue("_priority"));
			}
		});
		JMenuBar bar = new JMenuBar();
		HashMap menus = new HashMap();
		for(Iterator i = actions.iterator(); i.hasNext(); ) {
			Action act = (Action) i.next();
			String name = (String) act.getValue("_menu");
			// A menu is added to the bar the first time its name turns up in the sorted list. The
			// bar's menu order therefore follows the lowest priority in each menu.
			if(!menus.containsKey(name))
				menus.put(name, bar.add(new JMenu(name)));
			((JMenu) menus.get(name)).add(act);
		}

		JFrame frame = new JFrame("XMLModule example");
		frame.setJMenuBar(bar);
		// Once the canvas sits in this frame, getGuiComponent returns the frame rather than the
		// panel.
		frame.add(app);
		frame.setSize(640, 480);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
