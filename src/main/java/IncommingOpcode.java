/**
 * A descriptor for one incoming opcode, pairing its id with a size. Sizes in this table range from
 * -2 to 32, and the constructor keeps negative values as given.
 */
public class IncommingOpcode {

    public static IncommingOpcode opcode3489 = new IncommingOpcode(132, 32);
    public static IncommingOpcode opcode3490 = new IncommingOpcode(24, -1);
    public static IncommingOpcode opcode3491 = new IncommingOpcode(17, 8);
    public static IncommingOpcode opcode3492 = new IncommingOpcode(87, 3);
    public static IncommingOpcode opcode3493 = new IncommingOpcode(4, 9);
    public static IncommingOpcode opcode3494 = new IncommingOpcode(5, -2);
    public static IncommingOpcode opcode3495 = new IncommingOpcode(105, -2);
    public static IncommingOpcode opcode3496 = new IncommingOpcode(7, 22);
    public static IncommingOpcode opcode3497 = new IncommingOpcode(8, -1);
    public static IncommingOpcode opcode3498 = new IncommingOpcode(9, -2);
    public static IncommingOpcode opcode3499 = new IncommingOpcode(10, 1);
    public static IncommingOpcode opcode3500 = new IncommingOpcode(41, -2);
    public static IncommingOpcode opcode3501 = new IncommingOpcode(12, 1);
    public static IncommingOpcode opcode3502 = new IncommingOpcode(13, 1);
    public static IncommingOpcode opcode3503 = new IncommingOpcode(14, 5);
    public static IncommingOpcode opcode3504 = new IncommingOpcode(15, -1);
    public static IncommingOpcode opcode3505 = new IncommingOpcode(16, 12);
    public static IncommingOpcode opcode3506 = new IncommingOpcode(21, -1);
    public static IncommingOpcode opcode3507 = new IncommingOpcode(18, 6);
    public static IncommingOpcode opcode3508 = new IncommingOpcode(19, 4);
    public static IncommingOpcode opcode3509 = new IncommingOpcode(25, -2);
    public static IncommingOpcode opcode3510 = new IncommingOpcode(113, 5);
    public static IncommingOpcode opcode3511 = new IncommingOpcode(128, 6);
    public static IncommingOpcode opcode3512 = new IncommingOpcode(23, -2);
    public static IncommingOpcode opcode3513 = new IncommingOpcode(131, 28);
    public static IncommingOpcode opcode3514 = new IncommingOpcode(104, 21);
    public static IncommingOpcode opcode3515 = new IncommingOpcode(26, 6);
    public static IncommingOpcode opcode3516 = new IncommingOpcode(130, 1);
    public static IncommingOpcode opcode3517 = new IncommingOpcode(28, 0);
    public static IncommingOpcode opcode3518 = new IncommingOpcode(146, 0);
    public static IncommingOpcode opcode3519 = new IncommingOpcode(22, 6);
    public static IncommingOpcode opcode3520 = new IncommingOpcode(31, -1);
    public static IncommingOpcode opcode3521 = new IncommingOpcode(32, -1);
    public static IncommingOpcode opcode3522 = new IncommingOpcode(94, 8);
    public static IncommingOpcode opcode3523 = new IncommingOpcode(34, 10);
    public static IncommingOpcode opcode3524 = new IncommingOpcode(35, 5);
    public static IncommingOpcode opcode3525 = new IncommingOpcode(20, 1);
    public static IncommingOpcode opcode3526 = new IncommingOpcode(37, 2);
    public static IncommingOpcode opcode3527 = new IncommingOpcode(38, 23);
    public static IncommingOpcode opcode3528 = new IncommingOpcode(84, -2);
    public static IncommingOpcode opcode3529 = new IncommingOpcode(106, 1);
    public static IncommingOpcode opcode3530 = new IncommingOpcode(143, 5);
    public static IncommingOpcode opcode3531 = new IncommingOpcode(33, 8);
    public static IncommingOpcode opcode3532 = new IncommingOpcode(43, 11);
    public static IncommingOpcode opcode3533 = new IncommingOpcode(102, 20);
    public static IncommingOpcode opcode3534 = new IncommingOpcode(45, -1);
    public static IncommingOpcode opcode3535 = new IncommingOpcode(46, -1);
    public static IncommingOpcode opcode3536 = new IncommingOpcode(47, -2);
    public static IncommingOpcode opcode3537 = new IncommingOpcode(48, 5);
    public static IncommingOpcode opcode3538 = new IncommingOpcode(49, 1);
    public static IncommingOpcode opcode3539 = new IncommingOpcode(0, 3);
    public static IncommingOpcode opcode3540 = new IncommingOpcode(91, 0);
    public static IncommingOpcode opcode3541 = new IncommingOpcode(52, 6);
    public static IncommingOpcode opcode3542 = new IncommingOpcode(68, 2);
    public static IncommingOpcode opcode3543 = new IncommingOpcode(54, -2);
    public static IncommingOpcode opcode3544 = new IncommingOpcode(55, 0);
    public static IncommingOpcode opcode3545 = new IncommingOpcode(154, 12);
    public static IncommingOpcode opcode3546 = new IncommingOpcode(57, 4);
    public static IncommingOpcode opcode3547 = new IncommingOpcode(29, 4);
    public static IncommingOpcode opcode3548 = new IncommingOpcode(59, 25);
    public static IncommingOpcode opcode3549 = new IncommingOpcode(60, 0);
    public static IncommingOpcode opcode3550 = new IncommingOpcode(61, 19);
    public static IncommingOpcode opcode3551 = new IncommingOpcode(62, 10);
    public static IncommingOpcode opcode3552 = new IncommingOpcode(51, 6);
    public static IncommingOpcode opcode3553 = new IncommingOpcode(111, 8);
    public static IncommingOpcode opcode3554 = new IncommingOpcode(65, 3);
    public static IncommingOpcode opcode3555 = new IncommingOpcode(66, 4);
    public static IncommingOpcode opcode3556 = new IncommingOpcode(67, -2);
    public static IncommingOpcode opcode3557 = new IncommingOpcode(69, 2);
    /**
     * Holds the id multiplied by the constructor's constant. Any reader must undo that
     * multiplication before comparing or indexing with it.
     */
    public int opcodeId;
    public static IncommingOpcode opcode3559 = new IncommingOpcode(149, 2);
    public static IncommingOpcode opcode3560 = new IncommingOpcode(71, 10);
    public static IncommingOpcode opcode3561 = new IncommingOpcode(72, 9);
    public static IncommingOpcode opcode3562 = new IncommingOpcode(73, 8);
    public static IncommingOpcode opcode3563 = new IncommingOpcode(74, -1);
    public static IncommingOpcode opcode3564 = new IncommingOpcode(75, -2);
    public static IncommingOpcode opcode3565 = new IncommingOpcode(76, -1);
    public static IncommingOpcode opcode3566 = new IncommingOpcode(77, 2);
    public static IncommingOpcode opcode3567 = new IncommingOpcode(39, -2);
    public static IncommingOpcode opcode3568 = new IncommingOpcode(56, 4);
    public static IncommingOpcode opcode3569 = new IncommingOpcode(80, 8);
    public static IncommingOpcode opcode3570 = new IncommingOpcode(81, 4);
    public static IncommingOpcode opcode3571 = new IncommingOpcode(82, 9);
    public static IncommingOpcode map2 = new IncommingOpcode(83, -2);
    public static IncommingOpcode opcode3573 = new IncommingOpcode(126, 3);
    public static IncommingOpcode opcode3574 = new IncommingOpcode(85, -2);
    public static IncommingOpcode opcode3575 = new IncommingOpcode(127, 8);
    public static IncommingOpcode opcode3576 = new IncommingOpcode(90, 6);
    public static IncommingOpcode opcode3577 = new IncommingOpcode(88, -2);
    public static IncommingOpcode opcode3578 = new IncommingOpcode(89, 4);
    public static IncommingOpcode opcode3579 = new IncommingOpcode(40, -1);
    public static IncommingOpcode opcode3580 = new IncommingOpcode(64, 0);
    public static IncommingOpcode opcode3581 = new IncommingOpcode(92, -1);
    public static IncommingOpcode opcode3582 = new IncommingOpcode(93, -1);
    public static IncommingOpcode opcode3583 = new IncommingOpcode(63, -1);
    public static IncommingOpcode opcode3584 = new IncommingOpcode(95, -2);
    public static IncommingOpcode opcode3585 = new IncommingOpcode(79, 1);
    public static IncommingOpcode opcode3586 = new IncommingOpcode(97, -2);
    public static IncommingOpcode opcode3587 = new IncommingOpcode(98, 8);
    public static IncommingOpcode opcode3588 = new IncommingOpcode(6, 6);
    public static IncommingOpcode opcode3589 = new IncommingOpcode(100, -2);
    public static IncommingOpcode opcode3590 = new IncommingOpcode(101, 4);
    public static IncommingOpcode opcode3591 = new IncommingOpcode(139, 6);
    public static IncommingOpcode opcode3592 = new IncommingOpcode(103, 10);
    public static IncommingOpcode opcode3593 = new IncommingOpcode(109, 8);
    public static IncommingOpcode opcode3594 = new IncommingOpcode(159, 1);
    public static IncommingOpcode opcode3595 = new IncommingOpcode(11, -1);
    public static IncommingOpcode opcode3596 = new IncommingOpcode(107, 10);
    public static IncommingOpcode opcode3597 = new IncommingOpcode(108, 10);
    public static IncommingOpcode opcode3598 = new IncommingOpcode(42, 3);
    public static IncommingOpcode opcode3599 = new IncommingOpcode(110, 7);
    public static IncommingOpcode opcode3600 = new IncommingOpcode(50, 3);
    public static IncommingOpcode opcode3601 = new IncommingOpcode(112, 10);
    public static IncommingOpcode opcode3602 = new IncommingOpcode(70, -2);
    public static IncommingOpcode opcode3603 = new IncommingOpcode(2, 6);
    public static IncommingOpcode opcode3604 = new IncommingOpcode(115, 25);
    public static IncommingOpcode opcode3605 = new IncommingOpcode(116, -1);
    public static IncommingOpcode opcode3606 = new IncommingOpcode(117, 29);
    public static IncommingOpcode opcode3607 = new IncommingOpcode(118, -1);
    public static IncommingOpcode opcode3608 = new IncommingOpcode(119, -2);
    public static IncommingOpcode opcode3609 = new IncommingOpcode(120, 2);
    public static IncommingOpcode opcode3610 = new IncommingOpcode(121, -2);
    public static IncommingOpcode opcode3611 = new IncommingOpcode(122, 6);
    public static IncommingOpcode opcode3612 = new IncommingOpcode(123, -1);
    public static IncommingOpcode opcode3613 = new IncommingOpcode(124, -2);
    public static IncommingOpcode opcode3614 = new IncommingOpcode(125, 7);
    public static IncommingOpcode opcode3615 = new IncommingOpcode(27, 8);
    public static IncommingOpcode opcode3616 = new IncommingOpcode(3, 0);
    public static IncommingOpcode opcode3617 = new IncommingOpcode(157, 0);
    public static IncommingOpcode opcode3618 = new IncommingOpcode(129, 6);
    public static IncommingOpcode opcode3619 = new IncommingOpcode(30, -1);
    public static IncommingOpcode opcode3620 = new IncommingOpcode(78, -2);
    public static IncommingOpcode opcode3621 = new IncommingOpcode(58, 8);
    public static IncommingOpcode opcode3622 = new IncommingOpcode(96, 2);
    public static IncommingOpcode opcode3623 = new IncommingOpcode(134, -2);
    public static IncommingOpcode opcode3624 = new IncommingOpcode(135, 14);
    public static IncommingOpcode opcode3625 = new IncommingOpcode(136, 18);
    public static IncommingOpcode opcode3626 = new IncommingOpcode(137, 3);
    public static IncommingOpcode opcode3627 = new IncommingOpcode(138, 1);
    public static IncommingOpcode opcode3628 = new IncommingOpcode(53, -1);
    public static IncommingOpcode opcode3629 = new IncommingOpcode(140, 4);
    public static IncommingOpcode opcode3630 = new IncommingOpcode(141, 0);
    public static IncommingOpcode opcode3631 = new IncommingOpcode(142, 0);
    public static IncommingOpcode opcode3632 = new IncommingOpcode(44, 6);
    public static IncommingOpcode opcode3633 = new IncommingOpcode(144, -2);
    public static IncommingOpcode opcode3634 = new IncommingOpcode(145, -1);
    /**
     * Stored multiplied by its own constant, like opcodeId. It is not usable as a byte count until
     * that multiplication is undone.
     */
    public int size;
    public static IncommingOpcode opcode3636 = new IncommingOpcode(147, 0);
    public static IncommingOpcode opcode3637 = new IncommingOpcode(148, 19);
    public static IncommingOpcode opcode3638 = new IncommingOpcode(36, -2);
    public static IncommingOpcode opcode3639 = new IncommingOpcode(150, -2);
    public static IncommingOpcode opcode3640 = new IncommingOpcode(151, 2);
    public static IncommingOpcode opcode3641 = new IncommingOpcode(152, 0);
    public static IncommingOpcode opcode3642 = new IncommingOpcode(153, 3);
    public static IncommingOpcode opcode3643 = new IncommingOpcode(133, 6);
    public static IncommingOpcode opcode3644 = new IncommingOpcode(155, 6);
    public static IncommingOpcode opcode3645 = new IncommingOpcode(156, 2);
    public static IncommingOpcode opcode3646 = new IncommingOpcode(99, 0);
    public static IncommingOpcode opcode3647 = new IncommingOpcode(158, 5);
    public static IncommingOpcode opcode3648 = new IncommingOpcode(86, 2);
    public static IncommingOpcode opcode3649 = new IncommingOpcode(114, 2);
    public static IncommingOpcode opcode3650 = new IncommingOpcode(1, -2);

