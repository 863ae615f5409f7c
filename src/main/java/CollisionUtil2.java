/**
 * Static helpers: three methods that move a position one frame toward a target along each axis
 * with braking, acceleration and a speed cap; two script-stack operations; a menu action; a camera
 * aim that turns world offsets into pitch and yaw; and a packed-RGB colour blend. The movement
 * methods change the position and velocity vectors passed to them and read no static state, so
 * each call is one self-contained frame of length deltaTime. The script operations read and write
 * the int and object stacks of a ScriptState. The camera method keeps all of its results in static
 * fields of other classes.
 */
public class CollisionUtil2 {

    /**
     * Throwing here means no instance can ever be built, so every member is used statically.
     */
    CollisionUtil2() throws Throwable {
        throw new Error();
    }

    /**
     * Steps position toward target for one frame. maxVelocity is the velocity carried between
     * calls, dummyClone the per-axis acceleration, speedLimit the per-axis cap. position and
     * maxVelocity are changed in place. Each axis brakes when its stopping distance v²/(2a) is
     * more than the distance left on that axis, and otherwise speeds up toward the target.
     */
    public static void slideAndCollide(float deltaTime, Vector3 position, Vector3 target, Vector3 maxVelocity,
            Vector3 dummyClone, Vector3 speedLimit, float epsilon, float slideFactor) {
        // When target and position are equal nothing happens, and the carried velocity is left
        // unchanged.
        if (!target.isEqualTo(position)) {
            Vector3 desired =  Vector3.differenceCopy(target, position);
            float dist = desired.magnitude();
            // With a positive epsilon the acceleration scales with the distance left: dist 40,
            // epsilon 20 and slideFactor 0.5 scale it by 1, and dist 10 with the same values
            // scales it by 0.25. Only the local reference is rebound.
            if (epsilon > 0.0F) {
                Vector3 clone = Vector3.copy(dummyClone);
                clone.scale(dist / epsilon * slideFactor);
                dummyClone = clone;
            }
            // Snap to the target and stop in three cases: the acceleration is infinite, the
            // position is NaN, or the distance is above 5120. The distance test also holds for a
            // NaN distance, because !(dist <= 5120) is true for NaN.
            if (Float.POSITIVE_INFINITY == dummyClone.x || Float.isNaN(position.x) || !(dist <= 5120.0F)) {
                position.setFrom(target);
                maxVelocity.zero();
            } else {
                Vector3 absVel =  Vector3.copy(maxVelocity);
                absVel.absolute();
                // Per axis, |v| / a is the time needed to stop and |v| times that times 0.5 is the
                // distance covered while stopping. For example, v 20 and a 10 give 2 seconds and
                // 20 units.
                Vector3 timeDiv =  Vector3.quotientCopy(absVel, dummyClone);
                Vector3 scaledVel =  Vector3.product(absVel, timeDiv);
                scaledVel.scale(0.5F);
                Vector3 newVel =  Vector3.copy(maxVelocity);
                Vector3 desiredAbs =  Vector3.copy(desired);
                desiredAbs.absolute();
                // Braking case. With v.x 20, a.x 10 and 15 units left, 20 > 15, so dt 0.5 lowers
                // newVel.x to 15. The clamp keeps braking from pushing the velocity past zero.
                // Direction comes from the sign of the offset to the target, not from the sign of
                // the velocity.
                if (scaledVel.x > desiredAbs.x) {
                    if (desired.x < 0.0F) {
                        newVel.x += dummyClone.x * deltaTime;
                        if (newVel.x > 0.0F) {
                            newVel.x = 0.0F;
                        }
                    } else {
                        newVel.x -= deltaTime * dummyClone.x;
                        if (newVel.x < 0.0F) {
                            newVel.x = 0.0F;
                        }
                    }
                } else if (absVel.x < speedLimit.x) {
                    if (desired.x < 0.0F) {
                        newVel.x -= deltaTime * dummyClone.x;
                        if (newVel.x < -speedLimit.x) {
                            newVel.x = -speedLimit.x;
                        }
                    } else {
                        newVel.x += deltaTime * dummyClone.x;
                        if (newVel.x > speedLimit.x) {
                            newVel.x = speedLimit.x;
                        }
                    }
                }
                // The y and z axes follow the same rules as x, using their own components of
                // velocity, acceleration, offset and cap.
                if (scaledVel.y > desiredAbs.y) {
                    if (desired.y < 0.0F) {
                        newVel.y += deltaTime * dummyClone.y;
                        if (newVel.y > 0.0F) {
                            newVel.y = 0.0F;
                        }
                    } else {
                        newVel.y -= deltaTime * dummyClone.y;
                        if (newVel.y < 0.0F) {
                            newVel.y = 0.0F;
                        }
                    }
                } else if (absVel.y < speedLimit.y) {
                    if (desired.y < 0.0F) {
                        newVel.y -= dummyClone.y * deltaTime;
                        if (newVel.y < -speedLimit.y) {
                            newVel.y = -speedLimit.y;
                        }
                    } else {
                        newVel.y += dummyClone.y * deltaTime;
                        if (newVel.y > speedLimit.y) {
                            newVel.y = speedLimit.y;
                        }
                    }
                }
                if (scaledVel.z > desiredAbs.z) {
                    if (desired.z < 0.0F) {
                        newVel.z += deltaTime * dummyClone.z;
                        if (newVel.z > 0.0F) {
                            newVel.z = 0.0F;
                        }
                    } else {
                        newVel.z -= deltaTime * dummyClone.z;
                        if (newVel.z < 0.0F) {
                            newVel.z = 0.0F;
                        }
                    }
                } else if (absVel.z < speedLimit.z) {
                    if (desired.z < 0.0F) {
                        newVel.z -= deltaTime * dummyClone.z;
                        if (newVel.z < -speedLimit.z) {
                            newVel.z = -speedLimit.z;
                        }
                    } else {
                        newVel.z += dummyClone.z * deltaTime;
                        if (newVel.z > speedLimit.z) {
                            newVel.z = speedLimit.z;
                        }
                    }
                }
                // The carried velocity is updated from newVel through lerp3 with weight 0.8, not
                // replaced outright.
                maxVelocity.lerp3(newVel, 0.8F);
                // dist was measured before this frame's move. Within 10 units and under speed 10,
                // the method snaps to the target and zeroes the velocity.
                if (dist < 10.0F && maxVelocity.magnitude() < 10.0F) {
                    position.setFrom(target);
                    maxVelocity.zero();
                } else {
                    // Otherwise the position moves by velocity times deltaTime. For example,
                    // velocity (25, 0, 0) with dt 0.5 adds 12.5 to x.
                    position.add( Vector3.scaled(maxVelocity, deltaTime));
                }
                // release5 is called only after the last read of these three temporaries, so they
                // must not be used past this point.
                absVel.release5();
                newVel.release5();
                desiredAbs.release5();
            }
        }
    }

