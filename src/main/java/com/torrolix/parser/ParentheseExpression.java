package com.torrolix.parser;

public class ParentheseExpression extends SimpleNode {

	public ParentheseExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes 45. It is reported as fixed format and parsed through
	 * ParentheseExpression.
	 */
	public ParentheseExpression(JavaParser p) {
		this(p, 45);
	}

	public ParentheseExpression(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.ParentheseExpression();
	}

	public boolean isFixedFormat() {
		return true;
	}

}
