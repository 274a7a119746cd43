package app.chat;

import io.socket.client.IO;

import okhttp3.OkHttpClient;

public final class ChatSocketOptions extends IO.Options {
   public ChatSocketOptions() {
      // One client instance is assigned to both webSocketFactory and callFactory.
      OkHttpClient client = this.createHttpClient();
      this.forceNew = true;
      this.transports = new String[]{"websocket"};
      this.path = "/api/chat";
      this.secure = true;
      this.webSocketFactory = client;
      this.callFactory = client;
      this.reconnection = true;
      this.reconnectionAttempts = 3;
   }

   private final OkHttpClient createHttpClient() {
      return new OkHttpClient.Builder().build();
   }

   /**
    * Mutates and returns this same instance, so calls can be chained.
    */
   public final ChatSocketOptions withToken(String token) {
      ChatSocketOptions options = this;
      if (token != null) {
         // A null token leaves query as it was; "abc" gives "token=abc".
         this.query = "token=" + token;
      }

      return options;
   }
}
