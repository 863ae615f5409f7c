/**
 * Holds a fixed table of 160 incoming packet opcodes, each pairing an id with a payload size, and
 * hands it out through getOpcodeTable or getOpcodeTableCopy as an array whose position n holds the
 * entry built with raw id n. The entries are created once during static initialization, and the
 * OPCODE_n and handler-named aliases that follow are plain references to those same objects, so
 * they must stay declared after them. The constructor stores id and size in multiplied form, so
 * readers must reverse that before comparing with raw numbers. The remaining static methods are
 * standalone helpers: several pop or push values on ScriptState.intStack through its multiplied
 * stack pointer, one builds and queues an outgoing packet, and others scale a packed volume,
 * release a cached slot or forward to other classes.
 */
public class IncommingOpcode {

    /**
     * Arguments are the raw id and the raw size. Declaration order does not follow id order, so
     * this first entry has id 132 and sits at position 132 of the table, not position 0.
     */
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
    /**
     * A raw size of 0 stays 0 after the constructor's multiplication, so this entry's size field
     * reads zero without reversing it; the same holds for every entry built with size 0.
     */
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
    /**
     * Raw id 0 makes opcodeId exactly 0, since zero times any constant is zero. It is the only
     * entry built with id 0, and it is placed first in both table arrays.
     */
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
     * This instance field is declared among the statics, but its position has no effect on static
     * initialization order. It holds the raw id times the constructor's constant, wrapped to 32
     * bits, so for raw id 5 it is not 5.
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
    /**
     * Built with raw id 83 and size -2, and placed at position 83 of both table arrays; no
     * OPCODE_83 alias refers to it below.
     */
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
     * Holds the raw size times a different constant from the one used for opcodeId, so the two
     * fields cannot be reversed with the same factor. Raw sizes given to the constructor range
     * from -2 up to 32, the largest being the id 132 entry.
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
    /**
     * This is the last instance declared, so by this point every entry exists, and any alias or
     * table below may name any of them.
     */
    public static IncommingOpcode opcode3650 = new IncommingOpcode(1, -2);

    public static IncommingOpcode[] getOpcodeTable() {
        // Builds a fresh array on each call, so a caller may overwrite slots without affecting
        // other callers or the static fields. The order is by raw id: slot 2 is opcode3603, built
        // with 2, and slot 159 is opcode3594, built with 159. A raw id in 0 to 159 therefore
        // indexes its own entry, and anything outside that range throws
        // ArrayIndexOutOfBoundsException.
        return new IncommingOpcode[] { opcode3539, opcode3650, opcode3603, opcode3616, opcode3493, opcode3494, opcode3588, opcode3496, opcode3497, opcode3498, opcode3499, opcode3595, opcode3501, opcode3502, opcode3503, opcode3504, opcode3505, opcode3491, opcode3507, opcode3508, opcode3525, opcode3506, opcode3519, opcode3512, opcode3490, opcode3509, opcode3515, opcode3615, opcode3517, opcode3547, opcode3619, opcode3520, opcode3521, opcode3531, opcode3523, opcode3524, opcode3638, opcode3526, opcode3527, opcode3567, opcode3579, opcode3500, opcode3598, opcode3532, opcode3632, opcode3534, opcode3535, opcode3536, opcode3537, opcode3538, opcode3600, opcode3552, opcode3541, opcode3628, opcode3543, opcode3544, opcode3568, opcode3546, opcode3621, opcode3548, opcode3549, opcode3550, opcode3551, opcode3583, opcode3580, opcode3554, opcode3555, opcode3556, opcode3542, opcode3557, opcode3602, opcode3560, opcode3561, opcode3562, opcode3563, opcode3564, opcode3565, opcode3566, opcode3620, opcode3585, opcode3569, opcode3570, opcode3571, map2, opcode3528, opcode3574, opcode3648, opcode3492, opcode3577, opcode3578, opcode3576, opcode3540, opcode3581, opcode3582, opcode3522, opcode3584, opcode3622, opcode3586, opcode3587, opcode3646, opcode3589, opcode3590, opcode3533, opcode3592, opcode3514, opcode3495, opcode3529, opcode3596, opcode3597, opcode3593, opcode3599, opcode3553, opcode3601, opcode3510, opcode3649, opcode3604, opcode3605, opcode3606, opcode3607, opcode3608, opcode3609, opcode3610, opcode3611, opcode3612, opcode3613, opcode3614, opcode3573, opcode3575, opcode3511, opcode3618, opcode3516, opcode3513, opcode3489, opcode3643, opcode3623, opcode3624, opcode3625, opcode3626, opcode3627, opcode3591, opcode3629, opcode3630, opcode3631, opcode3530, opcode3633, opcode3634, opcode3518, opcode3636, opcode3637, opcode3559, opcode3639, opcode3640, opcode3641, opcode3642, opcode3545, opcode3644, opcode3645, opcode3617, opcode3647, opcode3594 };
    }

