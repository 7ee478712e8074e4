/*
 * Accepts content pieces that are SimpleNode instances, either of any type or of one node type.
 * The static helpers reuse one lazily created shared filter and reset its type before each search,
 * so the type left on it is whatever the last helper call set.
 */
package com.torrolix.parser;

public class NodeFilter extends ContentPieceFilter {

	public static final int ANY = -1;
	
	private int nodeType;

	public NodeFilter() {
		this(ANY);
	}

	public NodeFilter(int nodeType) {
		updateNodeType(nodeType);
	}
	
	public void updateNodeType(int nodeType) {
		this.nodeType = nodeType;
	}
	
	public boolean accept(ContentPiece p) {
		if(p instanceof SimpleNode) {
			if(nodeType == ANY) {
				return true;
			}
			else {
				SimpleNode n = (SimpleNode)p;
				if(n.getNodeType() == nodeType) {
					return true;
				}
			}
		}

		return false;
	}
	
	public static boolean containsNode(SimpleNode n, int kind) {
		NodeFilter nodeFilter = getNodeFilter();
		nodeFilter.updateNodeType(kind);
		return containsChild(n, nodeFilter);
	}

	public static SimpleNode findNode(SimpleNode n, int kind) {
		NodeFilter nodeFilter = getNodeFilter();
		nodeFilter.updateNodeType(kind);
		ContentPiece p = findChild(n, nodeFilter);
		// A missing or non-node result yields null.
		if (p instanceof SimpleNode) {
			return (SimpleNode)p;
		} else {
			return null;
		}
	}
	
	// shared instance reused by the static helpers
	protected static NodeFilter getNodeFilter() {
		if( nodeFilter == null) {
			nodeFilter = new NodeFilter();
		} 
		return nodeFilter;
	}
	private static NodeFilter nodeFilter;
}
