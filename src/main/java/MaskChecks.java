/**
 * Static predicates over two int bit sets, flags and mask, each answering whether a particular
 * combination of bits is present. Most read only flags; mask is ever read only as mask & 55 (bits
 * 0, 1, 2, 4 and 5), in isFlag800WithMask37, isVisibleFlags, shouldSwap and shouldDrawOverlay and
 * in whatever builds on them. Single-mask tests feed compound ones, with isVisibleFlags,
 * needsUpdate, isFlagPairSet and checkCombinedG as the shared building blocks. Many methods are
 * exact copies of another, so editing one leaves its twins unchanged. The non-short-circuit | and
 * & evaluate every call, which is harmless because every method is a pure function of its
 * arguments.
 */
public class MaskChecks {

	/**
	 * True when flags has any of bits 16 to 18 (458752 is 0x70000) or bit 0 or 5, or when
	 * needsUpdate holds; e.g. flags 2052 (bits 2 and 11) fails the first test but passes
	 * needsUpdate, so the result is true. shouldRefresh and shouldRefreshE compute the same
	 * expression.
	 */
	static final boolean shouldRender(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlag21B(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * True when flags has bit 4 or bit 17 or 18 (393216 is 0x60000), or when isVisibleFlags or
	 * isClipped holds; false only when all three tests fail.
	 */
	static final boolean shouldDraw(int flags, int mask) {
		if (!((flags & 393216) != 0 | isFlag10(flags, mask)) && !isVisibleFlags(flags, mask) && !isClipped(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * 34 covers bits 1 and 5; mask is ignored.
	 */
	static final boolean isFlagSetA(int flags, int mask) {
		if ((flags & 34) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 52 covers bits 2, 4 and 5.
	 */
	static final boolean isFlagSetB(int flags, int mask) {
		if ((flags & 52) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Needs both bit 4 and bit 11 of flags; e.g. 2064 gives true, 2048 alone gives false.
	 * isFlag10AndFlag800 and its B twin are identical.
	 */
	static final boolean isClipped(int flags, int mask) {
		return isFlag10(flags, mask) & isFlag800Alt(flags, mask);
	}

	/**
	 * Either bits 5 and 9 together (544 is 0x220, compared with == so one alone fails) or either
	 * of bits 3 and 4 (24); e.g. flags 32 gives false, 544 true, 8 true. isFlagPairSetB and C are
	 * copies.
	 */
	static final boolean isFlagPairSet(int flags, int mask) {
		return (flags & 544) == 544 | (flags & 24) != 0;
	}

	/**
	 * 540800 is 0x84080: any of bits 7, 14 and 19; hasFlagsC2, C3 and C4 repeat the test.
	 */
	static final boolean hasFlagsC(int flags, int mask) {
		if ((flags & 540800) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 1048832 is 0x100100: bit 8 or bit 20; hasFlags100100Alt and hasFlags100100B repeat it.
	 */
	static final boolean hasFlagsD(int flags, int mask) {
		if ((flags & 1048832) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Ignores both arguments; checkCombinedB and checkCombinedC AND with it, so they and
	 * isEnabledAlt, isEnabledB and isEnabledC return false for every input.
	 */
	static final boolean alwaysFalse(int flags, int mask) {
		return false;
	}

	/**
	 * Bit 4; isFlag10B and isFlag10C repeat it.
	 */
	static final boolean isFlag10(int flags, int mask) {
		if ((flags & 16) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Bit 15; isFlag8000B repeats it.
	 */
	static final boolean isFlag8000(int flags, int mask) {
		if ((flags & 32768) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag400(int flags, int mask) {
		if ((flags & 1024) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Bit 16; isFlag10000Alt and isFlag10000B repeat it.
	 */
	static final boolean isFlag10000(int flags, int mask) {
		if ((flags & 65536) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Bit 11; isFlag800Alt and Second through Eleventh all repeat this same test.
	 */
	static final boolean isFlag800(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reads both arguments: bit 11 of flags and any of bits 0, 1, 2, 4, 5 of mask (55 is 0x37);
	 * e.g. flags 2048 with mask 4 is true, with mask 8 false. isFlag800WithMask37B is a copy.
	 */
	static final boolean isFlag800WithMask37(int flags, int mask) {
		if ((flags & 2048) != 0 && (mask & 55) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * One of bit 13, isFlagPairSet or bit 16 of flags, plus isFlag800WithMask37; e.g. flags 10240
	 * (bits 11 and 13) with mask 1 is true, with mask 0 false. checkCombinedD through H are
	 * identical.
	 */
	static final boolean checkCombinedA(int flags, int mask) {
		return ((flags & 8192) != 0 | isFlagPairSet(flags,
				mask) | isFlag10000(flags, mask))
				& isFlag800WithMask37(flags, mask);
	}

	static final boolean isFlag800Alt(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag10000Alt(int flags, int mask) {
		if ((flags & 65536) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Masks 33, 34 and 52 together cover 55, so this is true exactly when flags has one of bits 0,
	 * 1, 2, 4, 5 and also bit 11; e.g. 2049 is true, 2048 or 1 alone false. needsUpdateAlt and
	 * checkFlagsMixed are copies.
	 */
	static final boolean needsUpdate(int flags, int mask) {
		return (isFlag21B(flags, mask) | isFlagSetA(flags,
				mask) | isFlagSetB(flags, mask)) & isFlag800(flags, mask);
	}

	static final boolean needsUpdateAlt(int flags, int mask) {
		return (isFlag21B(flags, mask) | isFlagSetA(flags,
				mask) | isFlagSetB(flags, mask)) & isFlag800(flags, mask);
	}

	static final boolean isFlag800Second(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Tests flags, not the mask argument, against 55; hasMask37B to E are copies.
	 */
	static final boolean hasMask37(int flags, int mask) {
		if ((flags & 55) != 0) {
			return true;
		}
		return false;
	}

	static final boolean needsRefresh(int flags, int mask) {
		if (!((flags & 262144) != 0 | hasFlagsD(flags,
				mask)) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldRefresh(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlag21B(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * Differs from shouldRefresh only in the second test, bits 1 and 5 via isFlagSetA;
	 * shouldRefreshF matches it.
	 */
	static final boolean shouldRefreshB(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlagSetA(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * Uses bits 2, 4 and 5 through isFlagSetB as the second test; shouldRefreshG matches it.
	 */
	static final boolean shouldRefreshC(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlagSetB(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * True at once when flags has bit 16, isFlagPairSet holds or checkCombinedG holds; otherwise
	 * mask & 55 must be zero and isVisibleFlags true. Trace: flags 10240 (bits 11, 13), mask 0:
	 * the first three fail since checkCombinedG needs mask bits, the mask test passes, and
	 * isVisibleFlags finds bit 13 in 45056, so true. shouldSwapB is a copy.
	 */
	static final boolean shouldSwap(int flags, int mask) {
		return !((flags & 65536) != 0 | isFlagPairSet(flags, mask)) && !checkCombinedG(flags, mask)
				? (mask & 55) == 0 && isVisibleFlags(flags, mask)
				: true;
	}

	/**
	 * 50560 is 0xC580: any of bits 7, 8, 10, 14 and 15; hasFlagsE2 to E5 repeat it.
	 */
	static final boolean hasFlagsE(int flags, int mask) {
		if ((flags & 50560) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 384: bit 7 or 8; hasFlags180B repeats it.
	 */
	static final boolean hasFlags180(int flags, int mask) {
		if ((flags & 384) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isEnabledAlt(int flags, int mask) {
		if (!alwaysFalse(flags, mask) && !checkCombinedC(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean hasFlags100100Alt(int flags, int mask) {
		if ((flags & 1048832) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Bit 5; isFlag20B, C and D repeat it.
	 */
	static final boolean isFlag20(int flags, int mask) {
		if ((flags & 32) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Third(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean checkCombinedB(int flags, int mask) {
		return alwaysFalse(flags, mask) & isFlag800Eleventh(flags, mask);
	}

	/**
	 * True for bit 11 or bit 15, otherwise falls back to isVisibleFlags; shouldSkipD is a copy.
	 */
	static final boolean shouldSkip(int flags, int mask) {
		if (!((flags & 2048) != 0 | isFlag8000(flags, mask)) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * 33: bit 0 or 5; the compound checks call its copy isFlag21B.
	 */
	static final boolean isFlag21(int flags, int mask) {
		if ((flags & 33) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Fourth(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean checkCombinedC(int flags, int mask) {
		return alwaysFalse(flags, mask) & isFlag800Eleventh(flags, mask);
	}

	static final boolean hasMask37B(int flags, int mask) {
		if ((flags & 55) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasMask37C(int flags, int mask) {
		if ((flags & 55) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlagPairSetB(int flags, int mask) {
		return (flags & 544) == 544 | (flags & 24) != 0;
	}

	static final boolean isFlagPairSetC(int flags, int mask) {
		return (flags & 544) == 544 | (flags & 24) != 0;
	}

	static final boolean hasFlagsC2(int flags, int mask) {
		if ((flags & 540800) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasFlags180B(int flags, int mask) {
		if ((flags & 384) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isEnabledB(int flags, int mask) {
		if (!alwaysFalse(flags, mask) && !checkCombinedC(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean hasFlags100100B(int flags, int mask) {
		if ((flags & 1048832) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Fifth(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag10B(int flags, int mask) {
		if ((flags & 16) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag10C(int flags, int mask) {
		if ((flags & 16) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag8000B(int flags, int mask) {
		if ((flags & 32768) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasFlagsE2(int flags, int mask) {
		if ((flags & 50560) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasFlagsE3(int flags, int mask) {
		if ((flags & 50560) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasFlagsE4(int flags, int mask) {
		if ((flags & 50560) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasFlagsE5(int flags, int mask) {
		if ((flags & 50560) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag21B(int flags, int mask) {
		if ((flags & 33) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag10000B(int flags, int mask) {
		if ((flags & 65536) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Sixth(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Seventh(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800WithMask37B(int flags, int mask) {
		if ((flags & 2048) != 0 && (mask & 55) != 0) {
			return true;
		}
		return false;
	}

	static final boolean shouldRefreshD(int flags, int mask) {
		if (!((flags & 262144) != 0 | hasFlagsD(flags,
				mask)) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean isFlag800Eighth(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Ninth(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasMask37D(int flags, int mask) {
		if ((flags & 55) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Tenth(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag800Eleventh(int flags, int mask) {
		if ((flags & 2048) != 0) {
			return true;
		}
		return false;
	}

	static final boolean checkCombinedD(int flags, int mask) {
		return ((flags & 8192) != 0 | isFlagPairSet(flags,
				mask) | isFlag10000(flags, mask))
				& isFlag800WithMask37(flags, mask);
	}

	static final boolean hasFlagsC3(int flags, int mask) {
		if ((flags & 540800) != 0) {
			return true;
		}
		return false;
	}

	static final boolean hasFlagsC4(int flags, int mask) {
		if ((flags & 540800) != 0) {
			return true;
		}
		return false;
	}

	static final boolean checkCombinedE(int flags, int mask) {
		return ((flags & 8192) != 0 | isFlagPairSet(flags,
				mask) | isFlag10000(flags, mask))
				& isFlag800WithMask37(flags, mask);
	}

	static final boolean checkCombinedF(int flags, int mask) {
		return ((flags & 8192) != 0 | isFlagPairSet(flags,
				mask) | isFlag10000(flags, mask))
				& isFlag800WithMask37(flags, mask);
	}

	static final boolean hasMask37E(int flags, int mask) {
		if ((flags & 55) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag10AndFlag800(int flags, int mask) {
		return isFlag10(flags, mask) & isFlag800Alt(flags, mask);
	}

	/**
	 * Same expression as isVisibleFlags, as is shouldDrawOverlayB.
	 */
	static final boolean shouldDrawOverlay(int flags, int mask) {
		return !isFlag800Fifth(flags, mask) ? false
				: (flags & 45056) != 0 | hasFlagsC3(flags, mask) | hasFlagsD(flags, mask) ? true
						: (mask & 55) == 0 & (isFlagPairSet(flags, mask) | isFlag10000(flags, mask));
	}

	static final boolean checkCombinedG(int flags, int mask) {
		return ((flags & 8192) != 0 | isFlagPairSet(flags,
				mask) | isFlag10000(flags, mask))
				& isFlag800WithMask37(flags, mask);
	}

	/**
	 * True for any of bits 7, 14, 19 through hasFlagsC3, else isVisibleFlags decides; shouldSkipC
	 * is a copy.
	 */
	static final boolean shouldSkipB(int flags, int mask) {
		if (!hasFlagsC3(flags, mask) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean isFlag10AndFlag800B(int flags, int mask) {
		return isFlag10(flags, mask) & isFlag800Alt(flags, mask);
	}

	static final boolean isFlag20B(int flags, int mask) {
		if ((flags & 32) != 0) {
			return true;
		}
		return false;
	}

	static final boolean shouldRefreshE(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlag21B(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean checkFlagsMixed(int flags, int mask) {
		return (isFlag21B(flags, mask) | isFlagSetA(flags,
				mask) | isFlagSetB(flags, mask)) & isFlag800(flags, mask);
	}

	static final boolean shouldRefreshF(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlagSetA(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldRefreshG(int flags, int mask) {
		if (!((flags & 458752) != 0 | isFlagSetB(flags, mask)) && !needsUpdate(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldSwapB(int flags, int mask) {
		return !((flags & 65536) != 0 | isFlagPairSet(flags, mask)) && !checkCombinedG(flags, mask)
				? (mask & 55) == 0 && isVisibleFlags(flags, mask)
				: true;
	}

	static final boolean shouldDrawOverlayB(int flags, int mask) {
		return !isFlag800Fifth(flags, mask) ? false
				: (flags & 45056) != 0 | hasFlagsC3(flags, mask) | hasFlagsD(flags, mask) ? true
						: (mask & 55) == 0 & (isFlagPairSet(flags, mask) | isFlag10000(flags, mask));
	}

	static final boolean shouldRefreshH(int flags, int mask) {
		if (!((flags & 262144) != 0 | hasFlagsD(flags,
				mask)) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldRefreshI(int flags, int mask) {
		if (!((flags & 262144) != 0 | hasFlagsD(flags,
				mask)) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	/**
	 * Always throws, so no instance can be made through this constructor.
	 */
	MaskChecks() throws Throwable {
		throw new Error();
	}

	/**
	 * Three stages: without bit 11 the answer is false; with it, any of bits 12, 13, 15 (45056),
	 * bits 7, 14, 19 or bits 8, 20 make it true; otherwise mask & 55 must be zero and
	 * isFlagPairSet or bit 16 must hold. E.g. flags 2072 (bits 3, 4, 11) is true with mask 0 but
	 * false with mask 1.
	 */
	static final boolean isVisibleFlags(int flags, int mask) {
		return !isFlag800Fifth(flags, mask) ? false
				: (flags & 45056) != 0 | hasFlagsC3(flags, mask) | hasFlagsD(flags, mask) ? true
						: (mask & 55) == 0 & (isFlagPairSet(flags, mask) | isFlag10000(flags, mask));
	}

	static final boolean isEnabledC(int flags, int mask) {
		if (!alwaysFalse(flags, mask) && !checkCombinedC(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean checkCombinedH(int flags, int mask) {
		return ((flags & 8192) != 0 | isFlagPairSet(flags,
				mask) | isFlag10000(flags, mask))
				& isFlag800WithMask37(flags, mask);
	}

	static final boolean shouldSkipC(int flags, int mask) {
		if (!hasFlagsC3(flags, mask) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean isFlag20C(int flags, int mask) {
		if ((flags & 32) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag20D(int flags, int mask) {
		if ((flags & 32) != 0) {
			return true;
		}
		return false;
	}

	static final boolean isFlag400B(int flags, int mask) {
		if ((flags & 1024) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Copy of shouldDraw, as are shouldDrawD and shouldDrawE.
	 */
	static final boolean shouldDrawC(int flags, int mask) {
		if (!((flags & 393216) != 0 | isFlag10(flags, mask)) && !isVisibleFlags(flags, mask) && !isClipped(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldDrawD(int flags, int mask) {
		if (!((flags & 393216) != 0 | isFlag10(flags, mask)) && !isVisibleFlags(flags, mask) && !isClipped(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldDrawE(int flags, int mask) {
		if (!((flags & 393216) != 0 | isFlag10(flags, mask)) && !isVisibleFlags(flags, mask) && !isClipped(flags, mask)) {
			return false;
		}
		return true;
	}

	static final boolean shouldSkipD(int flags, int mask) {
		if (!((flags & 2048) != 0 | isFlag8000(flags, mask)) && !isVisibleFlags(flags, mask)) {
			return false;
		}
		return true;
	}
}
