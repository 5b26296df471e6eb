/*
 * Registers menu actions that save the application as XML, merge an XML file into it, and copy or
 * paste selected components through a file in the user's home directory. ACDXml either parses a
 * file or builds a document from the application: window size globals, then each module's node,
 * edge and area type tables, then nodes, edges and areas with their values. Loading walks the
 * document in order. It first maps the file's type and value-type ids to current ids by matching
 * names, then creates components with fresh ids and translates edge endpoints through a map from
 * old to new node ids.
 */
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eu.sk.zero.acd.ACD;
import org.eu.sk.zero.acd.Area;
import org.eu.sk.zero.acd.AreaType;
import org.eu.sk.zero.acd.Component;
import org.eu.sk.zero.acd.ComponentType;
import org.eu.sk.zero.acd.Edge;
import org.eu.sk.zero.acd.EdgeType;
import org.eu.sk.zero.acd.Module;
import org.eu.sk.zero.acd.ModuleAdapter;
import org.eu.sk.zero.acd.NodeType;
import org.eu.sk.zero.acd.Value;
import org.eu.sk.zero.acd.ValueType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Loading and saving the application as XML.
 *    
 * Loaded nodes get new identifiers, so the identifiers stored in the
 * XML file are re-mapped while loading to keep the references consistent.
 */
public class XMLModule extends ModuleAdapter {

	public XMLModule() {
		name = "XML";
		author = "Pat Example";       
		desc = "XML loading and saving module";

		// Four actions are registered, each tagged with a menu name and an integer priority: Merge
		// file (File, 1), Save as (File, 2), Copy (Edit, 20) and Paste (Edit, 21).
		AbstractAction add = new MergeFileAction(this, "Merge file");
		add.putValue("_menu", "File");
		add.putValue("_priority",new Integer(1));
    
		actions.add(add);    

		AbstractAction save;
		save = new SaveAsAction(this, "Save as");
		save.putValue("_priority",new Integer(2));
		save.putValue("_menu", "File");
    
		actions.add(save);

                // Copy and paste get the same home directory, so they write and read the same
                // clipboard file.
                String homeDir=System.getProperties().getProperty("user.home");

                add = new PasteClipboardAction(this, "Paste",homeDir);
		add.putValue("_menu","Edit");
		add.putValue("_priority",new Integer(21));

                actions.add(add);
		AbstractAction copy;
                copy=new CopyClipboardAction(this, "Copy",homeDir);
                copy.putValue("_menu","Edit");
                copy.putValue("_priority",new Integer(20));
                actions.add(copy);
	}

	/**
	 * Class representing an XML document.
	 */
	public class ACDXml {
		/**
		 * Holds either the parsed file or the document built from the application; it stays null
		 * when parsing fails.
		 */
		protected Document d;
		/**
		 * Translation tables filled while loading. nodeIdMapping maps a stored node id (Integer)
		 * to the new node's id, ctidmapping maps a stored type id string to the current type's
		 * Integer id, and vtidmapping maps a current type object to its own map from stored
		 * value-type id string to current Integer id.
		 */
		private HashMap nodeIdMapping, ctidmapping, vtidmapping;

		/**
		 * Parses the file for loading; any parser or IO failure is printed to stderr and leaves d
		 * null instead of throwing.
		 */
		public ACDXml(File f) {
			nodeIdMapping = new HashMap();
			ctidmapping   = new HashMap();
			vtidmapping   = new HashMap();
			try {                 
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Reject DOCTYPE declarations so external entities are never resolved
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				d = db.parse(f);  
			} catch (FactoryConfigurationError e) {
				System.err.println("Cannot instantiate DocumentBuilderFactory\n");
			} catch (ParserConfigurationException e) {
				System.err.println("Parser configuration error - failed to create DocumentBuider\n");
			} catch (SAXException e) {
				System.err.println("Parse error in file");
			} catch (IOException e) {
				System.err.println("IO error reading file");
   			}
		}    
		
