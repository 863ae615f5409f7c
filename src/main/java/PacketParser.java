/*
 * Reads one server packet at a time from the connection's stream and applies it to client state.
 * parsePacket first builds the header across as many calls as needed: an opcode of one or two
 * bytes, then an optional one- or two-byte length, then the whole payload. It returns false
 * whenever the stream lacks the next bytes it needs, and the fields kept in PacketContext let a
 * later call resume where it stopped. Once the payload sits at the start of the shared
 * PacketBuffer, the opcode is compared with IncommingOpcode constants in one long chain of
 * branches, each decoding its fields in a fixed wire order and handing them to the subsystem it
 * updates. Each handled branch clears the context's opcode so the next call reads a fresh header,
 * and an opcode that no branch matches is reported and ends the session.
 */
import java.io.IOException;

public class PacketParser {

    /**
     * Returns true once a packet has been fully handled. It returns false in two different
     * situations: the stream does not yet hold the bytes still needed, or a map, login or logout
     * branch chooses to return false after doing its work. The caller cannot tell these apart from
     * the return value alone. Stream read failures and an opcode id outside the table surface as
     * IOException.
     */
    static final boolean parsePacket(PacketContext packetContext, byte renderTarget)
            throws IOException {
        // Stream slot 1 of the context supplies every byte read below.
        Screen screen = packetContext.getStream((byte) 1);
        // The context's buffer is aliased here. Header bytes and payload are both read into its
        // array from index 0, so each new packet overwrites the bytes of the previous one.
        PacketBuffer packetBuffer = packetContext.buffer;

        // With no stream there is nothing to read, so the call reports false without touching any
        // context state.
        if (screen == null) {
            return false;
        }

        // A null opcode means no packet is in progress and the header must be read. A non-null
        // opcode means an earlier call already decoded the header and stopped while waiting for
        // the length prefix or the payload, so parsing resumes below it.
        if (packetContext.opcode == null) {
            // awaitingHeader stays true until the first opcode byte has been consumed. Suppose the
            // first byte arrives but the second byte of a two-byte opcode does not. The call
            // returns with the flag false, so the next call skips to the second-byte check instead
            // of consuming another first byte.
            if (packetContext.awaitingHeader) {
                if (!screen.isAvailable(1, 1173741648)) {
                    return false;
                }

                // The first opcode byte goes into index 0 of the buffer array. Each successful
                // read in the header and length steps also zeroes timeoutCounter and adjusts
                // tickPacketCount.
                screen.read(packetContext.buffer.buffer, 0, 1, -603050890);
                packetContext.tickPacketCount -= 1654106629;
                packetContext.timeoutCounter = 0;
                packetContext.awaitingHeader = false;
            }

            // Rewinding to 0 lets isNextLarge and readOpcode see the opcode bytes from the start
            // of the array, whether they were read in this call or in an earlier one.
            packetBuffer.position = 0;
            // When the first byte marks a two-byte opcode, the second byte is placed at index 1 so
            // that readOpcode can combine both.
            if (packetBuffer.isNextLarge(516053361)) {
                if (!screen.isAvailable(1, -969742293)) {
                    return false;
                }

                screen.read(packetContext.buffer.buffer, 1, 1, -1185620642);
                packetContext.tickPacketCount -= 1654106629;
                packetContext.timeoutCounter = 0;
            }

            // The flag is set back to true before decoding. After this packet is handled and
            // opcode is cleared, the next packet then begins by reading a new first byte.
            packetContext.awaitingHeader = true;
            IncommingOpcode[] opcodes = ModeFlag2.getIncomingOpcodes(-670073458);
            int opcodeId = packetBuffer.readOpcode(-852269562);
            // The id indexes the opcode table directly, so a negative id or one past its end
            // cannot be handled. The exception text carries the id and the current buffer
            // position.
            if (opcodeId < 0 || opcodeId >= opcodes.length) {
                throw new IOException(opcodeId + " " + -543666943 * packetBuffer.position);
            }

            packetContext.opcode = opcodes[opcodeId];
            // The size copied from the opcode definition selects how the payload length is found.
            // The checks below treat -1 as a one-byte length prefix, -2 as a two-byte prefix, and
            // any positive value as a fixed payload length.
            packetContext.size = 1372965597 * packetContext.opcode.size;
        }

        // One-byte length: the byte replaces the size, giving 0 to 255. If the length is read but
        // the payload is not yet available, the call returns false with opcode kept and size
        // already final. The next call then skips both the header and this prefix.
        if (-1 == -342161915 * packetContext.size) {
            if (!screen.isAvailable(1, -2039829763)) {
                return false;
            }

            screen.read(packetBuffer.buffer, 0, 1, -1689837696);
            packetContext.size = 985978573 * (packetBuffer.buffer[0] & 255);
            packetContext.tickPacketCount -= 1654106629;
            packetContext.timeoutCounter = 0;
        }

        // Two-byte length: read as an unsigned short from the start of the buffer, giving 0 to
        // 65535. A length taken from one byte can never equal -2, so at most one of the two prefix
        // branches runs per packet.
        if (-342161915 * packetContext.size == -2) {
            if (!screen.isAvailable(2, -293492896)) {
                return false;
            }

            screen.read(packetBuffer.buffer, 0, 2, 1917304843);
            packetBuffer.position = 0;
            packetContext.size = packetBuffer.readUnsignedShort(-937710807) * 985978573;
            packetContext.tickPacketCount += 986754038;
            packetContext.timeoutCounter = 0;
        }

        // The whole payload must be present before anything is decoded, so handlers read their
        // fields without checking availability. A size of 0 skips this read entirely.
        if (-342161915 * packetContext.size > 0) {
            if (!screen.isAvailable(packetContext.size * -342161915, 1110844432)) {
                return false;
            }

            // The payload overwrites the header bytes at index 0, and position starts at 0. Every
            // handler therefore reads from the start of its payload. Bytes a handler leaves unread
            // are simply overwritten when the next packet arrives.
            packetBuffer.position = 0;
            screen.read(packetBuffer.buffer, 0, -342161915 * packetContext.size, 788095828);
            packetContext.tickPacketCount += packetContext.size * -49901593;
            packetContext.timeoutCounter = 0;
        }

        // Hooks are told about every packet before it is handled, including one that later falls
        // through to the unknown-opcode report.
        Loader.ctx.onIncommingPacket(packetContext.opcode.opcodeId * -170280963,1372965597 * packetContext.opcode.size);
        // The three-entry opcode history shifts down one place. After the shift, previousOpcode
        // and olderOpcode name the two packets handled before this one, which the report at the
        // end of the method prints.
        packetContext.olderOpcode = packetContext.previousOpcode;
        packetContext.previousOpcode = packetContext.lastOpcode;
        packetContext.lastOpcode = packetContext.opcode;
        // Private message. A flag byte says whether a separate display name follows the sender
        // name, then come a rank byte and the bounded text. Ranks 2 and 1 get image tags 1 and 0
        // in front of both names, other ranks get none, and the message is added with type 24 and
        // no channel.
        if (packetContext.opcode == IncommingOpcode.chatPrivateSend) {
            boolean isPrivileged = packetBuffer.readUnsignedByte(-700559597) == 1;
            String senderName = packetBuffer.readString((byte) -96);
            String displayName = senderName;
            if (isPrivileged) {
                displayName = packetBuffer.readString((byte) 100);
            }
            int rank = packetBuffer.readUnsignedByte(-700559597);
            boolean suppressed = false;
            // Only ranks 0 and 1 are filtered here. They are dropped when limitedAccount is set
            // without limitOverride, or whenever forceLimit is set, or when isNameInList matches
            // the display name. The inner rank test repeats the outer one.
            if (rank <= 1) {
                if (client.limitedAccount && !client.limitOverride || client.forceLimit) {
                    suppressed = true;
                } else if (rank <= 1 && MapIconLoader.isNameInList(displayName, 1149587489)) {
                    suppressed = true;
                }
            }
            if (!suppressed) {
                // The text is read only for a kept message and passes through escapeAngleBrackets
                // before display. A dropped message leaves its text unread, which is harmless
                // because the buffer is refilled from index 0 for the next packet.
                String escapedMessage = TextScriptOps
                        .escapeAngleBrackets(SleepUtil.readBoundedString(packetBuffer, -1261595559), 2143189453);
                if (rank == 2) {
                    GameEngine.addHitmark(24, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + senderName,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + displayName, senderName, escapedMessage, null, -1, -1801332444);
                } else if (rank == 1) {
                    GameEngine.addHitmark(24, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + senderName,
                            SingleValueSceneObject.makeImgTag(0, (byte) 1) + displayName, senderName, escapedMessage, null, -1, -216191906);
                } else {
                    GameEngine.addHitmark(24, 0, senderName, displayName, senderName, escapedMessage, null, -1, 795682499);
                }
            }
            // Clearing opcode finishes this packet. Every handled branch below does the same
            // before returning, so the next call starts at the header again.
            packetContext.opcode = null;
            return true;
        }

        // Clan message decoded through a quick-chat definition. The flag byte picks channel A or
        // B. It is followed by the sender name, a 16-bit and a 24-bit value combined into a
        // message key, a rank, and a short used as the definition id that decodes the remaining
        // bytes.
        if (packetContext.opcode == IncommingOpcode.chatClanMessage) {
            boolean isClan = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) 74);
            long nameHigh = packetBuffer.readUnsignedShort(-937710807);
            long nameLow = packetBuffer.readTriByte(1072805211);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            int worldId = packetBuffer.readUnsignedShort(-937710807);
            // The 16-bit part fills bits 32 and up, and the 24-bit part fills the low bits.
            // Example: nameHigh 1 and nameLow 5 give 4294967296 plus 5, which is 4294967301. The
            // key is checked against recent keys so that a message delivered more than once is
            // shown once.
            long messageHash = nameLow + (nameHigh << 32);
            boolean duplicate = false;
            Object object = null;
            // When the selected channel table is not loaded, the message is treated as a duplicate
            // and nothing is shown. The label printed with the message also comes from this table.
            NamedEntryTable channel = isClan ? ClanState.clanChannelA : ClanChannels.clanChannelB;
            if (channel != null) {
                // All 100 entries of recentMessageHashes are scanned, and the first equal key
                // stops the search.
                for (int index = 0; index < 100; index++) {
                    if (client.recentMessageHashes[index] == messageHash) {
                        duplicate = true;
                        break;
                    }
                }
                // Unlike the text-based branches, this one applies no account-limit test, only the
                // isNameInList check for ranks 0 and 1.
                if (!duplicate && rank <= 1 && MapIconLoader.isNameInList(name, -820315852)) {
                    duplicate = true;
                }
            } else {
                duplicate = true;
            }
            if (!duplicate) {
                // The key is stored at the current ring index, and the index is advanced by one
                // modulo 100. After 100 accepted messages the oldest key is overwritten. Example:
                // an index of 99 wraps to 0.
                client.recentMessageHashes[124666539 * client.recentMessageIndex] = messageHash;
                client.recentMessageIndex = (1 + 124666539 * client.recentMessageIndex) % 100 * 1910482947;
                String formatted = Language.quickChatDefinitions.getDefinitionWithFlag(worldId, 332920905)
                        .decodeMessage(packetBuffer, -942684126);
                // Type 42 is used for channel A and 45 for channel B. Here ranks 2 and 3 both take
                // image tag 1, while the private-message branch tags rank 2 only.
                int type = isClan ? 42 : 45;
                if (rank == 2 || 3 == rank) {
                    GameEngine.addHitmark(type, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + name, name, formatted, channel.label, worldId, 1641900162);
                } else if (rank == 1) {
                    GameEngine.addHitmark(type, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(0, (byte) 1) + name, name, formatted, channel.label, worldId, -709994349);
                } else {
                    GameEngine.addHitmark(type, 0, name, name, name, formatted, channel.label, worldId, 188715563);
                }
            }
            packetContext.opcode = null;
            return true;
        }

        // Carries no fields. It stores a fixed friendListState and stamps lastSyncTick2 with the
        // current gameCycle, as the friend-list branch does.
        if (packetContext.opcode == IncommingOpcode.tickSync) {
            client.friendListState = -596760795;
            client.lastSyncTick2 = 1693525263 * client.gameCycle;
            packetContext.opcode = null;
            return true;
        }

        // The rank id is looked up among rankTypes. An id with no entry falls back to defaultRank,
        // so setCurrent always receives a non-null rank.
        if (IncommingOpcode.rankUpdate == packetContext.opcode) {
            int rankId = packetBuffer.readUnsignedByte(-700559597);
            ClientCounter rankEntry = (ClientCounter) ArrayLookup
                    .forId(ClientCounter.rankTypes(-1370853739), rankId, (byte) 26);
            if (rankEntry == null) {
                rankEntry = ClientCounter.defaultRank;
            }

            ClientCounter.setCurrent(rankEntry, (byte) 3);
            packetContext.opcode = null;
            return true;
        }

        // Moves the entityMap entry keyed by sourceId so that it is keyed by targetId. Any entity
        // already at targetId is removed first. The flag passed to removeSpawnedEntity is true
        // when there is no source entity or the two entities' tileX values differ.
        if (packetContext.opcode == IncommingOpcode.objectAttachment) {
            int targetId = packetBuffer.readLEInt((byte) -128);
            int sourceId = packetBuffer.readInt1((byte) 19);
            ProbeResult.invalidate(-734655281);
            TileNode sourceEntity = (TileNode) client.entityMap.get(sourceId);
            TileNode targetEntity = (TileNode) client.entityMap.get(targetId);
            if (targetEntity != null) {
                SceneLoader.removeSpawnedEntity(targetEntity,
                        sourceEntity == null || -165881631 * targetEntity.tileX != sourceEntity.tileX * -165881631, false, 1880035947);
            }

            if (sourceEntity != null) {
                // The source node is unlinked before being put under the new key, so it is not
                // left reachable under its old key as well.
                sourceEntity.unlink(-1602717313);
                client.entityMap.put(sourceEntity, targetId);
            }

            // Both widgets are invalidated. The target's components are then reloaded from the
            // widget group chosen by the upper 16 bits of its definition id as computed on that
            // line.
            ObjectDefinition sourceDef = WidgetGroup.getWidget(sourceId, 1662806353);
            if (sourceDef != null) {
                WidgetUpdater.invalidate(sourceDef, -2017259952);
            }

            sourceDef = WidgetGroup.getWidget(targetId, -132874759);
            if (sourceDef != null) {
                WidgetUpdater.invalidate(sourceDef, 697530608);
                WidgetLoader.loadComponent(CameraManager.widgetGroups[34646887 * sourceDef.definitionId >>> 16], sourceDef,
                        true, 1495229028);
            }

            // When pendingWidgetId holds something other than -1, its components are reloaded with
            // mode 1 after the move. The widgetRefresh branch does the same reload with mode 0.
            if (client.pendingWidgetId * 1231941283 != -1) {
                ObjectEffect.loadWidgetComponents(1231941283 * client.pendingWidgetId, 1,
                        (short) 17139);
            }
            packetContext.opcode = null;
            return true;
        }

        // The accessor is created lazily over entryRegistry. It is kept across packets until
        // clearDataAccessor drops it or loginReset replaces it.
        if (IncommingOpcode.sceneEntry == packetContext.opcode) {
            if (ScriptOps.dataAccessor == null) {
                ScriptOps.dataAccessor = new DataAccessor(client.entryRegistry);
            }

            IntObjectPair entry = client.entryRegistry.readEntry(packetBuffer, -1385257118);
            ScriptOps.dataAccessor.slots.putSlot(entry.tag * -917776691, entry.value, (byte) -40);
            // The entry's tag is also pushed onto intStack. The index is masked with 31, so it
            // wraps within 32 slots instead of running off the array.
            client.intStack[(client.stackPointer -= 1444565441) * 73089471 - 1 & 31] = entry.tag * -917776691;
            packetContext.opcode = null;
            return true;
        }

        // Widget text: a little-endian int widget id, then the string, handed to setWidgetText
        // after ProbeResult.invalidate.
        if (packetContext.opcode == IncommingOpcode.chatFriendMessage) {
            int messageId = packetBuffer.readLEInt((byte) -66);
            String text = packetBuffer.readString((byte) 35);
            ProbeResult.invalidate(-294279569);
            TimeUtils.setWidgetText(messageId, text, (byte) 0);
            packetContext.opcode = null;
            return true;
        }

        // Entries repeat until the read position reaches the payload size, so the entry count is
        // implied by the length. Bit 0 of each flags byte selects matching on previousName, which
        // renames the entry. Otherwise a match on name refreshes previousName and note.
        if (IncommingOpcode.friendList == packetContext.opcode) {
            while (-543666943 * packetBuffer.position < packetContext.size * -342161915) {
                int flags = packetBuffer.readUnsignedByte(-700559597);
                boolean added = 1 == (flags & 1);
                String name = packetBuffer.readString((byte) -46);
                String previousName = packetBuffer.readString((byte) -59);
                String note = packetBuffer.readString((byte) -2);
                // The loop runs over the first ignoreCount slots of friendList. Those slots must
                // be filled, because friend.name is read on each one.
                for (int index = 0; index < client.ignoreCount * -356989129; index++) {
                    FriendEntry friend = client.friendList[index];
                    if (added) {
                        if (previousName.equals(friend.name)) {
                            friend.name = name;
                            friend.previousName = previousName;
                            // Setting name to null marks the entry as handled, so the append step
                            // below skips it.
                            name = null;
                            break;
                        }
                    } else if (name.equals(friend.name)) {
                        friend.name = name;
                        friend.previousName = previousName;
                        friend.note = note;
                        name = null;
                        break;
                    }
                }
                // An entry that matched nothing is appended while fewer than 100 are held, and its
                // isBlocked comes from bit 1 of flags. A renamed entry with no match is appended
                // under its new name.
                if (name != null && client.ignoreCount * -356989129 < 100) {
                    FriendEntry friend = new FriendEntry();
                    client.friendList[client.ignoreCount * -356989129] = friend;
                    friend.name = name;
                    friend.previousName = previousName;
                    friend.note = note;
                    friend.isBlocked = 2 == (flags & 2);
                    client.ignoreCount -= 1229087097;
                }
            }
            client.lastSyncTick2 = 1693525263 * client.gameCycle;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.chatEnabled) {
            boolean enabled = packetBuffer.readUnsignedByte(-700559597) == 1;
            ProbeResult.invalidate(-1016211502);
            ObjectDefinition5.chatEnabled = enabled;
            packetContext.opcode = null;
            return true;
        }

        // Reads one unsigned byte in the S variant and stores it as chatPublicFlag after
        // ProbeResult.invalidate.
        if (packetContext.opcode == IncommingOpcode.chatPublicFlag) {
            int flag = packetBuffer.readUnsignedByteS(1104571383);
            ProbeResult.invalidate(1395195943);
            client.chatPublicFlag = 2069196449 * flag;
            packetContext.opcode = null;
            return true;
        }

        // Same fallback pattern as rankUpdate: a mode id with no entry becomes ClientState2.IDLE
        // before setChatMode is called.
        if (IncommingOpcode.chatMode == packetContext.opcode) {
            int modeId = packetBuffer.readUnsignedByte(-700559597);
            ClientState2 mode = (ClientState2) ArrayLookup
                    .forId(ScriptState.getValues(-1302060737), modeId, (byte) -8);
            if (mode == null) {
                mode = ClientState2.IDLE;
            }

            ObjectDefinition3.setChatMode(mode, (byte) -67);
            packetContext.opcode = null;
            return true;
        }

        // The payload is copied out because the shared buffer will be overwritten by the next
        // packet, and the copy may be processed later. The copy starts at the current position,
        // which is 0 here, and spans the whole payload.
        if (IncommingOpcode.mapRegion == packetContext.opcode) {
            PacketBuffer copy = new PacketBuffer(-342161915 * packetContext.size);
            System.arraycopy(packetContext.buffer.buffer, -543666943 * packetContext.buffer.position, copy.buffer, 0, -342161915
                    * packetContext.size);
            Position3D.resetGameState((short) 11299);
            // A loadingMode of 1 queues the copy on eventQueue for later. Any other value applies
            // it to activeRegion at once. In both cases the branch returns false after
            // resetGameState.
            if (Settings.preferences.loadingMode.getValue(-1080786765) == 1) {
                client.eventQueue.enqueue(new PacketWriter(EventType.FROM_PACKET, copy), 1408371095);
            } else {
                client.activeRegion.updateState(new PacketWriter(EventType.FROM_PACKET, copy), 569324988);
            }

            packetContext.opcode = null;
            return false;
        }

        // Game message: one string serves as all three name fields, followed by the bounded text
        // escaped as in the chat branches, added with type 6.
        if (packetContext.opcode == IncommingOpcode.chatGameMessage) {
            String message = packetBuffer.readString((byte) 26);
            String formattedMessage = TextScriptOps
                    .escapeAngleBrackets(SleepUtil.readBoundedString(packetBuffer, -1446557120), -739315182);
            FriendEntry2.addMessage(6, 0, message, message, message, formattedMessage, -195074112);
            packetContext.opcode = null;
            return true;
        }

        // Reads nothing itself and delegates the packet to handleLocUpdate with the ITEM_ADD
        // sub-opcode. The other single-line handleLocUpdate branches follow the same pattern with
        // their own sub-opcodes.
        if (packetContext.opcode == IncommingOpcode.chatPlaceholder) {
            CacheBundle.handleLocUpdate(LocSubOpcode.ITEM_ADD, 1837250978);
            packetContext.opcode = null;
            return true;
        }

        // Reads a code, a name and a remember flag. It makes loginServer the current request,
        // passes code and name to setLoginStateWithName, and moves to game state 6. Like the other
        // session-changing branches, it returns false.
        if (packetContext.opcode == IncommingOpcode.loginCredentials) {
            int loginCode = packetBuffer.readUnsignedShort(-937710807);
            String loginName = packetBuffer.readString((byte) -116);
            boolean remember = packetBuffer.readUnsignedByte(-700559597) == 1;
            ObjectListManager.currentRequest = ObjectListManager.loginServer;
            ObjectListManager.rememberLogin = remember;
            LoginState.setLoginStateWithName(loginCode, loginName, 762686048);
            Object object = null;
            GameState.setGameState(6, 456358917);
            packetContext.opcode = null;
            return false;
        }

        if (packetContext.opcode == IncommingOpcode.voiceFlag) {
            // A C-variant byte equal to 1 sets voiceFlag, and any other value clears it.
            client.voiceFlag = packetBuffer.readUnsignedByteC(-2008221223) == 1;
            packetContext.opcode = null;
            return true;
        }

        // Two unsigned shorts in the A variant are passed as the first two arguments of
        // setCameraPosition, with 0 as the third.
        if (IncommingOpcode.soundEffect == packetContext.opcode) {
            int x = packetBuffer.readUnsignedShortA((byte) 4);
            int y = packetBuffer.readUnsignedShortA((byte) 118);
            ProbeResult.invalidate(1697756761);
            MapUtil.setCameraPosition(x, y, 0, -739581293);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.minimapMode) {
            // The unsigned byte is stored in MinimapHelper.mapMode through the same multiplied
            // form used for other stored counters.
            MinimapHelper.mapMode = packetBuffer.readUnsignedByte(-700559597) * 696545155;
            packetContext.opcode = null;
            return true;
        }

        // Reads three values in mixed byte orders and calls setWidgetMedia with media kind 3. The
        // other widget-media branches use kinds 1, 2, 5 and 7 in the same argument slot.
        if (packetContext.opcode == IncommingOpcode.cameraShake) {
            int param1 = packetBuffer.readInt2((byte) 26);
            int param2 = packetBuffer.readInt1((byte) 33);
            int param3 = packetBuffer.readUnsignedLEShort(607398852);
            ProbeResult.invalidate(2072829983);
            IntVar.setWidgetMedia(param1, 3, param3, param2, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        // A payload of exactly one byte holds only the flag and clears the selected enum. A longer
        // payload builds a new EnumDefinition from the remaining bytes. The flag picks the shared
        // enum in PlayerSettings or the local one in ChatFilter, and playerSync later applies
        // whichever it selects.
        if (IncommingOpcode.playerUpdate == packetContext.opcode) {
            client.lastPlayerTick = -142830969 * client.gameCycle;
            boolean hidden = packetBuffer.readUnsignedByte(-700559597) == 1;
            if (-342161915 * packetContext.size == 1) {
                if (hidden) {
                    PlayerSettings.sharedEnum = null;
                } else {
                    ChatFilter.localEnum = null;
                }
                packetContext.opcode = null;
                return true;
            }
            if (hidden) {
                PlayerSettings.sharedEnum = new EnumDefinition(packetBuffer);
            } else {
                ChatFilter.localEnum = new EnumDefinition(packetBuffer);
            }
            packetContext.opcode = null;
            return true;
        }

        // Starts a HostNameResolver on a new thread so the work runs apart from this parser.
        // Priority 1 is the lowest Java thread priority. The resolver is also kept in
        // NewsLoader.resolver.
        if (packetContext.opcode == IncommingOpcode.connectThread) {
            int port = packetBuffer.readInt_(-362437804);
            NewsLoader.resolver = new HostNameResolver(port);
            Thread thread = new Thread(NewsLoader.resolver);
            thread.setPriority(1);
            thread.start();
            packetContext.opcode = null;
            return true;
        }

        // After the id and flag byte, resetTableState prepares the table. Then count entries
        // follow, each an amount byte where 255 escapes to a little-endian int, plus a short whose
        // value minus one is the item value.
        if (IncommingOpcode.varpBatch == packetContext.opcode) {
            int varpId = packetBuffer.readUnsignedShort(-937710807);
            int flagsByte = packetBuffer.readUnsignedByte(-700559597);
            boolean flag = 1 == (flagsByte & 1);
            DefinitionCache4.resetTableState(varpId, flag, -916009442);
            int count = packetBuffer.readUnsignedShort(-937710807);
            for (int index = 0; index < count; index++) {
                int value = packetBuffer.readUnsignedByte(-700559597);
                // Example: an amount byte of 255 followed by the int 1000, and an item short of 0,
                // give amount 1000 and item -1 for that slot.
                if (255 == value) {
                    value = packetBuffer.readLEInt((byte) -95);
                }
                int extra = packetBuffer.readUnsignedLEShort(607398852);
                ClientScriptExec.setInventorySlot(varpId, index, extra - 1, value, flag, (byte) 1);
            }
            // The id is pushed onto scriptStack, masked with 31 to stay inside 32 slots.
            // inventoryClear and inventoryPartial push their id the same way.
            client.scriptStack[(client.scriptStackPointer += 285216171) * -810384125 - 1 & 31] = varpId;
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.soundStop == packetContext.opcode) {
            CacheBundle.handleLocUpdate(LocSubOpcode.ITEM_REMOVE, 1124104404);
            packetContext.opcode = null;
            return true;
        }

        // Fields are optional and chosen by length. More than 2 bytes means a string comes first;
        // otherwise the default prefix text for the current language is used. Any payload at all
        // supplies a short timer value, and an empty one gives -1.
        if (packetContext.opcode == IncommingOpcode.playerName) {
            ProgressRecord.label = packetContext.size * -342161915 > 2
                    ? packetBuffer.readString((byte) -24)
                    : ChatPrefixes.defaultPrefix.getText(BitReverser.language, (byte) -35);
            client.playerTimer = (packetContext.size * -342161915 > 0
                    ? packetBuffer.readUnsignedShort(-937710807) : -1) * -302271903;
            // A short of 65535 is replaced by a fixed stored value rather than kept as read.
            if (-1913097823 * client.playerTimer == 65535) {
                client.playerTimer = 302271903;
            }
            packetContext.opcode = null;
            return true;
        }

        // Reads four key ints, a widget id and a mode. Mode 2 first resets ClientState2. The
        // widget becomes pendingWidgetId, its model is loaded if absent, the scene is refreshed,
        // and its children are loaded with the same four values.
        if (IncommingOpcode.mapSetup == packetContext.opcode) {
            int k1 = packetBuffer.readInt_(495613640);
            int k2 = packetBuffer.readInt_(-1564400300);
            int widgetId = packetBuffer.readUnsignedShortA((byte) 57);
            int k4 = packetBuffer.readInt2((byte) 20);
            int mode = packetBuffer.readUnsignedByteC(-2048737706);
            int k3 = packetBuffer.readInt1((byte) -15);
            ProbeResult.invalidate(1176735302);
            if (mode == 2) {
                ClientState2.resetState((byte) 0);
            }
            int[] values = { k1, k2, k3, k4 };
            client.pendingWidgetId = 462763275 * widgetId;
            ObjectDefinition5.loadModelIfAbsent(widgetId, values, 2089141194);
            ShaderParticleRenderer.refreshScene(false, 235421327);
            DebugConsole.loadWidgetChildren(1231941283 * client.pendingWidgetId, values, 1432041838);
            // Every one of the 111 dirtyRegions flags is set, so each region is treated as changed
            // after the setup.
            for (int index = 0; index < 111; index++) {
                client.dirtyRegions[index] = true;
            }

            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.mapRebuild == packetContext.opcode) {
            // Reads a size byte in the S variant and a region id as a little-endian A-variant
            // short, then rebuilds the scene with the third argument true.
            int regionSize = packetBuffer.readUnsignedByteS(605890082);
            int regionId = packetBuffer.readUnsignedLEShortA(1871820950);
            ProbeResult.invalidate(-348558875);
            Scene.rebuild(regionId, regionSize, true, (byte) 85);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.mapClear) {
            CacheBundle.handleLocUpdate(LocSubOpcode.ITEM_SPAWN, 483485275);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.clearDataAccessor == packetContext.opcode) {
            // Dropping the accessor means the next sceneEntry packet builds a fresh one over
            // entryRegistry.
            ScriptOps.dataAccessor = null;
            packetContext.opcode = null;
            return true;
        }

        // Fullscreen is left first when a frame exists. The bytes after the flag are copied into
        // their own buffer of size minus one and read as one or two strings.
        if (IncommingOpcode.chatTextUpdate == packetContext.opcode) {
            if (FullscreenState.fullscreen && FrameHolder.frame != null) {
                WindowManager.setWindowMode(Settings.preferences.windowMode.getMode((byte) -36), -1, -1, false,
                        656643243);
            }

            byte[] data = new byte[packetContext.size * -342161915 - 1];
            boolean hasSecond = packetBuffer.readUnsignedByte(-700559597) == 1;
            packetBuffer.readBytes(data, 0, packetContext.size * -342161915 - 1, -2107606846);
            RS2Buffer dataBuffer = new RS2Buffer(data);
            String text = dataBuffer.readString((byte) -87);
            // With the flag set, the second string (or the first if the second is empty) is opened
            // only when JavaScript is off, the OS name starts with mac, or callJs returns false. A
            // successful callJs opens nothing further. Without the flag, the first string is
            // opened directly.
            if (hasSecond) {
                String secondText = dataBuffer.readString((byte) 18);
                if (secondText.length() == 0) {
                    secondText = text;
                }
                if (!client.javascriptEnabled || NewsLoader.osName.startsWith("mac")
                        || !NewsLoader.callJs(text, 1, SettingEntry.storedLogin.getString(179811610), -286770240)) {
                    ChatDisplay.openUrl(secondText, true, client.openInNewWindow, -1650160925);
                }
            } else {
                ChatDisplay.openUrl(text, true, client.openInNewWindow, -1355026775);
            }
            packetContext.opcode = null;
            return true;
        }

        // Public chat keyed like clan messages. The name, optional display name, a message key, a
        // rank and the bounded text are read. Ranks 2 and 1 are added with type 7 and image tags 1
        // and 0, and every other rank with type 3 and no tag.
        if (packetContext.opcode == IncommingOpcode.chatPublicSend) {
            boolean bool = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) -37);
            String displayName = name;
            if (bool) {
                displayName = packetBuffer.readString((byte) 27);
            }
            long nameHigh = packetBuffer.readUnsignedShort(-937710807);
            long nameLow = packetBuffer.readTriByte(-1889951256);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            long messageHash = nameLow + (nameHigh << 32);
            boolean duplicate = false;
            // Duplicate keys are searched across all 100 ring entries before the limit and
            // isNameInList filters apply to ranks 0 and 1.
            for (int index = 0; index < 100; index++) {
                if (messageHash == client.recentMessageHashes[index]) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate && rank <= 1) {
                if (client.limitedAccount && !client.limitOverride || client.forceLimit) {
                    duplicate = true;
                } else if (MapIconLoader.isNameInList(displayName, 1120724984)) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                client.recentMessageHashes[124666539 * client.recentMessageIndex] = messageHash;
                client.recentMessageIndex = (1 + 124666539 * client.recentMessageIndex) % 100 * 1910482947;
                String formatted = TextScriptOps
                        .escapeAngleBrackets(SleepUtil.readBoundedString(packetBuffer, -1020567134), 334289078);
                if (2 == rank) {
                    GameEngine.addHitmark(7, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + displayName, name, formatted, null, -1, 1940755710);
                } else if (1 == rank) {
                    GameEngine.addHitmark(7, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(0, (byte) 1) + displayName, name, formatted, null, -1, -1764655137);
                } else {
                    GameEngine.addHitmark(3, 0, name, displayName, name, formatted, null, -1, -446761370);
                }
            }

            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.loginReset == packetContext.opcode) {
            // Unlike sceneEntry's lazy creation, this always replaces the accessor, discarding any
            // slots stored in the previous one.
            ScriptOps.dataAccessor = new DataAccessor(client.entryRegistry);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.logoutRequest == packetContext.opcode) {
            // Logs out with ReconnectState.reconnect as the flag and returns false. The logout
            // branch passes false instead.
            LoginState.logOut(ReconnectState.reconnect, -351299954);
            packetContext.opcode = null;
            return false;
        }

        // Reads a slot, a rate and a speed, and stores them in three counters on entries[slot].
        // The third counter is computed by getLevelForXpWithFlag from the rate, using the
        // definition fetched for the same slot.
        if (IncommingOpcode.animationRate == packetContext.opcode) {
            int slot = packetBuffer.readUnsignedByteS(1302670970);
            WorldRenderer definition = AnimationState.entryTable.getEntry(slot, (byte) 47);
            int rate = packetBuffer.readInt1((byte) 33);
            int speed = packetBuffer.readUnsignedByteA(1166414825);
            TintEffect.objectDefinitionSource.entries[slot].counterC = -199864815 * rate;
            TintEffect.objectDefinitionSource.entries[slot].counterA = speed * 1838204067;
            TintEffect.objectDefinitionSource.entries[slot].counterB = definition.getLevelForXpWithFlag(rate, (byte) 1) * -2109886063;
            // The slot is pushed onto intStack2, masked with 31 so it stays inside 32 entries.
            client.intStack2[(client.stackPointer2 -= 2133815059) * 1057508581 - 1 & 31] = slot;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.soundQueue) {
            int soundId = packetBuffer.readUnsignedShort(-937710807);
            // 65535 is the wire form of "none" and becomes -1 before being passed on. Several
            // later branches use the same sentinel for ids read as unsigned shorts.
            if (soundId == 65535) {
                soundId = -1;
            }
            int loops = packetBuffer.readUnsignedByte(-700559597);
            int delay = packetBuffer.readUnsignedShort(-937710807);
            int volume = packetBuffer.readUnsignedByte(-700559597);
            int speed = packetBuffer.readUnsignedShort(-937710807);
            CompositeModelDefinition.addProjectile(soundId, loops, delay, volume, speed, -488012844);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.overlayClear) {
            // The C-variant byte is passed as the value and the little-endian short selects the
            // varbit definition through VarbitLoader.
            int id = packetBuffer.readUnsignedByteC(-264306197);
            int sub = packetBuffer.readUnsignedLEShort(607398852);
            GameSettings.current.varps.setVarbit(VarbitLoader.definitions.getVarbit(sub, (byte) 7), id,
                    (byte) -69);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.soundVolume == packetContext.opcode) {
            // Reads an A-variant short and an int, then passes them to SpriteEffect.apply in the
            // reverse order.
            int volume = packetBuffer.readUnsignedShortA((byte) 19);
            int delay = packetBuffer.readInt2((byte) 36);
            ProbeResult.invalidate(-718047467);
            SpriteEffect.apply(delay, volume, (byte) 43);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.inputText) {
            // Same as the widget-text branch above, but the id is a little-endian short rather
            // than an int.
            int id = packetBuffer.readUnsignedLEShort(607398852);
            String text = packetBuffer.readString((byte) 48);
            ProbeResult.invalidate(858329800);
            TimeUtils.setWidgetText(id, text, (byte) 28);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetHide) {
            // Reads the widget id as an A-variant short and toggles its flag through ByteReader.
            int widgetId = packetBuffer.readUnsignedShortA((byte) 57);
            ProbeResult.invalidate(842439274);
            ByteReader.toggleWidgetFlag(widgetId, 467089845);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetText) {
            // Reads a byte and an int and passes them to queueVarpPacket with the int first.
            int a = packetBuffer.readUnsignedByte(-700559597);
            int b = packetBuffer.readInt2((byte) 17);
            ProbeResult.invalidate(140532966);
            MusicTrackLoader.queueVarpPacket(b, a, -986728852);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetPosition) {
            // Four values in different byte orders. The little-endian int goes first to
            // setModelView, followed by the three shorts in read order.
            int x = packetBuffer.readUnsignedShort(-937710807);
            int y = packetBuffer.readUnsignedLEShortA(706538670);
            int width = packetBuffer.readUnsignedLEShort(607398852);
            int height = packetBuffer.readLEInt((byte) -47);
            ProbeResult.invalidate(1812041124);
            WidgetLayout.setModelView(height, x, y, width, -1440288262);
            packetContext.opcode = null;
            return true;
        }

        // Eight fields arrive in a fixed shuffled order. Four of them form the int array, three
        // form the SizedObjectEntity, and the last int is the position passed to openInterface.
        if (packetContext.opcode == IncommingOpcode.objectSpawn) {
            int a = packetBuffer.readInt1((byte) 1);
            int b = packetBuffer.readLEInt((byte) -49);
            int c = packetBuffer.readUnsignedByteS(-593561821);
            int d = packetBuffer.readInt2((byte) 94);
            int e = packetBuffer.readUnsignedLEShortA(818091574);
            int f = packetBuffer.readInt1((byte) 49);
            int g = packetBuffer.readUnsignedShortA((byte) 95);
            int h = packetBuffer.readInt_(596594191);
            ProbeResult.invalidate(-1707330754);
            ObjectList.openInterface(h, new SizedObjectEntity(g, c, e), new int[] { b, a, f, d }, false, -1812382114);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.clearCache) {
            // clearCache receives true here, while the restoreCache branch calls the same method
            // with false.
            ChatDisplay2.clearCache(true, -338538807);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.soundPlay) {
            CacheBundle.handleLocUpdate(LocSubOpcode.MARKER, 344623958);
            packetContext.opcode = null;
            return true;
        }

        // Sets the zone base from the packet and then discards pending spawns and object changes
        // inside the 8 by 8 tile zone at that base. The x and y bases arrive as bytes shifted left
        // by 3. Example: a byte of 5 gives a base of 40 tiles.
        if (packetContext.opcode == IncommingOpcode.mapTiles) {
            AbstractCache.instanceCount = (packetBuffer.readByteC(1430707143) << 3) * 1261302907;
            DefinitionCache2.staticCount = packetBuffer.readUnsignedByteS(1290307131) * -43521071;
            ZoneState.instanceCounter = (packetBuffer.readByteA((byte) 121) << 3) * -757060393;
            // Spawn keys hold absolute tile coordinates, so the region's offset is subtracted to
            // compare them with the zone base.
            TileCoord localPos = client.activeRegion.getOffset(1953656842);
            for (PendingSpawn pending = (PendingSpawn) client.spawnList.first(-405853513); pending != null; pending = (PendingSpawn) client.spawnList
                    .next(656510945)) {
                // The key, as computed on these lines, packs x in bits 0 to 13, y in bits 14 to 27
                // and plane in bits 28 and 29. Example: plane 1, y 50 and x 60 give the value (1
                // << 28) + (50 << 14) + 60.
                int plane = (int) (-7222396723785363401L * pending.key >> 28 & 3L);
                int localX = (int) (pending.key * -7222396723785363401L & 16383L);
                int dx = localX - -843659437 * localPos.localX;
                int localY = (int) (-7222396723785363401L * pending.key >> 14 & 16383L);
                int dy = localY - localPos.localY * -1518942839;
                // A spawn matches when it is on the zone's plane and both local deltas fall in the
                // half-open range from the base to base plus 8. Example: with base 40, dx values
                // 40 to 47 match and 48 does not.
                if (plane == -1949414095 * DefinitionCache2.staticCount
                        && dx >= 240110259 * AbstractCache.instanceCount
                        && dx < 240110259 * AbstractCache.instanceCount + 8
                        && dy >= -757496089 * ZoneState.instanceCounter
                        && dy < 8 + ZoneState.instanceCounter * -757496089) {
                    // A matched spawn is reset whether or not it lies inside the scene. The
                    // location refresh after it runs only when dx and dy are within the scene's
                    // width and height.
                    pending.resetEntity(-946682417);
                    if (dx >= 0 && dy >= 0 && dx < client.activeRegion.getSceneWidth(2016735691)
                            && dy < client.activeRegion.getSceneHeight((byte) -104)) {
                        ObjectListManager.refreshLocation(DefinitionCache2.staticCount * -1949414095, dx, dy, (byte) -10);
                    }
                }
            }

            // Local object changes inside the same zone and plane are flagged removed rather than
            // unlinked, which keeps the list cursor valid during iteration. Here tileY is compared
            // with the range taken from AbstractCache.instanceCount and tileX with the range from
            // ZoneState.instanceCounter.
            for (ObjectChange spawn = (ObjectChange) ObjectChange.localObjects.lastNodeD((byte) 17); spawn != null; spawn = (ObjectChange) ObjectChange.localObjects
                    .advanceCursor(-583623100)) {
                if (-1580217823 * spawn.tileY >= 240110259 * AbstractCache.instanceCount
                        && spawn.tileY * -1580217823 < AbstractCache.instanceCount * 240110259 + 8
                        && 600703327 * spawn.tileX >= ZoneState.instanceCounter * -757496089
                        && spawn.tileX * 600703327 < -757496089 * ZoneState.instanceCounter + 8
                        && -361397125 * spawn.plane == DefinitionCache2.staticCount * -1949414095) {
                    spawn.removed = true;
                }
            }

            // The pending object list gets the same zone test and removed flag as the local list
            // above.
            for (ObjectChange spawn = (ObjectChange) ObjectChange.pendingObjects.lastNodeD((byte) 96); spawn != null; spawn = (ObjectChange) ObjectChange.pendingObjects
                    .advanceCursor(-756269357)) {
                if (spawn.tileY * -1580217823 >= 240110259 * AbstractCache.instanceCount
                        && spawn.tileY * -1580217823 < 240110259 * AbstractCache.instanceCount + 8
                        && spawn.tileX * 600703327 >= -757496089 * ZoneState.instanceCounter
                        && 600703327 * spawn.tileX < 8 + ZoneState.instanceCounter * -757496089
                        && DefinitionCache2.staticCount * -1949414095 == -361397125 * spawn.plane) {
                    spawn.removed = true;
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.soundLoop) {
            // An S-variant byte equal to 1 makes the widget visible; the int that follows is the
            // widget id.
            boolean enabled = packetBuffer.readUnsignedByteS(373488712) == 1;
            int id = packetBuffer.readInt2((byte) 69);
            ProbeResult.invalidate(-1138445208);
            WidgetVisibility.setVisible(id, enabled, (byte) 6);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.lastLogin == packetContext.opcode) {
            // Stores a reversed-order int in SleepUtil.lastSleepMillis, and the next byte equal to
            // 1 marks the account as limited. The chat filters consult that flag.
            SleepUtil.lastSleepMillis = packetBuffer.readIntReversed(2029003551) * -200131161;
            client.limitedAccount = packetBuffer.readUnsignedByte(-700559597) == 1;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.animationPlay) {
            // Reads a byte, an int and two shorts, then passes them to queueSpawnPacket with the
            // two shorts in reverse order.
            int a = packetBuffer.readUnsignedByte(-700559597);
            int b = packetBuffer.readInt_(335753017);
            int c = packetBuffer.readUnsignedShort(-937710807);
            int d = packetBuffer.readUnsignedShort(-937710807);
            ProbeResult.invalidate(-1534069054);
            SpawnQueue.queueSpawnPacket(b, a, d, c, (byte) -74);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.objectPlace) {
            // An int and a little-endian short are passed in read order to setWidgetNpc.
            int a = packetBuffer.readInt2((byte) 117);
            int b = packetBuffer.readUnsignedLEShort(607398852);
            ProbeResult.invalidate(1203911734);
            ResourceLoader.setWidgetNpc(a, b, (short) 19597);
            packetContext.opcode = null;
            return true;
        }

        // Builds a ScriptSection from the payload after the flag and applies it with whichever
        // enum the flag selects. If playerUpdate last cleared that enum, null is passed to
        // applyEffects.
        if (packetContext.opcode == IncommingOpcode.playerSync) {
            client.lastPlayerTick = client.gameCycle * -142830969;
            boolean bool = packetBuffer.readUnsignedByte(-700559597) == 1;
            ScriptSection entityDef = new ScriptSection(packetBuffer);
            EnumDefinition enumDef ;
            if (bool) {
                enumDef = PlayerSettings.sharedEnum;
            } else {
                enumDef = ChatFilter.localEnum;
            }

            entityDef.applyEffects(enumDef, (byte) 33);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.clearWorld) {
            ProbeResult.invalidate(2034060390);
            SocketConnector.resetClientState((byte) 0);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.soundCancel) {
            CacheBundle.handleLocUpdate(LocSubOpcode.PROJECTILE, -870229374);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.soundReset) {
            CacheBundle.handleLocUpdate(LocSubOpcode.CLEAR_EFFECT, -363766352);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.cursorMode) {
            // The mode byte is mapped through ModeEnum.forId, and whatever it returns becomes the
            // active mode.
            ModeEnum.activeMode = ModeEnum.forId(packetBuffer.readUnsignedByte(-700559597), 1945027140);
            packetContext.opcode = null;
            return true;
        }

        // Sets heightHint on components start up to end minus one of the given group. Each
        // tri-byte value is read even when its component index is out of range or empty, so later
        // values stay matched to their indices.
        if (packetContext.opcode == IncommingOpcode.widgetItems) {
            int widgetId = packetBuffer.readUnsignedShort(-937710807);
            int start = packetBuffer.readUnsignedShort(-937710807);
            int end = packetBuffer.readUnsignedShort(-937710807);
            ProbeResult.invalidate(-2099363594);
            // When the widget group itself is not loaded, no values are read at all. This is
            // harmless because the buffer is refilled from index 0 for the next packet.
            if (CameraManager.widgetGroups[widgetId] != null) {
                for (int index = start; index < end; index++) {
                    int value = packetBuffer.readTriByte(128399847);
                    if (index < CameraManager.widgetGroups[widgetId].components.length
                            && CameraManager.widgetGroups[widgetId].components[index] != null) {
                        CameraManager.widgetGroups[widgetId].components[index].heightHint = value * -1849988013;
                    }
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.soundFade == packetContext.opcode) {
            CacheBundle.handleLocUpdate(LocSubOpcode.MODEL_CHECK, 2026524997);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.cameraMove) {
            // Reads two ints in different byte orders and passes them to setWidgetScroll with the
            // second one first.
            int a = packetBuffer.readInt1((byte) 31);
            int b = packetBuffer.readLEInt((byte) -94);
            ProbeResult.invalidate(-746537942);
            Sleep2.setWidgetScroll(b, a, (byte) 124);
            packetContext.opcode = null;
            return true;
        }

        // A name string used for all three name fields, then a short that is both the quick-chat
        // definition id and the id stored with the message, added with type 19.
        if (packetContext.opcode == IncommingOpcode.chatPrivateText) {
            String text = packetBuffer.readString((byte) 38);
            int id = packetBuffer.readUnsignedShort(-937710807);
            String formatted = Language.quickChatDefinitions.getDefinitionWithFlag(id, -482541425)
                    .decodeMessage(packetBuffer, -2038225015);
            GameEngine.addHitmark(19, 0, text, text, text, formatted, null, id, 1116721982);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.cameraReset == packetContext.opcode) {
            // Carries no fields; it invalidates the probe state and resets the camera.
            ProbeResult.invalidate(-1090344308);
            ClientStateHelper.resetCamera((byte) 8);
            packetContext.opcode = null;
            return true;
        }

        // Reads a smart type, an int, a flags byte and the message. Bit 0 of flags means a name is
        // present. Bit 1 means a separate second name follows it; without bit 1 the second name
        // copies the first.
        if (packetContext.opcode == IncommingOpcode.chatFilterMessage) {
            int type = packetBuffer.readSmart(1077826915);
            int extra = packetBuffer.readInt_(-887786114);
            int flags = packetBuffer.readUnsignedByte(-700559597);
            String first = "";
            String second = first;
            if ((flags & 1) != 0) {
                first = packetBuffer.readString((byte) -77);
                if ((flags & 2) != 0) {
                    second = packetBuffer.readString((byte) 43);
                } else {
                    second = first;
                }
            }
            String message = packetBuffer.readString((byte) -77);
            // Types 99 and 98 bypass the chat list. Type 99 prints to the debug console, and type
            // 98 goes to setCurrentText.
            if (99 == type) {
                DebugConsole.printLine(message);
            } else if (type == 98) {
                SoundEffectManager.setCurrentText(message, -473708458);
            } else {
                // The name check runs only when a second name was sent. A match ends the packet
                // without adding the message.
                if (!second.equals("") && MapIconLoader.isNameInList(second, -1368527287)) {
                    packetContext.opcode = null;
                    return true;
                }
                FriendEntry2.addMessage(type, extra, first, second, first, message, -1357014179);
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.cameraSpecial) {
            // 65535 becomes -1 before the index is passed to sendOpenInterface.
            int index = packetBuffer.readUnsignedShort(-937710807);
            if (65535 == index) {
                index = -1;
            }
            SingleValueSceneObject.sendOpenInterface(index, 1232288695);
            packetContext.opcode = null;
            return true;
        }

        // Projectile fields arrive in a fixed shuffled order with mixed byte variants. The end
        // coordinates are signed bytes added to the start, and a distance byte of 255 becomes -1.
        if (IncommingOpcode.projectileSpawn == packetContext.opcode) {
            int graphicId = packetBuffer.readUnsignedShort(-937710807);
            int startHeight = packetBuffer.readUnsignedShortA((byte) 102);
            int endY = packetBuffer.readByteC(200078754);
            int flags = packetBuffer.readUnsignedByteS(-1350079371);
            int startX = packetBuffer.readUnsignedShort(-937710807);
            int endHeight = packetBuffer.readUnsignedLEShort(607398852);
            int slope = packetBuffer.readUnsignedByteC(-758611449) * 4;
            int sourceIndex = packetBuffer.readSignedShortA(1558784578);
            int endX = packetBuffer.readByteS((byte) 42);
            int angle = packetBuffer.readUnsignedByteC(-196230183);
            int startY = packetBuffer.readUnsignedShort(-937710807);
            int distance = packetBuffer.readUnsignedByteS(-1096872141);
            if (distance == 255) {
                distance = -1;
            }
            int targetIndex = packetBuffer.readSignedShortLE(2029105508);
            int speed = packetBuffer.readUnsignedShortA((byte) 32);
            // Bit 0 of flags sets fromEntity and bit 1 says a slot is present in the higher bits.
            // Example: flags 14 gives fromEntity false, hasSlot true and slot 3.
            boolean fromEntity = (flags & 1) != 0;
            boolean hasSlot = (flags & 2) != 0;
            int slot = hasSlot ? flags >> 2 : -1;
            // With a slot, the angle is reinterpreted as a signed byte; without one, it is
            // multiplied by 4. The shift at the end multiplies by 4 again. Example: 200 becomes
            // -56 then -224 with a slot, or 800 then 3200 without.
            if (hasSlot) {
                angle = (byte) angle;
            } else {
                angle *= 4;
            }
            TileCoord base = client.activeRegion.getOffset(-317008326);
            // Start coordinates are made relative to the region offset using the multipliers
            // written on these two lines. Only then are the signed end offsets added.
            int localStartX = startX - base.localX * -1687318874;
            int localStartY = startY - base.localY * 1257081618;
            endX += localStartX;
            endY += localStartY;
            // Both endpoints must lie inside twice the scene width and height, and a graphic of
            // 65535 is rejected. Otherwise nothing is spawned, though the packet is still
            // consumed.
            if (localStartX >= 0 && localStartY >= 0 && localStartX < client.activeRegion.getSceneWidth(2114881911) * 2
                    && localStartY < client.activeRegion.getSceneHeight((byte) -109) * 2 && endX >= 0 && endY >= 0
                    && endX < client.activeRegion.getSceneWidth(1953345714) * 2
                    && endY < client.activeRegion.getSceneHeight((byte) -29) * 2 && 65535 != graphicId) {
                // Coordinates are scaled by 256, while angle, slope and start height are
                // multiplied by 4 before the spawn call.
                localStartX *= 256;
                localStartY *= 256;
                endX *= 256;
                endY *= 256;
                angle <<= 2;
                slope <<= 2;
                startHeight <<= 2;
                ProjectileSpawner.spawn(graphicId, sourceIndex, targetIndex, slot, angle, slope, localStartX, localStartY,
                        endX, endY, endHeight, speed, distance, startHeight, fromEntity, 0, 337177129);
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.resetAnimations) {
            // Players are null-checked slot by slot. NPC entries are assumed filled for every
            // index below objectCount.
            for (int index = 0; index < client.players.length; index++) {
                if (client.players[index] != null) {
                    client.players[index].lastFrames = null;
                    client.players[index].animationState.stop(-1, 1933474743);
                }
            }
            for (int index = 0; index < 955614209 * client.objectCount; index++) {
                ((NpcEntity) client.npcEntries[index].object).lastFrames = null;
                ((NpcEntity) client.npcEntries[index].object).animationState.stop(-1, 1510752493);
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.playMusic == packetContext.opcode) {
            // The track id is a little-endian A-variant short with 65535 meaning none. It is
            // followed by volume and delay bytes in different variants.
            int trackId = packetBuffer.readUnsignedLEShortA(1143969581);
            if (65535 == trackId) {
                trackId = -1;
            }
            int volume = packetBuffer.readUnsignedByteA(-812349397);
            int delay = packetBuffer.readUnsignedByteS(-1510943361);
            SoundEffectManager.playMusicById(trackId, volume, delay);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetNpcHead) {
            // Widget media kind 2 with the int read second as the value and -1 as the extra value.
            int widgetId = packetBuffer.readInt2((byte) 107);
            int npcId = packetBuffer.readInt_(-1428577169);
            ProbeResult.invalidate(365900085);
            IntVar.setWidgetMedia(widgetId, 2, npcId, -1, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.areaSound) {
            int slot = packetBuffer.readUnsignedByte(-700559597);
            int soundId = packetBuffer.readLargeSmart(2110126968);
            // Any sound already in the slot is stopped on the current scene and cleared before a
            // new one is made. An id of -1 only clears the slot.
            if (client.areaSounds[slot] != null) {
                client.areaSounds[slot].stop(client.activeRegion.getScene(-2045526760), (byte) -61);
                client.areaSounds[slot] = null;
            }
            if (soundId != -1) {
                // AreaSound reads its own settings from the packet buffer after the id.
                client.areaSounds[slot] = new AreaSound(GroupedIntTable.groupedTableIndex, packetBuffer, soundId);
                client.areaSounds[slot].start(client.activeRegion.getScene(-2045526760), -146503972);
            }
            packetContext.opcode = null;
            return true;
        }

        // Quick-chat message from a named sender. Only the isNameInList check applies, for ranks 0
        // and 1; there is no duplicate key and no account-limit test. It is added with type 25 and
        // the quick-chat id.
        if (IncommingOpcode.chatQuickMessage == packetContext.opcode) {
            boolean hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) 10);
            String displayName = name;
            if (hasDisplayName) {
                displayName = packetBuffer.readString((byte) 22);
            }
            int rank = packetBuffer.readUnsignedByte(-700559597);
            int quickChatId = packetBuffer.readUnsignedShort(-937710807);
            boolean ignored = false;
            if (rank <= 1 && MapIconLoader.isNameInList(displayName, 297849659)) {
                ignored = true;
            }
            if (!ignored) {
                String formatted = Language.quickChatDefinitions.getDefinitionWithFlag(quickChatId, -826950731)
                        .decodeMessage(packetBuffer, -907669961);
                if (rank == 2) {
                    GameEngine.addHitmark(25, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + displayName, name, formatted, null, quickChatId,
                            1853305268);
                } else if (1 == rank) {
                    GameEngine.addHitmark(25, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(0, (byte) 1) + displayName, name, formatted, null, quickChatId,
                            -1478497759);
                } else {
                    GameEngine.addHitmark(25, 0, name, displayName, name, formatted, null, quickChatId, -296086036);
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.clientScriptConfigLarge == packetContext.opcode) {
            // Stores the client script variable and then notifies the hooks with the same id and
            // value. The small variant of this packet notifies before storing.
            int value = packetBuffer.readInt_(-27285961);
            int id = packetBuffer.readUnsignedShortA((byte) 64);
            ProbeResult.invalidate(2014925663);
            ClientScriptVars.set(id, value, (byte) 45);
            Loader.ctx.onCSConfig(id, value);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.entityGraphic) {
            // The graphic id uses the 65535-to-minus-one sentinel, and the settings come from an
            // alternate-order int.
            int slot = packetBuffer.readUnsignedByteC(-1399341178);
            int graphicId = packetBuffer.readUnsignedShortA((byte) 68);
            if (graphicId == 65535) {
                graphicId = -1;
            }
            int settings = packetBuffer.readIntAlt(444818014);
            NewsLoader.setGraphic(graphicId, settings, slot, 538532128);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.minimapState) {
            int state = packetBuffer.readUnsignedByteC(-1807465241);
            int extra = packetBuffer.readUnsignedByteS(1866536364);
            // A state byte of 255 clears both values to -1, so the extra byte is ignored in that
            // case.
            if (state == 255) {
                state = -1;
                extra = -1;
            }
            SpawnUpdate.spawnEffect(state, extra, -1748821844);
            packetContext.opcode = null;
            return true;
        }

        // Clan text message: like the clan quick-chat branch, but the account-limit test also
        // applies to ranks 0 and 1. The body is bounded, escaped text, added with type 41 for
        // channel A and 44 for channel B.
        if (packetContext.opcode == IncommingOpcode.chatClanText) {
            boolean isClan = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) 4);
            long nameHigh = packetBuffer.readUnsignedShort(-937710807);
            long nameLow = packetBuffer.readTriByte(-985008199);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            long messageHash = (nameHigh << 32) + nameLow;
            boolean duplicate = false;
            Object object = null;
            NamedEntryTable channel = isClan ? ClanState.clanChannelA : ClanChannels.clanChannelB;
            if (channel != null) {
                for (int index = 0; index < 100; index++) {
                    if (messageHash == client.recentMessageHashes[index]) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate && rank <= 1) {
                    if (client.limitedAccount && !client.limitOverride || client.forceLimit) {
                        duplicate = true;
                    } else if (MapIconLoader.isNameInList(name, -1266465780)) {
                        duplicate = true;
                    }
                }
            } else {
                duplicate = true;
            }
            if (!duplicate) {
                client.recentMessageHashes[client.recentMessageIndex * 124666539] = messageHash;
                client.recentMessageIndex = (client.recentMessageIndex * 124666539 + 1) % 100 * 1910482947;
                String message = TextScriptOps
                        .escapeAngleBrackets(SleepUtil.readBoundedString(packetBuffer, -633353679), -508661527);
                int type = isClan ? 41 : 44;
                if (2 != rank && 3 != rank) {
                    if (rank == 1) {
                        GameEngine.addHitmark(type, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                                SingleValueSceneObject.makeImgTag(0, (byte) 1) + name, name, message, channel.label, -1,
                                -1324911428);
                    } else {
                        GameEngine.addHitmark(type, 0, name, name, name, message, channel.label, -1,
                                -1189264360);
                    }
                } else {
                    GameEngine.addHitmark(type, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + name, name, message, channel.label, -1,
                            1868419228);
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.locCustomize == packetContext.opcode) {
            CacheBundle.handleLocUpdate(LocSubOpcode.KEYFRAMES, -1171280466);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.cameraRotate == packetContext.opcode) {
            // The yaw short is multiplied by 4 on read; for example 100 becomes 400. Four single
            // bytes in different variants give the other camera values.
            int yaw = packetBuffer.readUnsignedLEShortA(1670283686) << 2;
            int localX = packetBuffer.readUnsignedByteS(1706160061);
            int step = packetBuffer.readUnsignedByteC(-765999423);
            int localY = packetBuffer.readUnsignedByte(-700559597);
            int height = packetBuffer.readUnsignedByte(-700559597);
            ProbeResult.invalidate(181496536);
            CameraControl.rotate(localX, localY, yaw, height, step, (byte) 9);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.widgetSetHidden == packetContext.opcode) {
            // A byte of 1 hides the widget and any other value shows it; the widget id follows as
            // an int.
            boolean hidden = packetBuffer.readUnsignedByte(-700559597) == 1;
            int widgetId = packetBuffer.readInt2((byte) 100);
            ProbeResult.invalidate(-201848843);
            WidgetHider.setHidden(widgetId, hidden, 1364221740);
            packetContext.opcode = null;
            return true;
        }

        // Starts a region rebuild. It stores the region id, sets fixed script and view state,
        // checks the cache group for the region, and resets the loaded scene and tile cache before
        // reading the region keys.
        if (IncommingOpcode.rebuildRegion == packetContext.opcode) {
            int regionId = packetBuffer.readUnsignedShort(-937710807);
            client.scriptStartCycle = 2096659487;
            client.regionId = -2013463253 * regionId;
            client.viewMode = -335707990;
            TerrainDefinition.cacheIndex.isGroupReady(-1504454269 * client.regionId, 232781250);
            SceneLoader.resetLoadedScene(834542460);
            TileCache.clear((byte) 64);
            int keyCount = packetBuffer.readUnsignedShort(-937710807);
            // Each region key is four ints, and keyCount keys follow in order. The previous key
            // array is replaced even when keyCount is 0.
            XteaKeys.keys = new int[keyCount][4];
            for (int index = 0; index < keyCount; index++) {
                for (int part = 0; part < 4; part++) {
                    XteaKeys.keys[index][part] = packetBuffer.readInt_(1379476266);
                }
            }
            // A length byte is followed by that many raw bytes, which are copied into
            // pendingRegionData. The position is then advanced past them. The branch returns false
            // like the other map branches.
            int extraLength = packetBuffer.readUnsignedByte(-700559597);
            ActiveFrame.pendingRegionData = new RS2Buffer(extraLength);
            ActiveFrame.pendingRegionData.writeBytes(packetBuffer.buffer,
                    packetBuffer.position * -543666943, extraLength, -1704882420);
            packetBuffer.position += 1385214721 * extraLength;
            packetContext.opcode = null;
            return false;
        }

        if (IncommingOpcode.browserScript == packetContext.opcode) {
            // The whole payload is decoded as text. When JavaScript is enabled it is evaluated,
            // and any Throwable from evaluate is caught so packet parsing continues.
            byte[] data = new byte[-342161915 * packetContext.size];
            packetBuffer.readBytes(data, 0, packetContext.size * -342161915, -1190767362);
            String script = TextDecoder.decode(data, 0, -342161915 * packetContext.size, -11960222);
            if (client.javascriptEnabled) {
                try {
                    ScriptDispatcher.evaluate.invoke(new Object[] { script }, -2077657218);
                } catch (Throwable e) {}
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetSetScroll) {
            // Reads two ints in different byte orders and passes them to WidgetScroller.scroll
            // with the second one first.
            int a = packetBuffer.readInt1((byte) 2);
            int b = packetBuffer.readInt2((byte) 42);
            ProbeResult.invalidate(-473207122);
            WidgetScroller.scroll(b, a, -1042506350);
            packetContext.opcode = null;
            return true;
        }

        // Same as the short-id widget-text branch, but the string comes before an unsigned short
        // id.
        if (packetContext.opcode == IncommingOpcode.inputTextLarge) {
            String text = packetBuffer.readString((byte) 68);
            int id = packetBuffer.readUnsignedShort(-937710807);
            ProbeResult.invalidate(-1421676678);
            TimeUtils.setWidgetText(id, text, (byte) -14);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.widgetModelRotation == packetContext.opcode) {
            // Reads two rotation shorts, a zoom byte and the widget id, then passes them to
            // WidgetModel.rotate in the reverse order.
            int rotationX = packetBuffer.readUnsignedLEShort(607398852);
            int rotationY = packetBuffer.readUnsignedLEShortA(1546592349);
            int zoom = packetBuffer.readUnsignedByteC(-649879105);
            int widgetId = packetBuffer.readLEInt((byte) -93);
            ProbeResult.invalidate(-1953559654);
            WidgetModel.rotate(widgetId, zoom, rotationY, rotationX, -154242452);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.privacyMode) {
            // privacyMode takes the signed A-variant byte as read. Only values 0 and 1 raise
            // privacyChanged.
            client.privacyMode = packetBuffer.readByteA((byte) 117);
            if (client.privacyMode == 0 || client.privacyMode == 1) {
                client.privacyChanged = true;
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.hintTile) {
            int packed = packetBuffer.readInt2((byte) 17);
            ProbeResult.invalidate(771943763);
            // -1 clears the hint to fixed stored values. Any other value packs x in bits 14 to 27
            // and y in bits 0 to 13, as absolute tiles.
            if (-1 == packed) {
                ClientUtil.hintX = -887729361;
                HintState.hintY = 110956583;
            } else {
                TileCoord base = client.activeRegion.getOffset(1797683946);
                int x = packed >> 14 & 0x3fff;
                int y = packed & 0x3fff;
                x -= base.localX * -843659437;
                // Each local coordinate is clamped below to 0 and above to the scene size itself.
                // Example: a local x of 110 in a scene 104 wide becomes 104.
                if (x < 0) {
                    x = 0;
                } else if (x >= client.activeRegion.getSceneWidth(1987290879)) {
                    x = client.activeRegion.getSceneWidth(1511865880);
                }
                y -= base.localY * -1518942839;
                if (y < 0) {
                    y = 0;
                } else if (y >= client.activeRegion.getSceneHeight((byte) -26)) {
                    y = client.activeRegion.getSceneHeight((byte) -65);
                }
                // Shifting by 9 and adding 256 gives the centre of the tile in fine units.
                // Example: x 10 gives 5120 plus 256, which is 5376.
                ClientUtil.hintX = ((x << 9) + 256) * 887729361;
                HintState.hintY = ((y << 9) + 256) * -110956583;
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetClose) {
            int widgetId = packetBuffer.readLEInt((byte) -25);
            ProbeResult.invalidate(502889958);
            // Any entity keyed by the widget id is removed with the flag true. Any open widget is
            // also invalidated and dropped, whether or not it matches that id.
            TileNode entity = (TileNode) client.entityMap.get(widgetId);
            if (entity != null) {
                SceneLoader.removeSpawnedEntity(entity, true, false, 1514741909);
            }
            if (client.openWidget != null) {
                WidgetUpdater.invalidate(client.openWidget, 606556171);
                client.openWidget = null;
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.locSpawnAnim == packetContext.opcode) {
            int animationId = packetBuffer.readInt1((byte) -65);
            int packedPosition = packetBuffer.readInt2((byte) 107);
            // Plane takes bits 28 and 29, x bits 14 to 27 and y bits 0 to 13. The loc info byte
            // carries shape in its upper six bits and rotation in the low two. Example: 42 gives
            // shape 10, rotation 2.
            int plane = packedPosition >> 28 & 3;
            int x = packedPosition >> 14 & 0x3fff;
            int y = packedPosition & 0x3fff;
            int locInfo = packetBuffer.readUnsignedByteC(-273516252);
            int shape = locInfo >> 2;
            int rotation = locInfo & 3;
            // The layer comes from client.locTypes indexed by shape. Coordinates are converted to
            // scene-local by subtracting the region offset; they are not bounds-checked here.
            int layer = client.locTypes[shape];
            TileCoord base = client.activeRegion.getOffset(649576698);
            x -= base.localX * -843659437;
            y -= base.localY * -1518942839;
            MinimapHelper.spawnLocAnim(plane, x, y, layer, shape, rotation, animationId, (byte) -11);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.slotState == packetContext.opcode) {
            int slot = packetBuffer.readUnsignedByte(-700559597);
            // A second byte of 0 installs an empty SlotState. Otherwise the position is moved back
            // before the constructor reads from the buffer, so the constructor sees the byte just
            // inspected.
            if (packetBuffer.readUnsignedByte(-700559597) == 0) {
                client.slotStates[slot] = new SlotState();
            } else {
                packetBuffer.position -= 1385214721;
                client.slotStates[slot] = new SlotState(packetBuffer);
            }
            client.lastSlotTick = 2032222437 * client.gameCycle;
            packetContext.opcode = null;
            return true;
        }

        // Stores per-slot settings for a widget over the inclusive range from start to end. 65535
        // in either bound becomes -1. If end is -1 and start is not, the loop body never runs.
        if (packetContext.opcode == IncommingOpcode.interfaceSettings) {
            int value = packetBuffer.readUnsignedLEShort(607398852);
            int position = packetBuffer.readInt_(-1904229331);
            int start = packetBuffer.readUnsignedLEShort(607398852);
            if (65535 == start) {
                start = -1;
            }
            int end = packetBuffer.readUnsignedLEShort(607398852);
            if (65535 == end) {
                end = -1;
            }
            Loader.ctx.onInterfaceConfig(position, start, end, value);
            ProbeResult.invalidate(-728331344);
            for (int slot = start; slot <= end; slot++) {
                // The widget position fills the upper 32 bits and the slot the lower ones.
                // Example: position 5 and slot 3 give 21474836483. Slot -1 gives 21474836479 and
                // stands for the widget itself.
                long key = slot + ((long) position << 32);
                WidgetSettings existing = (WidgetSettings) client.widgetSettings.get(key);
                WidgetSettings replacement;
                if (existing == null) {
                    // A new entry for slot -1 copies settings from the widget's own settings.
                    // Other new slots start from 0. An existing entry keeps its settings, and the
                    // old node is reset before the replacement is put under the same key.
                    if (slot == -1) {
                        replacement = new WidgetSettings(WidgetGroup.getWidget(position, -1342731591).widgetSettings.settings
                                * -1998914351, value);
                    } else {
                        replacement = new WidgetSettings(0, value);
                    }
                } else {
                    replacement = new WidgetSettings(-1998914351 * existing.settings, value);
                    existing.resetEntity(-220631144);
                }
                client.widgetSettings.put(replacement, key);
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.map2) {
            // Same copy-and-dispatch as mapRegion, but tagged DYNAMIC_REGION. It also returns
            // false.
            PacketBuffer copy = new PacketBuffer(packetContext.size * -342161915);
            System.arraycopy(packetContext.buffer.buffer, packetContext.buffer.position * -543666943, copy.buffer, 0,
                    -342161915 * packetContext.size);
            Position3D.resetGameState((short) 10081);
            if (Settings.preferences.loadingMode.getValue(906555482) == 1) {
                client.eventQueue.enqueue(new PacketWriter(EventType.DYNAMIC_REGION, copy), 291057827);
            } else {
                client.activeRegion.updateState(new PacketWriter(EventType.DYNAMIC_REGION, copy), 567142689);
            }
            packetContext.opcode = null;
            return false;
        }

        if (IncommingOpcode.restoreCache == packetContext.opcode) {
            ChatDisplay2.clearCache(false, -186462274);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.widgetRefresh == packetContext.opcode) {
            // Reloads the pending widget's components with mode 0 when one is set.
            if (-1 != client.pendingWidgetId * 1231941283) {
                ObjectEffect.loadWidgetComponents(1231941283 * client.pendingWidgetId, 0, (short) 21331);
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.tileEffect) {
            // The packed position puts plane in bits 28 and up, x in bits 14 to 27 and y in bits 0
            // to 13. Unlike locSpawnAnim, the plane is not masked to two bits and the coordinates
            // stay absolute.
            int effectType = packetBuffer.readUnsignedByte(-700559597);
            int size = packetBuffer.readUnsignedByte(-700559597);
            int effectId = packetBuffer.readInt1((byte) 11);
            int delay = packetBuffer.readUnsignedByteS(-1454611496);
            int packedPosition = packetBuffer.readInt_(-1375085413);
            int plane = packedPosition >> 28;
            int x = packedPosition >> 14 & 0x3fff;
            int y = packedPosition & 0x3fff;
            TileEffects.spawn(plane, x, y, effectType, size, effectId, delay, 1879962331);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.widgetSetColor == packetContext.opcode) {
            // Two ints in different byte orders are passed to WidgetColor.set in read order.
            int a = packetBuffer.readInt1((byte) -45);
            int b = packetBuffer.readLEInt((byte) -42);
            ProbeResult.invalidate(434979914);
            WidgetColor.set(a, b, 1472894719);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.npcUpdate) {
            // The updater is given the payload size so it can read entries up to the end of the
            // packet.
            NpcUpdater.update(packetBuffer, packetContext.size * -342161915, -471876951);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.membershipState == packetContext.opcode) {
            int flags = packetBuffer.readInt_(-1306722351);
            boolean members = packetBuffer.readUnsignedByteA(-1103526332) == 1;
            // The membershipChanged event is placed only when the members flag or the stored
            // counter actually changes. A repeated identical packet therefore does nothing
            // visible.
            if (members != WorldState.members || flags != 432191353 * CacheStoreV.sharedCounter) {
                WorldState.members = members;
                CacheStoreV.sharedCounter = 661062345 * flags;
                TerrainDefinition.placeObject(EventTypes.membershipChanged, -1, -1, (byte) -4);
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.inventoryClear == packetContext.opcode) {
            // Only bit 0 of the flags byte is used. The inventory is cleared and its id is pushed
            // onto scriptStack like the other inventory branches.
            int flags = packetBuffer.readUnsignedByteS(-670053886);
            int inventoryId = packetBuffer.readUnsignedShortA((byte) 127);
            boolean flag = 1 == (flags & 1);
            InventoryManager.clear(inventoryId, flag, (byte) -1);
            client.scriptStack[(client.scriptStackPointer += 285216171) * -810384125 - 1 & 31] = inventoryId;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.logoutNow) {
            // Disconnects immediately and returns false.
            Disconnect.now(-1891086139);
            packetContext.opcode = null;
            return false;
        }

        if (IncommingOpcode.varpLarge == packetContext.opcode) {
            // Sets a varp to a full int value through its definition, then tells the hooks.
            int id = packetBuffer.readUnsignedShortA((byte) 87);
            int value = packetBuffer.readInt_(791581624);
            GameSettings.current.varps.setConfig(VarpLoader.definitions.getVarp(id, 949839511), value, 251015454);
            Loader.ctx.onConfig(id, value);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.dataBlob) {
            // The bytes after the flag, size minus one of them, are copied out and given to
            // BlobHandler with the flag.
            boolean flag = packetBuffer.readUnsignedByte(-700559597) == 1;
            byte[] data = new byte[packetContext.size * -342161915 - 1];
            packetBuffer.readBytes(data, 0, packetContext.size * -342161915 - 1, 1385214721);
            BlobHandler.handle(flag, data, 553600993);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.resetSettings) {
            SettingsReset.reset(488188957);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.runEnergy == packetContext.opcode) {
            // Run energy is a single unsigned byte. lastStatTick is stamped so the change is
            // recorded against the current gameCycle, as weight and rebootTimer do.
            client.runEnergy = packetBuffer.readUnsignedByte(-700559597) * -1215555839;
            client.lastStatTick = 1733959339 * client.gameCycle;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.clientScriptConfigSmall) {
            int id = packetBuffer.readUnsignedLEShortA(789776111);
            // The value is a signed byte, so a wire byte of 255 arrives as -1. Hooks are notified
            // before the variable is stored.
            byte value = packetBuffer.readByteS((byte) 63);
            Loader.ctx.onCSConfig(id, value);
            ProbeResult.invalidate(662503191);
            ClientScriptVars.set(id, value, (byte) 45);
            packetContext.opcode = null;
            return true;
        }

        // Partial inventory update. Entries run until the payload ends, each a smart slot index
        // and an item short. Item 0 carries no amount and stores item -1 with amount 0.
        if (IncommingOpcode.inventoryPartial == packetContext.opcode) {
            int inventoryId = packetBuffer.readUnsignedShort(-937710807);
            int flags = packetBuffer.readUnsignedByte(-700559597);
            boolean flag = 1 == (flags & 1);
            while (packetBuffer.position * -543666943 < packetContext.size * -342161915) {
                int slot = packetBuffer.readSmart(354886254);
                int itemId = packetBuffer.readUnsignedShort(-937710807);
                int amount = 0;
                if (itemId != 0) {
                    // For a nonzero item, an amount byte of 255 escapes to a full int. Example:
                    // bytes 255 then the int 5000 give amount 5000.
                    amount = packetBuffer.readUnsignedByte(-700559597);
                    if (amount == 255) {
                        amount = packetBuffer.readInt_(-1403994098);
                    }
                }
                ClientScriptExec.setInventorySlot(inventoryId, slot, itemId - 1, amount, flag, (byte) 1);
            }
            client.scriptStack[(client.scriptStackPointer += 285216171) * -810384125 - 1 & 31] = inventoryId;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetPlayerHead) {
            // Widget media kind 3 with the local player index and 0 as the extra value.
            int widgetId = packetBuffer.readInt_(1104576997);
            ProbeResult.invalidate(2008692225);
            IntVar.setWidgetMedia(widgetId, 3, 1458342211 * client.localPlayerIndex, 0, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        // Replaces the whole clan member list. An empty payload clears owner, name, count and
        // members and still stamps lastClanUpdateTick.
        if (IncommingOpcode.clanChannelFull == packetContext.opcode) {
            client.lastClanUpdateTick = 1450525561 * client.gameCycle;
            if (packetContext.size * -342161915 == 0) {
                client.clanOwner = null;
                client.clanName = null;
                ClanChat.memberCount = 0;
                ClanMembers.members = null;
                packetContext.opcode = null;
                return true;
            }
            client.clanName = packetBuffer.readString((byte) 22);
            boolean hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
            if (hasDisplayName) {
                // The optional display name is read only to skip past it.
                packetBuffer.readString((byte) -23);
            }
            long ownerName = packetBuffer.readLong((byte) 99);
            client.clanOwner = ClanNames.fromLong(ownerName);
            WidgetGroupData.clanRank = packetBuffer.readByte(343769617);
            int memberCount = packetBuffer.readUnsignedByte(-700559597);
            // A member count of 255 stops after the name, owner and rank have been updated,
            // leaving the previous member list and count untouched.
            if (memberCount == 255) {
                packetContext.opcode = null;
                return true;
            }
            ClanChat.memberCount = 1225945545 * memberCount;
            // The array always has 100 slots. The delta branch relies on that capacity when
            // inserting new members.
            ClanMember[] members = new ClanMember[100];
            for (int index = 0; index < ClanChat.memberCount * 845314169; index++) {
                members[index] = new ClanMember();
                members[index].name = packetBuffer.readString((byte) 109);
                hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
                if (hasDisplayName) {
                    members[index].displayName = packetBuffer.readString((byte) -18);
                } else {
                    members[index].displayName = members[index].name;
                }
                // sortName is the display name passed through NameFormatter with NameRules.rules.
                // Both the sort below and the delta branch's search compare on it.
                members[index].sortName = NameFormatter.format(members[index].displayName,
                        NameRules.rules, -1816853834);
                members[index].world = packetBuffer.readUnsignedShort(-937710807) * 1068863597;
                members[index].rank = packetBuffer.readByte(1166652442);
                members[index].worldName = packetBuffer.readString((byte) 60);
                // A member whose display name equals the local player's name sets
                // LocalClanRank.rank.
                if (members[index].displayName.equals(LocalPlayerHolder.localPlayer.name)) {
                    LocalClanRank.rank = members[index].rank;
                }
            }
            // bubble sort by the formatted name
            boolean sorted = false;
            // Each pass bubbles the largest remaining sortName to the end of the unsorted range
            // and shrinks that range by one. A pass with no swaps stops early.
            int remaining = ClanChat.memberCount * 845314169;
            while (remaining > 0) {
                sorted = true;
                remaining--;
                for (int index = 0; index < remaining; index++) {
                    if (members[index].sortName.compareTo(members[1 + index].sortName) > 0) {
                        ClanMember member = members[index];
                        members[index] = members[index + 1];
                        members[index + 1] = member;
                        sorted = false;
                    }
                }
                if (sorted) {
                    break;
                }
            }
            ClanMembers.members = members;
            packetContext.opcode = null;
            return true;
        }

        // Private quick-chat message. It uses the duplicate-key ring and the isNameInList check
        // for ranks 0 and 1, but no account-limit test, and is added with type 18.
        if (packetContext.opcode == IncommingOpcode.chatQuickPrivate) {
            boolean hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) 36);
            String displayName = name;
            if (hasDisplayName) {
                displayName = packetBuffer.readString((byte) 15);
            }
            long nameHigh = packetBuffer.readUnsignedShort(-937710807);
            long nameLow = packetBuffer.readTriByte(-1016167750);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            int quickChatId = packetBuffer.readUnsignedShort(-937710807);
            long messageHash = nameLow + (nameHigh << 32);
            boolean duplicate = false;
            for (int index = 0; index < 100; index++) {
                if (client.recentMessageHashes[index] == messageHash) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate && rank <= 1 && MapIconLoader.isNameInList(displayName, -1584301509)) {
                duplicate = true;
            }
            if (!duplicate) {
                client.recentMessageHashes[124666539 * client.recentMessageIndex] = messageHash;
                client.recentMessageIndex = 1910482947 * ((1 + client.recentMessageIndex * 124666539) % 100);
                String formatted = Language.quickChatDefinitions.getDefinitionWithFlag(quickChatId, -1786578316)
                        .decodeMessage(packetBuffer, -1551026045);
                if (rank == 2) {
                    GameEngine.addHitmark(18, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + displayName, name, formatted, null, quickChatId,
                            568591368);
                } else if (rank == 1) {
                    GameEngine.addHitmark(18, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(0, (byte) 1) + displayName, name, formatted, null, quickChatId,
                            534632282);
                } else {
                    GameEngine.addHitmark(18, 0, name, displayName, name, formatted, null, quickChatId, -343619457);
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.npcAppearance == packetContext.opcode) {
            int npcIndex = packetBuffer.readUnsignedLEShort(607398852);
            // One little-endian int is read for each equipment slot. All of them are read even
            // when the NPC is missing, and then a delay byte follows.
            int[] values = new int[InventoryManager.getEquipmentSlots(1368126635).length];
            for (int index = 0; index < InventoryManager.getEquipmentSlots(2093123039).length; index++) {
                values[index] = packetBuffer.readLEInt((byte) -125);
            }
            int delay = packetBuffer.readUnsignedByteA(1759047693);
            ObjectVar entry = (ObjectVar) client.npcTable.get(npcIndex);
            if (entry != null) {
                AnimationState.applyAnimation((NpcEntity) entry.object, values, delay, true, 1123657982);
            }
            packetContext.opcode = null;
            return true;
        }

        // Replies to a ping with three ints: the client's fps, then the first and second values as
        // received. The packet is built with the context's isaac cipher and sent through the
        // context.
        if (packetContext.opcode == IncommingOpcode.ping) {
            int first = packetBuffer.readInt_(-815433929);
            int second = packetBuffer.readInt_(842481145);
            OutgoingPacket packet = PacketFactory.createPacket(OutgoingOpcode.pingReply,
                    packetContext.isaac, (byte) 1);
            packet.buffer.writeInt2(1224483541 * client.fps, (byte) -8);
            packet.buffer.writeInt2(first, (byte) -114);
            packet.buffer.writeInt(second, -981511887);
            packetContext.send(packet, (byte) 39);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetEvents) {
            // The widget id is a little-endian short, handed to refreshWidget after
            // ProbeResult.invalidate.
            int widgetId = packetBuffer.readUnsignedLEShort(607398852);
            ProbeResult.invalidate(-1495018759);
            IncommingOpcode.refreshWidget(widgetId, (byte) 102);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.varpReset == packetContext.opcode) {
            // Resets all varps and changes varpVersion, so anything comparing against it can tell
            // the values were reset.
            GameSettings.current.varps.reset((byte) 0);
            client.varpVersion -= 125632352;
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.locAnim == packetContext.opcode) {
            CacheBundle.handleLocUpdate(LocSubOpcode.MAP_DECORATION, -24231414);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.hintTrail) {
            CacheBundle.handleLocUpdate(LocSubOpcode.EFFECT, 2059763033);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.widgetItemModel == packetContext.opcode) {
            // The model value is built from two shorts as high shifted left 16 OR low. Example:
            // high 1 and low 2 give 65538. It is passed with media kind 7 and the item id.
            int itemId = packetBuffer.readUnsignedShort(-937710807);
            int widgetId = packetBuffer.readInt2((byte) 42);
            int high = packetBuffer.readUnsignedShortA((byte) 83);
            int low = packetBuffer.readUnsignedLEShortA(675984264);
            ProbeResult.invalidate(16181719);
            IntVar.setWidgetMedia(widgetId, 7, high << 16 | low, itemId, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.cameraOffset == packetContext.opcode) {
            // The offset is a signed C-variant byte, and the speed is an unsigned A-variant byte.
            byte offset = packetBuffer.readByteC(300339214);
            int speed = packetBuffer.readUnsignedByteA(948713391);
            ProbeResult.invalidate(920178496);
            CameraOffset.set(offset, speed, 1731157372);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.hintArrow == packetContext.opcode) {
            // The top three bits of the byte pick one of eight arrow slots and the low five bits
            // the type. Example: 69 gives slot 2, type 5. Type 0 clears the slot and reads nothing
            // more.
            int packed = packetBuffer.readUnsignedByte(-700559597);
            int slot = packed >> 5;
            int type = packed & 0x1f;
            if (type == 0) {
                client.hintArrows[slot] = null;
                packetContext.opcode = null;
                return true;
            }
            HintArrow arrow = new HintArrow();
            arrow.type = 1826885799 * type;
            arrow.sprite = packetBuffer.readUnsignedByte(-700559597) * 1692606673;
            // A sprite index outside HintArrow.sprites discards the arrow. Its remaining bytes
            // stay unread, and the packet still returns true.
            if (-1173800911 * arrow.sprite >= 0
                    && -1173800911 * arrow.sprite < HintArrow.sprites.length) {
                // Types 1 and 10 target an entity and read two shorts before skipping ahead in the
                // buffer. Types 2 to 6 target a tile. Any other type reads nothing more before the
                // model id.
                if (1 != arrow.type * -959408361 && arrow.type * -959408361 != 10) {
                    if (arrow.type * -959408361 >= 2 && -959408361 * arrow.type <= 6) {
                        // Each tile type from 2 to 6 starts x and y from its own fixed pair of
                        // values before the tile position is added. The type is then replaced by a
                        // fixed value.
                        if (arrow.type * -959408361 == 2) {
                            arrow.x = -1193584896;
                            arrow.y = 2060272896;
                        }
                        if (-959408361 * arrow.type == 3) {
                            arrow.x = 0;
                            arrow.y = 2060272896;
                        }
                        if (4 == -959408361 * arrow.type) {
                            arrow.x = 1907797504;
                            arrow.y = 2060272896;
                        }
                        if (5 == arrow.type * -959408361) {
                            arrow.x = -1193584896;
                            arrow.y = 0;
                        }
                        if (-959408361 * arrow.type == 6) {
                            arrow.x = -1193584896;
                            arrow.y = -174421504;
                        }
                        arrow.type = -641195698;
                        arrow.plane = packetBuffer.readUnsignedByte(-700559597) * -1741669159;
                        TileCoord base = client.activeRegion.getOffset(1151012619);
                        // The tile coordinates are made relative to the region offset and shifted
                        // left by 9, then added to the starting values. The height byte is
                        // multiplied by 4.
                        arrow.x += (packetBuffer.readUnsignedShort(-937710807)
                                - base.localX * -843659437 << 9) * -709305513;
                        arrow.y += (packetBuffer.readUnsignedShort(-937710807)
                                - base.localY * -1518942839 << 9) * -293941947;
                        arrow.height = (packetBuffer.readUnsignedByte(-700559597) << 2) * -966853901;
                        arrow.range = packetBuffer.readUnsignedShort(-937710807) * 1427529969;
                    }
                } else {
                    arrow.targetIndex = packetBuffer.readUnsignedShort(-937710807) * -577855065;
                    arrow.targetId = packetBuffer.readUnsignedShort(-937710807) * -103534165;
                    packetBuffer.position += 1245891588;
                }
                // Every arrow that passes the sprite check reads a model id int last, whatever its
                // type.
                arrow.modelId = packetBuffer.readInt_(50344247) * 1288434881;
                client.hintArrows[slot] = arrow;
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.varpSmall) {
            int id = packetBuffer.readUnsignedLEShortA(111824847);
            // Like varpLarge, but the value is a signed byte, so wire byte 255 sets -1. The id is
            // a little-endian A-variant short.
            byte value = packetBuffer.readByte(-594371573);
            GameSettings.current.varps.setConfig(VarpLoader.definitions.getVarp(id, -2072479621), value, 866817379);
            Loader.ctx.onConfig(id, value);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.worldFlags) {
            int flags = packetBuffer.readInt_(-697494639);
            // The worldFlagsChanged event is placed only when the flags differ from the stored
            // value.
            if (flags != WorldFlags.value * -1412593595) {
                WorldFlags.value = -951563635 * flags;
                TerrainDefinition.placeObject(EventTypes.worldFlagsChanged, -1, -1, (byte) -105);
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.signedMessage == packetContext.opcode) {
            // The position is moved forward a fixed amount before verifyChecksum runs. Only a
            // verified buffer is forwarded, starting 28 bytes before the resulting position.
            packetBuffer.position += 131306524;
            if (packetBuffer.verifyChecksum(-826273653)) {
                ObjectDefinition3.sendBufferToStream(packetBuffer, packetBuffer.position * -543666943 - 28, -403598121);
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.soundArea) {
            CacheBundle.handleLocUpdate(LocSubOpcode.SOUND_AREA, 1108112099);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.zoneBase) {
            // Sets the zone base for later sub-updates. The x and y bytes are shifted left by 3,
            // so a byte of 5 means tile 40, and the plane is an unsigned byte.
            AbstractCache.instanceCount = (packetBuffer.readByte(-483186027) << 3) * 1261302907;
            ZoneState.instanceCounter = (packetBuffer.readByteC(-252245203) << 3) * -757060393;
            DefinitionCache2.staticCount = packetBuffer.readUnsignedByte(-700559597) * -43521071;
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.playerInfo == packetContext.opcode) {
            // The payload size is passed along so the reader can verify and consume exactly this
            // packet's bytes.
            SmoothingType.readAndVerifyPacket(packetBuffer, packetContext.size * -342161915, 1007454335);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetPlayerModel) {
            // Widget media kind 5 with the local player index and 0 as the extra value.
            int widgetId = packetBuffer.readLEInt((byte) -28);
            ProbeResult.invalidate(-101745098);
            IntVar.setWidgetMedia(widgetId, 5, client.localPlayerIndex * 1458342211, 0, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        // Clan quick-chat with the channel name sent as a long and turned into text by
        // ClanNames.fromLong. Only the duplicate ring and the isNameInList check for ranks 0 and 1
        // apply, and it is added with type 20.
        if (packetContext.opcode == IncommingOpcode.chatClanQuick) {
            boolean hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) 14);
            String displayName = name;
            if (hasDisplayName) {
                displayName = packetBuffer.readString((byte) -72);
            }
            long channelName = packetBuffer.readLong((byte) 119);
            long nameHigh = packetBuffer.readUnsignedShort(-937710807);
            long nameLow = packetBuffer.readTriByte(-1478428686);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            int quickChatId = packetBuffer.readUnsignedShort(-937710807);
            long messageHash = nameLow + (nameHigh << 32);
            boolean duplicate = false;
            for (int index = 0; index < 100; index++) {
                if (messageHash == client.recentMessageHashes[index]) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate && rank <= 1 && MapIconLoader.isNameInList(displayName, -386119521)) {
                duplicate = true;
            }
            if (!duplicate) {
                client.recentMessageHashes[client.recentMessageIndex * 124666539] = messageHash;
                client.recentMessageIndex = (client.recentMessageIndex * 124666539 + 1) % 100 * 1910482947;
                String formatted = Language.quickChatDefinitions.getDefinitionWithFlag(quickChatId, -1648125047)
                        .decodeMessage(packetBuffer, -553794070);
                if (rank == 2) {
                    GameEngine.addHitmark(20, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + displayName, name, formatted,
                            ClanNames.fromLong(channelName), quickChatId, -341620835);
                } else if (rank == 1) {
                    GameEngine.addHitmark(20, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(0, (byte) 1) + displayName, name, formatted,
                            ClanNames.fromLong(channelName), quickChatId, -780363480);
                } else {
                    GameEngine.addHitmark(20, 0, name, displayName, name, formatted,
                            ClanNames.fromLong(channelName), quickChatId, 69472922);
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.cameraPosition == packetContext.opcode) {
            // Four bytes in mixed variants give speed, acceleration and the local tile. The height
            // short is multiplied by 4, so 50 becomes 200.
            int speed = packetBuffer.readUnsignedByteC(-1362968928);
            int acceleration = packetBuffer.readUnsignedByteS(1673007614);
            int localX = packetBuffer.readUnsignedByteS(941147246);
            int localY = packetBuffer.readUnsignedByteC(-402542939);
            int height = packetBuffer.readUnsignedLEShortA(1753333146) << 2;
            ProbeResult.invalidate(931833566);
            CameraMover.move(localX, localY, height, speed, acceleration, true, 1315107890);
            packetContext.opcode = null;
            return true;
        }

        // Opens a sub-interface. Its eight fields arrive in a fixed shuffled order; four ints
        // become the key array, and id, walkable and extraId build a ScaledObjectEntity placed at
        // the given position.
        if (packetContext.opcode == IncommingOpcode.interfaceOpenSub) {
            int k2 = packetBuffer.readLEInt((byte) -95);
            int id = packetBuffer.readUnsignedLEShortA(1785726199);
            int position = packetBuffer.readInt1((byte) 59);
            int walkable = packetBuffer.readUnsignedByte(-700559597);
            int extraId = packetBuffer.readUnsignedLEShortA(1931120579);
            int k3 = packetBuffer.readInt_(-1006586535);
            int k1 = packetBuffer.readInt2((byte) 79);
            int k0 = packetBuffer.readInt_(-901090839);
            ProbeResult.invalidate(1358877243);
            ObjectList.openInterface(position, new ScaledObjectEntity(extraId, walkable, id),
                    new int[] { k0, k1, k2, k3 }, false, -1812382114);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.cameraLock == packetContext.opcode) {
            // A locked camera only stores a fixed value in GameState.sharedCounter, while
            // unlocking resets the camera.
            boolean locked = packetBuffer.readUnsignedByte(-700559597) == 1;
            if (locked) {
                GameState.sharedCounter = 138258844;
            } else {
                ClientStateHelper.resetCamera((byte) 8);
            }
            packetContext.opcode = null;
            return true;
        }

        // The whole payload is the URL text. It is passed to callJs with the target "opensn" when
        // JavaScript is enabled. UrlOpener is used when JavaScript is off or the call fails.
        if (packetContext.opcode == IncommingOpcode.openUrl) {
            if (FullscreenState.fullscreen && FrameHolder.frame != null) {
                WindowManager.setWindowMode(Settings.preferences.windowMode.getMode((byte) 70), -1, -1,
                        false, 787360019);
            }
            byte[] data = new byte[packetContext.size * -342161915];
            packetBuffer.readBytes(data, 0, packetContext.size * -342161915, 119005708);
            String url = TextDecoder.decode(data, 0, packetContext.size * -342161915, -11960222);
            String target = "opensn";
            if (!client.javascriptEnabled || !NewsLoader.callJs(url, 1, target, 807088065)) {
                UrlOpener.open(url, true, target, client.openInNewWindow, (short) 4194);
            }
            packetContext.opcode = null;
            return true;
        }

        // Full friend list update. Entries repeat until the payload ends, and each carries a
        // rename flag, two names, a world id, a rank and a flags byte. Bit 1 of the flags byte
        // sets highlighted and bit 0 sets pinned.
        if (IncommingOpcode.friendsListFull == packetContext.opcode) {
            while (-543666943 * packetBuffer.position < packetContext.size * -342161915) {
                boolean renamed = packetBuffer.readUnsignedByte(-700559597) == 1;
                String name = packetBuffer.readString((byte) 88);
                String previousName = packetBuffer.readString((byte) -84);
                int worldId = packetBuffer.readUnsignedShort(-937710807);
                int rank = packetBuffer.readUnsignedByte(-700559597);
                int flags = packetBuffer.readUnsignedByte(-700559597);
                boolean highlighted = (flags & 2) != 0;
                boolean pinned = (flags & 1) != 0;
                String worldName = "";
                int worldFlags = -1;
                int platform = 0;
                // World name, world flags and platform are present only for a world id above 0.
                // Otherwise they default to an empty string, -1 and 0.
                if (worldId > 0) {
                    worldName = packetBuffer.readString((byte) -1);
                    worldFlags = packetBuffer.readUnsignedByte(-700559597);
                    platform = packetBuffer.readInt_(647101830);
                }
                String note = packetBuffer.readString((byte) -87);
                for (int index = 0; index < 1907362565 * client.friendCount; index++) {
                    Contact contact = client.contacts[index];
                    if (!renamed) {
                        if (name.equals(contact.name)) {
                            // A world change for an existing contact also posts an online or
                            // offline notice. Notices already queued for the same sender are
                            // checked first.
                            if (worldId != contact.world * 407771937) {
                                boolean addStatus = true;
                                TimedMessage status = (TimedMessage) client.timedEvents.getFirst((byte) -14);
                                while (status != null) {
                                    if (status.sender.equals(name)) {
                                        // Coming online removes a queued notice of type 0, and
                                        // going offline removes one of any other type. Either
                                        // removal suppresses the new notice, so a quick toggle
                                        // leaves none behind.
                                        if (worldId != 0 && status.messageType == 0) {
                                            status.unlink(2120815223);
                                            addStatus = false;
                                        } else if (worldId == 0 && status.messageType != 0) {
                                            status.unlink(2069658067);
                                            addStatus = false;
                                        }
                                    }
                                    status = (TimedMessage) client.timedEvents.getNext((byte) -97);
                                }
                                if (addStatus) {
                                    client.timedEvents.linkLast(new TimedMessage(name, worldId), (byte) 0);
                                }
                                // The world is updated only inside this block, while the other
                                // fields below are refreshed for every matching contact.
                                contact.world = worldId * 813508833;
                            }
                            contact.previousName = previousName;
                            contact.worldName = worldName;
                            contact.rank = rank * -1060723307;
                            contact.worldFlags = -551900045 * worldFlags;
                            contact.highlighted = highlighted;
                            contact.pinned = pinned;
                            contact.note = note;
                            contact.platform = 572735337 * platform;
                            name = null;
                            break;
                        }
                    } else if (previousName.equals(contact.name)) {
                        // A rename matches on the old name and changes only the two name fields,
                        // keeping the world and other details.
                        contact.name = name;
                        contact.previousName = previousName;
                        name = null;
                        break;
                    }
                }
                // Unmatched names are appended while fewer than 200 contacts are held. Further new
                // names are dropped.
                if (name != null && 1907362565 * client.friendCount < 200) {
                    Contact contact = new Contact();
                    client.contacts[client.friendCount * 1907362565] = contact;
                    contact.name = name;
                    contact.previousName = previousName;
                    contact.world = worldId * 813508833;
                    contact.worldName = worldName;
                    contact.rank = -1060723307 * rank;
                    contact.worldFlags = -551900045 * worldFlags;
                    contact.highlighted = highlighted;
                    contact.pinned = pinned;
                    contact.note = note;
                    contact.platform = 572735337 * platform;
                    client.friendCount += 139725261;
                }
            }
            // After the list is merged, friendListState is set to a fixed value and the sync tick
            // is stamped before sorting.
            client.friendListState = -1193521590;
            client.lastSyncTick2 = client.gameCycle * 1693525263;
            // bubble sort: same world first, then online, then highlighted, then pinned
            boolean sorted = false;
            int remaining = 1907362565 * client.friendCount;
            while (remaining > 0) {
                sorted = true;
                remaining--;
                for (int index = 0; index < remaining; index++) {
                    // A swap happens when the next contact wins any of the four tests and the
                    // current one does not win an earlier test. Because only adjacent pairs that
                    // fail a test are swapped, contacts that tie on every test keep their received
                    // order.
                    boolean swap = false;
                    Contact current = client.contacts[index];
                    Contact next = client.contacts[1 + index];
                    if (-72158445 * ObjectListManager.loginServer.hostId != current.world * 407771937
                            && ObjectListManager.loginServer.hostId * -72158445 == 407771937 * next.world) {
                        swap = true;
                    }
                    if (!swap && current.world * 407771937 == 0 && next.world * 407771937 != 0) {
                        swap = true;
                    }
                    if (!swap && !current.highlighted && next.highlighted) {
                        swap = true;
                    }
                    if (!swap && !current.pinned && next.pinned) {
                        swap = true;
                    }
                    if (swap) {
                        Contact temp = client.contacts[index];
                        client.contacts[index] = client.contacts[index + 1];
                        client.contacts[index + 1] = temp;
                        sorted = false;
                    }
                }
                if (sorted) {
                    break;
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.playerOption) {
            // Sets a player right-click option. The cursor short uses 65535 for none, the priority
            // byte is 0 for true, and the slot byte runs from 1 to 8.
            int cursor = packetBuffer.readUnsignedShort(-937710807);
            if (cursor == 65535) {
                cursor = -1;
            }
            int priority = packetBuffer.readUnsignedByteA(1425979854);
            int slot = packetBuffer.readUnsignedByteC(-776658160);
            String text = packetBuffer.readString((byte) 7);
            // Slots outside 1 to 8 are ignored after reading. The text "null", in any case, clears
            // the option instead of being shown.
            if (slot >= 1 && slot <= 8) {
                if (text.equalsIgnoreCase("null")) {
                    text = null;
                }
                client.playerOptions[slot - 1] = text;
                client.playerOptionCursors[slot - 1] = cursor;
                client.playerOptionPriorities[slot - 1] = priority == 0;
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.clanSettings == packetContext.opcode) {
            // A one-byte payload holds only the flag and clears the selected channel table.
            // Otherwise a new NamedEntryTable is built from the rest. The chat branches treat a
            // cleared table as a reason to drop clan messages.
            client.lastClanTick = client.gameCycle * -413487147;
            boolean isClan = packetBuffer.readUnsignedByte(-700559597) == 1;
            if (packetContext.size * -342161915 == 1) {
                if (isClan) {
                    ClanState.clanChannelA = null;
                } else {
                    ClanChannels.clanChannelB = null;
                }
                packetContext.opcode = null;
                return true;
            }
            if (isClan) {
                ClanState.clanChannelA = new NamedEntryTable(packetBuffer);
            } else {
                ClanChannels.clanChannelB = new NamedEntryTable(packetBuffer);
            }
            packetContext.opcode = null;
            return true;
        }

        // A delta is decoded by NewsLoader from the payload and applied to the channel the flag
        // selects, which may be null if no full channel was received.
        if (IncommingOpcode.clanSettingsDelta == packetContext.opcode) {
            client.lastClanTick = -413487147 * client.gameCycle;
            boolean isClan = packetBuffer.readUnsignedByte(-700559597) == 1;
            NewsLoader delta = new NewsLoader(packetBuffer);
            NamedEntryTable channel;
            if (isClan) {
                channel = ClanState.clanChannelA;
            } else {
                channel = ClanChannels.clanChannelB;
            }
            delta.apply(channel, -1222436247);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.varbitLarge) {
            // Sets a varbit to a full little-endian int value, with the id read as an A-variant
            // short.
            int id = packetBuffer.readUnsignedShortA((byte) 3);
            int value = packetBuffer.readLEInt((byte) -113);
            GameSettings.current.varps.setVarbit(VarbitLoader.definitions.getVarbit(id, (byte) 7), value,
                    (byte) -90);
            packetContext.opcode = null;
            return true;
        }

        // Spot animation. A settings byte gives rotation in bits 0 to 2, stance in bits 3 to 6
        // with 15 meaning -1, and restart in bit 7. The target int chooses between a tile, an NPC
        // and a player.
        if (IncommingOpcode.spotAnim == packetContext.opcode) {
            int delay = packetBuffer.readUnsignedShort(-937710807);
            int height = packetBuffer.readUnsignedShortA((byte) 104);
            int target = packetBuffer.readInt1((byte) -3);
            int graphicId = packetBuffer.readUnsignedLEShort(607398852);
            if (65535 == graphicId) {
                graphicId = -1;
            }
            int slot = packetBuffer.readUnsignedByteC(-634366308);
            int settings = packetBuffer.readUnsignedByte(-700559597);
            int rotation = settings & 7;
            int stance = settings >> 3 & 0xf;
            if (15 == stance) {
                stance = -1;
            }
            boolean restart = 1 == (settings >> 7 & 1);
            // Bit 30 selects a tile, else bit 29 an NPC, else bit 28 a player. A target with none
            // of these bits set does nothing.
            if (target >> 30 != 0) {
                TileCoord base = client.activeRegion.getOffset(819944399);
                // The tile form packs plane in bits 28 and 29, x in bits 14 to 27 and y in bits 0
                // to 13, all made relative to the region offset and bounds-checked against the
                // scene.
                int plane = target >> 28 & 3;
                int localX = (target >> 14 & 0x3fff) - -843659437 * base.localX;
                int localY = (target & 0x3fff) - -1518942839 * base.localY;
                if (localX >= 0 && localY >= 0 && localX < client.activeRegion.getSceneWidth(1886109581)
                        && localY < client.activeRegion.getSceneHeight((byte) -55)) {
                    // Graphic -1 removes the node stored under localX shifted left 16 OR localY.
                    // Example: local 10, 20 gives key 655380.
                    if (graphicId == -1) {
                        SpotAnimNode node = (SpotAnimNode) client.spotAnimTable.get(localX << 16 | localY);
                        if (node != null) {
                            node.entity.remove((byte) -27);
                            node.resetEntity(184909655);
                        }
                    } else {
                        // Each scene coordinate is the tile's centre in units of 512 per tile.
                        // Example: local x 10 gives 5376.
                        int sceneX = 256 + 512 * localX;
                        int sceneY = localY * 512 + 256;
                        int renderPlane = plane;
                        // On a bridge tile below plane 3, rendering uses the plane above. The
                        // ground height is still sampled on the original plane, and the requested
                        // height is subtracted from it.
                        if (renderPlane < 3
                                && client.activeRegion.getTextureData(-431752167).isBridge(localX, localY, 1550146108)) {
                            renderPlane++;
                        }
                        SpotAnimEntity entity = new SpotAnimEntity(client.activeRegion.getScene(-2045526760),
                                graphicId, delay, plane, renderPlane, sceneX,
                                ObjectListManager.getHeight(sceneX, sceneY, plane, (byte) -125) - height, sceneY, localX,
                                localX, localY, localY, rotation, restart, 0);
                        client.spotAnimTable.put(new SpotAnimNode(entity), localX << 16 | localY);
                    }
                }
            } else if (target >> 29 != 0) {
                // The low 16 bits give the NPC index, and the slot byte picks which spot animation
                // on that NPC changes.
                int npcIndex = target & 0xffff;
                ObjectVar entry = (ObjectVar) client.npcTable.get(npcIndex);
                if (entry != null) {
                    NpcEntity npc = (NpcEntity) entry.object;
                    TimeSource spotAnim = npc.spotAnimSlots[slot];
                    if (65535 == graphicId) {
                        graphicId = -1;
                    }
                    boolean apply = true;
                    int currentId = 1475396065 * spotAnim.spotAnimId;
                    // With a new and a current animation both set, the same id is replayed only
                    // when its sequence is replayable and its replay mode is 1. Modes 0 and 2 keep
                    // the current one running.
                    if (-1 != graphicId && -1 != currentId) {
                        if (currentId == graphicId) {
                            ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, 1227011809);
                            if (definition.replayable && -1 != -1141556775 * definition.animationId) {
                                ObjectDefinition5 sequence = ModelLoaderHolder.modelLoader.getModel(definition.animationId * -1141556775,
                                        -373913644);
                                int replayMode = sequence.rotation * -2019599237;
                                if (replayMode != 0 && replayMode != 2) {
                                    if (replayMode == 1) {
                                        apply = true;
                                    }
                                } else {
                                    apply = false;
                                }
                            }
                        } else {
                            ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, 1179324615);
                            ObjectDefinition6 currentDefinition = Actor.sequenceTable.getSequence(currentId,
                                    2120734229);
                            if (definition.animationId * -1141556775 != -1 && -1 != currentDefinition.animationId * -1141556775) {
                                ObjectDefinition5 sequence = ModelLoaderHolder.modelLoader.getModel(-1141556775 * definition.animationId,
                                        -1955410904);
                                ObjectDefinition5 currentSequence = ModelLoaderHolder.modelLoader.getModel(currentDefinition.animationId
                                        * -1141556775, 1889008654);
                                // For different ids, the new animation is refused when its
                                // clipType is lower than the current one's. Equal or higher values
                                // replace it.
                                if (-734324273 * sequence.clipType < currentSequence.clipType * -734324273) {
                                    apply = false;
                                }
                            }
                        }
                    }
                    if (apply) {
                        spotAnim.spotAnimId = graphicId * 1297826337;
                        spotAnim.height = 219506771 * height;
                        spotAnim.bone = stance * 1551920621;
                        spotAnim.rotation = rotation * 2050933101;
                        if (-1 != graphicId) {
                            ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, 2031752580);
                            // Play mode 0 is used for a replayable sequence and 2 otherwise, and
                            // the restart bit forces mode 1. A graphic of -1 instead plays -1 to
                            // stop the animator.
                            int playMode = definition.replayable ? 0 : 2;
                            if (restart) {
                                playMode = 1;
                            }
                            spotAnim.animator.setSequence(definition.animationId * -1141556775, delay, playMode, false,
                                    -1231779475);
                        } else {
                            spotAnim.animator.play(-1, 2021167506);
                        }
                    }
                }
            } else if (target >> 28 != 0) {
                // Player targets use the same rules as NPCs. The index is checked against the
                // local player first because the local player is held outside client.players.
                int playerIndex = target & 0xffff;
                Player player;
                if (1458342211 * client.localPlayerIndex == playerIndex) {
                    player = LocalPlayerHolder.localPlayer;
                } else {
                    player = client.players[playerIndex];
                }
                if (player != null) {
                    TimeSource spotAnim = player.spotAnimSlots[slot];
                    if (65535 == graphicId) {
                        graphicId = -1;
                    }
                    boolean apply = true;
                    int currentId = spotAnim.spotAnimId * 1475396065;
                    if (-1 != graphicId && -1 != currentId) {
                        if (currentId == graphicId) {
                            ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, 1551521498);
                            if (definition.replayable && -1141556775 * definition.animationId != -1) {
                                ObjectDefinition5 sequence = ModelLoaderHolder.modelLoader.getModel(-1141556775 * definition.animationId,
                                        -2100994872);
                                int replayMode = sequence.rotation * -2019599237;
                                if (replayMode != 0 && replayMode != 2) {
                                    if (1 == replayMode) {
                                        apply = true;
                                    }
                                } else {
                                    apply = false;
                                }
                            }
                        } else {
                            ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, 1361007728);
                            ObjectDefinition6 currentDefinition = Actor.sequenceTable.getSequence(currentId,
                                    2092325008);
                            if (definition.animationId * -1141556775 != -1 && -1 != currentDefinition.animationId * -1141556775) {
                                ObjectDefinition5 sequence = ModelLoaderHolder.modelLoader.getModel(definition.animationId * -1141556775,
                                        1581427076);
                                ObjectDefinition5 currentSequence = ModelLoaderHolder.modelLoader.getModel(-1141556775
                                        * currentDefinition.animationId, -93247111);
                                if (-734324273 * sequence.clipType < currentSequence.clipType * -734324273) {
                                    apply = false;
                                }
                            }
                        }
                    }
                    if (apply) {
                        spotAnim.spotAnimId = graphicId * 1297826337;
                        spotAnim.height = height * 219506771;
                        spotAnim.bone = stance * 1551920621;
                        spotAnim.rotation = rotation * 2050933101;
                        if (-1 != graphicId) {
                            ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, 1115098370);
                            int playMode = definition.replayable ? 0 : 2;
                            if (restart) {
                                playMode = 1;
                            }
                            spotAnim.animator.setSequence(definition.animationId * -1141556775, delay, playMode, false,
                                    -1231779475);
                        } else {
                            spotAnim.animator.play(-1, 1191299538);
                        }
                    }
                }
            }
            packetContext.opcode = null;
            return true;
        }

        // Carries nothing; it only finishes the packet and returns false.
        if (IncommingOpcode.noOp == packetContext.opcode) {
            packetContext.opcode = null;
            return false;
        }

        // Opens a top-level interface. Four ints become the key array in the order k0 to k3,
        // despite arriving shuffled. Hooks are told the id, position and whether walkable equals
        // 1.
        if (IncommingOpcode.interfaceOpen == packetContext.opcode) {
            int k1 = packetBuffer.readLEInt((byte) -40);
            int walkable = packetBuffer.readUnsignedByteS(-148832643);
            int id = packetBuffer.readUnsignedLEShortA(251082257);
            int k0 = packetBuffer.readLEInt((byte) -114);
            int k3 = packetBuffer.readInt1((byte) -14);
            int k2 = packetBuffer.readInt2((byte) 50);
            int position = packetBuffer.readInt2((byte) 79);
            Loader.ctx.onInterface(id, position, walkable == 1);
            ProbeResult.invalidate(320601952);
            ObjectList.openInterface(position, new TileNode(id, walkable), new int[] { k0, k1, k2, k3 }, false, -1812382114);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.cameraConfig == packetContext.opcode) {
            // Configures camera shake slot index with its range, amplitude, frequency and speed,
            // and marks the slot active.
            int jitter = packetBuffer.readUnsignedByteA(1178362512);
            int index = packetBuffer.readUnsignedByteC(-1015001312);
            int amplitude = packetBuffer.readUnsignedByteA(1456246011);
            int speed = packetBuffer.readUnsignedLEShort(607398852);
            int frequency = packetBuffer.readUnsignedByte(-700559597);
            ProbeResult.invalidate(510148551);
            client.shakeActive[index] = true;
            client.shakeRange[index] = jitter;
            client.shakeAmplitude[index] = amplitude;
            client.shakeFrequency[index] = frequency;
            client.cameraSpeeds[index] = speed;
            packetContext.opcode = null;
            return true;
        }

        // Opens an interface tied to a scene object found at the TileCoord built from position2
        // with id2. Hooks receive both positions and ids before the interface opens.
        if (packetContext.opcode == IncommingOpcode.interfaceOpenSpecial) {
            int id = packetBuffer.readUnsignedShortA((byte) 32);
            int k3 = packetBuffer.readInt1((byte) -52);
            int k2 = packetBuffer.readLEInt((byte) -42);
            int position = packetBuffer.readInt_(1657352638);
            int walkable = packetBuffer.readUnsignedByteA(2121046334);
            int k0 = packetBuffer.readInt_(-474360667);
            int k1 = packetBuffer.readInt2((byte) 53);
            int id2 = packetBuffer.readUnsignedShort(-937710807);
            int position2 = packetBuffer.readInt1((byte) -71);
            TileCoord coord = new TileCoord(position2);
            Loader.ctx.onSpecialInterface(position, id, walkable == 1, position2, id2);
            ProbeResult.invalidate(892690808);
            ObjectList.openInterface(position, new SceneObjectEntity(id, walkable, new SceneObjectFinder(coord, id2)),
                    new int[] { k0, k1, k2, k3 }, false, -1812382114);
            packetContext.opcode = null;
            return true;
        }

        // Runs a client script. A type string says how many arguments follow: 's' reads a string
        // and any other character reads an int. arguments[0] holds the script id, read after all
        // arguments.
        if (IncommingOpcode.runClientScript == packetContext.opcode) {
            String types = packetBuffer.readString((byte) 10);
            Object[] arguments = new Object[types.length() + 1];
            // Arguments are read from the last type character back to the first. Example: types
            // "si" read an int into arguments[2], then a string into arguments[1], then the script
            // id.
            for (int index = types.length() - 1; index >= 0; index--) {
                if (types.charAt(index) == 's') {
                    arguments[index + 1] = packetBuffer.readString((byte) 25);
                } else {
                    arguments[1 + index] = new Integer(packetBuffer.readInt_(805818785));
                }
            }
            arguments[0] = new Integer(packetBuffer.readInt_(162304228));
            Loader.ctx.onCS(arguments);
            ProbeResult.invalidate(1486415494);
            ScriptEvent event = new ScriptEvent();
            event.args = arguments;
            EntityDefinition.runScript(event, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.setStatus == packetContext.opcode) {
            // The status bar text is the single string in the payload.
            StatusBar.setText(packetBuffer.readString((byte) -72), 1558483714);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.locDel) {
            CacheBundle.handleLocUpdate(LocSubOpcode.MARKER_DEFAULT, 1432161504);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.musicTrack == packetContext.opcode) {
            // Track id 65535 means none. A loops byte, delay short and volume byte follow, and the
            // fade is fixed at 256 here, while musicTrackFade reads it.
            int trackId = packetBuffer.readUnsignedShort(-937710807);
            if (65535 == trackId) {
                trackId = -1;
            }
            int loops = packetBuffer.readUnsignedByte(-700559597);
            int delay = packetBuffer.readUnsignedShort(-937710807);
            int volume = packetBuffer.readUnsignedByte(-700559597);
            SoundEffectManager.addMusicSound(trackId, loops, delay, volume, true, 256);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetItem) {
            // After setting the item on the widget, the item definition's zoom, rotations and
            // offsets are copied to the widget's model view, so the widget shows the item as its
            // definition frames it.
            int amount = packetBuffer.readLEInt((byte) -102);
            int itemId = packetBuffer.readUnsignedShort(-937710807);
            if (itemId == 65535) {
                itemId = -1;
            }
            int widgetId = packetBuffer.readInt2((byte) 18);
            ProbeResult.invalidate(-323247467);
            HandlerTable.spawnEffect(widgetId, itemId, amount, (byte) 8);
            ItemDefinition definition = Definitions.itemLoader.getItem(itemId, -1957162130);
            WidgetLayout.setModelView(widgetId, 2004369819 * definition.modelZoom, 1220933087 * definition.modelRotationX,
                    definition.modelRotationY * -1930238423, -811356745);
            WidgetOffsets.set(widgetId, definition.modelRotationZ * -1036310807, definition.modelOffsetX * 1409604203,
                    definition.modelOffsetY * 124750541, 886363825);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.logout == packetContext.opcode) {
            // Logs out with false as the flag and returns false.
            LoginState.logOut(false, -351299954);
            packetContext.opcode = null;
            return false;
        }

        if (IncommingOpcode.weight == packetContext.opcode) {
            // Weight is a signed short, so negative weights are kept. The stat tick is stamped
            // like runEnergy.
            client.weight = packetBuffer.readSignedShort(-1920146401) * -1684802415;
            client.lastStatTick = 1733959339 * client.gameCycle;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetSize) {
            // The two offsets are signed shorts and are passed as x then y, the reverse of their
            // wire order.
            int offsetY = packetBuffer.readSignedShortA(1766718486);
            int widgetId = packetBuffer.readLEInt((byte) -48);
            int offsetX = packetBuffer.readSignedShort(-72849007);
            ProbeResult.invalidate(1578670089);
            WidgetSizer.resize(widgetId, offsetX, offsetY, -2073432403);
            packetContext.opcode = null;
            return true;
        }

        // Like interfaceSettings, but here the packet's value replaces the settings field and the
        // other field is kept. A new widget-level entry copies targetMask from the widget, and a
        // new slot entry starts with -1.
        if (IncommingOpcode.interfaceSettingsAlt == packetContext.opcode) {
            int value = packetBuffer.readLEInt((byte) -82);
            int end = packetBuffer.readUnsignedShortA((byte) 9);
            if (end == 65535) {
                end = -1;
            }
            int start = packetBuffer.readUnsignedLEShort(607398852);
            if (65535 == start) {
                start = -1;
            }
            int position = packetBuffer.readLEInt((byte) -61);
            Loader.ctx.onInterfaceConfig(position, start, end, value);
            ProbeResult.invalidate(785995631);
            for (int slot = start; slot <= end; slot++) {
                long key = slot + ((long) position << 32);
                WidgetSettings existing = (WidgetSettings) client.widgetSettings.get(key);
                WidgetSettings replacement;
                if (existing == null) {
                    if (slot == -1) {
                        replacement = new WidgetSettings(value,
                                WidgetGroup.getWidget(position, 978593521).widgetSettings.targetMask * -1586991715);
                    } else {
                        replacement = new WidgetSettings(value, -1);
                    }
                } else {
                    replacement = new WidgetSettings(value, existing.targetMask * -1586991715);
                    existing.resetEntity(918816179);
                }
                client.widgetSettings.put(replacement, key);
            }
            packetContext.opcode = null;
            return true;
        }

        // Opens an interface tied to a loc. Its shape and rotation come from the upper six and low
        // two bits of locInfo, and its tile comes from the last int.
        if (packetContext.opcode == IncommingOpcode.interfaceOpenEntity) {
            int k2 = packetBuffer.readInt1((byte) 17);
            int locId = packetBuffer.readInt2((byte) 41);
            int k0 = packetBuffer.readInt2((byte) 123);
            int locInfo = packetBuffer.readUnsignedByteA(1096303446);
            int shape = locInfo >> 2;
            int rotation = locInfo & 3;
            int k3 = packetBuffer.readInt1((byte) 61);
            int k1 = packetBuffer.readInt2((byte) 19);
            int id = packetBuffer.readUnsignedLEShort(607398852);
            int position = packetBuffer.readLEInt((byte) -124);
            int walkable = packetBuffer.readUnsignedByte(-700559597);
            TileCoord coord = new TileCoord(packetBuffer.readInt1((byte) -33));
            ProbeResult.invalidate(-1998359343);
            ObjectList.openInterface(position,
                    new CameraObjectEntity(id, walkable, new SceneLocator(coord, shape, rotation, locId)),
                    new int[] { k0, k1, k2, k3 }, false, -1812382114);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.npcUpdateLarge == packetContext.opcode) {
            // The larger NPC update uses a shared updater instance and is also given the payload
            // size.
            LargeNpcUpdater.updater.update(packetBuffer, packetContext.size * -342161915, -327035127);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.messageBox) {
            // The string is passed to DebugConsole.runCommand with both flags false.
            String text = packetBuffer.readString((byte) 23);
            DebugConsole.runCommand(text, false, false, 409044280);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetModel) {
            // Widget media kind 1 with the model id and -1 as the extra value.
            int widgetId = packetBuffer.readInt2((byte) 66);
            int modelId = packetBuffer.readLEInt((byte) -36);
            ProbeResult.invalidate(-1394417774);
            IntVar.setWidgetMedia(widgetId, 1, modelId, -1, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.textPlayer == packetContext.opcode) {
            CacheBundle.handleLocUpdate(LocSubOpcode.MESSAGE, -1042473317);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetPlayerModelById) {
            // Widget media kind 5, as in widgetPlayerModel, but with an explicit player index and
            // extra value.
            int widgetId = packetBuffer.readLEInt((byte) -98);
            int playerIndex = packetBuffer.readUnsignedLEShort(607398852);
            int extra = packetBuffer.readInt2((byte) 60);
            ProbeResult.invalidate(-1486468511);
            IntVar.setWidgetMedia(widgetId, 5, playerIndex, extra, (byte) 1);
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.timerUpdate == packetContext.opcode) {
            // The unsigned short is passed unchanged to ISAACCipher.setTimer.
            int value = packetBuffer.readUnsignedShort(-937710807);
            ISAACCipher.setTimer(value, -1939892631);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.rebootTimer) {
            // When isTimerScaled holds for the current game state, the ticks are scaled by 2.5 and
            // truncated. Example: 100 becomes 250 and 3 becomes 7.
            if (QuickChatLoader.isTimerScaled(client.gameState * 1881519639, -1665172786)) {
                client.pendingTicks = (int) (packetBuffer.readUnsignedShort(-937710807) * 2.5F) * -1526048507;
            } else {
                client.pendingTicks = packetBuffer.readUnsignedShort(-937710807) * 1463185046;
            }
            client.lastStatTick = client.gameCycle * 1733959339;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.sceneTint) {
            // Two bytes, plain and S-variant, are stored as clientSettingValue and
            // clientSettingId.
            client.clientSettingValue = packetBuffer.readUnsignedByte(-700559597) * 270226877;
            client.clientSettingId = packetBuffer.readUnsignedByteS(1885415240) * -543658747;
            packetContext.opcode = null;
            return true;
        }

        // Overhead public chat from a visible player. Players not held by the client are skipped,
        // as are players without a name or appearance. The local player is looked up outside
        // client.players.
        if (IncommingOpcode.publicChat == packetContext.opcode) {
            int playerIndex = packetBuffer.readUnsignedShort(-937710807);
            Player player;
            if (client.localPlayerIndex * 1458342211 == playerIndex) {
                player = LocalPlayerHolder.localPlayer;
            } else {
                player = client.players[playerIndex];
            }
            if (player == null) {
                packetContext.opcode = null;
                return true;
            }
            int effects = packetBuffer.readUnsignedShort(-937710807);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            // Bit 15 of the effects short marks quick chat. For ranks 0 and 1, quick chat skips
            // the account-limit test but not the isNameInList check.
            boolean quickChat = (effects & 0x8000) != 0;
            if (player.name != null && player.appearance != null) {
                boolean ignored = false;
                if (rank <= 1) {
                    if (!quickChat && (client.limitedAccount && !client.limitOverride || client.forceLimit)) {
                        ignored = true;
                    } else if (MapIconLoader.isNameInList(player.name, 911817909)) {
                        ignored = true;
                    }
                }
                if (!ignored) {
                    int quickChatId = -1;
                    String message;
                    if (quickChat) {
                        // The quick-chat bit is masked off, so the high byte and low byte of
                        // effects can go to setOverheadChat. Example: effects 0x8203 becomes
                        // 0x0203, giving 2 and 3.
                        effects &= 0x7fff;
                        QuickChatMessage quickMessage = QuickChatReader.read(packetBuffer, -1580350100);
                        quickChatId = -670625691 * quickMessage.id;
                        message = quickMessage.definition.decodeMessage(packetBuffer, -479045975);
                    } else {
                        message = TextScriptOps.escapeAngleBrackets(SleepUtil.readBoundedString(packetBuffer, -383684664),
                                341410887);
                    }
                    player.setOverheadChat(message.trim(), effects >> 8, effects & 0xff, 2069896083);
                    int type;
                    // Ranks 1 and 2 use type 1 and all others type 2, but quick chat always uses
                    // 17. The image tag prefixes are still chosen by rank.
                    if (rank != 1 && 2 != rank) {
                        type = quickChat ? 17 : 2;
                    } else {
                        type = quickChat ? 17 : 1;
                    }
                    if (rank == 2) {
                        GameEngine.addHitmark(type, 0,
                                SingleValueSceneObject.makeImgTag(1, (byte) 1) + player.getFullName(true, -827604483),
                                SingleValueSceneObject.makeImgTag(1, (byte) 1) + player.getFullName(false, 1025866472),
                                player.displayName, message, null, quickChatId, -141276171);
                    } else if (rank == 1) {
                        GameEngine.addHitmark(type, 0,
                                SingleValueSceneObject.makeImgTag(0, (byte) 1) + player.getFullName(true, -827604483),
                                SingleValueSceneObject.makeImgTag(0, (byte) 1) + player.getFullName(false, 1025866472),
                                player.displayName, message, null, quickChatId, 1318149534);
                    } else {
                        GameEngine.addHitmark(type, 0, player.getFullName(true, -827604483),
                                player.getFullName(false, 1025866472), player.displayName, message, null,
                                quickChatId, 231676750);
                    }
                }
            }
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.widgetTarget) {
            // The two shorts are combined as high shifted left 16 plus low; for example high 1 and
            // low 2 give 65538.
            int low = packetBuffer.readUnsignedShort(-937710807);
            int high = packetBuffer.readUnsignedShort(-937710807);
            int widgetId = packetBuffer.readInt2((byte) 54);
            ProbeResult.invalidate(-712664582);
            WidgetTarget.set(widgetId, (high << 16) + low, 1258375358);
            packetContext.opcode = null;
            return true;
        }

        // Sets the zone base like zoneBase, then reads sub-opcodes until the payload ends. Each
        // byte indexes the LocSubOpcode values and is dispatched to handleLocUpdate. The loop ends
        // only if the position advances, so each handled sub-update must consume its own bytes.
        if (IncommingOpcode.zoneBatch == packetContext.opcode) {
            AbstractCache.instanceCount = (packetBuffer.readByteS((byte) 41) << 3) * 1261302907;
            DefinitionCache2.staticCount = packetBuffer.readUnsignedByteS(1705656320) * -43521071;
            ZoneState.instanceCounter = (packetBuffer.readByteC(228416346) << 3) * -757060393;
            while (packetBuffer.position * -543666943 < -342161915 * packetContext.size) {
                LocSubOpcode locSubOpcode = LocSubOpcodes.values(1616986080)[packetBuffer.readUnsignedByte(-700559597)];
                CacheBundle.handleLocUpdate(locSubOpcode, 1694808636);
            }
            packetContext.opcode = null;
            return true;
        }

        if (IncommingOpcode.widgetAnimation == packetContext.opcode) {
            int widgetId = packetBuffer.readInt2((byte) 16);
            int animationId = packetBuffer.readUnsignedLEShort(607398852);
            ProbeResult.invalidate(1189659211);
            // A widget int and a little-endian animation short are passed to setWidgetAnimation.
            Position3D.setWidgetAnimation(widgetId, animationId, 2084222913);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.musicTrackFade) {
            int trackId = packetBuffer.readUnsignedShort(-937710807);
            if (65535 == trackId) {
                trackId = -1;
            }
            int loops = packetBuffer.readUnsignedByte(-700559597);
            int delay = packetBuffer.readUnsignedShort(-937710807);
            int volume = packetBuffer.readUnsignedByte(-700559597);
            // Same fields as musicTrack, plus a fade short passed in place of the fixed 256, with
            // the flag false.
            int fade = packetBuffer.readUnsignedShort(-937710807);
            SoundEffectManager.addMusicSound(trackId, loops, delay, volume, false, fade);
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.minimapFlags) {
            // A signed little-endian short is stored as targetEntityId, so negative ids survive.
            client.targetEntityId = packetBuffer.readSignedShortLE(1875202357) * -323763735;
            packetContext.opcode = null;
            return true;
        }

        // Adds, updates or removes one clan member while keeping ClanMembers.members sorted by
        // sortName. A rank byte of -128 means removal, and only added or updated members carry a
        // world name after it.
        if (IncommingOpcode.clanChannelDelta == packetContext.opcode) {
            String name = packetBuffer.readString((byte) -5);
            boolean hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
            String displayName;
            if (hasDisplayName) {
                displayName = packetBuffer.readString((byte) 48);
            } else {
                displayName = name;
            }
            int world = packetBuffer.readUnsignedShort(-937710807);
            byte rank = packetBuffer.readByte(147752330);
            boolean removed = false;
            if (rank == -128) {
                removed = true;
            }
            if (!removed) {
                String worldName = packetBuffer.readString((byte) -107);
                ClanMember member = new ClanMember();
                member.name = name;
                member.displayName = displayName;
                member.sortName = NameFormatter.format(member.displayName, NameRules.rules,
                        1073780756);
                member.world = 1068863597 * world;
                member.rank = rank;
                member.worldName = worldName;
                int index;
                // The search runs from the end. An equal sortName updates that member in place and
                // ends the packet. The first smaller one stops the scan, so the new member goes
                // just after it.
                for (index = 845314169 * ClanChat.memberCount - 1; index >= 0; index--) {
                    int comparison = ClanMembers.members[index].sortName.compareTo(member.sortName);
                    if (comparison == 0) {
                        ClanMembers.members[index].world = world * 1068863597;
                        ClanMembers.members[index].rank = rank;
                        ClanMembers.members[index].worldName = worldName;
                        if (displayName.equals(LocalPlayerHolder.localPlayer.name)) {
                            LocalClanRank.rank = rank;
                        }
                        client.lastClanUpdateTick = client.gameCycle * 1450525561;
                        packetContext.opcode = null;
                        return true;
                    }
                    if (comparison < 0) {
                        break;
                    }
                }
                // A full array drops the new member silently. The count is compared with the
                // array's length, which is 100 for arrays this code builds.
                if (845314169 * ClanChat.memberCount >= ClanMembers.members.length) {
                    packetContext.opcode = null;
                    return true;
                }
                // Members after the insertion point move up one place. Example: sortNames a, c, e
                // with d arriving stop at c, so e moves to index 3 and d goes to index 2.
                for (int shift = 845314169 * ClanChat.memberCount - 1; shift > index; shift--) {
                    ClanMembers.members[shift + 1] = ClanMembers.members[shift];
                }
                // For an empty list, a fresh 100-slot array is created so the first member has
                // somewhere to go.
                if (845314169 * ClanChat.memberCount == 0) {
                    ClanMembers.members = new ClanMember[100];
                }
                ClanMembers.members[index + 1] = member;
                ClanChat.memberCount += 1225945545;
                if (displayName.equals(LocalPlayerHolder.localPlayer.name)) {
                    LocalClanRank.rank = rank;
                }
            } else {
                // Removal matches on both display name and world, so a member listed under another
                // world is left in place. A name not found changes nothing apart from the update
                // tick.
                if (ClanChat.memberCount * 845314169 == 0) {
                    packetContext.opcode = null;
                    return true;
                }
                boolean matched = false;
                int index;
                for (index = 0; index < 845314169 * ClanChat.memberCount
                        && (!ClanMembers.members[index].displayName.equals(displayName)
                        || -1930102427 * ClanMembers.members[index].world != world); index++) {}
                // The following members shift down one place, the count drops by one, and the
                // freed last slot is set to null.
                if (index < 845314169 * ClanChat.memberCount) {
                    for (; index < 845314169 * ClanChat.memberCount - 1; index++) {
                        ClanMembers.members[index] = ClanMembers.members[index + 1];
                    }
                    ClanChat.memberCount -= 1225945545;
                    ClanMembers.members[ClanChat.memberCount * 845314169] = null;
                }
            }
            client.lastClanUpdateTick = 1450525561 * client.gameCycle;
            packetContext.opcode = null;
            return true;
        }

        if (packetContext.opcode == IncommingOpcode.objCount) {
            CacheBundle.handleLocUpdate(LocSubOpcode.ITEM_UPDATE, -1020333926);
            packetContext.opcode = null;
            return true;
        }

        // Clan private text with the channel name sent as a long. It uses the duplicate ring and,
        // for ranks 0 and 1, the account-limit and isNameInList filters. It is added with type 9,
        // and ranks 2 and 3 share image tag 1.
        if (IncommingOpcode.chatClanPrivate == packetContext.opcode) {
            boolean hasDisplayName = packetBuffer.readUnsignedByte(-700559597) == 1;
            String name = packetBuffer.readString((byte) 58);
            String displayName = name;
            if (hasDisplayName) {
                displayName = packetBuffer.readString((byte) 69);
            }
            long channelName = packetBuffer.readLong((byte) 22);
            long nameHigh = packetBuffer.readUnsignedShort(-937710807);
            long nameLow = packetBuffer.readTriByte(-1977403559);
            int rank = packetBuffer.readUnsignedByte(-700559597);
            long messageHash = (nameHigh << 32) + nameLow;
            boolean duplicate = false;
            for (int index = 0; index < 100; index++) {
                if (client.recentMessageHashes[index] == messageHash) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate && rank <= 1) {
                if (client.limitedAccount && !client.limitOverride || client.forceLimit) {
                    duplicate = true;
                } else if (MapIconLoader.isNameInList(displayName, 778474611)) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                client.recentMessageHashes[124666539 * client.recentMessageIndex] = messageHash;
                client.recentMessageIndex = 1910482947 * ((1 + 124666539 * client.recentMessageIndex) % 100);
                String message = TextScriptOps
                        .escapeAngleBrackets(SleepUtil.readBoundedString(packetBuffer, -1801831380), -1751700027);
                if (rank != 2 && 3 != rank) {
                    if (rank == 1) {
                        GameEngine.addHitmark(9, 0, SingleValueSceneObject.makeImgTag(0, (byte) 1) + name,
                                SingleValueSceneObject.makeImgTag(0, (byte) 1) + displayName, name, message,
                                ClanNames.fromLong(channelName), -1, 1126552743);
                    } else {
                        GameEngine.addHitmark(9, 0, name, displayName, name, message,
                                ClanNames.fromLong(channelName), -1, 1691185177);
                    }
                } else {
                    GameEngine.addHitmark(9, 0, SingleValueSceneObject.makeImgTag(1, (byte) 1) + name,
                            SingleValueSceneObject.makeImgTag(1, (byte) 1) + displayName, name, message,
                            ClanNames.fromLong(channelName), -1, 1029455252);
                }
            }
            packetContext.opcode = null;
            return true;
        }

        // No branch matched. The report joins the current, previous and older opcode ids with the
        // separator, using -1 where a slot is empty, and appends the payload size after a space.
        ClientUtil.reportError((packetContext.opcode != null ? packetContext.opcode.opcodeId * -170280963 : -1)
                + Separators.separator
                + (packetContext.previousOpcode != null ? packetContext.previousOpcode.opcodeId * -170280963 : -1)
                + Separators.separator
                + (packetContext.olderOpcode != null ? -170280963 * packetContext.olderOpcode.opcodeId : -1)
                + " " + -342161915 * packetContext.size, new RuntimeException(), 1210696193);
        // The session is logged out, yet the method returns true. The unmatched opcode is not
        // cleared here.
        LoginState.logOut(false, -351299954);
        return true;
    }
}
