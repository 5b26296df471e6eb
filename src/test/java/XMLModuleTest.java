/*
 * JUnit 4 tests for XMLModule. They check that saving and loading rebuilds the same diagram, and
 * that loading into a non-empty application adds copies. They also cover copy and paste through a
 * clipboard file, and the skipping of saved data that the receiving application cannot map. setUp
 * builds a diagram of two nodes, one edge and one triangular area. Helpers find the XML module and
 * trigger its actions by name, much as a menu would.
 */
import static org.junit.Assert.*;

import java.awt.Polygon;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import org.eu.sk.zero.acd.ACD;
import org.eu.sk.zero.acd.Area;
import org.eu.sk.zero.acd.ComponentType;
import org.eu.sk.zero.acd.Edge;
import org.eu.sk.zero.acd.ModuleAdapter;
import org.eu.sk.zero.acd.Node;
import org.eu.sk.zero.acd.Value;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLModuleTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private ACD app;
	private TypesModule types;
	private XMLModule module;
	private Node a, b;
	private Edge e;
	private Area d;

	@Before
	public void setUp() {
		// The clipboard file lives under user.home. Pointing it at the fresh temporary folder
		// means each test starts without one, which pasteBeforeCopyChangesNothing relies on.
		System.setProperty("user.home", tmp.getRoot().getPath());
		app = newApp(true);
		// newApp registers TypesModule first, so it is the first module the iterator returns.
		types = (TypesModule) app.getModulesIterator().next();
		module = xmlModule(app);
		a = new Node(type(types.getNodeTypes()), 10, 20);
		// Node b keeps the empty default for its one value.
		b = new Node(type(types.getNodeTypes()), 100, 20);
		e = new Edge(type(types.getEdgeTypes()), a, b);
		d = new Area(type(types.getAreaTypes()));
		d.addPoint(0, 0);
		d.addPoint(50, 0);
		d.addPoint(50, 40);
		value(a).set("alice");
		value(e).set("read");
		value(d).set("office");
		app.addNode(a);
		app.addNode(b);
		app.addEdge(e);
		app.addArea(d);
		// The saved width and height are checked after loading, at 640 by 480.
		app.setSize(640, 480);
	}

	private static ACD newApp(boolean withTypes) {
		ACD app = new ACD();
		if(withTypes)
			app.addModule(new TypesModule());
		app.addModule(new XMLModule());
		return app;
	}

	private static List list(Iterator i) {
		List l = new ArrayList();
		while(i.hasNext())
			l.add(i.next());
		return l;
	}

	private static ComponentType type(List types) {
		return (ComponentType) types.get(0);
	}

	private static Value value(org.eu.sk.zero.acd.Component c) {
		return (Value) c.valueIterator().next();
	}

	private File save() {
		File f = new File(tmp.getRoot(), "app.xml");
		// ACDXml is built from an application to save it, or from a file to load it.
		assertTrue(module.new ACDXml(module.app).save(f));
		return f;
	}

	/** The XML module, registered last. */
	private static XMLModule xmlModule(ACD app) {
		List modules = list(app.getModulesIterator());
		// This relies on newApp registering XMLModule after any types module.
		return (XMLModule) modules.get(modules.size() - 1);
	}

	private static void load(ACD into, File f) {
		XMLModule m = xmlModule(into);
		m.new ACDXml(f).load(m.app);
	}

	private void run(String label) {
		for(Iterator i = module.actions.iterator(); i.hasNext(); ) {
			Action act = (Action) i.next();
			// Every action whose NAME matches is performed, each with a null event.
			if(label.equals(act.getValue(Action.NAME)))
				act.actionPerformed(null);
		}
	}

	@Test
	public void saveAsThenLoadGivesTheSameApplication() {
		File f = save();
		ACD other = newApp(true);
		load(other, f);

		List nodes = list(other.getNodesIterator());
		assertEquals(2, nodes.size());
		Node a2 = (Node) nodes.get(0), b2 = (Node) nodes.get(1);
		assertEquals("10", a2.getX());
		assertEquals("20", a2.getY());
		assertEquals("100", b2.getX());
		// The loaded node's type must be the receiving application's own type object, not a new
		// one.
		assertSame(type(((ModuleAdapter) other.getModulesIterator().next()).getNodeTypes()), a2.getType());
		assertEquals("alice", value(a2).get());

		List edges = list(other.getEdgesIterator());
		assertEquals(1, edges.size());
		Edge e2 = (Edge) edges.get(0);
		assertSame(a2, e2.from());
		assertSame(b2, e2.to());
		assertEquals("read", value(e2).get());

		Area d2 = (Area) list(other.getAreasIterator()).get(0);
		Polygon p = d2.getPolygon();
		// The triangle's third point is (50,40), at index 2.
		assertEquals(3, p.npoints);
		assertEquals(50, p.xpoints[2]);
		assertEquals(40, p.ypoints[2]);
		assertEquals("office", value(d2).get());

		// The other application sits in no window, so getGuiComponent returns the canvas, and the
		// loaded size applies to it.
		assertEquals(640, other.getGuiComponent().getWidth());
		assertEquals(480, other.getGuiComponent().getHeight());

		// Saving into a directory that does not exist is reported as false rather than thrown.
		assertFalse(module.new ACDXml(module.app).save(new File(tmp.getRoot(), "no/such/app.xml")));
	}

	@Test
	public void mergeAddsCopiesUnderNewIdsMovedDown() {
		File f = save();
		load(app, f);
		// Each merge appends a copy moved 10 further down: node a at y 20 gives copies at 30 and
		// 40. The nodes list then runs a, b, a2, b2, a3, b3, and edge 1 joins a2 to b2.
		load(app, f);

		List nodes = list(app.getNodesIterator());
		assertEquals(6, nodes.size());
		Node a2 = (Node) nodes.get(2), a3 = (Node) nodes.get(4);
		assertNotEquals(a.getId(), a2.getId());
		assertEquals("10", a2.getX());
		assertEquals("30", a2.getY());
		assertEquals("40", a3.getY());

		List edges = list(app.getEdgesIterator());
		assertEquals(3, edges.size());
		assertSame(a2, ((Edge) edges.get(1)).from());
		assertSame(nodes.get(3), ((Edge) edges.get(1)).to());
		assertEquals(3, list(app.getAreasIterator()).size());
	}

	@Test
	public void copyPastesOnlyTheSelection() {
		a.setSelected(true);
		e.setSelected(true);
		run("Copy");
		// Copy writes the clipboard file into the redirected home folder.
		assertTrue(new File(tmp.getRoot(), ".acdesigner_clipboard.xml").exists());
		run("Paste");

		List nodes = list(app.getNodesIterator());
		assertEquals(3, nodes.size());
		// The pasted copy of a moves from y 20 to 30.
		assertEquals("30", ((Node) nodes.get(2)).getY());
		assertEquals("alice", value((Node) nodes.get(2)).get());
		// the edge's end node b was not copied
		assertEquals(1, list(app.getEdgesIterator()).size());
		assertEquals(1, list(app.getAreasIterator()).size());
	}

	@Test
	public void pasteBeforeCopyChangesNothing() {
		run("Paste");
		assertEquals(2, list(app.getNodesIterator()).size());
		assertEquals(1, list(app.getEdgesIterator()).size());
		assertEquals(1, list(app.getAreasIterator()).size());
	}

	@Test
	public void loadSkipsWhatCannotBeMapped() throws Exception {
		File f = save();
		ACD noTypes = newApp(false);
		// Without TypesModule no saved type resolves, so no component is loaded.
		load(noTypes, f);
		assertFalse(noTypes.getNodesIterator().hasNext());
		assertFalse(noTypes.getEdgesIterator().hasNext());
		assertFalse(noTypes.getAreasIterator().hasNext());

		// Renaming the node's value type in the file leaves the node loadable, but its value stays
		// empty. The edge's "right" value still maps.
		Files.writeString(f.toPath(), Files.readString(f.toPath()).replace("name=\"label\"", "name=\"gone\""));
		ACD other = newApp(true);
		load(other, f);
		Node a2 = (Node) other.getNodesIterator().next();
		assertEquals("", value(a2).get());
		assertEquals("read", value((Edge) other.getEdgesIterator().next()).get());
	}
}