		public ACDXml(ACD application)
		{
			createXMLFromApp(application,false);
		}
		
		/**
		 * The one-argument constructor writes everything. With selectedOnly true only selected
		 * nodes, edges and areas are written, while globals and type tables are always written in
		 * full.
		 */
		public ACDXml(ACD application,boolean selectedOnly)
		{
			createXMLFromApp(application,selectedOnly);
		}
		
		/**
		 * Element order matters for loading: globals, then modules, then nodes, edges and areas,
		 * so the type and node id maps exist before the components that need them are read.
		 */
		private void createXMLFromApp(ACD application,boolean selectedOnly)
		{
			d = createDocument();
			
			Node root = d.createElement("accessControl");
                        saveGlobals(d, root,application);

			// Writes modules
			Element e = d.createElement("modules");
			// Type tables are written even for a selection, because loading finds each module by
			// name and author and maps stored type ids to current ones by type name.
			Iterator i = app.getModulesIterator();
			Element f;
			Element g;		
		
			while(i.hasNext()){
				Module m = (Module) i.next();
				f = d.createElement("module");
				f.setAttribute("name", m.getName());
				f.setAttribute("author", m.getAuthor());

				// Writes node types
				g = d.createElement("nodeTypes");
				// Each type records its name and id plus the names and ids of its value types.
				// loadModuleNode reads the three groups back by position, so nodeTypes, edgeTypes
				// and areaTypes must stay in this order.
				Iterator j = m.getNodeTypes().iterator();
				Element h;
				while(j.hasNext()) {
					NodeType nt = (NodeType) j.next();
					h = d.createElement("nodeType");
					h.setAttribute("name", nt.getName());
					h.setAttribute("id", nt.getId());  

					// Writes all value types of a component type        
					Iterator k = nt.valueTypeIterator();
					while(k.hasNext()) {
						ValueType vt = (ValueType) k.next();
						Element q = d.createElement("valueType");
						q.setAttribute("name", vt.getName());
						q.setAttribute("id", vt.getId());
						h.appendChild(q);
					}
					g.appendChild(h);
				}
				f.appendChild(g);

				// Writes edge types
				g = d.createElement("edgeTypes");
				j = m.getEdgeTypes().iterator();
				while(j.hasNext()) {
					EdgeType et = (EdgeType) j.next();
					h = d.createElement("edgeType");
					h.setAttribute("name", et.getName());
					h.setAttribute("id", et.getId());  

					// Writes all value types of a component type        
					Iterator k = et.valueTypeIterator();
					while(k.hasNext()) {
						ValueType vt = (ValueType) k.next();
						Element q = d.createElement("valueType");
						q.setAttribute("name", vt.getName());
						q.setAttribute("id", vt.getId());
						h.appendChild(q);
					}
					g.appendChild(h);
				}
				f.appendChild(g);

				// Writes area types
				g = d.createElement("areaTypes");
				j = m.getAreaTypes().iterator();
				while(j.hasNext()) {
					AreaType at = (AreaType) j.next();
					h = d.createElement("areaType");
					h.setAttribute("name", at.getName());
					h.setAttribute("id", at.getId());  

					// Writes all value types of a component type        
					Iterator k = at.valueTypeIterator();
					while(k.hasNext()) {
						ValueType vt = (ValueType) k.next();
						Element q = d.createElement("valueType");
						q.setAttribute("name", vt.getName());
						q.setAttribute("id", vt.getId());
						h.appendChild(q);
					}
					g.appendChild(h);
				}
				f.appendChild(g);

				e.appendChild(f);
			}
			root.appendChild(e);

			/* Writes nodes */
			e = d.createElement("nodes");
			// Each node keeps its stored id so edges can refer to it, and its position goes into
			// xCoord and yCoord.
			i = application.getNodesIterator();
			while(i.hasNext()) {
				org.eu.sk.zero.acd.Node t = (org.eu.sk.zero.acd.Node) i.next();
				if(selectedOnly && !t.isSelected())
					continue;
				f = d.createElement("node");
				f.setAttribute("id", t.getId());
				f.setAttribute("typeId", t.getType().getId());
				f.setAttribute("xCoord", t.getX());
				f.setAttribute("yCoord", t.getY());

				f = saveValues(t, d, f);

				e.appendChild(f);
			}
			root.appendChild(e);

			/* Writes edges */
			e = d.createElement("edges");
			// Edges name their end nodes by id. When only a selection is written, an edge whose
			// end node is not written too is dropped on load, because that id cannot be mapped.
			i = application.getEdgesIterator();
			while(i.hasNext()) {
				Edge u = (Edge) i.next();
				if(selectedOnly && !u.isSelected())
					continue;
				f = d.createElement("edge");
				f.setAttribute("id", u.getId());
				f.setAttribute("typeId", u.getType().getId());
				f.setAttribute("node1", u.from().getId());
				f.setAttribute("node2", u.to().getId());

				f = saveValues(u, d, f);

				e.appendChild(f);
			}
			root.appendChild(e);

			/* Writes areas */
			e = d.createElement("areas");
			i = application.getAreasIterator();
			while(i.hasNext()) {
				Area a = (Area) i.next();
				if(selectedOnly && !a.isSelected())
					continue;
				f = d.createElement("area");
				f.setAttribute("id", a.getId());
				f.setAttribute("typeId", a.getType().getId());     
				// nVertices tells the loader how many leading children are vertex elements, so the
				// value elements appended after the vertices must come last. A triangle, for
				// example, gives nVertices 3 and vertices nr 0 to 2, followed by its values.
				f.setAttribute("nVertices", new Integer(a.getPolygon().npoints).toString());

				// Polygon's vertices
				for(int m = 0; m < a.getPolygon().npoints; m++) {
					g = d.createElement("vertex");
					g.setAttribute("nr", new Integer(m).toString());
					g.setAttribute("x", new Integer(a.getPolygon().xpoints[m]).toString());
					g.setAttribute("y", new Integer(a.getPolygon().ypoints[m]).toString());
					f.appendChild(g);
				}

				f = saveValues(a, d, f);

				e.appendChild(f);
			}
			root.appendChild(e);
			d.appendChild(root);
		
		}
		
