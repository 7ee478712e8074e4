/*
 * JUnit 3 tests for the parser's node classes, checking that each node reproduces its exact input
 * text. Each test builds a Java snippet and parses it with a fresh node of the grammar rule under
 * test. It then asserts that the node's toString returns the input unchanged, comments and
 * whitespace included. Most tests go through testParse, which wraps the snippet in comments,
 * reparses the result and probes empty, garbage and broken inputs. Every node is built on the one
 * static JavaParser. The string fixtures at the bottom nest into larger ones: forStmt into
 * method2, method2 into classBody and classDef, and classDef into unit.
 */
package com.torrolix.parser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestJavaParser extends TestCase {
	private static final char SPACE = ' ';
	private static final char TAB = '\t';
	private static final char NL = '\n';
	public static final String EMPTY = "";
	/**
	 * Probe input that a rule must reject unless its caller passes shouldParseGarbage as true.
	 * Callers pass true for rules where a lone identifier is itself a valid match.
	 */
	public static final String GARBAGE = "xxx";

	public TestJavaParser(String name) {
		super(name);
	}

	/**
	 * TestCase runs each instance by reflection on its name, so every string must match a test
	 * method exactly. A test method left out of this list does not run through suite().
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("com.torrolix.parser.JavaParser tests");
		suite.addTest(new TestJavaParser("testNodeTextWithTrailingComment"));
		suite.addTest(new TestJavaParser("testNodeTextWithTrailingCommentNoNewLine"));
		suite.addTest(new TestJavaParser("testMethodDeclaration"));
		suite.addTest(new TestJavaParser("testCompilationUnit"));
		suite.addTest(new TestJavaParser("testName"));
		suite.addTest(new TestJavaParser("testPrimitiveType"));
		suite.addTest(new TestJavaParser("testType"));
		suite.addTest(new TestJavaParser("testPackageDeclaration"));
		suite.addTest(new TestJavaParser("testParameter"));
		suite.addTest(new TestJavaParser("testParameterList"));
		suite.addTest(new TestJavaParser("testArgumentList"));
		suite.addTest(new TestJavaParser("testEmptyStatement"));
		suite.addTest(new TestJavaParser("testImportDeclaration"));
		suite.addTest(new TestJavaParser("testClassDeclaration"));
		suite.addTest(new TestJavaParser("testNestedClassDeclaration"));
		suite.addTest(new TestJavaParser("testConstructorDeclaration"));
		suite.addTest(new TestJavaParser("testInterfaceDeclaration"));
		suite.addTest(new TestJavaParser("testNestedInterfaceDeclaration"));
		suite.addTest(new TestJavaParser("testFieldList"));
		suite.addTest(new TestJavaParser("testResultType"));
		suite.addTest(new TestJavaParser("testLocalVariableList"));
		suite.addTest(new TestJavaParser("testClassBody"));
		suite.addTest(new TestJavaParser("testVariableDeclarator"));
		suite.addTest(new TestJavaParser("testArrayInitializer"));
		suite.addTest(new TestJavaParser("testExplicitConstructorInvocation"));
		suite.addTest(new TestJavaParser("testInitializer"));
		suite.addTest(new TestJavaParser("testNameList"));
		suite.addTest(new TestJavaParser("testAssignmentExpression"));
		suite.addTest(new TestJavaParser("testConditionalOrExpression"));
		suite.addTest(new TestJavaParser("testConditionalAndExpression"));
		suite.addTest(new TestJavaParser("testInclusiveOrExpression"));
		suite.addTest(new TestJavaParser("testExclusiveOrExpression"));
		suite.addTest(new TestJavaParser("testAndExpression"));
		suite.addTest(new TestJavaParser("testEqualityExpression"));
		suite.addTest(new TestJavaParser("testInstanceOfExpression"));
		suite.addTest(new TestJavaParser("testRelationalExpression"));
		suite.addTest(new TestJavaParser("testShiftExpression"));
		suite.addTest(new TestJavaParser("testAdditiveExpression"));
		suite.addTest(new TestJavaParser("testMultiplicativeExpression"));
		suite.addTest(new TestJavaParser("testUnaryExpression"));
		suite.addTest(new TestJavaParser("testPreIncrementExpression"));
		suite.addTest(new TestJavaParser("testPreDecrementExpression"));
		suite.addTest(new TestJavaParser("testUnaryExpressionNotPlusMinus"));
		suite.addTest(new TestJavaParser("testPostfixExpression"));
		suite.addTest(new TestJavaParser("testCastExpression"));
		suite.addTest(new TestJavaParser("testConditionalExpression"));
		suite.addTest(new TestJavaParser("testAllocationExpression"));
		suite.addTest(new TestJavaParser("testPrimaryExpressions"));
		suite.addTest(new TestJavaParser("testBlock"));
		suite.addTest(new TestJavaParser("testArrayDimsAndInits"));
		suite.addTest(new TestJavaParser("testLabeledStatement"));
		suite.addTest(new TestJavaParser("testSwitchLabel"));
		suite.addTest(new TestJavaParser("testSwitchStatement"));
		suite.addTest(new TestJavaParser("testIfStatement"));
		suite.addTest(new TestJavaParser("testWhileStatement"));
		suite.addTest(new TestJavaParser("testDoStatement"));
		suite.addTest(new TestJavaParser("testForStatement"));
		suite.addTest(new TestJavaParser("testBreakStatement"));
		suite.addTest(new TestJavaParser("testContinueStatement"));
		suite.addTest(new TestJavaParser("testReturnStatement"));
		suite.addTest(new TestJavaParser("testThrowStatement"));
		suite.addTest(new TestJavaParser("testSynchronizedStatement"));
		suite.addTest(new TestJavaParser("testTryStatement"));
		suite.addTest(new TestJavaParser("testParentheseExpression"));
		suite.addTest(new TestJavaParser("testArrayIndexExpression"));

		suite.addTest(new TestJavaParser("testParseFromFile"));

		return suite;
	}

	/**
	 * Left empty because every fixture is a static final string and each node is created inside
	 * its test, so no state carries between tests.
	 */
	protected void setUp() {
	}

	/**
	 * Checks that a line comment and newline after a closing brace stay in the node's text. It
	 * checks this for a whole compilation unit and for a single method.
	 */
	public void testNodeTextWithTrailingComment() throws ParseException {
		CompilationUnit u = (CompilationUnit)new CompilationUnit(parser).parse(program0 + comment1 + LF_STR);
		Assert.assertEquals(program0 + comment1 + LF_STR, u.toString());
		MethodDeclaration m = (MethodDeclaration)new MethodDeclaration(parser).parse(method0 + comment1 + LF_STR);
		Assert.assertEquals(method0 + comment1 + LF_STR, m.toString());
	}

	/**
	 * Same check as above, but the input ends inside the comment "//9!" with no newline, so the
	 * comment runs to end of input.
	 */
	public void testNodeTextWithTrailingCommentNoNewLine() throws ParseException {
		CompilationUnit u = (CompilationUnit)new CompilationUnit(parser).parse(program1);
		Assert.assertEquals(program1, u.toString());
		MethodDeclaration m = (MethodDeclaration)new MethodDeclaration(parser).parse(method1);
		Assert.assertEquals(method1, m.toString());
	}

	/**
	 * Shortcut for rules that must reject both the empty string and GARBAGE.
	 */
	private SimpleNode testParse(String s, SimpleNode n) throws ParseException {
		return testParse(s, n, false, false);
	}
	/**
	 * Parses the wrapped snippet, checks its class and text, reparses it, then probes three bad
	 * inputs. For example, testName passes false, true: "" must throw ParseException, while "xxx"
	 * must parse to a Name whose text is "xxx". Returns the reparsed node so callers can inspect
	 * its children.
	 */
	private SimpleNode testParse(String sOrig, SimpleNode oldNode, boolean shouldParseEmpty, boolean shouldParseGarbage) throws ParseException {
		// comment0 adds blank lines, block, javadoc and line comments before the snippet. comment1
		// adds a line comment with no newline after it. Both must survive in the node's text.
		String s = comment0 + sOrig + comment1;
		SimpleNode newNode = oldNode.parse(s);
		// parse is called on the existing node and returns a new node. The class check confirms
		// the rule produced a node of its own type rather than some other node.
		Assert.assertEquals(oldNode.getClass(), newNode.getClass());
		Assert.assertEquals(s, newNode.toString());
		//-- save for reparse
		oldNode = newNode;
		//-- reparse node's piece
		newNode = oldNode.reParse();
		checkEqual(oldNode, newNode);
		//--now test some nonsense strings
		testParse("", newNode, shouldParseEmpty);
		// GARBAGE is three letters, so it is accepted exactly where an identifier alone satisfies
		// the rule.
		testParse(GARBAGE, newNode, shouldParseGarbage);
		// The line comment ends at the newline, which leaves "!" as a stray token after the
		// snippet. Every caller expects this to be rejected, so the flag is fixed at false.
		testParse(sOrig + " //comment\n!", newNode, false);
		return newNode;
	}
	/**
	 * Asserts that parsing s succeeds exactly when shouldParse says so. On success, the text and
	 * class must also match. Those assertion failures are Errors, not ParseExceptions, so the
	 * catch below does not absorb them.
	 */
	private void testParse(String s, SimpleNode oldNode, boolean shouldParse) throws ParseException {
		ParseException pe = null;
		boolean didParse;
		try {
			SimpleNode newNode = oldNode.parse(s);
			Assert.assertEquals(s, newNode.toString());
			Assert.assertEquals(oldNode.getClass(), newNode.getClass());
			didParse = true;
		} catch(ParseException pe2) {
			pe = pe2;
			didParse = false;
		}
		// An unexpected rejection rethrows the parser's own exception so its message reaches the
		// report. An unexpected acceptance has no exception to show, so it fails plainly.
		if(shouldParse != didParse) {
			if(pe != null)
				throw pe;
			else
				Assert.fail();
		}
	}

	public void testMethodDeclaration() throws ParseException {
		String s = method2;
		testParse(s, new MethodDeclaration(parser));
	}
	public void testCompilationUnit() throws ParseException {
		// True for empty input, since a compilation unit with no declarations is accepted. Garbage
		// must still be rejected.
		testParse(unit, new CompilationUnit(parser), true, false);
	}
	public void testName() throws ParseException {
		String name = "com.torrolix.parser";
		// The name is dotted, so both the separators and the lone identifier "xxx" are exercised.
		testParse(name, new Name(parser), false, true);
	}
	public void testPrimitiveType() throws ParseException {
		String type = "int";
		testParse(type, new PrimitiveType(parser));
	}
	public void testType() throws ParseException {
		String type = "Integer";
		testParse(type, new Type(parser), false, true);
	}
	public void testParameter() throws ParseException {
		String parm = "int  i";
		testParse(parm, new Parameter(parser));
	}
	public void testParameterList() throws ParseException {
		String parms = "(int  i, String[]  b)";
		testParse(parms, new ParameterList(parser));
	}
	public void testPackageDeclaration() throws ParseException {
		String pckg = package0;
		testParse(pckg, new PackageDeclaration(parser));
	}
	public void testArgumentList() throws ParseException {
		String args = "(i, b.toString())";
		testParse(args, new ArgumentList(parser));
	}
	public void testEmptyStatement() throws ParseException {
		String stmt = ";";
		testParse(stmt, new EmptyStatement(parser));
	}
	public void testImportDeclaration() throws ParseException {
		String i = "import java.io.*;";
		testParse(i, new ImportDeclaration(parser));
	}
	public void testClassDeclaration() throws ParseException {
		String c = classDef;
		//-- note the comment will be LF (not SystemLine)
		testParse(c, new ClassDeclaration(parser));
	}
	public void testNestedClassDeclaration() throws ParseException {
		String c = classDef;
		//-- note the comment will be LF (not SystemLine)
		testParse(c, new NestedClassDeclaration(parser));
	}
	public void testConstructorDeclaration() throws ParseException {
		// Block comments between the name, parenthesis, type and parameter check that inline
		// comments are kept. So do the line comments ending the header lines.
		String constrHeader = 
			TAB + "public" + LF_STR + TAB + "main /* 3a */ (  /* 3b */ String[] /* 3c */   args)"
			+ TAB + "//4!" + LF_STR + TAB + "throws Exception {" + TAB + "//5!" + LF_STR;
		// forStmt already ends with a newline, so only the tab and closing brace of the body are
		// appended.
		String constr = constrHeader + forStmt + TAB + "}";
		testParse(constr, new ConstructorDeclaration(parser));
	}
	public void testInterfaceDeclaration() throws ParseException {
		String i = intrf;
		testParse(i, new InterfaceDeclaration(parser));
	}
	public void testNestedInterfaceDeclaration() throws ParseException {
		String i = intrf;
		testParse(i, new NestedInterfaceDeclaration(parser));
	}
	public void testFieldList() throws ParseException {
		String fields = "public int a=0, b=1, c=2;";
		testParse(fields, new FieldList(parser));
	}
	public void testResultType() throws ParseException {
		String rt = "void";
		// "void" is the tested form, and flag true means a plain identifier such as "xxx" is also
		// accepted as a result type.
		testParse(rt, new ResultType(parser), false, true);
	}
	public void testLocalVariableList() throws ParseException {
		String v = varsNoSemi;
		testParse(v, new LocalVariableList(parser));
	}
	public void testClassBody() throws ParseException {
		String c = classBody;
		testParse(c, new ClassBody(parser));
	}
	public void testVariableDeclarator() throws ParseException {
		String d = decl;
		// decl has an initializer, while "xxx" must also parse, as a declarator with no
		// initializer.
		testParse(d, new VariableDeclarator(parser), false, true);
	}
	public void testArrayInitializer() throws ParseException {
		String a = arrayInit;
		testParse(a, new ArrayInitializer(parser));
	}
	public void testExplicitConstructorInvocation() throws ParseException {
		String c = "super(m.toString());";
		testParse(c, new ExplicitConstructorInvocation(parser));
	}
	public void testInitializer() throws ParseException {
		String i = "static {" + forStmt + TAB + "}";
		testParse(i, new Initializer(parser));
	}
	public void testNameList() throws ParseException {
		String l = "a, b, c";
		testParse(l, new NameList(parser), false, true);
	}
	public void testAssignmentExpression() throws ParseException {
		String e = "i += 5";
		// From here through the expression tests, flag true follows because each expression rule
		// also accepts a bare identifier. Rules that need their own operator token use the
		// two-argument form instead. PreIncrement, PreDecrement, Cast and Allocation are examples.
		testParse(e, new AssignmentExpression(parser), false, true);
	}
	public void testConditionalOrExpression() throws ParseException {
		String e = "a || b";
		testParse(e, new ConditionalOrExpression(parser), false, true);
	}
	public void testConditionalAndExpression() throws ParseException {
		String e = "a && b";
		testParse(e, new ConditionalAndExpression(parser), false, true);
	}
	public void testInclusiveOrExpression() throws ParseException {
		String e = "a | b";
		testParse(e, new InclusiveOrExpression(parser), false, true);
	}
	public void testExclusiveOrExpression() throws ParseException {
		String e = "a ^ b";
		testParse(e, new ExclusiveOrExpression(parser), false, true);
	}
	public void testAndExpression() throws ParseException {
		String e = "a & b";
		testParse(e, new AndExpression(parser), false, true);
	}
	public void testEqualityExpression() throws ParseException {
		String e = "a == b";
		testParse(e, new EqualityExpression(parser), false, true);
	}
	public void testInstanceOfExpression() throws ParseException {
		String e = "o instanceof Keyword";
		testParse(e, new InstanceOfExpression(parser), false, true);
	}
	public void testRelationalExpression() throws ParseException {
		String e = "a >= 5";
		testParse(e, new RelationalExpression(parser), false, true);
	}
	public void testShiftExpression() throws ParseException {
		String e = "a >> 5";
		testParse(e, new ShiftExpression(parser), false, true);
	}
	public void testAdditiveExpression() throws ParseException {
		String e = "a + 5";
		testParse(e, new AdditiveExpression(parser), false, true);
	}
	public void testMultiplicativeExpression() throws ParseException {
		String e = "a * 5";
		testParse(e, new MultiplicativeExpression(parser), false, true);
	}
	public void testUnaryExpression() throws ParseException {
		String e = "-a";
		testParse(e, new UnaryExpression(parser), false, true);
	}
	public void testPreIncrementExpression() throws ParseException {
		String e = "++a";
		testParse(e, new PreIncrementExpression(parser));
	}
	public void testPreDecrementExpression() throws ParseException {
		String e = "--a";
		testParse(e, new PreDecrementExpression(parser));
	}
	public void testUnaryExpressionNotPlusMinus() throws ParseException {
		String e = "!a";
		testParse(e, new UnaryExpressionNotPlusMinus(parser), false, true);
	}
	public void testPostfixExpression() throws ParseException {
		String e = "a++";
		testParse(e, new PostfixExpression(parser), false, true);
	}
	public void testCastExpression() throws ParseException {
		String e = "(Keyword)a";
		testParse(e, new CastExpression(parser));
	}
	public void testConditionalExpression() throws ParseException {
		String e = "a?b:c";
		testParse(e, new ConditionalExpression(parser), false, true);
	}
	public void testAllocationExpression() throws ParseException {
		String e = "new Integer(5)";
		testParse(e, new AllocationExpression(parser));
	}
	/**
	 * Each string parses as a PrimaryExpression. The class of the node that NodeFilter.findNode
	 * returns for index -1 must match. Chains ending in a call expect MethodInvocationExpression,
	 * chains ending in a name expect FieldAccessExpression, and "x[5].y[6].z[7]" expects
	 * ArrayIndexExpression.
	 */
	public void testPrimaryExpressions() throws ParseException {
		Class methodInvokeClass = MethodInvocationExpression.class;
		Class fieldAccessClass = FieldAccessExpression.class;
		Class arrayClass = ArrayIndexExpression.class;

		String e = "setValues((a+5), b[0][1])";
		SimpleNode n = testParsePrimaryExpression(e, methodInvokeClass);

		//-- method calls chain
		String methodChain = "geta().getb().getc()";
		n = testParsePrimaryExpression(methodChain, methodInvokeClass);

		e = "println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "System.out.println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "java.lang.System.out.println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "a.b.c.Out.println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "super.println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "super." + methodChain + ".println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "super.x.y.z.println(" + methodChain + ")";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "x.y()";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "Out.println()";
		n = testParsePrimaryExpression(e, methodInvokeClass);

		e = "super.x.y.z";
		n = testParsePrimaryExpression(e, fieldAccessClass);

		e = "x[5].y[6].z[7]";
		n = testParsePrimaryExpression(e, arrayClass);

		e = "super.x.y.z[5]";
		n = testParsePrimaryExpression(e, fieldAccessClass);
		// "super.x.y.z[5]" yields a field access at the top, so the index is checked one level
		// down. The first child found through findChild with a NodeFilter must be the array index
		// node.
		Assert.assertTrue(ContentPieceFilter.findChild(n,
			new NodeFilter(), true).getClass() == arrayClass);

		// The null expected class means a successful parse would fail the helper's assertTrue with
		// an Error. catch(Exception) does not take that Error, so only an exception thrown by
		// parsing sets caught. "super(abc)" is tested as a statement in
		// testExplicitConstructorInvocation.
		boolean caught = false;
		try {
			e = "super(abc)";
			n = testParsePrimaryExpression(e, null);
		} catch(Exception e1) {
			caught = true;
		}
		Assert.assertTrue(caught);
	}
	/**
	 * Runs the full round-trip with garbage accepted, then checks the class of the node findNode
	 * picks for index -1. c must be the exact class, since == ignores subclasses.
	 */
	private SimpleNode testParsePrimaryExpression(String e, Class c) throws ParseException {
		SimpleNode n = testParse(e, new PrimaryExpression(parser), false, true);
		ContentPiece child = NodeFilter.findNode(n, -1);
		Assert.assertTrue(child.getClass() == c);
		return n;
	}
	public void testBlock() throws ParseException {
		// forStmt starts with two tabs and ends with a newline, so this yields "{\t\tfor ...
		// //6!\n\t}".
		String b = "{" + forStmt + TAB + "}";
		testParse(b, new Block(parser));
	}
	public void testArrayDimsAndInits() throws ParseException {
		// Yields "[]{0, 1}": an empty dimension followed by an initializer.
		String a = "[]" + arrayInit;
		testParse(a, new ArrayDimsAndInits(parser));
	}
	public void testLabeledStatement() throws ParseException {
		String s = "here: System.out.println(5);";
		testParse(s, new LabeledStatement(parser));
	}
	public void testSwitchLabel() throws ParseException {
		String s = "case UNKNOWN:";
		testParse(s, new SwitchLabel(parser));
	}
	public void testSwitchStatement() throws ParseException {
		// case labels that fall through, a default and break statements, each on its own
		// tab-indented line, so whitespace between statements must round-trip.
		String s = TAB + "switch(i) {" + LF_STR
			+ TAB + TAB + "case 0:" + LF_STR
			+ TAB + TAB + "case 1:" + LF_STR
			+ TAB + TAB + TAB + "System.out.println(\"yes\");" + LF_STR
			+ TAB + TAB + TAB + "break;" + LF_STR
			+ TAB + TAB + "default:" + LF_STR
			+ TAB + TAB + TAB + "System.out.println(\"no\");"  + LF_STR
			+ TAB + TAB + TAB + "break;" + LF_STR
			+ TAB + "}";
		testParse(s, new SwitchStatement(parser));
	}
	public void testIfStatement() throws ParseException {
		String s = TAB + "if (x != null) {" + LF_STR
			+ TAB + TAB + "System.out.println(\"yes\");" + LF_STR
			+ TAB + "}" + LF_STR
			+ TAB + "else {" + LF_STR
			+ TAB + TAB + "System.out.println(\"no\");"  + LF_STR
			+ TAB + "}";
		testParse(s, new IfStatement(parser));
	}
	public void testWhileStatement() throws ParseException {
		String s = TAB + "while (x != null) {" + LF_STR
			+ TAB + TAB + "System.out.println(\"yes\");"  + LF_STR
			+ TAB + "}";
		testParse(s, new WhileStatement(parser));
	}
	public void testDoStatement() throws ParseException {
		String s = TAB + "do {" + LF_STR
			+ TAB + TAB + "System.out.println(\"yes\");"  + LF_STR
			+ TAB + "} while (x != null);";
		testParse(s, new DoStatement(parser));
	}
	public void testForStatement() throws ParseException {
		String s = forStmt;
		testParse(s, new ForStatement(parser));
	}
	public void testBreakStatement() throws ParseException {
		String s = "break label1;";
		testParse(s, new BreakStatement(parser));
	}
	public void testContinueStatement() throws ParseException {
		String s = "continue label1;";
		testParse(s, new ContinueStatement(parser));
	}
	public void testReturnStatement() throws ParseException {
		String s = "return  o.toString();";
		testParse(s, new ReturnStatement(parser));
	}
	public void testThrowStatement() throws ParseException {
		String s = "throw new RuntimeException(o.toString());";
		testParse(s, new ThrowStatement(parser));
	}
	public void testSynchronizedStatement() throws ParseException {
		String s = TAB + "synchronized (o)     {" + LF_STR
			+ TAB + TAB + "System.out.println(\"yes\");"  + LF_STR
			+ TAB + "}";
		testParse(s, new SynchronizedStatement(parser));
	}
	public void testTryStatement() throws ParseException {
		String s = TAB + "try {" + LF_STR
			+ TAB + TAB + "System.out.println(\"yes\");"  + LF_STR
			+ TAB + "}" + LF_STR
			+ TAB + "catch (RuntimeException  e) {" + LF_STR
			+ TAB + TAB + "System.out.println(\"no\");"  + LF_STR
			+ TAB + "}" + LF_STR
			+ TAB + "finally {" + LF_STR
			+ TAB + TAB + "System.out.println(\"maybe\");"  + LF_STR
			+ TAB + "}";
		testParse(s, new TryStatement(parser));
	}
	public void testParentheseExpression() throws ParseException {
		String s = "(a+5)";
		testParse(s, new ParentheseExpression(parser));
	}
	public void testArrayIndexExpression() throws ParseException {
		String s = "[0]";
		testParse(s, new ArrayIndexExpression(parser));
	}
	/**
	 * Parses a real source file found relative to the working directory, so the test must run from
	 * the project root. The whole file must round-trip through a CompilationUnit.
	 */
	public void testParseFromFile() throws ParseException, IOException {
		File f = new File(".");
		f = new File(f, "src/main/java/com/torrolix/piecetable/PieceTable.java");
		FileInputStream fis = new FileInputStream(f);
		BufferedInputStream bis = new BufferedInputStream(fis, 4096);
		// available() on a freshly opened file stream gives the bytes remaining in the file. The
		// equality check confirms the buffered wrapper reports the same size before that size
		// sizes the array.
		int bisBytes = bis.available();
		Assert.assertEquals(fis.available(), bisBytes);
		byte[] arr = new byte[bisBytes];
		// readFully blocks until the array is filled, or throws EOFException if the file is
		// shorter.
		new DataInputStream(bis).readFully(arr);
		bis.close();
		String s = new String(arr);
		// new String uses the platform default charset. This assertion holds only when every byte
		// decodes to one char, as in ASCII text.
		Assert.assertEquals(bisBytes, s.length());
		SimpleNode n = new CompilationUnit(parser).parse(s);
		Assert.assertEquals(s, n.toString());
	}

	//--------------------------- util methods ----------------------------------
	public static void checkEqual(SimpleNode oldNode, SimpleNode newNode) {
		Assert.assertTrue(oldNode != newNode);
		Assert.assertEquals(oldNode.toString(), newNode.toString());
		Assert.assertTrue(oldNode.equalsPieceWithException(newNode));
	}
	//---------------------------------------------------------------------------

	public static final String SPACE_STR = String.valueOf(SPACE);
	public static final String LF_STR = "\n";
	/**
	 * Begins with three system newlines, then block comments of many shapes, including ones made
	 * only of stars and a javadoc holding "//". It ends with four line comments. The first two end
	 * in LF and the last two in the system newline, so both line endings are parsed in one input.
	 * The final newline puts the wrapped snippet at the start of a fresh line.
	 */
	public static final String comment0 =
		NewLine.SYSTEM_NEW_LINE + EMPTY + NewLine.SYSTEM_NEW_LINE + EMPTY 
		+ NewLine.SYSTEM_NEW_LINE
		+ TAB + "/**!" + LF_STR
		+ TAB + TAB + "1" + LF_STR
		+ TAB + "!*/" + LF_STR
		+ TAB + "/**/" + LF_STR
		+ TAB + "/***/" + LF_STR
		+ TAB + "/* */" + LF_STR
		+ TAB + "/*xxx*/" + LF_STR
		+ TAB + "/* xxx */" + LF_STR
		+ TAB + "/*****************************/" + LF_STR
		+ TAB + "/* * * * * * * * * * * * * * */" + LF_STR
		+ TAB + "/* * * * * * * * * * * * * * **/" + LF_STR
		+ TAB + "/**" + LF_STR
		+ TAB + " * xyz" + TAB + TAB + LF_STR
		+ TAB + " *" + TAB + TAB + LF_STR
		+ TAB + " *" + TAB + "on the * first day of xmas" + TAB + LF_STR
		+ TAB + " *abc //testing" + LF_STR
		+ TAB + " */" + LF_STR
		+ TAB + TAB + "//" + TAB + TAB + "2a!" + TAB + "*" + TAB + LF_STR
		+ TAB + TAB + "//" + TAB + TAB + "2b!" + TAB + "*" + TAB + LF_STR
		+ TAB + TAB + "//" + TAB + TAB + "2c!" + TAB + "*" + TAB + NewLine.SYSTEM_NEW_LINE
		+ TAB + TAB + "//" + TAB + TAB + "2d!" + TAB + "*" + TAB + NewLine.SYSTEM_NEW_LINE;
	/**
	 * Has no newline, so in testParse the comment runs to the end of the input. For fixtures such
	 * as classDef that end with a newline, it sits on a line of its own.
	 */
	public static final String comment1 = "//9!";
	public static final String comment2 = "/*" + LF_STR + "9!" + LF_STR + "*/";

	/**
	 * Ends with a newline, so testNodeTextWithTrailingComment appends comment1 and another LF to
	 * place the comment on its own line.
	 */
	public static final String method0 = 
		"public void test() {" + LF_STR
		+ "//7!" + LF_STR
		+ "}//8!" + LF_STR;
	/**
	 * Same text as method0 plus "//9!" with no newline, matching the no-newline test.
	 */
	public static final String method1 = 
		"public void test() {" + LF_STR
		+ "//7!" + LF_STR
		+ "}//8!" + LF_STR
		+ "//9!";
	/**
	 * Comments sit between each modifier, around the parameter and after throws. The line comments
	 * carry trailing tabs that must stay part of the node's text.
	 */
	public static final String method2Decl =
		TAB + "public /* 2c */ static /* 2d */ void" + TAB + "//" + TAB + TAB + LF_STR
		+ TAB + "main /* 3a */ (  /* 3b */ String[] /* 3c */   args)" + TAB + "//4" + TAB + TAB + LF_STR
		+ TAB + "throws /*****/ Exception {" + TAB + "//5" + TAB + "*" + TAB + LF_STR;

	public static final String arrayInit = "{0, 1}";
	/**
	 * Starts with two tabs and ends with a newline after "//6!". Each user appends a tab and "}"
	 * to close the enclosing body. Inside are a qualified type, an array initializer, an empty
	 * for(;;) and a comment after a declaration.
	 */
	public static final String forStmt = "\t\tfor (int  i = 0; i < 5; i++) {//" + LF_STR
		+ TAB + TAB + TAB + "java.lang.Integer  i2 = new java.lang.Integer(i);" + LF_STR
		+ TAB + TAB + TAB + "int[]  i3 = " + arrayInit + ";" + LF_STR
		+ TAB + TAB + TAB + "System.out.println(i);" + LF_STR
		+ TAB + TAB + TAB + "for(;;);" + LF_STR
		+ TAB + TAB + TAB + "boolean  t = true;" + LF_STR
		+ TAB + TAB + TAB + "Object  o = null;//" + LF_STR
		+ TAB + TAB + "}" + TAB + "//6!" + LF_STR;
	public static final String method2Body = forStmt + TAB + "}";

	public static final String method2 = method2Decl + method2Body;

	public static final String program0 = 
		"public class test {" + LF_STR
		+ "//7!" + LF_STR
		+ "}//8!" + LF_STR;
	public static final String program1 = 
		"public class test {" + LF_STR
		+ "//7!" + LF_STR
		+ "}//8!" + LF_STR
		+ "//9!";

	public static final String package0 = "package com.torrolix.parser;";

	/**
	 * Wraps method2 in braces on separate lines. classDef then embeds it after a header split by
	 * newlines and tabs.
	 */
	public static final String classBody = "{" + LF_STR + method2 + LF_STR + "}";
	public static final String classDef = 
		"public class" + LF_STR 
		+ "test1" + TAB
		+ "extends" + TAB + TAB
		+ "test0" + LF_STR + "\t\timplements" + TAB
		+ "testA, testB " + classBody + LF_STR + "//8!" + LF_STR;
	/**
	 * package0, a newline and classDef, giving one package clause followed by one type.
	 */
	public static final String unit = package0 + LF_STR + classDef;

	/**
	 * Two method signatures and a constant field whose two declarators span two lines inside an
	 * interface with two super-interfaces.
	 */
	public static final String intrf = "interface xxx extends yyy, zzz {"
		+ LF_STR + TAB + "int method1();"
		+ LF_STR + TAB + "int method2();"
		+ LF_STR + TAB + "int field1 = 1,"
		+ LF_STR + TAB + TAB + "field2 = 2;"
		+ LF_STR + "}";
	/**
	 * The last declarator of varsNoSemi, used on its own by testVariableDeclarator.
	 */
	public static final String decl = "c=2";
	public static final String varsNoSemi = "int a=0, b=1, c=2";
	public static final String vars = varsNoSemi + ";";

	/**
	 * Created once when the class loads and passed to every node constructor above.
	 */
	public static final JavaParser parser = new JavaParser();

}