    /**
     * Runs the same one-frame step as slideAndCollide. Here maxAccel is the carried velocity and
     * dummyVel the per-axis acceleration, and position and maxAccel are changed in place.
     */
    public static void slideAndCollideAlt(float deltaTime, Vector3 position, Vector3 target, Vector3 maxAccel,
            Vector3 dummyVel, Vector3 speedLimit, float epsilon, float dampFactor) {
        if (!target.isEqualTo(position)) {
            Vector3 desiredMove =  Vector3.differenceCopy(target, position);
            float dist = desiredMove.magnitude();
            // Scales the acceleration by dist / epsilon * dampFactor. For example, dist 10,
            // epsilon 40 and dampFactor 2 give half the given acceleration.
            if (epsilon > 0.0F) {
                Vector3 scaledAccel =  Vector3.copy(dummyVel);
                scaledAccel.scale(dist / epsilon * dampFactor);
                dummyVel = scaledAccel;
            }
            // Snaps and zeroes on infinite acceleration, a NaN position, or a distance over 5120
            // or NaN.
            if (Float.POSITIVE_INFINITY == dummyVel.x || Float.isNaN(position.x) || !(dist <= 5120.0F)) {
                position.setFrom(target);
                maxAccel.zero();
            } else {
                Vector3 absMaxAccel =  Vector3.copy(maxAccel);
                absMaxAccel.absolute();
                // halfTarget ends up as v²/(2a) per axis. For example, v 6 and a 4 need 4.5 units
                // to stop.
                Vector3 toTarget =  Vector3.quotientCopy(absMaxAccel, dummyVel);
                Vector3 halfTarget =  Vector3.product(absMaxAccel, toTarget);
                halfTarget.scale(0.5F);
                Vector3 currentAccel =  Vector3.copy(maxAccel);
                Vector3 absDesired =  Vector3.copy(desiredMove);
                absDesired.absolute();
                // With 3 units left on x and 4.5 needed to stop, this axis brakes by a * dt toward
                // zero and never crosses it.
                if (halfTarget.x > absDesired.x) {
                    if (desiredMove.x < 0.0F) {
                        currentAccel.x += deltaTime * dummyVel.x;
                        if (currentAccel.x > 0.0F) {
                            currentAccel.x = 0.0F;
                        }
                    } else {
                        currentAccel.x -= deltaTime * dummyVel.x;
                        if (currentAccel.x < 0.0F) {
                            currentAccel.x = 0.0F;
                        }
                    }
                } else if (absMaxAccel.x < speedLimit.x) {
                    if (desiredMove.x < 0.0F) {
                        currentAccel.x -= deltaTime * dummyVel.x;
                        if (currentAccel.x < -speedLimit.x) {
                            currentAccel.x = -speedLimit.x;
                        }
                    } else {
                        currentAccel.x += dummyVel.x * deltaTime;
                        if (currentAccel.x > speedLimit.x) {
                            currentAccel.x = speedLimit.x;
                        }
                    }
                }
                if (halfTarget.y > absDesired.y) {
                    if (desiredMove.y < 0.0F) {
                        currentAccel.y += dummyVel.y * deltaTime;
                        if (currentAccel.y > 0.0F) {
                            currentAccel.y = 0.0F;
                        }
                    } else {
                        currentAccel.y -= deltaTime * dummyVel.y;
                        if (currentAccel.y < 0.0F) {
                            currentAccel.y = 0.0F;
                        }
                    }
                } else if (absMaxAccel.y < speedLimit.y) {
                    if (desiredMove.y < 0.0F) {
                        currentAccel.y -= dummyVel.y * deltaTime;
                        if (currentAccel.y < -speedLimit.y) {
                            currentAccel.y = -speedLimit.y;
                        }
                    } else {
                        currentAccel.y += deltaTime * dummyVel.y;
                        if (currentAccel.y > speedLimit.y) {
                            currentAccel.y = speedLimit.y;
                        }
                    }
                }
                if (halfTarget.z > absDesired.z) {
                    if (desiredMove.z < 0.0F) {
                        currentAccel.z += dummyVel.z * deltaTime;
                        if (currentAccel.z > 0.0F) {
                            currentAccel.z = 0.0F;
                        }
                    } else {
                        currentAccel.z -= dummyVel.z * deltaTime;
                        if (currentAccel.z < 0.0F) {
                            currentAccel.z = 0.0F;
                        }
                    }
                } else if (absMaxAccel.z < speedLimit.z) {
                    if (desiredMove.z < 0.0F) {
                        currentAccel.z -= dummyVel.z * deltaTime;
                        if (currentAccel.z < -speedLimit.z) {
                            currentAccel.z = -speedLimit.z;
                        }
                    } else {
                        currentAccel.z += deltaTime * dummyVel.z;
                        if (currentAccel.z > speedLimit.z) {
                            currentAccel.z = speedLimit.z;
                        }
                    }
                }
                // The velocity is updated through lerp3 with weight 0.8 before it moves the
                // position.
                maxAccel.lerp3(currentAccel, 0.8F);
                // The snap uses the distance from before the move together with the updated speed.
                if (dist < 10.0F && maxAccel.magnitude() < 10.0F) {
                    position.setFrom(target);
                    maxAccel.zero();
                } else {
                    position.add( Vector3.scaled(maxAccel, deltaTime));
                }
                absMaxAccel.release5();
                currentAccel.release5();
                absDesired.release5();
            }
        }
    }