		/**
		 * Writes window width and height as two global elements; loadGlobal applies the width
		 * first and redraws after the height.
		 */
		private void saveGlobals(Document d,Node root,ACD application)
		{
			Element e;
			// Application window size
			e=d.createElement("global");
			e.setAttribute("parameter","windowWidth");
			e.setAttribute("value",new Integer(application.getGuiComponent().getWidth()).toString());
			root.appendChild(e);
			
			e=d.createElement("global");
			e.setAttribute("parameter","windowHeight");
			e.setAttribute("value",new Integer(application.getGuiComponent().getHeight()).toString());
			root.appendChild(e);
		}
		
		/**
		 * saves Values to XML
		 */
		private Element saveValues(Component c, Document d, Element f)
		{
			// Appends one value element per value, holding its id, type id and string value, to f
			// and returns that same f, so callers can reassign it without change.
			Element g;
			// Values
			Iterator j = c.valueIterator();
			while(j.hasNext()) {
				g = d.createElement("value");
				Value v = (Value) j.next();
				
				g.setAttribute("id", v.getId());
				g.setAttribute("typeId", v.type().getId());
				g.setAttribute("value", v.get());

				f.appendChild(g);
			}

			return f;
		}

		/**
		 * Creates new, empty XML document tree.
		 */
		private Document createDocument() {
			// Returns null, after printing the cause, when no DocumentBuilder can be created.
			Document r = null;
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setIgnoringComments(true);  
				dbf.setIgnoringElementContentWhitespace(true);
				dbf.setCoalescing(true);

				DocumentBuilder db = dbf.newDocumentBuilder();
				r = db.newDocument();
			} catch (FactoryConfigurationError e) {
				System.err.println("Cannot instantiate DocumentBuilderFactory\n");
			} catch (ParserConfigurationException e) {
				System.err.println("Parser configuration error - failed to create DocumentBuider\n");
			}
			return r;
		}

