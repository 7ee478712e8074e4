package com.torrolix.parser;

public class ParameterList extends SimpleNode {

	public ParameterList() {
		this(null);
	}
	
	/**
	 * Without an id the node takes JJTPARAMETERLIST and is parsed through FormalParameters,
	 * covering the whole list.
	 */
	public ParameterList(JavaParser p) {
		this(p, JavaParserTreeConstants.JJTPARAMETERLIST);
	}

	public ParameterList(JavaParser p, int id) {
		super(p, id);
	}
	
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException {
		return parser.FormalParameters();
	}
	
	public boolean isFixedFormat() {
		return true;
	}
	
}
