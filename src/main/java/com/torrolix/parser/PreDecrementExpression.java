/*
 * Node whose parse step runs the parser's PreDecrementExpression rule and whose accept calls the
 * visitor overload for this type; the no-argument constructor passes a null parser.
 */
package com.torrolix.parser;

public class PreDecrementExpression extends SimpleNode {

	public PreDecrementExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPREDECREMENTEXPRESSION and is parsed through
	 * PreDecrementExpression.
	 */
	public PreDecrementExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPREDECREMENTEXPRESSION);
	}

	public PreDecrementExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.PreDecrementExpression();
	}
	
}
