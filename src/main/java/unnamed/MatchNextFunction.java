/*
 * Function-reference singleton for Matcher.next with arity 1: invoke casts its argument to Matcher
 * and then to RegexMatch and returns that match's next() result.
 */
package unnamed;

public final class MatchNextFunction extends AdaptedFunctionReference implements Function1 {
  public static final MatchNextFunction INSTANCE = new MatchNextFunction(1, Matcher.class, "next", "next()Lkotlin/text/MatchResult;", 0);

  @Override public final Object invoke(Object p0) {
    Matcher matcher = (Matcher) p0;
    return ((RegexMatch) matcher).next();
  }

  public MatchNextFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
