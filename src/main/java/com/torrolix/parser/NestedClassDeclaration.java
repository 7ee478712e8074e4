/*
 * Class declaration node for a nested class: it inherits ClassDeclaration's behaviour but carries
 * its own id and its own visitor overload.
 */
package com.torrolix.parser;

public class NestedClassDeclaration extends ClassDeclaration
{
  public NestedClassDeclaration()
  {
    this(null);
  }

  public NestedClassDeclaration( JavaParser p )
  {
    // Passes JJTNESTEDCLASSDECLARATION, which is 6, so the id given to the ClassDeclaration
    // constructor is 6.
    this(p,JavaParserTreeConstants.JJTNESTEDCLASSDECLARATION);
  }

  public NestedClassDeclaration( JavaParser p, int id )
  {
    super(p,id);
  }

  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.NestedClassDeclaration();
  }

  public boolean isFixedFormat()
  {
    return true;
  }
}
