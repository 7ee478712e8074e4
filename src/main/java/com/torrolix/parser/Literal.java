package com.torrolix.parser;

import java.util.HashMap;
import java.util.Map;

public class Literal extends KeywordOrText
{
  private Literal( int kind )
  {
    super(kind);
  }

  private Literal( int kind, String text )
  {
    super(kind,text);
  }
  
  public Object accept(ContentPieceVisitor visitor, Object data) throws Exception
  {
    return visitor.visit( this, data );
  }

  /**
   * The kinds FALSE, NULL and TRUE share one Literal per kind, with null text. Every other kind
   * gets one Literal per distinct text, kept in a sub-map.
   */
  static public Literal getLiteral( Map literalCache, int kind, String text )
  {
    Integer literalKind = new Integer(kind);
    // Holds a Literal for the fixed kinds and a Map for all other kinds, so one cache must not mix
    // both for a kind.
    Object cacheObj = literalCache.get(literalKind);

    Literal l = null;
    switch( kind )
    {
      // kinds with fixed text are cached directly, others per text
      case JavaParserConstants.FALSE:
      case JavaParserConstants.NULL:
      case JavaParserConstants.TRUE:
      {
        if( cacheObj == null )
        {
          l = new Literal(kind);
          literalCache.put( literalKind, l );
        }
        else
        {
          l = (Literal)cacheObj;
        }
        break;
      }
      default:
      {
        Map subCache = (Map)cacheObj;
        if( subCache == null )
        {
          subCache = new HashMap();
          literalCache.put( literalKind, subCache );
        }
        else
        {
          l = (Literal)subCache.get( text );
        }

        if( l == null )
        {
          l = new Literal(kind,text);
          subCache.put( text, l );
        }
      }
    }

    return l;
  }

}