    /**
     * Runs the same one-frame step as slideAndCollide. maxAccel carries the velocity between
     * calls, dummyVel is the acceleration, and speedLimit caps each axis.
     */
    public static void slideAndCollideCopy(float deltaTime, Vector3 position, Vector3 target, Vector3 maxAccel,
            Vector3 dummyVel, Vector3 speedLimit, float epsilon, float dampFactor) {
        if (!target.isEqualTo(position)) {
            Vector3 offset =  Vector3.differenceCopy(target, position);
            float length = offset.magnitude();
            if (epsilon > 0.0F) {
                Vector3 scaledAccel =  Vector3.copy(dummyVel);
                scaledAccel.scale(length / epsilon * dampFactor);
                dummyVel = scaledAccel;
            }
            // Snaps and zeroes when the acceleration is infinite, the position is NaN, or length
            // is over 5120 or NaN.
            if (Float.POSITIVE_INFINITY == dummyVel.x || Float.isNaN(position.x) || !(length <= 5120.0F)) {
                position.setFrom(target);
                maxAccel.zero();
            } else {
                Vector3 absAccel =  Vector3.copy(maxAccel);
                absAccel.absolute();
                // ratio is the time to stop per axis, and blend, after the 0.5 scale, is the
                // stopping distance.
                Vector3 ratio =  Vector3.quotientCopy(absAccel, dummyVel);
                Vector3 blend =  Vector3.product(absAccel, ratio);
                blend.scale(0.5F);
                Vector3 accelUpdate =  Vector3.copy(maxAccel);
                Vector3 absOffset =  Vector3.copy(offset);
                absOffset.absolute();
                // When the target lies at negative x, braking adds a * dt and clamps at zero from
                // below. For example, accelUpdate.x -8 with a 4 and dt 1 becomes -4.
                if (blend.x > absOffset.x) {
                    if (offset.x < 0.0F) {
                        accelUpdate.x += dummyVel.x * deltaTime;
                        if (accelUpdate.x > 0.0F) {
                            accelUpdate.x = 0.0F;
                        }
                    } else {
                        accelUpdate.x -= deltaTime * dummyVel.x;
                        if (accelUpdate.x < 0.0F) {
                            accelUpdate.x = 0.0F;
                        }
                    }
                } else if (absAccel.x < speedLimit.x) {
                    if (offset.x < 0.0F) {
                        accelUpdate.x -= dummyVel.x * deltaTime;
                        if (accelUpdate.x < -speedLimit.x) {
                            accelUpdate.x = -speedLimit.x;
                        }
                    } else {
                        accelUpdate.x += dummyVel.x * deltaTime;
                        if (accelUpdate.x > speedLimit.x) {
                            accelUpdate.x = speedLimit.x;
                        }
                    }
                }
                if (blend.y > absOffset.y) {
                    if (offset.y < 0.0F) {
                        accelUpdate.y += dummyVel.y * deltaTime;
                        if (accelUpdate.y > 0.0F) {
                            accelUpdate.y = 0.0F;
                        }
                    } else {
                        accelUpdate.y -= deltaTime * dummyVel.y;
                        if (accelUpdate.y < 0.0F) {
                            accelUpdate.y = 0.0F;
                        }
                    }
                } else if (absAccel.y < speedLimit.y) {
                    if (offset.y < 0.0F) {
                        accelUpdate.y -= deltaTime * dummyVel.y;
                        if (accelUpdate.y < -speedLimit.y) {
                            accelUpdate.y = -speedLimit.y;
                        }
                    } else {
                        accelUpdate.y += deltaTime * dummyVel.y;
                        if (accelUpdate.y > speedLimit.y) {
                            accelUpdate.y = speedLimit.y;
                        }
                    }
                }
                if (blend.z > absOffset.z) {
                    if (offset.z < 0.0F) {
                        accelUpdate.z += deltaTime * dummyVel.z;
                        if (accelUpdate.z > 0.0F) {
                            accelUpdate.z = 0.0F;
                        }
                    } else {
                        accelUpdate.z -= dummyVel.z * deltaTime;
                        if (accelUpdate.z < 0.0F) {
                            accelUpdate.z = 0.0F;
                        }
                    }
                } else if (absAccel.z < speedLimit.z) {
                    if (offset.z < 0.0F) {
                        accelUpdate.z -= dummyVel.z * deltaTime;
                        if (accelUpdate.z < -speedLimit.z) {
                            accelUpdate.z = -speedLimit.z;
                        }
                    } else {
                        accelUpdate.z += deltaTime * dummyVel.z;
                        if (accelUpdate.z > speedLimit.z) {
                            accelUpdate.z = speedLimit.z;
                        }
                    }
                }
                // The carried velocity is updated through lerp3 with weight 0.8, and then decides
                // between snapping and stepping.
                maxAccel.lerp3(accelUpdate, 0.8F);
                if (length < 10.0F && maxAccel.magnitude() < 10.0F) {
                    position.setFrom(target);
                    maxAccel.zero();
                } else {
                    position.add( Vector3.scaled(maxAccel, deltaTime));
                }
                absAccel.release5();
                accelUpdate.release5();
                absOffset.release5();
            }
        }
    }

