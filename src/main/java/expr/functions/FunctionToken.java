/*
 * Represents a function in a token list: a prefix token with precedence 0 that holds a display
 * symbol, an optional machine expression and a parameter count that starts at 1. When the machine
 * expression is non-empty it replaces the symbol in display text and toString. writeTo and the
 * Attributes constructor store and restore both fields, together with the "tokenClass" marker that
 * FunctionFactory.createToken checks.
 */
package expr.functions;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectOutputStream;

public class FunctionToken extends Token {

  public Integer tag;
  public FileWriter writer;
  private int paramsCount = 1;
  private String machineExpr;

  /**
   * Needs a "paramsCount" entry; machineExpr stays null when the key is absent, which matches
   * writeTo, since writeTo omits the key when the value is null.
   */
  public FunctionToken( Attributes attributes ) {
    super( attributes );
    paramsCount = attributes.getInt( "paramsCount" );
    if( attributes.has( "machineExpr" ) ) {
      machineExpr = attributes.getString( "machineExpr" );
    }
  }

  public FunctionToken( String symbol ) {
    this( symbol, TokenType.FUNCTION );
  }

  public FunctionToken( String symbol, TokenType type ) {
    this( symbol, null, type );
  }

  protected FunctionToken( String symbol, String machineExpr, TokenType type ) {
    super( symbol, type );
    this.machineExpr = machineExpr;
    precedence = 0;
    associativity = Associativity.PREFIX;

    setCursorAfter( false );
    setDeletable( false );
  }

  @Override
  public String getDisplayText() {
    if( machineExpr == null || machineExpr.isEmpty() ) {
      return toString();
    }
    else {
      return machineExpr;
    }
  }

  public void resetParamCount() {
    paramsCount = 1;
  }

  @Override
  public void writeTo( Attributes attributes ) {
    super.writeTo( attributes );
    attributes.put( "paramsCount", paramsCount );
    if ( this.machineExpr != null ) {
      attributes.put( "machineExpr", this.machineExpr );
    }
    attributes.put( "tokenClass", "function" );
  }

  /**
   * Compares the base token first, then the parameter count, then the machine expressions; when
   * only one side has a machine expression the result is -1 whichever side it is, so
   * a.compareToken(b) and b.compareToken(a) can both return -1.
   */
  @Override
  public int compareToken( Token token ) {
    if( !( token instanceof FunctionToken ) ) {
      return -1;
    }
    if( super.compareToken( token ) != 0 ) {
      return super.compareToken( token );
    }
    if( paramsCount != ( ( FunctionToken )token ).paramsCount ) {
      return Integer.valueOf( paramsCount ).compareTo( ( ( FunctionToken )token ).paramsCount );
    }
    String name0 = ( ( FunctionToken )token ).machineExpr;
    String name1 = machineExpr;

    if( name0 != null && name1 != null ) {
      return name1.compareTo( name0 );
    }
    else if( machineExpr != null || name0 != null ) {
      return -1;
    }
    return 0;
  }

  @Override
  public int compareTo( Object token ) {
    return compareToken( ( Token )token );
  }

  @Override
  public boolean isHidden() {
    return true;
  }

  /**
   * A parameter count of 2 with no machine expression gives 62; the hash changes whenever the
   * count is incremented or decremented.
   */
  @Override
  public int hashCode() {
    int result = getParamCount() * 31;
    result += machineExpr != null ? machineExpr.hashCode() : 0;
    return result;
  }

  public void incrementParamCount() {
    paramsCount++;
  }

  public int getParamCount() {
    return paramsCount;
  }

  public void decrementParamCount() {
    paramsCount--;
  }

  protected Math getMath() {
    return null;
  }

  public ObjectOutputStream getOutputStream() {
    return null;
  }

  protected FileReader getReader() {
    return null;
  }

  protected VirtualMachineError getError() { return null; }


  @Override
  public String toString() {
    if( machineExpr != null && !machineExpr.isEmpty() ) {
      return machineExpr;
    }
    return symbol;
  }

}
