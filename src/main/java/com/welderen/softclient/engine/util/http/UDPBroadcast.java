/*
 * Sends and receives UDP datagrams over one DatagramSocket. start() runs the receive loop on a new
 * thread, which passes each datagram as a string, with the sender's address and port, to the
 * registered UDPReceiverInterface. sendMsg uses the same socket. close() stops the loop by
 * clearing the flag and closing the socket.
 */
package com.welderen.softclient.engine.util.http;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPBroadcast implements Runnable{
	private boolean isRun= true;
	private DatagramSocket datagramSocket= null;
	/**
	 * 当没有没有调用构造函数就调用此方法的话，系统会任意指定端口发送数据
	 */
	public UDPBroadcast(){
		try {
			datagramSocket= new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 打开指定端口接收UDP数据
	 * @param port
	 */
	public UDPBroadcast(int port){
		try {
			datagramSocket= new DatagramSocket(port);
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭UDP端口，但是还有没有处理完的数据还是要处理完才退出
	 */
	public void close(){
		isRun= false;
		if(datagramSocket!=null){
			datagramSocket.close();
		}
	}
	
	/**
	 * 独立线程可以放在UDP监听中
	 */
	@Override
	public void run() {
		// Each datagram goes into a fresh 1000-byte buffer, so longer datagrams are cut to 1000
		// bytes, and the text is decoded with the platform default charset. After close() the
		// blocked receive throws, the loop continues, and it then exits on the cleared flag.
		if(datagramSocket!=null){
			while(isRun){
				byte[] data= new byte[1000];
				DatagramPacket mPacket= new DatagramPacket(data,data.length);
				try {
					datagramSocket.receive(mPacket);
				} catch (IOException e) {
					e.printStackTrace();
					continue;
				}
				if(udpReceiver!=null){
					String retMsg =new String(mPacket.getData(), 0, mPacket.getLength());
					udpReceiver.receiver(retMsg,mPacket.getAddress().getHostAddress(), mPacket.getPort());
				}
			}
		}
	}
	/**
	 * 发送数据给指定的主机名和端口
	 * @param hostName
	 * @param port
	 * @param msg
	 */
	public void sendMsg(String hostName,int port,String msg){
		DatagramPacket datagramPacket= null;
		// Does nothing when the host is null, the port is not positive, or the socket failed to
		// open.
		if(hostName!=null&&port>0&&datagramSocket!=null){
			try {
				datagramPacket= new DatagramPacket(msg.getBytes(),msg.getBytes().length,InetAddress.getByName(hostName),port);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return;
			}
			try {
				datagramSocket.send(datagramPacket);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	
	
	private UDPReceiverInterface udpReceiver= null;
	
	public void setUDPReceiverInterface(UDPReceiverInterface receiver){
		this.udpReceiver=receiver;
	}
	
	/**
	 * Returns false and starts no thread when the constructor could not open the socket.
	 */
	public boolean start(){
		boolean ret= false;
		if(datagramSocket!=null){
			Thread th= new Thread(this);
			th.start();
			ret= true;
		}
		return ret;
	}
	
	public static interface UDPReceiverInterface{
		public void receiver(String msg,String from,int port);
	}
}