		public Document getDocument() { 
			return d; 
		}

		/**
		 * Errors are printed and false is returned, so the caller can tell that the file was not written.
		 */
		public boolean save(File f) {
			// An identity Transformer serializes the whole DOM into the file. True means the write
			// finished; false means an error was printed and the file may not have been written.
			try {
				TransformerFactory tf = TransformerFactory.newInstance();
				Source source = new DOMSource(d);
				Result result = new StreamResult(f);
				Transformer transformer = tf.newTransformer();
				transformer.transform(source, result);
				return true;
			} catch(TransformerFactoryConfigurationError e) {
				System.err.println("Cannot instantiate TransformerFactory\n");
			} catch(TransformerConfigurationException e) {
				System.err.println("Cannot instantiate Transformer\n");
			} catch(TransformerException e) {
				System.err.println("Failed to transform\n");
			} 
			return false;
		}

		/**
		 * Loading starts at the document node and walks it depth-first in document order. So
		 * module type tables must come before nodes, and nodes before the edges that refer to
		 * them.
		 */
		public void load(ACD application) {
			loadNodeGeneric(d, application);
		}

		/**
		 * A recognised element goes to its loader, and its children are not visited here. Any
		 * other node, including the root and group elements such as nodes or edges, is descended
		 * into child by child.
		 */
		private void loadNodeGeneric(Node n, ACD application) {
			if(n.getNodeType() == Node.ELEMENT_NODE) {
				String name = n.getNodeName();
				if(name == "global") {
					loadGlobal(n, application);
					return;
				}
				if(name == "module") {
					loadModuleNode(n, application);
					return;
				}
				if(name == "node") {
					loadNodeNode(n, application);
					return;
				}
				if(name == "edge") {
					loadEdgeNode(n, application);
					return;
				}
				if(name == "area") {
					loadAreaNode(n, application);
					return;
				}
			}

			for(Node m = n.getFirstChild(); m != null; m = m.getNextSibling())
				loadNodeGeneric(m, application);
		}

		/**
		 * Applies one stored window size and keeps the other at its current value. For parameter
		 * windowWidth and value 800, the component becomes 800 wide at its present height. A
		 * missing attribute or a non-numeric value is caught and reported, and an unknown
		 * parameter is ignored.
		 */
		private void loadGlobal(Node n, ACD application)
		{
			NamedNodeMap attrs = n.getAttributes();
			String parameter;
			String value;
			
			try {
				parameter = attrs.getNamedItem("parameter").getNodeValue();
				value = attrs.getNamedItem("value").getNodeValue();
			
				if(parameter.equals("windowWidth"))
				{
					application.getGuiComponent().setSize(new Integer(value).intValue(),application.getGuiComponent().getHeight());
				}
				else if(parameter.equals("windowHeight"))
				{
					application.getGuiComponent().setSize(application.getGuiComponent().getWidth(),new Integer(value).intValue());
					application.redraw();
				}
			}
			catch(Exception e) {
				System.err.println("Syntax error reading node attributes");
				return;
			}		
		}
		