    /**
     * Which branch runs depends on the mode getMode reports. Mode 1 sends an ACTION packet. Any
     * other mode resets the client connection and clears a cached entity model.
     */
    static void handleMenuAction(int actionIndex) {
        if (SceneLocator.sceneNode.modeControl.getMode(1129340099) == 1) {
            EventDispatcher.sender.send(new PacketWriter(EventType.ACTION, null), 1493247884);
        } else {
            client.connection.reset(-1708545987);
            EntityDefinition2.clearCachedModel((short) 8064);
        }
    }

    /**
     * Pops an option and a config id, then pushes one value for that config. A definition that
     * isSpecial gives a string on the object stack; any other gives an int on the int stack.
     * Option -1 pushes the definition's own value. Any other option asks the ActionTable task with
     * that index for the config's parameter, passing the definition's value as the default.
     */
    static void pushConfigValue(ScriptState state, byte flag) {
        state.stackPointer -= 196624946;
        // option comes from the lower of two adjacent int slots and configId from the one above
        // it.
        int option = state.intStack[state.stackPointer * -937710807];
        int configId = state.intStack[1 + -937710807 * state.stackPointer];
        OptionDefinition def = ConfigLoaderHolder.configLoader.getDefinition(configId, -1737472087);
        if (def.isSpecial(1556445724)) {
            // When flag is not 1, the string branch returns with both ints already popped and
            // nothing pushed.
            if (flag != 1) {
                return;
            }
            String value = def.text;
            if (option == -1) {
                if (flag != 1) {
                    return;
                }
                state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = value;
            } else {
                state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = ActionTable.entryTable
                        .getTask(option, 236446601).getStringParam(configId, value, (byte) -9);
            }
        } else {
            // Int branch: when flag is not 1, only option -1 returns early. Any other option still
            // pushes the task's int.
            int val = 1326753823 * def.value;
            if (-1 == option) {
                if (flag != 1) {
                    return;
                }
                state.intStack[-937710807 * (state.stackPointer += 98312473) - 1] = val;
            } else {
                state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ActionTable.entryTable
                        .getTask(option, 679379679).getIntParam(configId, val, (byte) 4);
            }
        }
    }

