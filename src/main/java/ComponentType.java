public class ComponentType {
   static ComponentType TYPE_13 = new ComponentType(13);
   static ComponentType TYPE_1 = new ComponentType(1);
   static ComponentType TYPE_2 = new ComponentType(2);
   static ComponentType TYPE_3 = new ComponentType(3);
   static ComponentType TYPE_4 = new ComponentType(4);
   static ComponentType TYPE_5 = new ComponentType(5);
   static ComponentType TYPE_0 = new ComponentType(0);
   static ComponentType TYPE_7 = new ComponentType(7);
   static ComponentType TYPE_14 = new ComponentType(14);
   int value;
   static ComponentType TYPE_10 = new ComponentType(10);
   static ComponentType TYPE_11 = new ComponentType(11);
   static ComponentType TYPE_12 = new ComponentType(12);
   static ComponentType TYPE_8 = new ComponentType(8);
   static ComponentType TYPE_6 = new ComponentType(6);
   static ComponentType TYPE_9 = new ComponentType(9);
   public static CacheIndex index;
   static CacheIndex spareIndex;

   /**
    * The value field holds the argument times -1307544021, not the type number itself.
    */
   ComponentType(int var1) {
      this.value = var1 * -1307544021;
   }

   static final void handleQuery(ScriptState var0, byte var1) {
      int var2 = var0.intStack[(var0.stackPointer -= 98312473) * -937710807];
      // When the service is not ready, the result is 3, unless var1 is 0 or less, in which case
      // nothing is pushed back.
      if(!ChecksumKey.graphicsContext.isReady()) {
         if(var1 <= 0) {
            return;
         }

         var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = 3;
      } else {
         var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.indexedOption.getValueFor(var2, 1893085796);
      }

   }

   static final void sendShortPacket(ScriptState var0, byte var1) {
      int var2 = var0.intStack[(var0.stackPointer -= 98312473) * -937710807];
      // The packet is built with the connection's cipher, so it must be sent on that same
      // connection.
      OutgoingPacket var3 = PacketFactory.createOutgoingPacket(OutgoingOpcode.SCRIPT_VALUE, client.connection.cipher, (byte)1);
      var3.buffer.writeShort(var2, 1919693116);
      client.connection.send(var3, (byte)-40);
   }

   static final void updateNpcTarget(ObjectDefinition var0, WidgetGroup var1, ScriptState var2, byte var3) {
      var0.shapeType = -62967579;
      var0.shapeValue = var2.intStack[(var2.stackPointer -= 98312473) * -937710807] * 1431494067;
      // The effect is stopped only when the key matches -1 and the group is not active.
      if(-1 == var0.packedKeyLow * -875927841 && !var1.loaded) {
         EntityAnimator.stopEffect(34646887 * var0.definitionId, (byte)2);
      }

   }
}
