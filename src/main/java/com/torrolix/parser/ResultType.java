package com.torrolix.parser;

public class ResultType extends SimpleNode {

	public ResultType() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTRESULTTYPE and is parsed through ResultType.
	 */
	public ResultType(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTRESULTTYPE);
	}

	public ResultType(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.ResultType();
	}
	
}