		/**
		 * Finds the running module with the same name and author, then maps each stored type to
		 * the type of the same name in that module. If no such module runs, nothing is mapped, and
		 * every node, edge or area of its types is skipped later.
		 */
		private void loadModuleNode(Node n, ACD application) {
			NamedNodeMap attrs = n.getAttributes();
			String mName, mAuthor;
			try {
				mName = attrs.getNamedItem("name").getNodeValue();
				mAuthor = attrs.getNamedItem("author").getNodeValue();
			}
			catch(Exception e) {
				System.err.println("Syntax error reading node attributes");
				return;
			}

			// Find the module
			Iterator i = application.getModulesIterator();
			Module mod;
			while(true) {
				if(!i.hasNext()) {
					System.err.println("Module "+mName+" by "+mAuthor+" not loaded");
					return;
				}
				mod = (Module) i.next();
				if((mName.equals(mod.getName()))&&(mAuthor.equals(mod.getAuthor())))
					break;
			}

			String ctName, ctId;
			String vtName, vtId;
			HashMap map;

			Node  o,p,q;

			//<nodeTypes>
			o = n.getFirstChild();
			// The module element's first child is expected to be nodeTypes. Each child is a type
			// whose stored id is remapped: a stored type User with id "3" that is now 7 adds "3"
			// to 7 to ctidmapping. That map is shared by all type kinds and modules, so a later
			// type with the same stored id replaces the earlier entry.
			for(p = o.getFirstChild(); p != null; p = p.getNextSibling()) {
				attrs = p.getAttributes();
				try {
					ctName = attrs.getNamedItem("name").getNodeValue();	
					ctId = attrs.getNamedItem("id").getNodeValue();	
				}
				catch(Exception e) {
					System.err.println("Syntax error reading node attributes");
					// A type element without name or id ends the load of this whole module,
					// including the type groups after it.
					return;
				}

				Iterator j = mod.getNodeTypes().iterator();
				NodeType ct = null;
				while(j.hasNext()) {
					ct = (NodeType) j.next();
					// If no type matches the name, no id mapping is recorded for the file id and
					// the file type's value types are skipped below.
					if(!ctName.equals(ct.getName()))
						continue;
					ctidmapping.put(ctId, new Integer(ct.getId()));
					break;
				}
				// ct is null when the module has no types of this kind. Otherwise it is the last
				// type tried, so the name check is what tells a match from a loop that ran out.
				if((ct == null) || !ctName.equals(ct.getName()))
					continue;

				// Find mapping of ValueTypes ID
				q = p.getFirstChild();
				// Value types are matched by name within this type only. A stored value type with
				// no match is left out, and loadValues later stops at the first value of that
				// type.
				map = new HashMap();
				while(q != null) {
					attrs = q.getAttributes();
					try {
						vtName = attrs.getNamedItem("name").getNodeValue();	
						vtId = attrs.getNamedItem("id").getNodeValue();	
					}
					catch(Exception e) {
						System.err.println("Syntax error reading node attributes");
						return;
					}
					Iterator k = ct.valueTypeIterator();
					while(k.hasNext()) {
						ValueType vt = (ValueType) k.next();
						if(!vtName.equals(vt.getName()))
							continue;
						map.put(vtId, new Integer(vt.getId()));
						break;
					}
					q = q.getNextSibling();
				}
				// Keyed by the current type object; loadValues looks it up through the component's
				// getType().
				vtidmapping.put(ct, map); 
			}

			//<edgeTypes>
			o = o.getNextSibling();
			// Edge types and then area types are read from the second and third children of the
			// module element, the same way as node types.
			for(p = o.getFirstChild(); p != null; p = p.getNextSibling()) {
				attrs = p.getAttributes();
				try {
					ctName = attrs.getNamedItem("name").getNodeValue();	
					ctId = attrs.getNamedItem("id").getNodeValue();	
				}
				catch(Exception e) {
					System.err.println("Syntax error reading node attributes");
					return;
				}

				Iterator j = mod.getEdgeTypes().iterator();
				EdgeType ct = null;
				while(j.hasNext()) {
					ct = (EdgeType) j.next();
					if(!ctName.equals(ct.getName()))
						continue;
					ctidmapping.put(ctId, new Integer(ct.getId()));
					break;
				}
				if((ct == null) || !ctName.equals(ct.getName()))
					continue;

				// Find mapping of ValueTypes ID
				q = p.getFirstChild();
				map = new HashMap();
				while(q != null) {
					attrs = q.getAttributes();
					try {
						vtName = attrs.getNamedItem("name").getNodeValue();	
						vtId = attrs.getNamedItem("id").getNodeValue();	
					}
					catch(Exception e) {
						System.err.println("Syntax error reading node attributes");
						return;
					}
					Iterator k = ct.valueTypeIterator();
					while(k.hasNext()) {
						ValueType vt = (ValueType) k.next();
						if(!vtName.equals(vt.getName()))
							continue;
						map.put(vtId, new Integer(vt.getId()));
						break;
					}
					q = q.getNextSibling();
				}
				vtidmapping.put(ct, map); 
			}

			//<areaTypes>
			o = o.getNextSibling();
			for(p = o.getFirstChild(); p != null; p = p.getNextSibling()) {
				attrs = p.getAttributes();
				try {
					ctName = attrs.getNamedItem("name").getNodeValue();	
					ctId = attrs.getNamedItem("id").getNodeValue();	
				}
				catch(Exception e) {
					System.err.println("Syntax error reading node attributes");
					return;
				}

				Iterator j = mod.getAreaTypes().iterator();
				AreaType ct = null;
				while(j.hasNext()) {
					ct = (AreaType) j.next();
					if(!ctName.equals(ct.getName()))
						continue;
					ctidmapping.put(ctId, new Integer(ct.getId()));
					break;
				}
				if((ct == null) || !ctName.equals(ct.getName()))
					continue;

				// Find mapping of ValueTypes ID
				q = p.getFirstChild();
				map = new HashMap();
				while(q != null) {
					attrs = q.getAttributes();
					try {
						vtName = attrs.getNamedItem("name").getNodeValue();	
						vtId = attrs.getNamedItem("id").getNodeValue();	
					}
					catch(Exception e) {
						System.err.println("Syntax error reading node attributes");
						return;
					}
					Iterator k = ct.valueTypeIterator();
					while(k.hasNext()) {
						ValueType vt = (ValueType) k.next();
						if(!vtName.equals(vt.getName()))
							continue;
						map.put(vtId, new Integer(vt.getId()));
						break;
					}
					q = q.getNextSibling();
				}
				vtidmapping.put(ct, map); 
			}
 
		}

