/*
 * Holds a token kind plus optional source text; when text is null, the kind's keyword text from
 * Keyword stands in as the displayed text, which drives length, characters and appending.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;
import com.torrolix.util.Utilities;

public abstract class KeywordOrText extends ParsedText
{
  private int kind;
  private String text;

  protected KeywordOrText( int kind )
  {
    this( kind, null );
  }

  protected KeywordOrText( int kind, String text )
  {
    this.kind = kind;
    this.text = text;
  }

  public void appendTo(Buffer b, int startLoc, int len)
  {
    b.append( getDisplayText().substring(startLoc,startLoc+len) );
  }

  public void dumpTo(Buffer b)
  {
    // Only pieces with their own text get a prefix: the kind's keyword text followed by a colon
    // and a space, then the display text.
    if( text != null )
      b.append(Keyword.getKeywordText(kind) + ": ");

    appendTo(b);
  }

  public String getDisplayText()
  {
    return text != null ? text : Keyword.getKeywordText(kind);
  }

  public String toString()
  {
    return getDisplayText();
  }

  public int getLength()
  {
    return getDisplayText().length();
  }

  public int getKind()
  {
    return kind;
  }

  public String getText()
  {
    return text;
  }

  public char getCharAt( int index )
  {
    return getDisplayText().charAt(index);
  }

  public boolean equalsText( ParsedText t )
  {
    if( t instanceof KeywordOrText )
      return equalsText((KeywordOrText)t);

    return false;
  }

  public boolean equalsText( KeywordOrText t )
  {
    // The same object is equal; otherwise the kinds must match and the texts are compared by
    // Utilities.equals.
    if( this != t )
    {
      if( kind != t.kind )
        return false;

      if( !Utilities.equals(text,t.text) )
         return false;
    }
    
    return true;
  }
}
