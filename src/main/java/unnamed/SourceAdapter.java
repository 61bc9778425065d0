package unnamed;

import java.io.IOException;

public final class SourceAdapter implements t30 {
   public final sa2 source;
   
   public SourceAdapter(sa2 source) {
      this.source = source;
   }
   
   @Override
   public final Object I(boolean sink, qe1 transform, k50 continuation) {
      ot3 delegate = (ot3)this.source.b;
      return transform.invoke(new rt3(new ft3(delegate.D())), continuation);
   }
   
   @Override
   public final void close() throws IOException {
      ((ot3)this.source.b).close();
   }
}
