package com.torrolix.parser;

public class SwitchLabel extends SimpleNode {
    public SwitchLabel() {
        this(null);
    }
    public SwitchLabel(JavaParser p) {
        // Default node type id is JJTSWITCHLABEL; the no-argument form leaves the parser null until
        // setParser.
        this(p, JavaParserTreeConstants.JJTSWITCHLABEL);
    }
    public SwitchLabel(JavaParser p, int id) {
        super(p, id);
    }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.SwitchLabel();
    }

    public boolean isFixedFormat() {
        return true;
    }

}
