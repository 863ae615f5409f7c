/**
 * Static boolean predicates over an int flags word and a gameMode mask, with no fields and no
 * shared state, so results depend only on the two arguments and call order does not matter. Most
 * methods test bits of flags alone and ignore gameMode. The needsRefreshN chain and its copies,
 * the needsRefreshB / combinedFlag800 group, and hasFlag800AndMask also read gameMode bits 0x37.
 * Compound predicates are built from the single-mask helpers, and many methods repeat the same
 * body under different names.
 */
public class FlagTests {

    /**
     * True when bit 0x02 or 0x20 is set (34 = 0x22); gameMode is ignored here, as in every
     * single-mask helper.
     */
    static final boolean hasAccessA(int flags, int gameMode) {
        return (flags & 34) != 0;
    }

    /**
     * Mask 33 covers bits 0x01 and 0x20, so flags=1 gives true.
     */
    static final boolean hasAccessB(int flags, int gameMode) {
        return (flags & 33) != 0;
    }

    static final boolean hasAccessC(int flags, int gameMode) {
        return (flags & 34) != 0;
    }

    /**
     * Mask 52 (0x34) covers bits 0x04, 0x10 and 0x20.
     */
    static final boolean hasAccessD(int flags, int gameMode) {
        return (flags & 52) != 0;
    }

    /**
     * Mask 55 (0x37) covers bits 0x01, 0x02, 0x04, 0x10 and 0x20; the compound checks test this
     * same mask against gameMode.
     */
    static final boolean hasAccessE(int flags, int gameMode) {
        return (flags & 55) != 0;
    }

    /**
     * 544 (0x220) is compared for equality, so both 0x200 and 0x20 must be set; either 0x08 or
     * 0x10 alone is enough. flags=0x220 gives true, flags=0x200 gives false, flags=0x8 gives true.
     */
    static final boolean isExtendedAccess(int flags, int gameMode) {
        return ((flags & 544) == 544 | (flags & 24) != 0);
    }

    /**
     * 0x84080 covers bits 0x80000, 0x4000 and 0x80.
     */
    static final boolean hasFlagGroupA(int flags, int gameMode) {
        return (flags & 0x84080) != 0;
    }

    /**
     * True for bit 0x40000 or 0x100; only when both are clear does || evaluate needsRefreshN,
     * which then needs 0x800.
     */
    static final boolean needsRefreshA(int flags, int gameMode) {
        return ((flags & 0x40000) != 0 | hasFlag100C(flags, gameMode)) || needsRefreshN(flags, gameMode);
    }


    static final boolean hasAccessF(int flags, int gameMode) {
        return (flags & 34) != 0;
    }

    static final boolean hasFlag10(int flags, int gameMode) {
        return (flags & 16) != 0;
    }

    static final boolean hasFlag8000(int flags, int gameMode) {
        return (flags & 0x8000) != 0;
    }

    static final boolean hasAccessG(int flags, int gameMode) {
        return (flags & 52) != 0;
    }

