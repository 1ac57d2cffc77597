/*
 * Turns a calculator expression whose operators and function names are wrapped in '\0' characters
 * into an ExprTree of OperationNodes. parse first rewrites the text: it expands text_dump markers,
 * turns inv/sqr/cube markers into powers, inserts implicit multiplication and closes unclosed
 * parentheses. parseExpression then splits the text recursively, lowest-precedence operator first,
 * and falls back to named values, function calls and plain numbers. fixTree repairs operators left
 * without operands by unary minus, which can move the root. The working root is kept in a static
 * field, and setEnvironment must run before any text_dump marker can be expanded.
 */
package com.zallario.calculator;

import java.util.Collections;
import java.util.TreeMap;
import java.util.Vector;

public class ExpressionParser {
	/**
	 * Root of the tree being built. fixTree replaces it when a rearranged node ends up above the
	 * old root, which is why parse returns this field rather than its local result. It is static,
	 * so every parse call overwrites it.
	 */
	private static ExprTree curRoot;
	/**
	 * Precedence levels, lowest first. parseExpression tries level 0 first, so + and - become the
	 * highest nodes in the tree and bind loosest.
	 */
	static private char operators[][] = {{'+','-'},{'*','/'},{'^','g','!','d'}};
	/**
	 * Host activity that replaceTextDumps uses to find the function_table fragment; it stays null
	 * until setEnvironment is called.
	 */
	public static CalculatorActivity environment;
	/**
	 * Finds the position of the \0 (null) character terminating 
	 * the function name.
	 */
	static public int findTerminator(String expr, int pos){
		int terminator;
		// The scan starts at pos+1 and has no length check, so a marker with no closing '\0' ends
		// in StringIndexOutOfBoundsException from charAt.
		for(terminator=pos+1;expr.charAt(terminator)!='\0';++terminator){
		}
		return terminator;
	}
	/**
	 * Return the positions of the top-level commas between "start" and "end".
	 */
	private static Vector findCommas(String expr, int start, int end) {
		Vector commas;
		commas = new Vector();
		// Depth is counted relative to start, and only commas at depth 0 are collected: in
		// "5,f(1,2)" only the comma at index 1 counts.
		int nestLevel=0;
		for(;start<end;start++){
			if(expr.charAt(start)==')'){
				nestLevel--;
			} else if (expr.charAt(start)=='('){
				nestLevel++;
			}else if(expr.charAt(start)==',' && nestLevel==0){
				commas.add(start);
			}
		}
		return commas;
	}
	
	/**
	 * Climbs parent links through a chain of SubtractNodes that lack a right operand, adding one
	 * to nNegations per step. It returns the first SubtractNode that has a right operand, together
	 * with the count. Each visited subtraction is marked visible so fixTree later skips it. A null
	 * node, a function-call node or a non-subtraction node anywhere in the chain throws a parse
	 * error.
	 */
	static public ParseResult resolveNode(ExprTree subtractNode,int nNegations) {
		if(subtractNode==null){
			throw new RuntimeException("Parse error.");
		} else if(hasArguments(subtractNode)){
			throw new RuntimeException("Parse error");
		} else if(subtractNode.node instanceof SubtractNode){
			subtractNode.visible=true;
		}
		ParseResult ret;
		if((subtractNode.right==null) || !(subtractNode.node instanceof SubtractNode)){
			if(!(subtractNode.node instanceof SubtractNode)){
				throw new RuntimeException("Parse error.");
			} else {
				ret=resolveNode(subtractNode.parent,nNegations+1);
			}
		} else {
			ret=new ParseResult(subtractNode,nNegations);
		}
		return ret;
	}

