/*
 * Numbers each kind of syntax-tree node with an int id from 0 to 66 and pairs each id with a
 * display name in jjtNodeName, so an id can be turned into text by indexing the array. Node
 * classes such as LabeledStatement and Name pass their id constant up to SimpleNode from their
 * one-argument constructors. The ids and the array entries must stay in the same order, since
 * nothing but position links them.
 */
package com.torrolix.parser;

/**
 * Holds only constants; as interface fields they are implicitly public, static and final, so
 * classes may implement the interface or refer to the names directly.
 */
public interface JavaParserTreeConstants
{
  int JJTCOMPILATIONUNIT = 0;
  int JJTPACKAGEDECLARATION = 1;
  int JJTIMPORTDECLARATION = 2;
  /**
   * Id 3 has the lowercase name "void" and, unlike the ids around it, JavaParserVisitor declares
   * no visit overload for a class of that name.
   */
  int JJTVOID = 3;
  int JJTCLASSDECLARATION = 4;
  int JJTCLASSBODY = 5;
  int JJTNESTEDCLASSDECLARATION = 6;
  int JJTINTERFACEDECLARATION = 7;
  int JJTNESTEDINTERFACEDECLARATION = 8;
  int JJTFIELDLIST = 9;
  int JJTVARIABLEDECLARATOR = 10;
  int JJTARRAYINITIALIZER = 11;
  int JJTMETHODDECLARATION = 12;
  int JJTPARAMETERLIST = 13;
  int JJTPARAMETER = 14;
  int JJTCONSTRUCTORDECLARATION = 15;
  int JJTEXPLICITCONSTRUCTORINVOCATION = 16;
  int JJTINITIALIZER = 17;
  int JJTTYPE = 18;
  int JJTPRIMITIVETYPE = 19;
  int JJTRESULTTYPE = 20;
  int JJTNAME = 21;
  int JJTNAMELIST = 22;
  int JJTASSIGNMENTEXPRESSION = 23;
  int JJTCONDITIONALEXPRESSION = 24;
  int JJTCONDITIONALOREXPRESSION = 25;
  int JJTCONDITIONALANDEXPRESSION = 26;
  int JJTINCLUSIVEOREXPRESSION = 27;
  int JJTEXCLUSIVEOREXPRESSION = 28;
  int JJTANDEXPRESSION = 29;
  int JJTEQUALITYEXPRESSION = 30;
  int JJTINSTANCEOFEXPRESSION = 31;
  int JJTRELATIONALEXPRESSION = 32;
  int JJTSHIFTEXPRESSION = 33;
  int JJTADDITIVEEXPRESSION = 34;
  int JJTMULTIPLICATIVEEXPRESSION = 35;
  int JJTUNARYEXPRESSION = 36;
  int JJTPREINCREMENTEXPRESSION = 37;
  int JJTPREDECREMENTEXPRESSION = 38;
  int JJTUNARYEXPRESSIONNOTPLUSMINUS = 39;
  int JJTPOSTFIXEXPRESSION = 40;
  int JJTCASTEXPRESSION = 41;
  int JJTPRIMARYEXPRESSION = 42;
  int JJTMETHODINVOCATIONEXPRESSION = 43;
  int JJTFIELDACCESSEXPRESSION = 44;
  int JJTPARENTHESEEXPRESSION = 45;
  int JJTARRAYINDEXEXPRESSION = 46;
  int JJTARGUMENTLIST = 47;
  int JJTALLOCATIONEXPRESSION = 48;
  int JJTARRAYDIMSANDINITS = 49;
  int JJTSTATEMENT = 50;
  int JJTLABELEDSTATEMENT = 51;
  int JJTBLOCK = 52;
  int JJTLOCALVARIABLELIST = 53;
  int JJTEMPTYSTATEMENT = 54;
  int JJTSWITCHSTATEMENT = 55;
  int JJTSWITCHLABEL = 56;
  int JJTIFSTATEMENT = 57;
  int JJTWHILESTATEMENT = 58;
  int JJTDOSTATEMENT = 59;
  int JJTFORSTATEMENT = 60;
  int JJTBREAKSTATEMENT = 61;
  int JJTCONTINUESTATEMENT = 62;
  int JJTRETURNSTATEMENT = 63;
  int JJTTHROWSTATEMENT = 64;
  int JJTSYNCHRONIZEDSTATEMENT = 65;
  int JJTTRYSTATEMENT = 66;


  /**
   * Indexed by the JJT ids above: jjtNodeName[JJTBLOCK] is jjtNodeName[52], which is "Block".
   * Adding a node kind means adding both a constant and a name at the same position; the array has
   * 67 entries for ids 0 through 66. The trailing comma after the last entry is legal Java and
   * adds no element.
   */
  String[] jjtNodeName = {
    "CompilationUnit",
    "PackageDeclaration",
    "ImportDeclaration",
    "void",
    "ClassDeclaration",
    "ClassBody",
    "NestedClassDeclaration",
    "InterfaceDeclaration",
    "NestedInterfaceDeclaration",
    "FieldList",
    "VariableDeclarator",
    "ArrayInitializer",
    "MethodDeclaration",
    "ParameterList",
    "Parameter",
    "ConstructorDeclaration",
    "ExplicitConstructorInvocation",
    "Initializer",
    "Type",
    "PrimitiveType",
    "ResultType",
    "Name",
    "NameList",
    "AssignmentExpression",
    "ConditionalExpression",
    "ConditionalOrExpression",
    "ConditionalAndExpression",
    "InclusiveOrExpression",
    "ExclusiveOrExpression",
    "AndExpression",
    "EqualityExpression",
    "InstanceOfExpression",
    "RelationalExpression",
    "ShiftExpression",
    "AdditiveExpression",
    "MultiplicativeExpression",
    "UnaryExpression",
    "PreIncrementExpression",
    "PreDecrementExpression",
    "UnaryExpressionNotPlusMinus",
    "PostfixExpression",
    "CastExpression",
    "PrimaryExpression",
    "MethodInvocationExpression",
    "FieldAccessExpression",
    "ParentheseExpression",
    "ArrayIndexExpression",
    "ArgumentList",
    "AllocationExpression",
    "ArrayDimsAndInits",
    "Statement",
    "LabeledStatement",
    "Block",
    "LocalVariableList",
    "EmptyStatement",
    "SwitchStatement",
    "SwitchLabel",
    "IfStatement",
    "WhileStatement",
    "DoStatement",
    "ForStatement",
    "BreakStatement",
    "ContinueStatement",
    "ReturnStatement",
    "ThrowStatement",
    "SynchronizedStatement",
    "TryStatement",
  };
}
