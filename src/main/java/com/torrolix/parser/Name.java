/*
 * Syntax-tree node for a possibly dotted name, which it can rebuild as a string from its
 * identifier and dot children.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;
import com.torrolix.util.Utilities;

public class Name extends SimpleNode
{
  public Name()
  {
    this(null);
  }

  public Name( JavaParser p )
  {
    this(p,JavaParserTreeConstants.JJTNAME);
  }

  public Name( JavaParser p, int id )
  {
    super(p,id);
  }
  
  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.Name();
  }

  /**
   * Joins Identifier children and DOT keyword children in child order. Any other child is
   * skipped, and no children gives an empty string.
   */
  public String getName()
  {
    int numKids = getNumChildren();

    // The buffer comes from SimpleNode.getBuffer and is read once, at the end, by toString.
    Buffer buf = SimpleNode.getBuffer();

    for( int i = 0; i < numKids; i++ )
    {
      ContentPiece child = getChild( i );
      // Children whose parsed text is null are skipped.
      ParsedText text = ParsedText.getParsedText(child);
      if( text != null )
      {
        if( text instanceof Keyword )
        {
          Keyword k = (Keyword)text;
          // Keywords other than DOT add nothing; children Identifier java, DOT, Identifier util
          // give java.util.
          if( k.getKind() == JavaParserConstants.DOT )
            text.appendTo(buf);
        }
        else
        if( text instanceof Identifier )
          text.appendTo(buf);    
      }
    }

    return buf.toString();
  }

  public String getUnqualifiedName()
  {
    return Utilities.getClassName(getName());
  }
}
