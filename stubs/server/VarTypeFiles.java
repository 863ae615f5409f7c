/*
 * Stand-in for the game's server: the var types the stand-in file server serves, so a client
 * script's var ops know the kind of the vars they read and write. All are made here; none is the
 * game's.
 */
package server;

/**
 * The var types of the player vars (group 60 of the config index, 2) and of the client vars
 * (group 61): COUNT of each, var type id = file id, in the client's var type layout
 * (CacheEntry.decodeVarType, the project's own): the kind's id (1: an int, default 0), the
 * lifetime (0: not kept between sessions) and the client code (what the client does when the var
 * changes: 0 nothing; var OVERHEAD_TEXT_VAR has 6, its value is the overhead text mode), an
 * unsigned byte each.
 */
class VarTypeFiles {

   static final int CONFIG_INDEX = 2;
   static final int PLAYER_GROUP = 60;
   static final int CLIENT_GROUP = 61;
   static final int COUNT = 4;
   static final int INT_KIND = 1;
   static final int OVERHEAD_TEXT_VAR = 2;

   static final byte[] GROUP = FileStore.container(group());

   /** The var types of that group, or null. */
   static byte[] container(int index, int group) {
      return index == CONFIG_INDEX && (group == PLAYER_GROUP || group == CLIENT_GROUP) ? GROUP : null;
   }

   /** How many groups the index must list for the var types to be in it (0: any). */
   static int groups(int index) {
      return index == CONFIG_INDEX ? CLIENT_GROUP + 1 : 0;
   }

   /** The number of files in the group (0: not a var type group). */
   static int files(int index, int group) {
      return container(index, group) != null ? COUNT : 0;
   }

   static byte[] group() {
      byte[][] files = new byte[COUNT][];
      for (int id = 0; id < COUNT; ++id) {
         files[id] = new byte[] {INT_KIND, 0, (byte) (id == OVERHEAD_TEXT_VAR ? 6 : 0)};
      }
      return InterfaceFiles.group(files);
   }
}
