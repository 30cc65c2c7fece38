package app.calc.syntax;

/**
 * Enum constants are declared in a fixed order, so ordinal() and values() follow it. Reordering or
 * inserting entries changes any stored or compared ordinal.
 */
public enum TokenType {
	
	OPERATOR_PLUS, OPERATOR_SUBTRACT,OPERATOR_MUL, OPERATOR_DIV,OPERATOR_MOD,  OPERATOR_POLAR,  OPERATOR_EXP, OPERATOR_POWER, OPERATOR_PERMUTATION, OPERATOR_COMBINATION, OPERATOR_FRACTION, OPERATOR_EQUAL,
	OPERATOR_QUOTIENT, OPERATOR_DOT_PRODUCT, OPERATOR_NEGATIVE, OPERATOR_LOGIC_NOT, OPERATOR_FACTORIAL, OPERATOR_PERCENT, OPERATOR_NORMALIZE_VARIATE, OPERATOR_ESTIMATE_X, OPERATOR_ESTIMATE_Y, OPERATOR_ENGINEER,
	
	OPERATOR_D,
	
	OPERATOR_METRIC_CONVERSION,
	
	B_PARENTHESES_OPEN, /**< "(" */
	
	B_PARENTHESES_CLOSE, /**< ")" */
	
	B_SUPERSCRIPT_OPEN, /**< "^" */
	
	B_SUPERSCRIPT_CLOSE,
	
	B_FRACTION_OPEN,
	
	B_FRACTION_CLOSE,
	
	B_SQRT_OPEN,
	
	B_SQRT_CLOSE,
	
	/**
	 * The "|" symbol serves as both the opening and the closing abs bracket. Which one a token is
	 * depends on its position, not on the character.
	 */
	B_ABS_OPEN, /**< "|" */
	
	B_ABS_CLOSE, /**< "|" */
	
	B_INT_OPEN,
	
	B_INT_CLOSE,
	
	B_REPEAT_DECIMAL_OPEN, /**< "Repeat decimal opening brackets" */
	
	B_REPEAT_DECIMAL_CLOSE, /**< "Loop decimal closing brackets" */
	
	B_TERM_OPEN,
	
	B_TERM_CLOSE,
	
	/**
	 * B_LIST_CLOSE is declared before B_LIST_OPEN, unlike every other bracket pair. Code must not
	 * assume the open bracket's ordinal is one less than the close's.
	 */
	B_LIST_CLOSE,
	
	B_LIST_OPEN,
	
	FUN_SIN, /**< "sin" */
	
	FUN_ARCSIN, /**< "arcsin" */
	
	FUN_COS, /**< "cos" */
	
	FUN_ARCCOS, /**< "arccos" */
	
	FUN_TAN, /**< "tan" */
	
	FUN_ARCTAN, /**< "arctan" */
	
	FUN_COT, /**< "cot" */
	
	FUN_ARCCOT, /**< "arccot" */
	
	FUN_CSC, /**< "csc" */
	
	FUN_SEC, /**< "sec" */
	
	FUN_ARG, /**< "arg" */
	
	FUN_I_SURD,
	
	FUN_LOG10,
	
	FUN_SQRT, /**< "sqrt" */
	
	FUN_ABS,
	
	FUN_LOG_N,
	
	FUN_POL, /**< "POL" */
	
	FUN_REC, /**< "rec" */
	
	FUN_NUMERIC_DERIVATIVE,
	
	FUN_DERIVATIVE,
	
	FUN_DEFINED_INTEGRATE,
	
	FUN_UNDEFINED_INTEGRATE,
	
	FUN_SUM, /**< "sum" */
	
	FUN_PRODUCT,
	
	FUN_LIMIT, /**< "limit" */
	
	FUN_LIST, /**< "list" */
	
	FUN_MIXED_FRACTION,
	
	CONST_PI, /**< "π" */
	
	CONST_E, /**< "e" */
	
	CONST_I, /**< "I" */
	
	CONST_INFINITY, /**< "∞" */
	
	OPERATOR_CONVERSION_F_TO_C,
	
	OPERATOR_CONVERSION_C_TO_F,
	
	/**
	 * DIGIT_A through DIGIT_F follow DIGIT_9 directly, so values 0 to 15 follow ordinal order.
	 * DECIMAL_SEPARATOR sits right after DIGIT_F in that run.
	 */
	DIGIT_0, DIGIT_1, DIGIT_2, DIGIT_3, DIGIT_4, DIGIT_5, DIGIT_6, DIGIT_7, DIGIT_8, DIGIT_9, DIGIT_A, DIGIT_B, DIGIT_C, DIGIT_D, DIGIT_E, DIGIT_F, DECIMAL_SEPARATOR,
	
	VAR_MATRIX, /**< "Mat" */
	
	VAR_MAT_A, /**< "MatA" */
	
	VAR_MAT_B, /**< "MatB" */
	
	VAR_MAT_C, /**< "MatC" */
	
	VAR_MAT_D, /**< "MatD" */
	
	VAR_MAT_ANS, /**< "MatAns" */
	
	VAR_VECTOR, /**< "Vct" */
	
	VAR_VECTOR_A, /**< "VctA" */
	
	VAR_VECTOR_B, /**< "VctB" */
	
	VAR_VECTOR_C, /**< "VctC" */
	
	VAR_VECTOR_D, /**< "VctD" */
	
	VAR_VECTOR_ANS, /**< "VctAns" */
	
	VAR_STAT_SINGLE, /**< "Stat" */
	
	VAR_STAT_PAIRED, /**< "StatPair" */
	
	
	CONSTANT,
	
	EXPR_VARIABLE,
	
	FUNCTION,
	
	STRING,
	
	NUMBER,
	
	EMPTY_BLOCK,
	
	CONST_COMPLEX_INFINITY,
	
	CONST_FALSE, /**< "The constant false in boolean algebra" */
	
	CONST_TRUE, /**< "The constant True in boolean algebra" */
	
	FUN_MATRIX,
	
	FUN_VECTOR,
	
	FUN_SIMPLIFY,
	
	FUN_FACTOR,
	
	FUN_EXPAND_ALL,
	
	/**
	 * OPERATOR is the generic type that every operator built in OperatorFactory uses, rather than
	 * one of the specific OPERATOR_* entries.
	 */
	OPERATOR,
	CONST_INDETERMINATE, /**< "indeterminate constant" */
	FUN_SOLVE,
	
	OPERATOR_RULE,

	

	NONE,
	
	TERM_SEPARATOR,
	
	
	DEGREE,
	
	MINUTE,
	
	SECOND;
	
}