    static final boolean needsRefreshB(int flags, int gameMode) {
        // Needs hasFlag800AndMask (0x800 in flags and any of 0x37 in gameMode), then one of
        // 0x2000, the extended-access pattern or 0x10000; the & operators evaluate every operand.
        // flags=0x2800 with gameMode=1 gives true, with gameMode=0 false.
        return hasFlag800AndMask(flags, gameMode)
                & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean hasFlag800(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    static final boolean hasFlag800AndMask(int flags, int gameMode) {
        // The && skips the gameMode test whenever 0x800 is clear in flags.
        return (flags & 0x800) != 0 && (gameMode & 55) != 0;
    }

    static final boolean hasFlag800B(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    static final boolean hasFlag800C(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    static final boolean hasFlag800D(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    static final boolean needsRefreshC(int flags, int gameMode) {
        return hasFlagGroupA(flags, gameMode) || needsRefreshN(flags, gameMode);
    }

    static final boolean needsRefreshD(int flags, int gameMode) {
        // gameMode with any bit of 0x37 routes to needsRefreshB, otherwise to needsRefreshN. For
        // flags=0x1800, gameMode=0 gives true through needsRefreshN's 0x9000 test, while
        // gameMode=1 gives false because needsRefreshB does not look at 0x1000.
        boolean combinedCheck = (gameMode & 55) != 0 ? needsRefreshB(flags, gameMode) : needsRefreshN(flags, gameMode);
        // Bit 0x10000 or the extended-access pattern makes the result true whatever gameMode
        // holds.
        return (flags & 65536) != 0 | isExtendedAccess(flags, gameMode) | combinedCheck;
    }

    // 需要 0x800；命中 0x9000、0x84080 或 0x100 时直接为真，否则仅在 gameMode 无 0x37 时看其余标志
    static final boolean needsRefreshN(int flags, int gameMode) {
        // The | operators bind tighter than ?:, so each condition is a whole OR group.
        // flags=0x2800 reaches the last branch: gameMode=0 gives true, gameMode=1 gives false.
        return !hasFlag800B(flags, gameMode) ? false
                : (flags & 36864) != 0 | hasFlagGroupA(flags, gameMode) | hasFlag100C(flags, gameMode) ? true
                : (gameMode & 55) == 0 & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean needsRefreshE(int flags, int gameMode) {
        // isUnsupported yields false and & still evaluates hasFlag800C, so the result is false for
        // every input.
        return isUnsupported(flags, gameMode) & hasFlag800C(flags, gameMode);
    }

    /**
     * Needs both 0x10 and 0x800, for example flags=0x810.
     */
    static final boolean combinedFlag10And800(int flags, int gameMode) {
        return hasFlag10(flags, gameMode) & hasFlag800D(flags, gameMode);
    }

    static final boolean hasFlag100(int flags, int gameMode) {
        return (flags & 256) != 0;
    }

    static final boolean needsRefreshF(int flags, int gameMode) {
        // 458752 is 0x70000 (bits 0x10000, 0x20000, 0x40000). The last term adds a case only when
        // 0x800 is set with 0x01, 0x04 or 0x10, since 0x22 is tested before it; flags=0x801 gives
        // true there.
        return (flags & 458752) != 0 || hasAccessC(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean needsRefreshG(int flags, int gameMode) {
        // Like needsRefreshF but the middle test uses mask 0x34; flags=0x802 passes only through
        // anyAccessAndFlag800B.
        return (flags & 458752) != 0 || hasAccessD(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean needsRefreshH(int flags, int gameMode) {
        // Same body as needsRefreshF.
        return (flags & 458752) != 0 || hasAccessC(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean hasFlag10000(int flags, int gameMode) {
        return (flags & 65536) != 0;
    }

    /**
     * Same test as needsRefreshA.
     */
    static final boolean needsRefreshI(int flags, int gameMode) {
        return ((flags & 0x40000) != 0 | hasFlag100C(flags, gameMode)) || needsRefreshN(flags, gameMode);
    }

    static final boolean hasFlag10000B(int flags, int gameMode) {
        return (flags & 65536) != 0;
    }

    // 恒返回 false
    static final boolean isUnsupported(int flags, int gameMode) {
        return false;
    }

    static final boolean hasFlag20(int flags, int gameMode) {
        return (flags & 32) != 0;
    }

    static final boolean hasFlag400(int flags, int gameMode) {
        return (flags & 1024) != 0;
    }

    static final boolean needsRefreshJ(int flags, int gameMode) {
        // 393216 is 0x60000; the result is true whenever 0x20000, 0x40000 or 0x10 is set, for
        // example flags=0x20000.
        return ((flags & 393216) != 0 | hasFlag10(flags, gameMode)) || combinedFlag10And800(flags, gameMode);
    }

    static final boolean needsRefreshK(int flags, int gameMode) {
        // The || evaluates needsRefreshN only when 0x800 and 0x8000 are both clear.
        return ((flags & 0x800) != 0 | hasFlag8000(flags, gameMode))
                || needsRefreshN(flags, gameMode);
    }

    static final boolean hasFlag180(int flags, int gameMode) {
        return (flags & 384) != 0;
    }

    static final boolean needsRefreshL(int flags, int gameMode) {
        // Same chain as needsRefreshN, giving the same result for every input.
        return !hasFlag800B(flags, gameMode) ? false
                : (flags & 36864) != 0 | hasFlagGroupA(flags, gameMode) | hasFlag100C(flags, gameMode) ? true
                : (gameMode & 55) == 0 & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean needsRefreshM(int flags, int gameMode) {
        // True for any bit of 0x84080; otherwise needsRefreshN decides, and it requires 0x800.
        return hasFlagGroupA(flags, gameMode) || needsRefreshN(flags, gameMode);
    }

    static final boolean hasFlag20B(int flags, int gameMode) {
        return (flags & 32) != 0;
    }

    /**
     * Same mask as hasAccessD.
     */
    static final boolean hasFlag34(int flags, int gameMode) {
        return (flags & 52) != 0;
    }

    static final boolean hasFlag400B(int flags, int gameMode) {
        return (flags & 1024) != 0;
    }

    static final boolean hasFlag37(int flags, int gameMode) {
        return (flags & 55) != 0;
    }

    static final boolean isFlagCombinedB(int flags, int gameMode) {
        // Same body as needsRefreshE, so false for every input.
        return isUnsupported(flags, gameMode) & hasFlag800C(flags, gameMode);
    }

    static final boolean needsRefreshAF(int flags, int gameMode) {
        // Same chain as needsRefreshN.
        return !hasFlag800B(flags, gameMode) ? false
                : (flags & 36864) != 0 | hasFlagGroupA(flags, gameMode) | hasFlag100C(flags, gameMode) ? true
                : (gameMode & 55) == 0 & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    /**
     * Same test as isExtendedAccess.
     */
    static final boolean isExtendedAccessB(int flags, int gameMode) {
        return ((flags & 544) == 544 | (flags & 24) != 0);
    }

    static final boolean isExtendedAccessC(int flags, int gameMode) {
        return ((flags & 544) == 544 | (flags & 24) != 0);
    }

    /**
     * Same test as hasFlagGroupA.
     */
    static final boolean hasFlag84080(int flags, int gameMode) {
        return (flags & 0x84080) != 0;
    }

    static final boolean hasFlag84080B(int flags, int gameMode) {
        return (flags & 0x84080) != 0;
    }

    static final boolean hasFlag84080C(int flags, int gameMode) {
        return (flags & 0x84080) != 0;
    }

    static final boolean hasFlag37B(int flags, int gameMode) {
        return (flags & 55) != 0;
    }

    static final boolean hasFlag100B(int flags, int gameMode) {
        return (flags & 256) != 0;
    }

    static final boolean hasFlag100C(int flags, int gameMode) {
        return (flags & 256) != 0;
    }

    // 恒返回 false
    static final boolean isUnsupportedB(int flags, int gameMode) {
        return false;
    }

    // 恒返回 false
    static final boolean isUnsupportedC(int flags, int gameMode) {
        return false;
    }

    static final boolean hasFlag100D(int flags, int gameMode) {
        return (flags & 256) != 0;
    }

    static final boolean hasFlag10C(int flags, int gameMode) {
        return (flags & 16) != 0;
    }

    static final boolean hasFlag10D(int flags, int gameMode) {
        return (flags & 16) != 0;
    }

    static final boolean hasFlag8000B(int flags, int gameMode) {
        return (flags & 0x8000) != 0;
    }

    static final boolean needsRefreshO(int flags, int gameMode) {
        // Both operands are false for every input, so the result is too.
        return isUnsupported(flags, gameMode) || needsRefreshE(flags, gameMode);
    }

    static final boolean hasFlag8000C(int flags, int gameMode) {
        return (flags & 0x8000) != 0;
    }

    static final boolean hasFlag800E(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    static final boolean needsRefreshP(int flags, int gameMode) {
        // Same as needsRefreshK.
        return ((flags & 0x800) != 0 | hasFlag8000(flags, gameMode))
                || needsRefreshN(flags, gameMode);
    }

    static final boolean hasFlag21(int flags, int gameMode) {
        return (flags & 33) != 0;
    }

    static final boolean hasFlag800F(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    static final boolean hasFlag800G(int flags, int gameMode) {
        return (flags & 0x800) != 0;
    }

    /**
     * 0xc580 covers bits 0x8000, 0x4000, 0x400, 0x100 and 0x80; flags=0x100 gives true.
     */
    static final boolean hasFlagC580(int flags, int gameMode) {
        return (flags & 0xc580) != 0;
    }

    static final boolean needsRefreshQ(int flags, int gameMode) {
        // Same as needsRefreshC.
        return hasFlagGroupA(flags, gameMode) || needsRefreshN(flags, gameMode);
    }

    static final boolean anyAccessAndFlag800(int flags, int gameMode) {
        // Masks 0x21, 0x22 and 0x34 together cover 0x37, so this is true when flags has 0x800 plus
        // any of 0x37; flags=0x804 gives true, 0x800 alone gives false.
        return (hasAccessB(flags, gameMode) | hasAccessC(flags, gameMode) | hasAccessD(flags, gameMode))
                & hasFlag800(flags, gameMode);
    }

    static final boolean combinedFlag800(int flags, int gameMode) {
        // Same test as needsRefreshB, as are combinedFlag800B through combinedFlag800E.
        return hasFlag800AndMask(flags, gameMode)
                & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean isExtendedAccessD(int flags, int gameMode) {
        return ((flags & 544) == 544 | (flags & 24) != 0);
    }

    static final boolean combinedFlag800B(int flags, int gameMode) {
        return hasFlag800AndMask(flags, gameMode)
                & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean combinedFlag800C(int flags, int gameMode) {
        return hasFlag800AndMask(flags, gameMode)
                & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean combinedFlag800D(int flags, int gameMode) {
        return hasFlag800AndMask(flags, gameMode)
                & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    // 恒返回 false
    static final boolean isUnsupportedD(int flags, int gameMode) {
        return false;
    }

    static final boolean needsRefreshR(int flags, int gameMode) {
        // Same chain as needsRefreshN.
        return !hasFlag800B(flags, gameMode) ? false
                : (flags & 36864) != 0 | hasFlagGroupA(flags, gameMode) | hasFlag100C(flags, gameMode) ? true
                : (gameMode & 55) == 0 & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean needsRefreshS(int flags, int gameMode) {
        return (flags & 458752) != 0 || hasAccessC(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean needsRefreshT(int flags, int gameMode) {
        // Same chain as needsRefreshN.
        return !hasFlag800B(flags, gameMode) ? false
                : (flags & 36864) != 0 | hasFlagGroupA(flags, gameMode) | hasFlag100C(flags, gameMode) ? true
                : (gameMode & 55) == 0 & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean hasFlag8000D(int flags, int gameMode) {
        return (flags & 0x8000) != 0;
    }

    static final boolean combinedFlag10And800B(int flags, int gameMode) {
        return hasFlag10(flags, gameMode) & hasFlag800D(flags, gameMode);
    }

    static final boolean needsRefreshU(int flags, int gameMode) {
        // Middle test uses mask 0x21; flags=0x802 passes through anyAccessAndFlag800B.
        return (flags & 458752) != 0 || hasAccessB(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean combinedFlag800E(int flags, int gameMode) {
        return hasFlag800AndMask(flags, gameMode)
                & ((flags & 8192) != 0 | isExtendedAccess(flags, gameMode) | hasFlag10000C(flags, gameMode));
    }

    static final boolean needsRefreshV(int flags, int gameMode) {
        return (flags & 458752) != 0 || hasAccessC(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean hasFlagC580B(int flags, int gameMode) {
        return (flags & 0xc580) != 0;
    }

    static final boolean needsRefreshW(int flags, int gameMode) {
        // Same as needsRefreshD.
        boolean combinedCheck = (gameMode & 55) != 0 ? needsRefreshB(flags, gameMode) : needsRefreshN(flags, gameMode);
        return (flags & 65536) != 0 | isExtendedAccess(flags, gameMode) | combinedCheck;
    }

    static final boolean needsRefreshX(int flags, int gameMode) {
        boolean combinedCheck = (gameMode & 55) != 0 ? needsRefreshB(flags, gameMode) : needsRefreshN(flags, gameMode);
        return (flags & 65536) != 0 | isExtendedAccess(flags, gameMode) | combinedCheck;
    }

    static final boolean needsRefreshY(int flags, int gameMode) {
        return (flags & 458752) != 0 || hasAccessB(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean hasFlag800AndMaskB(int flags, int gameMode) {
        // Same as hasFlag800AndMask.
        return (flags & 0x800) != 0 && (gameMode & 55) != 0;
    }

    static final boolean needsRefreshZ(int flags, int gameMode) {
        // Same as needsRefreshA.
        return ((flags & 0x40000) != 0 | hasFlag100C(flags, gameMode)) || needsRefreshN(flags, gameMode);
    }

    static final boolean needsRefreshAA(int flags, int gameMode) {
        return ((flags & 0x40000) != 0 | hasFlag100C(flags, gameMode)) || needsRefreshN(flags, gameMode);
    }

    static final boolean hasFlag180B(int flags, int gameMode) {
        return (flags & 384) != 0;
    }

    static final boolean needsRefreshAB(int flags, int gameMode) {
        // False for every input, like needsRefreshO.
        return isUnsupported(flags, gameMode) || needsRefreshE(flags, gameMode);
    }

    static final boolean needsRefreshAC(int flags, int gameMode) {
        // Same as needsRefreshG.
        return (flags & 458752) != 0 || hasAccessD(flags, gameMode) || anyAccessAndFlag800B(flags, gameMode);
    }

    static final boolean hasFlag180C(int flags, int gameMode) {
        return (flags & 384) != 0;
    }

    /**
     * Serves as the 0x10000 term in needsRefreshN and in the needsRefreshB group.
     */
    static final boolean hasFlag10000C(int flags, int gameMode) {
        return (flags & 65536) != 0;
    }

    static final boolean hasFlag20C(int flags, int gameMode) {
        return (flags & 32) != 0;
    }

    static final boolean isExtendedAccessE(int flags, int gameMode) {
        return ((flags & 544) == 544 | (flags & 24) != 0);
    }

    static final boolean hasFlag400C(int flags, int gameMode) {
        return (flags & 1024) != 0;
    }

    static final boolean needsRefreshAD(int flags, int gameMode) {
        // Same as needsRefreshK.
        return ((flags & 0x800) != 0 | hasFlag8000(flags, gameMode))
                || needsRefreshN(flags, gameMode);
    }

    static final boolean anyAccessAndFlag800B(int flags, int gameMode) {
        // Same body as anyAccessAndFlag800; needsRefreshF, G, S, U, V, Y and AC call this copy.
        return (hasAccessB(flags, gameMode) | hasAccessC(flags, gameMode) | hasAccessD(flags, gameMode))
                & hasFlag800(flags, gameMode);
    }

    static final boolean needsRefreshAE(int flags, int gameMode) {
        // Same as needsRefreshK.
        return ((flags & 0x800) != 0 | hasFlag8000(flags, gameMode)) || needsRefreshN(flags, gameMode);
    }

    /**
     * Every constructor call throws Error; all members are static.
     */
    FlagTests() throws Throwable {
        throw new Error();
    }
}
