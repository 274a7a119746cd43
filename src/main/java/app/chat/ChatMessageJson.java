/*
 * Builds the JSON body for one chat message, with the text under "text" and the room id under
 * "roomId"; both arguments must be non-null.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

final class ChatMessageJson extends JSONObject {
   public ChatMessageJson(String message, String roomId) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(roomId, "roomId");
      try {
         this.put("text", message);
         this.put("roomId", roomId);
      } catch (JSONException e) {
         // JSONException is checked, so rethrow passes it on unchanged without the constructor
         // declaring it.
         throw rethrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
