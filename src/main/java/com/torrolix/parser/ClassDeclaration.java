/*
 * A class-declaration parse node that registers itself in its scope's class definitions when added
 * to a tree and unregisters when removed; doParse re-parses it with the ClassDeclaration rule.
 */
package com.torrolix.parser;

public class ClassDeclaration extends TypeDeclaration 
{
    public ClassDeclaration() {
        this(null);
    }

    public ClassDeclaration(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCLASSDECLARATION);
    }

    public ClassDeclaration(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.ClassDeclaration();
	}

	protected void addedTo(SimpleNode node) {
		addDef(getScopeSymbolTable().getClassDefs());
	}

	/**
	 * Mirrors addedTo so the class definition does not stay in the scope after removal.
	 */
	protected void removedFrom(SimpleNode node) {
		removeDef(getScopeSymbolTable().getClassDefs());
	}
}
