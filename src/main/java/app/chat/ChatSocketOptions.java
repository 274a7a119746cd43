package app.chat;

import kj.b_2;

import okhttp3.OkHttpClient;

public final class ChatSocketOptions extends b_2.a_2 {
   public ChatSocketOptions() {
      // One client instance is assigned to both j and k.
      OkHttpClient client = this.createHttpClient();
      this.z = true;
      this.l = new String[]{"websocket"};
      this.b = "/api/chat";
      this.d = true;
      this.j = client;
      this.k = client;
      this.r = true;
      this.s_2 = 3;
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
         // A null token leaves p as it was; "abc" gives "token=abc".
         this.p = "token=" + token;
      }

      return options;
   }
}