    public static IncommingOpcode[] getOpcodeTable() {
        // Each array entry sits at the index equal to the id passed to its constructor, from 0 at
        // the start to 159 at the end, so the array can be indexed by a raw incoming id. A new
        // entry must go at its id's position, or every later id maps to the wrong descriptor.
        return new IncommingOpcode[] { opcode3539, opcode3650, opcode3603, opcode3616, opcode3493, opcode3494, opcode3588, opcode3496, opcode3497, opcode3498, opcode3499, opcode3595, opcode3501, opcode3502, opcode3503, opcode3504, opcode3505, opcode3491, opcode3507, opcode3508, opcode3525, opcode3506, opcode3519, opcode3512, opcode3490, opcode3509, opcode3515, opcode3615, opcode3517, opcode3547, opcode3619, opcode3520, opcode3521, opcode3531, opcode3523, opcode3524, opcode3638, opcode3526, opcode3527, opcode3567, opcode3579, opcode3500, opcode3598, opcode3532, opcode3632, opcode3534, opcode3535, opcode3536, opcode3537, opcode3538, opcode3600, opcode3552, opcode3541, opcode3628, opcode3543, opcode3544, opcode3568, opcode3546, opcode3621, opcode3548, opcode3549, opcode3550, opcode3551, opcode3583, opcode3580, opcode3554, opcode3555, opcode3556, opcode3542, opcode3557, opcode3602, opcode3560, opcode3561, opcode3562, opcode3563, opcode3564, opcode3565, opcode3566, opcode3620, opcode3585, opcode3569, opcode3570, opcode3571, map2, opcode3528, opcode3574, opcode3648, opcode3492, opcode3577, opcode3578, opcode3576, opcode3540, opcode3581, opcode3582, opcode3522, opcode3584, opcode3622, opcode3586, opcode3587, opcode3646, opcode3589, opcode3590, opcode3533, opcode3592, opcode3514, opcode3495, opcode3529, opcode3596, opcode3597, opcode3593, opcode3599, opcode3553, opcode3601, opcode3510, opcode3649, opcode3604, opcode3605, opcode3606, opcode3607, opcode3608, opcode3609, opcode3610, opcode3611, opcode3612, opcode3613, opcode3614, opcode3573, opcode3575, opcode3511, opcode3618, opcode3516, opcode3513, opcode3489, opcode3643, opcode3623, opcode3624, opcode3625, opcode3626, opcode3627, opcode3591, opcode3629, opcode3630, opcode3631, opcode3530, opcode3633, opcode3634, opcode3518, opcode3636, opcode3637, opcode3559, opcode3639, opcode3640, opcode3641, opcode3642, opcode3545, opcode3644, opcode3645, opcode3617, opcode3647, opcode3594 };
    }

