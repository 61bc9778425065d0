/*
 * Runnable whose only active case, kind 0, calls b() on du0.get() inside a trace section when
 * du0.isConfigured() is true; other kinds do nothing.
 */
package unnamed;

public final class EmojiInitTask implements Runnable {
   public final int kind;
   
   public EmojiInitTask(int kind) {
      this.kind = kind;
   }
   
   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         try {
            xz3.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (du0.isConfigured()) {
               du0.get().b();
            }
         } finally {
            // Closing in finally keeps the section balanced even if b() throws.
            xz3.endSection();
         }
      }
   
   }
}
