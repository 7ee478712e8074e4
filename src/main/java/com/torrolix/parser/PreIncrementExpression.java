/*
 * Node whose parse step runs the parser's PreIncrementExpression rule and whose accept calls the
 * visitor overload for this type; the no-argument constructor passes a null parser.
 */
package com.torrolix.parser;

public class PreIncrementExpression extends SimpleNode {

	public PreIncrementExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPREINCREMENTEXPRESSION and is parsed through
	 * PreIncrementExpression.
	 */
	public PreIncrementExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPREINCREMENTEXPRESSION);
	}

	public PreIncrementExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.PreIncrementExpression();
	}
	
}