    public static IncommingOpcode[] getOpcodeTableCopy() {
        // This must hold exactly the same entries in the same order as getOpcodeTable. Each call
        // builds a new array, so a caller can reorder or overwrite its copy without affecting
        // other callers, but the descriptor objects inside are shared.
        return new IncommingOpcode[] { opcode3539, opcode3650, opcode3603, opcode3616, opcode3493, opcode3494, opcode3588, opcode3496, opcode3497, opcode3498, opcode3499, opcode3595, opcode3501, opcode3502, opcode3503, opcode3504, opcode3505, opcode3491, opcode3507, opcode3508, opcode3525, opcode3506, opcode3519, opcode3512, opcode3490, opcode3509, opcode3515, opcode3615, opcode3517, opcode3547, opcode3619, opcode3520, opcode3521, opcode3531, opcode3523, opcode3524, opcode3638, opcode3526, opcode3527, opcode3567, opcode3579, opcode3500, opcode3598, opcode3532, opcode3632, opcode3534, opcode3535, opcode3536, opcode3537, opcode3538, opcode3600, opcode3552, opcode3541, opcode3628, opcode3543, opcode3544, opcode3568, opcode3546, opcode3621, opcode3548, opcode3549, opcode3550, opcode3551, opcode3583, opcode3580, opcode3554, opcode3555, opcode3556, opcode3542, opcode3557, opcode3602, opcode3560, opcode3561, opcode3562, opcode3563, opcode3564, opcode3565, opcode3566, opcode3620, opcode3585, opcode3569, opcode3570, opcode3571, map2, opcode3528, opcode3574, opcode3648, opcode3492, opcode3577, opcode3578, opcode3576, opcode3540, opcode3581, opcode3582, opcode3522, opcode3584, opcode3622, opcode3586, opcode3587, opcode3646, opcode3589, opcode3590, opcode3533, opcode3592, opcode3514, opcode3495, opcode3529, opcode3596, opcode3597, opcode3593, opcode3599, opcode3553, opcode3601, opcode3510, opcode3649, opcode3604, opcode3605, opcode3606, opcode3607, opcode3608, opcode3609, opcode3610, opcode3611, opcode3612, opcode3613, opcode3614, opcode3573, opcode3575, opcode3511, opcode3618, opcode3516, opcode3513, opcode3489, opcode3643, opcode3623, opcode3624, opcode3625, opcode3626, opcode3627, opcode3591, opcode3629, opcode3630, opcode3631, opcode3530, opcode3633, opcode3634, opcode3518, opcode3636, opcode3637, opcode3559, opcode3639, opcode3640, opcode3641, opcode3642, opcode3545, opcode3644, opcode3645, opcode3617, opcode3647, opcode3594 };
    }

