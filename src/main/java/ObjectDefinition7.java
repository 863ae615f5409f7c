/*
 * Builds a definition from an opcode stream. Each loop reads an unsigned-byte opcode, stops at 0,
 * and passes every other opcode to decodeOpcode, which reads that opcode's payload from the same
 * buffer and stores it in a field. Fields keep their initial values unless an opcode overrides
 * them. Colour payloads go through decodeColour, which maps the transparent marker to -1 and looks
 * up any other value in ColourTable. Static script handlers pop operands from a ScriptState's int
 * and object stacks and push results, and decodeImage turns encoded image bytes into a sprite
 * through AWT.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class ObjectDefinition7 {
   /**
    * Opcode 5 clears visible and opcode 10 clears hasShadow. No opcode sets either back to true.
    */
   public boolean visible = true;
   public int ambient = -223860741;
   int baseIndex;
   public int primaryModelId = 0;
   public int scaleX = 1320118425;
   DefinitionCache2 cache;
   public int colour = 837621661;
   public int width = 1325837504;
   public boolean hasShadow = true;
   public int mapIcon = 1111630984;
   public boolean isMapIconEnabled = false;
   public int ambientColour = 557181725;
   static final int defaultLimit = 1190717;
   public int contourHeight = -555038144;
   public int decorOffset = 1413342231;
   public int clipType = 0;
   public int height = 665212416;
   public static int counter;

   void packMapIcon(int unused) {
      // Puts the stored icon value above the low 8 bits and ORs baseIndex into the bits below.
      // updateMapIcon, refreshMapIcon and recalcMapIcon compute the same thing.
      this.mapIcon = -2008529775 * (this.mapIcon * 1282145393 << 8 | this.baseIndex * 653697587);
   }

   // Reads opcodes until the terminating 0 opcode.
   void decodeOpcodes(RS2Buffer buffer, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         // An opcode that decodeOpcode has no case for reads no payload, so the following byte is
         // taken as the next opcode.
         this.decodeOpcode(buffer, opcode, 1523375643);
      }
   }

   /**
    * Opcodes 1 and 7 read three bytes and map them through decodeColour. Opcodes 2, 11, 14, 16 and
    * 21 read one unsigned byte. Opcodes 3, 9, 20 and 22 read an unsigned short, and 13 reads three
    * bytes without mapping. Opcodes 5, 10 and 12 read nothing and set a flag. Opcode 8 reads
    * nothing and writes baseIndex into cache, so it needs cache to be non-null.
    */
   void decodeOpcode(RS2Buffer buffer, int opcode, int unused) {
      if(opcode == 1) {
         this.primaryModelId = decodeColour(buffer.readTriByte(-1983609144), (byte)17) * -1877303127;
      } else if(opcode == 2) {
         this.scaleX = buffer.readUnsignedByte(-700559597) * -1320118425;
      } else if(3 == opcode) {
         this.scaleX = buffer.readUnsignedShort(-937710807) * -1320118425;
         // If the scaled value compares equal to 65535, scaleX goes back to the same value the
         // field starts with.
         if(65535 == 354653271 * this.scaleX) {
            this.scaleX = 1320118425;
         }
      } else if(5 == opcode) {
         this.visible = false;
      } else if(opcode == 7) {
         this.colour = decodeColour(buffer.readTriByte(-1937514361), (byte)-39) * -837621661;
      } else if(opcode == 8) {
         this.cache.loadCount = this.baseIndex * -1981748427;
      } else if(opcode == 9) {
         // The shift multiplies the payload by 4 before it is scaled; a short of 10 becomes 40.
         // Opcode 14 does the same with a byte.
         this.height = (buffer.readUnsignedShort(-937710807) << 2) * -938224853;
      } else if(10 == opcode) {
         this.hasShadow = false;
      } else if(11 == opcode) {
         this.mapIcon = buffer.readUnsignedByte(-700559597) * -2008529775;
      } else if(12 == opcode) {
         this.isMapIconEnabled = true;
      } else if(13 == opcode) {
         this.ambientColour = buffer.readTriByte(-987973084) * 1451113825;
      } else if(opcode == 14) {
         this.width = (buffer.readUnsignedByte(-700559597) << 2) * -314828109;
      } else if(16 == opcode) {
         this.ambient = buffer.readUnsignedByte(-700559597) * 1110760709;
      } else if(opcode == 20) {
         this.decorOffset = buffer.readUnsignedShort(-937710807) * 1454089769;
      } else if(opcode == 21) {
         this.clipType = buffer.readUnsignedByte(-700559597) * -2131078199;
      } else if(opcode == 22) {
         this.contourHeight = buffer.readUnsignedShort(-937710807) * 1467722537;
      }

   }

   /**
    * Has the same cases and payload reads as decodeOpcode; only the extra arguments passed to
    * readTriByte and decodeColour differ. A change to one opcode's payload has to match across all
    * three switch methods so they read the same number of bytes.
    */
   void decodeOpcodeVariant(RS2Buffer buffer, int opcode) {
      if(opcode == 1) {
         this.primaryModelId = decodeColour(buffer.readTriByte(-1252099094), (byte)37) * -1877303127;
      } else if(opcode == 2) {
         this.scaleX = buffer.readUnsignedByte(-700559597) * -1320118425;
      } else if(3 == opcode) {
         this.scaleX = buffer.readUnsignedShort(-937710807) * -1320118425;
         if(65535 == 354653271 * this.scaleX) {
            this.scaleX = 1320118425;
         }
      } else if(5 == opcode) {
         this.visible = false;
      } else if(opcode == 7) {
         this.colour = decodeColour(buffer.readTriByte(1163239812), (byte)-43) * -837621661;
      } else if(opcode == 8) {
         this.cache.loadCount = this.baseIndex * -1981748427;
      } else if(opcode == 9) {
         this.height = (buffer.readUnsignedShort(-937710807) << 2) * -938224853;
      } else if(10 == opcode) {
         this.hasShadow = false;
      } else if(11 == opcode) {
         this.mapIcon = buffer.readUnsignedByte(-700559597) * -2008529775;
      } else if(12 == opcode) {
         this.isMapIconEnabled = true;
      } else if(13 == opcode) {
         this.ambientColour = buffer.readTriByte(847471632) * 1451113825;
      } else if(opcode == 14) {
         this.width = (buffer.readUnsignedByte(-700559597) << 2) * -314828109;
      } else if(16 == opcode) {
         this.ambient = buffer.readUnsignedByte(-700559597) * 1110760709;
      } else if(opcode == 20) {
         this.decorOffset = buffer.readUnsignedShort(-937710807) * 1454089769;
      } else if(opcode == 21) {
         this.clipType = buffer.readUnsignedByte(-700559597) * -2131078199;
      } else if(opcode == 22) {
         this.contourHeight = buffer.readUnsignedShort(-937710807) * 1467722537;
      }

   }

   /**
    * Runs the same loop as decodeOpcodes, again stopping at the first 0 opcode.
    */
   void decodeAllOpcodes(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1523375643);
      }
   }

   void decodeAllOpcodesSecond(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1523375643);
      }
   }

   void decodeAllOpcodesThird(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1523375643);
      }
   }

   /**
    * Has the same opcode cases and reads as decodeOpcode.
    */
   void decodeOpcodeSecond(RS2Buffer buffer, int opcode) {
      if(opcode == 1) {
         this.primaryModelId = decodeColour(buffer.readTriByte(-775484661), (byte)-25) * -1877303127;
      } else if(opcode == 2) {
         this.scaleX = buffer.readUnsignedByte(-700559597) * -1320118425;
      } else if(3 == opcode) {
         this.scaleX = buffer.readUnsignedShort(-937710807) * -1320118425;
         if(65535 == 354653271 * this.scaleX) {
            this.scaleX = 1320118425;
         }
      } else if(5 == opcode) {
         this.visible = false;
      } else if(opcode == 7) {
         this.colour = decodeColour(buffer.readTriByte(-1842767667), (byte)6) * -837621661;
      } else if(opcode == 8) {
         this.cache.loadCount = this.baseIndex * -1981748427;
      } else if(opcode == 9) {
         this.height = (buffer.readUnsignedShort(-937710807) << 2) * -938224853;
      } else if(10 == opcode) {
         this.hasShadow = false;
      } else if(11 == opcode) {
         this.mapIcon = buffer.readUnsignedByte(-700559597) * -2008529775;
      } else if(12 == opcode) {
         this.isMapIconEnabled = true;
      } else if(13 == opcode) {
         this.ambientColour = buffer.readTriByte(-1785452512) * 1451113825;
      } else if(opcode == 14) {
         this.width = (buffer.readUnsignedByte(-700559597) << 2) * -314828109;
      } else if(16 == opcode) {
         this.ambient = buffer.readUnsignedByte(-700559597) * 1110760709;
      } else if(opcode == 20) {
         this.decorOffset = buffer.readUnsignedShort(-937710807) * 1454089769;
      } else if(opcode == 21) {
         this.clipType = buffer.readUnsignedByte(-700559597) * -2131078199;
      } else if(opcode == 22) {
         this.contourHeight = buffer.readUnsignedShort(-937710807) * 1467722537;
      }

   }

   // 0xFF00FF (magenta) marks a transparent colour.
   static int colourWithTransparency(int colour) {
      // The marker returns -1 straight away without calling ColourTable; every other value, 0
      // included, is looked up.
      return colour == 16711935?-1:ColourTable.lookup(colour, -1813344700);
   }

   void decodeAllOpcodesFourth(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1523375643);
      }
   }

   static int decodeTransparentColour(int colour) {
      // Gives the same mapping as colourWithTransparency and decodeColour.
      return colour == 16711935?-1:ColourTable.lookup(colour, 979694389);
   }

   void updateMapIcon() {
      this.mapIcon = -2008529775 * (this.mapIcon * 1282145393 << 8 | this.baseIndex * 653697587);
   }

   void refreshMapIcon() {
      this.mapIcon = -2008529775 * (this.mapIcon * 1282145393 << 8 | this.baseIndex * 653697587);
   }

   void recalcMapIcon() {
      this.mapIcon = -2008529775 * (this.mapIcon * 1282145393 << 8 | this.baseIndex * 653697587);
   }

   static final void pushClientFlag(ScriptState state, short unused) {
      // Advances stackPointer and writes into the slot just below the new top. It pushes 1 when
      // client.clientFlag is set and 0 otherwise.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.clientFlag?1:0;
   }

   static final void executeStringCommand(ScriptState state, int unused) {
      // Moves objectStackSize in the direction opposite to the pushes in pushNameAndTitle and
      // reads the entry at the new size, so the name is popped before it goes to
      // ClientUtil.removeFriend.
      String name = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      ClientUtil.removeFriend(name, (byte)0);
   }

   static final void pushRegionCheck(ScriptState state, int unused) {
      // Drops two entries at once, since 196624946 is twice the single step 98312473. It reads id
      // from the lower slot and packed from the slot above it.
      state.stackPointer -= 196624946;
      int id = state.intStack[-937710807 * state.stackPointer];
      int packed = state.intStack[-937710807 * state.stackPointer + 1];
      // Two 14-bit values packed into one int.
      int x = packed >> 14 & 16383;
      // With packed 81927 (5 << 14 | 7), x is 5 and y is 7.
      int y = packed & 16383;
      int index = ModelType.findIndex(id, x, y, -1648671240);
      // Any negative result is pushed as -1, so the caller sees either -1 or a non-negative index.
      if(index < 0) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
      } else {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = index;
      }
   }

   static final void executeVarJump(ScriptState state, byte unused) {
      // The current instruction's operand picks the table, and the popped int is the key. If a
      // match is found, its integer is added to versionKey; with no match, versionKey stays
      // unchanged.
      LinkedNodeTable table = state.script.linkedNodeTables[state.intOperands[state.versionKey * 1651565071]];
      IntVar jump = (IntVar)table.findByKey(state.intStack[(state.stackPointer -= 98312473) * -937710807]);
      if(jump != null) {
         state.versionKey += 1701250923 * jump.integer;
      }

   }

   static AbstractRasterizer decodeImage(byte[] data, int unused) {
      // Null input throws at once, before any AWT work starts.
      if(data == null) {
         throw new RuntimeException("");
      } else {
         // Retries until image loading is not interrupted.
         while(true) {
            try {
               Image image = Toolkit.getDefaultToolkit().createImage(data);
               MediaTracker tracker = new MediaTracker(LoginState.applet);
               tracker.addImage(image, 0);
               tracker.waitForAll();
               int imageWidth = image.getWidth(LoginState.applet);
               int imageHeight = image.getHeight(LoginState.applet);
               // A tracker error or a negative size throws a RuntimeException. The catch below
               // only handles InterruptedException, so this exception leaves the method.
               if(tracker.isErrorAny() || imageWidth < 0 || imageHeight < 0) {
                  throw new RuntimeException("");
               }

               int[] pixels = new int[imageHeight * imageWidth];
               // Offset 0 and scansize imageWidth fill pixels row by row, so the pixel at (x, y)
               // lands at y * imageWidth + x.
               PixelGrabber grabber = new PixelGrabber(image, 0, 0, imageWidth, imageHeight, pixels, 0, imageWidth);
               grabber.grabPixels();
               return ChecksumKey.graphicsContext.createSprite(pixels, 0, imageWidth, imageWidth, imageHeight, 98312473);
            } catch (InterruptedException e) {
               // An interrupt from waitForAll or grabPixels restarts the whole load from
               // createImage.
               ;
            }
         }
      }
   }

   static final void runWithCursor(ScriptState state, byte check) {
      MapCursor selected;
      // With useSecondary set and check equal to 0, the method returns without calling the
      // handler. Otherwise cursor B is used when useSecondary is set and cursor A when it is not.
      if(state.useSecondary) {
         if(check == 0) {
            return;
         }

         selected = state.mapCursorB;
      } else {
         selected = state.mapCursorA;
      }

      MapCursor cursor = selected;
      ObjectDefinition definition = cursor.definition;
      WidgetGroup group = cursor.group;
      // The cursor's fields are passed as they are, so both may be null if its last trySet call
      // failed.
      CursorHandler.handle(definition, group, state, 11679202);
   }

   static int decodeColour(int colour, byte unused) {
      // Opcodes 1 and 7 rely on this mapping.
      return colour == 16711935?-1:ColourTable.lookup(colour, -874865512);
   }

   static final void pushNameAndTitle(ScriptState state, int unused) {
      int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      // Both branches push exactly two strings: the name then the note (or "" if there is none),
      // or two empty strings. Callers can therefore always pop two strings.
      if(client.friendListState * 995204269 == 2 && index < 1907362565 * client.friendCount) {
         Contact friend = client.contacts[index];
         state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = friend.name;
         if(friend.note != null) {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = friend.note;
         } else {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
         }
      } else {
         state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
         state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
      }

   }
}