	/**
	 * Do some rearrangement on the parse tree built by
	 * parseExpression().
	 * Resolves the overuse of the SubtractNode from multiplying
	 * negative numbers into a literal number expressed as a negation,
	 * and distributing all of the negation into the right-subtree
	 * of the subtraction node that triggered the binary operator.
	 * Also moves nodes around that would have been inadvertently
	 * orphaned to a legitimate position.
	 */
	public static void fixTree(ExprTree tree) {
		// The left subtree is repaired before this node, and for binary nodes the right subtree
		// after it, so repairs run left to right.
		if(tree==null) return;
		fixTree(tree.left);
		// Visible nodes are subtractions already absorbed by resolveNode; their operands have been
		// moved elsewhere, so they must not be repaired again.
		if(tree.visible){
			// marked while resolving a negation
		} else if((tree.node instanceof ConstantNode)){
			// constants need no rearrangement
		} else if (tree.type==ElementType.DUMMY){
			// dummies are left as they are
		} else {
			// This node may need to be rearranged if it lacks operands.
			if(hasArguments(tree)){
				for(ExprTree arg:tree.args){
					fixTree(arg);
				}
			} else {
				// Only subtraction may lack a left operand, as a unary minus; any other binary
				// node without one is an error.
				if ((tree.left==null) && !(tree.node instanceof SubtractNode)){
					throw new RuntimeException("Parse error.");
				} else if(tree.right==null && tree.parent==null){
					throw new RuntimeException("Parse error.");
				} else if ((tree.left==null) && (tree.node instanceof SubtractNode)) {
					tree.left=createIdentity(tree);
					fixTree(tree);
				} else if ((tree.right==null) && (tree.parent.right==tree)) {
						throw new RuntimeException("Parse error.");
				}else if ((tree.right==null) && (tree.parent.left==tree)) {
					ParseResult result=resolveNode(tree.parent, 1);
					ExprTree newSubtree=result.node;
					if(newSubtree.parent!=null){
						if(newSubtree.parent.left==newSubtree){
							newSubtree.parent.left = tree;
						}else if(newSubtree.parent.right==newSubtree){
							newSubtree.parent.right = tree;
						}
					}
					tree.parent=newSubtree.parent;
					// An odd number of stacked minus signs leaves one negation; an even number
					// cancels out, so the operand is reused as it is.
					if((result.negations & 1)==0){
						tree.right=newSubtree.right;
					} else {
						tree.right=negate(newSubtree.right);
					}
					// The absorbed subtraction is detached so its operands are not reachable
					// twice. It stays marked visible, so it is skipped when the recursion returns
					// to it.
					newSubtree.left=null;
					newSubtree.right=null;
					// The moved node may now sit above the old root, so walk up to the top and
					// record that node for parse to return.
					ExprTree root=tree;
					for(;root.parent!=null;root=root.parent){
					}
					if(root!=curRoot){
						curRoot=root;
					}
				}
				// The right side may be a newly created NegateNode, whose argument is then
				// repaired through the args branch.
				fixTree(tree.right);
			}
		}
		
	}
	/**
	 * Function-call nodes hold their operands in args; binary operator nodes use left and right
	 * and leave args null.
	 */
	public static boolean hasArguments(ExprTree tree) {
		return tree.args!=null;
	}

	public static void setEnvironment(CalculatorActivity env){
		environment=env;
	}
	/**
	 * Wraps subtree in a ChangeSign node whose NegateNode evaluates the node's single argument.
	 */
	public static ExprTree negate(ExprTree subtree){
		ExprTree neg=new ExprTree();
		neg.args=new ExprTree[1];
		neg.args[0]=subtree;
		neg.name="ChangeSign";
		neg.node=new NegateNode(neg);
		return neg;
	}
	
