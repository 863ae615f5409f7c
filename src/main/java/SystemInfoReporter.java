/*
 * Benchmarks the available rendering toolkits, picks a graphics tier and toolkit from the results,
 * and records flags, raw scores, the chosen toolkit and the tier in a SystemInfoPacket.
 * collectSystemInfo decides which probes may run and runs each one under a temporary
 * benchmarkMode. It then hands the best weighted score to writeLevelPacket or writeScaledPacket,
 * or falls back to writeTierPacket when nothing ran or every probe failed. Each writer applies a
 * tier preset, switches to or re-applies the toolkit, calls ClientState.saveClientBuffer and
 * finishes with setTier. The remaining static methods write fixed preset values into the shared
 * PreferencesHolder.preferences, read or write the preference file for client.game, and run a few
 * script-stack operations plus array and bit helpers.
 */
import java.io.IOException;

/**
 * Holds only static members, and the constructor throws, so every call goes through the class
 * itself. The three public flag fields are shared mutable state that collectSystemInfo and
 * collectFullSystemInfo read on every call.
 */
public class SystemInfoReporter {

    /**
     * When true, the collectors record flag 32 and skip the toolkit 3 probe. It is read once per
     * collector call, so it must be set before the call to have an effect.
     */
    public static boolean flag32Set = false;
    /**
     * Weight applied to the toolkit 3 result before the comparison, so toolkit 3 can win against a
     * larger raw toolkit 2 score; for example, 8000 becomes (int)(8000 * 1.3F) = 10400.
     */
    static final float multiplierHigh = 1.3F;
    /**
     * Strict lower bounds that writeScaledPacket applies to the weighted score: above 20049 gives
     * tier 4, above 10063 tier 3, above 5062 tier 2, and anything else tier 1.
     */
    static final int tierThresholdHigh = 20049;
    static final int tierThresholdMid = 10063;
    static final int tierThresholdLow = 5062;
    /**
     * When true, the collectors record flag 16 and skip the toolkit 1 probe, even after the
     * platform check has enabled it.
     */
    public static boolean flag16Set = false;
    /**
     * Together with levelThresholdTop, strict lower bounds that writeLevelPacket applies to the
     * unweighted toolkit 2 result: above 12005 gives tier 4, above 5094 tier 3, above 2027 tier 2,
     * and otherwise tier 1.
     */
    static final int levelThresholdHigh = 5094;
    static final int levelThresholdLow = 2027;
    /**
     * When true, the collectors record flag 8 and skip the toolkit 2 probe.
     */
    public static boolean flag8Set = false;
    /**
     * Inclusive upper bounds, used with tierCutoffLow by the writeTierPacket family on the
     * benchmarkRendering value, where a smaller value earns a higher tier: at most 104 gives tier
     * 4, at most 502 tier 3, at most 1001 tier 2, and larger values tier 1.
     */
    static final int scaleThresholdLow = 502;
    static final int scaleThresholdMid = 1001;
    /**
     * Minimums for the 48-bit value derived from the renderer's driverVersion. The High limit
     * applies to vendor 4318 and the Low limit to vendor 4098. Falling below the applicable limit
     * cancels the toolkit 1 probe.
     */
    static final long cpuTimeLimitHigh = 64425238954L;
    static final long cpuTimeLimitLow = 60129613779L;
    static final int levelThresholdTop = 12005;
    /**
     * Weight for the toolkit 1 result; for example, 9000 becomes (int)(9000 * 1.1F) = 9900, a
     * smaller boost than toolkit 3 receives.
     */
    static final float multiplierLow = 1.1F;
    static final int tierCutoffLow = 104;