    public static IncommingOpcode[] getOpcodeTableCopy() {
        // Returns a newly allocated array with the same entries in the same order as
        // getOpcodeTable. The two lists are written out separately, so any change to one must be
        // made to the other to keep position n meaning id n in both.
        return new IncommingOpcode[] { opcode3539, opcode3650, opcode3603, opcode3616, opcode3493, opcode3494, opcode3588, opcode3496, opcode3497, opcode3498, opcode3499, opcode3595, opcode3501, opcode3502, opcode3503, opcode3504, opcode3505, opcode3491, opcode3507, opcode3508, opcode3525, opcode3506, opcode3519, opcode3512, opcode3490, opcode3509, opcode3515, opcode3615, opcode3517, opcode3547, opcode3619, opcode3520, opcode3521, opcode3531, opcode3523, opcode3524, opcode3638, opcode3526, opcode3527, opcode3567, opcode3579, opcode3500, opcode3598, opcode3532, opcode3632, opcode3534, opcode3535, opcode3536, opcode3537, opcode3538, opcode3600, opcode3552, opcode3541, opcode3628, opcode3543, opcode3544, opcode3568, opcode3546, opcode3621, opcode3548, opcode3549, opcode3550, opcode3551, opcode3583, opcode3580, opcode3554, opcode3555, opcode3556, opcode3542, opcode3557, opcode3602, opcode3560, opcode3561, opcode3562, opcode3563, opcode3564, opcode3565, opcode3566, opcode3620, opcode3585, opcode3569, opcode3570, opcode3571, map2, opcode3528, opcode3574, opcode3648, opcode3492, opcode3577, opcode3578, opcode3576, opcode3540, opcode3581, opcode3582, opcode3522, opcode3584, opcode3622, opcode3586, opcode3587, opcode3646, opcode3589, opcode3590, opcode3533, opcode3592, opcode3514, opcode3495, opcode3529, opcode3596, opcode3597, opcode3593, opcode3599, opcode3553, opcode3601, opcode3510, opcode3649, opcode3604, opcode3605, opcode3606, opcode3607, opcode3608, opcode3609, opcode3610, opcode3611, opcode3612, opcode3613, opcode3614, opcode3573, opcode3575, opcode3511, opcode3618, opcode3516, opcode3513, opcode3489, opcode3643, opcode3623, opcode3624, opcode3625, opcode3626, opcode3627, opcode3591, opcode3629, opcode3630, opcode3631, opcode3530, opcode3633, opcode3634, opcode3518, opcode3636, opcode3637, opcode3559, opcode3639, opcode3640, opcode3641, opcode3642, opcode3545, opcode3644, opcode3645, opcode3617, opcode3647, opcode3594 };
    }

    /**
     * Package-private, so only classes in this package can create entries. Each call yields a
     * distinct object, which makes reference comparison between entries meaningful.
     */
    IncommingOpcode(int arg0, int arg1) {
        // Both fields are stored multiplied by an encoding constant.
        this.opcodeId = arg0 * -1962189483;
        // Java int multiplication wraps on overflow, so every raw size gives a well-defined 32-bit
        // product. The stored sign need not match the raw sign: -1 times this negative constant
        // gives a positive number.
        this.size = arg1 * -1256807247;
        // Copies the already-multiplied value, so id equals opcodeId in stored form rather than
        // the raw id.
        this.id = this.opcodeId;
    }

    static void pushStackComparison(ScriptState scriptState, int dummy) {
        // Finds the top slot without moving the pointer: the stored pointer is multiplied by its
        // reading constant and one is subtracted. With three values on the stack this gives index
        // 2.
        int spPrev = scriptState.stackPointer * -937710807 - 1;
        // The top value serves as the lookup key for getTask and is replaced in place by 1 or 0
        // from matches. One int goes in and one comes out in the same slot, so the stack depth is
        // unchanged.
        scriptState.intStack[spPrev] = ActionTable.entryTable.getTask(scriptState.intStack[spPrev], 398429025).matches(TransformHolder.transformContext, (byte) 0) ? 1 : 0;
    }