    /**
     * Pops two ints and pushes their bitwise OR, leaving the stack one slot lower. For example, 5
     * and 3 give 7.
     */
    static final void pushBitwiseOr(ScriptState state, byte flag) {
        state.stackPointer -= 196624946;
        int left = state.intStack[state.stackPointer * -937710807];
        int right = state.intStack[-937710807 * state.stackPointer + 1];
        state.intStack[-937710807 * (state.stackPointer += 98312473) - 1] = left | right;
    }

    /**
     * Stores all five arguments in static fields. When TileDescriptor.count, read through its
     * multiplier, is at least 100, it also aims the camera at a point derived from playerX and
     * playerZ, setting pitch and yaw from that point's offset to the current camera position.
     */
    public static final void setCameraFocus(int playerX, int playerZ, int playerHeight, int duration, int plane, byte flag) {
        LoadCounter.loadCount = playerX * 451276373;
        ChecksumKey.lookupCounter = playerZ * -1459343161;
        ConfigDefinitionLoader.activeCount = playerHeight * -520680309;
        ConditionMatcher.cachedCount = duration * -718863747;
        TileDescriptor.count = plane * 1577458017;
        if (100 <= TileDescriptor.count * 659835553) {
            // Each focus coordinate adds 256 to the scaled stored value. focusY is what
            // getTileFlags returns for that point on the current plane, minus the stored height.
            int focusX = 256 + LoadCounter.loadCount * -12715520;
            int focusZ = 256 + -1490948608 * ChecksumKey.lookupCounter;
            int focusY = ObjectListManager.getTileFlags(focusX, focusZ, -117136075 * RenderFactory2.currentPlane, (byte) -40)
                    - 191363875 * ConfigDefinitionLoader.activeCount;
            int dx = focusX - -434903763 * ClockSync.cameraX;
            int dy = focusY - -667483859 * CursorDefinition.cameraY;
            int dz = focusZ - RenderBenchmark.benchmarkResult * 2099956753;
            // The sum of squares is computed in int, so an offset beyond about 46340 on either
            // axis overflows before the square root.
            int dist = (int) Math.sqrt(dx * dx + dz * dz);
            // atan2 returns radians. Scaling and masking with 16383 wraps the angle into 0..16383,
            // so negative angles land near the top. Yaw uses the negated factor, so it runs the
            // opposite way round.
            Alignment.pendingCount = ((int) (Math.atan2(dy, dist) * 2607.5945876176133D) & 16383) * 5027157;
            ProbeResult.cameraYaw = ((int) (Math.atan2(dx, dz) * -2607.5945876176133D) & 16383) * 1910759249;
            ConfigEntry.lastSelectedIndex = 0;
            // A pitch that reads back below 1024 or above 3072 is replaced by a fixed stored
            // value, which keeps it inside that band.
            if (1900912637 * Alignment.pendingCount < 1024) {
                Alignment.pendingCount = 852841472;
            }
            if (Alignment.pendingCount * 1900912637 > 3072) {
                Alignment.pendingCount = -1736442880;
            }
        }
        // These three fields are reset on every call, whether or not the camera was re-aimed.
        GameState.sharedCounter = -970047691;
        HintState.hintY = 110956583;
        ClientUtil.hintX = -887729361;
    }

