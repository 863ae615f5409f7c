import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Friends, ignore list and private messages: the stand-in's friends list reaches the client's
 * list (client.contacts) through its packet parser with the friend online on world 1, its ignore
 * list reaches client.friendList, the friend and the ignored name the stand-in's social script
 * makes the client add (the client's add-friend and add-ignore packets, answered by the stand-in)
 * join the lists, and the stand-in's private message lands in the message history as a private
 * message (type 3).
 */
class FriendListTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   static Contact friend(String name) {
      for (int index = 0; index < client.friendCount * 1907362565; ++index) {
         if (name.equals(client.contacts[index].name)) {
            return client.contacts[index];
         }
      }

      return null;
   }

   static boolean ignored(String name) {
      for (int index = 0; index < client.ignoreCount * -356989129; ++index) {
         if (name.equals(client.friendList[index].name)) {
            return true;
         }
      }

      return false;
   }

   @Test
   void theStandInsFriendsListReachesTheClient() throws Exception {
      StartTest.tickUntil(() -> friend("Friend") != null && friend("Friend").world * 407771937 == 1);
      StartTest.tickUntil(() -> ignored("Ignored"));
      StartTest.tickUntil(() -> friend("Pal") != null && ignored("Pest"));
      StartTest.tickUntil(() -> {
         for (WorldEntry entry : FrameCounter.entries) {
            if (entry != null && entry.level * 120150377 == 3 && "Friend".equals(entry.title)) {
               return true;
            }
         }

         return false;
      });
   }
}
