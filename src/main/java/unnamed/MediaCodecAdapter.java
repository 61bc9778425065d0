/*
 * One class serves many callback interfaces, and its final kind field chooses the behaviour inside
 * each switch. It creates, configures and starts MediaCodec instances and opens a pair of linked
 * RTP channels on neighbouring ports. It feeds AssetFileDescriptor or ByteBuffer sources to
 * MediaExtractor and MediaMetadataRetriever, builds glide loaders and flows, and reads fields off
 * sb1 or ob1 objects. Methods without a switch behave the same for every kind.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MediaCodecAdapter implements qr1, s73, t01, y12, ib2, pu2, s03, q73, ej1, lk3, ei2, qa2, b54, lb3, ow0, db4 {
   /**
    * The switches test the values 2, 15, 16, 17, 18, 19, 22, 25 and 28; any other value takes the
    * default branch of each switch.
    */
   public final int kind;
   
   /**
    * Both arguments are ignored; only the kind is set, fixed at 1.
    */
   public MediaCodecAdapter(com.bumptech.glide.manager.a glideManager, FragmentManager manager) {
      this.kind = 1;
   }
   
   public MediaCodecAdapter(int kind) {
      this.kind = kind;
   }
   
   /**
    * The factory is ignored and kind is fixed at 5.
    */
   public MediaCodecAdapter(g42 factory) {
      this.kind = 5;
   }
   
   @Override
   public t41 a(zr3 subscriptionCount) {
      t41 flow;
      // Kind 15 yields a flow of the single value ik3.START; every other kind, 16 included, builds
      // a flow from a wr wrapping subscriptionCount.
      switch(this.kind) {
      case 15:
         flow = z41.flowOf(ik3.START);
         break;
      default:
         flow = z41.flow(new wr(subscriptionCount, null, 9));
      }
   
      return flow;
   }
   
   public static MediaCodec createCodec(pa2 configuration) throws IOException {
      // configuration.a must be non-null, since its a_2 field names the codec to create.
      jz2.checkNotNull(configuration.a);
      String name = configuration.a.a_2;
      yz3.beginSection("createCodec:" + name);
      MediaCodec codec = MediaCodec.createByCodecName(name);
      yz3.endSection();
      return codec;
   }
   
   @Override
   public int n() {
      return MediaCodecList.getCodecCount();
   }
   
   @Override
   public MediaCodecInfo b(int index) {
      return MediaCodecList.getCodecInfoAt(index);
   }
   
   @Override
   public ra2 c(pa2 configuration) throws IOException {
      MediaCodec mediaCodec = null;
      try {
         // The steps run in a fixed order (create, configure, start), each in its own trace
         // section.
         mediaCodec = createCodec(configuration);
         yz3.beginSection("configureCodec");
         Surface surface = configuration.d;
         // flag 8 is only passed without a surface on API 35 and later
         int flags = surface == null && configuration.a.j && Build.VERSION.SDK_INT >= 35 ? 8 : 0;
         mediaCodec.configure(configuration.b, surface, configuration.e, flags);
         yz3.endSection();
         yz3.beginSection("startCodec");
         mediaCodec.start();
         yz3.endSection();
         // The started codec is returned wrapped in a cv3 together with configuration.f.
         return new cv3(mediaCodec, configuration.f);
      } catch (IOException | RuntimeException e) {
         // A codec that was created but failed to configure or start is released before the
         // exception is rethrown, so the caller never receives a half-set-up codec.
         if (mediaCodec != null) {
            mediaCodec.release();
         }
         throw e;
      }
   }
   
   @Override
   public mb3 d(int index) throws w64 {
      // Two channels are opened: the first from spec 0, whose port is then read, and the second on
      // the port next to it.
      y64 firstChannel = new y64();
      y64 secondChannel = new y64();
      boolean firstPortEven = false;
      try {
         firstChannel.e(dc3.getIncomingRtpDataSpec(0));
         int firstPort = firstChannel.d();
         if (firstPort % 2 == 0) {
            firstPortEven = true;
         }
         // the second channel takes the neighbouring port
         secondChannel.e(dc3.getIncomingRtpDataSpec(firstPortEven ? firstPort + 1 : firstPort - 1));
         // Example: if the first port is 5000 (even), the second asks for 5001 and the first is
         // returned with the second linked in b. If the first port is 5001, the second asks for
         // 5000 and is returned with the first linked. Either way the returned channel is the one
         // on 5000.
         if (firstPortEven) {
            jz2.checkArgument(true);
            firstChannel.b = secondChannel;
            return firstChannel;
         }
         jz2.checkArgument(true);
         secondChannel.b = firstChannel;
         return secondChannel;
      } catch (IOException e) {
         // On an IOException both channels are closed quietly, including one that was never
         // opened, and the exception is rethrown.
         z90.closeQuietly(firstChannel);
         z90.closeQuietly(secondChannel);
         throw e;
      }
   }
   
   @Override
   public boolean q() {
      return false;
   }
   
   @Override
   public boolean m(String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
      return false;
   }
   
   @Override
   public boolean i(String codecName, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
      // Returns true only for the exact pair "secure-playback" and "video/avc"; q and m always
      // return false.
      return "secure-playback".equals(codecName) && "video/avc".equals(mimeType);
   }
   
   @Override
   public void j(MediaExtractor extractor, Object dataSource) throws IOException {
      // Kind 28 expects an AssetFileDescriptor and passes only its offset-and-length slice of the
      // file; every other kind expects a ByteBuffer wrapped in cb4. A source of the other type
      // fails the cast.
      switch(this.kind) {
      case 28:
         AssetFileDescriptor descriptor = (AssetFileDescriptor)dataSource;
         extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
               descriptor.getLength());
         break;
      default:
         ByteBuffer buffer = (ByteBuffer)dataSource;
         extractor.setDataSource(new cb4(buffer));
      }
   }
   
   @Override
   public void p(MediaMetadataRetriever retriever, Object dataSource) {
      // Mirrors j, applying the same source choice to a MediaMetadataRetriever.
      switch(this.kind) {
      case 28:
         AssetFileDescriptor descriptor = (AssetFileDescriptor)dataSource;
         retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
               descriptor.getLength());
         break;
      default:
         ByteBuffer buffer = (ByteBuffer)dataSource;
         retriever.setDataSource(new cb4(buffer));
      }
   }
   
   /**
    * g and h accept any key and value and do nothing.
    */
   @Override
   public void g(int key, Object value) {}
   
   @Override
   public void h(int key, Object value) {}
   
   @Override
   public int k(Object call) {
      int value;
      // Kind 22 reads fields of an sb1 and other kinds read an ob1; l below picks the matching
      // boolean field in the same way.
      switch(this.kind) {
      case 22:
         value = ((sb1)call).c;
         break;
      default:
         value = ((ob1)call).b;
      }
   
      return value;
   }
   
   @Override
   public boolean l(Object call) {
      boolean value;
      switch(this.kind) {
      case 22:
         value = ((sb1)call).d;
         break;
      default:
         value = ((ob1)call).c;
      }
   
      return value;
   }
   
   @Override
   public pr1 r(int number) {
      // Lookup is delegated to hu1.forNumber.
      return hu1.forNumber(number);
   }
   
   @Override
   public Object e() {
      Object created;
      // Each call builds a new object: a v12 for kind 2, otherwise a qe3 around a fresh SHA-256
      // MessageDigest. If SHA-256 is unavailable, the error goes to yy3.k, and null is returned if
      // that call returns.
      switch(this.kind) {
      case 2:
         created = new v12();
         break;
      default:
         qe3 container;
         try {
            container = new qe3(MessageDigest.getInstance("SHA-256"));
         } catch (NoSuchAlgorithmException e) {
            yy3.k(e);
            container = null;
         }
   
         created = container;
      }
   
      return created;
   }
   
   @Override
   public lb3 f() {
      // A new e14 is created on every call.
      return new e14();
   }
   
   @Override
   public di2 o(mk2 glideContext) {
      di2 loader;
      // Kinds 17, 18 and 19 wrap a Uri loader producing AssetFileDescriptor, ParcelFileDescriptor
      // and InputStream respectively in pq3. Kind 25 wraps an si1-to-InputStream loader in mn, and
      // every other kind wraps it in b94.
      switch(this.kind) {
      case 17:
         loader = new pq3(glideContext.c(Uri.class, AssetFileDescriptor.class));
         break;
      case 18:
         loader = new pq3(glideContext.c(Uri.class, ParcelFileDescriptor.class));
         break;
      case 19:
         loader = new pq3(glideContext.c(Uri.class, InputStream.class));
         break;
      case 25:
         loader = new mn(glideContext.c(si1.class, InputStream.class), 1);
         break;
      default:
         loader = new b94(glideContext.c(si1.class, InputStream.class));
      }
   
      return loader;
   }
   
   @Override
   public String toString() {
      String text;
      // Only kinds 15 and 16 have fixed names; all others use Object's default text.
      switch(this.kind) {
      case 15:
         text = "SharingStarted.Eagerly";
         break;
      case 16:
         text = "SharingStarted.Lazily";
         break;
      default:
         text = super.toString();
      }
   
      return text;
   }
}