    /**
     * Blends two packed 0xRRGGBB colours, weighting colorB by blendFactor and colorA by 255 -
     * blendFactor, and dividing by 256 through the shift. For example, colorA 0, colorB 0x0000FF
     * and weight 128 give 0x00007F.
     */
    public static int blendColors(int colorA, int colorB, int blendFactor, int pad) {
        int invBlendFactor = 255 - blendFactor;
        // Red and blue are multiplied together in one step. Each product fits in 16 bits, so the
        // two stay apart, and the mask keeps each product's high byte. Green is multiplied
        // separately and masked the same way.
        int blendFactorShifted = (colorB & 0xFF00FF) * blendFactor & ~0xFF00FF | blendFactor * (colorB & 0xFF00) & 0xFF0000;
        int tempShift = blendFactorShifted >>> 8;
        // Same per-channel multiply for colorA with the inverse weight, shifted down so each
        // channel lands back in its own byte.
        int colorAShiftValue = ((invBlendFactor * (colorA & 0xFF00FF) & ~0xFF00FF | (colorA & 0xFF00) * invBlendFactor & 0xFF0000) >>> 8);
        // No carry crosses channels: each channel of the sum is at most 255 * 255 / 256, which is
        // below 256.
        return tempShift + (colorAShiftValue);
    }
}