    IncommingOpcode(int arg0, int arg1) {
        // Both fields are stored multiplied by an encoding constant.
        this.opcodeId = arg0 * -1962189483;
        this.size = arg1 * -1256807247;
    }

    static void pushStackComparison(ScriptState scriptState, int dummy) {
        // Decoding stackPointer gives the count of values on the stack, so subtracting one
        // addresses the top value. An empty stack gives index -1 and throws.
        int spPrev = scriptState.stackPointer * -937710807 - 1;
        // The top value is replaced in place by 1 or 0, so the stack depth does not change.
        scriptState.intStack[spPrev] = ActionTable.lookupTable.lookup(scriptState.intStack[spPrev], 398429025).matches(ScriptEffectImpl.effectKey, (byte) 0) ? 1 : 0;
    }

    static final void openWidgetInterface(ScriptState scriptState, int dummy) {
        // Pops one value. The encoded stackPointer is lowered by one step first, and the freed
        // slot is then read.
        int widgetId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ComponentScripts.getWidget(widgetId, -53893224);
        // The upper 16 bits of the id select the widget group.
        WidgetGroup queueEntry = CameraManager.widgetGroups[widgetId >> 16];
        PacketPool.openWidget(definition, queueEntry, false, 2, scriptState, (byte) 11);
    }

