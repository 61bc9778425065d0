/*
 * Runs a ce1 block as a step machine on top of l50. The first invokeSuspend call passes this
 * runner to the block as its continuation, a second call returns the result it was given, and any
 * later call reports completion through ou1.s. Kind 0 invokes the block directly; other kinds
 * first pass it through h44.beforeCheckcastToFunctionOfArity with arity 1.
 */
package unnamed;

public final class SuspendBlockRunner extends l50 {
   public final int kind;
   public final ce1 block;
   /**
    * Starts at 0 and moves to 1, then 2; it is never reset, so each runner serves one run.
    */
   public int state;
   
   public SuspendBlockRunner(k50 completion, e60 context, ce1 block, int kind) {
      super(completion, context);
      this.kind = kind;
      this.block = block;
   }
   
   // state 0 runs the block once, state 1 hands back its result, anything later fails
   @Override
   public final Object invokeSuspend(Object result) {
      int kind = this.kind;
      ce1 block = this.block;
      Object value;
      switch(kind) {
      case 0:
         switch(this.state) {
         case 0:
            this.state = 1;
            // The incoming result is checked with b93.throwOnFailure before the block runs or the
            // result is returned.
            b93.throwOnFailure(result);
            value = block.invoke(this);
            break;
         case 1:
            this.state = 2;
            b93.throwOnFailure(result);
            value = result;
            break;
         default:
            ou1.s("This coroutine had already completed");
            // If ou1.s returns rather than throws, null is returned.
            value = null;
         }
         break;
      default:
         switch(this.state) {
         case 0:
            this.state = 1;
            b93.throwOnFailure(result);
            value = ((ce1) h44.beforeCheckcastToFunctionOfArity(block, 1)).invoke(this);
            break;
         case 1:
            this.state = 2;
            b93.throwOnFailure(result);
            value = result;
            break;
         default:
            ou1.s("This coroutine had already completed");
            value = null;
         }
      }
   
      return value;
   }
}
