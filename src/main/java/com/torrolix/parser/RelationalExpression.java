package com.torrolix.parser;

public class RelationalExpression extends SimpleNode {

	public RelationalExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTRELATIONALEXPRESSION and is parsed through
	 * RelationalExpression.
	 */
	public RelationalExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTRELATIONALEXPRESSION);
	}

	public RelationalExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.RelationalExpression();
	}
	
}
