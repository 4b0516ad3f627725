/*
 * Template for block-wise stream transformation. process wraps the input in a PushbackInputStream
 * and calls onStreamStart. It then loops: readBlockLength gives a group length, the group is cut
 * into getBlockSize() chunks for encodeBlock, and onBlockEnd runs after each group. The loop ends
 * only when a hook throws CEStreamExhausted, after which onStreamEnd runs. encode feeds a string's
 * UTF-8 bytes through process and returns the collected output.
 */
package cn.obdelia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class BlockCodec {

	protected abstract int getBlockSize();

	/**
	 * Reads up to arg bytes, one at a time, into block starting at offset. It returns the count
	 * read, or -1 if the stream ended before any byte; with 2 bytes left and arg 3 it returns 2.
	 */
	protected int readBlock(InputStream is, byte[] block, int offset, int arg) throws IOException {
		int num = 0;
		int ret = 0;

		// num < arg is tested first, so no extra byte is consumed once arg bytes are read.
		while ((num < arg) && ((ret = is.read()) != -1)) {
			block[(num++) + offset] = (byte) ret;
		}

		// Nothing was read before the end of the stream
		if ((num == 0) && ret == -1)
			return -1;

		return num;
	}

	public void process(InputStream in, OutputStream out) throws IOException {
		PushbackInputStream pin = new PushbackInputStream(in);

		onStreamStart(pin, out);

		try {
			int ps = 0;

			while (true) {
				int blocksize = readBlockLength(pin, out);
				int offset = 0;

				// With block size 3 and group length 7, this loop encodes 3 and 3 (offset 6);
				// since 6 + 3 is not 7, the else branch encodes the last 1. With group length 6,
				// the loop runs once and the exact-fit branch encodes the final 3.
				while (offset + getBlockSize() < blocksize) {
					encodeBlock(pin, out, getBlockSize());

					ps += getBlockSize();
					offset += getBlockSize();
				}

				if (offset + getBlockSize() == blocksize) {
					encodeBlock(pin, out, getBlockSize());

					ps += getBlockSize();
				} else {
					encodeBlock(pin, out, blocksize - offset);

					ps += (blocksize - offset);
				}

				onBlockEnd(pin, out);
			}
		} catch (CEStreamExhausted e) {
			onStreamEnd(pin, out);
		}
	}

	protected void encodeBlock(PushbackInputStream pin, OutputStream pout, int blocksize) throws IOException {
		// The default throws at once, so process emits only the start and end hooks unless a
		// subclass overrides this.
		throw new CEStreamExhausted();
	}

	protected int readBlockLength(PushbackInputStream pin, OutputStream pout) {
		// Unless overridden, every group has the fixed final block size.
		return getFinalBlockSize();
	}

	protected abstract int getFinalBlockSize();

	protected void onBlockEnd(PushbackInputStream pin, OutputStream pout) {
	}

	protected void onStreamStart(PushbackInputStream pin, OutputStream pout) {
	}

	protected void onStreamEnd(PushbackInputStream pin, OutputStream pout) {
	}

	public byte[] encode(String src) throws IOException {
		byte[] srcBytes = src.getBytes("UTF-8");

		ByteArrayInputStream in = new ByteArrayInputStream(srcBytes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		process(in, out);

		byte[] encoded = out.toByteArray();

		return encoded;
	}
}
