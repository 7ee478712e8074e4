/*
 * Node whose parse step runs the parser's PackageDeclaration rule. When attached to or detached
 * from a parent it registers or unregisters itself as that parent's package, so its parent must be
 * a CompilationUnit or the cast fails. getName reads the Name node that NodeFilter finds beneath
 * it.
 */
package com.torrolix.parser;

public class PackageDeclaration extends SimpleNode {

	public PackageDeclaration() {
		this(null);
	}
	
	public PackageDeclaration(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPACKAGEDECLARATION);
	}

	public PackageDeclaration(JavaParser p, int id) {
		super(p, id);
	}

	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}	

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.PackageDeclaration();
	}

	public boolean isFixedFormat() {
		return true;
	}
	
	protected void addedTo(SimpleNode s) {
		getCompilationUnit().setPackage(this);
	}
	
	protected void removedFrom(SimpleNode s) {
		getCompilationUnit().removePackage(this);
	}

	public CompilationUnit getCompilationUnit() {
		return (CompilationUnit)getParentNode();
	}

	public Name getNameNode() {
		return (Name)NodeFilter.findNode(this, JavaParserTreeConstants.JJTNAME);
	}
	
	public String getName() {
		return getNameNode().getName();
	}


}
