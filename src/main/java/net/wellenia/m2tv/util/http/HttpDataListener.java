package net.wellenia.m2tv.util.http;

/**
 * @ClassName: HttpDataListener
 * @Description: 耗时操作的监听接口，当耗时操作接受后将调用这个类。
 */
public interface HttpDataListener {
	/**
	 * Receives the result of a long-running task; the meaning of type and obj is left to each
	 * implementer.
	 */
	public void taskComplete(int type, Object obj);

}
