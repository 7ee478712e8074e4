/*
 * Interface declaration node for a nested interface; because it is an InterfaceDeclaration, its
 * MethodDeclaration children count as interface methods.
 */
package com.torrolix.parser;

public class NestedInterfaceDeclaration extends InterfaceDeclaration
{
  public NestedInterfaceDeclaration()
  {
    this(null);
  }

  public NestedInterfaceDeclaration( JavaParser p )
  {
    this(p,JavaParserTreeConstants.JJTNESTEDINTERFACEDECLARATION);
  }

  public NestedInterfaceDeclaration( JavaParser p, int id )
  {
    super(p,id);
  }

  /**
   * Overrides accept so that visitors reach the NestedInterfaceDeclaration overload instead of the
   * InterfaceDeclaration one.
   */
  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.NestedInterfaceDeclaration();
  }

  public boolean isFixedFormat()
  {
    return true;
  }
}
