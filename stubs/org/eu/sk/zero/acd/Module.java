// Stand-in for the host program's API (the diagram designer), written from what XMLModule calls.
package org.eu.sk.zero.acd;

import java.util.List;

/** A module the host loads: its name, author and the component types it brings. */
public interface Module {
	String getName();
	String getAuthor();
	List getNodeTypes();
	List getEdgeTypes();
	List getAreaTypes();
}
