// Fields are stored multiplied by fixed keys; each read and write applies the matching multiplier.
public class MotionState {
	/**
	 * Read back by multiplying by 1026588365 and written by multiplying by -1460167163.
	 */
	public int position;
	/**
	 * Signed distance moved per step; read with -1194350081 and written with -2108926465.
	 */
	int velocity;

	/**
	 * Keeps only the low 14 bits of the decoded position and stores them back, so 16390 becomes 6
	 * and -1 becomes 16383.
	 */
	public void wrapPosition(short unused) {
		position = -1460167163 * (position * 1026588365 & 16383);
	}

	/**
	 * Returns the same 0..16383 value that wrapPosition would store, without changing the field.
	 */
	public int getWrappedPosition() {
		return 1026588365 * this.position & 16383;
	}

	public int getWrappedPositionFor(int unused) {
		return 1026588365 * this.position & 16383;
	}

	/**
	 * Places the object at value and at rest; a zero velocity needs no key because zero times any
	 * key is zero.
	 */
	public void initPosition(int value, int unused) {
		this.position = value * -1460167163;
		this.velocity = 0;
	}

	/**
	 * Advances one step toward target, using acceleration both to speed up and to brake, and
	 * maxSpeed as the speed cap (0 means no cap). Returns true when the step sped up or held speed
	 * toward target, and false when it braked, snapped onto target or was already resting there.
	 */
	public boolean stepTowards(int target, int acceleration, int maxSpeed) {
		int previousVelocity = this.velocity * -1194350081;
		// Already at rest on target, so nothing moves.
		if (this.position * 1026588365 == target && this.velocity * -1194350081 == 0)
			return false;
		boolean bool;
		if (-1194350081 * this.velocity == 0) {
			// From rest, a target within one acceleration step is reached by snapping onto it, so
			// there is no overshoot; for example, position 10, acceleration 4 and target 13 sets
			// position 13 and returns false.
			if ((target > 1026588365 * this.position && target <= acceleration + this.position * 1026588365) || (target < this.position * 1026588365 && target >= 1026588365 * this.position - acceleration)) {
				this.position = target * -1460167163;
				return false;
			}
			// A farther target from rest always starts the object accelerating.
			bool = true;
		} else if (this.velocity * -1194350081 > 0 && target > this.position * 1026588365) {
			// Distance needed to brake to zero at this acceleration, v²/(2a); velocity 10 with
			// acceleration 4 gives 100/8 = 12. An acceleration of 0 throws ArithmeticException
			// here.
			int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = stoppingDistance + this.position * 1026588365;
			// Keeps accelerating only if braking from now would stop short of target; the second
			// test fails when the sum overflowed and wrapped below position.
			if (stopPosition < target && stopPosition >= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else if (this.velocity * -1194350081 < 0 && target < this.position * 1026588365) {
			// Mirror of the positive case, for travel in the negative direction.
			int stoppingDistance = (-1194350081 * this.velocity * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = 1026588365 * this.position - stoppingDistance;
			if (stopPosition > target && stopPosition <= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else
			bool = false;
		// A false result here means either moving away from target or being too close to stop in
		// time; both cases brake below.
		if (bool) {
			if (target > this.position * 1026588365) {
				// Speeds up by one acceleration step toward target and caps at maxSpeed unless the
				// cap is 0.
				this.velocity += acceleration * -2108926465;
				if (maxSpeed != 0 && -1194350081 * this.velocity > maxSpeed)
					this.velocity = maxSpeed * -2108926465;
			} else {
				this.velocity -= acceleration * -2108926465;
				if (maxSpeed != 0 && this.velocity * -1194350081 < -maxSpeed)
					this.velocity = -maxSpeed * -2108926465;
			}
			// If the new speed would carry past target once braking starts, the previous speed is
			// restored so this step coasts; for example, position 0, target 15, velocity 8 and
			// acceleration 4 gives 12, which needs 144/8 = 18 > 15, so velocity stays 8.
			if (previousVelocity != this.velocity * -1194350081) {
				int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
				if (target > this.position * 1026588365) {
					if ((stoppingDistance + 1026588365 * this.position) > target)
						this.velocity = previousVelocity * -2108926465;
				} else if (target < 1026588365 * this.position && (1026588365 * this.position - stoppingDistance) < target)
					this.velocity = previousVelocity * -2108926465;
			}
		} else if (-1194350081 * this.velocity > 0) {
			// Braking shrinks the speed by one acceleration step without crossing zero, so
			// velocity 3 with acceleration 4 ends at 0 rather than -1.
			this.velocity -= acceleration * -2108926465;
			if (this.velocity * -1194350081 < 0)
				this.velocity = 0;
		} else {
			// Braking from a negative velocity toward zero.
			this.velocity += acceleration * -2108926465;
			if (this.velocity * -1194350081 > 0)
				this.velocity = 0;
		}
		// Moves by the average of the old and new velocity, rounded down by the shift: going from
		// 0 to 4 moves 2, and going from 0 to -3 moves -2.
		this.position += -1460167163 * ((this.velocity * -1194350081 + previousVelocity) >> 1);
		return bool;
	}

	/**
	 * Same steps, arguments and result as stepTowards.
	 */
	public boolean stepTowardsClamped(int target, int acceleration, int maxSpeed) {
		int previousVelocity = this.velocity * -1194350081;
		if (this.position * 1026588365 == target && this.velocity * -1194350081 == 0)
			return false;
		boolean bool;
		if (-1194350081 * this.velocity == 0) {
			if ((target > 1026588365 * this.position && target <= acceleration + this.position * 1026588365) || (target < this.position * 1026588365 && target >= 1026588365 * this.position - acceleration)) {
				this.position = target * -1460167163;
				return false;
			}
			bool = true;
		} else if (this.velocity * -1194350081 > 0 && target > this.position * 1026588365) {
			int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = stoppingDistance + this.position * 1026588365;
			if (stopPosition < target && stopPosition >= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else if (this.velocity * -1194350081 < 0 && target < this.position * 1026588365) {
			int stoppingDistance = (-1194350081 * this.velocity * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = 1026588365 * this.position - stoppingDistance;
			if (stopPosition > target && stopPosition <= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else
			bool = false;
		if (bool) {
			if (target > this.position * 1026588365) {
				this.velocity += acceleration * -2108926465;
				if (maxSpeed != 0 && -1194350081 * this.velocity > maxSpeed)
					this.velocity = maxSpeed * -2108926465;
			} else {
				this.velocity -= acceleration * -2108926465;
				if (maxSpeed != 0 && this.velocity * -1194350081 < -maxSpeed)
					this.velocity = -maxSpeed * -2108926465;
			}
			if (previousVelocity != this.velocity * -1194350081) {
				int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
				if (target > this.position * 1026588365) {
					if ((stoppingDistance + 1026588365 * this.position) > target)
						this.velocity = previousVelocity * -2108926465;
				} else if (target < 1026588365 * this.position && (1026588365 * this.position - stoppingDistance) < target)
					this.velocity = previousVelocity * -2108926465;
			}
		} else if (-1194350081 * this.velocity > 0) {
			this.velocity -= acceleration * -2108926465;
			if (this.velocity * -1194350081 < 0)
				this.velocity = 0;
		} else {
			this.velocity += acceleration * -2108926465;
			if (this.velocity * -1194350081 > 0)
				this.velocity = 0;
		}
		this.position += -1460167163 * ((this.velocity * -1194350081 + previousVelocity) >> 1);
		return bool;
	}

	/**
	 * Same steps, arguments and result as stepTowards.
	 */
	public boolean stepTowardsLimited(int target, int acceleration, int maxSpeed) {
		int previousVelocity = this.velocity * -1194350081;
		if (this.position * 1026588365 == target && this.velocity * -1194350081 == 0)
			return false;
		boolean bool;
		if (-1194350081 * this.velocity == 0) {
			if ((target > 1026588365 * this.position && target <= acceleration + this.position * 1026588365) || (target < this.position * 1026588365 && target >= 1026588365 * this.position - acceleration)) {
				this.position = target * -1460167163;
				return false;
			}
			bool = true;
		} else if (this.velocity * -1194350081 > 0 && target > this.position * 1026588365) {
			int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = stoppingDistance + this.position * 1026588365;
			if (stopPosition < target && stopPosition >= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else if (this.velocity * -1194350081 < 0 && target < this.position * 1026588365) {
			int stoppingDistance = (-1194350081 * this.velocity * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = 1026588365 * this.position - stoppingDistance;
			if (stopPosition > target && stopPosition <= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else
			bool = false;
		if (bool) {
			if (target > this.position * 1026588365) {
				this.velocity += acceleration * -2108926465;
				if (maxSpeed != 0 && -1194350081 * this.velocity > maxSpeed)
					this.velocity = maxSpeed * -2108926465;
			} else {
				this.velocity -= acceleration * -2108926465;
				if (maxSpeed != 0 && this.velocity * -1194350081 < -maxSpeed)
					this.velocity = -maxSpeed * -2108926465;
			}
			if (previousVelocity != this.velocity * -1194350081) {
				int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
				if (target > this.position * 1026588365) {
					if ((stoppingDistance + 1026588365 * this.position) > target)
						this.velocity = previousVelocity * -2108926465;
				} else if (target < 1026588365 * this.position && (1026588365 * this.position - stoppingDistance) < target)
					this.velocity = previousVelocity * -2108926465;
			}
		} else if (-1194350081 * this.velocity > 0) {
			this.velocity -= acceleration * -2108926465;
			if (this.velocity * -1194350081 < 0)
				this.velocity = 0;
		} else {
			this.velocity += acceleration * -2108926465;
			if (this.velocity * -1194350081 > 0)
				this.velocity = 0;
		}
		this.position += -1460167163 * ((this.velocity * -1194350081 + previousVelocity) >> 1);
		return bool;
	}

	/**
	 * Same effect as initPosition.
	 */
	public void resetPosition(int value) {
		this.position = value * -1460167163;
		this.velocity = 0;
	}

	/**
	 * Same steps as stepTowards with the fourth argument ignored; approach calls this with its
	 * middle arguments swapped.
	 */
	public boolean stepTowardsWithAccel(int target, int acceleration, int maxSpeed, int unused) {
		int previousVelocity = this.velocity * -1194350081;
		if (this.position * 1026588365 == target && this.velocity * -1194350081 == 0)
			return false;
		boolean bool;
		if (-1194350081 * this.velocity == 0) {
			if ((target > 1026588365 * this.position && target <= acceleration + this.position * 1026588365) || (target < this.position * 1026588365 && target >= 1026588365 * this.position - acceleration)) {
				this.position = target * -1460167163;
				return false;
			}
			bool = true;
		} else if (this.velocity * -1194350081 > 0 && target > this.position * 1026588365) {
			int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = stoppingDistance + this.position * 1026588365;
			if (stopPosition < target && stopPosition >= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else if (this.velocity * -1194350081 < 0 && target < this.position * 1026588365) {
			int stoppingDistance = (-1194350081 * this.velocity * -1194350081 * this.velocity) / (2 * acceleration);
			int stopPosition = 1026588365 * this.position - stoppingDistance;
			if (stopPosition > target && stopPosition <= 1026588365 * this.position)
				bool = true;
			else
				bool = false;
		} else
			bool = false;
		if (bool) {
			if (target > this.position * 1026588365) {
				this.velocity += acceleration * -2108926465;
				if (maxSpeed != 0 && -1194350081 * this.velocity > maxSpeed)
					this.velocity = maxSpeed * -2108926465;
			} else {
				this.velocity -= acceleration * -2108926465;
				if (maxSpeed != 0 && this.velocity * -1194350081 < -maxSpeed)
					this.velocity = -maxSpeed * -2108926465;
			}
			if (previousVelocity != this.velocity * -1194350081) {
				int stoppingDistance = (this.velocity * -1194350081 * -1194350081 * this.velocity) / (2 * acceleration);
				if (target > this.position * 1026588365) {
					if ((stoppingDistance + 1026588365 * this.position) > target)
						this.velocity = previousVelocity * -2108926465;
				} else if (target < 1026588365 * this.position && (1026588365 * this.position - stoppingDistance) < target)
					this.velocity = previousVelocity * -2108926465;
			}
		} else if (-1194350081 * this.velocity > 0) {
			this.velocity -= acceleration * -2108926465;
			if (this.velocity * -1194350081 < 0)
				this.velocity = 0;
		} else {
			this.velocity += acceleration * -2108926465;
			if (this.velocity * -1194350081 > 0)
				this.velocity = 0;
		}
		this.position += -1460167163 * ((this.velocity * -1194350081 + previousVelocity) >> 1);
		return bool;
	}
	/**
	 * Pops a component id, picks its WidgetGroup from the top 16 bits of the id, and hands both to
	 * applyComponentOp.
	 */
	static final void applyWidgetTransfer(ScriptState state, int unused) {
		int menuId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition componentDefinition = ComponentScripts.getWidget(menuId, 1833951036);
		WidgetGroup componentRoot = CameraManager.widgetGroups[menuId >> 16];
		ScriptOps3.applyComponentOp(componentDefinition, componentRoot, state, -1998142114);
	}
	static final void pushWidgetField(ScriptState state, int unused) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition componentDefinition = ComponentScripts.getWidget(widgetId, 604402210);
		// Replaces the popped id with the component's decoded colorC, so the stack depth ends
		// where it started.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = componentDefinition.colorC * -535465097;
	}
	static final void pushClientTickCount(ScriptState state, byte unused) {
		// Pushes the decoded clientStateCode only when it lies in 5..9; any other code, such as 3,
		// pushes 0.
		if (689811163 * client.clientStateCode >= 5 && client.clientStateCode * 689811163 <= 9)
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.clientStateCode * 689811163;
		else
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
	}

	public static boolean setLoginStateWithName(int hostId, String targetName, int targetType) {
		
		// Replaces any previous loginServer with a fresh connection each call.
		ObjectListManager.loginServer = new ServerConnection();
		ObjectListManager.loginServer.hostId = hostId * 379375387;
		ObjectListManager.loginServer.host = targetName;
		
		// Outside a DEVELOPMENT build, both ports are derived linearly from the stored hostId; in
		// a DEVELOPMENT build they are left as constructed.
		if (BuildType.DEVELOPMENT != BuildInfo.current) {
			ObjectListManager.loginServer.fallbackPort = -151113447 * ObjectListManager.loginServer.hostId - 185828160;
			ObjectListManager.loginServer.primaryPort = 848179376 + -1381679187 * ObjectListManager.loginServer.hostId;
		}
		
		// Always returns true; targetType is not read.
		return true;
	}
	static void updateAnimationFrame(Actor actor, int threeStateIndex, int dummy) {
	    // Actors with no stateAnimations table are left unchanged.
	    if (actor.stateAnimations == null) 
	        return;
	    
	    ThreeState threeState = (ThreeState) ArrayLookup.lookup(StateTables.getThreeStates(-1323986494), threeStateIndex, (byte) -52);
	    // The ThreeState's next value indexes the actor's animation table to pick the wanted
	    // animation id.
	    int newFrameValue = actor.stateAnimations[threeState.getNextValue(-92195589)];
	    int currentFrame = actor.animationState.getId(-567186123);
	    
	    // Only a different id is applied, so repeated calls in the same state do not restart the
	    // current animation.
	    if (newFrameValue != currentFrame) {
	    	
	        actor.animationState.set(newFrameValue, actor.animationState.getMode((byte) -102), (byte) 119);
	        // Derives lastTick from currentTick when the animation changes.
	        actor.lastTick = actor.currentTick * -138281399;
	        
	    }
	}
	/**
	 * Pops a string from the object stack, drops its last character when an int array
	 * suffix was consumed, and stores the resulting script arguments on the component.
	 *
	 * @param componentDefinition The component to modify
	 * @param componentRoot The group containing the component
	 * @param state The script state to pop from
	 * @param i Unused
	 */
	static final void setWidgetText(ObjectDefinition componentDefinition, WidgetGroup componentRoot, ScriptState state, int i) {
		// Pops the top string from the object stack.
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		if (ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte) 52) != null) {
			text = text.substring(0, text.length() - 1);
		}
		componentDefinition.scriptArguments = ScriptOps2.buildScriptArgs(text, state, -1678098150);
		componentDefinition.scriptsChanged = true;
	}

	/**
	 * The current value, wrapped to 0..16383 (as getWrappedPositionFor).
	 */
	public int getCurrent(int unused) {
		return this.getWrappedPositionFor(unused);
	}

	/**
	 * Steps toward target at up to maxSpeed, speeding up by acceleration (as stepTowardsWithAccel,
	 * whose arguments come in the other order). True while still moving.
	 */
	public boolean approach(int target, int maxSpeed, int acceleration, int unused) {
		return this.stepTowardsWithAccel(target, acceleration, maxSpeed, unused);
	}
}
