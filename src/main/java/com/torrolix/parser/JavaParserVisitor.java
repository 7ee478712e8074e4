/*
 * Declares a double-dispatch callback for walking the parsed tree: each node class's
 * accept(visitor, data) calls visitor.visit(this, data), and because this has the node's own
 * static type, Java's overload resolution picks the matching method here at compile time. The
 * accept methods shown pass data through unchanged, so an implementation can use it for context
 * and return any Object as its result.
 */
package com.torrolix.parser;

/**
 * Implementations must supply all 67 methods: one per node class named in JavaParserTreeConstants
 * except the "void" entry, plus the SimpleNode one.
 */
public interface JavaParserVisitor
{
  /**
   * Taken whenever visit is called with an argument whose static type is SimpleNode; the node
   * classes shown all override accept with their own static type, so their calls go to the
   * specific overloads below instead.
   */
  Object visit(SimpleNode node, Object data);
  Object visit(CompilationUnit node, Object data);
  Object visit(PackageDeclaration node, Object data);
  Object visit(ImportDeclaration node, Object data);
  Object visit(ClassDeclaration node, Object data);
  Object visit(ClassBody node, Object data);
  /**
   * NestedClassDeclaration extends ClassDeclaration, yet it gets its own overload because its
   * accept override passes this as NestedClassDeclaration; an implementation wanting shared
   * handling must forward to the ClassDeclaration overload itself.
   */
  Object visit(NestedClassDeclaration node, Object data);
  Object visit(InterfaceDeclaration node, Object data);
  Object visit(NestedInterfaceDeclaration node, Object data);
  Object visit(FieldList node, Object data);
  Object visit(VariableDeclarator node, Object data);
  Object visit(ArrayInitializer node, Object data);
  Object visit(MethodDeclaration node, Object data);
  Object visit(ParameterList node, Object data);
  Object visit(Parameter node, Object data);
  Object visit(ConstructorDeclaration node, Object data);
  Object visit(ExplicitConstructorInvocation node, Object data);
  Object visit(Initializer node, Object data);
  Object visit(Type node, Object data);
  Object visit(PrimitiveType node, Object data);
  Object visit(ResultType node, Object data);
  Object visit(Name node, Object data);
  Object visit(NameList node, Object data);
  Object visit(AssignmentExpression node, Object data);
  Object visit(ConditionalExpression node, Object data);
  Object visit(ConditionalOrExpression node, Object data);
  Object visit(ConditionalAndExpression node, Object data);
  Object visit(InclusiveOrExpression node, Object data);
  Object visit(ExclusiveOrExpression node, Object data);
  Object visit(AndExpression node, Object data);
  Object visit(EqualityExpression node, Object data);
  Object visit(InstanceOfExpression node, Object data);
  Object visit(RelationalExpression node, Object data);
  Object visit(ShiftExpression node, Object data);
  Object visit(AdditiveExpression node, Object data);
  Object visit(MultiplicativeExpression node, Object data);
  Object visit(UnaryExpression node, Object data);
  Object visit(PreIncrementExpression node, Object data);
  Object visit(PreDecrementExpression node, Object data);
  Object visit(UnaryExpressionNotPlusMinus node, Object data);
  Object visit(PostfixExpression node, Object data);
  Object visit(CastExpression node, Object data);
  Object visit(PrimaryExpression node, Object data);
  Object visit(MethodInvocationExpression node, Object data);
  Object visit(FieldAccessExpression node, Object data);
  Object visit(ParentheseExpression node, Object data);
  Object visit(ArrayIndexExpression node, Object data);
  Object visit(ArgumentList node, Object data);
  Object visit(AllocationExpression node, Object data);
  Object visit(ArrayDimsAndInits node, Object data);
  Object visit(Statement node, Object data);
  Object visit(LabeledStatement node, Object data);
  Object visit(Block node, Object data);
  Object visit(LocalVariableList node, Object data);
  Object visit(EmptyStatement node, Object data);
  Object visit(SwitchStatement node, Object data);
  Object visit(SwitchLabel node, Object data);
  Object visit(IfStatement node, Object data);
  Object visit(WhileStatement node, Object data);
  Object visit(DoStatement node, Object data);
  Object visit(ForStatement node, Object data);
  Object visit(BreakStatement node, Object data);
  Object visit(ContinueStatement node, Object data);
  Object visit(ReturnStatement node, Object data);
  Object visit(ThrowStatement node, Object data);
  Object visit(SynchronizedStatement node, Object data);
  Object visit(TryStatement node, Object data);
}
