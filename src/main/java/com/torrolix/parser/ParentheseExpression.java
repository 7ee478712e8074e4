package com.torrolix.parser;

public class ParentheseExpression extends SimpleNode {

	public ParentheseExpression() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPARENTHESEEXPRESSION. It is reported as fixed format and
	 * parsed through ParentheseExpression.
	 */
	public ParentheseExpression(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPARENTHESEEXPRESSION);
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
