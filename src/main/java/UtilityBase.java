/**
 * Every constructor call throws an Error, so no instance or subclass instance can be built; the
 * hooks are empty.
 */
public class UtilityBase {

	void onAttach() {
	}

	void onDetach() {
	}

	void onResize() {
	}

	void onPause() {
	}

	void onResume() {
	}

	UtilityBase() throws Throwable {
		throw new Error();
	}

	void onUpdate() {
	}
}
