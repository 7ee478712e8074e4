/*
 * Base for type declaration nodes that derives a type's simple name from its first identifier and,
 * for top-level types, a package-qualified name. addDef and removeDef record or drop that name
 * both in the scope's type definitions and in the given collection.
 */
package com.torrolix.parser;

import com.torrolix.symbol.SymbolTableCollection;
import com.torrolix.util.Buffer;

abstract public class TypeDeclaration
							extends ModifierNode
{
	public TypeDeclaration( JavaParser p, int id )
	{
		super( p, id );
	}
	
	public boolean isFixedFormat()
	{
		return true;
	}

	public Identifier getNameIdentifier()
	{
		return IdentifierFilter.findIdentifier( this );
	}
	
	public String getName()
	{
		return getNameIdentifier().toString();
	}
	
	public boolean isTopLevelDeclaration()
	{
		SimpleNode parent = getParentNode();
		// Only a direct CompilationUnit parent counts, so nested and local types are not top
		// level.
		return parent instanceof CompilationUnit;
	}
	
	public String getQualifiedName()
	{
		Buffer buf = SimpleNode.getBuffer();
		
		if ( isTopLevelDeclaration() ) {
			CompilationUnit unit = (CompilationUnit) getParentNode();
			PackageDeclaration p = unit.getPackage();
			
			// For package a.b and type C the result is a.b, then the DOT keyword text, then C;
			// without a package, or for a nested type, only the name identifier is appended.
			if ( p != null ) {
				String packageName = p.getName();
				buf.erase();
				buf.append( packageName );
				// the DOT keyword is the separator between package and type name
				buf.append( Keyword.getKeywordText( JavaParserConstants.DOT ) );
			}
		}
		
		getNameIdentifier().appendTo( buf );
		return buf.toString();
	}
	
	protected void addDef( SymbolTableCollection defs )
	{
		// Top-level types are stored under their qualified name with the flag set, nested ones
		// under their simple name; removeDef repeats this choice so it drops the same entry.
		boolean isQualifiedName = isTopLevelDeclaration();
		String name = isQualifiedName ? getQualifiedName() : getName();
		getScopeSymbolTable().getTypeDefs().setDef( name, isQualifiedName );
		defs.setDef( name, isQualifiedName );
	}
	
	protected void removeDef( SymbolTableCollection defs )
	{
		boolean isQualifiedName = isTopLevelDeclaration();
		String name = isQualifiedName ? getQualifiedName() : getName();
		getScopeSymbolTable().getTypeDefs().removeDef( name, isQualifiedName );
		defs.removeDef( name, isQualifiedName );
	}
}
