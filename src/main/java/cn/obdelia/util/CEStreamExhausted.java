package cn.obdelia.util;

import java.io.IOException;

/**
 * Thrown by a BlockCodec block step when the input ends before a new block starts. process()
 * catches it as the normal end of the stream.
 */
public class CEStreamExhausted extends IOException {

	private static final long serialVersionUID = 1L;

	public CEStreamExhausted() {
		super();
	}
}
