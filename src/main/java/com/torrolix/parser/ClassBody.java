package com.torrolix.parser;

/**
 * The id defaults to JJTCLASSBODY. It reports fixed format and also marks a scope, unlike most
 * nodes here.
 */
public class ClassBody extends SimpleNode 
{
    public ClassBody() {
        this(null);
    }

    public ClassBody(JavaParser p) {
        this(p, JavaParserTreeConstants.JJTCLASSBODY);
    }

    public ClassBody(JavaParser p, int id) {
        super(p, id);
    }

    /** Accept the visitor. **/
	public Object accept(JavaParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

	protected SimpleNode doParse(JavaParser parser) throws ParseException
	{
		return parser.ClassBody();
	}

	public boolean isFixedFormat() {
		return true;
	}

	public boolean isScopeNode() {
		return true;
	}
}