    static final void pushWidgetId(ScriptState scriptState, int dummy) {
        // useSecondaryCursor decides which cursor the value comes from. The chosen cursor's
        // objectDefinition is read without a null check.
        MapCursor cursor = scriptState.useSecondary ? scriptState.secondaryCursor : scriptState.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        // Pushes one value. The pointer is raised by one encoded step, and the value goes into the
        // slot just below the new top. fillB is stored encoded and is decoded before the push.
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = definition.fillB * -1123052173;
    }

    static final void pushSystemValue(ScriptState scriptState, int dummy) {
        // Pushes one value by the same raise-then-write pattern as the other push operations.
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = ArrayType.getSystemValue((byte) -23);
    }

    public static boolean isDecimalString(CharSequence string, int dummy) {
        // Delegates to the digit check with base 10.
        return client.isDigits(string, 10, true, (byte) -50);
    }

    public static void releaseCachedObject(int typeId, byte flag) {
        // A typeId with no timer entry does nothing.
        TimerNode cache = (TimerNode) ClientTimer.timers.get(typeId);
        if (cache != null) {
            // With a non-positive flag the entry is left untouched. It is not cleared, no action
            // is sent and it is not released.
            if (flag <= 0) {
                return;
            }
            // The state holder is cleared before the widget action is sent. The entry is released
            // only after the action is sent, so its id and flag are read while it is still live.
            cache.stateHolder.clear(76035684);
            DefinitionRecord.sendWidgetAction(cache.id * 776858865, cache.flag, (short) 20480);
            cache.release(-415244440);
        }
    }

