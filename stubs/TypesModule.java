// Stand-in for one of the host's other modules: a node, an edge and an area type, each with a value type.
import org.eu.sk.zero.acd.AreaType;
import org.eu.sk.zero.acd.EdgeType;
import org.eu.sk.zero.acd.ModuleAdapter;
import org.eu.sk.zero.acd.NodeType;

public class TypesModule extends ModuleAdapter {

	public TypesModule() {
		name = "Types";
		author = "Pat Example";
		desc = "Subjects, access rights and domains";
		nodeTypes.add(new NodeType("Subject", new String[] {"label"}));
		edgeTypes.add(new EdgeType("Access", new String[] {"right"}));
		areaTypes.add(new AreaType("Domain", new String[] {"name"}));
	}
}
