/**
 * Maps one script instruction to the static handler that carries it out, and fills a shared
 * traversal-check object with scaled values. dispatch multiplies the instruction's opcode field by
 * a constant and switches on the wrapped int product over the contiguous keys 0 to 1044. It hands
 * the same ScriptState to exactly one handler and returns; any other key ends in a
 * RuntimeException. configure writes its arguments, each multiplied by its own constant except
 * kind, into the single ShapeFactory.sharedCheck instance and returns that instance, so each call
 * overwrites what earlier callers were handed. Neither static method touches the instance fields,
 * which only the constructor sets.
 */
public class ScriptDispatcher2 {
   /**
    * Holds the array reference exactly as passed to the constructor, with no copy, so later
    * changes the caller makes to its own array show through here. No code in this class reads it
    * after construction.
    */
   Position3D[] positions;
   /**
    * Set by the constructor and never read or changed by any code in this class afterwards.
    */
   boolean enabled;

   /**
    * Stores both arguments as given without any checks: a null positions array is accepted and
    * kept, and enabled can be either value.
    */
   ScriptDispatcher2(boolean enabled, Position3D[] positions) {
      // Plain field assignments with no validation; the order of the two assignments does not
      // matter because neither reads the other.
      this.enabled = enabled;
      this.positions = positions;
   }

   // Fills the shared check with the given values and returns it.
   public static TraversalCheck configure(int x, int y, int width, int height, OpcodeKind kind, int offset, int dummy) {
      // Every int argument is multiplied by a fixed constant before it is stored, and Java int
      // multiplication wraps modulo 2^32, so no input throws and the stored value can differ in
      // sign from the input. Worked example: x = 0 stores 0, and x = 1 stores -1970438059.
      // ShapeFactory.sharedCheck must already be non-null here, or this first write throws
      // NullPointerException before any field changes. The dummy parameter is never read.
      ShapeFactory.sharedCheck.offsetX = x * -1970438059;
      // Same wrapping rule with a different multiplier, written with the constant first;
      // multiplication is commutative, so operand order has no effect. Worked example: y = 2 gives
      // -779311591 * 2 = -1558623182, still inside the int range, so no wrap occurs.
      ShapeFactory.sharedCheck.offsetY = -779311591 * y;
      // This multiplier overflows for small inputs. Worked example: width = 1 stores 1221545435,
      // but width = 2 gives 2443090870, which exceeds Integer.MAX_VALUE and wraps to 2443090870 -
      // 4294967296 = -1851876426. Any code that reads width back must undo the same scaling rather
      // than compare it with the raw argument.
      ShapeFactory.sharedCheck.width = width * 1221545435;
      // Height follows the same scale-and-wrap rule with its own multiplier. Worked example:
      // height = 1 stores 1177895915 and height = 0 stores 0.
      ShapeFactory.sharedCheck.height = height * 1177895915;
      // The kind reference is stored without scaling or a null check, so passing null leaves the
      // shared check with a null kind.
      ShapeFactory.sharedCheck.kind = kind;
      // Worked example: offset = -1 stores 1837122845, and offset = 0 stores 0. This assignment
      // comes after kind, but every field is written before the return, so callers never see a
      // partly filled result from this call.
      ShapeFactory.sharedCheck.offset = -1837122845 * offset;
      // Returns the one shared instance, not a new object. A caller that keeps this reference and
      // later calls configure again sees all six fields replaced, so two differently configured
      // checks cannot be held at the same time through this method.
      return ShapeFactory.sharedCheck;
   }

