/*
 * Parses a ProtoMessage from coded input through a fresh builder and returns buildPartial's
 * result. Each kind of failure is reported as InvalidMessageException.
 */
package unnamed;

import java.io.IOException;

public final class MessageParser extends ParserBase {
   @Override
   public Object parsePartial(CodedInput input, ExtensionRegistryBase extensionRegistry) {
      ProtoMessageBuilder builder = ProtoMessage.newBuilder();
      try {
         builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidMessageException e) {
         // Each failure branch calls buildPartial before throwing, and the built value is
         // discarded.
         builder.buildPartial();
         throw e;
      } catch (UninitializedMessageError e) {
         // An uninitialized-message error is converted rather than rethrown as it is.
         InvalidMessageException exception = e.asInvalidMessageException();
         builder.buildPartial();
         throw exception;
      } catch (IOException e) {
         // Other I/O errors are wrapped, keeping their message and the original exception as
         // cause.
         InvalidMessageException exception = new InvalidMessageException(e.getMessage(), e);
         builder.buildPartial();
         throw exception;
      }
      return builder.buildPartial();
   }

}
