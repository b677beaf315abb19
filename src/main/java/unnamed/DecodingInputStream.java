package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** 
 * Input stream that decodes every two source bytes into one byte.
 */
public final class DecodingInputStream extends BaseInputStream {

	/** 
	 * The source stream.
	 */
	private InputStream input;

	/**
	 * This creates a new instance of the DecodingInputStream.
	 */
	public DecodingInputStream() {
		this(null);
	}

	/**
	 * Creates a new instance of the DecodingInputStream.
	 * 
	 * @param in this streams source.
	 */
	public DecodingInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Attach a new input stream.
	 * 
	 * @param in the new input stream to attach.
	 * @return this stream.
	 */
	public final BaseInputStream attach(InputStream in) {
		super.attach(in);
		this.input = in;
		return this; 
	}				

	/**
	 * Returns the amount of decoded bytes that can be read from this stream.
	 * 
	 * @return the amount of bytes that can be read from this stream.
	 * @throws IOException if an I/O error occured while reading the stream.
	 */
	public final int available() throws IOException {
		// Two source bytes yield one decoded byte, so 7 available gives 3.
		return super.available() >> 1;
	}

	/**
	 * Reads the next decoded byte from the DecodingInputStream stream.
	 * 
	 * @return the next byte of data, or -1 if the end of the stream is reached.
	 * @exception IOException if an I/O error has occurred.
	 */
	public final int read() throws IOException {
		int l, h;

		// An odd trailing byte is dropped and reported as end of stream.
		if ((l = input.read()) == -1) {
			return -1;
		}

		if ((h = input.read()) == -1) {
			return -1;
		}

		// High byte goes above the masked low byte to form the 16-bit word the bits are gathered
		// from.
		h <<= 8;
		h |= (l & 0x5a93);

		return (((h >> 7) & 0x80)
				| ((h >> 6) & 0x60)
				| ((h >> 5) & 0x10)
				| ((h >> 4) & 0x08)
				| ((h >> 2) & 0x04)
				| (h & 0x03)) & 0xff;
	}
}
