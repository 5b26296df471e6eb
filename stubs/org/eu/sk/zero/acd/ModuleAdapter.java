// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

import java.util.ArrayList;
import java.util.List;

/** Base of a module: subclasses set the fields; the host sets app when it registers the module. */
public class ModuleAdapter implements Module {
	protected String name, author, desc;
	/** javax.swing actions the host puts in its menus ("_menu", "_priority"). */
	public List actions = new ArrayList();
	public ACD app;
	protected List nodeTypes = new ArrayList(), edgeTypes = new ArrayList(), areaTypes = new ArrayList();

	public String getName() { return name; }
	public String getAuthor() { return author; }
	public List getNodeTypes() { return nodeTypes; }
	public List getEdgeTypes() { return edgeTypes; }
	public List getAreaTypes() { return areaTypes; }
}
