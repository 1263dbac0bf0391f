/*
 * A predicate over a single boolean, plus a static helper class whose methods combine predicates
 * into new ones that keep their operands and evaluate them on each call to test.
 */
package unnamed;

public interface BooleanPredicate
{
  boolean test(boolean value);
  
  public static class BooleanPredicates
  {
    /**
     * Uses short-circuit &&, so second is not called when first returns false.
     */
    public static BooleanPredicate and(final BooleanPredicate first, final BooleanPredicate second)
    {
   
            return new BooleanPredicate()
       {
                   public boolean test(boolean t)
                   {
                     return (first.test(t)) && (second.test(t));
                   }
                 };
    }
    







    /**
     * Short-circuit ||, so second runs only when first returns false.
     */
    public static BooleanPredicate or(final BooleanPredicate first, final BooleanPredicate second)
    {
   
      return new BooleanPredicate()
      {
           public boolean test(boolean t)
           {
             return (first.test(t)) || (second.test(t));
           }
         };
    }
    







    public static BooleanPredicate not(final BooleanPredicate negate)
    {
   
      return new BooleanPredicate()
      {
           public boolean test(boolean t)
           {
             return !negate.test(t);
           }
         };
    }
    







    /**
     * Returns its input unchanged, so not(identity()) gives plain negation.
     */
    public static BooleanPredicate identity()
    {
   
            return new BooleanPredicate()
       {
                   public boolean test(boolean t)
                   {
                     return t;
                   }
                 };
    }
    




    /**
     * Both operands always run because ^ does not short-circuit; true and false give true, while
     * true and true give false.
     */
    public static BooleanPredicate xor(final BooleanPredicate first, final BooleanPredicate second)
    {
   
   
            return new BooleanPredicate()
       {
                   public boolean test(boolean t)
                   {
                     boolean firstResult = first.test(t);
                     return (firstResult) ^ (second.test(t));
                   }
                 };
    }
    
    /**
     * The private constructor keeps the helper class from being instantiated.
     */
    private BooleanPredicates() {}
  }
}