    static final void sendSpecialPacket(ScriptState scriptState, int dummy) {
        PacketContext context = PacketFactory.acquirePacketContext(883808512);
        PacketNode packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.outgoingOpcode, context.cipher, (byte) 1);
        packet.buffer.writeByte(0, -765864773);
        // The offset is taken after the leading zero byte, so the length patched in below counts
        // the byte written next, the two-byte session id and the encoded session data. For
        // example, 10 bytes of encoded data give a length of 1 + 2 + 10 = 13.
        int headerStart = packet.buffer.position * -543666943;
        packet.buffer.writeByte(1, -765864773);
        packet.buffer.writeShort(scriptState.session.sessionId * -670625691, 1586057889);
        scriptState.session.sessionBuffer.encode(packet.buffer, scriptState.session.sessionKeys, 2092509611);
        // Patch in the length of everything written after the size placeholder.
        packet.buffer.writeSize(packet.buffer.position * -543666943 - headerStart, -1281278168);
        context.enqueueBuffered(packet, (byte) -60);
    }

    public static final int scaleVolume(int packed, int volume, int dummy) {
        // A packed value of -1 returns a fixed value without scaling. The volume argument is
        // ignored in that case.
        if (-1 == packed) {
            return 12345678;
        }
        // The low 7 bits of packed are a level from 0 to 127, and the caller's volume scales it.
        // Multiplication binds tighter than the shift, so the product is shifted, not the factor.
        // For example, packed 0x140 with volume 100 gives 100 * 64 >> 7 = 50, so the result is
        // 0x100 + 50 = 306.
        volume = volume * (packed & 0x7f) >> 7;
        // The scaled level is held between 2 and 126. Even a volume of 0 therefore gives 2, not
        // silence.
        if (volume < 2) {
            volume = 2;
        } else if (volume > 126) {
            volume = 126;
        }
        // The mask keeps bits 7 to 15 of packed and drops anything above bit 15. The clamped level
        // replaces the original low 7 bits.
        return (packed & 0xff80) + volume;
    }

    static final void clearClientSession(ScriptState scriptState, short command) {
        // Pops one value from the stack and passes it as the scene attach argument.
        SceneLocator.sceneNode.attach(SceneLocator.sceneNode.sceneState, scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807], -598213557);
        client.sessionStates.reset(-1944477908);
        MapIconLoader.saveClientBuffer(-1358477367);
        // The session is marked not ready only after the states are reset and the buffer is saved.
        client.sessionReady = false;
    }

}