    static final void openWidgetInterface(ScriptState scriptState, int dummy) {
        // Subtracting the step from the stored pointer before indexing pops the top, because the
        // slot read is the one the lowered pointer names. The push methods mirror this: they add
        // the same step and then index one below the new pointer.
        int widgetId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        // The popped id is used whole for the definition, while the group lookup below takes only
        // its upper 16 bits. For example, 0x00050003 reads widgetGroups[5]. Because >> keeps the
        // sign, a negative id gives a negative index and throws ArrayIndexOutOfBoundsException
        // before openWidget runs.
        ObjectDefinition definition = ComponentScripts.getWidget(widgetId, -53893224);
        // The upper 16 bits of the id select the widget group.
        WidgetGroup queueEntry = CameraManager.widgetGroups[widgetId >> 16];
        // Passes the definition, its group entry and the calling script state on together; the
        // constant arguments are forwarded unchanged.
        PacketPool.openWidget(definition, queueEntry, false, 2, scriptState, (byte) 11);
    }

    static final void pushWidgetId(ScriptState scriptState, int dummy) {
        // useSecondary picks between the two cursors, so the same operation reads cursor B when it
        // is set and cursor A otherwise.
        MapCursor cursor = scriptState.useSecondary ? scriptState.mapCursorB : scriptState.mapCursorA;
        // The chosen cursor must already hold a definition; a null one fails with
        // NullPointerException on the next line.
        ObjectDefinition definition = cursor.definition;
        // Pushes: the step is added to the stored pointer first, then the slot one below the new
        // pointer is written, so the value lands on the new top. The value written is the
        // definition's fillB field multiplied by its reading constant.
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = definition.fillB * -1123052173;
    }

    static final void pushSystemValue(ScriptState scriptState, int dummy) {
        // Uses the same push pattern as the cursor push. The pushed value is whatever
        // ArrayType.getSystemValue returns at call time; nothing is cached here.
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = ArrayType.getSystemValue((byte) -23);
    }

    public static boolean isDecimalString(CharSequence string, int dummy) {
        // Radix 10 is passed with a true flag, so the answer is whatever client.isDigits decides
        // for decimal digits. This method adds no checks of its own, so empty or null input
        // behaves exactly as isDigits handles it.
        return client.isDigits(string, 10, true, (byte) -50);
    }

    public static void releaseCachedObject(int typeId, byte flag) {
        // Looks up the slot by typeId in the shared timers table and casts it to StreamSlot; a
        // value of another type stored there would throw ClassCastException.
        StreamSlot cache = (StreamSlot) ClientTimer.timers.get(typeId);
        // Nothing happens when no slot is stored under typeId.
        if (cache != null) {
            // A flag of zero or below returns before any release, leaving a found slot untouched;
            // only positive flags go on to release.
            if (flag <= 0) {
                return;
            }
            // The source is released first. Then the widget action is sent from the slot's
            // priority and flag, and only after that is the slot itself released, so its fields
            // are still readable when the action is built.
            cache.source.release(76035684);
            // priority is multiplied by its reading constant before sending, while flag is passed
            // as stored.
            DefinitionRecord.sendWidgetAction(cache.priority * 776858865, cache.flag, (short) 20480);
            // The slot is released last, once nothing further reads from it.
            cache.release(-415244440);
        }
    }