	/**
	 * Recursive descent step. It strips one pair of enclosing parentheses; otherwise it splits at
	 * the rightmost top-level operator of the lowest precedence level present; otherwise it tries
	 * a named value, a function call and a number, in that order. It returns null when none of
	 * these matches, for example on an empty string.
	 */
	public static ExprTree parseExpression(String expr, ExprTree parent, TreeMap terms,OrderedTerms volatileTerms, Complex lastAnswer) {
		ExprTree node;
		if(isParenthesized(expr)){
			node=parseExpression(expr.substring(1,expr.length()-1),parent,terms,volatileTerms, lastAnswer);
		} else {
			expr.replace('\0','#');
			OperatorSplit split=null;
			// Tries each precedence level in turn and stops at the first one that yields a split;
			// the update clause makes the call, so the loop body is empty.
			for(int op=0;op<operators.length && split==null;split=splitAtOperator(expr,op++)){
			}
			if(split!=null){
				node=new com.zallario.calculator.ExprTree(split.operator,split.left,split.right,parent,terms,volatileTerms,lastAnswer);
			} else if((node=createNamedValue(expr,parent,terms,volatileTerms,lastAnswer))!=null){
			} else if((node=createFunctionCall(expr,parent,terms,volatileTerms,lastAnswer))!=null){
			}else{
				// parseNumber returns null for text that is not a number, so node may end up null
				// here.
				node=parseNumber(expr,parent);
			}
		}
		return node;
	}
	/**
	 * Parses an expression into a tree.
	 * @param terms is used to look up stored values
	 */
	public static ExprTree parse(String expr,TreeMap terms, OrderedTerms volatileTerms, Complex lastAnswer){
		expr.replace('\0','#');
		// text_dump markers are expanded first so the inserted function text passes through every
		// later rewrite.
		expr=replaceTextDumps(expr);
		// simplifyMarkers must run before normalizeMarkers: an unrewritten "\0sqr\0" after a
		// number reads as an other token, and normalizeMarkers would insert an implicit '*' before
		// it. Parentheses are balanced last, after every rewrite that adds text.
		expr=simplifyMarkers(expr);
		expr.replace('\0','#');
		expr=normalizeMarkers(expr);
		expr.replace('\0','#');
		expr=balanceParens(expr);
		expr.replace('\0','#');
		curRoot=parseExpression(expr,null,terms,volatileTerms,lastAnswer);
		fixTree(curRoot);
		return curRoot;
	}

	/**
	 * Inserts an explicit "\0*\0" between adjacent tokens that isValidSequence accepts as implicit
	 * multiplication. Each token's position is its last character, so the next token is read at
	 * position+1 and pos advances past the current token. Example: "2(3)" becomes "2\0*\0(3)",
	 * because a number followed by an opening parenthesis qualifies.
	 */
	public static String normalizeMarkers(String in) {
		String out=new String();
		TokenSpan token,lastToken;
		int pos;
		for(token = readTokenAt(in,0),
			   lastToken = readTokenAt(in,token.position+1),pos=0;
		    lastToken != null;
			    token = lastToken, lastToken = readTokenAt(in,token.position+1)){
			if (isValidSequence(token.type,lastToken.type)){
				out += in.substring(pos, token.position+1);
				out += "\0*\0";
				out.replace('\0', '#');
				pos = token.position+1;
			}
		}
		out += in.substring(pos,in.length());
		out.replace('\0','#');
		return out;
	}
	/**
	 * Rewrites the markers "\0inv\0", "\0sqr\0" and "\0cube\0" as a power; for example "x\0sqr\0"
	 * becomes "x\0^\0(2)". Text between rewritten markers, other markers included, is copied in
	 * bulk starting at pos.
	 */
	public static String simplifyMarkers(String in){
		StringBuilder out=new StringBuilder();
		in.replace('\0','#');
		int pos=0;
		int newPos;
		// Length of the opening '\0', which is skipped when the marker name is extracted.
		final int glen=1;
		int i=0;
		for(;i<in.length();i++){
			if(in.charAt(i)=='\0'){
				newPos=findTerminator(in,i);
				String marker=in.substring(i+glen,newPos);
				if(marker.contentEquals("inv") 
						|| marker.contentEquals("sqr")
						|| marker.contentEquals("cube")){
					out.append(in.substring(pos, i));
					String replacement="";
					if(marker.contentEquals("inv")){
						replacement="\0^\0(-1)";
					} else if(marker.contentEquals("sqr")){
						replacement = "\0^\0(2)";
					} else if(marker.contentEquals("cube")){
						replacement ="\0^\0(3)"; 
					} 
					out.append(replacement);
					pos=newPos+1;
				}
				// Jumps to the closing '\0' so that marker names are never scanned as ordinary
				// text; the loop increment then moves past it.
				i=newPos;
			}
		}
		if(pos<in.length()){
			out.append(in.substring(pos, in.length()));
		}
		return out.toString();
	}
	/**
	 * Determines whether this text represents a name-value pair.
	 */
	static boolean isNamedArgument(String str, int begin,int end){
		int off=end;
		int commaCount=0;
		while(off>=begin && commaCount!=3 && --off>=begin){
			if(str.charAt(off)==','){
				++commaCount;
			}
		}
		
		if(commaCount==3 
		  && (str.substring(off+1,off+6).contentEquals("value")
		       || str.substring(off+1,off+4).contentEquals("ans")
		       || str.substring(off+1,off+2).contentEquals("i"))){
			return true;
		}
		// "dummy" is checked even without three commas
		return str.substring(off+1,off+6).contentEquals("dummy");
	}