		/**
		 * Creates a node with a fresh id at the stored position, records the stored id against the
		 * new id for edges, then fills its values from the child elements.
		 */
		private void loadNodeNode(Node n, ACD application) {
			NamedNodeMap attrs = n.getAttributes();

			// Reading parameters
			Integer id = new Integer(attrs.getNamedItem("id").getNodeValue());
			// If no module element earlier in the document mapped this type, the node is skipped
			// and nothing is recorded for its id.
			Integer typeId = (Integer) ctidmapping.get(attrs.getNamedItem("typeId").getNodeValue());
                        if(typeId==null)
                        {
                             System.err.println("ERR: failed to map component type id");
			     return;
                        }
			ComponentType ct = application.getComponentType(typeId);
			Integer xCoord = new Integer(attrs.getNamedItem("xCoord").getNodeValue());
			// The position then moves down in steps of 10 until no node sits there. A copy saved
			// at (100, 50), pasted while (100, 50) and (100, 60) are both taken, lands at (100,
			// 70).
			Integer yCoord = new Integer(attrs.getNamedItem("yCoord").getNodeValue());

			// find free place for node
			while(app.findNode(xCoord, yCoord) != null)
				yCoord = new Integer(yCoord.intValue() + 10);

			// Create and add the node
			org.eu.sk.zero.acd.Node an = 
				new org.eu.sk.zero.acd.Node(ct, xCoord, yCoord);

			// Recorded before the values are loaded; edges later in the document look up their end
			// nodes here.
			nodeIdMapping.put(id, new Integer(an.getId()));
			application.addNode(an);
			n = n.getFirstChild();
			loadValues(n, an);
		}
		
