/**
 * Six shared instances carry kind codes 0 to 5 unscaled in kindCode; the four aliases below copy
 * the instances with codes 0 to 3 and must stay below them.
 */
public class FlagType {
  public static FlagType typeTwo = new FlagType(2);
  public static FlagType typeFive = new FlagType(5);
  static FlagType typeZero = new FlagType(0);
  public static FlagType typeThree = new FlagType(3);
  public static FlagType typeFour = new FlagType(4);
  public static FlagType typeOne = new FlagType(1);
  public int kindCode;
  
  FlagType(int code) {
    this.kindCode = code;
  }

  // The six types by what the renderers use them for.
  public static FlagType DEFAULT = typeZero;
  public static FlagType ENABLED = typeOne;
  public static FlagType MODEL = typeTwo;
  public static FlagType TRIANGLES = typeThree;
}
