/*
 * Represents one parsed Java keyword token as text of a known kind, where a kind is an index into
 * JavaParserConstants.tokenImage. A lazily built static map converts between kinds and keyword
 * text, and getKeyword hands out one shared Keyword per kind from a caller-supplied cache.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;
import com.torrolix.util.TwoWayMap;

import java.util.Map;

public class Keyword extends ParsedText
{
  /**
   * Built once on first use by initKeywordTextMap and shared by all instances; the index in
   * tokenImage is the key and the unquoted image is the value.
   */
  private static TwoWayMap keywordTextMap;

  private int kind;
  private String keyword;


  protected Keyword( int kind )
  {
    setKind( kind );
    setKeywordText(getKeywordText(kind));
  }

  /**
   * Leaves keyword null, so setKeywordText must run before getLength, getCharAt or appendTo.
   */
  protected Keyword()
  {
  }

  public int getKind()
  {
    return kind;
  }

  protected void setKind( int kind)
  {
    this.kind = kind;
  }

  /**
   * Keyed by Integer kind, so repeated calls with one cache return the same instance for a kind.
   */
  static public Keyword getKeyword( Map keywordCache, int kind )
  {
    Integer kwKind = new Integer( kind );
    Keyword kw = (Keyword)keywordCache.get( kwKind );
    if( kw == null )
    {
      kw = new Keyword( kind );
      keywordCache.put( kwKind, kw );
    }

    return kw;
  }


  public static String getKeywordText( int kind )
  {
    initKeywordTextMap();

    return (String) keywordTextMap.getValue( new Integer( kind ) );
  }

  public static int getKeywordKind( String kwText )
  {
    initKeywordTextMap();

    Integer kindInt = (Integer) keywordTextMap.getFirstKey( kwText );
    return kindInt.intValue();
  }

  private static void initKeywordTextMap()
  {
    if( keywordTextMap != null )
      return;

    keywordTextMap = new TwoWayMap();

    for( int kind = 0;
         kind < JavaParserConstants.tokenImage.length;
         kind++ )
    {
      String keywordWithQuotes = JavaParserConstants.tokenImage[ kind ];
      int end = keywordWithQuotes.length()-1;
      // Drops the first and last character, so an entry written as "while" with its quotes becomes
      // while; each entry needs at least two characters or substring throws.
      String keyword = keywordWithQuotes.substring( 1, end );
      keywordTextMap.put( new Integer( kind ), keyword );
    }
  }

  public String getKeywordText()
  {
    return keyword;
  }

  protected void setKeywordText(String s)
  {
    keyword = s;
  }

  public void appendTo( Buffer b, int startLoc, int len )
  {
    b.append( keyword.substring( startLoc, startLoc+len ) );
  }

  public void dumpTo( Buffer b )
  {
    appendTo(b);
  }

  public int getLength()
  {
    return keyword.length();
  }

  public Object accept( ContentPieceVisitor visitor, Object data ) throws Exception
  {
    return visitor.visit( this, data );
  }

  public boolean kindEquals( Keyword k )
  {
    if( getKind() == k.getKind() )
      return true;
    else
      return false;
  }

  public char getCharAt( int index )
  {
    return keyword.charAt(index);
  }

  public boolean isAccessLevel()
  {
    if( kind == JavaParserConstants.PUBLIC || kind == JavaParserConstants.PROTECTED
        || kind == JavaParserConstants.PRIVATE )
      return true;
    else
      return false;
  }

  public boolean equalsText( ParsedText t )
  {
    if( t instanceof Keyword )
      return equalsText( (Keyword)t );

    return false;
  }

  public boolean equalsText( Keyword k )
  {
    if( this == k || kind == k.kind )
      return true;
    else
      return false;
  }

  /**
   * Returns null whenever the parsed text of p is not a Keyword, including when that text is null.
   */
  static public Keyword getKeyword( ContentPiece p )
  {
    ParsedText text = getParsedText( p );
    if( !(text instanceof Keyword) )
      return null;

    return (Keyword)text;
  }

}