    static final void sendSpecialPacket(ScriptState scriptState, int dummy) {
        // A packet context is taken first because the packet needs its cipher, and the same
        // context queues the finished packet at the end.
        PacketContext context = PacketFactory.acquirePacketContext(883808512);
        // The packet uses the shared outgoing opcode and this context's cipher.
        OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.outgoingOpcode, context.cipher, (byte) 1);
        // headerStart is recorded after this first byte. The length computed later therefore
        // covers the 1 byte, the id and the encoded sprite data, but not this byte itself.
        packet.buffer.writeByte(0, -765864773);
        // Stores the position in plain form. The end position below is converted by the same
        // constant, so their difference is a count of bytes.
        int headerStart = packet.buffer.position * -543666943;
        packet.buffer.writeByte(1, -765864773);
        // entryRef.id is multiplied by its reading constant before writing, and the sprite then
        // encodes the entry's values after it. The encoded size is not known in advance, which is
        // why the length is filled in afterwards rather than written up front.
        packet.buffer.writeShort(scriptState.entryRef.id * -670625691, 1586057889);
        scriptState.entryRef.sprite.encode(packet.buffer, scriptState.entryRef.values, 2092509611);
        // Patch in the length of everything written after the size placeholder.
        packet.buffer.writeLengthByte(packet.buffer.position * -543666943 - headerStart, -1281278168);
        // The packet is queued only once it is complete, after the length has been written into
        // it.
        context.enqueueBuffered(packet, (byte) -60);
    }

    public static final int scaleVolume(int packed, int volume, int dummy) {
        // A packed value of -1 short-circuits to the constant 12345678 with no scaling. That
        // constant passes out unchanged, so callers receive it instead of a volume.
        if (-1 == packed) {
            return 12345678;
        }
        // The low 7 bits of packed act as a factor out of 128. With packed 0x0140 the factor is
        // 64, so a volume of 100 becomes 100 * 64 >> 7 = 50.
        volume = volume * (packed & 0x7f) >> 7;
        // Results are clamped to 2..126, so a zero factor or a tiny volume still yields 2. With
        // factor 64 and volume 1, the product 64 >> 7 is 0, which becomes 2; a negative volume
        // also ends at 2.
        if (volume < 2) {
            volume = 2;
        } else if (volume > 126) {
            volume = 126;
        }
        // Bits 7 to 15 of packed are kept, and the scaled volume fills the low 7 bits. Continuing
        // the example, 0x0140 & 0xff80 is 256, giving 256 + 50 = 306. Bits above 15 are dropped,
        // and because the clamped volume is below 128 the addition never carries into the kept
        // bits.
        return (packed & 0xff80) + volume;
    }

    static final void clearClientSession(ScriptState scriptState, short command) {
        // Pops one int from the script stack and stores it in preferences under the key held in
        // sceneState. The pop happens while the arguments are evaluated, so the stack pointer is
        // already lowered even if setValue throws.
        Settings.preferences.setValue(Settings.preferences.sceneState, scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807], -598213557);
        // The region reset runs only after the preference write has completed.
        client.activeRegion.reset(-1944477908);
        // The save runs before saveRequested is cleared, so a save that throws leaves the flag
        // still set.
        MapIconLoader.saveClientBuffer(-1358477367);
        // The pending save is cleared only after the states are reset and the buffer is saved.
        client.saveRequested = false;
    }

    /**
     * The opcode under the index the incoming table gives it (OPCODE_n has id n).
     */
    public static IncommingOpcode OPCODE_0 = opcode3539;
    /**
     * These aliases must stay below the instances: static fields initialize in textual order, so
     * an alias moved above its target would capture null.
     */
    public static IncommingOpcode OPCODE_1 = opcode3650;
    public static IncommingOpcode OPCODE_2 = opcode3603;
    public static IncommingOpcode OPCODE_3 = opcode3616;
    public static IncommingOpcode OPCODE_4 = opcode3493;
    public static IncommingOpcode OPCODE_5 = opcode3494;
    public static IncommingOpcode OPCODE_6 = opcode3588;
    public static IncommingOpcode OPCODE_7 = opcode3496;
    public static IncommingOpcode OPCODE_8 = opcode3497;
    public static IncommingOpcode OPCODE_9 = opcode3498;
    public static IncommingOpcode OPCODE_10 = opcode3499;
    public static IncommingOpcode OPCODE_11 = opcode3595;
    public static IncommingOpcode OPCODE_12 = opcode3501;
    public static IncommingOpcode OPCODE_13 = opcode3502;
    public static IncommingOpcode OPCODE_14 = opcode3503;
    public static IncommingOpcode OPCODE_15 = opcode3504;
    public static IncommingOpcode OPCODE_16 = opcode3505;
    public static IncommingOpcode OPCODE_17 = opcode3491;
    public static IncommingOpcode OPCODE_18 = opcode3507;
    public static IncommingOpcode OPCODE_19 = opcode3508;
    public static IncommingOpcode OPCODE_20 = opcode3525;
    public static IncommingOpcode OPCODE_21 = opcode3506;
    public static IncommingOpcode OPCODE_22 = opcode3519;
    public static IncommingOpcode OPCODE_23 = opcode3512;
    public static IncommingOpcode OPCODE_24 = opcode3490;
    public static IncommingOpcode OPCODE_25 = opcode3509;
    public static IncommingOpcode OPCODE_26 = opcode3515;
    public static IncommingOpcode OPCODE_27 = opcode3615;
    public static IncommingOpcode OPCODE_28 = opcode3517;
    public static IncommingOpcode OPCODE_29 = opcode3547;
    public static IncommingOpcode OPCODE_30 = opcode3619;
    public static IncommingOpcode OPCODE_31 = opcode3520;
    public static IncommingOpcode OPCODE_32 = opcode3521;
    public static IncommingOpcode OPCODE_33 = opcode3531;
    public static IncommingOpcode OPCODE_34 = opcode3523;
    public static IncommingOpcode OPCODE_35 = opcode3524;
    public static IncommingOpcode OPCODE_36 = opcode3638;
    public static IncommingOpcode OPCODE_37 = opcode3526;
    public static IncommingOpcode OPCODE_38 = opcode3527;
    public static IncommingOpcode OPCODE_39 = opcode3567;
    public static IncommingOpcode OPCODE_40 = opcode3579;
    public static IncommingOpcode OPCODE_41 = opcode3500;
    public static IncommingOpcode OPCODE_42 = opcode3598;
    public static IncommingOpcode OPCODE_43 = opcode3532;
    public static IncommingOpcode OPCODE_44 = opcode3632;
    public static IncommingOpcode OPCODE_45 = opcode3534;
    public static IncommingOpcode OPCODE_46 = opcode3535;
    public static IncommingOpcode OPCODE_47 = opcode3536;
    public static IncommingOpcode OPCODE_48 = opcode3537;
    public static IncommingOpcode OPCODE_49 = opcode3538;
    public static IncommingOpcode OPCODE_50 = opcode3600;
    public static IncommingOpcode OPCODE_51 = opcode3552;
    public static IncommingOpcode OPCODE_52 = opcode3541;
    public static IncommingOpcode OPCODE_53 = opcode3628;
    public static IncommingOpcode OPCODE_54 = opcode3543;
    public static IncommingOpcode OPCODE_55 = opcode3544;
    public static IncommingOpcode OPCODE_56 = opcode3568;
    public static IncommingOpcode OPCODE_57 = opcode3546;
    public static IncommingOpcode OPCODE_58 = opcode3621;
    public static IncommingOpcode OPCODE_59 = opcode3548;
    public static IncommingOpcode OPCODE_60 = opcode3549;
    public static IncommingOpcode OPCODE_61 = opcode3550;
    public static IncommingOpcode OPCODE_62 = opcode3551;
    public static IncommingOpcode OPCODE_63 = opcode3583;
    public static IncommingOpcode OPCODE_64 = opcode3580;
    public static IncommingOpcode OPCODE_65 = opcode3554;
    public static IncommingOpcode OPCODE_66 = opcode3555;
    public static IncommingOpcode OPCODE_67 = opcode3556;
    public static IncommingOpcode OPCODE_68 = opcode3542;
    public static IncommingOpcode OPCODE_69 = opcode3557;
    public static IncommingOpcode OPCODE_70 = opcode3602;
    public static IncommingOpcode OPCODE_71 = opcode3560;
    public static IncommingOpcode OPCODE_72 = opcode3561;
    public static IncommingOpcode OPCODE_73 = opcode3562;
    public static IncommingOpcode OPCODE_74 = opcode3563;
    public static IncommingOpcode OPCODE_75 = opcode3564;
    public static IncommingOpcode OPCODE_76 = opcode3565;
    public static IncommingOpcode OPCODE_77 = opcode3566;
    public static IncommingOpcode OPCODE_78 = opcode3620;
    public static IncommingOpcode OPCODE_79 = opcode3585;
    public static IncommingOpcode OPCODE_80 = opcode3569;
    public static IncommingOpcode OPCODE_81 = opcode3570;
    public static IncommingOpcode OPCODE_82 = opcode3571;
    /**
     * No OPCODE_83 exists; position 83 of the table is map2, the entry built with raw id 83.
     */
    public static IncommingOpcode OPCODE_84 = opcode3528;
    public static IncommingOpcode OPCODE_85 = opcode3574;
    public static IncommingOpcode OPCODE_86 = opcode3648;
    public static IncommingOpcode OPCODE_87 = opcode3492;
    public static IncommingOpcode OPCODE_88 = opcode3577;
    public static IncommingOpcode OPCODE_89 = opcode3578;
    public static IncommingOpcode OPCODE_90 = opcode3576;
    public static IncommingOpcode OPCODE_91 = opcode3540;
    public static IncommingOpcode OPCODE_92 = opcode3581;
    public static IncommingOpcode OPCODE_93 = opcode3582;
    public static IncommingOpcode OPCODE_94 = opcode3522;
    public static IncommingOpcode OPCODE_95 = opcode3584;
    public static IncommingOpcode OPCODE_96 = opcode3622;
    public static IncommingOpcode OPCODE_97 = opcode3586;
    public static IncommingOpcode OPCODE_98 = opcode3587;
    public static IncommingOpcode OPCODE_99 = opcode3646;
    public static IncommingOpcode OPCODE_100 = opcode3589;
    public static IncommingOpcode OPCODE_101 = opcode3590;
    public static IncommingOpcode OPCODE_102 = opcode3533;
    public static IncommingOpcode OPCODE_103 = opcode3592;
    public static IncommingOpcode OPCODE_104 = opcode3514;
    public static IncommingOpcode OPCODE_105 = opcode3495;
    public static IncommingOpcode OPCODE_106 = opcode3529;
    public static IncommingOpcode OPCODE_107 = opcode3596;
    public static IncommingOpcode OPCODE_108 = opcode3597;
    public static IncommingOpcode OPCODE_109 = opcode3593;
    public static IncommingOpcode OPCODE_110 = opcode3599;
    public static IncommingOpcode OPCODE_111 = opcode3553;
    public static IncommingOpcode OPCODE_112 = opcode3601;
    public static IncommingOpcode OPCODE_113 = opcode3510;
    public static IncommingOpcode OPCODE_114 = opcode3649;
    public static IncommingOpcode OPCODE_115 = opcode3604;
    public static IncommingOpcode OPCODE_116 = opcode3605;
    public static IncommingOpcode OPCODE_117 = opcode3606;
    public static IncommingOpcode OPCODE_118 = opcode3607;
    public static IncommingOpcode OPCODE_119 = opcode3608;
    public static IncommingOpcode OPCODE_120 = opcode3609;
    public static IncommingOpcode OPCODE_121 = opcode3610;
    public static IncommingOpcode OPCODE_122 = opcode3611;
    public static IncommingOpcode OPCODE_123 = opcode3612;
    public static IncommingOpcode OPCODE_124 = opcode3613;
    public static IncommingOpcode OPCODE_125 = opcode3614;
    public static IncommingOpcode OPCODE_126 = opcode3573;
    public static IncommingOpcode OPCODE_127 = opcode3575;
    public static IncommingOpcode OPCODE_128 = opcode3511;
    public static IncommingOpcode OPCODE_129 = opcode3618;
    public static IncommingOpcode OPCODE_130 = opcode3516;
    public static IncommingOpcode OPCODE_131 = opcode3513;
    public static IncommingOpcode OPCODE_132 = opcode3489;
    public static IncommingOpcode OPCODE_133 = opcode3643;
    public static IncommingOpcode OPCODE_134 = opcode3623;
    public static IncommingOpcode OPCODE_135 = opcode3624;
    public static IncommingOpcode OPCODE_136 = opcode3625;
    public static IncommingOpcode OPCODE_137 = opcode3626;
    public static IncommingOpcode OPCODE_138 = opcode3627;
    public static IncommingOpcode OPCODE_139 = opcode3591;
    public static IncommingOpcode OPCODE_140 = opcode3629;
    public static IncommingOpcode OPCODE_141 = opcode3630;
    public static IncommingOpcode OPCODE_142 = opcode3631;
    public static IncommingOpcode OPCODE_143 = opcode3530;
    public static IncommingOpcode OPCODE_144 = opcode3633;
    public static IncommingOpcode OPCODE_145 = opcode3634;
    public static IncommingOpcode OPCODE_146 = opcode3518;
    public static IncommingOpcode OPCODE_147 = opcode3636;
    public static IncommingOpcode OPCODE_148 = opcode3637;
    public static IncommingOpcode OPCODE_149 = opcode3559;
    public static IncommingOpcode OPCODE_150 = opcode3639;
    public static IncommingOpcode OPCODE_151 = opcode3640;
    public static IncommingOpcode OPCODE_152 = opcode3641;
    public static IncommingOpcode OPCODE_153 = opcode3642;
    public static IncommingOpcode OPCODE_154 = opcode3545;
    public static IncommingOpcode OPCODE_155 = opcode3644;
    public static IncommingOpcode OPCODE_156 = opcode3645;
    public static IncommingOpcode OPCODE_157 = opcode3617;
    public static IncommingOpcode OPCODE_158 = opcode3647;
    public static IncommingOpcode OPCODE_159 = opcode3594;

    /**
     * The opcodes under the names the packet handlers use. Each is paired with the opcode whose
     * size matches what its handler reads: fixed sizes by the bytes read, -2 for the bulk
     * handlers (reads in loops, the whole payload, or decoders) and -1 for the others.
     */
    public static IncommingOpcode soundStop = opcode3539;
    /**
     * Each handler name is another reference to an existing entry, not a new object, so
     * friendList, OPCODE_1 and opcode3650 are the same instance. A write to a public field through
     * any one of them is seen through all the others.
     */
    public static IncommingOpcode friendList = opcode3650;
    public static IncommingOpcode animationRate = opcode3603;
    public static IncommingOpcode tickSync = opcode3616;
    public static IncommingOpcode animationPlay = opcode3493;
    public static IncommingOpcode npcUpdate = opcode3494;
    public static IncommingOpcode soundVolume = opcode3588;
    public static IncommingOpcode projectileSpawn = opcode3496;
    public static IncommingOpcode chatClanText = opcode3497;
    public static IncommingOpcode inventoryPartial = opcode3498;
    public static IncommingOpcode rankUpdate = opcode3499;
    public static IncommingOpcode rebuildRegion = opcode3595;
    public static IncommingOpcode chatEnabled = opcode3501;
    public static IncommingOpcode chatPublicFlag = opcode3502;
    public static IncommingOpcode mapClear = opcode3503;
    public static IncommingOpcode slotState = opcode3504;
    public static IncommingOpcode spotAnim = opcode3505;
    public static IncommingOpcode objectAttachment = opcode3491;
    public static IncommingOpcode soundPlay = opcode3507;
    public static IncommingOpcode soundEffect = opcode3508;
    public static IncommingOpcode chatMode = opcode3525;
    public static IncommingOpcode chatQuickPrivate = opcode3506;
    public static IncommingOpcode objectPlace = opcode3519;
    public static IncommingOpcode clanChannelFull = opcode3512;
    public static IncommingOpcode npcAppearance = opcode3490;
    public static IncommingOpcode playerInfo = opcode3509;
    public static IncommingOpcode clientScriptConfigLarge = opcode3515;
    public static IncommingOpcode soundQueue = opcode3615;
    public static IncommingOpcode clearDataAccessor = opcode3517;
    public static IncommingOpcode connectThread = opcode3547;
    public static IncommingOpcode signedMessage = opcode3619;
    public static IncommingOpcode chatClanQuick = opcode3520;
    public static IncommingOpcode clanSettingsDelta = opcode3521;
    public static IncommingOpcode cameraMove = opcode3531;
    public static IncommingOpcode cameraShake = opcode3523;
    public static IncommingOpcode widgetText = opcode3524;
    public static IncommingOpcode friendsListFull = opcode3638;
    public static IncommingOpcode widgetHide = opcode3526;
    public static IncommingOpcode interfaceOpen = opcode3527;
    public static IncommingOpcode npcUpdateLarge = opcode3567;
    public static IncommingOpcode runClientScript = opcode3579;
    public static IncommingOpcode zoneBatch = opcode3500;
    public static IncommingOpcode mapRebuild = opcode3598;
    public static IncommingOpcode tileEffect = opcode3532;
    public static IncommingOpcode cameraRotate = opcode3632;
    public static IncommingOpcode chatClanPrivate = opcode3534;
    public static IncommingOpcode textPlayer = opcode3535;
    public static IncommingOpcode mapRegion = opcode3536;
    public static IncommingOpcode soundLoop = opcode3537;
    public static IncommingOpcode voiceFlag = opcode3538;
    public static IncommingOpcode overlayClear = opcode3600;
    public static IncommingOpcode varpLarge = opcode3552;
    public static IncommingOpcode locAnim = opcode3541;
    public static IncommingOpcode publicChat = opcode3628;
    public static IncommingOpcode playerUpdate = opcode3543;
    public static IncommingOpcode loginReset = opcode3544;
    public static IncommingOpcode playMusic = opcode3568;
    public static IncommingOpcode hintTile = opcode3546;
    public static IncommingOpcode widgetNpcHead = opcode3621;
    public static IncommingOpcode objectSpawn = opcode3548;
    public static IncommingOpcode logoutRequest = opcode3549;
    public static IncommingOpcode mapSetup = opcode3550;
    public static IncommingOpcode widgetPosition = opcode3551;
    public static IncommingOpcode chatFriendMessage = opcode3583;
    public static IncommingOpcode clearCache = opcode3580;
    public static IncommingOpcode mapTiles = opcode3554;
    public static IncommingOpcode widgetClose = opcode3555;
    public static IncommingOpcode playerName = opcode3556;
    public static IncommingOpcode cameraSpecial = opcode3542;
    public static IncommingOpcode minimapState = opcode3557;
    public static IncommingOpcode chatTextUpdate = opcode3602;
    public static IncommingOpcode interfaceSettings = opcode3560;
    public static IncommingOpcode soundReset = opcode3561;
    public static IncommingOpcode widgetSetScroll = opcode3562;
    public static IncommingOpcode loginCredentials = opcode3563;
    public static IncommingOpcode browserScript = opcode3564;
    public static IncommingOpcode inputText = opcode3565;
    public static IncommingOpcode widgetEvents = opcode3566;
    public static IncommingOpcode dataBlob = opcode3620;
    public static IncommingOpcode minimapMode = opcode3585;
    public static IncommingOpcode widgetSetColor = opcode3569;
    public static IncommingOpcode widgetPlayerHead = opcode3570;
    public static IncommingOpcode widgetModelRotation = opcode3571;
    public static IncommingOpcode openUrl = opcode3528;
    public static IncommingOpcode clanSettings = opcode3574;
    public static IncommingOpcode cameraOffset = opcode3648;
    public static IncommingOpcode inventoryClear = opcode3492;
    public static IncommingOpcode chatPrivateSend = opcode3577;
    public static IncommingOpcode worldFlags = opcode3578;
    public static IncommingOpcode cameraPosition = opcode3576;
    public static IncommingOpcode clearWorld = opcode3540;
    public static IncommingOpcode chatFilterMessage = opcode3581;
    public static IncommingOpcode inputTextLarge = opcode3582;
    /**
     * ping refers to the entry built as (94, 8), so ping, OPCODE_94, opcode3522 and position 94 of
     * the table are one object.
     */
    public static IncommingOpcode ping = opcode3522;
    public static IncommingOpcode chatClanMessage = opcode3584;
    public static IncommingOpcode locDel = opcode3622;
    public static IncommingOpcode sceneEntry = opcode3586;
    public static IncommingOpcode widgetSize = opcode3587;
    public static IncommingOpcode cameraReset = opcode3646;
    public static IncommingOpcode chatGameMessage = opcode3589;
    public static IncommingOpcode widgetPlayerModel = opcode3590;
    public static IncommingOpcode locCustomize = opcode3533;
    public static IncommingOpcode widgetItemModel = opcode3592;
    public static IncommingOpcode hintTrail = opcode3514;
    public static IncommingOpcode varpBatch = opcode3495;
    public static IncommingOpcode cursorMode = opcode3529;
    public static IncommingOpcode widgetItem = opcode3596;
    public static IncommingOpcode widgetPlayerModelById = opcode3597;
    public static IncommingOpcode widgetModel = opcode3593;
    public static IncommingOpcode chatPlaceholder = opcode3599;
    public static IncommingOpcode widgetTarget = opcode3553;
    public static IncommingOpcode objCount = opcode3601;
    public static IncommingOpcode lastLogin = opcode3510;
    public static IncommingOpcode weight = opcode3649;
    public static IncommingOpcode interfaceOpenSub = opcode3604;
    public static IncommingOpcode playerOption = opcode3605;
    public static IncommingOpcode interfaceOpenSpecial = opcode3606;
    public static IncommingOpcode setStatus = opcode3607;
    public static IncommingOpcode chatPublicSend = opcode3608;
    public static IncommingOpcode timerUpdate = opcode3609;
    public static IncommingOpcode playerSync = opcode3610;
    public static IncommingOpcode varbitLarge = opcode3611;
    public static IncommingOpcode messageBox = opcode3612;
    public static IncommingOpcode widgetItems = opcode3613;
    public static IncommingOpcode entityGraphic = opcode3614;
    public static IncommingOpcode clientScriptConfigSmall = opcode3573;
    public static IncommingOpcode musicTrackFade = opcode3575;
    public static IncommingOpcode cameraConfig = opcode3511;
    public static IncommingOpcode musicTrack = opcode3618;
    public static IncommingOpcode privacyMode = opcode3516;
    public static IncommingOpcode hintArrow = opcode3513;
    public static IncommingOpcode interfaceOpenEntity = opcode3489;
    public static IncommingOpcode widgetAnimation = opcode3643;
    public static IncommingOpcode chatPrivateText = opcode3623;
    public static IncommingOpcode locSpawnAnim = opcode3624;
    public static IncommingOpcode soundCancel = opcode3625;
    public static IncommingOpcode varpSmall = opcode3626;
    public static IncommingOpcode runEnergy = opcode3627;
    public static IncommingOpcode logout = opcode3591;
    public static IncommingOpcode rebootTimer = opcode3629;
    public static IncommingOpcode resetAnimations = opcode3630;
    public static IncommingOpcode restoreCache = opcode3631;
    public static IncommingOpcode soundFade = opcode3530;
    public static IncommingOpcode areaSound = opcode3633;
    public static IncommingOpcode clanChannelDelta = opcode3634;
    public static IncommingOpcode widgetRefresh = opcode3518;
    public static IncommingOpcode logoutNow = opcode3636;
    public static IncommingOpcode soundArea = opcode3637;
    public static IncommingOpcode sceneTint = opcode3559;
    public static IncommingOpcode chatQuickMessage = opcode3639;
    public static IncommingOpcode minimapFlags = opcode3640;
    public static IncommingOpcode resetSettings = opcode3641;
    public static IncommingOpcode zoneBase = opcode3642;
    public static IncommingOpcode interfaceSettingsAlt = opcode3545;
    public static IncommingOpcode membershipState = opcode3644;
    public static IncommingOpcode noOp = opcode3645;
    public static IncommingOpcode varpReset = opcode3617;
    public static IncommingOpcode widgetSetHidden = opcode3647;
    /**
     * This is the last alias. Like the others it is assigned once during class initialization and
     * nothing here reassigns it. Being public and non-final, it can still be replaced from
     * outside, after which it would no longer match the table arrays.
     */
    public static IncommingOpcode cameraLock = opcode3594;

    /**
     * Same as opcodeId, under the name the error reports read.
     */
    public int id;

    /**
     * Schedules the refresh of a widget, as LevelSetting.refreshWidget does.
     */
    static void refreshWidget(int widgetId, byte dummy) {
        // Both arguments are forwarded unchanged, so the behaviour, including any error on an
        // unknown id, is whatever LevelSetting.refreshWidget does.
        LevelSetting.refreshWidget(widgetId, dummy);
    }
}
