package unnamed;

import java.io.InputStream;

public abstract class BaseInputStream extends InputStream {
	// Default constructor
	public BaseInputStream() {
	}

	public BaseInputStream(InputStream is) {
		attach(is);
	};

	// Attach this input stream
	// to an input stream; the base implementation does nothing
	public BaseInputStream attach(InputStream is) {
		return this;
	};
}