	/**
	 * Reads a '\0'-delimited marker starting at pos and returns the index of its closing '\0', or
	 * the string's end if there is none. A single character between the delimiters, such as
	 * "\0+\0", is arithmetic; a named-value marker is named_value; any other marker, such as a
	 * function name, is other.
	 */
	static TokenSpan readOperator(String str, int pos) {
		int end;
		for(end=pos+1;end<str.length() && str.charAt(end)!='\0';++end){
		}
		if(end-pos==2){
			return new TokenSpan(TokenType.arithmetic,end);
		} else if(isNamedArgument(str,pos,end)){
			return new TokenSpan(TokenType.named_value,end);
		} else {
			return new TokenSpan(TokenType.other,end);
		}
	}
	/**
	 * Read the next token in str, starting at offset "pos".
	 * The token will always be terminated by the next marker character,
	 * '(',',', or ')'.
	 */
	static TokenSpan readToken(String str, int pos){
		int next;
		for (next=pos;next<str.length() && str.charAt(next)!='\0'
		                 && str.charAt(next)!='(' 
		                 && str.charAt(next)!=')'
		                 && str.charAt(next)!=',';
		                 ++next){
		}
		// An empty run means pos itself is a delimiter; a lone parenthesis or comma is reported at
		// its own index.
		if(pos==next && str.charAt(pos)==')'){
			return new TokenSpan(TokenType.close,next);
		}else if(pos==next && str.charAt(pos)=='('){
			return new TokenSpan(TokenType.open,next);
		}else if(pos==next && str.charAt(pos)==','){
			return new TokenSpan(TokenType.comma,next);
		}
		// Any non-empty plain run, digits or not, is typed number and reported by its last index,
		// so callers read the next token at position+1.
		return new TokenSpan(TokenType.number,next-1);
		
	}
	/**
	 * Collects up to three commas while scanning backwards from pos; these bound the trailing
	 * fields of a named-value marker. It returns fewer when the text has fewer commas.
	 */
	private static Vector findArgumentCommas(String str, int pos){
		int commas=0;
		Vector commaIdx=new Vector();
		for(int i=pos;i>=0;--i){
			if(str.charAt(i)==','){
				++commas;
				commaIdx.add(i);
			}
			if(commas==3){
				break;
			}
		}
		// Commas are still in backwards order.
		Collections.reverse(commaIdx);
		return commaIdx;
	}