   // Runs the handler for the instruction's script opcode.
   static final void dispatch(Opcode instruction, ScriptState state, int dummy) throws ScriptFatalException, LookupException {
      // The switch key is the opcode field times -568926213, wrapped to int, and the case labels
      // are matched against that product, not the raw field. Worked example: a field value of 0
      // gives key 0 and reaches case 0; a field value of 1 gives key -568926213, matches no label
      // and reaches default. A null instruction throws NullPointerException here, before any
      // handler runs. The dummy parameter is never read.
      switch(instruction.opcode * -568926213) {
         // Code 0 and code 187 both call into ObjectDefinition4. The (byte) cast must stay: a
         // method invocation does not narrow an int constant to byte, so dropping it would stop
         // the call from matching a byte parameter.
         case 0:
            // Any ScriptFatalException or LookupException a handler throws is not caught
            // here; it propagates unchanged to the caller of dispatch.
            ObjectDefinition4.pushWidgetValue(state, (byte)80);
            // Each case returns right after its handler, so exactly one handler runs per dispatch.
            // Removing a return would let control fall through into the next case's handler as
            // well.
            return;
         // The trailing argument here is a plain int, while many other handlers take a byte or
         // short. Each literal is typed for its own handler's parameter, so a literal cannot be
         // moved to another case without checking that handler's signature.
         case 1:
            ClientScriptExec.handleOp1(state, -526531909);
            return;
         // Codes 2 and 753 both call into ClientInputManager. Changing a parameter of that class's
         // handlers means updating each listed call site in this switch.
         case 2:
            ClientInputManager.handleOp2(state, (byte)-64);
            return;
         case 3:
            ModelCache.sendStringPacket(state, (byte)-98);
            return;
         case 4:
            Op4Handlers.handleOp4(state, (byte)-23);
            return;
         // Codes 5, 425 and 895 all call into ScreenManager through handlers named after their
         // codes. The byte and int literals differ per call site, matching each method's own last
         // parameter.
         case 5:
            ScreenManager.handleOp5(state, (byte)-47);
            return;
         // Codes 6, 391 and 480 all call into ModelLoader, each to a different method. The (byte)8
         // literal belongs to this call alone.
         case 6:
            ModelLoader.pushCollision(state, (byte)8);
            return;
         // Codes 7, 311, 682, 789 and 892 all reach methods of ModelBuilder. Each call passes the
         // same shared state object, so any change one handler makes to it is visible to the
         // caller and to the next dispatch.
         case 7:
            ModelBuilder.opClearWidgetChildren(state, -616294237);
            return;
         // Codes 8, 680, 988 and 993 all call into BitFieldReader, using both int and byte
         // trailing literals.
         case 8:
            BitFieldReader.invokeComponent(state, -1714860629);
            return;
         // Codes 9, 224, 980 and 990 all call into SoundEffectManager, each to a different method.
         case 9:
            SoundEffectManager.executeLoadTrackOpcode(state, (byte)62);
            return;
         case 10:
            MapUtil.resetClientState(state, -2048784632);
            return;
         case 11:
            Position3D.executeCommand(state, (byte)-73);
            return;
         // Codes 12, 237, 242 and 677 all call into IconInfo via per-code handler methods.
         case 12:
            IconInfo.handleOp12(state, 2125995389);
            return;
         // TextRenderer serves six codes in this switch: 13, 330, 394, 441, 942 and 1004. A
         // signature change there touches each of those call sites.
         case 13:
            TextRenderer.handleOp13(state, -1930155341);
            return;
         case 14:
            ColourAreaNode.executeSpriteOp(state, (byte)16);
            return;
         case 15:
            CacheFlusher.handleOp15(state, (byte)-42);
            return;
         // Codes 16, 154, 176, 335 and 960 all call into TaskDefinition. The (byte)0 literal still
         // needs its cast, since an unadorned 0 is an int and would not match a byte parameter in
         // a method call.
         case 16:
            TaskDefinition.scriptOpStringIndexOf(state, (byte)0);
            return;
         // Codes 17, 143, 270, 561 and 1017 all call into ScriptOps5.
         case 17:
            ScriptOps5.pushProjectedAngle(state, -108916223);
            return;
         case 18:
            BufferStringUtils.drawRectangle(state, (byte)-75);
            return;
         // Codes 19, 24 and 382 all call into PcmStream through three different methods.
         case 19:
            PcmStream.pushClientEntry(state, -427464806);
            return;
         // Codes 20, 95, 475, 730 and 924 all call into Occluder through per-code handler methods.
         case 20:
            Occluder.handleOp20(state, -1120345725);
            return;
         case 21:
            AbstractCache.opGetNameById(state, (byte)46);
            return;
         // Codes 22 and 91 both call into CameraState.
         case 22:
            CameraState.handleOp22(state, 1961372162);
            return;
         case 23:
            LinkedNodeIterator.processNextEvent(state, (byte)-28);
            return;
         case 24:
            PcmStream.invokeClickOp(state, (byte)26);
            return;
         case 25:
            ScriptOpcodeHandlers.runWidgetLookupAlt(state, (byte)4);
            return;
         case 26:
            RenderBenchmark.clearComponentChildren(state, -1794708659);
            return;
         case 27:
            Op27Handlers.handleOp27(state, -2129322464);
            return;
         // Codes 28, 619 and 859 all call into Language, each to a different method.
         case 28:
            Language.runInterfaceScript(state, -1801447390);
            return;
         case 29:
            Op29Handlers.handleOp29(state, (byte)94);
            return;
         case 30:
            TargetFilter.setCameraFocus(state, -323329042);
            return;
         case 31:
            DataParser.handleOp31(state, (byte)15);
            return;
         case 32:
            ComponentLookup.handleOp32(state, (byte)-71);
            return;
         case 33:
            ScriptValueType2.executeSendMessage(state, (byte)3);
            return;
         // The same method, RequirementList.pushDefinitionId, is also the target of code 732, with
         // a different trailing int. The two codes differ only in that literal, so changing one
         // call does not change the other. Other RequirementList methods serve codes 468, 512 and
         // 772.
         case 34:
            RequirementList.pushDefinitionId(state, -1412381628);
            return;
         // Any value isFlagSet returns is discarded, because each handler call here is a bare
         // statement; a handler can only pass a result on through the state it is given or through
         // other state. Codes 35, 608, 636, 723 and 1008 all call into MapRegionData.
         case 35:
            MapRegionData.isFlagSet(state, 960346616);
            return;
         // Codes 36, 177, 474, 635 and 797 all call into ArchiveGroupLoader.
         case 36:
            ArchiveGroupLoader.runScriptOpenComponent(state, -51611043);
            return;
         case 37:
            MapDecorationEffect.pushEffectEntry(state, 452650418);
            return;
         case 38:
            PlacedObject.dispatchPanelAction(state, (byte)-106);
            return;
         case 39:
            SceneNode.pushNextShort(state, 1941563246);
            return;
         case 40:
            Base64Util.runScriptGetValue(state, -1278400219);
            return;
         case 41:
            Op41Handlers.runScriptOp(state, 1715096666);
            return;
         case 42:
            CameraHelper.pushLookupValue(state, -1052258925);
            return;
         case 43:
            Op43Handlers.handleOp43(state, -977536712);
            return;
         // Codes 44, 170, 338 and 765 all call into ArrayUtil through per-code handler methods.
         case 44:
            ArrayUtil.handleOp44(state, (byte)-15);
            return;
         case 45:
            MathUtils.drawEntityAt(state, 5795959);
            return;
         case 46:
            ScriptHandlers.pushStoredValue(state, (byte)-26);
            return;
         // Codes 47, 411, 439 and 740 all call into DefinitionLookup2.
         case 47:
            DefinitionLookup2.handleOp47(state, -2041817949);
            return;
         case 48:
            ShaderUniform.pushAngleValues(state, (byte)49);
            return;
         // Op49Handlers also serves codes 126, 191 and 872, so a class's name does not bound which
         // codes it handles. Look up every case that names a class before changing it.
         case 49:
            Op49Handlers.handleOp49(state, (byte)13);
            return;
         case 50:
            ScriptOps2.runWidgetOp(state, (byte)1);
            return;
         case 51:
            MapValueType.runMapLoadScript(state, -126082808);
            return;
         case 52:
            Op52Handlers.handleOp52(state, -96196119);
            return;
         // ModeFlag2 serves six codes: 53, 349, 640, 688, 715 and 853.
         case 53:
            ModeFlag2.invokeWidgetScript(state, -583266048);
            return;
         case 54:
            LongNode.pushCoordinateBounds(state, (byte)-55);
            return;
         case 55:
            ScriptEffect.pushFrameId(state, (byte)1);
            return;
         case 56:
            SwitchSetting.runAltAction(state, (byte)6);
            return;
         case 57:
            MusicManager.pushTrackIdFromTable(state, -1740183016);
            return;
         case 58:
            ShortGridNode.applyFlagPair(state, -1860200671);
            return;
         // Codes 59, 408, 450 and 835 all call into LinkedCache.
         case 59:
            LinkedCache.pushClientCycle(state, 1033722179);
            return;
         case 60:
            SortedPair.opGetCount(state, 1378664550);
            return;
         // Codes 61, 288, 881 and 979 all call into CompositeModelDefinitionLoader. Case 288
         // passes the unadorned int 88, while this call uses a byte cast.
         case 61:
            CompositeModelDefinitionLoader.copyScriptArrays(state, (byte)-51);
            return;
         case 62:
            Op62Handlers.handleOp62(state, -1702645732);
            return;
         // Code 63 passes false and code 683 passes true to the same StringPair.applyLayoutFlag
         // method, so those two codes differ only in this leading flag and the trailing literal.
         // Code 130 reaches a different StringPair method.
         case 63:
            StringPair.applyLayoutFlag(false, state, 615602045);
            return;
         case 64:
            CursorState.handleOp64(state, (byte)2);
            return;
         case 65:
            ObjectDefinition3.pushMembershipFlag(state, (byte)2);
            return;
         case 66:
            ModeFlag.verifyAndStoreValue(state, 1910592088);
            return;
         case 67:
            TileDescriptor.applyEffect(state, (byte)93);
            return;
         case 68:
            LinkedNodeTable.jumpScript(state, (byte)-113);
            return;
         case 69:
            LoadHelperK.handleOp69(state, 173708807);
            return;
         case 70:
            ResourceLoader.setFlagFromStack(state, -1872698236);
            return;
         // ByteReader serves seven codes: 71, 116, 568, 712, 877, 962 and 969, with byte, short
         // and int trailing literals across them.
         case 71:
            ByteReader.pushComponentChildCount(state, (byte)-61);
            return;
         case 72:
            CacheStoreP.handleOp72(state, (byte)6);
            return;
         case 73:
            Op73Handlers.loadRenderable(state, (byte)-66);
            return;
         case 74:
            VertexGroup.getSquareCount(state, (byte)28);
            return;
         case 75:
            ClientState.handleOp75(state, (byte)75);
            return;
         case 76:
            ActionQueue.setArrayLength(state, -2051326674);
            return;
         // ScriptCommands serves codes 77, 163, 166, 236, 498 and 903.
         case 77:
            ScriptCommands.getTableString(state, -1956532382);
            return;
         case 78:
            CacheStoreP.handleOp78(state, 1160001240);
            return;
         // Codes 79, 161 and 341 all call into Config30 through per-code handler methods.
         case 79:
            Config30.handleOp79(state, -332311827);
            return;
         case 80:
            Op80Handlers.handleOp80(state, 1743736728);
            return;
         case 81:
            IcmpShutdownTask.pushFilePath(state, -490123863);
            return;
         case 82:
            RequestManager.handleOp82(state, -1220159238);
            return;
         case 83:
            ConfigDefinitionLoader.pushCurrentTarget(state, 1842654088);
            return;
         case 84:
            LoadHelperZ.handleOp84(state, -1869366527);
            return;
         case 85:
            HostPinger.pushClientFlagState(state, 1931607173);
            return;
         case 86:
            EntryCache.pushCursorObjectFlags(state, -1293586696);
            return;
         case 87:
            LinkedNodeList.concatStringInt(state, -230361325);
            return;
         case 88:
            DynamicModelSlot.pushCharWidth(state, 669123063);
            return;
         case 89:
            RegionTools.pushConditionResult(state, -1376206529);
            return;
         case 90:
            MapRegionDataTwoInts.pushObjectName(state, (short)22858);
            return;
         case 91:
            CameraState.handleOp91(state, 16711935);
            return;
         case 92:
            Op92Handlers.pushWidgetX(state, (byte)111);
            return;
         case 93:
            Op93Handlers.getArrayLength(state, 1914653015);
            return;
         // The trailing argument is Integer.MAX_VALUE, an int constant, so it needs no cast. Code
         // 978 reaches another DefinitionLoader3 method with a short literal.
         case 94:
            DefinitionLoader3.executeProjectileOp(state, Integer.MAX_VALUE);
            return;
         case 95:
            Occluder.handleOp95(state, (byte)2);
            return;
         // Codes 96, 152, 401, 493 and 814 all call into Descriptor.
         case 96:
            Descriptor.handleOp96(state, -666862529);
            return;
         case 97:
            TileOverlayData.pushSomeCount(state, -806331635);
            return;
         case 98:
            SoundEffect2.pushClientValue(state, -1386309073);
            return;
         case 99:
            ScriptOps4.dispatchEvent(state, -46848683);
            return;
         case 100:
            TargetFilter.pushLocalName(state, -2136141637);
            return;
         // Codes 101, 124, 577 and 824 all call into ObjectDefinition2, the last with a short
         // literal.
         case 101:
            ObjectDefinition2.pushBooleanFlag(state, -1200148728);
            return;
         case 102:
            StringTriple.pushBoolean(state, 2093991897);
            return;
         case 103:
            Context.handleOp103(state, 551478150);
            return;
         case 104:
            ChatPrefixes.handleOp104(state, (byte)42);
            return;
         // Codes 105, 410, 599 and 687 all call into MenuActionDispatcher.
         case 105:
            MenuActionDispatcher.resetDisplayModes(state, 1536971857);
            return;
         case 106:
            TileCoord.pushLookupString(state, 1192661808);
            return;
         case 107:
            CameraX.handleOp107(state, 964169007);
            return;
         case 108:
            ScriptOps.pushTimerValue(state, -1836354898);
            return;
         case 109:
            SceneLocator.callFlagSetter(state, -1346227806);
            return;
         // Codes 110, 705, 896 and 1007 all call into NewsLoader.
         case 110:
            NewsLoader.pushClientValue(state, -1148605281);
            return;
         case 111:
            Op111Handlers.handleOp111(state, (byte)42);
            return;
         case 112:
            TraversalCheckOffset.pushPlayerInfo(state, 111254205);
            return;
         case 113:
            Op113Handlers.handleOp113(state, 2139766234);
            return;
         case 114:
            TextInputHandler.executeWidgetScript(state, 1032990693);
            return;
         case 115:
            NpcDefinition.pushCurrentValue(state, (byte)-127);
            return;
         case 116:
            ByteReader.showStringMessage(state, (short)-10594);
            return;
         case 117:
            ColorFormatter.handleOp117(state, -1010436698);
            return;
         case 118:
            SystemInfoReporter.executePushClientString(state, (short)6013);
            return;
         // Codes 119, 320, 724, 957 and 998 all call into DebugConsole, with byte and short
         // literals across them.
         case 119:
            DebugConsole.pushArrayLength(state, (byte)-79);
            return;
         // Codes 120, 478, 593, 675 and 888 all call into LocSubOpcode. This call needs its
         // (short) cast, since a method invocation does not narrow an int constant to short.
         case 120:
            LocSubOpcode.handleOp120(state, (short)1096);
            return;
         case 121:
            CharMappingDefinition.pushStaticInt(state, (byte)1);
            return;
         case 122:
            ScriptMathException.pushMinOfTwo(state, -1999878626);
            return;
         // Codes 123, 567, 794 and 951 all call into Scene.
         case 123:
            Scene.handleOp123(state, -1129444710);
            return;
         case 124:
            ObjectDefinition2.applyStoredEntry(state, -1053520297);
            return;
         // ModelConfig serves codes 125, 234, 516, 876 and 974; codes 516 and 974 reach the same
         // init method and differ in its leading boolean.
         case 125:
            ModelConfig.lookupTableAValue(state, (short)1001);
            return;
         case 126:
            Op49Handlers.handleOp126(state, (byte)1);
            return;
         case 127:
            LoadUiUpdater.handleOp127(state, (byte)15);
            return;
         case 128:
            LoginHandler.pushServerTime(state, -1758321020);
            return;
         case 129:
            DynamicModelSlot.pushFromTable(state, (byte)19);
            return;
         case 130:
            StringPair.runInterfaceScript(state, 1701243279);
            return;
         case 131:
            ScriptType.openMessageDialog(state, 1897198844);
            return;
         case 132:
            Op132Handlers.handleOp132(state, 13878680);
            return;
         case 133:
            PercentSetting.pushEntryValue(state, -360641652);
            return;
         case 134:
            GameState.pushNameOf(state, (short)-13882);
            return;
         case 135:
            Camera2.handleOp135(state, -1663305388);
            return;
         case 136:
            ObjectDefinition5.pushCurrentValue(state, 120514123);
            return;
         case 137:
            ArchiveFont.handleOp137(state, (byte)-68);
            return;
         case 138:
            TaggedObject.pushByteField(state, (byte)62);
            return;
         case 139:
            EntryCache.pushTypeCheck(state, (short)-28446);
            return;
         case 140:
            LookupException.pushLookupResult(state, (byte)-12);
            return;
         // Codes 141, 215, 606, 686 and 959 call into ScriptValueType, which is a different class
         // from ScriptValueType2, used by codes 33, 944, 1016 and 1026.
         case 141:
            ScriptValueType.pushLookupString(state, -149302568);
            return;
         // Code 875 calls this same MapIconLoader.runStringCommand method with a different
         // trailing int, so both codes reach one method.
         case 142:
            MapIconLoader.runStringCommand(state, 763506817);
            return;
         case 143:
            ScriptOps5.pushIntArrayElement(state, -1659372711);
            return;
         case 144:
            EntryType.handleOp144(state, 380048656);
            return;
         // Codes 145, 319, 494 and 1034 all call into IntConstants.
         case 145:
            IntConstants.opGetRenderFlag(state, 2089296227);
            return;
         case 146:
            SceneRenderer.pushOptionFlag(state, 244568635);
            return;
         // CacheRequestQueue serves six codes: 147, 197, 348, 397, 471 and 964.
         case 147:
            CacheRequestQueue.opGetSceneLevel(state, -1060311400);
            return;
         case 148:
            PacketFlushUtil.pushLoggedInFlag(state, (byte)76);
            return;
         case 149:
            MapUtil.openWidgetById(state, 1913096500);
            return;
         case 150:
            MotionState.pushWidgetField(state, -247756879);
            return;
         case 151:
            ProbeResult.handleOp151(state, (byte)-78);
            return;
         case 152:
            Descriptor.handleOp152(state, -2086534078);
            return;
         case 153:
            ViewportEffect.pushLocationInfo(state, 509185544);
            return;
         case 154:
            TaskDefinition.scriptOpStripPrefixLookup(state, -1517948546);
            return;
         case 155:
            ScriptOpcodeHandlers.pushCurrentValue(state, 2047943772);
            return;
         case 156:
            Op156Handlers.handleOp156(state, (byte)21);
            return;
         case 157:
            LocalPlayerHolder.handleOp157(state, (byte)1);
            return;
         case 158:
            Op158Handlers.handleOp158(state, (byte)98);
            return;
         case 159:
            Op159Handlers.handleOp159(state, -649372136);
            return;
         case 160:
            Op160Handlers.handleOp160(state, 90108896);
            return;
         case 161:
            Config30.handleOp161(state, 1956564642);
            return;
         case 162:
            DateFormatter.executeScriptTarget(state, 2130212622);
            return;
         case 163:
            ScriptCommands.applyTransformFromStack(state, 1641562436);
            return;
         case 164:
            ScriptActions2.addStackValues(state, -1514616482);
            return;
         case 165:
            CacheStoreQ.handleOp165(state, -318039012);
            return;
         case 166:
            ScriptCommands.compareLongsAndAdvance(state, (byte)91);
            return;
         case 167:
            Op167Handlers.handleOp167(state, 505495751);
            return;
         case 168:
            DateFormatter.callIdleHook(state, (byte)7);
            return;
         case 169:
            PageEntry.concatStrings(state, 1846164510);
            return;
         case 170:
            ArrayUtil.handleOp170(state, -314128237);
            return;
         case 171:
            GroupedIntTable.executeSceneOp(state, 1738467919);
            return;
         case 172:
            ModelType.handleOp172(state, (byte)70);
            return;
         case 173:
            SceneLocation.runPendingScriptOp(state, 570404555);
            return;
         case 174:
            TheoraDecoder.runStackOp(state, -600399898);
            return;
         // Codes 175, 328 and 834 call into Opcode, the same class as the instruction parameter.
         // These calls receive only state, not the instruction being dispatched.
         case 175:
            Opcode.dispatchFromStack(state, 1404543832);
            return;
         case 176:
            TaskDefinition.executeCreateEntry(state, (byte)-29);
            return;
         case 177:
            ArchiveGroupLoader.setZoomBounds(state, (byte)50);
            return;
         case 178:
            Op178Handlers.handleOp178(state, (byte)28);
            return;
         case 179:
            FriendEntry2.handleOp179(state, -1195946700);
            return;
         // Codes 180, 325, 719, 748 and 908 all call into WorkerThreadBase.
         case 180:
            WorkerThreadBase.applyStateChange(state, -244843869);
            return;
         // Codes 181, 574, 623, 845 and 917 all call into ParticleEmitter.
         case 181:
            ParticleEmitter.performInterfaceAction(state, 945768904);
            return;
         case 182:
            LoginHandler.pushStringLength(state, (byte)79);
            return;
         case 183:
            Op183Handlers.handleOp183(state, -1426095743);
            return;
         case 184:
            ArrayIterator.pushCounter(state, -1378802865);
            return;
         case 185:
            client.handleOp185(state, (byte)1);
            return;
         case 186:
            ModelDefinition.invokeMovementOp(state, (byte)32);
            return;
         case 187:
            ObjectDefinition4.runForActiveWidget(state, -66771713);
            return;
         case 188:
            TileRotation.testCharFromStack(state, (byte)77);
            return;
         case 189:
            Op189Handlers.handleOp189(state, 1273518158);
            return;
         case 190:
            ActorSyncBase.opCheckInside(state, (byte)46);
            return;
         case 191:
            Op49Handlers.handleOp191(state, 1820725718);
            return;
         case 192:
            Op156Handlers.handleOp192(state, (byte)8);
            return;
         case 193:
            ObjectDefinition5.runScriptCommand(state, -342161915);
            return;
         case 194:
            LinkedValueAccessor.executeLinked(state, 1805538214);
            return;
         case 195:
            EntryTable.loadWidgetByStack(state, -1721146927);
            return;
         case 196:
            MotionState.pushClientTickCount(state, (byte)0);
            return;
         case 197:
            CacheRequestQueue.opSetAlpha(state, (byte)107);
            return;
         case 198:
            CacheStoreV.sendChatPacket(state, -841484515);
            return;
         case 199:
            EntityDefinition2.handleChatPrefix(state, 2145881020);
            return;
         // ObjectDefinition7 serves codes 200, 358, 596, 603, 822 and 901. This call casts 512 to
         // short; an int constant is not narrowed in a method call.
         case 200:
            ObjectDefinition7.pushClientFlag(state, (short)512);
            return;
         case 201:
            VarResolver.pushWidgetIndex(state, 1846364570);
            return;
         case 202:
            ShaderProgram.popSetActiveSlot(state, (short)1000);
            return;
         case 203:
            Op203Handlers.renderFrame(state, (byte)-3);
            return;
         case 204:
            SceneObject.pushFriendName(state, (byte)-20);
            return;
         case 205:
            ObjectDefinition3.applyWidgetOp(state, (byte)-30);
            return;
         case 206:
            Op158Handlers.handleOp206(state, 663460431);
            return;
         case 207:
            ArrayType.handleOp207(state, 102540304);
            return;
         case 208:
            PrefetchBuffer.dispatchFrame(state, (byte)-17);
            return;
         case 209:
            DefinitionCache4.pushDefinitionField(state, 284392658);
            return;
         case 210:
            ScriptHelpers2.pushIsValidChar(state, -652994157);
            return;
         case 211:
            SurfaceTask.execSubtract(state, -2114069829);
            return;
         case 212:
            LoginKeys.sendScriptMessage(state, 974002997);
            return;
         case 213:
            CameraHelper.pushPlatformInfo(state, -871179906);
            return;
         case 214:
            DefinitionCache3.handleWidgetScript(state, -1347596056);
            return;
         case 215:
            ScriptValueType.pushSpawnedObjectId(state, -2017620522);
            return;
         case 216:
            DataStoreImpl.handleOp216(state, 496514468);
            return;
         // DefinitionCache2 serves codes 217, 322, 422, 532, 605 and 804.
         case 217:
            DefinitionCache2.drawArea(state, (byte)71);
            return;
         case 218:
            ThreadUtil.handleOp218(state, -1993887784);
            return;
         case 219:
            ActionTable.handleOp219(state, 1110346064);
            return;
         case 220:
            DefinitionLookup.dispatchCommand(state, 470042730);
            return;
         case 221:
            TileCoord.popAndLookup(state, 865586678);
            return;
         case 222:
            ClickHitTester.handleOp222(state, 1488702784);
            return;
         case 223:
            Op223Handlers.handleOp223(state, -1168213121);
            return;
         case 224:
            SoundEffectManager.executeDistanceOpcode(state, (byte)0);
            return;
         case 225:
            NameListEntry.runClickAction(state, 818290304);
            return;
         case 226:
            DisplayMode.handleOp226(state, 118079876);
            return;
         case 227:
            Direction2.openWidgetB(state, 499383749);
            return;
         case 228:
            LoadMode.runStringSelect(state, 2101545890);
            return;
         case 229:
            TimeSource.handleOp229(state, -302491529);
            return;
         case 230:
            EntryTable2.pushGlobalByte(state, -1893969756);
            return;
         case 231:
            ThreeState.runStringCall(state, 1396345323);
            return;
         // Codes 232, 360, 670 and 786 all call into ModelState.
         case 232:
            ModelState.scriptCloseInterface(state, -761305477);
            return;
         case 233:
            LocalPlayerHolder.handleOp233(state, (byte)1);
            return;
         case 234:
            ModelConfig.lookupTableBValue(state, -214078259);
            return;
         case 235:
            ScriptOps.pushPlayerName(state, -1126033409);
            return;
         case 236:
            ScriptCommands.pushCurrentValue(state, -602301981);
            return;
         case 237:
            IconInfo.handleOp237(state, -504941368);
            return;
         case 238:
            IntMath.handleOp238(state, -1499700780);
            return;
         case 239:
            LightDefinition.negateTop(state, -1833560555);
            return;
         case 240:
            Op223Handlers.handleOp240(state, 2051592361);
            return;
         case 241:
            ClientScriptOps.pushSizeOf(state, (byte)4);
            return;
         case 242:
            IconInfo.handleOp242(state, -1510289698);
            return;
         case 243:
            SpotDefinitionLoader.applyCameraMode(state, (byte)2);
            return;
         case 244:
            Op244Handlers.handleOp244(state, -372355875);
            return;
         // Codes 245, 552, 601, 700 and 984 all call into FloatGrid.
         case 245:
            FloatGrid.pushClass124Value(state, (short)255);
            return;
         case 246:
            StateReset.pushStaticInt(state, -838757542);
            return;
         case 247:
            ScriptHandlers.sendInterfaceAction(state, 41819744);
            return;
         // Op248Handlers serves codes 248, 514, 809, 889 and 947, not just the code in its name.
         case 248:
            Op248Handlers.handleOp248(state, (byte)-80);
            return;
         case 249:
            ConditionMatcher.invokeWithStackArgs(state, -1455628898);
            return;
         // Codes 250, 369, 430, 775 and 987 all call into SingleValueSceneObject.
         case 250:
            SingleValueSceneObject.storeObjectLocal(state, (short)-18770);
            return;
         case 251:
            Op251Handlers.pushArrayLength(state, -1098303955);
            return;
         case 252:
            ObjectListManager.handleLocationOp(state, 650254675);
            return;
         case 253:
            MiscUtil.lookupStringName(state, 869699918);
            return;
         case 254:
            CacheIndex.pushLoginState(state, 335004875);
            return;
         case 255:
            ScriptOpcodes.openDialog(state, -752950298);
            return;
         case 256:
            Alignment2.sendStringPacket(state, -673756128);
            return;
         case 257:
            MiscUtil.pushEntryFlag(state, -2137169960);
            return;
         case 258:
            Op258Handlers.handleOp258(state, 1324296666);
            return;
         case 259:
            MotionState.applyWidgetTransfer(state, 1625468201);
            return;
         case 260:
            AbstractComponent.applyPendingWidgetAction(state, (byte)0);
            return;
         case 261:
            ThreeState.pushBooleanFlag(state, 1693131209);
            return;
         case 262:
            Op262Handlers.handleOp262(state, (byte)-101);
            return;
         case 263:
            ArrayIterator.pushStringHash(state, 467355568);
            return;
         // Codes 264, 297, 423, 481 and 633 all call into ScriptActions.
         case 264:
            ScriptActions.openUrl(state, (byte)0);
            return;
         case 265:
            Camera3.invokeScriptWidget(state, -1862526524);
            return;
         case 266:
            ThresholdModeSetting.runStackedAction(state, -1778247460);
            return;
         // Codes 267, 361, 773, 801 and 863 all call into SceneLoader.
         case 267:
            SceneLoader.executeObjectLookup(state, 624037471);
            return;
         case 268:
            Op268Handlers.handleOp268(state, -1724601315);
            return;
         case 269:
            SceneryEntity.pushSpriteId(state, 1118026521);
            return;
         case 270:
            ScriptOps5.openInterfaceMessage(state, (byte)-24);
            return;
         case 271:
            DefinitionCache3.resetWhiteFill(state, (byte)11);
            return;
         case 272:
            IntMath.handleOp272(state, (byte)115);
            return;
         // Codes 273, 557, 763, 802 and 891 all call into BundleLoader.
         case 273:
            BundleLoader.execRequestLogout(state, (byte)-43);
            return;
         case 274:
            Op274Handlers.handleOp274(state, (byte)70);
            return;
         case 275:
            DefinitionData.pushGlobalCount(state, (short)-4646);
            return;
         case 276:
            Op276Handlers.handleOp276(state, 1815136119);
            return;
         case 277:
            ObjectSpawn.storeLocalValue(state, (byte)-1);
            return;
         case 278:
            IdHolder.invokeWidgetAction(state, -50193109);
            return;
         case 279:
            FileChooserDialog.runScriptOpOne(state, -974622694);
            return;
         case 280:
            ConnectionManager.pushProduct(state, -74909264);
            return;
         case 281:
            LargeSmartHolder.updateTextLayout(state, -2004208491);
            return;
         case 282:
            Op282Handlers.pushArrayLength(state, 1714875430);
            return;
         case 283:
            ArrayIterator.pushUpperBits(state, -1634322932);
            return;
         case 284:
            Op160Handlers.handleOp284(state, (byte)66);
            return;
         case 285:
            InterfaceDrawer.executeScriptIsWidgetLoaded(state, (byte)12);
            return;
         case 286:
            TerrainGrid.pushSubsceneCount(state, (byte)-70);
            return;
         case 287:
            FixedDataAccessor.pushStatusActive(state, -1799671305);
            return;
         // The literal 88 has no cast and stays an int, matching an int parameter.
         case 288:
            CompositeModelDefinitionLoader.allocateRegionTiles(state, 88);
            return;
         case 289:
            SceneObject.pushWorldIndex(state, -1879572692);
            return;
         // Op290Handlers serves codes 290, 340, 455, 457 and 972.
         case 290:
            Op290Handlers.handleOp290(state, -1649078903);
            return;
         case 291:
            ArrayType.handleOp291(state, 1255626443);
            return;
         case 292:
            Op292Handlers.handleOp292(state, (byte)-44);
            return;
         case 293:
            ServerConnection.executeIntOp(state, (byte)85);
            return;
         case 294:
            GameState.pushStringCharAt(state, -136522346);
            return;
         case 295:
            EnumValue.branchIfGreaterEqual(state, -1267291527);
            return;
         case 296:
            MaterialDefinition.resetClientFrame(state, 804395052);
            return;
         case 297:
            ScriptActions.checkLocalPath(state, -580185305);
            return;
         case 298:
            SleepUtil.pushCounter(state, 689573078);
            return;
         case 299:
            LoadMode.runObjOperation(state, -1601744587);
            return;
         case 300:
            TileRotation.setVolumeFromStack(state, -1556406286);
            return;
         case 301:
            ClientScriptOps.pushArrayCopy(state, -1111093678);
            return;
         case 302:
            RegionTools.popAndInvoke(state, 1749276723);
            return;
         case 303:
            ScriptOps3.closeInterface(state, (byte)-107);
            return;
         case 304:
            EntityRegistry.scriptSetFloatRange(state, 56625419);
            return;
         case 305:
            SceneNode.executeLookupB(state, -512784555);
            return;
         case 306:
            Op189Handlers.handleOp306(state, (byte)-15);
            return;
         case 307:
            Op307Handlers.handleOp307(state, 1867144519);
            return;
         case 308:
            StringTriple.pushConstant(state, (short)-2175);
            return;
         case 309:
            Op309Handlers.handleOp309(state, (byte)-30);
            return;
         // Codes 310, 501, 739, 973 and 997 all call into InterfaceDecoders.
         case 310:
            InterfaceDecoders.pushComponentState(state, (byte)32);
            return;
         case 311:
            ModelBuilder.opGetCameraPosition(state, -86242913);
            return;
         case 312:
            Op312Handlers.handleOp312(state, -1640814918);
            return;
         case 313:
            Op313Handlers.handleOp313(state, 232529798);
            return;
         case 314:
            LargeSmartHolder.pushWidthValue(state, -2013368069);
            return;
         case 315:
            DataSectorStore.triggerPendingUpdate(state, -1112000867);
            return;
         case 316:
            EntityDefinition2.pushClientFlag(state, 475615127);
            return;
         case 317:
            Op268Handlers.handleOp317(state, (byte)1);
            return;
         case 318:
            Op318Handlers.handleOp318(state, -491957577);
            return;
         case 319:
            IntConstants.opPlayAnim(state, -1884916186);
            return;
         case 320:
            DebugConsole.pushStackValue(state, (byte)3);
            return;
         case 321:
            ScriptHelpers.setCameraMode(state, 25186144);
            return;
         case 322:
            DefinitionCache2.setBit(state, 2134493306);
            return;
         case 323:
            Op323Handlers.handleOp323(state, (byte)-102);
            return;
         case 324:
            Op324Handlers.pushStringResult(state, (byte)-122);
            return;
         case 325:
            WorkerThreadBase.pushEntryName(state, 1990809594);
            return;
         case 326:
            ClientHelper.setCameraRotation(state, 1329957860);
            return;
         case 327:
            Op327Handlers.handleOp327(state, 2099956753);
            return;
         case 328:
            Opcode.invokeWithStackArgs(state, (byte)4);
            return;
         case 329:
            MatchableMatcher.applyComponentUpdate(state, (byte)8);
            return;
         case 330:
            TextRenderer.handleOp330(state, (byte)1);
            return;
         // Codes 331, 342, 454, 607 and 799 all call into DataAccessor.
         case 331:
            DataAccessor.executeGroupCommand(state, -481896819);
            return;
         case 332:
            TileOverlayData.setCameraTarget(state, 16711680);
            return;
         case 333:
            Op333Handlers.handleOp333(state, -2035242249);
            return;
         case 334:
            SystemInfoReporter.runFrameScript(state, -1647008183);
            return;
         case 335:
            TaskDefinition.executeWidgetSetValue(state, -1119465198);
            return;
         // EnumDefinition serves six codes: 336, 538, 641, 668, 684 and 898.
         case 336:
            EnumDefinition.pushStructValue(state, 890880849);
            return;
         case 337:
            SceneNode.executeLookupA(state, (byte)6);
            return;
         case 338:
            ArrayUtil.handleOp338(state, -512481818);
            return;
         case 339:
            CameraX.handleOp339(state, -1037878155);
            return;
         case 340:
            Op290Handlers.handleOp340(state, 1066448912);
            return;
         case 341:
            Config30.handleOp341(state, (byte)0);
            return;
         case 342:
            DataAccessor.pushClientCounter(state, (byte)33);
            return;
         case 343:
            MaterialDefinition.pushArrayLookup(state, 1136414531);
            return;
         case 344:
            Op344Handlers.handleOp344(state, 1266469929);
            return;
         case 345:
            ShaderProgram.handleOp345(state, 2147236585);
            return;
         case 346:
            BinaryToggle.clearBit(state, -232282536);
            return;
         case 347:
            CompositeModelDefinition.runDebugScript(state, 896115011);
            return;
         case 348:
            CacheRequestQueue.opSetTarget(state, (byte)-78);
            return;
         case 349:
            ModeFlag2.invokeWidgetHandler(state, -1677672499);
            return;
         case 350:
            Op350Handlers.handleOp350(state, (short)255);
            return;
         // Codes 351, 459, 571 and 846 all call into OpcodeType.
         case 351:
            OpcodeType.applyTargetChange(state, 1017701767);
            return;
         case 352:
            WidgetValueType.runWidgetHandler(state, 813975541);
            return;
         case 353:
            MusicTrackLoader.pushCameraZoom(state, -709532239);
            return;
         // Codes 354, 551, 646 and 869 all call into Task.
         case 354:
            Task.execSendIntPacket(state, 2039202266);
            return;
         case 355:
            FixedDataAccessor.pushRecordInfo(state, (byte)-39);
            return;
         case 356:
            DefinitionDecoder.runWidgetLookup(state, -236276668);
            return;
         case 357:
            WidgetNode.runOnActiveComponent(state, 1290990034);
            return;
         case 358:
            ObjectDefinition7.pushRegionCheck(state, -1842380129);
            return;
         case 359:
            Op359Handlers.handleOp359(state, 1948527111);
            return;
         case 360:
            ModelState.scriptOpenMenu(state, 689798676);
            return;
         case 361:
            SceneLoader.executeInterpolate(state, -1654999358);
            return;
         case 362:
            Op362Handlers.handleOp362(state, -719153652);
            return;
         case 363:
            DefinitionLoader4.runComponentOp(state, 1919569102);
            return;
         case 364:
            SceneConstants.invokeComponentOp(state, 1454890011);
            return;
         case 365:
            Op365Handlers.handleOp365(state, -2028403278);
            return;
         case 366:
            PathMotionController.executeMoveAction(state, (byte)123);
            return;
         case 367:
            Op276Handlers.handleOp367(state, -1005652147);
            return;
         case 368:
            DataParser.handleOp368(state, -16711936);
            return;
         case 369:
            SingleValueSceneObject.measureText(state, (byte)0);
            return;
         case 370:
            GridNode.decrementCounter(state, (byte)1);
            return;
         case 371:
            SwitchSetting.pushClientFlag(state, 2092776803);
            return;
         case 372:
            Base64Util.runScriptSetPosition(state, -257609788);
            return;
         case 373:
            ComponentType.sendShortPacket(state, (byte)8);
            return;
         case 374:
            ScriptOps4.applyActiveState(state, 2005953920);
            return;
         case 375:
            ConfigDefinitionLoader.dispatchStackOp(state, (byte)-11);
            return;
         // IncommingOpcode serves six codes: 376, 412, 662, 734, 994 and 1021.
         case 376:
            IncommingOpcode.clearClientSession(state, (short)256);
            return;
         case 377:
            ItemDefinitionCache.invokeStaticReset(state, (byte)44);
            return;
         case 378:
            Op378Handlers.runMethodOp(state, 90274767);
            return;
         case 379:
            TextInputHandler.applyDistanceLimits(state, (short)-30357);
            return;
         case 380:
            ResourceLoader.pushVarValue(state, -965894840);
            return;
         case 381:
            PlacedObject.dispatchPanelUpdate(state, 2044522518);
            return;
         case 382:
            PcmStream.openItemInfo(state, 1474771991);
            return;
         // Codes 383, 661 and 745 all call into TransitionTask.
         case 383:
            TransitionTask.popAndInvoke(state, 482506287);
            return;
         case 384:
            EntryType.handleOp384(state, -1369015395);
            return;
         case 385:
            DisplayMode2.pushCacheContains(state, (byte)-116);
            return;
         case 386:
            TimeSource.handleOp386(state, (byte)127);
            return;
         case 387:
            ScriptSection.sendScriptOpcode(state, (byte)-69);
            return;
         case 388:
            MaterialDefinition.openWidget(state, 674433607);
            return;
         case 389:
            NodeList.runWidgetOp(state, (byte)-114);
            return;
         case 390:
            Op333Handlers.handleOp390(state, -690724899);
            return;
         case 391:
            ModelLoader.pushCameraYaw(state, 2079500469);
            return;
         case 392:
            EntityDefinition2.runOpenWidget(state, (byte)-94);
            return;
         case 393:
            ScreenMode.pushSpriteWidth(state, 544367172);
            return;
         case 394:
            TextRenderer.processCacheEntry(state, 2101070396);
            return;
         case 395:
            Op395Handlers.handleOp395(state, -937710807);
            return;
         case 396:
            BehaviorType.applyWidgetText(state, -1058882886);
            return;
         case 397:
            CacheRequestQueue.opGetConfigDef(state, -1494843331);
            return;
         case 398:
            CameraManager.pushClientStrings(state, (byte)115);
            return;
         case 399:
            Camera3.runCameraScriptOp(state, -1423881631);
            return;
         case 400:
            MinimapRenderer.pushConditionResult(state, (byte)1);
            return;
         case 401:
            Descriptor.handleOp401(state, -241611068);
            return;
         case 402:
            MiscUtil.openInterfaceByKey(state, (byte)89);
            return;
         case 403:
            Op403Handlers.handleOp403(state, -80671440);
            return;
         case 404:
            TerrainScene.pushTileValue(state, -1027143753);
            return;
         case 405:
            ComponentScripts.pushComponentX(state, 553975382);
            return;
         case 406:
            ArraySorter.handleOp406(state, 407209719);
            return;
         case 407:
            InterfaceDrawer.executeScriptReset(state, (byte)35);
            return;
         case 408:
            LinkedCache.pushNameMatches(state, -2049612598);
            return;
         // Codes 409, 489, 647 and 716 all call into LoadStage.
         case 409:
            LoadStage.handleOp409(state, (byte)-56);
            return;
         case 410:
            MenuActionDispatcher.handleWidgetAction(state, 861334632);
            return;
         case 411:
            DefinitionLookup2.handleOp411(state, (byte)-98);
            return;
         case 412:
            IncommingOpcode.sendSpecialPacket(state, 1525242319);
            return;
         case 413:
            EntityRegistry.scriptSetEntry(state, -349174301);
            return;
         case 414:
            Op414Handlers.queueSoundEffect(state, 566923530);
            return;
         case 415:
            DefinitionData.pushGameValue(state, (byte)79);
            return;
         case 416:
            Op318Handlers.handleOp416(state, 437250785);
            return;
         case 417:
            DefinitionData.jumpIfZero(state, 1487162892);
            return;
         case 418:
            NodeList.pushHookValue(state, -1095534970);
            return;
         case 419:
            EntityNodePool.concatStrings(state, (byte)0);
            return;
         case 420:
            Op420Handlers.handleOp420(state, -295298219);
            return;
         case 421:
            Op421Handlers.handleOp421(state, 2060997254);
            return;
         case 422:
            DefinitionCache2.pushBooleanFlag(state, (byte)75);
            return;
         case 423:
            ScriptActions.dispatchAction(state, 2058869645);
            return;
         case 424:
            DefinitionDecoder2.pushCanvasOffsets(state, (short)128);
            return;
         case 425:
            ScreenManager.handleOp425(state, 1301748266);
            return;
         case 426:
            ModelType.handleOp426(state, -84238999);
            return;
         case 427:
            Op159Handlers.handleOp427(state, 1857777756);
            return;
         case 428:
            ObjectVar.handleOp428(state, 363528628);
            return;
         case 429:
            BitFieldCache.runScriptOp(state, (byte)-74);
            return;
         case 430:
            SingleValueSceneObject.closeModalInterface(state, -1973955304);
            return;
         case 431:
            ScriptHelpers.pushFirstFrameValue(state, -103534165);
            return;
         case 432:
            BinaryToggle.setMusicEnabled(state, 825163117);
            return;
         case 433:
            NodeList.runHookOp(state, -1200333226);
            return;
         case 434:
            ObjectDefinitionLoader.executeScriptOp(state, 1215107135);
            return;
         case 435:
            FileChooserDialog.setFlagAndReset(state, -1864292528);
            return;
         case 436:
            Op436Handlers.handleOp436(state, (byte)0);
            return;
         // Adjacent codes 437 and 438 both call into Op437Handlers, which also serves 768 and 921.
         // Labels are matched by value, not by position, so reordering these cases would not
         // change which handler a key reaches.
         case 437:
            Op437Handlers.handleOp437(state, -585919047);
            return;
         case 438:
            Op437Handlers.handleOp438(state, (byte)90);
            return;
         case 439:
            DefinitionLookup2.handleOp439(state, (byte)-41);
            return;
         case 440:
            Op440Handlers.handleOp440(state, 1474359930);
            return;
         case 441:
            TextRenderer.resetClientStateOp(state, 16711935);
            return;
         case 442:
            ClientActionHandler.pushWidgetIndex(state, (byte)-33);
            return;
         case 443:
            Op443Handlers.handleOp443(state, 2134237309);
            return;
         case 444:
            ArchiveFont.handleOp444(state, (byte)0);
            return;
         case 445:
            Op445Handlers.handleOp445(state, -566323205);
            return;
         case 446:
            Direction.executeSetWidget(state, -1215932250);
            return;
         case 447:
            Op447Handlers.handleOp447(state, -80755716);
            return;
         case 448:
            Op448Handlers.handleOp448(state, (byte)15);
            return;
         case 449:
            Op167Handlers.handleOp449(state, 114023182);
            return;
         case 450:
            LinkedCache.runWidgetScript(state, -1126626726);
            return;
         case 451:
            RenderBenchmark.pushSettingEnabled(state, -1360895484);
            return;
         case 452:
            CursorState.handleOp452(state, 98312473);
            return;
         case 453:
            SettingsPacket.executeScript(state, 1594463484);
            return;
         case 454:
            DataAccessor.spawnObjectAt(state, (short)-1225);
            return;
         case 455:
            Op290Handlers.handleOp455(state, 342533671);
            return;
         case 456:
            Op456Handlers.adjustPacketCounter(state, -1435861925);
            return;
         case 457:
            Op290Handlers.handleOp457(state, (byte)19);
            return;
         case 458:
            RenderBenchmark.branchIfLongGreaterOrEqual(state, (byte)-90);
            return;
         case 459:
            OpcodeType.pushDefinitionValue(state, 1465344000);
            return;
         case 460:
            MapValueType.runWidgetScript(state, (byte)1);
            return;
         case 461:
            Op461Handlers.handleOp461(state, -1618829953);
            return;
         case 462:
            Op292Handlers.handleOp462(state, -2114257947);
            return;
         case 463:
            NpcDefinition.popAndApplyResult(state, 1373869037);
            return;
         case 464:
            Op344Handlers.handleOp464(state, -995915244);
            return;
         case 465:
            MapRegionDataSixIds.pushTimeValue(state, -482365170);
            return;
         case 466:
            EntityRegistry.scriptSetEntryAlt(state, 2002661204);
            return;
         case 467:
            LayoutMode.pushClientValue(state, 1335705444);
            return;
         case 468:
            RequirementList.lookupArrayValue(state, 1370292722);
            return;
         case 469:
            SortedPair.opIsEnabled(state, (byte)77);
            return;
         case 470:
            TerrainScene.pushTileInfo(state, -1624968841);
            return;
         case 471:
            CacheRequestQueue.opSetVisible(state, (short)-11834);
            return;
         case 472:
            DefinitionDecoder.pushDefinitionSize(state, -574698892);
            return;
         case 473:
            ComponentScripts.executeComponentOp(state, (byte)-52);
            return;
         case 474:
            ArchiveGroupLoader.pushLoginState(state, 1810709299);
            return;
         case 475:
            Occluder.handleOp475(state, 1609403886);
            return;
         case 476:
            TimeSource.handleOp476(state, 778567694);
            return;
         case 477:
            KeyedEntryTable.loadIntArrayElement(state, 1480813850);
            return;
         case 478:
            LocSubOpcode.handleOp478(state, (byte)-123);
            return;
         case 479:
            PositionKey.invokeBufferLookup(state, (byte)54);
            return;
         case 480:
            ModelLoader.pushObjField(state, -1553464664);
            return;
         case 481:
            ScriptActions.executeEntry(state, -736262064);
            return;
         case 482:
            OggStreamNode.executeOggOp(state, 1581866002);
            return;
         case 483:
            LoginHandler.pushBooleanResult(state, -517356596);
            return;
         case 484:
            LinkedNodeIterator.isLeapYear(state, (byte)-100);
            return;
         case 485:
            Op160Handlers.handleOp485(state, 2135760946);
            return;
         case 486:
            SceneConstants.pushPlayerHeight(state, 2144525442);
            return;
         case 487:
            Op487Handlers.handleOp487(state, 58011651);
            return;
         case 488:
            ObjectDefinition3.executeStackSubOp(state, (byte)25);
            return;
         case 489:
            LoadStage.handleOp489(state, -471920862);
            return;
         case 490:
            Op490Handlers.handleOp490(state, -1587952253);
            return;
         case 491:
            Op223Handlers.handleOp491(state, (byte)-12);
            return;
         case 492:
            OverheadText.handleOp492(state, 1100441279);
            return;
         case 493:
            Descriptor.handleOp493(state, 2004789229);
            return;
         case 494:
            IntConstants.opGetWidthPos(state, 1369320141);
            return;
         case 495:
            Op62Handlers.handleOp495(state, 65280);
            return;
         case 496:
            SortedEntryList.pushStackValue(state, 825525097);
            return;
         case 497:
            PooledEntry.pushClientOffset(state, -1497265774);
            return;
         case 498:
            ScriptCommands.getElapsedMinutes(state, (short)-12869);
            return;
         case 499:
            SceneNode.executeSceneOpA(state, 1871794112);
            return;
         case 500:
            CompressionState.openMenuInterface(state, (byte)85);
            return;
         case 501:
            InterfaceDecoders.openLinkFromStack(state, (byte)1);
            return;
         case 502:
            QuadIntValue.redrawIfReady(state, (byte)16);
            return;
         case 503:
            ScriptOps2.pushStringFromTable(state, -1290398314);
            return;
         case 504:
            ConditionalToggleSetting.pushOptionalString(state, -1282870681);
            return;
         case 505:
            DataStoreImpl.handleOp505(state, (short)8104);
            return;
         case 506:
            DefinitionDecoder2.pushItemIndex(state, (byte)1);
            return;
         case 507:
            ObjectDefinitionSource.pushSlotValue(state, -1024993222);
            return;
         case 508:
            Op508Handlers.handleOp508(state, (byte)1);
            return;
         case 509:
            Op509Handlers.handleOp509(state, -21484831);
            return;
         case 510:
            MathUtils.checkLocalPlayer(state, 766861931);
            return;
         case 511:
            WidgetSize.runScriptOnWidget(state, 1951064030);
            return;
         case 512:
            RequirementList.openNamedPage(state, 451769434);
            return;
         case 513:
            Op43Handlers.handleOp513(state, -1102365075);
            return;
         case 514:
            Op248Handlers.handleOp514(state, 1425622049);
            return;
         case 515:
            RenderFactory2.pushFullscreenFlag(state, (byte)-9);
            return;
         // This is the false variant of ModelConfig.init; code 974 calls the same method with
         // true.
         case 516:
            ModelConfig.init(false, state, 1051801019);
            return;
         case 517:
            ArrayLookup.handleOp517(state, -1983029091);
            return;
         case 518:
            EntityNodePool.drawChildComponent(state, -6144434);
            return;
         case 519:
            Op420Handlers.handleOp519(state, 95503630);
            return;
         case 520:
            CallbackQueue.drawComponentLayer(state, 1961869107);
            return;
         case 521:
            IcmpShutdownTask.dispatchScriptOp(state, -585026560);
            return;
         case 522:
            EnumLookupCache.pushSceneObjectId(state, (byte)0);
            return;
         case 523:
            Op523Handlers.handleOp523(state, 98312473);
            return;
         // Op524Handlers serves codes 524, 858, 963, 1028 and 1042.
         case 524:
            Op524Handlers.handleOp524(state, 1730794784);
            return;
         // Op525Handlers serves six codes: 525, 547, 578, 669, 1024 and 1030.
         case 525:
            Op525Handlers.handleOp525(state, 98312473);
            return;
         case 526:
            ByteStreamState.pushSceneFlag(state, (byte)28);
            return;
         case 527:
            Op527Handlers.handleOp527(state, (byte)41);
            return;
         case 528:
            PairMatcher.pushInRangeFlag(state, -1806405184);
            return;
         case 529:
            Op529Handlers.handleOp529(state, -880789669);
            return;
         case 530:
            Op530Handlers.handleOp530(state, -248846688);
            return;
         case 531:
            DateUtils.popWidgetChild(state, (byte)0);
            return;
         case 532:
            DefinitionCache2.pushArrayElement(state, 1878722111);
            return;
         case 533:
            TimingSource.pushStringOperand(state, -46848683);
            return;
         case 534:
            SceneSpot.pushLocalPlayerStateId(state, -1379330455);
            return;
         case 535:
            CachedIndex.scriptPercentAdd(state, -645710092);
            return;
         case 536:
            BufferStringUtils.pushPlayerName(state, -1648118145);
            return;
         case 537:
            AbstractCache.opGetPlayerName(state, (short)1024);
            return;
         case 538:
            EnumDefinition.popStackInt(state, 446250595);
            return;
         case 539:
            OptionFlag.pushClientFlag(state, 2134282578);
            return;
         case 540:
            DefinitionDecoder2.scriptSetPosition(state, 935173415);
            return;
         case 541:
            Op530Handlers.handleOp541(state, 622542009);
            return;
         case 542:
            ObjectMode.applyClientSetting(state, 1661689243);
            return;
         case 543:
            Op543Handlers.handleOp543(state, -422443038);
            return;
         case 544:
            VarResolver.pushSlotIsOpen(state, (short)7844);
            return;
         case 545:
            WorldRenderer.pushLocalValue(state, -959170819);
            return;
         case 546:
            LoadHelperZ.handleOp546(state, (byte)-32);
            return;
         case 547:
            Op525Handlers.handleOp547(state, 2030053899);
            return;
         case 548:
            ScriptOps.pushPlatformCheck(state, -1317760386);
            return;
         case 549:
            Op549Handlers.handleOp549(state, (byte)-115);
            return;
         case 550:
            SmoothingType.pushStatValue(state, 580372857);
            return;
         case 551:
            Task.execPushWidgetWidth(state, 1912814114);
            return;
         case 552:
            FloatGrid.sendServerCommandTen(state, (byte)116);
            return;
         case 553:
            ShaderProgram.handleOp553(state, -374183730);
            return;
         case 554:
            LinkNode.finishScriptCommand(state, -1566643066);
            return;
         case 555:
            SystemTimingSource.runLinkedComponent(state, (byte)-6);
            return;
         case 556:
            LoadHelperZ.handleOp556(state, (byte)80);
            return;
         case 557:
            BundleLoader.execWidgetAction2(state, (byte)41);
            return;
         case 558:
            EntityDefinitionCache.pushDefinitionField(state, (byte)-128);
            return;
         case 559:
            DefinitionData.pushBoolFromCheck(state, -1909428078);
            return;
         // Codes 560, 564 and 696 all call into Op560Handlers.
         case 560:
            Op560Handlers.handleOp560(state, (byte)0);
            return;
         case 561:
            ScriptOps5.applyScriptEffect(state, 1918318704);
            return;
         case 562:
            Camera3.pushStringArrayEntry(state, -1989351871);
            return;
         case 563:
            Op244Handlers.handleOp563(state, (byte)125);
            return;
         case 564:
            Op560Handlers.handleOp564(state, 1646123347);
            return;
         case 565:
            EntityRegistry.scriptPushLength(state, 1244349210);
            return;
         case 566:
            MinimapHelper.popLongCompare(state, (byte)3);
            return;
         case 567:
            Scene.handleOp567(state, (byte)117);
            return;
         case 568:
            ByteReader.pushEntityName(state, 2006254786);
            return;
         case 569:
            ChunkedOggMediaDemuxer.opBranchIfLongLessEqual(state, (byte)45);
            return;
         case 570:
            SpotAnimationEffect.runActiveScript(state, (byte)-31);
            return;
         case 571:
            OpcodeType.dispatchClientSetting(state, 2084297298);
            return;
         case 572:
            Op572Handlers.handleOp572(state, (byte)-126);
            return;
         case 573:
            MiscUtil.pushMax(state, (byte)8);
            return;
         case 574:
            ParticleEmitter.pushWidgetValue(state, (byte)-37);
            return;
         case 575:
            Op276Handlers.handleOp575(state, (byte)69);
            return;
         case 576:
            Op576Handlers.handleOp576(state, 98312473);
            return;
         case 577:
            ObjectDefinition2.pushMapValue(state, 1832843910);
            return;
         case 578:
            Op525Handlers.handleOp578(state, 1585109705);
            return;
         case 579:
            CachedIndex.runScriptOp(state, -1832922831);
            return;
         case 580:
            HostNameResolver.flushBuffer(state, -1454521880);
            return;
         case 581:
            Op421Handlers.handleOp581(state, -1081183716);
            return;
         case 582:
            WeakValueMap.runStringCommand(state, (short)29781);
            return;
         case 583:
            Op583Handlers.handleOp583(state, (short)32427);
            return;
         case 584:
            Op584Handlers.handleOp584(state, 1513334078);
            return;
         case 585:
            EventDispatcher.showInterfaceDef(state, (byte)-121);
            return;
         case 586:
            LightDefinition.pushLightEnabled(state, (byte)3);
            return;
         case 587:
            Op587Handlers.handleOp587(state, -1472832007);
            return;
         case 588:
            Op588Handlers.handleOp588(state, (byte)-98);
            return;
         case 589:
            SequenceEffect.pushSlotValue(state, -927241736);
            return;
         case 590:
            Op590Handlers.handleOp590(state, (byte)24);
            return;
         case 591:
            MusicManager.pushMusicVolume(state, 2121778958);
            return;
         case 592:
            ClientScriptOps.pushVarbitValue(state, -184746405);
            return;
         case 593:
            LocSubOpcode.handleOp593(state, (byte)92);
            return;
         case 594:
            TileOverlayData.pushInverseStatus(state, -420153739);
            return;
         // Codes 595, 725 and 856 all call into Op595Handlers.
         case 595:
            Op595Handlers.handleOp595(state, -97896131);
            return;
         case 596:
            ObjectDefinition7.executeStringCommand(state, -1670189400);
            return;
         case 597:
            AbstractComponent.initShortTable(state, -1669784105);
            return;
         case 598:
            WidgetSize.pushScriptIntField(state, -1194285602);
            return;
         case 599:
            MenuActionDispatcher.updateInterfaceSetting(state, 303691280);
            return;
         case 600:
            StringHasher.pushCurrentEntry(state, 1609576801);
            return;
         case 601:
            FloatGrid.pushClassCount(state, 2119654472);
            return;
         case 602:
            PrefetchBuffer.applyCursorWidget(state, (byte)74);
            return;
         case 603:
            ObjectDefinition7.runWithCursor(state, (byte)-25);
            return;
         case 604:
            LocalPlayerHolder.handleOp604(state, -501357475);
            return;
         case 605:
            DefinitionCache2.divideStack(state, 1547633256);
            return;
         case 606:
            ScriptValueType.pushWidgetFlag(state, (byte)-75);
            return;
         case 607:
            DataAccessor.executePow(state, 832652937);
            return;
         case 608:
            MapRegionData.applyTimedAction(state, 460381456);
            return;
         case 609:
            Op609Handlers.handleOp609(state, (byte)8);
            return;
         case 610:
            VarResolver.executeTargetAction(state, -1652735428);
            return;
         case 611:
            Direction2.openWidgetA(state, -119642846);
            return;
         case 612:
            ActorSyncBase.opIfSameObject(state, -826736156);
            return;
         case 613:
            DataSectorStore.pushLookupValue(state, 561676725);
            return;
         case 614:
            Op614Handlers.handleOp614(state, 1275144571);
            return;
         case 615:
            IcmpServiceImpl.sendPingFromStack(state, 288617221);
            return;
         case 616:
            PageEntry.pushPlayTimeMinutes(state, (byte)-47);
            return;
         case 617:
            Op111Handlers.handleOp617(state, (byte)82);
            return;
         case 618:
            OggMediaDemuxer.executeInterfaceOp(state, (byte)-125);
            return;
         case 619:
            Language.pushMapCounter(state, -471216294);
            return;
         // Codes 620 and 622 call into Op620Handlers, while the code between them, 621, goes to
         // Op621Handlers.
         case 620:
            Op620Handlers.handleOp620(state, -678135243);
            return;
         case 621:
            Op621Handlers.handleOp621(state, -447511768);
            return;
         case 622:
            Op620Handlers.handleOp622(state, -1484737538);
            return;
         case 623:
            ParticleEmitter.pushIsEnabled(state, 690340421);
            return;
         case 624:
            ShaderUniform.pushClientValue(state, (byte)0);
            return;
         case 625:
            Op268Handlers.handleOp625(state, 1174944765);
            return;
         case 626:
            LinkedNodeIterator.logoutClient(state, -1691882025);
            return;
         case 627:
            ComponentLookup.handleOp627(state, 624720669);
            return;
         case 628:
            ObjectDefinitionSource.pushSlotEnabled(state, 1417290102);
            return;
         case 629:
            GameEngine.addSceneEntry(state, 1385214721);
            return;
         case 630:
            Op630Handlers.handleOp630(state, 167207123);
            return;
         case 631:
            Op631Handlers.handleOp631(state, -2146892037);
            return;
         case 632:
            LightDefinition.executeSceneOp(state, -691652674);
            return;
         case 633:
            ScriptActions.invokeSelectedSlot(state, 222972124);
            return;
         case 634:
            CacheBundle.opLookupBool(state, -2048076860);
            return;
         case 635:
            ArchiveGroupLoader.runBranchOp(state, (byte)-62);
            return;
         case 636:
            MapRegionData.applyDirectedAction(state, -1014900148);
            return;
         case 637:
            Op307Handlers.handleOp637(state, -2125607928);
            return;
         case 638:
            CollisionUtil2.pushBitwiseOr(state, (byte)-34);
            return;
         case 639:
            HostPinger.pushByteFromScript(state, -2003871386);
            return;
         case 640:
            ModeFlag2.runLinkedScript(state, (byte)0);
            return;
         case 641:
            EnumDefinition.scriptOpQuit(state, (byte)-41);
            return;
         case 642:
            ObjectVar.handleOp642(state, (byte)1);
            return;
         case 643:
            VertexGroup.setPositionFromStack(state, -608624525);
            return;
         case 644:
            DateFormatter.packIntFromStack(state, -353140511);
            return;
         case 645:
            ViewportState.pushCacheValue(state, (short)-347);
            return;
         case 646:
            Task.execPushChildField(state, (byte)-118);
            return;
         case 647:
            LoadStage.handleOp647(state, -189149699);
            return;
         case 648:
            CacheStoreQ.handleOp648(state, 674764604);
            return;
         case 649:
            SpotDefinitionLoader.pushObjectLocation(state, -913798369);
            return;
         case 650:
            Op344Handlers.handleOp650(state, (byte)14);
            return;
         case 651:
            SceneRegion.executeConfigOp(state, 1052746610);
            return;
         case 652:
            ResourceLoader.pushLookupValue(state, -255583677);
            return;
         case 653:
            ArchiveFont.handleOp653(state, -2137727899);
            return;
         case 654:
            ObjectVar.handleOp654(state, -1715021823);
            return;
         case 655:
            Op445Handlers.handleOp655(state, 701665465);
            return;
         case 656:
            Op656Handlers.handleOp656(state, (byte)100);
            return;
         case 657:
            Op183Handlers.handleOp657(state, 1493614723);
            return;
         case 658:
            Op327Handlers.handleOp658(state, (byte)-66);
            return;
         case 659:
            FriendEntry.handleOp659(state, 862763555);
            return;
         case 660:
            Camera.handleOp660(state, -2537942);
            return;
         case 661:
            TransitionTask.invokeSelected(state, -731269058);
            return;
         case 662:
            IncommingOpcode.pushWidgetId(state, -833108342);
            return;
         case 663:
            FriendEntry2.handleOp663(state, 1187484099);
            return;
         case 664:
            BufferStringUtils.setDurationSeconds(state, (short)4714);
            return;
         case 665:
            Op111Handlers.handleOp665(state, 32768);
            return;
         case 666:
            Op666Handlers.handleOp666(state, (byte)1);
            return;
         case 667:
            TileOverlayData.pushBooleanState(state, (byte)-29);
            return;
         case 668:
            EnumDefinition.setClientScale(state, (byte)1);
            return;
         case 669:
            Op525Handlers.handleOp669(state, (byte)-92);
            return;
         case 670:
            ModelState.scriptPushClientFlag(state, 522446475);
            return;
         case 671:
            IntPixelBuffer.pushStaticInt(state, -979321796);
            return;
         case 672:
            Op420Handlers.handleOp672(state, -1288135252);
            return;
         case 673:
            SpotAnimationEffect.pushHasPendingItem(state, 2027143920);
            return;
         case 674:
            Op274Handlers.handleOp674(state, (byte)-124);
            return;
         case 675:
            LocSubOpcode.handleOp675(state, 875408167);
            return;
         case 676:
            NativeLibraryLoader.pushLookupValue(state, 483529812);
            return;
         case 677:
            IconInfo.handleOp677(state, (byte)46);
            return;
         case 678:
            Op678Handlers.handleOp678(state, -1966510189);
            return;
         case 679:
            Op244Handlers.handleOp679(state, (byte)1);
            return;
         case 680:
            BitFieldReader.applyActiveComponent(state, 1285684384);
            return;
         case 681:
            CollisionUtil2.pushConfigValue(state, (byte)1);
            return;
         case 682:
            ModelBuilder.opSetWidgetItem(state, 1977618889);
            return;
         // The true variant of StringPair.applyLayoutFlag; code 63 passes false to the same
         // method.
         case 683:
            StringPair.applyLayoutFlag(true, state, 344650278);
            return;
         case 684:
            EnumDefinition.pushNameString(state, -1501919157);
            return;
         case 685:
            Op685Handlers.handleOp685(state, (byte)27);
            return;
         case 686:
            ScriptValueType.storeLocalInt(state, 1714540579);
            return;
         case 687:
            MenuActionDispatcher.pushConfigState(state, -1815159910);
            return;
         case 688:
            ModeFlag2.stopPlayback(state, (byte)4);
            return;
         case 689:
            Op689Handlers.handleOp689(state, 1728334833);
            return;
         case 690:
            TraversalCheckVariant.invokeWidgetScript(state, 933433964);
            return;
         case 691:
            YesNoControl.pushClientValue(state, -1990908742);
            return;
         case 692:
            ObjectDefinitionLoader.executeLookup(state, (byte)-62);
            return;
         case 693:
            OpcodeKind.handleScriptTeleport(state, -830155804);
            return;
         case 694:
            Camera2.handleOp694(state, -71951444);
            return;
         case 695:
            EntryRef.popComponentFromStackAlt(state, -1675182640);
            return;
         case 696:
            Op560Handlers.handleOp696(state, 372455006);
            return;
         case 697:
            ChecksumKey.getMaxWeightValue(state, -144334754);
            return;
         // Codes 698, 803 and 905 all call into Op698Handlers.
         case 698:
            Op698Handlers.handleOp698(state, 639775369);
            return;
         case 699:
            ScriptSection.storeVarpValue(state, 1467062078);
            return;
         case 700:
            FloatGrid.selectEntityById(state, (byte)85);
            return;
         case 701:
            Op529Handlers.handleOp701(state, 2144792441);
            return;
         case 702:
            Op702Handlers.handleOp702(state, 1358370228);
            return;
         case 703:
            Op631Handlers.handleOp703(state, -1374422810);
            return;
         case 704:
            DefinitionStore2.popArrayStore(state, 605780555);
            return;
         case 705:
            NewsLoader.runTargetedAction(state, (byte)14);
            return;
         case 706:
            LinkedNodeTable.pushScriptResult(state, 2017254937);
            return;
         case 707:
            AbstractComponent.pushLookupResult(state, -275226924);
            return;
         case 708:
            ScriptHelpers2.runPendingScript(state, 458369495);
            return;
         case 709:
            PrefetchBuffer.resetFrame(state, -1324105070);
            return;
         case 710:
            DataSectorStore.pushArrayLength(state, -433781125);
            return;
         case 711:
            Op711Handlers.handleOp711(state, 1064529749);
            return;
         case 712:
            ByteReader.executeComponentScript(state, 260436404);
            return;
         case 713:
            Op461Handlers.handleOp713(state, (byte)84);
            return;
         case 714:
            SoundEffect2.pushLookupValue(state, -583389543);
            return;
         case 715:
            ModeFlag2.concatStringInt(state, 293309811);
            return;
         case 716:
            LoadStage.handleOp716(state, 985170328);
            return;
         case 717:
            ScriptOps2.applyFlagAndReset(state, (byte)-34);
            return;
         case 718:
            Op718Handlers.handleOp718(state, -2106291097);
            return;
         case 719:
            WorkerThreadBase.pushEntryValue(state, (byte)-44);
            return;
         case 720:
            AnimationEntry.lookupMappedValue(state, (byte)16);
            return;
         case 721:
            ScriptHelpers2.pushLoginFlag(state, 708456464);
            return;
         case 722:
            Op440Handlers.handleOp722(state, -102096619);
            return;
         case 723:
            MapRegionData.checkPlayerState(state, 441193501);
            return;
         case 724:
            DebugConsole.pushClientFlag(state, (short)17558);
            return;
         case 725:
            Op595Handlers.handleOp725(state, -2147034050);
            return;
         case 726:
            ArrayValueType.pushArrayElement(state, -49694000);
            return;
         // Codes 727, 843 and 902 all call into BitMode.
         case 727:
            BitMode.pushClientFlag(state, 1543841567);
            return;
         case 728:
            Op630Handlers.handleOp728(state, 522213521);
            return;
         case 729:
            EnumDefinitionCache.pushStringChar(state, 1953820515);
            return;
         case 730:
            Occluder.handleOp730(state, 695268666);
            return;
         case 731:
            FriendEntry.handleOp731(state, (byte)-106);
            return;
         // This is the second case that reaches RequirementList.pushDefinitionId; code 34 calls it
         // with a different trailing literal.
         case 732:
            RequirementList.pushDefinitionId(state, 898458368);
            return;
         case 733:
            ModelDefinition.pushVisibleLevel(state, -1124921122);
            return;
         case 734:
            IncommingOpcode.openWidgetInterface(state, 657937412);
            return;
         // Codes 735 and 750 both call into OutgoingOpcode.
         case 735:
            OutgoingOpcode.handleOp735(state, -2016111096);
            return;
         case 736:
            ScriptHandlers.runWidgetScript(state, (byte)6);
            return;
         case 737:
            LoadUiUpdater.handleOp737(state, 1797256782);
            return;
         case 738:
            ObjectListManager.pushLookupResult(state, (byte)0);
            return;
         case 739:
            InterfaceDecoders.pushFrameId(state, -1397032724);
            return;
         case 740:
            DefinitionLookup2.handleOp740(state, (byte)-5);
            return;
         case 741:
            Context.handleOp741(state, -1478575938);
            return;
         // Codes 742, 771, 857 and 1033 all call into ObjectCache.
         case 742:
            ObjectCache.opPushSavedState(state, 209147260);
            return;
         case 743:
            Op743Handlers.handleOp743(state, -908770287);
            return;
         case 744:
            CameraManager.resetClientState(state, (byte)0);
            return;
         case 745:
            TransitionTask.invokeWithArgs(state, (byte)15);
            return;
         case 746:
            ScriptOpcodeHandlers.pushFlagState(state, (byte)34);
            return;
         case 747:
            CacheIndex.runScriptGetArrayElement(state, (byte)8);
            return;
         case 748:
            WorkerThreadBase.pushLookupByName(state, (byte)69);
            return;
         case 749:
            ModelType.handleOp749(state, -1433137835);
            return;
         case 750:
            OutgoingOpcode.handleOp750(state, 328105148);
            return;
         case 751:
            Op307Handlers.handleOp751(state, -2105062483);
            return;
         case 752:
            Op490Handlers.handleOp752(state, 1984677482);
            return;
         case 753:
            ClientInputManager.handleOp753(state, (byte)-106);
            return;
         case 754:
            TextValue.pushStackValue(state, 592931153);
            return;
         case 755:
            ShortGridNode.setCameraLimits(state, 640646436);
            return;
         case 756:
            FriendEntry2.handleOp756(state, -225954472);
            return;
         case 757:
            Op757Handlers.handleOp757(state, (byte)81);
            return;
         case 758:
            ArrayLookup.handleOp758(state, 358312162);
            return;
         case 759:
            Op718Handlers.handleOp759(state, 2141499529);
            return;
         // Codes 760, 946 and 1022 all call into Op760Handlers; code 1022 passes a short literal.
         case 760:
            Op760Handlers.handleOp760(state, 696468646);
            return;
         case 761:
            IdHolder.pushCounterValue(state, -465361412);
            return;
         case 762:
            TimeSource.handleOp762(state, (byte)58);
            return;
         case 763:
            BundleLoader.execWidgetAction1(state, (byte)51);
            return;
         case 764:
            NameListEntry.updateTrackStage(state, -2125206657);
            return;
         case 765:
            ArrayUtil.handleOp765(state, 1916454113);
            return;
         case 766:
            EntityDefinition2.runOpenWidgetAlt(state, -505755110);
            return;
         case 767:
            Op448Handlers.handleOp767(state, 596923232);
            return;
         case 768:
            Op437Handlers.handleOp768(state, -783098895);
            return;
         case 769:
            PairListConfig.forwardPairToHandler(state, (short)19804);
            return;
         case 770:
            Alignment2.executeWidgetOp(state, -27695141);
            return;
         case 771:
            ObjectCache.opSendByte(state, -773260330);
            return;
         case 772:
            RequirementList.pushWidgetId(state, 120080027);
            return;
         case 773:
            SceneLoader.showMessageFromStack(state, -109776142);
            return;
         case 774:
            ChatPrefixes.handleOp774(state, -1153705860);
            return;
         case 775:
            SingleValueSceneObject.applyWidgetScript(state, (byte)-23);
            return;
         case 776:
            ThresholdModeSetting.pushModeToStack(state, -426399217);
            return;
         // Codes 777 and 989 both call into Appearance.
         case 777:
            Appearance.runScriptOp(state, 1688728874);
            return;
         case 778:
            TerrainGrid.pushLongConstant(state, 821428660);
            return;
         case 779:
            EntryTable2.pushConfigValue(state, (byte)-9);
            return;
         case 780:
            Op312Handlers.handleOp780(state, (byte)95);
            return;
         case 781:
            EffectNode.executeScriptOp(state, 956951792);
            return;
         case 782:
            CompositeModelDefinition.pushPlayerStat(state, (byte)-99);
            return;
         case 783:
            Op678Handlers.handleOp783(state, -868130885);
            return;
         case 784:
            ArrayType.handleOp784(state, -1820691369);
            return;
         case 785:
            ScreenMode.drawOverlayFrame(state, (byte)9);
            return;
         case 786:
            ModelState.scriptPushVarp(state, -1381724114);
            return;
         case 787:
            EnumLookupCache.resetCleanupState(state, -1138515976);
            return;
         case 788:
            ModelType.handleOp788(state, 1361011265);
            return;
         case 789:
            ModelBuilder.opSendMessage(state, 736597672);
            return;
         case 790:
            Op790Handlers.handleOp790(state, -742850535);
            return;
         case 791:
            Op791Handlers.handleOp791(state, 1542803766);
            return;
         case 792:
            BinaryToggle.pushKeyHeld(state, -2069873909);
            return;
         case 793:
            PositionKey.loadSettingsFromStack(state, 1255556256);
            return;
         case 794:
            Scene.handleOp794(state, -1800475003);
            return;
         case 795:
            Op795Handlers.handleOp795(state, 79670843);
            return;
         case 796:
            RegionDefinition.pushLookupValue(state, (short)-1416);
            return;
         case 797:
            ArchiveGroupLoader.runScriptCloseComponent(state, -1705754891);
            return;
         case 798:
            WidgetNode.pushPlayerVisibility(state, (byte)103);
            return;
         case 799:
            DataAccessor.executeCharTest(state, -359347942);
            return;
         case 800:
            Op800Handlers.handleOp800(state, (byte)1);
            return;
         case 801:
            SceneLoader.pushFlag(state, 814922716);
            return;
         case 802:
            BundleLoader.execWidgetAction3(state, (byte)80);
            return;
         case 803:
            Op698Handlers.handleOp803(state, -1289112728);
            return;
         case 804:
            DefinitionCache2.openInterface(state, 781608291);
            return;
         case 805:
            SoundEffect2.sendInteractionPacket(state, -1923183382);
            return;
         case 806:
            WidgetSize.applyEffect(state, -1952810737);
            return;
         case 807:
            SceneEntity.sendMessagePacket(state, (byte)5);
            return;
         // Codes 808 and 983 both call into Op808Handlers.
         case 808:
            Op808Handlers.handleOp808(state, (byte)115);
            return;
         case 809:
            Op248Handlers.handleOp809(state, 16711680);
            return;
         case 810:
            LinkedNodeList.pushStaticInt(state, 65280);
            return;
         case 811:
            ActorSyncBase.opCheckFlag(state, (byte)-24);
            return;
         case 812:
            ScriptHandlers.clearPendingInput(state, (byte)0);
            return;
         case 813:
            TraversalCheckThickness.pushStringElement(state, 773412805);
            return;
         case 814:
            Descriptor.handleOp814(state, -103063292);
            return;
         case 815:
            OverlayPainter.pushSpriteInfo(state, -1960932634);
            return;
         case 816:
            GroupedIntTable.setPathBlocks(state, 2003817407);
            return;
         case 817:
            EnumLookupCache.pushWorldEntryPosition(state, 1817198393);
            return;
         case 818:
            NativeLibraryLoader.pushClientState(state, (byte)1);
            return;
         case 819:
            ShaderParticleRenderer.pushBoundsValues(state, (byte)-49);
            return;
         case 820:
            DataSectorStore.dispatchPendingScript(state, 16711680);
            return;
         case 821:
            Op821Handlers.handleOp821(state, 99947877);
            return;
         case 822:
            ObjectDefinition7.pushNameAndTitle(state, -2011890243);
            return;
         case 823:
            Op461Handlers.handleOp823(state, 1997068096);
            return;
         case 824:
            ObjectDefinition2.runPairedAction(state, (short)-4287);
            return;
         case 825:
            Op825Handlers.handleOp825(state, -1210868805);
            return;
         case 826:
            BinaryToggle.pushStoredValue(state, (byte)-33);
            return;
         case 827:
            Op678Handlers.handleOp827(state, -213291811);
            return;
         case 828:
            InterfaceDrawer.executeScriptDraw(state, (byte)-76);
            return;
         case 829:
            DefinitionLookup.pushCycleCount(state, 2002999290);
            return;
         case 830:
            RequestManager.handleOp830(state, -2096098351);
            return;
         case 831:
            PacketPool.handleOp831(state, (byte)108);
            return;
         case 832:
            Op359Handlers.handleOp832(state, (byte)7);
            return;
         case 833:
            Op833Handlers.handleOp833(state, 1374868357);
            return;
         case 834:
            Opcode.resetClientState(state, -346439765);
            return;
         case 835:
            LinkedCache.pushLowerCaseString(state, -1479404348);
            return;
         case 836:
            WorldEntry.applyTargetState(state, 1182524371);
            return;
         case 837:
            Op313Handlers.handleOp837(state, -916150079);
            return;
         case 838:
            Op838Handlers.handleOp838(state, 2109974356);
            return;
         case 839:
            ResourceLoader.pushDefinitionValue(state, (byte)1);
            return;
         case 840:
            DisplayMode2.popBoolSetMode(state, 16777215);
            return;
         case 841:
            ValueEnum.branchIfNotEqual(state, 1879879828);
            return;
         case 842:
            ScriptOps4.popMoveArgs(state, -1602832039);
            return;
         case 843:
            BitMode.applyDisplayMode(state, -1608058566);
            return;
         case 844:
            Op844Handlers.handleOp844(state, 295175470);
            return;
         case 845:
            ParticleEmitter.branchIfLess(state, -1256896532);
            return;
         case 846:
            OpcodeType.pushEntryField(state, 887653233);
            return;
         case 847:
            CacheStoreQ.handleOp847(state, -1809252219);
            return;
         case 848:
            TimingSource.runComponentScript(state, (byte)-29);
            return;
         case 849:
            Alignment.showMessage(state, 905570002);
            return;
         case 850:
            WorldRenderer.pushStateValue(state, -1451834244);
            return;
         // Codes 851, 918 and 982 all call into ScriptOpcode, a different class from
         // ScriptOpcodes, used by codes 255 and 923.
         case 851:
            ScriptOpcode.pushEntryString(state, 212874702);
            return;
         case 852:
            Alignment2.executeCurrentOp(state, -1581724370);
            return;
         case 853:
            ModeFlag2.evaluateBinaryOp(state, -1390911865);
            return;
         case 854:
            CameraEffect.routeComponent(state, 2130359875);
            return;
         case 855:
            DefinitionDecoder2.pushArrayElement(state, 1262854572);
            return;
         case 856:
            Op595Handlers.handleOp856(state, 1379863795);
            return;
         case 857:
            ObjectCache.opStringEqualsIgnoreCase(state, (byte)-2);
            return;
         case 858:
            Op524Handlers.handleOp858(state, -1187171677);
            return;
         case 859:
            Language.runComponentScript(state, 1717271233);
            return;
         case 860:
            CursorState.handleOp860(state, (byte)-39);
            return;
         case 861:
            Op861Handlers.handleOp861(state, (byte)40);
            return;
         case 862:
            Op862Handlers.handleOp862(state, -1708373111);
            return;
         case 863:
            SceneLoader.executeTableRead(state, (byte)-70);
            return;
         case 864:
            ArrayLookup.handleOp864(state, (byte)-33);
            return;
         case 865:
            EntryCache.executeWidgetScript(state, -1229417610);
            return;
         case 866:
            CacheBundle.opCameraMove(state, -16777216);
            return;
         case 867:
            Op292Handlers.handleOp867(state, 1965484055);
            return;
         case 868:
            MinimapRenderer.pushSecondaryFlag(state, -403212788);
            return;
         case 869:
            Task.execPushCounter(state, (byte)43);
            return;
         case 870:
            MatchableMatcher.pushIsConnectedState(state, -1362420686);
            return;
         case 871:
            ScriptHelpers.createVarObject(state, -2130020272);
            return;
         case 872:
            Op49Handlers.handleOp872(state, (byte)-15);
            return;
         case 873:
            DataStoreImpl.handleOp873(state, 1670340781);
            return;
         case 874:
            CompositeModelDefinition.pushConnectionStatus(state, 715391290);
            return;
         // This is the second case that reaches MapIconLoader.runStringCommand; code 142 calls it
         // with another trailing int.
         case 875:
            MapIconLoader.runStringCommand(state, -2107969469);
            return;
         case 876:
            ModelConfig.runCallbackFromStack(state, (short)-25469);
            return;
         case 877:
            ByteReader.runTargetScript(state, 823616856);
            return;
         case 878:
            DataStoreImpl.handleOp878(state, (byte)0);
            return;
         case 879:
            ClientStateHelper.pushTimestamp(state, 1987431786);
            return;
         case 880:
            WidgetSize.pushMatchingEntryIndex(state, 377488809);
            return;
         case 881:
            CompositeModelDefinitionLoader.handleOp881(state, -1664246655);
            return;
         case 882:
            Op529Handlers.handleOp882(state, 1839446903);
            return;
         case 883:
            Op29Handlers.handleOp883(state, -1660315041);
            return;
         case 884:
            Op365Handlers.handleOp884(state, 300848341);
            return;
         case 885:
            SystemInfoReporter.runFrameScriptShort(state, (short)-13962);
            return;
         case 886:
            MinimapHelper.executeLocationLookup(state, (byte)2);
            return;
         case 887:
            Op887Handlers.handleOp887(state, -587671261);
            return;
         case 888:
            LocSubOpcode.handleOp888(state, (byte)83);
            return;
         case 889:
            Op248Handlers.handleOp889(state, (byte)95);
            return;
         case 890:
            DefinitionDecoder.pushIntroStatus(state, (byte)-27);
            return;
         case 891:
            BundleLoader.execSendCommand(state, (byte)-44);
            return;
         case 892:
            ModelBuilder.opGetSpotPosition(state, 584537716);
            return;
         case 893:
            Direction.executeSetWidgetAlt(state, -680685735);
            return;
         case 894:
            MapValueType.resetPendingState(state, -1216922009);
            return;
         case 895:
            ScreenManager.handleOp895(state, 83992625);
            return;
         case 896:
            NewsLoader.sendBufferedUpdate(state, -1818876916);
            return;
         case 897:
            ChatPrefixes.handleOp897(state, -746229818);
            return;
         case 898:
            EnumDefinition.executeScriptOp(state, (byte)-74);
            return;
         case 899:
            ClientScriptOps.pushListContains(state, -179236885);
            return;
         case 900:
            ConnectionManager.dispatchWidgetOp(state, -1408069039);
            return;
         case 901:
            ObjectDefinition7.executeVarJump(state, (byte)-53);
            return;
         case 902:
            BitMode.pushObjectValue(state, 1012974031);
            return;
         case 903:
            ScriptCommands.setVolume(state, -890003280);
            return;
         case 904:
            Op609Handlers.handleOp904(state, -1628809670);
            return;
         case 905:
            Op698Handlers.handleOp905(state, -2103793801);
            return;
         case 906:
            PooledEntry.applyInteraction(state, -171940188);
            return;
         case 907:
            WidgetSender.pushClientByte(state, 1432433061);
            return;
         case 908:
            WorkerThreadBase.pushFlagState(state, 1246911098);
            return;
         // Codes 909 and 992 both call into TerrainDefinition.
         case 909:
            TerrainDefinition.popComponentFromStack(state, (byte)-48);
            return;
         case 910:
            Op41Handlers.pushStringOp(state, 1956390505);
            return;
         case 911:
            IdHolder.flushQueue(state, 2126565120);
            return;
         case 912:
            CameraManager.pushIntResult(state, -761062821);
            return;
         case 913:
            Op436Handlers.handleOp913(state, 1117845954);
            return;
         case 914:
            HostNameResolver.toUpperChar(state, -1106337075);
            return;
         case 915:
            EntryTable3.runScriptOp(state, 1892409993);
            return;
         case 916:
            SpriteOverlayTask.popAndDrawArea(state, 2143348113);
            return;
         case 917:
            ParticleEmitter.createEffectAndPush(state, (byte)-20);
            return;
         case 918:
            ScriptOpcode.pushSlotStateIsFive(state, (byte)-69);
            return;
         case 919:
            ItemTransform.setFovFromStack(state, -2126376340);
            return;
         case 920:
            ScriptHelpers2.pushEventCount(state, (byte)-5);
            return;
         case 921:
            Op437Handlers.handleOp921(state, -1998180630);
            return;
         case 922:
            TileRotation.runStackCommand(state, (byte)-82);
            return;
         case 923:
            ScriptOpcodes.pushActorTile(state, (byte)0);
            return;
         case 924:
            Occluder.handleOp924(state, -1467797065);
            return;
         case 925:
            ComponentUpdate.refreshComponent(state, 1282295555);
            return;
         case 926:
            Op821Handlers.handleOp926(state, (byte)47);
            return;
         case 927:
            DefinitionLoader5.pushWidgetField(state, (byte)1);
            return;
         case 928:
            RenderHelper.applyActiveLayer(state, -2120581336);
            return;
         case 929:
            FileChooserDialog.pushStatusFlag(state, 1328986360);
            return;
         case 930:
            Op833Handlers.handleOp930(state, (byte)1);
            return;
         case 931:
            VarResolver.resetSoundPlayer(state, 453894081);
            return;
         case 932:
            SceneLocator.replaceWithDefinitionValue(state, (byte)-64);
            return;
         case 933:
            LinkedValueAccessor.sendChatName(state, -57185427);
            return;
         case 934:
            PercentSetting.pushNameAt(state, -2133563349);
            return;
         case 935:
            Op395Handlers.handleOp935(state, 1964840758);
            return;
         case 936:
            DefinitionStore.invokeScriptOp(state, (byte)113);
            return;
         case 937:
            SceneLocator.runCurrentScript(state, (byte)-108);
            return;
         case 938:
            DefinitionRecord.pushSpecialFlag(state, 1818750388);
            return;
         case 939:
            DateUtils.pushCurrentTimeValue(state, (byte)24);
            return;
         case 940:
            Op365Handlers.handleOp940(state, 1867595534);
            return;
         case 941:
            ActorSyncBase.opSetTile(state, -1008486452);
            return;
         case 942:
            TextRenderer.handleOp942(state, (byte)5);
            return;
         case 943:
            ScriptOpcodeHandlers.callStringFunction(state, 1456977091);
            return;
         case 944:
            ScriptValueType2.pushNpcCount(state, (byte)-10);
            return;
         case 945:
            EntityFactory.pushWorldCount(state, -1582532182);
            return;
         case 946:
            Op760Handlers.handleOp946(state, -643066657);
            return;
         case 947:
            Op248Handlers.handleOp947(state, -996104778);
            return;
         case 948:
            ClientHelper.pushCompareResult(state, (byte)1);
            return;
         case 949:
            DefinitionDecoder.pushRandomExponential(state, 593003314);
            return;
         case 950:
            ArrayType.handleOp950(state, -543666943);
            return;
         case 951:
            Scene.handleOp951(state, -2077106065);
            return;
         case 952:
            DefinitionCache4.joinStrings(state, (byte)19);
            return;
         case 953:
            ScriptOps2.branchIfLessLong(state, (byte)0);
            return;
         case 954:
            MatchableMatcher.popAndApplyComponent(state, (byte)-43);
            return;
         case 955:
            ComponentType.handleQuery(state, (byte)122);
            return;
         case 956:
            Op327Handlers.handleOp956(state, -2133134756);
            return;
         case 957:
            DebugConsole.pushObjectFlag(state, (byte)92);
            return;
         case 958:
            EmptyMessageException.dispatchOpcode(state, (byte)70);
            return;
         case 959:
            ScriptValueType.handleLoginCheck(state, (byte)45);
            return;
         case 960:
            TaskDefinition.executeCursorArrayOpcode(state, (byte)38);
            return;
         case 961:
            NamedEntry.invokeOnTarget(state, (byte)-74);
            return;
         case 962:
            ByteReader.pushCurrentString(state, (byte)-61);
            return;
         case 963:
            Op524Handlers.handleOp963(state, 1750102483);
            return;
         case 964:
            CacheRequestQueue.opGetConfigValue(state, 850639712);
            return;
         case 965:
            ArchiveResourceProvider.pushPlayerNames(state, 1642950560);
            return;
         case 966:
            NpcDefinition.pushBooleanResult(state, (short)15164);
            return;
         case 967:
            HandlerTable.pushStringConstant(state, (byte)27);
            return;
         case 968:
            WorldRenderer.applyCameraMove(state, (byte)2);
            return;
         case 969:
            ByteReader.pushInterfaceNamePrefix(state, 1141009441);
            return;
         case 970:
            RequestManager.handleOp970(state, -198691696);
            return;
         case 971:
            DirectionalEntity.pushInterfaceValue(state, -540179553);
            return;
         case 972:
            Op290Handlers.handleOp972(state, 1166385963);
            return;
         case 973:
            InterfaceDecoders.runPendingScript(state, -1424370654);
            return;
         // The true variant of ModelConfig.init; code 516 passes false to the same method.
         case 974:
            ModelConfig.init(true, state, -843405502);
            return;
         case 975:
            ScriptActions2.pushCounter(state, -270000082);
            return;
         case 976:
            MapRegionDataSixIds.executeActiveScript(state, (byte)-62);
            return;
         case 977:
            DefinitionCache.getStringOp(state, 1794064369);
            return;
         case 978:
            DefinitionLoader3.discardStackValue(state, (short)-101);
            return;
         case 979:
            CompositeModelDefinitionLoader.handleOp979(state, -2070828226);
            return;
         case 980:
            SoundEffectManager.executeSoundOpcode(state, 1252641354);
            return;
         case 981:
            InterfaceDrawer.executeScriptClose(state, (short)-13198);
            return;
         case 982:
            ScriptOpcode.sendServerCommand(state, -546560408);
            return;
         case 983:
            Op808Handlers.handleOp983(state, -155868608);
            return;
         case 984:
            FloatGrid.interactWithObject(state, (byte)-31);
            return;
         case 985:
            ClientActionHandler.applyScriptTarget(state, (byte)-31);
            return;
         case 986:
            ConfigDefinitionLoader.pushNumericCompare(state, 1608363402);
            return;
         case 987:
            SingleValueSceneObject.enterScript(state, 1402047049);
            return;
         case 988:
            BitFieldReader.pushLookupValue(state, 1239896723);
            return;
         case 989:
            Appearance.pushLongArg(state, 1134119067);
            return;
         case 990:
            SoundEffectManager.setClientFlag(state, -1510591632);
            return;
         case 991:
            Op991Handlers.handleOp991(state, -2035435440);
            return;
         case 992:
            TerrainDefinition.updateFlagged(state, (byte)-11);
            return;
         case 993:
            BitFieldReader.pushComponentField(state, (byte)2);
            return;
         case 994:
            IncommingOpcode.pushStackComparison(state, 1420664779);
            return;
         case 995:
            Op995Handlers.handleOp995(state, -1528780695);
            return;
         case 996:
            Op445Handlers.handleOp996(state, -1195521136);
            return;
         case 997:
            InterfaceDecoders.pushCameraPosition(state, 2134483785);
            return;
         case 998:
            DebugConsole.pushAreaCheck(state, (short)189);
            return;
         case 999:
            Op999Handlers.handleOp999(state, -848731987);
            return;
         case 1000:
            SceneObject.setSelectedTab(state, -1888449985);
            return;
         case 1001:
            LinkedValueAccessor.pushFlagState(state, 641664500);
            return;
         case 1002:
            ShaderUniform.clearInputState(state, (byte)-41);
            return;
         case 1003:
            ScriptStateException.handleOp1003(state, -2144542844);
            return;
         case 1004:
            TextRenderer.handleOp1004(state, -1674308657);
            return;
         case 1005:
            Op743Handlers.handleOp1005(state, (byte)-118);
            return;
         case 1006:
            ScriptType.closeInterface(state, 1939860193);
            return;
         case 1007:
            NewsLoader.sendClientString(state, -889191056);
            return;
         case 1008:
            MapRegionData.getNameOfId(state, (byte)-126);
            return;
         case 1009:
            Op702Handlers.handleOp1009(state, (short)255);
            return;
         case 1010:
            Op309Handlers.handleOp1010(state, (byte)-34);
            return;
         case 1011:
            Op685Handlers.handleOp1011(state, 947057827);
            return;
         case 1012:
            ProbeResult.handleOp1012(state, -1892689618);
            return;
         case 1013:
            ArrayLookup.handleOp1013(state, 1350591833);
            return;
         case 1014:
            KeyframeTable.storeLongArrayElement(state, -1739685976);
            return;
         case 1015:
            ArraySorter.handleOp1015(state, -2057451018);
            return;
         case 1016:
            ScriptValueType2.sendPacketBytes(state, (byte)-14);
            return;
         case 1017:
            ScriptOps5.pushItemParam(state, (byte)-126);
            return;
         case 1018:
            LoadUiUpdater.handleOp1018(state, 2081412767);
            return;
         case 1019:
            TileDescriptor.applySetting(state, -18485667);
            return;
         case 1020:
            PooledEntry.pushLookupLength(state, (short)-2070);
            return;
         case 1021:
            IncommingOpcode.pushSystemValue(state, -1007947584);
            return;
         case 1022:
            Op760Handlers.handleOp1022(state, (short)2311);
            return;
         case 1023:
            ScriptFrame.runMapCallback(state, -46848683);
            return;
         case 1024:
            Op525Handlers.handleOp1024(state, (byte)76);
            return;
         // Codes 165, 648, 847 and 1025 all call into CacheStoreQ; the literal 36161 is a plain
         // int here.
         case 1025:
            CacheStoreQ.handleOp1025(state, 36161);
            return;
         case 1026:
            ScriptValueType2.pushBooleanFlag(state, -2116321636);
            return;
         case 1027:
            Op711Handlers.handleOp1027(state, (byte)4);
            return;
         case 1028:
            Op524Handlers.handleOp1028(state, (byte)51);
            return;
         case 1029:
            FileChooserDialog.sendPacketWithStrings(state, 2027610071);
            return;
         case 1030:
            Op525Handlers.handleOp1030(state, -1808182066);
            return;
         case 1031:
            ClientState.handleOp1031(state, (byte)0);
            return;
         case 1032:
            CacheBundle.executeScriptCall(state, 1023013932);
            return;
         case 1033:
            ObjectCache.opSetAccountSession(state, -581535075);
            return;
         case 1034:
            IntConstants.opSetParentTarget(state, (byte)-40);
            return;
         case 1035:
            CacheIndex.runScriptCheckString(state, (short)-12860);
            return;
         case 1036:
            StaticLocation.executeItemOp(state, 16711935);
            return;
         case 1037:
            CompressionState.invokeWidgetAction(state, 2081391649);
            return;
         case 1038:
            Op113Handlers.handleOp1038(state, (byte)-111);
            return;
         // Codes 21, 537 and 1039 all call into AbstractCache.
         case 1039:
            AbstractCache.opGetPlayerSlot(state, 940305511);
            return;
         case 1040:
            CacheStoreV.pushPlayerCount(state, -817719783);
            return;
         case 1041:
            Op685Handlers.handleOp1041(state, -1804059068);
            return;
         case 1042:
            Op524Handlers.handleOp1042(state, (byte)48);
            return;
         // Codes 535, 579 and 1043 all call into CachedIndex.
         case 1043:
            CachedIndex.pushItemFlag(state, (byte)-41);
            return;
         // 1044 is the highest label. A key of 1045 or more, or any negative key, matches no case
         // and goes to default, so a new code needs its own case here.
         case 1044:
            ProbeResult.handleOp1044(state, (short)2955);
            return;
         // Reached for every key outside 0 to 1044, including negative products of the
         // multiplication. No handler has run at this point, so dispatch itself has changed
         // nothing in state.
         default:
            // The unchecked exception carries no message, so the key that failed to match is not
            // reported to the caller.
            throw new RuntimeException();
      }
   }
}
