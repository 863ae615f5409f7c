/**
 * Defines fifteen shared instances for the codes 0 to 14, each keeping its code times a fixed
 * constant in value, plus two static cache indexes. Three static script handlers each take one int
 * from a ScriptState's int stack: handleQuery answers with a preference value for that key,
 * sendShortPacket sends the int over the client connection, and updateNpcTarget writes it into a
 * component's shape fields.
 */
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

   ComponentType(int type) {
      // value holds the code multiplied by a constant, so for every code except 0 the field
      // differs from the number passed in.
      this.value = type * -1307544021;
   }

   static final void handleQuery(ScriptState state, byte dummy) {
      int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      // When the service is not ready, the result is 3, unless dummy is 0 or less, in which case
      // nothing is pushed back.
      if(!ChecksumKey.graphicsContext.isReady()) {
         if(dummy <= 0) {
            return;
         }

         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 3;
      } else {
         // Both pushing branches add exactly one int, so a caller gets one answer for each key
         // taken.
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.indexedOption.getValueFor(key, 1893085796);
      }

   }

   static final void sendShortPacket(ScriptState state, byte unused) {
      int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      // The packet is built with the connection's cipher first, and is handed to send only after
      // the short is in its buffer.
      OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.SCRIPT_VALUE, client.connection.cipher, (byte)1);
      packet.buffer.writeShort(value, 1919693116);
      client.connection.send(packet, (byte)-40);
   }

   static final void updateNpcTarget(ObjectDefinition component, WidgetGroup group, ScriptState state, byte unused) {
      // Both shape fields are stored in scaled form: a fixed code for shapeType and the popped int
      // times a multiplier for shapeValue.
      component.shapeType = -62967579;
      component.shapeValue = state.intStack[(state.stackPointer -= 98312473) * -937710807] * 1431494067;
      // The effect is stopped only when packedKeyLow, once scaled, equals -1 and the group is not
      // yet loaded; otherwise only the shape fields change.
      if(-1 == component.packedKeyLow * -875927841 && !group.loaded) {
         EntityAnimator.stopEffect(34646887 * component.definitionId, (byte)2);
      }

   }
}
