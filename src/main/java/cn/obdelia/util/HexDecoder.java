package cn.obdelia.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * The BlockCodec that DesDecrypter runs on the text HexUtil.hexToString gives back: that text is
 * Base64 (RFC 2045 alphabet, '=' padding), and each 4-character block becomes up to 3 bytes of
 * DESede cipher text. Line breaks between blocks are skipped.
 */
public class HexDecoder extends BlockCodec {

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private final byte[] block = new byte[4];

	@Override
	protected int getBlockSize() {
		return 4;
	}

	/**
	 * Characters handled per process() round before onBlockEnd; a multiple of the block size.
	 */
	@Override
	protected int getFinalBlockSize() {
		return 72;
	}

	@Override
	protected void encodeBlock(PushbackInputStream pin, OutputStream pout, int blocksize) throws IOException {
		int first;
		do {
			first = pin.read();
			if (first == -1) {
				throw new CEStreamExhausted();
			}
		} while (first == '\n' || first == '\r');
		block[0] = (byte) first;

		int count = 1;
		if (blocksize > 1) {
			int more = readBlock(pin, block, 1, blocksize - 1);
			if (more > 0) {
				count += more;
			}
		}
		// '=' pads the last block: "xx==" carries one byte, "xxx=" two.
		while (count > 0 && block[count - 1] == '=') {
			count--;
		}
		if (count < 2) {
			throw new IOException("Base64 block too short");
		}

		int a = value(block[0]);
		int b = value(block[1]);
		pout.write((a << 2) | (b >>> 4));
		if (count > 2) {
			int c = value(block[2]);
			pout.write(((b & 0xf) << 4) | (c >>> 2));
			if (count > 3) {
				int d = value(block[3]);
				pout.write(((c & 0x3) << 6) | d);
			}
		}
	}

	private static int value(byte ch) throws IOException {
		int v = ALPHABET.indexOf((char) (ch & 0xff));
		if (v < 0) {
			throw new IOException("not a Base64 character: " + (char) (ch & 0xff));
		}
		return v;
	}
}