    /**
     * Returns a fresh packet that records which probes ran, how they failed and the tier finally
     * applied. The probes run in the fixed order toolkit 2, toolkit 3, toolkit 1, so the driver
     * check inside the toolkit 3 probe can still cancel the toolkit 1 probe. Besides the packet,
     * it changes preferences: a tier preset and a toolkit are applied, and on the probing path
     * benchmarkMode is returned to 0.
     */
    static SystemInfoPacket collectSystemInfo() {
        SystemInfoPacket packet = new SystemInfoPacket();
        // probeSingle, probeWin and probeMulti select the probes for toolkits 2, 3 and 1. Only
        // probeSingle starts enabled, and the platform check below enables the others.
        boolean probeSingle = true;
        boolean probeMulti = false;
        boolean probeWin = false;
        // Disables the toolkit 2 probe and records flag 128 when the cpuVendorId product is
        // non-zero and below 512. A zero product leaves the probe enabled.
        if (BuildType.pairMatcherNode.cpuVendorId * 1889023163 < 512 && 1889023163 * BuildType.pairMatcherNode.cpuVendorId != 0) {
            probeSingle = false;
            packet.addFlag(128, 407470441);
        }
        // On Windows both the toolkit 3 and toolkit 1 probes are enabled, and on every other
        // system only toolkit 1 is. probeMulti is therefore true after this block in both
        // branches.
        if (NewsLoader.osNameLower.startsWith("win")) {
            probeWin = true;
            probeMulti = true;
        } else {
            probeMulti = true;
        }
        // The three public flags are checked after the platform test so they can override it. Each
        // one clears a single probe and records its own bit (8, 16 or 32).
        if (flag8Set) {
            packet.addFlag(8, 407470441);
            probeSingle = false;
        }
        if (flag16Set) {
            packet.addFlag(16, 407470441);
            probeMulti = false;
        }
        if (flag32Set) {
            packet.addFlag(32, 407470441);
            probeWin = false;
        }
        // With every probe off there is nothing to measure, so writeTierPacket gives the packet
        // the toolkit 0 tier. benchmarkMode is never touched on this path.
        if (!probeSingle && !probeMulti && !probeWin) {
            writeTierPacket(packet);
            return packet;
        }
        // -1 marks a probe that did not run or that threw; the all-failed check and the score
        // comparisons below rely on that value.
        int resultSingle = -1;
        int resultMulti = -1;
        int resultWin = -1;
        // Toolkit 2 probe: benchmarkMode 2 is set and saveClientBuffer is called before
        // benchmarkRender(2, 1000, ...) runs. Flag 1 is recorded only when activeToolkit reads 2
        // afterwards. Any exception records flag 1024, and resultSingle stays -1 unless
        // benchmarkRender had already returned.
        if (probeSingle) {
            try {
                PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode,2, -2018183929);
                ClientState.saveClientBuffer(-1358477367);
                resultSingle = RenderBenchmark.benchmarkRender(2, 1000, -453098521);
                if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -61) == 2) {
                    packet.addFlag(1, 407470441);
                }
            } catch (Exception e) {
                packet.addFlag(1024, 407470441);
            }
        }
        // Toolkit 3 probe, run before the toolkit 1 probe so its driver check can veto that probe.
        // Flag 4 and the driver check happen only when activeToolkit reads 3 after the render. An
        // exception anywhere in this block records flag 4096.
        if (probeWin) {
            try {
                PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode, 3, 957777526);
                ClientState.saveClientBuffer(-1358477367);
                resultWin = RenderBenchmark.benchmarkRender(3, 1000, -499270621);
                if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -97) == 3) {
                    packet.addFlag(4, 407470441);
                    // Renderer details are read only after toolkit 3 is confirmed active, because
                    // they come from the current ChecksumKey.graphicsContext.
                    RendererInfo probe = ChecksumKey.graphicsContext.getRendererInfo();
                    // The product is masked to its low 48 bits, so cpuTime lies in 0 to 2^48-1
                    // before it is compared with the limits.
                    long cpuTime = (4452538459276189059L * probe.driverVersion) & 0xffffffffffffL;
                    // PCI vendor ids 0x1002 and 0x10DE
                    switch (probe.vendorId * -1386369391) {
                        case 4098: {
                            // Vendor 4098 needs at least cpuTimeLimitLow; below it, flag 512 is
                            // recorded and probeMulti is cleared. &= can only turn the probe off,
                            // never back on, so a probe already disabled by flag16Set stays
                            // disabled.
                            boolean withinLimit = cpuTime >= cpuTimeLimitLow;
                            probeMulti &= withinLimit;
                            if (!withinLimit) {
                                packet.addFlag(512, 407470441);
                            }
                            break;
                        }
                        case 4318: {
                            // Vendor 4318 uses the larger cpuTimeLimitHigh and records flag 256
                            // when below it. Any other vendor id matches no case and leaves
                            // probeMulti unchanged.
                            boolean withinLimit = cpuTime >= cpuTimeLimitHigh;
                            probeMulti &= withinLimit;
                            if (!withinLimit) {
                                packet.addFlag(256, 407470441);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                packet.addFlag(4096, 407470441);
            }
        }
        // Toolkit 1 probe: it sets benchmarkMode to 4 but renders toolkit 1. It records flag 2 if
        // activeToolkit reads 1 afterwards, or flag 2048 on an exception.
        if (probeMulti) {
            try {
                PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode, 4, 1637596214);
                ClientState.saveClientBuffer(-1358477367);
                resultMulti = RenderBenchmark.benchmarkRender(1, 1000, -560807695);
                if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -122) == 1) {
                    packet.addFlag(2, 407470441);
                }
            } catch (Exception e) {
                packet.addFlag(2048, 407470441);
            }
        }
        // benchmarkMode returns to 0 once the probes finish, whether they succeeded, failed or
        // were skipped, and before any tier writer runs.
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode, 0, -807372359);
        // All three results at -1 means no probe produced a number, so the same toolkit 0 fallback
        // as the early exit is used.
        if (resultSingle == -1 && resultMulti == -1 && resultWin == -1) {
            writeTierPacket(packet);
            return packet;
        }
        // Raw scores are stored before weighting, in slots that match the toolkit ids (3, 1 and
        // 2). A probe that did not run stores -1.
        packet.setScore(3, resultWin, -1776632199);
        packet.setScore(1, resultMulti, -1776632199);
        packet.setScore(2, resultSingle, -1776632199);
        // A result of -1 stays -1 after the cast, because -1.3 and -1.1 truncate toward zero, so a
        // missing result still loses to any positive one.
        resultWin = (int) (resultWin * multiplierHigh);
        resultMulti = (int) (resultMulti * multiplierLow);
        // Toolkit 2 wins only when it is strictly ahead of both weighted results; ties fall
        // through. Example: single 10000, win 8000 becomes 10400, multi 9000 becomes 9900. Single
        // loses to 10400, and 10400 > 9900 picks toolkit 3, which writeScaledPacket places in tier
        // 3 because 10400 exceeds 10063 but not 20049.
        if (resultSingle > resultWin && resultSingle > resultMulti) {
            writeLevelPacket(packet, resultSingle);
        } else if (resultWin > resultMulti) {
            writeScaledPacket(packet, 3, resultWin);
        } else {
            writeScaledPacket(packet, 1, resultMulti);
        }
        return packet;
    }

    /**
     * Reads the whole preference file named after client.game.name and decodes it into Settings.
     * Any failure in opening, sizing, reading or decoding is caught. The default
     * Settings(client.game, 0) built up front is then returned instead, so the result is never
     * null.
     */
    static Settings loadCacheEntry() {
        LimitedRandomAccessFile stream = null;
        // The default is created before the file is touched, so every exit path has a value to
        // return.
        Settings result = new Settings(client.game, 0);
        try {
            stream = SoundEffectLoader.openPreferenceFile("", client.game.name, false, 1302976960);
            // The buffer is sized from the file's length cast to int, and must be filled
            // completely before decoding.
            byte[] bytes = new byte[(int) stream.getSize(1405656568)];
            int offset;
            // readPartial may return fewer bytes than requested, so read advances by each count
            // until the array is full. Example: with size 10, reads of 6 and then 4 end the loop
            // with read = 10. A -1 before that means the file ended early, and the thrown
            // IOException leads to the default result.
            for (int read = 0; read < bytes.length; read += offset) {
                offset = stream.readPartial(bytes, read, bytes.length - read, -2099363027);
                if (offset == -1) {
                    throw new IOException();
                }
            }
            // Decoding happens only after every byte has been read. An exception during decoding
            // also leaves the default in place.
            result = new Settings(new RS2Buffer(bytes), client.game, 0);
        } catch (Exception e) {
        }
        // Closing sits in its own try, so a failure while closing cannot discard a result already
        // decoded. stream is still null when opening failed, and then nothing is closed.
        try {
            if (stream != null) {
                stream.closeFile(-1980892473);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same steps and fallbacks as loadCacheEntry. The two bodies differ only in trailing int
     * arguments, so a change to one has to be repeated in the other.
     */
    static Settings loadCacheEntryCopy() {
        LimitedRandomAccessFile stream = null;
        Settings result = new Settings(client.game, 0);
        try {
            stream = SoundEffectLoader.openPreferenceFile("", client.game.name, false, -517212477);
            byte[] bytes = new byte[(int) stream.getSize(-1960496223)];
            int offset;
            for (int read = 0; read < bytes.length; read += offset) {
                offset = stream.readPartial(bytes, read, bytes.length - read, -2143335522);
                if (offset == -1) {
                    throw new IOException();
                }
            }
            result = new Settings(new RS2Buffer(bytes), client.game, 0);
        } catch (Exception e) {
        }
        try {
            if (stream != null) {
                stream.closeFile(-985638830);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Fallback used when no toolkit probe produced a score. It records toolkit 0 and chooses a
     * tier from RenderBenchmark.benchmarkRendering when the memory check passes. It then applies
     * the matching preset, makes toolkit 0 active, and calls setTier last, after saveClientBuffer.
     */
    static void writeTierPacket(SystemInfoPacket packet) {
        // Records toolkit 0 before anything else, so the packet names it even when the memory
        // check fails.
        packet.setToolkit(0, (byte) -22);
        byte tier;
        // Below the memory threshold no benchmark runs: the tier is forced to 1, flag 64 is
        // recorded, and no slot 0 score is stored.
        if (601874395 * GameEngine.maxMemoryMb >= 96) {
            int cpuLevel = RenderBenchmark.benchmarkRendering(599650755);
            // Lower benchmark values earn higher tiers. Example: 300 is above 104 but at most 502,
            // so resetBackgroundWidgets runs and the tier is 3. A value of 1500 exceeds 1001 and
            // gives tier 1 through applyPresetFlagged.
            if (cpuLevel <= tierCutoffLow) {
                TopTierPreset.apply(-567705151);
                tier = 4;
            } else if (cpuLevel <= scaleThresholdLow) {
                BackgroundWidgets.resetBackgroundWidgets(755356176);
                tier = 3;
            } else if (cpuLevel <= scaleThresholdMid) {
                ClientState.resetClientState((byte) 8);
                tier = 2;
            } else {
                SystemInfoReporter.applyPresetFlagged(true);
                tier = 1;
            }
            // The benchmark value is stored in slot 0, which matches the toolkit this path
            // selects.
            packet.setScore(0, cpuLevel, -1776632199);
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
            packet.addFlag(64, 407470441);
        }
        // If another toolkit is active, preferredToolkit is set to 0 and switchToolkit(0, ...) is
        // called. If toolkit 0 is already active, applyOption re-applies activeToolkit instead.
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -29) != 0) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 0, 2109062068);
            ToolkitLoader.switchToolkit(0, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 48);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Repeats collectSystemInfo step for step, with the same flags, probe order, driver limits,
     * weights and tier writers. Only trailing int and byte arguments differ, so edits must be
     * mirrored in both methods.
     */
    static SystemInfoPacket collectFullSystemInfo() {
        SystemInfoPacket packet = new SystemInfoPacket();
        boolean probeSingle = true;
        boolean probeMulti = false;
        boolean probeWin = false;
        if (BuildType.pairMatcherNode.cpuVendorId * 1889023163 < 512 && 1889023163 * BuildType.pairMatcherNode.cpuVendorId != 0) {
            probeSingle = false;
            packet.addFlag(128, 407470441);
        }
        if (NewsLoader.osNameLower.startsWith("win")) {
            probeWin = true;
            probeMulti = true;
        } else {
            probeMulti = true;
        }
        if (flag8Set) {
            packet.addFlag(8, 407470441);
            probeSingle = false;
        }
        if (flag16Set) {
            packet.addFlag(16, 407470441);
            probeMulti = false;
        }
        if (flag32Set) {
            packet.addFlag(32, 407470441);
            probeWin = false;
        }
        if (!probeSingle && !probeMulti && !probeWin) {
            writeTierPacket(packet);
            return packet;
        }
        int resultSingle = -1;
        int resultMulti = -1;
        int resultWin = -1;
        if (probeSingle) {
            try {
                PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode,2, -162251896);
                ClientState.saveClientBuffer(-1358477367);
                resultSingle = RenderBenchmark.benchmarkRender(2, 1000, -339997759);
                if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -63) == 2) {
                    packet.addFlag(1, 407470441);
                }
            } catch (Exception e) {
                packet.addFlag(1024, 407470441);
            }
        }
        if (probeWin) {
            try {
                PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode, 3, -463915245);
                ClientState.saveClientBuffer(-1358477367);
                resultWin = RenderBenchmark.benchmarkRender(3, 1000, -1324621057);
                if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -78) == 3) {
                    packet.addFlag(4, 407470441);
                    RendererInfo probe = ChecksumKey.graphicsContext.getRendererInfo();
                    long cpuTime = (4452538459276189059L * probe.driverVersion) & 0xffffffffffffL;
                    // PCI vendor ids 0x1002 and 0x10DE
                    switch (probe.vendorId * -1386369391) {
                        case 4098: {
                            boolean withinLimit = cpuTime >= cpuTimeLimitLow;
                            probeMulti &= withinLimit;
                            if (!withinLimit) {
                                packet.addFlag(512, 407470441);
                            }
                            break;
                        }
                        case 4318: {
                            boolean withinLimit = cpuTime >= cpuTimeLimitHigh;
                            probeMulti &= withinLimit;
                            if (!withinLimit) {
                                packet.addFlag(256, 407470441);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                packet.addFlag(4096, 407470441);
            }
        }
        if (probeMulti) {
            try {
                PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode, 4, 1643537034);
                ClientState.saveClientBuffer(-1358477367);
                resultMulti = RenderBenchmark.benchmarkRender(1, 1000, 47905738);
                if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -77) == 1) {
                    packet.addFlag(2, 407470441);
                }
            } catch (Exception e) {
                packet.addFlag(2048, 407470441);
            }
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.benchmarkMode, 0, 240874746);
        if (resultSingle == -1 && resultMulti == -1 && resultWin == -1) {
            writeTierPacket(packet);
            return packet;
        }
        packet.setScore(3, resultWin, -1776632199);
        packet.setScore(1, resultMulti, -1776632199);
        packet.setScore(2, resultSingle, -1776632199);
        resultWin = (int) (resultWin * multiplierHigh);
        resultMulti = (int) (resultMulti * multiplierLow);
        if (resultSingle > resultWin && resultSingle > resultMulti) {
            writeLevelPacket(packet, resultSingle);
        } else if (resultWin > resultMulti) {
            writeScaledPacket(packet, 3, resultWin);
        } else {
            writeScaledPacket(packet, 1, resultMulti);
        }
        return packet;
    }

    /**
     * Builds a capability packet and passes it to SocketConnector.autoConfigureDetail before
     * taking its hash. The returned value therefore reflects the packet as it stands after that
     * call.
     */
    public static int computeSystemInfoHash() {
        SystemInfoPacket packet = ScriptActions.buildCapabilityFlags(-1279107322);
        SocketConnector.autoConfigureDetail(packet, -2075236161);
        return packet.hash((short) 29075);
    }

    /**
     * Writes a fixed set of values into the shared preferences. Most detail options are set to 1,
     * texture and lighting detail to 2, and textureQuality to 3, while ambientOcclusion,
     * depthOfField, anisotropicFiltering and vsync are set to 0. applyPresetCustom writes the same
     * values in the same order.
     */
    public static void applyPresetDefault() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 2, 659015578);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 2, 1497513807);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, -990117496);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, 38370116);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 1, 1925320212);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 1, 326049140);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 1, 1624123074);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 1, 80476126);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 1, 715163045);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 1, -1584752549);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 1664467247);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 1, 424874217);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, 1309611258);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -980880138);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 1, 1870948259);
        // windowMode comes from WidgetSize.defaultSize rather than a literal, and every preset
        // here uses the same expression, so they all reset it identically.
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, WidgetSize.defaultSize.typeCode * -969519945, -47588421);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 1109319054);
        // Pending toolkit changes are applied only if a toolkit exists, is active and has
        // changes pending.
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 1, 1320138627);
        DisplaySettings.applyDisplayMode((byte) 58);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 1, -908605247);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 3, -2009116163);
        WorkerThreadBase.updateInputFlags(1887531204);
        // The listener fires after all settings are in place, and saveRequested is set last.
        client.eventQueue.getEventSlot(-1777279615).dispatch((byte) 83);
        client.saveRequested = true;
    }

    /**
     * Lowest-detail preset, applied as tier 1 by every tier writer. Compared with
     * applyPresetMedium, it also sets groundBlending and groundDecoration to 0 and textureQuality
     * to 1. applyPresetFlaggedB and applyPresetFlaggedC write the same values.
     */
    public static void applyPresetFlagged(boolean unused) {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, -1397293114);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, -1801876920);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 0, 1872642535);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, -1311662658);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 0, 1618753443);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, -379956374);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, -732253266);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, -2023487398);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, -464490492);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, -1554843085);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, 73471427);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, -269444228);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, 855896564);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -1967399694);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, -504420517);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, WidgetSize.defaultSize.typeCode * -969519945, 1429388248);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 315764044);
        // As in the other presets, pending toolkit changes are applied after the window mode and
        // vsync writes and before cursors, display mode, scaling and texture quality are set.
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, -733715131);
        DisplaySettings.applyDisplayMode((byte) 81);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, -259560584);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 1, -1547682186);
        WorkerThreadBase.updateInputFlags(1624829295);
        // The event dispatch and the saveRequested flag come last, after the input flags have been
        // updated.
        client.eventQueue.getEventSlot(-1595835191).dispatch((byte) 42);
        client.saveRequested = true;
    }

    /**
     * Same logic as writeTierPacket, including thresholds, presets, flag 64 and toolkit 0
     * handling. Only the trailing arguments differ.
     */
    static void writeTierPacketChecked(SystemInfoPacket packet) {
        packet.setToolkit(0, (byte) -29);
        byte tier;
        if (601874395 * GameEngine.maxMemoryMb >= 96) {
            int cpuLevel = RenderBenchmark.benchmarkRendering(-2023879341);
            if (cpuLevel <= tierCutoffLow) {
                TopTierPreset.apply(-1554248089);
                tier = 4;
            } else if (cpuLevel <= scaleThresholdLow) {
                BackgroundWidgets.resetBackgroundWidgets(755356176);
                tier = 3;
            } else if (cpuLevel <= scaleThresholdMid) {
                ClientState.resetClientState((byte) 8);
                tier = 2;
            } else {
                SystemInfoReporter.applyPresetFlagged(true);
                tier = 1;
            }
            packet.setScore(0, cpuLevel, -1776632199);
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
            packet.addFlag(64, 407470441);
        }
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -39) != 0) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 0, -1143665093);
            ToolkitLoader.switchToolkit(0, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 27);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Another copy of writeTierPacket with identical thresholds and toolkit handling. A change to
     * the tier rules must be made in each copy.
     */
    static void writeTierPacketAlt(SystemInfoPacket packet) {
        packet.setToolkit(0, (byte) -59);
        byte tier;
        if (601874395 * GameEngine.maxMemoryMb >= 96) {
            int cpuLevel = RenderBenchmark.benchmarkRendering(661518265);
            if (cpuLevel <= tierCutoffLow) {
                TopTierPreset.apply(-898985082);
                tier = 4;
            } else if (cpuLevel <= scaleThresholdLow) {
                BackgroundWidgets.resetBackgroundWidgets(755356176);
                tier = 3;
            } else if (cpuLevel <= scaleThresholdMid) {
                ClientState.resetClientState((byte) 8);
                tier = 2;
            } else {
                SystemInfoReporter.applyPresetFlagged(true);
                tier = 1;
            }
            packet.setScore(0, cpuLevel, -1776632199);
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
            packet.addFlag(64, 407470441);
        }
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -6) != 0) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 0, 1191294752);
            ToolkitLoader.switchToolkit(0, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 2);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Sets cpuUsage to 4 when the scaled GameEngine.processorCount exceeds 1, and to 2 otherwise.
     * refreshQualityLevelA, B and C do the same.
     */
    static void setQualityLevel() {
        if (-381041791 * GameEngine.processorCount > 1) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 4, 1723846292);
        } else {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 2, -1178113562);
        }
    }

    /**
     * Third copy of the writeTierPacket logic, with the same cutoffs of 104, 502 and 1001 and the
     * same toolkit 0 handling.
     */
    static void writeTierPacketAltTwo(SystemInfoPacket packet) {
        packet.setToolkit(0, (byte) -88);
        byte tier;
        if (601874395 * GameEngine.maxMemoryMb >= 96) {
            int cpuLevel = RenderBenchmark.benchmarkRendering(-1286046662);
            if (cpuLevel <= tierCutoffLow) {
                TopTierPreset.apply(-838549795);
                tier = 4;
            } else if (cpuLevel <= scaleThresholdLow) {
                BackgroundWidgets.resetBackgroundWidgets(755356176);
                tier = 3;
            } else if (cpuLevel <= scaleThresholdMid) {
                ClientState.resetClientState((byte) 8);
                tier = 2;
            } else {
                SystemInfoReporter.applyPresetFlagged(true);
                tier = 1;
            }
            packet.setScore(0, cpuLevel, -1776632199);
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
            packet.addFlag(64, 407470441);
        }
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -1) != 0) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 0, -1847210828);
            ToolkitLoader.switchToolkit(0, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 74);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Used when the unweighted toolkit 2 result wins. It records toolkit 2, picks the tier from
     * value with strict greater-than tests, applies that tier's preset and makes toolkit 2 active.
     * Example: 6000 is above 5094 but not above 12005, giving resetBackgroundWidgets and tier 3. A
     * value of exactly 2027 is not above the low threshold and gives tier 1.
     */
    static void writeLevelPacket(SystemInfoPacket packet, int value) {
        packet.setToolkit(2, (byte) -4);
        byte tier;
        if (value > levelThresholdTop) {
            TopTierPreset.apply(-289905265);
            tier = 4;
        } else if (value > levelThresholdHigh) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            tier = 3;
        } else if (value > levelThresholdLow) {
            ClientState.resetClientState((byte) 8);
            tier = 2;
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
        }
        // Switches only when toolkit 2 is not already active, storing it as preferredToolkit
        // first; otherwise applyOption re-applies activeToolkit. In both cases saveClientBuffer
        // then runs before setTier.
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -105) != 2) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 2, -1415557916);
            ToolkitLoader.switchToolkit(2, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 118);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Same thresholds and toolkit 2 handling as writeLevelPacket; only the trailing arguments
     * differ.
     */
    static void writeLevelPacketAlt(SystemInfoPacket packet, int value) {
        packet.setToolkit(2, (byte) -5);
        byte tier;
        if (value > levelThresholdTop) {
            TopTierPreset.apply(-290694994);
            tier = 4;
        } else if (value > levelThresholdHigh) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            tier = 3;
        } else if (value > levelThresholdLow) {
            ClientState.resetClientState((byte) 8);
            tier = 2;
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
        }
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -121) != 2) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 2, -1342708802);
            ToolkitLoader.switchToolkit(2, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 81);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Used for the weighted toolkit 3 or toolkit 1 result. slot is both the toolkit recorded in
     * the packet and the toolkit made active. Example: level 12000 is above 10063 but not above
     * 20049, giving tier 3. A level of exactly 5062 gives tier 1.
     */
    static void writeScaledPacket(SystemInfoPacket packet, int slot, int level) {
        packet.setToolkit(slot, (byte) 4);
        byte tier;
        if (level > tierThresholdHigh) {
            TopTierPreset.apply(-981898074);
            tier = 4;
        } else if (level > tierThresholdMid) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            tier = 3;
        } else if (level > tierThresholdLow) {
            ClientState.resetClientState((byte) 8);
            tier = 2;
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
        }
        // Compares activeToolkit with slot, so the same code serves toolkits 3 and 1. On a
        // mismatch, slot is stored in preferredToolkit before switchToolkit is called.
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -110) != slot) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, slot, 946119117);
            ToolkitLoader.switchToolkit(slot, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 55);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Same thresholds and slot handling as writeScaledPacket; only the trailing arguments differ.
     */
    static void writeScaledPacketAlt(SystemInfoPacket packet, int slot, int level) {
        packet.setToolkit(slot, (byte) 58);
        byte tier;
        if (level > tierThresholdHigh) {
            TopTierPreset.apply(-1919060351);
            tier = 4;
        } else if (level > tierThresholdMid) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            tier = 3;
        } else if (level > tierThresholdLow) {
            ClientState.resetClientState((byte) 8);
            tier = 2;
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
        }
        if (PreferencesHolder.preferences.activeToolkit.getValue((byte) -68) != slot) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, slot, 1370587499);
            ToolkitLoader.switchToolkit(slot, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte) 119);
        }
        ClientState.saveClientBuffer(-1358477367);
        packet.setTier(tier, 272306948);
    }

    /**
     * Writes the largest values among these presets for bloom, ambientOcclusion, drawDistance and
     * textureQuality (2, 2, 2 and 4), and the only interfaceScaling of 0. Every other value
     * matches applyPresetDefault.
     */
    public static void applyPresetLow() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 2, -1676974268);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 2, 878554970);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, 1903811986);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, -696996363);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 1, 1629777358);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 1, 1319009204);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 1, 1751206316);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 1, -187399815);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 2, 1727215692);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 1, -363875367);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 2, -352165876);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 1, 1752529262);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, 1866849625);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -1379228119);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 2, -2038565256);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, WidgetSize.defaultSize.typeCode * -969519945, 1192811419);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, -1349796768);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 1, -2023252400);
        DisplaySettings.applyDisplayMode((byte) 123);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 0, -2089817984);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 4, -936415210);
        WorkerThreadBase.updateInputFlags(-107250441);
        client.eventQueue.getEventSlot(-1605824925).dispatch((byte) -11);
        client.saveRequested = true;
    }

    /**
     * Encodes the shared preferences and writes them to the preference file for client.game.name,
     * opened with true where the loaders pass false. Failures are caught and ignored, and the
     * method returns normally either way. Closing runs in a separate try, and only when opening
     * succeeded.
     */
    public static void uploadSystemInfo() {
        LimitedRandomAccessFile stream = null;
        try {
            stream = SoundEffectLoader.openPreferenceFile("", client.game.name, true, 401637306);
            RS2Buffer buffer = PreferencesHolder.preferences.encode(-1383517720);
            // Writing starts at index 0 of the backing array, with the byte count derived from
            // buffer.position.
            stream.writeBuffer(buffer.buffer, 0, buffer.position * -543666943, (byte) 0);
        } catch (Exception e) {
        }
        try {
            if (stream != null) {
                stream.closeFile(1682799545);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Throws on construction, so no instance can exist and every member is used statically.
     */
    SystemInfoReporter() throws Throwable {
        throw new Error();
    }

    /**
     * Sets textureDetail, lightingDetail, groundBlending and groundDecoration to 1, the remaining
     * detail options to 0, interfaceScaling and textureQuality to 2, and turns custom cursors off.
     * applyPresetHigh, applyPresetUltra and applyPresetMax write exactly these values.
     */
    public static void applyPresetMedium() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, -1735663548);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, -675229026);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, 976298814);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, -909853860);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, -27565265);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, -1952256039);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, -194249470);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, 2010754584);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, -617308053);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, 1913990199);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 1290964930);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, -272964426);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, -1888744251);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -2009376823);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, -1257913741);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, (-969519945 * WidgetSize.defaultSize.typeCode), 1258066348);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, -1590494251);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, -1048263186);
        DisplaySettings.applyDisplayMode((byte) 85);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, 335574998);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 2, -978235454);
        WorkerThreadBase.updateInputFlags(1041790852);
        client.eventQueue.getEventSlot(-2052573794).dispatch((byte) -73);
        client.saveRequested = true;
    }

    /**
     * Same values and order as applyPresetMedium; only the display-mode byte and the trailing
     * arguments differ.
     */
    public static void applyPresetHigh() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, 178694663);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, 1648060243);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, 1124939901);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, 1418779662);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, 318146198);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, 1327244279);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, 1713839308);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, -277082122);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, -968245878);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, -236948184);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, -930220300);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, 1187388209);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, -317980225);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, 1738620806);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, 2144713977);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, (-969519945 * WidgetSize.defaultSize.typeCode), -22348347);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, -800483616);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, 1660611839);
        DisplaySettings.applyDisplayMode((byte) 4);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, 1438200492);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 2, -1856290294);
        WorkerThreadBase.updateInputFlags(-313341641);
        client.eventQueue.getEventSlot(-1940175100).dispatch((byte) -15);
        client.saveRequested = true;
    }

    /**
     * Same values and order as applyPresetMedium and applyPresetHigh, so changing one of these
     * presets does not change the others.
     */
    public static void applyPresetUltra() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, 633510758);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, -2133145904);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, 1440207793);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, -1660619100);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, 727552669);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, -1008889974);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, -645464711);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, -1472075637);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, 1184968352);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, 2133286152);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 148789576);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, 1280515333);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, 1776114263);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, 782021244);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, -2061007313);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, (-969519945 * WidgetSize.defaultSize.typeCode), 965839786);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 229344127);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, -1889215901);
        DisplaySettings.applyDisplayMode((byte) 37);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, 1306067729);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 2, -1350821794);
        WorkerThreadBase.updateInputFlags(334421891);
        client.eventQueue.getEventSlot(-1623849585).dispatch((byte) -69);
        client.saveRequested = true;
    }

    /**
     * Same values as applyPresetMedium, including textureQuality 2 and all shadow, water and
     * effect options at 0.
     */
    public static void applyPresetMax() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, -1167186784);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, -1063419765);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, -297510751);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, -959787686);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, -361263337);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, 1227328531);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, -1625324702);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, 1357862179);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, 2055206158);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, -1804256918);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 1142005156);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, 359314576);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, -351095938);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -851348402);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, 174770573);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, (-969519945 * WidgetSize.defaultSize.typeCode), -631225145);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 1654316083);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, -233279026);
        DisplaySettings.applyDisplayMode((byte) 74);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, -349218035);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 2, -355603137);
        WorkerThreadBase.updateInputFlags(1188778932);
        client.eventQueue.getEventSlot(-1789209813).dispatch((byte) -2);
        client.saveRequested = true;
    }

    /**
     * Same write as uploadSystemInfo, with the same ignored failures and the same separate close.
     */
    public static void uploadSystemInfoAlt() {
        LimitedRandomAccessFile stream = null;
        try {
            stream = SoundEffectLoader.openPreferenceFile("", client.game.name, true, 1833379201);
            RS2Buffer buffer = PreferencesHolder.preferences.encode(-1423953819);
            stream.writeBuffer(buffer.buffer, 0, -543666943 * buffer.position, (byte) 0);
        } catch (Exception e) {
        }
        try {
            if (stream != null) {
                stream.closeFile(204168802);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the same values as applyPresetFlagged, including groundBlending and groundDecoration
     * at 0 and textureQuality at 1.
     */
    public static void applyPresetFlaggedB(boolean unused) {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, -604912968);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, -225762789);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 0, -1338518806);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, 1034494635);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 0, -111424078);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, -255909454);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, -682908074);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, 1469352990);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, -76386683);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, 1515359128);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, 345026605);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 448986311);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, 1630442570);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, 1218869932);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, 559392435);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, WidgetSize.defaultSize.typeCode * -969519945, -883044630);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 696059629);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, 1687688989);
        DisplaySettings.applyDisplayMode((byte) 59);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, -1487415815);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 1, -1216614624);
        WorkerThreadBase.updateInputFlags(1772473332);
        client.eventQueue.getEventSlot(-2078554487).dispatch((byte) 9);
        client.saveRequested = true;
    }

    /**
     * Another copy of the applyPresetFlagged values. Any change to the lowest preset has to be
     * made in all three copies.
     */
    public static void applyPresetFlaggedC(boolean unused) {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 1, -881675992);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 1, 2128015465);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 0, -610399773);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 0, -666642865);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 0, 1627400837);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 0, -689137826);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 0, -1397835742);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 0, -745356372);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 0, -1664319138);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 0, 1037924380);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 0, -16553414);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 1905342141);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, -1864416031);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -162860016);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 0, -1341429892);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, WidgetSize.defaultSize.typeCode * -969519945, -1633900196);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 1489096452);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 0, -1996571655);
        DisplaySettings.applyDisplayMode((byte) 40);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 2, -187195636);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 1, -1225881173);
        WorkerThreadBase.updateInputFlags(-31689374);
        client.eventQueue.getEventSlot(-1973018215).dispatch((byte) 20);
        client.saveRequested = true;
    }

    /**
     * Writes exactly the values of applyPresetDefault, in the same order.
     */
    public static void applyPresetCustom() {
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 2, -1643854422);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 2, 278936975);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, -730409735);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, 2080410531);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 1, 1222591081);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 1, -1822713864);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 1, 669657232);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 1, 427833588);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 1, 1521181109);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 1, -1440242449);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, 704099736);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 1, -1554817913);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, -1089399734);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, -197301775);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 1, 1688841715);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode, WidgetSize.defaultSize.typeCode * -969519945, 344671555);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, -978405456);
        if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
            ChecksumKey.graphicsContext.applyPendingChanges();
        }
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 1, -1087853108);
        DisplaySettings.applyDisplayMode((byte) 107);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 1, -611799723);
        PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 3, 456443997);
        WorkerThreadBase.updateInputFlags(664097820);
        client.eventQueue.getEventSlot(-1836820572).dispatch((byte) -10);
        client.saveRequested = true;
    }

    /**
     * Same cpuUsage rule as setQualityLevel: 4 when the scaled processorCount exceeds 1, otherwise
     * 2.
     */
    static void refreshQualityLevelA() {
        if (-381041791 * GameEngine.processorCount > 1) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 4, 647614939);
        } else {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 2, 510161957);
        }
    }

    /**
     * Same cpuUsage rule as setQualityLevel.
     */
    static void refreshQualityLevelB() {
        if (-381041791 * GameEngine.processorCount > 1) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 4, -2131816149);
        } else {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 2, 1569610549);
        }
    }

    /**
     * Same cpuUsage rule as setQualityLevel and the other refresh variants.
     */
    static void refreshQualityLevelC() {
        if (-381041791 * GameEngine.processorCount > 1) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 4, 740228268);
        } else {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.cpuUsage, 2, 200125837);
        }
    }

    /**
     * Takes a string from the script object stack and optionally shortens it by one character. It
     * then builds script arguments from the string, stores them on objectDef, and sets argsChanged
     * after the new arguments are in place.
     */
    static final void executeStringTrimLast(ObjectDefinition objectDef, WidgetGroup widgetGroup, ScriptState scriptState, int i) {
        // objectStackSize is adjusted inside the index expression, so the read and the stack-size
        // change happen together. The slot is cast to String, and a non-String value there throws
        // ClassCastException.
        String title = (String) scriptState.objectStack[(scriptState.objectStackSize -= -46848683) * 639741949];

        // drop the final character when the parser recognises a suffix
        if (ScriptHelpers.popIntArrayIfYSuffix(title, scriptState, (byte) 108) != null) {
            // title must not be empty here; for an empty string, substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            title = title.substring(0, title.length() - 1);
        }

        objectDef.scriptArgs = ScriptOps2.buildScriptArgs(title, scriptState, 1010820137);
        objectDef.argsChanged = true;

    }

    /**
     * Writes client.statusText, or an empty string when it is null, into the object-stack slot
     * chosen after objectStackSize is adjusted. When statusText is set and i is 8192 or more, the
     * method returns first, and neither the stack size nor any slot changes. A null statusText
     * ignores i.
     */
    static final void executePushClientString(ScriptState scriptState, short i) {
        if (client.statusText != null) {
            if (i >= 8192) {
                return;
            }

            scriptState.objectStack[(scriptState.objectStackSize -= 46848683) * 639741949 - 1] = client.statusText;
        } else {
            scriptState.objectStack[(scriptState.objectStackSize -= 46848683) * 639741949 - 1] = "";
        }
    }

    /**
     * Returns a new array holding the same elements, so later writes to either array do not affect
     * the other. A null input gives null, and an empty array gives a new empty array.
     */
    public static short[] copyShortArray(short[] source, int i) {
        if (source == null) {
            return null;
        } else {
            short[] copy = new short[source.length];
            System.arraycopy(source, 0, copy, 0, source.length);
            return copy;
        }
    }

    /**
     * Returns the number of significant bits in i read as unsigned: 0 for 0, 1 for 1, 10 for 1000
     * and 32 for any negative value. For positive i this equals floor(log2(i)) + 1. It narrows the
     * value with shifts of 16, 8, 4 and 2, adding each shift taken to bits.
     */
    public static int floorLog2(int i, int unused) {
        int bits = 0;
        // Negative numbers have the top bit set, so they always take the 16-bit shift, and >>>
        // keeps the shifted value non-negative for the later tests.
        if (i < 0 || i >= 65536) {
            i >>>= 16;
            bits += 16;
        }
        if (i >= 256) {
            i >>>= 8;
            bits += 8;
        }
        if (i >= 16) {
            i >>>= 4;
            bits += 4;
        }
        if (i >= 4) {
            i >>>= 2;
            bits += 2;
        }
        // After the earlier steps i is at most 3. One more shift leaves 0 or 1, and adding that
        // remainder counts the top bit. Example for 1000: the 8-bit step gives 3 with bits 8, this
        // step gives 1 with bits 9, and the return is 10.
        if (i >= 1) {
            i >>>= 1;
            bits++;
        }
        return i + bits;
    }

    /**
     * Runs ComponentScripts.run on the definition and group of the current map cursor, choosing
     * mapCursorB when useSecondary is set and mapCursorA otherwise. In the secondary case, an i of
     * 8192 returns without running anything. The selected cursor must be non-null, or reading its
     * definition throws NullPointerException.
     */
    static final void runFrameScriptShort(ScriptState scriptState, short i) {
        MapCursor selected;
        if (scriptState.useSecondary) {
            if (i == 8192) {
                return;
            }

            selected = scriptState.mapCursorB;
        } else {
            selected = scriptState.mapCursorA;
        }

        MapCursor cursor = selected;
        ObjectDefinition objectDef = cursor.definition;
        WidgetGroup widgetGroup = cursor.group;

        ComponentScripts.run(objectDef, widgetGroup, scriptState, 9678508);
    }

    /**
     * Same cursor choice as runFrameScriptShort without the 8192 early return. The definition and
     * group go to ToolkitScriptOps.run instead.
     */
    static final void runFrameScript(ScriptState scriptState, int i) {
        MapCursor selected;
        if (scriptState.useSecondary) {
            selected = scriptState.mapCursorB;
        } else {
            selected = scriptState.mapCursorA;
        }

        MapCursor cursor = selected;
        ObjectDefinition objectDef = cursor.definition;
        WidgetGroup widgetGroup = cursor.group;

        ToolkitScriptOps.run(objectDef, widgetGroup, scriptState, -311782938);
    }
}
