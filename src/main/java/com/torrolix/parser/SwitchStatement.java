package com.torrolix.parser;

public class SwitchStatement extends SimpleNode {
    public SwitchStatement() {
        this(null);
    }
    public SwitchStatement(JavaParser p) {
        // Default node type id is JJTSWITCHSTATEMENT; the no-argument form leaves the parser null
        // until setParser.
        this(p, JavaParserTreeConstants.JJTSWITCHSTATEMENT);
    }
    public SwitchStatement(JavaParser p, int id) {
        super(p, id);
    }

    public Object accept(JavaParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        return parser.SwitchStatement();
    }

    public boolean isFixedFormat() {
        return true;
    }

}
