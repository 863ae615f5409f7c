/**
 * Resolves one step of a path into up to two looked-up entries and a bit set describing them. Each
 * path value packs a lookup key above bit 16 and an entry index in its low 16 bits. advancePath
 * fetches the entry for the current step, and the entry for a second step when the settings ask
 * for tweening. It then ORs flags from both entries into moveFlags. After a success, finished
 * latches true and later calls return true without work until reset clears the latch, the flags
 * and both entries.
 */
public class PathWalker {
   /**
    * Encoded low 16 bits of the second path value; it is read only while secondaryTile is
    * non-null, and reset does not clear it.
    */
   int nextTileIndex;
   /**
    * Latches true after a successful step; while it is true, every advance method returns true at
    * once and changes no field.
    */
   boolean finished = false;
   /**
    * Encoded bit set. 32 is set on every success, 128 from isAnimated, 256 from isTransparent, 512
    * when settings.markExtended is set, and 1024 from isMembersAt on either entry.
    */
   int moveFlags;
   EntryGroup primaryTile;
   EntryGroup secondaryTile;
   /**
    * Briefly holds the whole encoded path value, then only its encoded low 16 bits once the lookup
    * key has been taken.
    */
   int localPosition;
   public static int sharedCounter;

   // Field values are stored multiplied by fixed constants; the paired products decode and re-encode them.
   final boolean advancePath(ModelLoader loader, ObjectDefinition5 settings, int index, int secondaryIndex, int[] path, int extraFlags) {
      // Returns true when already finished or when the primary entry is found. A false result
      // leaves finished unset, so the same step can be tried again later.
      if(!this.finished) {
         // An index past the end returns false; a negative index throws
         // ArrayIndexOutOfBoundsException.
         if(index >= path.length) {
            return false;
         }

         this.localPosition = path[index] * -127336615;
         // The key is the path value shifted right by 16 with sign: 196615 gives key 3 and leaves
         // 7 as the low part. A negative path value gives a negative key.
         this.primaryTile = loader.getEntryChecked(this.localPosition * 30497001 >> 16, (byte)90);
         this.localPosition = -127336615 * (30497001 * this.localPosition & '\uffff');
         // A missing primary entry returns before any flag is set, so moveFlags and secondaryTile
         // keep their earlier values.
         if(this.primaryTile != null) {
            // The second step is looked up only with tweening on and a secondaryIndex that is not
            // -1 and is below path.length. Otherwise secondaryTile keeps its value, which is null
            // right after reset. A negative index other than -1 throws.
            if(settings.tweened && -1 != secondaryIndex && secondaryIndex < path.length) {
               this.nextTileIndex = path[secondaryIndex] * 1172107289;
               this.secondaryTile = loader.getEntryChecked(-1152685015 * this.nextTileIndex >> 16, (byte)59);
               this.nextTileIndex = (this.nextTileIndex * -1152685015 & '\uffff') * 1172107289;
            }

            // Each flag is ORed into the decoded set and then re-encoded, so bits from before this
            // call stay set until reset zeroes them.
            if(settings.markExtended) {
               this.moveFlags = (this.moveFlags * 1057925547 | 512) * 26675459;
            }

            if(this.primaryTile.isAnimated(30497001 * this.localPosition, -1220476597)) {
               this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
            }

            if(this.primaryTile.isTransparent(30497001 * this.localPosition, -2055241687)) {
               this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
            }

            if(this.primaryTile.isMembersAt(30497001 * this.localPosition, (byte)75)) {
               this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
            }

            // The second entry's checks use its own low index and set the same bits, so a set bit
            // means the condition held for either entry.
            if(this.secondaryTile != null) {
               if(this.secondaryTile.isAnimated(-1152685015 * this.nextTileIndex, -1040060910)) {
                  this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
               }

               if(this.secondaryTile.isTransparent(this.nextTileIndex * -1152685015, -1566092830)) {
                  this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
               }

               if(this.secondaryTile.isMembersAt(this.nextTileIndex * -1152685015, (byte)61)) {
                  this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
               }
            }

            // With markExtended on and only the primary entry animated, the set decodes to 512 |
            // 128 | 32 = 672.
            this.moveFlags = (1057925547 * this.moveFlags | 32) * 26675459;
            this.finished = true;
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Clears the latch, the flags and both entries so the next advance call looks them up again. A
    * plain 0 is a valid stored flag value because zero stays zero under the encoding products.
    * localPosition and nextTileIndex are left as they are.
    */
   final void reset() {
      this.finished = false;
      this.moveFlags = 0;
      this.secondaryTile = null;
      this.primaryTile = null;
   }

   /**
    * Clears the same four fields as reset; the index argument does not change the outcome.
    */
   final void resetForIndex(int index) {
      this.finished = false;
      this.moveFlags = 0;
      this.secondaryTile = null;
      this.primaryTile = null;
   }

   /**
    * Runs the same steps on the same fields as advancePath, but without the extraFlags parameter.
    * Only the constant trailing arguments passed to getEntryChecked and the entry checks differ.
    */
   final boolean advancePathAlt1(ModelLoader loader, ObjectDefinition5 settings, int index, int secondaryIndex, int[] path) {
      if(!this.finished) {
         if(index >= path.length) {
            return false;
         }

         this.localPosition = path[index] * -127336615;
         this.primaryTile = loader.getEntryChecked(this.localPosition * 30497001 >> 16, (byte)42);
         this.localPosition = -127336615 * (30497001 * this.localPosition & '\uffff');
         if(this.primaryTile != null) {
            if(settings.tweened && -1 != secondaryIndex && secondaryIndex < path.length) {
               this.nextTileIndex = path[secondaryIndex] * 1172107289;
               this.secondaryTile = loader.getEntryChecked(-1152685015 * this.nextTileIndex >> 16, (byte)100);
               this.nextTileIndex = (this.nextTileIndex * -1152685015 & '\uffff') * 1172107289;
            }

            if(settings.markExtended) {
               this.moveFlags = (this.moveFlags * 1057925547 | 512) * 26675459;
            }

            if(this.primaryTile.isAnimated(30497001 * this.localPosition, -1990418136)) {
               this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
            }

            if(this.primaryTile.isTransparent(30497001 * this.localPosition, -2119363462)) {
               this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
            }

            if(this.primaryTile.isMembersAt(30497001 * this.localPosition, (byte)127)) {
               this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
            }

            if(this.secondaryTile != null) {
               if(this.secondaryTile.isAnimated(-1152685015 * this.nextTileIndex, 351351428)) {
                  this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
               }

               if(this.secondaryTile.isTransparent(this.nextTileIndex * -1152685015, -1383026511)) {
                  this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
               }

               if(this.secondaryTile.isMembersAt(this.nextTileIndex * -1152685015, (byte)119)) {
                  this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
               }
            }

            // Reached only after the primary lookup succeeded, so finished never latches on a
            // failed step.
            this.moveFlags = (1057925547 * this.moveFlags | 32) * 26675459;
            this.finished = true;
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Another copy of the same step. A change to the flag bits or to the 16-bit split must be made
    * in all five advance methods to keep them in agreement.
    */
   final boolean advancePathAlt2(ModelLoader loader, ObjectDefinition5 settings, int index, int secondaryIndex, int[] path) {
      if(!this.finished) {
         if(index >= path.length) {
            return false;
         }

         this.localPosition = path[index] * -127336615;
         this.primaryTile = loader.getEntryChecked(this.localPosition * 30497001 >> 16, (byte)85);
         // The mask keeps bits 0–15 only, so the index given to the entry checks lies between 0
         // and 65535.
         this.localPosition = -127336615 * (30497001 * this.localPosition & '\uffff');
         if(this.primaryTile != null) {
            if(settings.tweened && -1 != secondaryIndex && secondaryIndex < path.length) {
               this.nextTileIndex = path[secondaryIndex] * 1172107289;
               this.secondaryTile = loader.getEntryChecked(-1152685015 * this.nextTileIndex >> 16, (byte)68);
               this.nextTileIndex = (this.nextTileIndex * -1152685015 & '\uffff') * 1172107289;
            }

            if(settings.markExtended) {
               this.moveFlags = (this.moveFlags * 1057925547 | 512) * 26675459;
            }

            if(this.primaryTile.isAnimated(30497001 * this.localPosition, -579215581)) {
               this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
            }

            if(this.primaryTile.isTransparent(30497001 * this.localPosition, -1644926244)) {
               this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
            }

            if(this.primaryTile.isMembersAt(30497001 * this.localPosition, (byte)94)) {
               this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
            }

            if(this.secondaryTile != null) {
               if(this.secondaryTile.isAnimated(-1152685015 * this.nextTileIndex, 1906989039)) {
                  this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
               }

               if(this.secondaryTile.isTransparent(this.nextTileIndex * -1152685015, -1521147276)) {
                  this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
               }

               if(this.secondaryTile.isMembersAt(this.nextTileIndex * -1152685015, (byte)78)) {
                  this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
               }
            }

            this.moveFlags = (1057925547 * this.moveFlags | 32) * 26675459;
            this.finished = true;
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Same sequence again; the bodies differ only in constant call arguments, so each method
    * updates the fields in the same way.
    */
   final boolean advancePathAlt3(ModelLoader loader, ObjectDefinition5 settings, int index, int secondaryIndex, int[] path) {
      if(!this.finished) {
         if(index >= path.length) {
            return false;
         }

         this.localPosition = path[index] * -127336615;
         this.primaryTile = loader.getEntryChecked(this.localPosition * 30497001 >> 16, (byte)83);
         this.localPosition = -127336615 * (30497001 * this.localPosition & '\uffff');
         if(this.primaryTile != null) {
            // A secondaryIndex of -1 means there is no second step; it is tested before the bound
            // check.
            if(settings.tweened && -1 != secondaryIndex && secondaryIndex < path.length) {
               this.nextTileIndex = path[secondaryIndex] * 1172107289;
               this.secondaryTile = loader.getEntryChecked(-1152685015 * this.nextTileIndex >> 16, (byte)2);
               this.nextTileIndex = (this.nextTileIndex * -1152685015 & '\uffff') * 1172107289;
            }

            if(settings.markExtended) {
               this.moveFlags = (this.moveFlags * 1057925547 | 512) * 26675459;
            }

            if(this.primaryTile.isAnimated(30497001 * this.localPosition, 1441659194)) {
               this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
            }

            if(this.primaryTile.isTransparent(30497001 * this.localPosition, -2061828938)) {
               this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
            }

            if(this.primaryTile.isMembersAt(30497001 * this.localPosition, (byte)113)) {
               this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
            }

            if(this.secondaryTile != null) {
               if(this.secondaryTile.isAnimated(-1152685015 * this.nextTileIndex, -2333353)) {
                  this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
               }

               if(this.secondaryTile.isTransparent(this.nextTileIndex * -1152685015, -1558670391)) {
                  this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
               }

               if(this.secondaryTile.isMembersAt(this.nextTileIndex * -1152685015, (byte)106)) {
                  this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
               }
            }

            this.moveFlags = (1057925547 * this.moveFlags | 32) * 26675459;
            this.finished = true;
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Shares the finished latch with the other advance methods, so once any of them succeeds, all
    * of them return true until reset runs.
    */
   final boolean advancePathAlt4(ModelLoader loader, ObjectDefinition5 settings, int index, int secondaryIndex, int[] path) {
      if(!this.finished) {
         if(index >= path.length) {
            return false;
         }

         this.localPosition = path[index] * -127336615;
         this.primaryTile = loader.getEntryChecked(this.localPosition * 30497001 >> 16, (byte)103);
         this.localPosition = -127336615 * (30497001 * this.localPosition & '\uffff');
         if(this.primaryTile != null) {
            if(settings.tweened && -1 != secondaryIndex && secondaryIndex < path.length) {
               this.nextTileIndex = path[secondaryIndex] * 1172107289;
               this.secondaryTile = loader.getEntryChecked(-1152685015 * this.nextTileIndex >> 16, (byte)39);
               this.nextTileIndex = (this.nextTileIndex * -1152685015 & '\uffff') * 1172107289;
            }

            if(settings.markExtended) {
               this.moveFlags = (this.moveFlags * 1057925547 | 512) * 26675459;
            }

            if(this.primaryTile.isAnimated(30497001 * this.localPosition, 244058742)) {
               this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
            }

            if(this.primaryTile.isTransparent(30497001 * this.localPosition, -1653854872)) {
               this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
            }

            if(this.primaryTile.isMembersAt(30497001 * this.localPosition, (byte)124)) {
               this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
            }

            if(this.secondaryTile != null) {
               if(this.secondaryTile.isAnimated(-1152685015 * this.nextTileIndex, -1218500204)) {
                  this.moveFlags = 26675459 * (1057925547 * this.moveFlags | 128);
               }

               if(this.secondaryTile.isTransparent(this.nextTileIndex * -1152685015, -1834788870)) {
                  this.moveFlags = 26675459 * (this.moveFlags * 1057925547 | 256);
               }

               if(this.secondaryTile.isMembersAt(this.nextTileIndex * -1152685015, (byte)52)) {
                  this.moveFlags = (1057925547 * this.moveFlags | 1024) * 26675459;
               }
            }

            // With only isMembersAt true, on the second entry, the set decodes to 1024 | 32 =
            // 1056.
            this.moveFlags = (1057925547 * this.moveFlags | 32) * 26675459;
            this.finished = true;
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Branches on the decoded game state. If it is neither a valid type code nor busy, the client's
    * stream is handed to ConnectionManager, the client's stream is cleared and the game state
    * becomes 0. Otherwise the player is logged out with false. The mode argument does not affect
    * which branch runs.
    */
   static final void onWalkRequest(int mode) {
      if(!DefinitionLoader4.isValidTypeCode(1881519639 * client.gameState, 1398015291) && !ConnectionManager.isBusy(1881519639 * client.gameState, (byte)-123)) {
         // getStream runs before clearStream, so ConnectionManager.connection receives what
         // getStream returns before the client's stream is cleared.
         ConnectionManager.connection = client.connection.getStream((byte)40);
         client.connection.clearStream(98312473);
         GameState.setGameState(0, -1706473375);
      } else {
         LoginState.logOut(false, -351299954);
      }

   }
}
