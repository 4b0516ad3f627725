// Stand-in for the set-top box (the real box can't be had): one message it received from a phone.
package standin.stb;

/**
 * A message that reached the box: who sent it, the text as it came, and the fields read from it
 * (null where the text had none or could not be read). resultcode is what the box answered, or
 * null when it sent no answer (muted, or the text was not a command). A message of the Jiangsu
 * form has its operation as opcode, sessionID as mid, keyCode as key, resourceDetail as param
 * and the body's result as resultcode.
 */
public final class ReceivedCommand {
	public final long time;
	public final String from;
	public final String text;
	public final String opcode;
	public final String mid;
	public final String action;
	public final String key;
	public final String param;
	public final String resultcode;

	ReceivedCommand(long time, String from, String text, String opcode, String mid, String action,
			String key, String param, String resultcode) {
		this.time = time;
		this.from = from;
		this.text = text;
		this.opcode = opcode;
		this.mid = mid;
		this.action = action;
		this.key = key;
		this.param = param;
		this.resultcode = resultcode;
	}

	@Override
	public String toString() {
		return from + " " + opcode + " action=" + action + " key=" + key + " param=" + param
				+ " mid=" + mid + " -> " + (resultcode == null ? "no answer" : "resultcode " + resultcode);
	}
}