		/**
		 * Builds an edge between two nodes loaded earlier from this same document. End nodes are
		 * found only through nodeIdMapping, so an edge cannot attach to a node that was already in
		 * the view.
		 */
		private void loadEdgeNode(Node n, ACD application) {
			NamedNodeMap attrs = n.getAttributes();

			// Reading parameters
			attrs.getNamedItem("id").getNodeValue();
			Integer typeId = (Integer) ctidmapping.get(attrs.getNamedItem("typeId").getNodeValue());
                        if(typeId==null)
                        {
                             System.err.println("ERR: failed to map component type id");
			     return;
                        }
			ComponentType ct = application.getComponentType(typeId);
			Integer fromNode = new Integer(attrs.getNamedItem("node1").getNodeValue());
			Integer toNode = new Integer(attrs.getNamedItem("node2").getNodeValue());

			// An end id missing from the map skips the whole edge, for example a node that was not
			// part of a copied selection.
			fromNode = (Integer) nodeIdMapping.get(fromNode);
			toNode = (Integer) nodeIdMapping.get(toNode);
			
			if((fromNode == null) || (toNode == null))
			{
				System.err.println("Unknown node id");			

				return;
			}

			// Create and add the edge
			Edge edge = 
				new Edge(ct, 
					 (org.eu.sk.zero.acd.Node) application.getComponent(fromNode),
					 (org.eu.sk.zero.acd.Node) app.getComponent(toNode));
			application.addEdge(edge);
			n = n.getFirstChild();
			loadValues(n, edge);
		}

		/**
		 * The area is added to the application first, and its points are appended afterwards.
		 */
		private void loadAreaNode(Node n, ACD application)
		{
			NamedNodeMap attrs = n.getAttributes();

			// Reading parameters
			attrs.getNamedItem("id").getNodeValue();
			Integer typeId = (Integer) ctidmapping.get(attrs.getNamedItem("typeId").getNodeValue());
                        if(typeId==null)
                        {
                             System.err.println("ERR: failed to map component type id");
			     return;
                        }
			ComponentType ct = application.getComponentType(typeId);
			Integer nVertices = new Integer(attrs.getNamedItem("nVertices").getNodeValue());
                        
			// Create and add the Area
			Area area = new Area(ct);
			
			application.addArea(area);

			int xCoord, yCoord;

			// Exactly the first nVertices children are taken as vertices, in order, and their nr
			// attribute is not read. n is left on the child after the last vertex, which is where
			// the values begin.
			n = n.getFirstChild();
			for(int m = 0; m < nVertices.intValue(); m++) {
				attrs = n.getAttributes();
				xCoord = new Integer(attrs.getNamedItem("x").getNodeValue());
				yCoord = new Integer(attrs.getNamedItem("y").getNodeValue());
				area.addPoint(xCoord,yCoord);
				n = n.getNextSibling();
			}	

			loadValues(n, area);
		
                }

		/**
		 * Walks n and its following siblings and sets each value element on c through the
		 * value-type map of c's type. Other elements are skipped with a warning. A value whose
		 * type id cannot be mapped ends the walk, so later values of the same component stay
		 * unset.
		 */
		private void loadValues(Node n, Component c) {
			// Maps value type ids from the file to the ids of the loaded types
			HashMap map = (HashMap) vtidmapping.get(c.getType());
                        // No map exists when the component's type was not matched while its module
                        // was loaded, so none of its values are set.
                        if(map==null)
                        {
                             System.err.println("ERR: failed to map value type id map");
			     return;
                        }
			while(n != null) {
				if(n.getNodeName() != "value") {
					System.err.println("Warning: node child not a value");
					n = n.getNextSibling();
					continue;
				}
				NamedNodeMap attrs = n.getAttributes();
				Integer valTypeId = (Integer) map.get(attrs.getNamedItem("typeId").getNodeValue());
                        if(valTypeId==null)
                        {
                             System.err.println("ERR: failed to map value type id");
			     return;
                        }

				String value = attrs.getNamedItem("value").getNodeValue();
				
				c.value(valTypeId).set(value);
				n = n.getNextSibling();
			}
		}
	}
}
