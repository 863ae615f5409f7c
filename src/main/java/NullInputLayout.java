/**
 * An input layout over the given vertex layouts whose dispose, release and destroy callbacks do
 * nothing.
 */
public class NullInputLayout extends InputLayout {

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onDispose() {
	}

	NullInputLayout(VertexLayout[] layouts) {
		super(layouts);
	}
}