	/**
	 * Replaces each '\0'-delimited marker whose argument is text_dump with the text of the
	 * function table entry it indexes; the table is found through the host's function_table
	 * fragment. Other markers are kept unchanged as part of the copied text. An unterminated '\0'
	 * or a missing fragment throws, and setEnvironment must have been called first.
	 */
	private static String replaceTextDumps(String text) {
		int pos=0;
		text.replace("","#");
		String buf=new String();
		int cur=0;
		while(cur<text.length()){
			if(text.charAt(cur)=='\0'){
				for(int i=cur+1;;i++){
					if(i>=text.length()){
						throw new RuntimeException("unterminated null character.");
					}else if(text.charAt(i)=='\0'){
						// Unlike the other scanners, the marker kept here includes both of its
						// '\0' characters.
						String marker=text.substring(cur, i+1);
						if(ExpressionEditor.isSpecialToken(marker) 
								&& ExpressionEditor.extractArgument(marker).contentEquals("text_dump")){
							buf+=text.substring(pos,cur);
							int index=ExpressionEditor.parseTrailingInt(marker);
							FunctionTable table=(FunctionTable)environment.getSupportFragmentManager().findFragmentByTag("function_table");
							if(table==null){
								throw new RuntimeException("Could not find function table fragment.");
							}
							buf+=table.get(index).toText();
							cur=i+1;
							pos=i+1;
						}else{
							cur=i+1;
						}
						break;
					}
				}
			}else{
				++cur;
			}
		}
		buf+=text.substring(pos, text.length());
		return buf;
	}
	/**
	 * Pairs that imply multiplication. After a named value or a closing parenthesis, any operand
	 * start qualifies: open, named value, number or other. After a number, only an open
	 * parenthesis, a named value or an other token qualifies.
	 */
	static boolean isValidSequence(TokenType currentToken, TokenType nextToken){
		return 	(currentToken==TokenType.named_value
				 && (nextToken==TokenType.open 
						|| nextToken==TokenType.named_value 
						|| nextToken==TokenType.number 
						|| nextToken==TokenType.other))
		   	|| (currentToken==TokenType.close
				 && (nextToken==TokenType.open 
						|| nextToken==TokenType.number 
						|| nextToken==TokenType.other
						|| nextToken==TokenType.named_value))
			|| (currentToken==TokenType.number 
				&&(nextToken==TokenType.open
				  || nextToken==TokenType.other
				  || nextToken==TokenType.named_value));
	}
	
	/**
	 * Builds a call node from "\0name\0(a,b,...)". The name lies between the first two '\0'
	 * characters, arguments begin two characters after the second one, and the final ')' is
	 * dropped. Arguments are split at top-level commas and each one is parsed recursively with the
	 * new node as parent. For example, "\0comb\0(5,2)" gives name comb and arguments 5 and 2.
	 * Empty text, or text that does not start with '\0', returns null.
	 */
	private static ExprTree createFunctionCall(String expr, ExprTree parent, TreeMap terms,OrderedTerms volatileTerms, Complex lastAnswer) {
		ExprTree ret=null;
		int len=expr.length();
		if(len==0){
			ret=null;
		} else if(expr.charAt(0)=='\0'){
			int nameEnd=findTerminator(expr,0);
			String name=expr.substring(1,nameEnd);
			Vector argBegins=findCommas(expr,nameEnd+2,expr.length());
			int index=0;
			ret=new ExprTree();
			ret.parent=parent;
			ret.args=new ExprTree[argBegins.size()+1];
			ret.argNames=new String[argBegins.size()+1];
			int offset=nameEnd+2;
			for(Object obj:argBegins){
				int i=(Integer)obj;
				String argumentName=expr.substring(offset,i);
				ret.argNames[index]=argumentName;
				ret.args[index]=parseExpression(argumentName,ret,terms,volatileTerms,lastAnswer);
				offset=i+1;
				index++;
			}
			String argumentName=expr.substring(offset,expr.length()-1);
			ret.args[ret.args.length-1]=parseExpression(argumentName,ret,terms,volatileTerms,lastAnswer);
			ret.node=createOperation(name,ret);
			ret.name=name;
		}
		return ret;
	}
	/**
	 * Maps a marker name to its evaluator: the single-character names match the operator table,
	 * and the rest are function names. An unknown name returns null, which leaves the node without
	 * an evaluator.
	 */
	static OperationNode createOperation(String name, ExprTree parent) {
		if(name.contentEquals("!"))return new FactorialNode(parent);
		if(name.contentEquals("d"))return new DoubleFactorialNode(parent);
		if(name.contentEquals("+"))return new AddNode(parent);
		if(name.contentEquals("-"))return new SubtractNode(parent);
		if(name.contentEquals("*"))return new MultiplyNode(parent);
		if(name.contentEquals("/"))return new DivideNode(parent);
		if(name.contentEquals("^"))return new PowerNode(parent);
		if(name.contentEquals("sin"))return new SinNode(parent);
		if(name.contentEquals("cos"))return new CosNode(parent);
		if(name.contentEquals("tan"))return new TanNode(parent);
		if(name.contentEquals("invsin"))return new InverseSinNode(parent);
		if(name.contentEquals("invcos"))return new InverseCosNode(parent);
		if(name.contentEquals("invtan"))return new InverseTanNode(parent);
		if(name.contentEquals("hinvsin"))return new InverseHyperbolicSinNode(parent);
		if(name.contentEquals("hinvcos"))return new InverseHyperbolicCosNode(parent);
		if(name.contentEquals("hinvtan"))return new InverseHyperbolicTanNode(parent);
		if(name.contentEquals("hsin"))return new HyperbolicSinNode(parent);
		if(name.contentEquals("hcos"))return new HyperbolicCosNode(parent);
		if(name.contentEquals("htan"))return new HyperbolicTanNode(parent);
		if(name.contentEquals("exp"))return new ExpNode(parent);
		if(name.contentEquals("cbrt"))return new CubeRootNode(parent);
		if(name.contentEquals("sqrt"))return new SqrtNode(parent);
		if(name.contentEquals("sqr"))return new SquareNode(parent);
		if(name.contentEquals("cube"))return new CubeNode(parent);
		if(name.contentEquals("root"))return new RootNode(parent);
		if(name.contentEquals("logb"))return new LogBaseNode(parent);
		if(name.contentEquals("comb"))return new CombinationNode(parent);
		if(name.contentEquals("perm"))return new PermutationNode(parent);
		if(name.contentEquals("ln"))return new LnNode(parent);
		if(name.contentEquals("log10"))return new Log10Node(parent);
		if(name.contentEquals("pow10"))return new Pow10Node(parent);
		if(name.contentEquals("g"))return new ScaleByPowerOfTenNode(parent);
		return null;
	}
	
