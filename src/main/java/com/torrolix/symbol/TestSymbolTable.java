/*
 * JUnit tests that parse small Java sources through one CompilationUnit node and check that symbol
 * collections gain entries on parse and lose them when the parsed unit's children are removed.
 * setUp builds a fresh parser before each test; its global table supplies the package and
 * definition collections, while import collections come from each parsed unit. Expected names go
 * through getName, which reparses text containing spaces and comments with a shared static Name
 * node, so assertions compare the parser's own form of each name.
 */
package com.torrolix.symbol;

import com.torrolix.parser.CompilationUnit;
import com.torrolix.parser.JavaParser;
import com.torrolix.parser.Name;
import com.torrolix.parser.ParseException;
import com.torrolix.util.Utilities;
import com.torrolix.util.WrapperRuntimeException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestSymbolTable extends TestCase {

    public TestSymbolTable(String name) {
        super(name);
    }

    /**
     * Lists the four public tests by name; the overloads taking a collection are helpers called
     * from them.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite("SymbolTable tests");
        suite.addTest(new TestSymbolTable("testPackageDeclaration"));
        suite.addTest(new TestSymbolTable("testImportDeclaration"));
        suite.addTest(new TestSymbolTable("testInterfaceDeclaration"));
        suite.addTest(new TestSymbolTable("testClassDeclaration"));
        return suite;
    }


    /**
     * A new parser per test gives each test its own global table; testPackageDeclaration asserts
     * that it starts with no package references.
     */
    protected void setUp() {
        parser = new JavaParser();
        globalTable = parser.getGlobalSymbolTable();
        unit = new CompilationUnit(parser);
    }

    public void testPackageDeclaration() throws ParseException {
        SymbolTableCollection packages = globalTable.getPackages();
        String basicClass1  = packageDecl1 + CRLF + CRLF + classDecl + CRLF;

        String basicClass2  = packageDecl2 + CRLF + CRLF + classDecl + CRLF;
        String  packageName2Short = getName(packageName2);

        Assert.assertEquals(0, packages.getNumRefs());
        Assert.assertTrue(!packages.containsRef(packageName1Short));
        CompilationUnit unit1 = (CompilationUnit)unit.parse(basicClass1);
        Assert.assertTrue(packages.containsRef(packageName1Short));
        // One package declaration yields three distinct names, one per prefix of the three-part
        // package.
        Assert.assertEquals(3, packages.getNumRefs());

        // Parsing the same source again raises counts but adds no names, so the number stays at
        // three.
        CompilationUnit unit1a = (CompilationUnit)unit.parse(basicClass1);
        Assert.assertTrue(packages.containsRef(packageName1Short));
        Assert.assertEquals(3, packages.getNumRefs());

        Assert.assertTrue(!packages.containsRef(packageName2Short));
        CompilationUnit unit2 = (CompilationUnit)unit.parse(basicClass2);
        Assert.assertTrue(packages.containsRef(packageName2Short));
        // The second package adds three new names, for six in all.
        Assert.assertEquals(6, packages.getNumRefs());
        Assert.assertTrue(packages.containsRef(packageName1Short));

        // Removing the first unit lowers each count by one, but the second copy still holds them,
        // so all six names remain.
        removeAllChildren(unit1);
        Assert.assertTrue(packages.containsRef(packageName1Short));
        Assert.assertEquals(6, packages.getNumRefs());

        // Now the first package's counts reach zero and its three names are deleted, leaving the
        // second package's three.
        removeAllChildren(unit1a);
        Assert.assertTrue(!packages.containsRef(packageName1Short));
        Assert.assertEquals(3, packages.getNumRefs());
        Assert.assertTrue(packages.containsRef(packageName2Short));

        removeAllChildren(unit2);
        Assert.assertTrue(!packages.containsRef(packageName2Short));
        Assert.assertEquals(0, packages.getNumRefs());
    }


    public void testImportDeclaration() throws ParseException {
        String basicClass1  = importDecl1 + CRLF + CRLF + classDecl + CRLF;
        String basicClass2  = importDecl2 + CRLF + CRLF + classDecl + CRLF;
        String importName1 = getName(this.importName1);
        // The on-demand import is checked under its package part, with the trailing wildcard
        // stripped by getPackageName.
        String importName2 = getName(Utilities.getPackageName(this.importName2));

        CompilationUnit unit1 = (CompilationUnit)unit.parse(basicClass1);
        SymbolTableCollection directImports = unit1.getSingleTypeImports();
        Assert.assertTrue(directImports.containsRef(importName1));
        // The single-type import yields two distinct names; once unit1's children are removed the
        // collection must be empty.
        Assert.assertEquals(2, directImports.getNumRefs());

        CompilationUnit unit1a = (CompilationUnit)unit.parse(basicClass1);
        Assert.assertTrue(directImports.containsRef(importName1));
        Assert.assertEquals(2, directImports.getNumRefs());

        CompilationUnit unit2 = (CompilationUnit)unit.parse(basicClass2);
        SymbolTableCollection importsOnDemand = unit2.getImportsOnDemand();
        Assert.assertTrue(importsOnDemand.containsRef(importName2));
        Assert.assertEquals(2, importsOnDemand.getNumRefs());

        directImports = unit1.getSingleTypeImports();
        Assert.assertTrue(directImports.containsRef(importName1));
        removeAllChildren(unit1);
        Assert.assertTrue(!directImports.containsRef(importName1));
        Assert.assertEquals(0, directImports.getNumRefs());
    }


    public void testInterfaceDeclaration() throws ParseException {
        // Each declaration is checked both in its own kind of collection and in the shared
        // collection of all types.
        testInterfaceDeclaration(globalTable.getInterfaceDefs());
        testInterfaceDeclaration(globalTable.getTypeDefs());
    }

    public void testInterfaceDeclaration(SymbolTableCollection defs) throws ParseException {
        testDeclaration(defs, intrfDecl);
    }

    public void testClassDeclaration() throws ParseException {
        testClassDeclaration(globalTable.getClassDefs());
        testClassDeclaration(globalTable.getTypeDefs());
    }

    public void testClassDeclaration(SymbolTableCollection defs) throws ParseException {
        testDeclaration(defs, classDecl);
    }

    private void testDeclaration(SymbolTableCollection defs, String decl) throws ParseException {
        decl = packageDecl1 + CRLF + CRLF + decl + CRLF;
        // Built from the normalized package name, so it matches the qualified name the parser
        // registers.
        String fullDeclName = packageName1Short + DOT + declName;

        // Both names must be absent before parsing, which relies on the fresh table from setUp.
        Assert.assertTrue(!defs.isDefined(declName));
        Assert.assertTrue(!defs.isDefined(fullDeclName));

        CompilationUnit unit1 = (CompilationUnit)unit.parse(decl);
        Assert.assertTrue(defs.isDefined(declName));
        Assert.assertTrue(defs.isDefined(fullDeclName));

        removeAllChildren(unit1);
        Assert.assertTrue(!defs.isDefined(declName));
        Assert.assertTrue(!defs.isDefined(fullDeclName));
    }

    /**
     * Wraps ParseException in an unchecked exception so the method can run from a static
     * initializer.
     */
    private static String getName(String name) {
        try {
            TestSymbolTable.name = (com.torrolix.parser.Name)TestSymbolTable.name.parse(name);
        } catch (ParseException pe) {
            throw new WrapperRuntimeException(pe);
        }
        return TestSymbolTable.name.getName();
    }


    /**
     * Removes from the last index down, so lower indices stay valid as the child count shrinks.
     */
    private void removeAllChildren(CompilationUnit root) {
        int numKids = root.getNumChildren();
        for (int i = numKids-1; i >= 0; i--) {
            root.removeChild(i);
        }
    }

    // Instance variables ======================================================

    private static com.torrolix.parser.Name name = new com.torrolix.parser.Name(new JavaParser());
    private static final char DOT = '.';
    private static final String CRLF = "\r\n";

    private static final String declName  = "D";
    private static final String decl = declName + " {" + CRLF + "}";
    private static final String classDecl = "public class" + CRLF + decl;

    private static final String packagePref = "package ";
    private static final String packageName1 = "a . /* test1 */ b . c";
    private static final String packageName2 = "d . e . /* test2 */ f";
    private static final String packageDecl1 = packagePref + packageName1 + ";";
    private static final String packageDecl2 = packagePref + packageName2 + ";";

    private static final String importPref = "import ";
    private static final String importName1 = "a . /* test1 */ b . c . D";
    private static final String importName2 = "d . e . /* test2 */ f . *";
    private static final String importDecl1 = importPref + importName1 + ";";
    private static final String importDecl2 = importPref + importName2 + ";";

    private static final String intrfDecl = "public interface" + CRLF + decl;

    /**
     * Must stay after the static name field: static initializers run in textual order, and getName
     * uses that field.
     */
    private static final String packageName1Short = getName(packageName1);
    private SymbolTable globalTable;
    private JavaParser parser;
    private CompilationUnit unit;

}
