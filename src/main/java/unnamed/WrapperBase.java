/*
 * Passes the lv base straight to pu's constructor and adds nothing else.
 */
package unnamed;

public class WrapperBase extends pu {
   public WrapperBase(lv base) {
      super(base);
   }
}