	/**
	 * Creates a zero-valued identity node below the given tree.
	 */
	public static ExprTree createIdentity(ExprTree tree) {
		// fixTree inserts this node as the left operand of a unary minus, so the given tree is the
		// SubtractNode.
		ExprTree node=new ExprTree();
		node.parent=tree;
		node.text="0";
		node.name="Identity";
		Complex helix=new Complex(0,1,0,1);
		node.node=new ConstantNode(helix);
		return node;
	}

	/**
	 * Parses a marker that starts with "\0name(". The name runs from the six-character prefix to
	 * the third comma from the end, the type follows that comma, and for value the index between
	 * the last comma and the ")name" suffix is the key into terms. A function takes the
	 * parenthesized argument after the marker into a FunctionTableNode; variable and dummy carry
	 * only text; value, ans and i become constants. It returns null when the prefix is absent, and
	 * an unknown type throws.
	 */
	private static ExprTree createNamedValue(String expr, ExprTree parent,TreeMap terms,OrderedTerms volatileTerms, Complex lastAnswer) {
		ExprTree ret=null;
		if(!expr.startsWith("\0name(")){
			ret=null;
		} else {
			int nameEnd=findTerminator(expr,0);
			Vector argBegins=findArgumentCommas(expr,nameEnd);
			int secondToLast=0,thirdToLast=0;
			// Only the last three commas are used, counted from the end, so commas inside the name
			// do not shift the fields.
			thirdToLast=(Integer)argBegins.get(argBegins.size()-3);
			secondToLast=(Integer)argBegins.get(argBegins.size()-2);
			String type=expr.substring(thirdToLast+1,secondToLast);
			String name=expr.substring(6,thirdToLast);
			if(type.contentEquals("function")){
				// A bound function takes exactly one argument, so the text after the marker must
				// hold no top-level comma.
				String[] args=splitArguments(expr,nameEnd+2,expr.length()-1);
				if(args.length!=1){
					throw new RuntimeException("error");
				} else {
					args[0].replace("","#");
					ret=new ExprTree();
					ret.args=new ExprTree[1];
					ret.args[0]=parseExpression(args[0],ret,terms,volatileTerms,lastAnswer);
					ret.argNames=new String[1];
					ret.argNames[0]=args[0];
					ret.node=new FunctionTableNode(ret,ExpressionEditor.parseTrailingInt(expr.substring(0,nameEnd)));
					ret.name="bound_unary_function";
					ret.parent=parent;
					ret.type=ElementType.FUNCTION;
				}
			} else if(type.contentEquals("variable")){
				ret=new ExprTree();
				ret.text=name;
				ret.type=ElementType.VARIABLE;
				ret.parent=parent;
			} else if(type.contentEquals("dummy")){
				ret=new ExprTree();
				ret.text=name;
				ret.type=ElementType.DUMMY;
				ret.parent=parent;
			} else if(type.contentEquals("value")){
			    int nameBeginAt=(Integer)argBegins.get(argBegins.size()-1)+1;
			    // Subtracting five skips the ")name" suffix that sits before the closing '\0'.
			    int nameEndAt=nameEnd-5;
				String nameText=expr.substring(nameBeginAt,nameEndAt);
				Integer num=Integer.parseInt(nameText);
				if(terms==null){
					throw new RuntimeException("couldn't find memory");
				}else{
					NameToken termValue=(NameToken)terms.get(num);
					// Each stored value the expression reads is recorded in volatileTerms; the ans
					// case below records lastAnswer there as well.
					volatileTerms.terms.add(termValue);
					Complex value=termValue.value;
					ret=new ExprTree();
					ret.text=name;
					ret.type=ElementType.VALUE;
					ret.name="identity";
					ret.node=new ConstantNode(value);
					ret.parent=parent;
				}
				
			} else if(type.contentEquals("ans")) {
				volatileTerms.constant=lastAnswer;
				ret=new ExprTree();
				ret.text=name;
				ret.type=ElementType.ANS;
				ret.name="identity";
				ret.node=new ConstantNode(lastAnswer);
				ret.parent=parent;
			} else if(type.contentEquals("i")) {
				Complex helix=new Complex(0,1,1,1);
				ret=new ExprTree();
				ret.text=name;
				ret.type=ElementType.IMAGINARY;
				ret.name="identity";
				ret.node=new ConstantNode(helix);
				ret.parent=parent;
			} else {
				throw new RuntimeException("Unrecognized name type");
			}
		}
		return ret;
	}
	/**
	 * True only when the first '(' closes at the very end: "(1)\0+\0(2)" returns false because the
	 * depth reaches 0 at index 2. Strings of two characters or fewer, such as "()", are never
	 * stripped.
	 */
	private static boolean isParenthesized(String expr) {
		boolean ret=true;
		if(expr.length()<=2
		   || expr.charAt(0)!='('
	       ||expr.charAt(expr.length()-1)!=')'){
			ret=false;
		} else{
			int nest=1;
			for(int i=1;i<expr.length()-1;i++){
				if(expr.charAt(i)=='('){
					nest++;
				}else if(expr.charAt(i)==')'){
					nest--;
				}
				if(nest==0){
					ret=false;
					break;
				}
			}
		}
		return ret;
	}
	/**
	 * Double.parseDouble accepts forms such as "1e3" and "NaN"; any parse failure yields null.
	 */
	private static ExprTree parseNumber(String expr, ExprTree parent) {
		ExprTree ret=null;
		if(expr.length()==0){
			ret=null;
		} else {
			try{
				double realPart=Double.parseDouble(expr);
				Complex value=new Complex(realPart,1l,0,1l);
				ret=new ExprTree();
				ret.text=expr;
				ret.name="identity";
				ret.node=new ConstantNode(value);
				ret.parent=parent;
			} catch (Exception ex){
				// not a number
			}
		}
		return ret;
	}
	/**
	 * Scans right to left for a top-level operator of the given level, written as '\0', the
	 * operator, then '\0', and returns the text on each side. The rightmost match wins, so
	 * "1\0-\02\0-\03" splits into "1\0-\02" and "3", which makes subtraction left-associative.
	 * Strings shorter than three characters cannot hold an operator and return null.
	 */
	private static OperatorSplit splitAtOperator(String expr, int operator) {
		if(expr.length()<3){
			return null;
		}
		int pos=lastNameStart(expr);
		int nestLevel;
		// The scan starts before the last character, so a final ')' is counted in advance to keep
		// the depth right.
		if(expr.charAt(expr.length()-1)==')'){
			nestLevel=-1;
		} else {
			nestLevel=0;
		}
		for(;pos>=1;--pos)
		{
			boolean isBinaryOp=false;
			char opChar=expr.charAt(pos-1);
			for(int i=0;i<operators[operator].length;i++){
				if(operators[operator][i]==opChar){
					isBinaryOp=true;
				}
			}
			// The scan has reached a closing '\0' that does not follow an operator of this level,
			// so it skips back over the whole marker and the marker's name is not read as text.
			if((expr.charAt(pos)=='\0') && !isBinaryOp){
				for(--pos;pos>=0;--pos){
					if(expr.charAt(pos)=='\0'){
						break;
					}
				}
				continue;
			}
			char c=expr.charAt(pos);
			if(c=='('){
				++nestLevel;
			}else if(c==')'){
				--nestLevel;
			}else if(nestLevel==0){
				// A match needs the operator character with a '\0' on each side, and the split
				// drops both delimiters.
				if(((expr.charAt(pos-1)=='\0') && (expr.charAt(pos+1)=='\0'))){
					for(int i=0;i<operators[operator].length;i++){
						char first=operators[operator][i];
						if(expr.charAt(pos)==first){
							OperatorSplit result=new OperatorSplit(""+operators[operator][i],
										expr.substring(0,pos-1),
										expr.substring(pos+2,expr.length()));
							return result;
						}					
					}
				}
			}else if(nestLevel!=0){
				// Inside parentheses, operator markers of this level are skipped whole.
				if(isBinaryOp){
					for(--pos;pos>=0;--pos){
						if(expr.charAt(pos)=='\0'){
							break;
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * Find the last index of a function name in expr
	 */
	private static int lastNameStart(String expr) {
		// If the text ends in a named-value marker, scanning starts just before that marker's
		// opening '\0', so nothing inside it can be taken for an operator. Otherwise it starts at
		// the second-to-last character, because a match needs a character after it.
		int pos;
		if(expr.endsWith(")name\0")){
			for(pos=expr.length()-2;pos>=0;--pos){
				if(expr.charAt(pos)=='\0'){
					break;
				}
			}
			--pos;
		} else {
			pos = expr.length()-2;
		}
		return pos;
	}
	
	/**
	 * Counts parentheses outside markers and appends one ')' for each unclosed '('; for example
	 * "(1\0+\0(2" gets "))" appended. Surplus ')' characters are left as they are.
	 */
	private static String balanceParens(String in){
		int nestLevel=0;
		for(int i=0;i<in.length();i++){
			if(in.charAt(i)=='('){
				++nestLevel;
			} else if(in.charAt(i)==')'){
				--nestLevel;
			} else if(in.charAt(i)=='\0'){
				for(++i;i<in.length();i++){
					if (in.charAt(i)=='\0'){
						break;
					}
				}
			}
		}
		for(;nestLevel>0;--nestLevel) {
			in+=")";
		}
		return in;
	}
	
	/**
	 * Returns null at or past the end, which ends normalizeMarkers' loop; otherwise it dispatches
	 * on whether position starts a marker.
	 */
	static TokenSpan readTokenAt(String in, int position) {
		if(position>=in.length()){
			return null;
		} else if(in.charAt(position)!='\0'){
			return readToken(in,position);
		} else {
			return readOperator(in,position);
		}
	}
	/**
	 * Splits the range from begin up to end at top-level commas; an empty range returns null.
	 */
	public static String[] splitArguments(String expr, int begin, int end){
		if( begin < end){
			Vector commas=findCommas(expr,begin,end);
			char firstChar = expr.charAt(begin);
			String[] args=new String[commas.size()+1];
			int index=0;
			for(int i:(Vector<Integer>)commas){
				args[index]=expr.substring(begin, i);
				begin=i+1;
				index++;
			}
			args[index]=expr.substring(begin, end);
			return args;
		} else {
			return null;
		}
	}
}
